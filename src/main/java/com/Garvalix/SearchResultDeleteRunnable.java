/*
 * Shows a confirmation dialog before a translation is deleted from the search screen. run() reads
 * the title, body and button label from resources, builds a SearchStartTask for the item, and
 * passes it to the confirm button's DeleteConfirmClickListener along with the dialog. The cancel
 * button gets a DialogDismissClickListener. Any exception while building or showing the dialog is
 * swallowed.
 */
package com.Garvalix;

import app.quran.ui.DialogDismissClickListener;
import app.quran.ui.DeleteConfirmClickListener;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

// Asks for confirmation before deleting a translation from the search list,
// using the dialog_manage_audio_delete layout.
public final class SearchResultDeleteRunnable implements Runnable {
    public final QuranSearchInActivity activity;
    public final TranslationUtils.TranslationInfo item;

    public SearchResultDeleteRunnable(QuranSearchInActivity activity,
                                      TranslationUtils.TranslationInfo item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        // The translator's name from the item is formatted into the title string.
        String title = activity.getString(
                R.string.quran_search_in_delete_title, item.translator);
        String body = activity.getString(R.string.quran_search_in_delete_body);
        // The button label is trimmed before use, so surrounding whitespace in the resource does
        // not appear.
        String tag = activity.getString(R.string.tag_delete).trim();
        // The task is created before the dialog, so it already exists when the confirm listener
        // receives it.
        SearchStartTask deleteOnDismiss = new SearchStartTask(activity, item);
        try {
            Dialog dialog = new Dialog(activity,
                    R.style.TransparentBatteryDialog);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_manage_audio_delete);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(
                                android.graphics.Color.TRANSPARENT));
                DisplayMetrics dm = activity.getResources()
                        .getDisplayMetrics();
                // The dialog is 88% of the shorter screen side, the same as the centred cards in
                // QuranDialogs.showWindow; for 1080x2400 it is 950px.
                int w = (int) (Math.min(dm.widthPixels, dm.heightPixels) * 0.88);
                dialog.getWindow().setLayout(w,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            ((TextView) dialog.findViewById(R.id.tvDeleteTitle))
                    .setText(title);
            ((TextView) dialog.findViewById(R.id.tvDeleteDesc))
                    .setText(body);
            TextView del = dialog.findViewById(R.id.btnDeleteConfirm);
            del.setText(tag);
            del.setOnClickListener(new DeleteConfirmClickListener(
                    dialog, deleteOnDismiss));
            dialog.findViewById(R.id.btnDeleteCancel).setOnClickListener(
                    new DialogDismissClickListener(dialog));
            dialog.show();
        } catch (Exception ignored) {
        }
    }
}
