package runtime;

/** A switch met a case that none of its branches handles; the message tells which switch. */
public final class UnexpectedCaseException extends RuntimeException {
    public UnexpectedCaseException(int code) {
        super("Unexpected case (" + code + ")");
    }
}
