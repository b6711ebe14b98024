package codec;

import codeccontext.CodecContext;

/** A codec, with the context it works in. */
public class Codec {
    public CodecContext context;
}
