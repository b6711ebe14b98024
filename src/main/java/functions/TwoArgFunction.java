package functions;

/** A function of 2 argument(s), under the name the callers use for Kotlin's Function2. */
public interface TwoArgFunction<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
