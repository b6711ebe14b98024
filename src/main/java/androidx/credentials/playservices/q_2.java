/*
 * Forwards callbacks to one stored target, casting it in each method; kind picks the ad-closed
 * action. It handles a day picked in the date converter, live zakat prices, a deferred action
 * after a page-jump dialog, a failed task passed to HiddenActivity, and a successful sign-in. The
 * sign-in path records and logs the event and then removes a stored account preference.
 */
package androidx.credentials.playservices;

import app.account.AccountUtils;

import app.analytics.DispatchRunnable2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.ResultReceiver;

import app.cards3.FinishOrWidgetRunnable;

import com.PriteDex.hijri.DateConverterV2Activity;
import com.Mirefen.v2.PriceFetcher;
import com.Mirefen.v2.ZakatResultActivity;
import com.pelmemex.FileDownloadService;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.utils.BookViewQuran.ListenerQ;
import com.utils.InterstitialAdManager;
import com.utils.JumpToPageDialog;

import app.quran.ui.ActivityCallback;

public final class q_2 implements OnFailureListener,
        InterstitialAdManager.AdClosedCallback, DateConverterV2Activity.ValueListener,
        PriceFetcher.PriceCallback, JumpToPageDialog.OnDismissListener, OnSuccessListener {

    public final int kind;
    public final Object target;

    /**
     * Sets kind to 1 and makes the receiver the target.
     */
    public q_2(FileDownloadService service, ResultReceiver receiver) {
        this.kind = 1;
        this.target = receiver;
    }

    @Override
    public void onValuePicked(int value) {
        ((DateConverterV2Activity) target).day = value;
    }

    @Override
    public void onPricesUpdated(boolean usingLive) {
        ZakatResultActivity activity = (ZakatResultActivity) target;
        // Only a switch to live prices redraws the result, and only once the result container
        // exists.
        if (usingLive) {
            if (activity.resultContainer != null) {
                activity.renderResult();
            }
        }
    }

    @Override
    public void onDismissed() {
        ListenerQ host = (ListenerQ) target;
        // new Handler() needs a looper on the calling thread. The ready flag is set 500 ms after
        // dismissal.
        new Handler().postDelayed(new ActivityCallback(host, 11), 500);
    }

    @Override
    public void onAdClosed() {
        // Kind 2 runs the finish-or-widget runnable. Every other kind, including 1, runs the
        // target as a DispatchRunnable2.
        switch (kind) {
            default:
                ((DispatchRunnable2) target).run();
                break;
            case 2:
                ((FinishOrWidgetRunnable) target).run();
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        HiddenActivity.$r8$lambda$qMAU_l0G9_KRn_fItO3T9FPPDo4((HiddenActivity) target, e);
    }

    @Override
    public void onSuccess(Object obj) {
        Activity act = (Activity) target;
        oe.d_2 result = (oe.d_2) obj;
        // Records and logs a sign-in under the tag google. The logged flag is true only when x()
        // is non-null and its d field is set.
        AccountUtils.recordSignIn(act, "google");
        AccountUtils.logSignIn(act, "google",
                result.x() != null && result.x().d);
        SharedPreferences prefs = act.getApplicationContext()
                .getSharedPreferences("account", Context.MODE_PRIVATE);
        // commit writes synchronously, so the verify_optin_uid key is gone before this method
        // returns.
        prefs.edit().remove("verify_optin_uid").commit();
    }

    public q_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
