/*
 * Runs one of four click actions picked by kind, reading its inputs from first and second and
 * casting them in each case. Kind 0 closes a sheet and runs a deferred prayer-times task through
 * the ad gate. Kind 1 swaps a backup-entry menu for a delete confirmation card. Kind 2 lowers a
 * shared date offset. Any other kind closes an invite dialog and records a "not now" answer.
 */
package com.PriteDex;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.account.AccountInviteDialogs;
import app.account.AccountSheet;
import app.backup.BackupFiles;
import app.briviren.ui.DialogClickListener;
import app.settings3.DateOffsetUpdater;
import app.widget.tasks.MiscWidgetTask;
import app.analytics.DialogDismissListener;
import app.settings2.MenuArgs;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DialogActionClickListener(int kind, Object first, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }
    public void onClick(View v) {
        switch (kind) { case 0:
        BottomSheetBuilder dlg = (BottomSheetBuilder) first;
        PrayersTime pt = (PrayersTime) second;
        dlg.dismiss();
        // This follows the same pattern as ActionClickListener kind 0, but runs
        // DeferredActionRunnable4 variant 1.
        InAppGate.runWithAd(pt, new DeferredActionRunnable4(pt, 1));
        return;
     case 1:
        com.google.android.material.bottomsheet.BottomSheetDialog dlg2 = (com.google.android.material.bottomsheet.BottomSheetDialog) first;
        MenuArgs mc = (MenuArgs) second;
        dlg2.dismiss();
        Settingview ctx2 = mc.owner.activity;
        BackupFiles.BackupFile entry = mc.entry;
        // The delete task is built here but runs only when the confirm button's listener fires.
        // This click by itself deletes nothing.
        MiscWidgetTask doIt = new MiscWidgetTask(4, mc, entry);
        // When this check fails, the only effect is that the menu closes.
        if (AccountSheet.isActivityAlive(ctx2)) {
            AccountSheet.SheetBuilder sb = new AccountSheet.SheetBuilder(ctx2);
            Dialog confirm = sb.createDialog();
            LinearLayout ic = sb.createCard();
            ic.addView(sb.iconBadge(R.drawable.acc_ic_trash, sb.warningFillColor, sb.errorColor));
            TextView ct = sb.centeredText(ctx2.getString(R.string.ie_del_title), 15f, sb.titleColor, true);
            LinearLayout.LayoutParams clp = AccountSheet.SheetBuilder.fullWidthParams();
            sb.setMargins(clp, 0f, 8f, 0f, 4f);
            ic.addView(ct, clp);
            TextView cb = sb.centeredText(ctx2.getString(R.string.ie_del_body), 11f, sb.bodyColor, false);
            LinearLayout.LayoutParams cblp = AccountSheet.SheetBuilder.fullWidthParams();
            sb.setMargins(cblp, 0f, 0f, 0f, 10f);
            ic.addView(cb, cblp);
            View conf = sb.actionButton(ctx2.getString(R.string.ie_delete), true);
            conf.setId(R.id.ieDeleteConfirm);
            // The confirm listener gets both the card dialog and the delete task, so one tap can
            // act on both.
            conf.setOnClickListener(new DialogClickListener(3, confirm, doIt));
            ic.addView(conf);
            View cancel = sb.secondaryButton(ctx2.getString(R.string.cancel));
            cancel.setId(R.id.ieCancel);
            // Cancel only dismisses the confirmation card.
            cancel.setOnClickListener(new DialogDismissListener(confirm, 0));
            LinearLayout.LayoutParams blp = AccountSheet.SheetBuilder.fullWidthParams();
            sb.setMargins(blp, 0f, 4f, 0f, 0f);
            ic.addView(cancel, blp);
            sb.showCard(confirm, ic);
        }
        return;
     case 2:
        int[] offset = (int[]) first;
        DateOffsetUpdater updater = (DateOffsetUpdater) second;
        // The floor is -5: -4 becomes -5 and the updater runs, while -5 stays -5 with no refresh.
        if (offset[0] > -5) {
            offset[0]--;
            updater.run();
        }
        return;
     default:
        Dialog d = (Dialog) first;
        HomeScreen act = (HomeScreen) second;
        d.dismiss();
        // Records the "not now" answer under the "streak" source.
        AccountInviteDialogs.recordNotNow(act, "streak");
        return;
     } }
}
