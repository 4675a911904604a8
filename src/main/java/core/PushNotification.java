/*
 * Reads the notification fields from a Bundle's "gcm.n." string extras once, in the constructor,
 * so every field is final. Plain strings are copied as they are, the two localisation argument
 * lists go through stringArray, the three numbers go through integer, and the link goes through
 * Uri.parse. Each helper turns a missing extra into null, and a malformed array or number into
 * null with a log warning, so one bad extra does not stop the others from being read.
 */
package core;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The notification part of a push message, read from its "gcm.n." extras. Absent extras, and
 * numbers or argument arrays that do not parse, leave their field null.
 */
public class PushNotification {
    public final String title;
    public final String titleLocKey;
    public final String[] titleLocArgs;
    public final String body;
    public final String bodyLocKey;
    public final String[] bodyLocArgs;
    public final String icon;
    public final String imageUrl;
    public final String sound;
    public final String tag;
    public final String color;
    public final String clickAction;
    public final String channelId;
    public final Uri link;
    public final String ticker;
    /**
     * Boxed Integer so that an absent or unparsable value stays null rather than becoming 0.
     */
    public final Integer priority;
    public final Integer visibility;
    public final Integer count;

    public PushNotification(Bundle extras) {
        title = extras.getString("gcm.n.title");
        titleLocKey = extras.getString("gcm.n.title_loc_key");
        titleLocArgs = stringArray(extras.getString("gcm.n.title_loc_args"));
        body = extras.getString("gcm.n.body");
        bodyLocKey = extras.getString("gcm.n.body_loc_key");
        bodyLocArgs = stringArray(extras.getString("gcm.n.body_loc_args"));
        icon = extras.getString("gcm.n.icon");
        imageUrl = extras.getString("gcm.n.image");
        sound = extras.getString("gcm.n.sound");
        tag = extras.getString("gcm.n.tag");
        color = extras.getString("gcm.n.color");
        clickAction = extras.getString("gcm.n.click_action");
        channelId = extras.getString("gcm.n.android_channel_id");
        String linkString = extras.getString("gcm.n.link");
        // Uri.parse does no validation here; only a missing link gives null.
        link = linkString != null ? Uri.parse(linkString) : null;
        ticker = extras.getString("gcm.n.ticker");
        priority = integer(extras.getString("gcm.n.notification_priority"));
        visibility = integer(extras.getString("gcm.n.visibility"));
        count = integer(extras.getString("gcm.n.notification_count"));
    }

    // Reads a JSON array of strings such as ["a","b"].
    private static String[] stringArray(String json) {
        // A missing extra returns before parsing, so it logs nothing.
        if (json == null) {
            return null;
        }
        try {
            // Text that is not a JSON array, such as a,b, throws JSONException and ends in the
            // null path below.
            JSONArray array = new JSONArray(json);
            String[] strings = new String[array.length()];
            for (int i = 0; i < strings.length; i++) {
                // Non-string elements come back as their text: ["x",3] gives {"x","3"}.
                strings[i] = array.optString(i);
            }
            return strings;
        } catch (JSONException e) {
            Log.w("PushNotification", "Invalid argument array: " + json);
            return null;
        }
    }

    private static Integer integer(String value) {
        if (value == null) {
            return null;
        }
        try {
            // Only a decimal int with an optional sign parses: "2" gives 2, while "1.5", " 2" or a
            // value beyond int range throw and yield null.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            Log.w("PushNotification", "Invalid number: " + value);
            return null;
        }
    }
}
