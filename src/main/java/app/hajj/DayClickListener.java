/*
 * Click handler that dispatches on kind. Kind 0 opens a hajj guide step from the days screen, and
 * every other kind opens a crescent-watch screen for a given day. The target activity must match
 * the kind, because each branch casts it to its own type.
 */
package app.hajj;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.Zalbero.HajjDaysActivity;
import com.PriteDex.moon.CrescentWatchActivity;

import app.share.ShareTextBuilder;
import base.BaseActivity;

public final class DayClickListener implements View.OnClickListener {
    public final int kind;
    public final int value;
    public final BaseActivity target;

    public DayClickListener(BaseActivity target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        int kind = this.kind;
        int value = this.value;
        Object target = this.target;
        switch (kind) {
            case 0:
                // Opens the step at value in the "hajj" guide through ShareTextBuilder, with the
                // days activity as the launching context.
                HajjDaysActivity activity = (HajjDaysActivity) target;
                int none = HajjDaysActivity.NO_DAY;
                ShareTextBuilder.openStep(value, activity, "hajj");
                break;
            default:
                Context activity2 = (CrescentWatchActivity) target;
                int none2 = CrescentWatchActivity.NONE;
                activity2.getClass();
                // Starts a fresh CrescentWatchActivity, even when the target is itself one, and
                // passes value as the "watch_day" extra.
                Intent intent = new Intent(activity2, CrescentWatchActivity.class);
                intent.putExtra("watch_day", value);
                activity2.startActivity(intent);
                break;
        }
    }
}
