/*
 * Gives the user two actions for a shown text and its Quran reference. Item 0 copies them to the
 * clipboard and confirms with a dialog. Item 1 stores them in shared app preferences and opens the
 * card image screen.
 */
package app.syvetia;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.Melletix.NotificationDetailedActivity;

import app.common.AppPrefs;

/**
 * Used as a list-dialog click listener, where `which` is the chosen item's index; any index other
 * than 0 or 1 does nothing.
 */
public final class CopyOrShareListener implements DialogInterface.OnClickListener {
    public final NotificationDetailedActivity activity;
    public final String text;
    public final String quranNo;

    public CopyOrShareListener(NotificationDetailedActivity activity, String text, String quranNo) {
        this.activity = activity;
        this.text = text;
        this.quranNo = quranNo;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String quranNo = this.quranNo;
        String text = this.text;
        Context activity = this.activity;
        // Copy action: the clip text is the text, a newline, then the reference, e.g. "In the
        // name…\n1:1".
        if (which == 0) {
            activity.getApplicationContext();
            StringBuilder sb = new StringBuilder();
            sb.append(text);
            sb.append("\n");
            sb.append(quranNo);

            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Copied Text", sb.toString());
            clipboard.setPrimaryClip(clipData);

            // The confirmation cannot be cancelled by tapping outside; only its OK button, which
            // just dismisses it, closes it.
            new AlertDialog.Builder(activity).setCancelable(false).setTitle(activity.getResources().getString(R.string.text_copied_title)).setMessage(activity.getResources().getString(R.string.text_copied)).setPositiveButton(activity.getResources().getString(R.string.ok), new OkDismissListener()).show();
        } else if (which == 1) {
            // Share action: the hijri date text is cleared and the verse flag set before the text
            // and reference are committed, and all of this happens before the card activity
            // starts.
            AppPrefs.hijriDateText = "";
            AppPrefs.editor.putString("cardstext", text);
            AppPrefs.editor.putString("cardsQuranNo", quranNo);
            AppPrefs.editor.putBoolean("isversetext", true);
            AppPrefs.editor.commit();
            Intent intent = new Intent(activity.getApplicationContext(), showCardImage.class);
            activity.startActivity(intent);
        }
    }
}
