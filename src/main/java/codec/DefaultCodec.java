/*
 * Turns values into a tagged big-endian byte stream and back. encode recurses through write, which
 * emits one tag byte and then the content; decode recurses through read, which switches on that
 * tag. Strings and byte arrays share writeBytes and readBytes: a four-byte length, then the raw
 * bytes. Lists and maps write a four-byte count, then each element, or each key followed by its
 * value. read has no framing beyond these tags and counts, so write and read must stay in step.
 */
package codec;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import plugin.Codec;

/**
 * The codec used when an api brings none. Each value is a type byte followed by its content, big
 * endian: null, Boolean, Integer, Long, Double, String (UTF-8), byte[], List and Map, nested
 * freely. Lists decode as ArrayList and maps as HashMap.
 */
public class DefaultCodec implements Codec {
    /**
     * Tag values, each written as the first byte of a value; bytes already encoded decode wrongly
     * if a tag changes. TRUE and FALSE carry no content after the tag.
     */
    private static final int NULL = 0;
    private static final int TRUE = 1;
    private static final int FALSE = 2;
    private static final int INT = 3;
    private static final int LONG = 4;
    private static final int DOUBLE = 5;
    private static final int STRING = 6;
    private static final int BYTES = 7;
    private static final int LIST = 8;
    private static final int MAP = 9;

    /**
     * The kind is the one the caller gives; the encoding does not depend on it.
     */
    public DefaultCodec(int kind) {
    }

    /**
     * DataOutputStream declares IOException, so any such failure is rethrown unchecked; the result
     * wraps the finished array at position 0.
     */
    @Override
    public ByteBuffer encode(Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(new DataOutputStream(bytes), value);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return ByteBuffer.wrap(bytes.toByteArray());
    }

    /**
     * Reads one value from the buffer's current position and advances past it; any bytes after
     * that value stay unread in the buffer.
     */
    @Override
    public Object decode(ByteBuffer buffer) {
        return read(buffer);
    }

    /**
     * Integer and Long get separate tags, so 1 and 1L decode to different types. Short, Float and
     * any other type reach the final else and throw.
     */
    private static void write(DataOutputStream out, Object value) throws IOException {
        if (value == null) {
            out.write(NULL);
        } else if (value instanceof Boolean) {
            out.write((Boolean) value ? TRUE : FALSE);
        } else if (value instanceof Integer) {
            out.write(INT);
            out.writeInt((Integer) value);
        } else if (value instanceof Long) {
            out.write(LONG);
            out.writeLong((Long) value);
        } else if (value instanceof Double) {
            out.write(DOUBLE);
            out.writeDouble((Double) value);
        } else if (value instanceof String) {
            // The length written is the UTF-8 byte count, not the char count: "é" is written as
            // length 2.
            writeBytes(out, STRING, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            writeBytes(out, BYTES, (byte[]) value);
        } else if (value instanceof List) {
            out.write(LIST);
            out.writeInt(((List) value).size());
            for (Object item : (List) value) {
                write(out, item);
            }
        } else if (value instanceof Map) {
            out.write(MAP);
            out.writeInt(((Map) value).size());
            for (Iterator entries = ((Map) value).entrySet().iterator(); entries.hasNext();) {
                Map.Entry entry = (Map.Entry) entries.next();
                write(out, entry.getKey());
                write(out, entry.getValue());
            }
        } else {
            // value cannot be null here, because null was handled first.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }

    private static void writeBytes(DataOutputStream out, int type, byte[] content) throws IOException {
        out.write(type);
        out.writeInt(content.length);
        out.write(content);
    }

    private static Object read(ByteBuffer in) {
        // get() returns a signed byte, so a byte of 128 or more reads as negative and falls to
        // default like any other unknown tag.
        int type = in.get();
        switch (type) {
            case NULL:
                return null;
            case TRUE:
                return Boolean.TRUE;
            case FALSE:
                return Boolean.FALSE;
            case INT:
                return in.getInt();
            case LONG:
                return in.getLong();
            case DOUBLE:
                return in.getDouble();
            case STRING:
                return new String(readBytes(in), StandardCharsets.UTF_8);
            case BYTES:
                return readBytes(in);
            case LIST: {
                int size = in.getInt();
                // A stream that ends early throws BufferUnderflowException from the nested reads.
                ArrayList list = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    list.add(read(in));
                }
                return list;
            }
            case MAP: {
                int size = in.getInt();
                HashMap map = new HashMap();
                for (int i = 0; i < size; i++) {
                    // Java evaluates the arguments left to right, so the key is read before its
                    // value, matching the order write used. A repeated key keeps its last value.
                    map.put(read(in), read(in));
                }
                return map;
            }
            default:
                throw new IllegalArgumentException("Unknown type byte: " + type);
        }
    }

    private static byte[] readBytes(ByteBuffer in) {
        // The length comes from the stream; if fewer bytes remain, get throws
        // BufferUnderflowException.
        byte[] content = new byte[in.getInt()];
        in.get(content);
        return content;
    }
}
