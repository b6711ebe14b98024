package ui.showcase;

/** Handed the showcase view when its show animation starts. */
public interface ShowcaseListener {
}
