/*
 * Handles two kinds of click, chosen by kind. Kind 0 treats first and second as the import/export
 * page and a backup entry, and opens a bottom-sheet menu. Any other kind treats them as a
 * SettingsPanel and a UserInfo and shows the email confirmation for that user's address. The menu
 * lists the entry's quoted name and a date and size line, then Restore, Share and Delete rows
 * separated by dividers, then Cancel. Every action shares one MenuArgs and the sheet dialog.
 */
package app.settings2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.DialogActionClickListener;
import com.PriteDex.Settingview;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.account.AccountSheet;
import app.account.AccountSheet.SheetBuilder;
import app.account.AccountUtils;
import app.analytics.MenuActionClickListener;
import app.backup.BackupFiles.BackupFile;
import app.listeners.ActivityClickListener;
import app.nearby.SwitchClickListener;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public MenuClickListener(int kind, Object first, Object second) { this.kind = kind; this.first = first; this.second = second; }

    @Override public final void onClick(View v) {
        switch (kind) {
            case 0: {
                populateMenu((ImportExportPage) first, (BackupFile) second, v);
                break;
            }
            default: {
                // The casts assume the caller paired this kind with a SettingsPanel and a
                // UserInfo; any other pair fails with ClassCastException.
                final SettingsPanel owner = (SettingsPanel) first;
                final AccountUtils.UserInfo user = (AccountUtils.UserInfo) second;
                AccountSheet.showEmailConfirm(owner.activity, user.email, false,
                    new DeferredActionRunnable3(owner, 4));
                break;
            }
        }
    }
    private void populateMenu(final ImportExportPage owner, final BackupFile e, View v) {
        final Settingview act = owner.activity;
        // No menu opens while the page reports itself busy.
        if (owner.busy) return;
        // This builder serves only to format the date for the meta line.
        final SheetBuilder ui = new SheetBuilder(act);
        final String title = owner.getEntryName(e);
        final String meta = act.getString(R.string.ie_dash_pair, owner.formatDate(ui, e.lastModified), owner.formatSize(e.size));
        final MenuArgs args = new MenuArgs(owner, e);
        // The title and meta strings are built before this check, but nothing is shown for a dead
        // activity.
        if (!AccountSheet.isActivityAlive(act)) return;
        final SheetBuilder s = new SheetBuilder(act);
        final BottomSheetDialog dialog = new BottomSheetDialog(act);
        final LinearLayout c = s.sheetContainer();
        TextView t = s.centeredText(AdDisposer.quote(s, title), 15,
                s.titleColor, true);
        LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
        s.setMargins(lp, 0, 2, 0, 1);
        c.addView(t, lp);
        t = s.centeredText(meta, 10.5f, s.subtitleColor, false);
        lp = SheetBuilder.fullWidthParams();
        s.setMargins(lp, 0, 0, 0, 9);
        c.addView(t, lp);
        // Rows are created first and added afterwards, so dividers can be placed between them in
        // the order restore, share, delete.
        final LinearLayout list = s.verticalLayout();
        // A rounded surface with a 1-unit divider-coloured border groups the three actions as one
        // list.
        list.setBackground(s.roundedRect(s.surfaceColor, s.dividerColor, 16, 1));
        View item = AdDisposer.menuItem(s, R.drawable.ie_ic_restore,
                act.getString(R.string.ie_restore), false);
        item.setId(R.id.ieMenuRestore);
        item.setOnClickListener(new SwitchClickListener(3, dialog, args));
        final View restore = item;
        item = AdDisposer.menuItem(s, R.drawable.ie_ic_share,
                act.getString(R.string.ie_m_share), false);
        item.setId(R.id.ieMenuShare);
        item.setOnClickListener(new MenuActionClickListener(4, dialog, args));
        final View share = item;
        item = AdDisposer.menuItem(s, R.drawable.acc_ic_trash,
                act.getString(R.string.ie_m_delete), true);
        item.setId(R.id.ieMenuDelete);
        item.setOnClickListener(new DialogActionClickListener(1, dialog, args));
        final View del = item;
        list.addView(restore, SheetBuilder.fullWidthParams());
        View d2 = AdDisposer.divider(s);
        // Math.max keeps each divider at least 1 px tall even if 0.7 dp converts to 0.
        list.addView(d2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, s.rawDp(0.7f))));
        list.addView(share, SheetBuilder.fullWidthParams());
        d2 = AdDisposer.divider(s);
        list.addView(d2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, s.rawDp(0.7f))));
        list.addView(del, SheetBuilder.fullWidthParams());
        c.addView(list, SheetBuilder.fullWidthParams());
        item = s.secondaryButton(act.getString(R.string.cancel));
        item.setId(R.id.ieCancel);
        item.setOnClickListener(new ActivityClickListener(dialog, 12));
        lp = SheetBuilder.fullWidthParams();
        s.setMargins(lp, 0, 6, 0, 0);
        c.addView(item, lp);
        // The sheet is shown only after its whole content is assembled.
        s.showSheet(dialog, c);
    }
}
