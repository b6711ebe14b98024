/*
 * Listener typed by a Result subtype, whose onResult takes no arguments.
 */
package app.results;

public interface ResultListener<R extends Result> {
    void onResult();
}
