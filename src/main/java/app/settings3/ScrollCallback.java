package app.settings3;

/** Told the scroll offset a book page should move to once its text is laid out. */
public interface ScrollCallback {
    void onScrollPosition(int y);
}
