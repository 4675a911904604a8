package plugin;

import java.nio.ByteBuffer;

/**
 * Turns the values sent on a channel into bytes and back.
 */
public interface Codec {
    ByteBuffer encode(Object value);

    Object decode(ByteBuffer buffer);
}
