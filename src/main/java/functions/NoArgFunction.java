package functions;

/** A function of 0 argument(s), under the name the callers use for Kotlin's Function0. */
public interface NoArgFunction<R> extends kotlin.jvm.functions.Function0<R> {
}
