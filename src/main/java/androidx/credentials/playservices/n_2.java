/*
 * Forwards callbacks to one stored target, casting it in each method; kind is read only by
 * onAdClosed. The paths cover a zakat silver amount, a deferred action after a page-jump dialog
 * closes, three ad-closed destinations, reporting of cloud backup errors, and a success result
 * passed to HiddenActivity.
 */
package androidx.credentials.playservices;

import app.account.AccountUtils;

import android.os.Handler;

import com.Solnodex.v2.CardPreviewView;
import com.PriteDex.DeferredActionRunnable;
import com.PriteDex.moon.MoonActivity;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.utils.BookViewQuran.ListenerG;
import com.utils.InterstitialAdManager;
import com.utils.JumpToPageDialog;

import app.hajj.BaseHajjActivity;

import im.l_2;

import app.backup.CloudBackup;

public final class n_2 implements OnSuccessListener, CardPreviewView.CardPreviewListener,
        InterstitialAdManager.AdClosedCallback, ZakatStepsActivity.ValueListener,
        JumpToPageDialog.OnDismissListener, OnFailureListener {

    public final int kind;
    public final Object target;

    @Override
    public void onValueChanged(double v) {
        ((ZakatStepsActivity) target).form.silverAssets = v;
    }

    @Override
    public void onDismissed() {
        ListenerG host = (ListenerG) target;
        // A Handler created this way needs a looper on the calling thread. Deferred action 6 runs
        // half a second after the dialog closes, not at once.
        new Handler().postDelayed(new DeferredActionRunnable(host, 6), 500);
    }

    @Override
    public void onAdClosed() {
        // Kind 2 finishes the Hajj screen and kind 3 leaves the lansalor counter. Any other kind
        // returns MoonActivity to home.
        switch (kind) {
            default:
                MoonActivity host = (MoonActivity) target;
                host.returnToHome();
                break;
            case 2:
                ((BaseHajjActivity) target).finish();
                break;
            case 3:
                LansalorCounterV2Activity host2 = (LansalorCounterV2Activity) target;
                host2.exitToHome();
                break;
        }
    }

    @Override
    public void onFailure(Exception e) {
        ((CloudBackup.ErrorCallback) target).onError(AccountUtils.isNetworkError(e) ? "network" : "failed");
    }

    @Override
    public void onSuccess(Object obj) {
        // Hands the success result and the target, cast to l_2, to HiddenActivity's handler.
        HiddenActivity.$r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE((l_2) target, obj);
    }

    public n_2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
