package codeccontext;

/** The context a codec works in. */
public class CodecContext {
}
