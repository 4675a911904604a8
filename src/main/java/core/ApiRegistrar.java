package core;

import plugin.Codec;

/**
 * Holds what the channels of an api share: the codec their messages use.
 */
public class ApiRegistrar {
    private final Codec codec;

    public ApiRegistrar(Codec codec) {
        this.codec = codec;
    }

    public Codec getCodec() {
        return codec;
    }
}
