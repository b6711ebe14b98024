/*
 * Dispatches a click by kind to one of six unrelated actions, casting target and payload to what
 * that branch needs. The actions are: skip a fast plan for today, pass a selected dhikr's title id
 * to the builder's listener, open a mosque's place sheet, run a home menu item, share a file from
 * a sheet, or accept the streak invite by opening the account sheet. Every kind from 5 up falls to
 * the default branch.
 */
package app.analytics;

import android.app.Dialog;
import android.view.View;

import app.account.AccountSheet;
import app.account.AccountUtils;
import app.home3.HomeMenuBuilder;
import app.home3.HomeMenuPanel;
import app.nearby.MosqueEntry;
import app.ramadan.listeners.TrackerStore;
import app.settings2.MenuArgs;
import com.Lansalor.v2.DhikrDao;
import com.Lansalor.v2.DhikrListBuilder;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.HomeScreen;
import com.utils.tracker.FastPlanStore;
import com.utils.tracker.TrackerV2Activity;

import java.util.Calendar;

public final class MenuActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public MenuActionClickListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TrackerV2Activity activity = (TrackerV2Activity) this.target;
                FastPlanStore.FastPlan plan = (FastPlanStore.FastPlan) this.payload;
                int[] nameIds = TrackerV2Activity.PRAYER_NAMES;

                int repeat = plan.repeat;
                // The next day is counted from today rather than from plan.day, so today's number
                // 100 gives a plan moved to day 101.
                Calendar today = TrackerStore.dayCalendar(0);
                int todayNum = FastPlanStore.toDayNumber(today);
                // A non-repeating plan is removed; otherwise it moves to the next day
                int nextNum = repeat == 0 ? -1 : todayNum + 1;
                if (nextNum < 0) {
                    FastPlanStore.deletePlan(activity, plan.id);
                } else {
                    // Only the copy gets the new day before it is saved, which leaves the plan
                    // object held by this listener unchanged.
                    FastPlanStore.FastPlan clone = plan.copy();
                    clone.day = TrackerStore.formatDay(FastPlanStore.dayNumberToCalendar(nextNum));
                    FastPlanStore.savePlan(activity, clone);
                }
                // The event and the rebind run on both paths, whether the plan was deleted or
                // moved.
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Fast_Plan_NotToday");
                activity.bindContent();
                return;
            case 1:
                DhikrListBuilder builder = (DhikrListBuilder) this.target;
                DhikrDao.DhikrItem item = (DhikrDao.DhikrItem) this.payload;

                builder.listener.onDhikrSelected(item.titleId);
                return;
            case 2:
                MosqueFinderActivity activity2 = (MosqueFinderActivity) this.target;
                MosqueEntry entry = (MosqueEntry) this.payload;
                int state = MosqueFinderActivity.DEFAULT_STATE;

                activity2.showPlaceSheet(entry);
                return;
            case 3:
                HomeMenuPanel panel = (HomeMenuPanel) this.target;
                HomeMenuBuilder.HomeMenuItem item2 = (HomeMenuBuilder.HomeMenuItem) this.payload;

                // A repeat tap within a second is dropped. The panel is collapsed before the
                // action runs.
                if (!panel.isDebounced()) {
                    // The event name is the prefix plus the item key, so a key "qibla" would log
                    // AND_Menu_qibla.
                    panel.logEvent("AND_Menu_" + item2.key);
                    panel.close(true);
                    item2.action.run();
                }
                return;
            case 4:
                Dialog sheet = (Dialog) this.target;
                MenuArgs args = (MenuArgs) this.payload;

                // The sheet closes before the file is shared.
                sheet.dismiss();
                args.owner.shareFile(args.entry.file);
                return;
            default:
                Dialog dialog = (Dialog) this.target;
                HomeScreen activity3 = (HomeScreen) this.payload;

                // The streak dialog is dismissed first. The event is logged, and then the account
                // sheet opens with the "streak" tag and a null third argument.
                dialog.dismiss();
                AccountUtils.logEvent(activity3, "AND_Account_Invite_Yes_streak");
                AccountSheet.showAccountSheet(activity3, "streak", null);
                return;
        }
    }
}
