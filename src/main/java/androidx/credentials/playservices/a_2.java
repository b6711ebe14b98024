/*
 * Routes several unrelated callback interfaces to one stored target, casting it to whatever type
 * the called method needs, so each instance only works for callbacks its target matches; any other
 * call throws ClassCastException. The longest path ends an import or export run on an
 * ImportExportPage. It dismisses the progress dialog, clears the busy flag, reloads the page and
 * its settings host, and then shows either a saved sheet with share and done buttons or a warning
 * dialog. The other methods pass a zakat cash amount, an ad-closed event or a task success result
 * straight to the target.
 */
package androidx.credentials.playservices;

import app.account.AccountSheet.SheetBuilder;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.Settingview;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.gms.tasks.OnSuccessListener;
import com.utils.InterstitialAdManager;

import app.handlers.OptionClickListener;

import im.l_2;

import app.listeners.DialogDismissListener;

import app.quran.ui.DispatchRunnable;

import app.account.AccountSheet;
import app.settings2.AdDisposer;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;

public final class a_2 implements OnSuccessListener, InterstitialAdManager.AdClosedCallback,
        ZakatStepsActivity.ValueListener {

    /**
     * Set once in the constructor and never reassigned; its runtime type decides which methods
     * below can run without a cast failure.
     */
    public final Object target;

    public a_2(Object obj) {
        this.target = obj;
    }

    /**
     * Only two outcomes show anything. An export with whatHappened 0 builds the saved sheet. A
     * non-export with a nonzero dialogMessage shows a warning, with dialogTitle and dialogMessage
     * used as string resource ids. Every other combination, such as an export with whatHappened 1,
     * only refreshes the page.
     */
    public void showSavedDialog(int whatHappened, int dialogTitle, int dialogMessage, String fileUri,
                                  boolean isExportAction) {
        ImportExportPage self = (ImportExportPage) target;
        SettingsPanel host = self.builder;
        // The dialog is dismissed and busy is cleared before the liveness check, so a finished
        // activity still leaves the page ready for another run.
        AdDisposer.dismiss(self.dialog);
        self.dialog = null;
        self.busy = false;
        Settingview activity = self.activity;
        if (!AccountSheet.isActivityAlive(activity)) return;
        // The entries are reloaded and the host refreshed for both outcomes, before any dialog
        // appears.
        self.loadEntries();
        host.refreshOnResume();
        Context ctx = host.activity;
        if (isExportAction) {
            if (whatHappened == 0) {
                // Share + Done, no Cancel.
                DeferredActionRunnable5 doShare = new DeferredActionRunnable5(self, 6);
                if (AccountSheet.isActivityAlive(activity)) {
                    SheetBuilder sb = new SheetBuilder(activity);
                    final Dialog d = sb.createDialog();
                    LinearLayout card = sb.createCard();
                    int fill = sb.fieldFillColor;
                    int onFill = sb.buttonTextColor;
                    card.addView(sb.iconBadge(com.SydaTro.IslamicCalFree.R.drawable.sv2_ic_tray,
                            fill, onFill));
                    TextView heading = sb.centeredText(activity.getString(
                            com.SydaTro.IslamicCalFree.R.string.ie_saved_title), 15, sb.titleColor, true);
                    LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
                    sb.setMargins(lp, 0, 8, 0, 3);
                    card.addView(heading, lp);
                    // The file line is added only for a non-empty fileUri, so a null or empty
                    // value leaves just the title and body.
                    if (!TextUtils.isEmpty(fileUri)) {
                        TextView name = sb.centeredText(AdDisposer.quote(sb, fileUri), 11,
                                sb.titleColor, true);
                        lp = SheetBuilder.fullWidthParams();
                        sb.setMargins(lp, 0, 0, 0, 3);
                        card.addView(name, lp);
                    }
                    TextView body = sb.centeredText(activity.getString(
                            com.SydaTro.IslamicCalFree.R.string.ie_saved_body), 10, sb.subtitleColor, false);
                    lp = SheetBuilder.fullWidthParams();
                    sb.setMargins(lp, 0, 0, 0, 10);
                    card.addView(body, lp);
                    TextView share = sb.centeredText(activity.getString(
                            com.SydaTro.IslamicCalFree.R.string.ie_share_too), 12.5f, onFill, true);
                    share.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                    share.setBackground(sb.ripple(sb.roundedRect(fill, 0, 99, 0)));
                    // The minimum height is the larger of rawDp(48) and dp(36), so the button
                    // never falls below either size.
                    share.setMinHeight(Math.max(sb.rawDp(48), sb.dp(36)));
                    share.setPadding(sb.dp(10), 0, sb.dp(10), 0);
                    // Two lines let a long label wrap before it is cut off.
                    share.setMaxLines(2);
                    share.setLayoutParams(SheetBuilder.fullWidthParams());
                    share.setId(R.id.ieShareToo);
                    // The click listener receives both the dialog and the deferred share action
                    // built above.
                    share.setOnClickListener(new OptionClickListener(5, d, doShare));
                    lp = SheetBuilder.fullWidthParams();
                    sb.setMargins(lp, 0, 0, 0, 7);
                    card.addView(share, lp);
                    View done = sb.actionButton(activity.getString(
                            com.SydaTro.IslamicCalFree.R.string.done), false);
                    done.setId(R.id.ieDone);
                    done.setOnClickListener(new DialogDismissListener(d, 1));
                    lp = SheetBuilder.fullWidthParams();
                    sb.setMargins(lp, 0, 0, 0, 6);
                    card.addView(done, lp);
                    sb.showCard(d, card);
                }
            }
        } else if (dialogMessage != 0) {
            // The import path uses the warn icon. Both ids are resolved through the host context,
            // so each must be a valid string resource.
            AdDisposer.showDialog(self.activity,
                    com.SydaTro.IslamicCalFree.R.drawable.ie_ic_warn,
                    2, ctx.getString(dialogTitle), ctx.getString(dialogMessage),
                    null, null, null, null, false);
        }
    }

    @Override
    public void onValueChanged(double v) {
        ((ZakatStepsActivity) target).form.cashAssets = v;
    }

    @Override
    public void onAdClosed() {
        ((DispatchRunnable) target).run();
    }

    @Override
    public void onSuccess(Object obj) {
        // Passes the success result and the target, cast to l_2, to the credential provider's
        // handler.
        CredentialProviderPlayServicesImpl.$r8$lambda$KkkjfkO_ppPgKkxx_IfBnKmqAeg((l_2) target, obj);
    }
}
