/*
 * Checks conversion between a map of message fields and a PushMessage whose Bundle holds header
 * entries and data entries, in both directions. The arguments helper builds the nested {"message":
 * {...}} shape that buildRemoteMessage reads, with fixed headers and a caller-chosen recipient and
 * data map. The data helper gives a fresh two-entry map on each call, so a test can change its own
 * copy and still compare against an untouched one. Tests reading a hand-built Bundle cover string
 * parsing and the notification keys.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;

import core.PushMessage;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private static Map arguments(Object to, Map data) {
        Map message = new HashMap();
        message.put("to", to);
        message.put("messageId", "m1");
        message.put("collapseKey", "c");
        message.put("messageType", "t");
        // Passed as an Integer; the bundle stores it as the string "3600" and messageToMap turns
        // it back into 3600.
        message.put("ttl", 3600);
        message.put("data", data);
        Map arguments = new HashMap();
        arguments.put("message", message);
        return arguments;
    }

    private static Map data() {
        Map data = new HashMap();
        data.put("a", "1");
        data.put("b", "2");
        return data;
    }

    @Test
    public void buildRemoteMessagePutsHeadersAndDataInTheBundle() {
        Map data = data();
        // This data entry clashes with the collapse_key header, and the header value "c" wins.
        data.put("collapse_key", "from data");
        Bundle bundle = AppUtils.buildRemoteMessage(arguments("device-1", data)).bundle;
        assertEquals("device-1", bundle.getString("google.to"));
        assertEquals("m1", bundle.getString("google.message_id"));
        assertEquals("c", bundle.getString("collapse_key"));
        assertEquals("t", bundle.getString("message_type"));
        assertEquals("3600", bundle.getString("google.ttl"));
        assertEquals("1", bundle.getString("a"));
        assertEquals("2", bundle.getString("b"));
    }

    @Test
    public void buildRemoteMessageRejectsEmptyOrMissingTo() {
        IllegalArgumentException empty = assertThrows(IllegalArgumentException.class,
                () -> AppUtils.buildRemoteMessage(arguments("", data())));
        // An empty recipient is rejected with the value appended to "Invalid to: ", here nothing.
        assertEquals("Invalid to: ", empty.getMessage());
        // A null recipient, or no "message" map at all, gives NullPointerException instead.
        assertThrows(NullPointerException.class, () -> AppUtils.buildRemoteMessage(arguments(null, data())));
        assertThrows(NullPointerException.class, () -> AppUtils.buildRemoteMessage(new HashMap()));
    }

    @Test
    public void messageToMapTurnsABuiltMessageBack() {
        // A round trip gives back the headers and a data map equal to a fresh data(); sentTime is
        // 0L when absent and there is no notification key when the bundle has no notification
        // entries.
        Map output = AppUtils.messageToMap(AppUtils.buildRemoteMessage(arguments("device-1", data())));
        assertEquals("device-1", output.get("to"));
        assertEquals("m1", output.get("messageId"));
        assertEquals("c", output.get("collapseKey"));
        assertEquals("t", output.get("messageType"));
        assertEquals(data(), output.get("data"));
        assertEquals(3600, output.get("ttl"));
        assertEquals(0L, output.get("sentTime"));
        assertFalse(output.containsKey("notification"));
    }

    @Test
    public void messageToMapParsesSentTimeAndTtlOrGivesZero() {
        Bundle bundle = new Bundle();
        // sent_time parses as a long; the unparseable ttl becomes 0 rather than failing.
        bundle.putString("google.sent_time", "1700000000000");
        bundle.putString("google.ttl", "abc");
        Map output = AppUtils.messageToMap(new PushMessage(bundle));
        assertEquals(1700000000000L, output.get("sentTime"));
        assertEquals(0, output.get("ttl"));

        bundle.putString("google.sent_time", "abc");
        // An unparseable sent_time becomes 0L the same way.
        assertEquals(0L, AppUtils.messageToMap(new PushMessage(bundle)).get("sentTime"));
    }

    @Test
    public void messageToMapNestsTheNotification() {
        Bundle bundle = new Bundle();
        bundle.putString("gcm.n.title", "Hi");
        bundle.putString("gcm.n.title_loc_args", "[\"x\",\"y\"]");
        bundle.putString("gcm.n.android_channel_id", "news");
        bundle.putString("gcm.n.notification_count", "3");
        bundle.putString("gcm.n.link", "https://example.org/a");
        Map output = AppUtils.messageToMap(new PushMessage(bundle));
        // The notification entries do not appear in data, which stays an empty map.
        assertEquals(new HashMap(), output.get("data"));

        Map notification = (Map) output.get("notification");
        assertEquals("Hi", notification.get("title"));
        // title_loc_args holds a JSON array string and comes back as a list of its strings.
        assertEquals(Arrays.asList("x", "y"), notification.get("titleLocArgs"));
        // Channel id, count and link go into a nested "android" map, the count parsed from "3" to
        // the Integer 3.
        Map android = (Map) notification.get("android");
        assertEquals("news", android.get("channelId"));
        assertEquals(3, android.get("count"));
        assertEquals("https://example.org/a", android.get("link"));
    }
}
