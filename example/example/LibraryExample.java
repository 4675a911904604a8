/*
 * Runs four library calls in turn and prints each result: turning a nested message map into a
 * message and back into a map, a WebView call answered through an in-memory messenger, a feature
 * lookup by name, and dependency ordering of two components.
 */
package example;

import app.messaging.AppUtils;

import codec.DefaultCodec;

import components.ComponentDependency;
import components.ComponentSpec;
import components.QualifiedType;

import host.InMemoryMessenger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import plugin.Codec;

import webview.ProxyApi;

/**
 * A caller's use of the library, run under Robolectric by the README's example command; it prints
 * what comes back and is not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryExample {
    @Test
    public void run() {
        // Nests a map under "data" and an Integer under "ttl", so the conversion sees mixed value
        // types; the whole map sits one level down, under "message".
        Map message = new HashMap();
        message.put("to", "device-1");
        message.put("ttl", 60);
        message.put("data", Collections.singletonMap("greeting", "hello"));
        System.out.println("messageToMap: " + AppUtils.messageToMap(
                AppUtils.buildRemoteMessage(Collections.singletonMap("message", message))));

        InMemoryMessenger messenger = new InMemoryMessenger();
        AppUtils.setUpWebViewChannel(messenger, new ProxyApi() {
            @Override
            public Object call(String method, List arguments) {
                // Any method other than getUrl answers null, which DefaultCodec writes as its NULL
                // tag.
                return method.equals("getUrl") ? "https://example.org" : null;
            }
        });
        Codec codec = new DefaultCodec(1);
        // The request [1L] encodes to 14 bytes: LIST tag, four-byte count 1, LONG tag, eight-byte
        // long. The reply is decoded with the same codec.
        Object reply = codec.decode(messenger.send("dev.flutter.pigeon.webview_flutter_android.WebView.getUrl",
                codec.encode(Arrays.asList(1L))));
        System.out.println("getUrl reply: " + reply);

        System.out.println("FORCE_DARK enabled: " + AppUtils.isFeatureEnabled("FORCE_DARK"));

        QualifiedType logger = new QualifiedType("Logger");
        // Copied into an ArrayList because Arrays.asList is fixed-size. Uploader depends on Logger
        // with injection 0, the injection that orders the graph.
        ArrayList components = new ArrayList(Arrays.asList(
                new ComponentSpec(Collections.singleton(new QualifiedType("Uploader")),
                        Collections.singleton(new ComponentDependency(logger, 0, 0)), 0),
                new ComponentSpec(Collections.singleton(logger), Collections.emptySet(), 0)));
        AppUtils.resolveDependencies(components);
        // Reaching this print means resolveDependencies returned without throwing.
        System.out.println("resolveDependencies: " + components + " has no cycle");
    }
}
