package functions;

/** Maps one item to another. */
public interface Mapper<T, R> {
    R apply(T item) throws Exception;
}
