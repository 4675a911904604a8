/*
 * Stand-in for the host app's message engine: keeps the handlers by channel name in memory and
 * delivers a message sent on a name to its handler, returning the reply.
 */
package host;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import plugin.Messenger;

public class InMemoryMessenger implements Messenger {
    private final Map<String, BinaryHandler> handlers = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /** Sends message on channel and returns the reply, or null when nothing handles the name. */
    public ByteBuffer send(String channel, ByteBuffer message) {
        BinaryHandler handler = handlers.get(channel);
        return handler == null ? null : handler.onMessage(message);
    }
}
