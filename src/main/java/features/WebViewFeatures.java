package features;

import android.os.Build;

/**
 * The WebView features that AppUtils.isFeatureEnabled knows by name. Reading BASE makes every
 * check below; a name may have two checks, one through the framework and one through the WebView
 * package.
 */
public final class WebViewFeatures {
    private static final int WEBVIEW_ONLY = Integer.MAX_VALUE;

    public static final FeatureGroup BASE = new FeatureGroup();

    public static final FeatureCheck VISUAL_STATE_CALLBACK = new FeatureCheck("VISUAL_STATE_CALLBACK", Build.VERSION_CODES.M);
    public static final FeatureCheck SAFE_BROWSING_ENABLE = new FeatureCheck("SAFE_BROWSING_ENABLE", Build.VERSION_CODES.O);
    public static final FeatureCheck SAFE_BROWSING_ALLOWLIST = new FeatureCheck("SAFE_BROWSING_ALLOWLIST", Build.VERSION_CODES.O_MR1);
    public static final FeatureCheck SAFE_BROWSING_ALLOWLIST_WEBVIEW = new FeatureCheck("SAFE_BROWSING_ALLOWLIST", WEBVIEW_ONLY);
    public static final FeatureCheck FORCE_DARK = new FeatureCheck("FORCE_DARK", Build.VERSION_CODES.Q);
    public static final FeatureCheck DOCUMENT_START_SCRIPT = new FeatureCheck("DOCUMENT_START_SCRIPT", WEBVIEW_ONLY);
    public static final FeatureCheck WEB_MESSAGE_LISTENER = new FeatureCheck("WEB_MESSAGE_LISTENER", WEBVIEW_ONLY);

    private WebViewFeatures() {}
}
