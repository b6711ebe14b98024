/*
 * One target object serves three callback interfaces. An option choice sets the share studio's
 * translation size, then saves, refreshes the panel and redraws the preview in that order. A
 * dismissal posts a DeferredAction on the target after 500 ms. A failure is routed by kind.
 */
package app.quran.ui;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.credentials.playservices.HiddenActivity;

import com.Garvalix.QuranShareStudio;
import com.PriteDex.DeferredAction;
import com.google.android.gms.tasks.OnFailureListener;
import com.utils.JumpToPageDialog;
import app.account.AccountUtils;

/**
 * Shared callback adapter; {@link #kind} selects the failure handler.
 */
public final class CallbackAdapter implements
        QuranShareStudio.OptionListener,
        JumpToPageDialog.OnDismissListener,
        OnFailureListener {

    public final int kind;
    /**
     * Each callback casts this to a different type, so it must match the interface the adapter is
     * registered for.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void onOptionSelected(int index) {
        QuranShareStudio studio = (QuranShareStudio) target;
        studio.translationSize = index;
        studio.savePrefs();
        studio.refreshPanel();
        studio.renderPreview();
    }

    @Override public void onDismissed() {
        // Handler() with no argument binds to the calling thread's Looper, so this must be called
        // on a thread that has one.
        new Handler().postDelayed(new DeferredAction((View.OnClickListener) target, 10), 500);
    }

    @Override public void onFailure(Exception e) {
        switch (kind) {
            case 1:
                HiddenActivity.$r8$lambda$6h_9SR8cK3MImADhkyfzalXd_1Y((HiddenActivity) target, e);
                return;
            // Any kind other than 1 treats the target as an account result callback for a
            // password-reset request.
            default:
                AccountUtils.ResultCallback cb = (AccountUtils.ResultCallback) target;
                Log.w("Account", "sendPasswordResetEmail", e);
                String code = AccountUtils.mapAuthError(e);
                // A mapped code of "wrong" is reported to the callback as "ok"; every other code
                // passes through unchanged.
                cb.onResult("wrong".equals(code) ? "ok" : code);
                return;
        }
    }
}
