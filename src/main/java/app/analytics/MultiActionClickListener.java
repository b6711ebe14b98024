/*
 * Click listener with two jobs chosen by action. With 0 it opens the fast status sheet on a
 * TrackerV2Activity for a title and a counts array. Any other value closes a dialog and opens
 * EventsV2Activity on tab 1 with a Hijri date to add. The three Object fields change type with the
 * branch, so callers must pass owner, host and data in the order each branch casts them.
 */
package app.analytics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.hijri.HijriMonth;
import com.utils.tracker.TrackerV2Activity;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object owner;
    public final Object host;
    public final Object data;

    public MultiActionClickListener(int a, Object owner, Object host, Object data) {
        this.action = a;
        this.owner = owner;
        this.host = host;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                TrackerV2Activity t = (TrackerV2Activity) this.owner;
                String title = (String) this.host;
                int[] counts = (int[]) this.data;
                int[] ids = TrackerV2Activity.PRAYER_NAMES;
                t.showFastStatusSheet(title, counts);
                return;
            default:
                Dialog dialog = (Dialog) this.owner;
                Activity owner = (Activity) this.host;
                HijriMonth.DayInfo day = (HijriMonth.DayInfo) this.data;
                // The dialog is dismissed before startActivity, so it closes ahead of the new
                // screen.
                dialog.dismiss();
                Intent intent = new Intent(owner, EventsV2Activity.class);
                intent.putExtra("hv2_tab", 1);
                // The fields are copied as they are, in year, month, day order; for example,
                // hijriYear 1446, hijriMonth 9 and hijriDay 1 are sent as {1446, 9, 1} under
                // hv2_add_hijri.
                int[] hijriDate = {day.hijriYear, day.hijriMonth, day.hijriDay};
                intent.putExtra("hv2_add_hijri", hijriDate);
                if (intent.getComponent() != null) {
                    intent.getComponent().getShortClassName();
                }
                owner.startActivity(intent);
        }
    }
}
