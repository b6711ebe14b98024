/*
 * Declares one no-argument release method for implementers to define.
 */
package app.results;

public interface Releasable {
    void release();
}
