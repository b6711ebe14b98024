package app.quran.ui;

import com.Garvalix.QuranOptionsSheet;

/**
 * Posted once a reading layout is applied from the options sheet: shows that layout's intro,
 * unless it has been seen already.
 */
public final class ShowAroundPostRunnable implements Runnable {
    public final QuranOptionsSheet panel;
    public final int layout;

    public ShowAroundPostRunnable(QuranOptionsSheet panel, int layout) {
        this.panel = panel;
        this.layout = layout;
    }

    @Override
    public void run() {
        IntroOverlay.showIntro(panel.activity, layout, false);
    }
}
