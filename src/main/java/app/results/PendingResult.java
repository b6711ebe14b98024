/*
 * Generic base tied to a Result type, holding only a nested callback interface.
 */
package app.results;

public abstract class PendingResult<R extends Result> {

    public interface PendingResultCallback {
        void onResult();
    }
}
