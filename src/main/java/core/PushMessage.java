package core;

import android.os.Bundle;

import collection.CompactHashMap;

import java.util.Map;

/**
 * A push message held as the Bundle of its extras: header extras (google.*, gcm.*, from,
 * collapse_key, message_type, message_id) next to the string extras of its data.
 */
public class PushMessage {
    public final Bundle bundle;

    public PushMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    /**
     * The id from "google.message_id", else from "message_id"; null when neither is set.
     */
    public String getMessageId() {
        String messageId = bundle.getString("google.message_id");
        return messageId != null ? messageId : bundle.getString("message_id");
    }

    /**
     * The data entries: every string extra whose key is not a header key.
     */
    public Map getData() {
        CompactHashMap data = new CompactHashMap(bundle.size());
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof String && !isHeaderKey(key)) {
                data.put(key, value);
            }
        }
        return data;
    }

    /**
     * The notification built from the "gcm.n." extras, or null when there are none.
     */
    public PushNotification getNotification() {
        for (String key : bundle.keySet()) {
            if (key.startsWith("gcm.n.")) {
                return new PushNotification(bundle);
            }
        }
        return null;
    }

    private static boolean isHeaderKey(String key) {
        return key.startsWith("google.") || key.startsWith("gcm.") || key.equals("from")
                || key.equals("collapse_key") || key.equals("message_type") || key.equals("message_id");
    }
}
