/*
 * Forwards tap highlight and clear requests to the host book view's page adapter, doing nothing
 * while no adapter is set.
 */
package app.settings3;

import app.quran.ui.PageAdapter;
import app.quran.ui.AudioFocusManager;
import app.quran.ui.Rect2;

/**
 * Forwards word highlight/clear requests to the book view's page adapter.
 */
public final class RectSelectionListener implements AudioFocusManager.TapCallback {
    public final QuranBookCallbacks host;
    public RectSelectionListener(QuranBookCallbacks host) { this.host = host; }

    @Override public void highlight(int sura, int ayah, int page, int startWord, int endWord) {
        PageAdapter adapter = host.bookView.pageAdapter;
        // Sura, ayah, page and start word go into one Rect2 that is passed to every visible item.
        if (adapter != null) adapter.forEachVisibleItem(new Rect2(sura, ayah, page, startWord));
    }
    @Override public void clear() {
        PageAdapter adapter = host.bookView.pageAdapter;
        // Clearing sends a Rect2 of zeros to every visible item.
        if (adapter != null) adapter.forEachVisibleItem(new Rect2(0, 0, 0, 0));
    }
}
