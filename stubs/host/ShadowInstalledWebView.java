/*
 * Stand-in for the installed WebView package: a Robolectric shadow of WebView whose class loader
 * is the one that holds the stubs' org.chromium.support_lib_glue.SupportLibReflectionUtil.
 * Registered with shadows= in src/test/resources/robolectric.properties.
 */
package host;

import android.webkit.WebView;

import org.chromium.support_lib_glue.SupportLibReflectionUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

@Implements(WebView.class)
public class ShadowInstalledWebView extends ShadowWebView {
    @Implementation
    protected static ClassLoader getWebViewClassLoader() {
        return SupportLibReflectionUtil.class.getClassLoader();
    }
}
