/*
 * Three unrelated callbacks that share two untyped fields, whose meaning depends on which
 * interface method runs. For card studio size choices, they hold the studio and its ScrollView.
 * For backup errors, they hold the host activity and an optional follow-up Runnable. For a
 * successful verification send, they hold a Context and a result callback.
 */
package app.cards3;

import android.app.Activity;
import android.content.Context;
import android.widget.ScrollView;

import app.account.AccountSheet;
import app.account.AccountUtils;
import app.backup.CloudBackup;
import com.Solnodex.v2.CardRenderer;
import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.tasks.OnSuccessListener;

public final class VerifyCallback implements CardStudioActivity.IndexCallback, OnSuccessListener, CloudBackup.ErrorCallback {
    public final Object first;
    public final Object second;

    public VerifyCallback(Object start, Object end) {
        this.first = start;
        this.second = end;
    }

    @Override // com.Solnodex.v2.CardStudioActivity.IndexCallback
    public final void onSelected(int i) {
        CardStudioActivity cardStudioActivity = (CardStudioActivity) this.first;
        ScrollView scrollView = (ScrollView) this.second;
        CardRenderer.CardOptions cardOptions = cardStudioActivity.cardState;
        // A new size level resets scale to 1, and the prefs are saved before the preview refresh.
        cardOptions.sizeLevel = i;
        cardOptions.scale = 1.0f;
        cardStudioActivity.savePrefs();
        cardStudioActivity.refresh();
        cardStudioActivity.restoreScroll(scrollView);
    }

    @Override
    public final void onError(String code) {
        Activity host = (Activity) this.first;
        Runnable after = (Runnable) this.second;
        // "network" and "no_backup" get their own messages, and any other code except "ok" gets
        // the generic failure toast; "ok" shows nothing.
        if ("network".equals(code)) {
            AccountSheet.showToast(host, R.string.acc_no_connection);
        } else if ("no_backup".equals(code)) {
            AccountSheet.showToast(host, R.string.acc_no_cloud);
        } else if (!"ok".equals(code)) {
            AccountSheet.showToast(host, R.string.acc_failed);
        }
        // The follow-up runs after every code, including failures, when one was given.
        if (after != null) {
            after.run();
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        Context context = (Context) this.first;
        AccountUtils.ResultCallback callback = (AccountUtils.ResultCallback) this.second;
        // commit writes the send time synchronously, so it is stored before "ok" is reported to
        // the callback.
        AccountUtils.accountPrefs(context).edit().putLong("verify_sent_at", System.currentTimeMillis()).commit();
        callback.onResult("ok");
    }
}
