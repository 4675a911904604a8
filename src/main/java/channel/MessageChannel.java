package channel;

import plugin.Codec;
import plugin.Messenger;

/**
 * A named channel on a Messenger whose messages and replies are values coded by a Codec.
 */
public class MessageChannel {
    private final Messenger messenger;
    private final String name;
    private final Codec codec;

    /**
     * The last argument is the channel's kind as the caller gives it; delivery does not depend on
     * it.
     */
    public MessageChannel(Messenger messenger, String name, Codec codec, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /**
     * Registers handler for this channel's name: each message is decoded, handed to it, and its
     * reply encoded. A null handler unregisters the name.
     */
    public void setMessageHandler(final Handler handler) {
        if (handler == null) {
            messenger.setMessageHandler(name, null);
            return;
        }
        messenger.setMessageHandler(name, message -> codec.encode(handler.onMessage(codec.decode(message))));
    }

    /**
     * Answers one decoded message with the reply value.
     */
    public interface Handler {
        Object onMessage(Object message);
    }
}
