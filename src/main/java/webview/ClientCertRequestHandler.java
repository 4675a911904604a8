package webview;

/**
 * Answers a message on one ClientCertRequest channel.
 */
public class ClientCertRequestHandler extends WebViewMessageHandler {
    private static final String[] METHODS = {"cancel", "ignore", "proceed"};

    public ClientCertRequestHandler(ProxyApi api, int index) {
        super(api, METHODS[index]);
    }
}
