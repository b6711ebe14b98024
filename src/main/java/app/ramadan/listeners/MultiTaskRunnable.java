/*
 * Picks its work by kind and casts the two untyped slots to match. Any kind other than 0 or 1 does
 * nothing.
 */
package app.ramadan.listeners;

import app.config.RemoteConfig;
import app.listeners.MyDayTracker;
import app.settings3.RewardedAdHelper;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanDialogs;

/**
 * kind 0 extends a share unlock and continues, 1 opens a dua.
 */
public final class MultiTaskRunnable implements Runnable {
    public final Object first;
    public final Object second;
    public final int kind;

    public MultiTaskRunnable(int kind, Object first, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0: {
            // Extends the unlock before running the pending action.
            final android.app.Activity a = (android.app.Activity) first;
            final ItemDetailClickListener after = (ItemDetailClickListener) second;
            {
                int minutes = 60;
                try { int rm = RemoteConfig.getInt(60,
                        "reward_ramadan_share_minutes"); if (rm > 0) minutes = rm; } catch (Throwable ignored) {}
                app.settings3.RewardUnlocks.extendUnlock(minutes, a,
                        "ramadan_share_bg");
            }
            RewardedAdHelper.showToastAfterAd(a,
                    a.getString(R.string.rm_unlocked, RamadanDialogs.formatShareDuration(a)));
            // The follow-up runs only when the activity is neither finishing nor destroyed; the
            // toast shows regardless.
            if (!a.isFinishing() && !a.isDestroyed()) after.run();
            break;
        }
        case 1: {
            DuaTableActivity c = (DuaTableActivity) first; DuaDatabase.Dua dua = (DuaDatabase.Dua) second;
            // Opens the dua by its id within the table the activity currently shows, then records
            // the action.
            c.panes.openDua(dua.duaId, c.tableName);
            MyDayTracker.recordAct(c.getApplicationContext(),
                    8);
            break;
        }
        }
    }
}
