package functions;

/** A function of 3 argument(s), under the name the callers use for Kotlin's Function3. */
public interface CheckedChangeListener<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
