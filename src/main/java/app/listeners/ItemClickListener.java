/*
 * Dispatches taps on three screens by kind, with target as the hosting activity and data as a
 * payload that depends on the branch. Kind 0 moves a Journey calendar forward one month and
 * redraws it into the FrameLayout payload. Kind 1 takes a day-key string and opens a bottom sheet
 * of six prayer rows, each wired to a TrackerEntryListener. Any other kind hands a URL string to a
 * HajjHubActivity action that runs through runWhenConsented.
 */
package app.listeners;

import android.view.View;
import android.widget.FrameLayout;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjHubActivity;
import com.PriteDex.ActionRunnable2;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.hijri.HijriMonth;
import com.utils.myday.JourneyV2Activity;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

import app.analytics.TrackerEntryListener;
import app.calendar.hijri.CalendarFormat;
import app.ramadan.listeners.TrackerStore;

import base.BaseActivity;

import java.util.Calendar;

public final class ItemClickListener implements View.OnClickListener {

    public final int kind;
    public final BaseActivity target;
    /**
     * Its type depends on kind: a FrameLayout, a day-key String or a URL String.
     */
    public final Object data;

    public ItemClickListener(BaseActivity target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        final int which = kind;
        final Object outer = data;
        final BaseActivity act = target;
        switch (which) {
            case 0: {
                // Advance the calendar by one month.
                final JourneyV2Activity c = (JourneyV2Activity) act;
                final FrameLayout body = (FrameLayout) outer;
                // Both fields are reassigned from the returned pair before the calendar is
                // rebuilt.
                int[] next = HijriMonth.splitMonthOffset(c.calendarYear, c.calendarMonth, 1);
                c.calendarYear = next[0];
                c.calendarMonth = next[1];
                c.buildCalendar(body);
                break;
            }

            case 1: {
                // Day tap: per-prayer editor sheet for that day.
                final TrackerV2Activity c = (TrackerV2Activity) act;
                final String key = (String) outer;
                final Calendar day = TrackerStore.parseDay(key);
                // A key that does not parse ends the tap without a sheet.
                if (day == null) break;
                // Only today and earlier days can be edited.
                Calendar parsedKey = TrackerStore.parseDay(key);
                // Offset is the day difference from today: yesterday gives -1, today 0, and
                // tomorrow 1, which is rejected below; a null parse would also give 1.
                int offset = parsedKey == null ? 1
                        : FastPlanStore.toDayNumber(parsedKey)
                        - FastPlanStore.toDayNumber(Calendar.getInstance());
                if (offset > 0) break;
                final int[] row = TrackerStore.prayerRow(c, key);
                BottomSheetBuilder sheetv2 = c.newSheet();
                sheetv2.addTitle(CalendarFormat.formatWeekdayDate(day, true));
                sheetv2.addCaption(c.getString(R.string.tv2_tap_prayer));
                // Six rows, indexes 0 to 5, read from the day's status row; each entry listener
                // gets the sheet, the day offset and the prayer index, so an edit targets that day
                // and that prayer.
                for (int i = 0; i < 6; i++) {
                    sheetv2.addCheckRow(c.statusIcon(row[i]), c.prayerName(i),
                            TrackerActivity.statusLabel(c, row[i]), false,
                            new TrackerEntryListener(c, sheetv2, offset, i));
                }
                // The close button gets its own dispatcher bound to the same sheet.
                sheetv2.addOutlinedButton(c.getString(R.string.tv2_close), new ClickDispatcher(sheetv2, 6));
                c.showSheet(sheetv2);
                break;
            }

            default: {
                final HajjHubActivity c = (HajjHubActivity) act;
                final String url = (String) outer;
                // The URL is wrapped in an ActionRunnable2 of kind 2 and handed to
                // runWhenConsented instead of being opened here.
                c.runWhenConsented(new ActionRunnable2(2, c, url));
                break;
            }

        }
    }
}
