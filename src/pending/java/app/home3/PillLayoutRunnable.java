package app.home3;

import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.settings3.HighlightList;
import com.SydaTro.IslamicCalFree.R;

/**
 * One runnable for two jobs, picked by the constructor: mode 0 lays out the hero pills, mode 1
 * clears a highlight. The field types differ per mode.
 */
public final class PillLayoutRunnable implements Runnable {

    public final int mode;
    public final TextView title;
    public final Object view;
    public final Object text;
    public final Object container;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                TextView title = this.title;
                TextView countTv = (TextView) this.text;
                View root = (View) this.view;
                LinearLayout pills = (LinearLayout) this.container;
                try {
                    // Reads measured widths, so it must run after layout; needed is both pills
                    // plus an 8 dp gap.
                    int needed = title.getWidth() + countTv.getWidth() + root.getResources().getDimensionPixelSize(R.dimen.nd8dp);
                    boolean ellipsized = (countTv.getLayout() != null && countTv.getLayout().getEllipsisCount(0) > 0) || (title.getLayout() != null && title.getLayout().getEllipsisCount(0) > 0) || countTv.getLineCount() > 1 || title.getLineCount() > 1;
                    // Move the count pill to the second row when both pills don't fit on one line
                    if (needed > pills.getWidth() || ellipsized) {
                        LinearLayout secondRow = (LinearLayout) root.findViewById(R.id.hv3HeroPills2);
                        TextView hrv = (TextView) root.findViewById(R.id.hv3HeroPillC);
                        // The count pill moves to the front of the second row; its start margin is
                        // zeroed since nothing precedes it there.
                        pills.removeView(countTv);
                        secondRow.addView(countTv, 0);
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) countTv.getLayoutParams();
                        params.setMarginStart(0);
                        params.leftMargin = 0;
                        countTv.setLayoutParams(params);
                        // If the other pill is visible it gets an 8 dp start margin so it sits
                        // apart from the moved count.
                        if (hrv.getVisibility() == View.VISIBLE) {
                            LinearLayout.LayoutParams hp = (LinearLayout.LayoutParams) hrv.getLayoutParams();
                            int g = root.getResources().getDimensionPixelSize(R.dimen.nd8dp);
                            hp.setMarginStart(g);
                            hp.leftMargin = g;
                            hrv.setLayoutParams(hp);
                        }
                        secondRow.setVisibility(View.VISIBLE);
                        break;
                    }
                } catch (Throwable th) {
                }
                // Any failure leaves both pills on one row.
                break;

            default:
                SpannableStringBuilder mutable = (SpannableStringBuilder) this.text;
                BackgroundColorSpan toRemove = (BackgroundColorSpan) this.view;
                HighlightList.Holder cardsHolder = (HighlightList.Holder) this.container;
                // Removes the span, sets the text again so it redraws, and clears the selection
                // with -1.
                mutable.removeSpan(toRemove);
                this.title.setText(mutable);
                cardsHolder.outer.state.selectedIndex = -1;
        }
    }

    public PillLayoutRunnable(SpannableStringBuilder spannableStringBuilder, BackgroundColorSpan backgroundColorSpan, TextView textView, HighlightList.Holder holder) {
        this.mode = 1;
        this.text = spannableStringBuilder;
        this.view = backgroundColorSpan;
        this.title = textView;
        this.container = holder;
    }

    public PillLayoutRunnable(TextView titleTv, TextView countTv, View root, LinearLayout pills) {
        this.mode = 0;
        this.title = titleTv;
        this.text = countTv;
        this.view = root;
        this.container = pills;
    }
}
