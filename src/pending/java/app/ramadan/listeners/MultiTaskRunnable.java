package app.ramadan.listeners;

import android.os.Trace;

import app.config.RemoteConfig;
import app.listeners.MyDayTracker;
import app.settings3.RewardedAdHelper;
import com.Selteria.v2.DuaDatabase;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Obritra.RamadanDialogs;
import core.OnlineState;
import logging.Logger;
import remote.NetworkMonitor;
import remote.OnlineStateTracker;
import remote.RemoteStore;
import tracing.TraceSection;

/**
 * kind 0 extends a share unlock and continues, 1 opens a dua, 2 runs a callback inside a trace
 * section, and other values restart network streams on a reachability change.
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
                // Minutes stay 60 when the config read throws or returns zero or less.
                int minutes = 60;
                try { int rm = RemoteConfig.getInt(60,
                        "reward_ramadan_share_minutes"); if (rm > 0) minutes = rm; } catch (Throwable ignored) {}
                app.settings3.RewardUnlocks.extendUnlock(minutes, a,
                        "ramadan_share_bg");
            }
            RewardedAdHelper.showToast(a,
                    a.getString(R.string.rm_unlocked, RamadanDialogs.formatShareDuration(a)));
            // The follow-up is skipped once the activity is finishing or destroyed. The unlock and
            // toast still happen.
            if (!a.isFinishing() && !a.isDestroyed()) after.run();
            break;
        }
        case 1: {
            DuaTableActivity c = (DuaTableActivity) first; DuaDatabase.Dua dua = (DuaDatabase.Dua) second;
            c.panes.openDua(dua.duaId, c.tableName);
            MyDayTracker.recordAct(c.getApplicationContext(),
                    8);
            break;
        }
        case 2: {
            final String name = (String) first;
            final Runnable r = (Runnable) second;
            TraceSection.begin(new StringBuilder("Cronet JavaUrlRequest#executeOnExecutor ").append(name).append(" running callback").toString());
            // The trace section is closed on both paths. An error while closing is attached as
            // suppressed to the callback's throwable, which is rethrown.
            try { r.run(); } catch (Throwable t) {
                try { Trace.endSection(); } catch (Throwable t2) { t.addSuppressed(t2); }
                throw t;
            }
            Trace.endSection();
            break;
        }
        default: {
            final RemoteStore remoteStore = (RemoteStore) first;
            final NetworkMonitor.Reachability networkReachability = (NetworkMonitor.Reachability) second;
            OnlineStateTracker oldOnlineState = remoteStore.onlineStateTracker;
            // A restart happens only when reachability disagrees with the tracked state. REACHABLE
            // with ONLINE does nothing, and REACHABLE with OFFLINE restarts. A value other than
            // REACHABLE or UNREACHABLE always passes.
            if ((!networkReachability.equals(NetworkMonitor.Reachability.REACHABLE)
                            || !oldOnlineState.state.equals(OnlineState.ONLINE))
                    && (!networkReachability.equals(NetworkMonitor.Reachability.UNREACHABLE)
                            || !oldOnlineState.state.equals(OnlineState.OFFLINE))) {
                // Nothing restarts while networking is disabled.
                if (remoteStore.networkEnabled) {
                    Logger.debug("RemoteStore", "Restarting streams for network reachability change.");
                    remoteStore.restartNetwork();
                }
            }
            break;
        }
        }
    }
}
