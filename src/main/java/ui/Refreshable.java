package ui;

/** A view or screen that redraws its content on request; DeferredActionRunnable kind 4 calls it. */
public interface Refreshable {
    void refresh();
}
