/*
 * Handles a click in the backup-found dialog. It dismisses that dialog and, if the activity is
 * still usable, builds and shows a new sheet offering to restore or replace the cloud backup. The
 * sheet holds an icon, a title, a body naming the backup's device, a note and two buttons. Each
 * button's listener receives the new sheet and the onDone runnable.
 */
package app.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.DialogClickListener;
import app.backup.CloudBackup;
import com.SydaTro.IslamicCalFree.R;
import app.handlers.ActionClickListener;

/** Dismisses the dialog and shows the sheet that offers to restore or replace the cloud backup. */
public final class AccountReplaceClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final Activity activity;
    public final CloudBackup.CloudInfo info;
    public final Runnable onDone;

    public AccountReplaceClickListener(Dialog d, Activity a, CloudBackup.CloudInfo i, Runnable r) {
        dialog = d;
        activity = a;
        info = i;
        onDone = r;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        Activity a = activity;
        // The dismissal above always happens. If isActivityAlive rejects the activity, no sheet is
        // built and onDone is never handed on.
        if (!AccountSheet.isActivityAlive(a)) {
            return;
        }
        AccountUtils.logEvent(a, "AND_Account_Found_NotNow");
        AccountSheet.SheetBuilder b = new AccountSheet.SheetBuilder(a);
        // This local shadows the dialog field. From here on, dialog means the new sheet, and that
        // sheet is what both button listeners get.
        Dialog dialog = b.createDialog();
        LinearLayout card = b.createCard();
        card.addView(b.iconBadge(R.drawable.acc_ic_cloudup, b.fieldFillColor, b.buttonTextColor));
        TextView tvTitle = b.centeredText(a.getString(R.string.acc_replace_title), 15f, b.titleColor, true);
        LinearLayout.LayoutParams pT = AccountSheet.SheetBuilder.fullWidthParams();
        b.setMargins(pT, 0f, 8f, 0f, 4f);
        card.addView(tvTitle, pT);
        // An empty device name is shown as a dash, so device "" yields a body containing "—"
        // instead of a blank.
        String deviceName = info.device.isEmpty() ? "—" : info.device;
        String body = a.getString(R.string.acc_replace_body, deviceName);
        card.addView(b.centeredText(AccountSheet.SheetBuilder.boldNames(body, deviceName), 11f, b.bodyColor, false));
        TextView tvLoss = b.centeredText(a.getString(R.string.acc_replace_note), 9.5f, b.subtitleColor, false);
        LinearLayout.LayoutParams pL = AccountSheet.SheetBuilder.fullWidthParams();
        b.setMargins(pL, 0f, 6f, 0f, 10f);
        card.addView(tvLoss, pL);
        View pRestore = b.actionButton(a.getString(R.string.restore), false);
        pRestore.setId(R.id.accReplaceRestore);
        pRestore.setOnClickListener(new DialogClickListener(1, dialog, a, onDone));
        card.addView(pRestore);
        View bThis = b.secondaryButton(a.getString(R.string.acc_replace_it));
        bThis.setId(R.id.accReplaceIt);
        bThis.setOnClickListener(new ActionClickListener(4, dialog, a, onDone));
        LinearLayout.LayoutParams p2 = AccountSheet.SheetBuilder.fullWidthParams();
        b.setMargins(p2, 0f, 4f, 0f, 0f);
        card.addView(bThis, p2);
        b.showCard(dialog, card);
    }
}
