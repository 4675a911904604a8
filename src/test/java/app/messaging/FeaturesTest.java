/*
 * Checks how AppUtils reaches the installed WebView's provider factory and answers feature
 * queries. The WebView side reports only what is in the static SUPPORTED_FEATURES set, which tests
 * fill and the @After hook empties, so additions never leak into another test.
 */
package app.messaging;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeaturesTest {
    /**
     * Only supplies a Method named getSupportedFeatures; the factory answers by method name, so
     * any interface with that name would do.
     */
    interface Boundary {
        String[] getSupportedFeatures();
    }

    @After
    public void clearWebViewFeatures() {
        SupportLibReflectionUtil.SUPPORTED_FEATURES.clear();
    }

    @Test
    public void loadProviderFactoryGivesTheInstalledWebViewsFactory() throws Throwable {
        SupportLibReflectionUtil.SUPPORTED_FEATURES.add("DOCUMENT_START_SCRIPT");
        InvocationHandler factory = AppUtils.loadProviderFactory();
        // The proxy and argument list are null because the factory looks only at the method name.
        Object features = factory.invoke(null, Boundary.class.getMethod("getSupportedFeatures"), null);
        assertArrayEquals(new String[] {"DOCUMENT_START_SCRIPT"}, (String[]) features);
    }

    @Test
    public void isFeatureEnabledAsksTheFrameworkThenTheWebView() {
        // FORCE_DARK holds with the set empty, while DOCUMENT_START_SCRIPT is true only after
        // being added, so that one is answered from the WebView's list.
        assertTrue(AppUtils.isFeatureEnabled("FORCE_DARK"));
        assertFalse(AppUtils.isFeatureEnabled("DOCUMENT_START_SCRIPT"));
        SupportLibReflectionUtil.SUPPORTED_FEATURES.add("DOCUMENT_START_SCRIPT");
        assertTrue(AppUtils.isFeatureEnabled("DOCUMENT_START_SCRIPT"));
    }

    @Test
    public void isFeatureEnabledRaisesForAnUnknownName() {
        // An unrecognised name fails with its name in the message instead of giving false.
        IllegalArgumentException unknown = assertThrows(IllegalArgumentException.class,
                () -> AppUtils.isFeatureEnabled("NO_SUCH_FEATURE"));
        assertEquals("Unknown feature NO_SUCH_FEATURE", unknown.getMessage());
    }
}
