package ui.showcase;

/** Hides the showcase view when its hide animation ends. */
public interface ShowcaseCloseCallback {
}
