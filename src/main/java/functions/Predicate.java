package functions;

/** A test of one value, under the name the callers use for java.util.function.Predicate. */
public interface Predicate<T> extends java.util.function.Predicate<T> {
}
