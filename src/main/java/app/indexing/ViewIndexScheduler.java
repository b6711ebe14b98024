package app.indexing;

/** Starts indexing the views on screen once the server has enabled app indexing. */
public interface ViewIndexScheduler {
    void schedule();
}
