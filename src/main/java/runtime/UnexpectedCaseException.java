package runtime;

/** A switch met a case that none of its branches handles; code tells which switch. */
public final class UnexpectedCaseException extends RuntimeException {
    public final int code;

    public UnexpectedCaseException(int code) {
        super("Unexpected case (" + code + ")");
        this.code = code;
    }
}
