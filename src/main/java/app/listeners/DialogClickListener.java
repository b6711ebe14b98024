/*
 * Handles three dialog-related clicks, each bound by its own constructor that fixes kind: toggling
 * the journey pause state, flipping a Hajj guide step's read mark, or signing out from settings.
 * The three fields hold different types per kind and are cast back in onClick, so owner, target
 * and extra carry no fixed meaning outside a branch.
 */
package app.listeners;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.Zalbero.HajjGuideView;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.Settingview;
import com.utils.myday.JourneyV2Activity;

import app.account.AccountSheet;
import app.account.AccountUtils;
import app.hajj.BaseHajjActivity;
import app.hajj.HajjProgressStore;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    /**
     * Typed as KeyEvent.Callback, which activities and views both implement, so it can hold the
     * journey activity, the guide view or the settings view.
     */
    public final KeyEvent.Callback target;
    public final Object extra;

    public DialogClickListener(JourneyV2Activity journeyV2Activity, LinearLayout linearLayout, Dialog dialog) {
        this.kind = 0;
        this.target = journeyV2Activity;
        this.extra = linearLayout;
        this.owner = dialog;
    }


    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object extra = this.extra;
        KeyEvent.Callback target = this.target;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                final JourneyV2Activity journeyV2Activity = (JourneyV2Activity) target;
                final LinearLayout linearLayout = (LinearLayout) extra;
                final Dialog dialog = (Dialog) owner;
                // Pause is flipped first, then the settings list and the screen are redrawn so
                // both show the new state.
                MyDayTracker.setPaused(journeyV2Activity, !MyDayTracker.isPaused(journeyV2Activity));
                journeyV2Activity.fillSettings(dialog, linearLayout);
                journeyV2Activity.refresh();
                return;
            case 1:
                final HajjGuideView hajjGuideView = (HajjGuideView) target;
                final String str = (String) extra;
                final BaseHajjActivity baseHajjActivity = (BaseHajjActivity) owner;
                // z is the new read state: a read step becomes unread and an unread one becomes
                // read, keyed by str and the current index.
                boolean z = !HajjProgressStore.isRead(hajjGuideView.activity, str, hajjGuideView.currentIndex);
                HajjProgressStore.markRead(hajjGuideView.activity, str, hajjGuideView.currentIndex, z);
                hajjGuideView.updateMarkRead(z);
                ((HajjGuideView.GuideListener) baseHajjActivity).onReachedEnd();
                return;
            default:
                final Dialog dialog2 = (Dialog) owner;
                final Settingview settingview = (Settingview) target;
                final DeferredActionRunnable3 runnable = (DeferredActionRunnable3) extra;
                // The dialog is dismissed before signing out, and the deferred runnable runs last,
                // after the toast.
                dialog2.dismiss();
                AccountSheet.recordTimestamp();
                AccountUtils.signOut(settingview);
                AccountSheet.showToast(settingview, R.string.acc_signed_out);
                runnable.run();
                return;
        }
    }

    public DialogClickListener(Dialog dialog, Settingview settingview, DeferredActionRunnable3 deferredActionRunnable3) {
        this.kind = 2;
        this.owner = dialog;
        this.target = settingview;
        this.extra = deferredActionRunnable3;
    }

    /**
     * guideHost lands in owner, which onClick also casts to BaseHajjActivity, so the host must be
     * one or the click throws.
     */
    public DialogClickListener(HajjGuideView hajjGuideView, String str, HajjGuideView.GuideListener guideHost) {
        this.kind = 1;
        this.target = hajjGuideView;
        this.extra = str;
        this.owner = guideHost;
    }
}
