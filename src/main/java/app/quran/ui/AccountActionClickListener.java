/*
 * Builds the sign-out confirmation sheet from AccountSheet.SheetBuilder parts. The card gets an
 * icon badge, a title, a one-line body, a confirm button and a cancel button, stacked in that
 * order, and then showCard puts it into the dialog. The target is cast to SettingsPanel, and that
 * panel's activity hosts the sheet and supplies the strings.
 */
package app.quran.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.DialogDismissListener2;
import com.PriteDex.Settingview;
import com.SydaTro.IslamicCalFree.R;

import app.account.AccountSheet;
import app.listeners.DialogClickListener;
import app.settings2.SettingsPanel;

/**
 * The sign-out row of the settings account page. Kind 10, the only one used, asks in a sheet
 * before signing out: the confirm button signs out through DialogClickListener, which then
 * reloads the account page; cancel only closes the sheet.
 */
public final class AccountActionClickListener implements View.OnClickListener {
    /**
     * Only kind 10 casts this to SettingsPanel, so any other type here throws ClassCastException
     * when that kind is clicked.
     */
    public final Object target;
    public final int kind;

    public AccountActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        // Any other kind returns before the cast, so the target's type does not matter then.
        if (kind != 10) {
            return;
        }
        SettingsPanel panel = (SettingsPanel) target;
        Settingview act = panel.activity;
        // Nothing is built on a finishing activity.
        if (!AccountSheet.isActivityAlive(act)) {
            return;
        }
        AccountSheet.SheetBuilder builder = new AccountSheet.SheetBuilder(act);
        Dialog dialog = builder.createDialog();
        LinearLayout card = builder.createCard();
        card.addView(builder.iconBadge(R.drawable.acc_ic_logout, builder.fieldFillColor, builder.buttonTextColor));
        TextView title = builder.centeredText(act.getString(R.string.acc_sign_out), 15f, builder.titleColor, true);
        LinearLayout.LayoutParams lp = AccountSheet.SheetBuilder.fullWidthParams();
        builder.setMargins(lp, 0, 8, 0, 4);
        card.addView(title, lp);
        card.addView(builder.centeredText(act.getString(R.string.acc_sign_out_line), 11f, builder.bodyColor, false));
        TextView confirm = builder.actionButton(act.getString(R.string.acc_sign_out), false);
        // The confirm button gets the dialog, the activity and a DeferredActionRunnable3 of kind 4
        // on the panel, so what runs on confirm is decided by those classes.
        confirm.setOnClickListener(new DialogClickListener(dialog, act, new DeferredActionRunnable3(panel, 4)));
        lp = AccountSheet.SheetBuilder.fullWidthParams();
        builder.setMargins(lp, 0, 10, 0, 0);
        card.addView(confirm, lp);
        TextView cancel = builder.secondaryButton(act.getString(R.string.cancel));
        // Cancel gets DialogDismissListener2 of kind 1 on the same dialog, so it has no action on
        // the panel.
        cancel.setOnClickListener(new DialogDismissListener2(dialog, 1));
        lp = AccountSheet.SheetBuilder.fullWidthParams();
        builder.setMargins(lp, 0, 4, 0, 0);
        card.addView(cancel, lp);
        // All children are added before showCard, so the sheet appears complete.
        builder.showCard(dialog, card);
    }
}
