package webview;

import app.messaging.AppUtils;

import channel.MessageChannel;

import java.util.Collections;
import java.util.List;

/**
 * Answers a message on one WebView channel: the handler index names the channel's method, the
 * message is its argument list, and the reply is [result], or AppUtils.buildErrorDetails of what
 * the api threw. The handlers of the other channels extend this one with their own method names.
 */
public class WebViewMessageHandler implements MessageChannel.Handler {
    private static final String[] METHODS = {
        "pigeon_defaultConstructor", "setDownloadListener", "settings", "setWebChromeClient",
        "setBackgroundColor", "destroy", "loadData", "loadDataWithBaseUrl", "loadUrl", "postUrl",
        "getUrl", "goForward", "canGoBack", "canGoForward", "goBack", "reload", "clearCache",
        "evaluateJavascript", "getTitle", "setWebContentsDebuggingEnabled", "setWebViewClient",
        "addJavaScriptChannel", "removeJavaScriptChannel"
    };

    private final ProxyApi api;
    private final String method;

    public WebViewMessageHandler(ProxyApi api, int index) {
        this(api, METHODS[index]);
    }

    protected WebViewMessageHandler(ProxyApi api, String method) {
        this.api = api;
        this.method = method;
    }

    @Override
    public Object onMessage(Object message) {
        try {
            return Collections.singletonList(api.call(method, (List) message));
        } catch (Throwable thrown) {
            return AppUtils.buildErrorDetails(thrown);
        }
    }
}
