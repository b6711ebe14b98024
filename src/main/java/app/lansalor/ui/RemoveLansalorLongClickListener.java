/*
 * On a long press of an entry, builds and shows a confirmation dialog. The dialog has the item's
 * word as its header, the removal alert text, a yes button wired to ActionClickListener with code
 * 1 plus the list builder, dialog and item, and a cancel button wired to ActionClickListener6 with
 * the dialog.
 */
package app.lansalor.ui;

import app.handlers.ActionClickListener;
import app.quran.ui.ActionClickListener6;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;

import base.BaseActivity;

import com.ZalreLia.v2.FontSizeDialogs;
import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.v2.DhikrDao;
import com.Lansalor.v2.DhikrListBuilder;

public final class RemoveLansalorLongClickListener implements View.OnLongClickListener {
    public final DhikrListBuilder listBuilder;
    public final DhikrDao.DhikrItem item;

    public RemoveLansalorLongClickListener(DhikrListBuilder listBuilder, DhikrDao.DhikrItem item) {
        this.listBuilder = listBuilder;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View v) {
        DhikrDao.DhikrItem item = this.item;
        DhikrListBuilder listBuilder = this.listBuilder;
        BaseActivity bActivity = listBuilder.activity;
        try {
            // The code relies on createDialog returning the Dialog at index 0 and its content
            // LinearLayout at index 1.
            Object[] objdialog = FontSizeDialogs.createDialog(bActivity, R.drawable.ic_tsb_reset);
            Dialog d = (Dialog) objdialog[0];
            LinearLayout content = (LinearLayout) objdialog[1];
            FontSizeDialogs.addHeader(bActivity, content, item.word);
            String remove_lansalor_alert = bActivity.getString(R.string.remove_lansalor_alert);
            FontSizeDialogs.addCenteredText(bActivity, content, remove_lansalor_alert);
            FontSizeDialogs.addPrimaryButton(bActivity, content, bActivity.getString(R.string.yes), 28)
                    .setOnClickListener(new ActionClickListener(1, listBuilder, d, item));
            FontSizeDialogs.addSecondaryButton(bActivity, content, bActivity.getString(R.string.cancel))
                    .setOnClickListener(new ActionClickListener6(d, 8));
            // The dialog is shown only after all of its parts are added. Any throw before this
            // point skips showing it.
            d.show();
        } catch (Throwable throwable) {
            // dialog failures are ignored
        }
        // Returns true even when building the dialog failed, so the long press is always reported
        // as consumed.
        return true;
    }
}
