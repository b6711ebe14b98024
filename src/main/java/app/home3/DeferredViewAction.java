/*
 * Runs one of three deferred UI actions chosen by mode, applying value to target: mode 0
 * redistributes vertical padding across a LinearLayout's tagged children, mode 1 scrolls a
 * SettingsPanel, and any other mode starts the counter screen from the names pager. The target's
 * type must match the mode or the cast throws.
 */
package app.home3;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.ZalreLia.v2.NamePagerActivity;
import com.LansalorCounter;

import app.settings2.SettingsPanel;

/**
 * Deferred action: spreads extra padding over a LinearLayout's tagged children, scrolls a
 * SettingsPanel, or opens the lansalor counter from the names pager.
 */
public final class DeferredViewAction implements Runnable {
    public final int mode;
    public final Object target;
    public final int value;

    public DeferredViewAction(Object target, int value, int mode) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override public final void run() {
        switch (this.mode) {
            case 0: {
                ViewGroup row = (LinearLayout) target;
                for (int i = 0; i < row.getChildCount(); i++) {
                    View child = row.getChildAt(i);
                    Object tag = child.getTag();
                    if ("n540row".equals(tag)) {
                        // The value is split between top and bottom, with the odd remainder going
                        // below: value 7 gives top 3 and bottom 4. Existing top and bottom padding
                        // is replaced, not added to.
                        int half = value / 2;
                        child.setPadding(child.getPaddingLeft(), half,
                                child.getPaddingRight(), value - half);
                    } else if ("n540label".equals(tag) && i > 0) {
                        // Labels other than the first child add the whole value to their current
                        // top padding, so each run increases it further.
                        child.setPaddingRelative(child.getPaddingStart(),
                                child.getPaddingTop() + value, child.getPaddingEnd(),
                                child.getPaddingBottom());
                    }
                }
                break;
            }
            case 1:
                ((SettingsPanel) target).mainScroll.scrollTo(0, value);
                break;
            default: {
                NamePagerActivity pager = (NamePagerActivity) target;
                Intent intent = new Intent(pager, LansalorCounter.class);
                // The count travels as a string extra, e.g. value 33 becomes "33".
                intent.putExtra("counter", String.valueOf(value));
                pager.startActivity(intent);
                break;
            }
        }
    }
}
