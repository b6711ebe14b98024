/*
 * Forwards tap callbacks to a SurahDetailAdapter: highlight passes its five values in the same
 * order to setHighlightRange, and clear passes five zeros.
 */
package app.audio.download;

import app.quran.ui.AudioFocusManager;

public final class SelectionForwarder implements AudioFocusManager.TapCallback {
    public final SurahDetailAdapter target;

    public SelectionForwarder(SurahDetailAdapter target) {
        this.target = target;
    }

    @Override
    public void highlight(int padding1, int letter, int token, int ayah, int index) {
        target.setHighlightRange(padding1, letter, token, ayah, index);
    }

    @Override
    public void clear() {
        target.setHighlightRange(0, 0, 0, 0, 0);
    }
}
