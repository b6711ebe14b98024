package functions;

/** A function of 1 argument(s), under the name the callers use for Kotlin's Function1. */
public interface UnaryFunction<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
