package webview;

import java.util.List;

import core.ApiRegistrar;

/**
 * The library's caller implements this to answer the calls that arrive on the WebView,
 * HttpAuthHandler and ClientCertRequest channels. A registrar, when set, gives the channels their
 * codec.
 */
public abstract class ProxyApi {
    public ApiRegistrar registrar;

    /**
     * Runs the named method of the channel with the arguments of the message and returns its
     * result; a throw is replied as error details.
     */
    public abstract Object call(String method, List arguments);
}
