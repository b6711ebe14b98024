/*
 * Runs one of three UI steps chosen by kind, casting target to the type that step needs: flipping
 * the Quran-text setting, centring the selected dial, or advancing a fling. Any kind other than 0
 * or 1 runs the fling step.
 */
package app.quran.ui;

import android.view.View;
import android.widget.OverScroller;

import app.moon2.MoonRulerView;
import app.settings3.QuranSettings;
import com.PriteDex.Qibla;
import com.Garvalix.QuranOptionsSheet;

public final class RunnableDispatcher implements Runnable {
    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                // toggle the "show Quran text" option, then refresh the view and notify the host
                QuranOptionsSheet sheet = (QuranOptionsSheet) this.target;
                boolean showQuranText = !QuranSettings.isShowQuranText;
                // The preference is committed before the static flag changes, so it is written
                // before the sheet rebinds from the flag.
                QuranSettings.prefsEditor.putBoolean("isshowqurantext", showQuranText);
                QuranSettings.prefsEditor.commit();
                QuranSettings.isShowQuranText = showQuranText;
                sheet.bindTajweed();
                sheet.runCallback();
                break;

            case 1:
                // center the currently selected dial in its horizontal scroller
                Qibla m = (Qibla) this.target;
                try {
                    int sel = m.selectedDial;
                    // The bounds check covers a selection that no longer matches the children. For
                    // example, item left 300, item width 100 and scroller width 400 give 300 - 150
                    // = 150; negative targets are clamped to 0.
                    if (sel >= 0 && sel < m.llQiblaDials.getChildCount()) {
                        View item = m.llQiblaDials.getChildAt(m.selectedDial);
                        int target = item.getLeft() - (m.hsvQiblaDials.getWidth() - item.getWidth()) / 2;
                        m.hsvQiblaDials.smoothScrollTo(Math.max(0, target), 0);
                    }
                } catch (Throwable ignored) {
                }
                break;

            default:
                // frame-driven fling: step the scroller, post again while velocity is high, else settle
                MoonRulerView r = (MoonRulerView) this.target;
                float pph = r.pixelsPerHour;
                OverScroller scroller = r.scroller;
                if (r.flinging) {
                    if (scroller.computeScrollOffset()) {
                        // Divides the scroller's pixel position by pixelsPerHour to get the value
                        // passed to setOffset.
                        r.setOffset((double) scroller.getCurrX() / (double) pph, false);
                        // Velocity is in pixels per second, so animation continues only above six
                        // times pixelsPerHour. Once speed drops below that, or the scroller
                        // finishes, the fling stops and the view snaps.
                        if (Math.abs(scroller.getCurrVelocity()) > 6.0f * pph) {
                            r.postOnAnimation(this);
                            break;
                        }
                    }
                    r.flinging = false;
                    scroller.forceFinished(true);
                    r.snapToEvent();
                }
                break;
        }
    }
}
