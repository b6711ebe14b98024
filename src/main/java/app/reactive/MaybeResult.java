package app.reactive;

/** A result that holds at most one value. */
public class MaybeResult<T> {
    public final T value;

    protected MaybeResult(T value) {
        this.value = value;
    }

    /** A result holding the value. */
    public static <T> MaybeResult<T> of(T value) {
        return new MaybeResult<>(value);
    }
}
