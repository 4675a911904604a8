package plugin;

import java.nio.ByteBuffer;

/**
 * The host's message engine, handed in by the library's caller: it delivers each message sent on
 * a channel name to the handler registered under that name and returns the handler's reply.
 */
public interface Messenger {
    /**
     * Registers handler under channel, or removes the channel's handler when it is null.
     */
    void setMessageHandler(String channel, BinaryHandler handler);

    /**
     * Answers one encoded message with an encoded reply.
     */
    interface BinaryHandler {
        ByteBuffer onMessage(ByteBuffer message);
    }
}
