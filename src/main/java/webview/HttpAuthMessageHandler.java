package webview;

/**
 * Answers a message on one HttpAuthHandler channel.
 */
public class HttpAuthMessageHandler extends WebViewMessageHandler {
    private static final String[] METHODS = {"useHttpAuthUsernamePassword", "cancel", "proceed"};

    public HttpAuthMessageHandler(ProxyApi api, int index) {
        super(api, METHODS[index]);
    }
}
