/*
 * Callback contract whose resolve method takes a Producer and returns a value of the Producer's
 * type T.
 */
package app.util.callback;

public interface ResultProvider {

    interface Producer<T> {
        T produce();
    }

    <T> T resolve(Producer<T> producer);
}
