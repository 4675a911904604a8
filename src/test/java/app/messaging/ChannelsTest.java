/*
 * Drives the channel setup helpers of AppUtils through an in-memory messenger. Each test registers
 * an api on one group of channels, encodes an argument list with the codec, sends it on a prefixed
 * channel name and decodes the reply. A reply is expected to be a one-element list holding what
 * the api returned, or error details when the api throws, and a null api removes the handlers. The
 * calls list belongs to the test instance, so the recording api can show which method name and
 * arguments reached it.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import codec.DefaultCodec;

import host.InMemoryMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plugin.Codec;

import webview.ProxyApi;
import webview.ViewProxyApi;

@RunWith(RobolectricTestRunner.class)
public class ChannelsTest {
    /**
     * Every channel name is looked up as PREFIX plus "Group.method", so the setup helpers must
     * register under exactly these names or the messenger finds no handler and replies null.
     */
    private static final String PREFIX = "dev.flutter.pigeon.webview_flutter_android.";
    private final Codec codec = new DefaultCodec(1);
    private final InMemoryMessenger messenger = new InMemoryMessenger();
    /**
     * Filled two entries per call, method name then argument list; JUnit builds a new test
     * instance for each test, so it starts empty every time.
     */
    private final List calls = new ArrayList();

    // Records each call and answers with the method's name.
    private class RecordingApi extends ProxyApi {
        @Override
        public Object call(String method, List arguments) {
            calls.add(method);
            calls.add(arguments);
            return method;
        }
    }

    /**
     * Both directions go through the same codec, so tests compare plain Java lists rather than
     * bytes.
     */
    private Object send(String channel, List arguments) {
        return codec.decode(messenger.send(PREFIX + channel, codec.encode(arguments)));
    }

    @Test
    public void webViewChannelCallsTheApiMethodOfItsName() {
        AppUtils.setUpWebViewChannel(messenger, new RecordingApi());
        List arguments = Arrays.asList(7L, "https://example.org");
        // WebViewMessageHandler wraps the api's result in a singleton list, so returning the
        // method name gives ["loadUrl"].
        assertEquals(Collections.singletonList("loadUrl"), send("WebView.loadUrl", arguments));
        // The api receives the decoded list, which must equal the sent one element by element,
        // including the leading 7L.
        assertEquals(Arrays.asList("loadUrl", arguments), calls);
        assertEquals(Collections.singletonList("goForward"), send("WebView.goForward", Arrays.asList(7L)));
        // The null element must survive encoding and decoding inside the argument list.
        assertEquals(Collections.singletonList("setDownloadListener"), send("WebView.setDownloadListener", Arrays.asList(7L, null)));
    }

    @Test
    public void viewChannelCallsTheApiMethodOfItsName() {
        AppUtils.setUpViewChannel(messenger, new ViewProxyApi() {
            @Override
            public Object call(String method, List arguments) {
                return method;
            }
        });
        // "setOverScrollMode" sits at index 5 of ViewMessageHandler's names, so this checks the
        // View handlers are created in that order.
        assertEquals(Collections.singletonList("setOverScrollMode"), send("View.setOverScrollMode", Arrays.asList(1L, 2L)));
    }

    @Test
    public void httpAuthChannelCallsTheApiMethodOfItsName() {
        AppUtils.setUpHttpAuthHandlerChannel(messenger, new RecordingApi());
        // "proceed" is index 2 of HttpAuthMessageHandler's names; the api still gets all three
        // arguments unchanged.
        assertEquals(Collections.singletonList("proceed"), send("HttpAuthHandler.proceed", Arrays.asList(1L, "user", "secret")));
        assertEquals(Arrays.asList("proceed", Arrays.asList(1L, "user", "secret")), calls);
    }

    @Test
    public void clientCertChannelCallsTheApiMethodOfItsName() {
        AppUtils.setUpClientCertRequestChannel(messenger, new RecordingApi());
        // "ignore" is index 1 of ClientCertRequestHandler's names.
        assertEquals(Collections.singletonList("ignore"), send("ClientCertRequest.ignore", Arrays.asList(3L)));
    }

    @Test
    public void aThrowingApiRepliesWithErrorDetails() {
        AppUtils.setUpWebViewChannel(messenger, new ProxyApi() {
            @Override
            public Object call(String method, List arguments) {
                throw new IllegalStateException("no view");
            }
        });
        List reply = (List) send("WebView.getUrl", Arrays.asList(7L));
        // Error details have three entries; only the first two are checked here, the cause entry
        // is covered in CoreHelpersTest.
        assertEquals(3, reply.size());
        assertEquals("java.lang.IllegalStateException: no view", reply.get(0));
        assertEquals("IllegalStateException", reply.get(1));
    }

    @Test
    public void aNullApiUnregistersTheChannels() {
        AppUtils.setUpWebViewChannel(messenger, new RecordingApi());
        AppUtils.setUpWebViewChannel(messenger, null);
        // Calls the messenger directly so the null reply of an unregistered name is checked before
        // any decoding.
        assertNull(messenger.send(PREFIX + "WebView.loadUrl", codec.encode(Arrays.asList(7L))));
    }
}
