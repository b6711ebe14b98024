package ui.target;

import android.graphics.Point;

/** Where the showcase circle goes; null when the target has no place on screen yet. */
public interface ShowcaseTarget {
    Point getPoint();
}
