package webview;

/**
 * Answers a message on one View channel, by index in registration order.
 */
public class ViewMessageHandler extends WebViewMessageHandler {
    private static final String[] METHODS = {
        "scrollTo", "scrollBy", "getScrollPosition", "setVerticalScrollBarEnabled",
        "setHorizontalScrollBarEnabled", "setOverScrollMode", "setInsetListenerToSetInsetsToZero"
    };

    public ViewMessageHandler(ViewProxyApi api, int index) {
        super(api, METHODS[index]);
    }
}
