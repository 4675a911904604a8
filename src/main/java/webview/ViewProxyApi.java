package webview;

/**
 * The library's caller implements this to answer the calls that arrive on the View channels.
 */
public abstract class ViewProxyApi extends ProxyApi {
}
