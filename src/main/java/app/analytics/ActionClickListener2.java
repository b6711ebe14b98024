/*
 * Routes a view click to one of four actions chosen by type, casting the two Object fields to
 * whatever that action needs. Type 0 opens a prayer status chooser for a tracker day that is not
 * after the dayCalendar(0) reference. Type 1 opens the Quran view at chapter 17. Type 2 opens the
 * zakat result screen for a saved state. Any other type starts a background dispatch for a name
 * detail view, but only when its context is an Activity. The casts are unchecked, so a caller must
 * pair each type with matching objects or the click throws ClassCastException.
 */
package app.analytics;

import app.briviren.ui.DispatchTask;
import app.home.HomeAdapter;
import app.home3.HomeHeroBinder.HeroActions;
import app.quran.ui.DeferredAction;
import app.ramadan.listeners.TrackerStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ZalreLia.names.NameDetailView;
import com.Garvalix.Quranview;
import com.Mirefen.v2.ZakatHomeActivity;
import com.Mirefen.v2.ZakatResultActivity;
import com.Mirefen.v2.ZakatState;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerChoiceDialog;
import com.utils.tracker.TrackerChoiceDialog.ChoiceItem;

import java.util.Calendar;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int type;
    public final Object first;
    public final Object second;

    public ActionClickListener2(int i, Object obj, Object obj2) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.type) {
            case 0:
                final TrackerActivity activity = (TrackerActivity) this.first;
                final String date = (String) this.second;
                // If the date cannot be parsed, elapsedDay stays 1 and the check below ignores the
                // click.
                Calendar c = TrackerStore.parseDay(date);
                int elapsedDay = 1;
                if (c != null) {
                    Calendar dayOnly = TrackerStore.dayCalendar(0);
                    long todayMs = TrackerStore.dayCalendar(0).getTimeInMillis();
                    // Copying the reference hour and minute onto the chosen day makes the
                    // difference close to whole days, and rounding absorbs leftover seconds or an
                    // hour shift. For example, a day two days back gives about -172800000 ms /
                    // 86400000 = -2.
                    c.set(Calendar.HOUR_OF_DAY, dayOnly.get(Calendar.HOUR_OF_DAY));
                    c.set(Calendar.MINUTE, dayOnly.get(Calendar.MINUTE));
                    // Days between the chosen day and today
                    elapsedDay = (int) Math.round((c.getTimeInMillis() - todayMs) / 86400000.0d);
                }
                // A positive offset means the chosen day lies after the reference day, so no
                // chooser opens.
                if (elapsedDay > 0) {
                    return;
                }
                // The loop reads indices 0 to 5, so this row must hold at least six statuses.
                int[] statuses = TrackerStore.prayerRow(activity, date);
                ChoiceItem[] items = new ChoiceItem[6];
                // There is one item per prayer slot, and its id i comes back to DayPickCallback as
                // which.
                for (int i = 0; i < 6; i++) {
                    String label = activity.dayName(i) + "  -  " + TrackerActivity.statusLabel(activity, statuses[i]);
                    int color = TrackerActivity.statusColor(statuses[i]);
                    items[i] = new ChoiceItem(color, i, label, false);
                }
                Calendar calendar = TrackerStore.parseDay(date);
                String title = calendar == null ? "" : activity.formatDate(calendar);
                // The offset passed here is zero or negative, because positive offsets returned
                // above.
                TrackerChoiceDialog.showChoiceDialog(activity, title, items, new DayPickCallback(elapsedDay, activity, title));
                return;
            case 1:
                HeroActions heroActions = (HeroActions) this.first;
                Activity activity2 = (Activity) this.second;
                HomeAdapter adapter = ((HomeAdapter.ClickAction) heroActions).outer;
                // Any exception while building or starting the intent is caught, and the click
                // then ends without effect.
                try {
                    Intent intent = new Intent(activity2, Quranview.class);
                    // The chapter and index go in as strings, not numbers.
                    intent.putExtra("chepterNumber", "17");
                    intent.putExtra("chepterIndex", "0");
                    intent.putExtra("isNeedToOpenQuranChapter", true);
                    activity2.startActivity(intent);
                    return;
                } catch (Exception e) {
                    return;
                }
            case 2:
                final ZakatHomeActivity this$0 = (ZakatHomeActivity) this.first;
                final ZakatState state = (ZakatState) this.second;
                final long ts = state.timestamp;
                Intent intent2 = new Intent(this$0, ZakatResultActivity.class);
                // The state's timestamp is the id the result screen receives under zv2_id.
                intent2.putExtra("zv2_id", ts);
                this$0.startActivity(intent2);
                return;
            default:
                NameDetailView this$02 = (NameDetailView) this.first;
                Context it = (Context) this.second;
                // A context that is not an Activity makes the click do nothing.
                if (it instanceof Activity) {
                    Activity a = (Activity) it;
                    DeferredAction action = new DeferredAction(this$02.listener, 5);
                    // The dispatch runs on a new plain thread rather than the UI thread, and it
                    // gets both the application context and the activity.
                    new Thread(new DispatchTask(2, a.getApplicationContext(), a, action)).start();
                    return;
                }
                return;
        }
    }
}
