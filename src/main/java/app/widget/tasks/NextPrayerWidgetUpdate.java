/*
 * Serves two jobs selected by kind, which each constructor sets. Kind 0 forwards a manager, an id
 * array and a flag to ActionBasedNextPrayerWidget.updateWidgets. Kind 1 shows save or unsave
 * feedback on a daily card. The shared first, second and flag fields change meaning with the kind,
 * and for kind 1 context holds the DailyCardActivity. For kind 1 the card's saved mark is updated,
 * a styled note is shown in the card's toast view and later hidden, and the activity result is
 * set.
 */
package app.widget.tasks;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Melletix.v2.DailyCardActivity;
import com.Melletix.v2.DailyContent;
import com.utils.widgets.ActionBasedNextPrayerWidget;


public final class NextPrayerWidgetUpdate implements Runnable {
    public final Object first;
    public final Object second;
    public final boolean flag;
    public final Context context;
    public final int kind;

    /**
     * Kind 0: first holds the manager, second the widget ids, and flag the last argument passed to
     * updateWidgets.
     */
    public NextPrayerWidgetUpdate(Context context, AppWidgetManager appWidgetManager, int[] nArray, boolean bl) {
        this.kind = 0;
        this.context = context;
        this.first = appWidgetManager;
        this.second = nArray;
        this.flag = bl;
    }

    /**
     * Kind 1: the activity doubles as context, first holds the card and second holds the verse
     * entry.
     */
    public NextPrayerWidgetUpdate(DailyCardActivity.CardView2 cardView, DailyCardActivity dailyCardActivity, DailyContent.VerseEntry verseEntry, boolean bl) {
        this.kind = 1;
        this.context = (Context)dailyCardActivity;
        this.flag = bl;
        this.first = cardView;
        this.second = (Object)verseEntry;
    }

    @Override
    public final void run() {
        // default handles kind 0, and would also take any value other than 1.
        switch (this.kind) {
            default: {
                ActionBasedNextPrayerWidget.updateWidgets(this.context, (AppWidgetManager)this.first, (int[])this.second, this.flag);
                return;
            }
            case 1: 
        }
        DailyCardActivity dailyCardActivity = (DailyCardActivity)this.context;
        DailyCardActivity.CardView2 cardView = (DailyCardActivity.CardView2)this.first;
        DailyContent.VerseEntry verseEntry = (DailyContent.VerseEntry)this.second;
        // A false flag means no feedback. A destroyed activity is skipped, so no views of a
        // finished screen are touched.
        if (dailyCardActivity.destroyed || !this.flag) {
            return;
        }
        cardView.artView.setSaved(verseEntry.isFavorite);
        boolean bl = verseEntry.isFavorite;
        Runnable activityCallback = cardView.hideCallback;
        TextView textView = cardView.toastView;
        DailyCardActivity dailyCardActivity2 = cardView.owner;
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if (bl) {
            spannableStringBuilder.append((CharSequence)dailyCardActivity2.getString(R.string.daily_saved_note)).append(' ');
            // n2 marks where the highlighted part starts, after the note and its trailing space.
            int n2 = spannableStringBuilder.length();
            spannableStringBuilder.append((CharSequence)dailyCardActivity2.getString(R.string.daily_all_days)).append(dailyCardActivity2.isRtl ? (CharSequence)" \u2039 " : (CharSequence)" \u203a ").append((CharSequence)dailyCardActivity2.getString(R.string.daily_saved));
            // n3 ends the highlighted part: the all-days label, a separator whose direction
            // follows isRtl, and the saved label.
            int n3 = spannableStringBuilder.length();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(-1591984);
            // Text appended at either edge does not take
            // the span.
            spannableStringBuilder.setSpan((Object)foregroundColorSpan, n2, n3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // Nothing was appended after n3, so the bold span covers the same range as the color
            // span.
            spannableStringBuilder.setSpan((Object)styleSpan, n2, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // An unsaved entry gets only the plain note, with no spans.
            spannableStringBuilder.append((CharSequence)dailyCardActivity2.getString(R.string.daily_unsaved_note));
        }
        textView.setText((CharSequence)spannableStringBuilder);
        textView.setVisibility(View.VISIBLE);
        // Any pending hide is dropped first, which restarts the 2600 ms timer, so a quick second
        // change does not hide the new text early.
        textView.removeCallbacks(activityCallback);
        textView.postDelayed(activityCallback, 2600L);
        // The caller learns which daily kind changed.
        dailyCardActivity.setResult(Activity.RESULT_OK, new Intent().putExtra("daily_kind", dailyCardActivity.kind));
    }
}
