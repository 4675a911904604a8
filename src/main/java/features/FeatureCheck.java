package features;

import android.os.Build;

import app.messaging.AppUtils;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * One way a named WebView feature may be available: through the framework from an SDK level on,
 * or through the installed WebView package. Each check joins ALL when it is made.
 */
public class FeatureCheck {
    /** Every check made so far. */
    public static final Set ALL = new HashSet();

    public final String name;
    private final int frameworkSdk;

    /**
     * frameworkSdk is the first SDK level whose framework has the feature; Integer.MAX_VALUE
     * for a feature that only the WebView package gives.
     */
    public FeatureCheck(String name, int frameworkSdk) {
        this.name = name;
        this.frameworkSdk = frameworkSdk;
        ALL.add(this);
    }

    public boolean isSupportedByFramework() {
        return Build.VERSION.SDK_INT >= frameworkSdk;
    }

    /**
     * Asks the installed WebView's provider factory whether it lists this feature's name. A
     * WebView package that cannot be reached throws IllegalStateException.
     */
    public boolean isSupportedByWebView() {
        try {
            SupportedFeatures factory = (SupportedFeatures) Proxy.newProxyInstance(
                    FeatureCheck.class.getClassLoader(), new Class[] {SupportedFeatures.class},
                    AppUtils.loadProviderFactory());
            return Arrays.asList(factory.getSupportedFeatures()).contains(name);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("WebView provider factory not available", e);
        }
    }

    /** The one call of the provider factory that the checks make. */
    interface SupportedFeatures {
        String[] getSupportedFeatures();
    }
}
