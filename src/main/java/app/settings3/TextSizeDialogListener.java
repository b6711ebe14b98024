/*
 * On a dialog click, applies a pending text size. It copies the size to the book view, the shared
 * scale and the audio player, saves it to preferences, then refreshes the player and dismisses the
 * dialog.
 */
package app.settings3;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.utils.BookViewQuran;

public final class TextSizeDialogListener implements DialogInterface.OnClickListener {
    public final BookViewQuran bookView;

    public TextSizeDialogListener(BookViewQuran bookView) {
        this.bookView = bookView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.out.println("CCCCCC");
        // A pendingTextSize of 0 means no size was chosen, so the dialog just closes and nothing
        // changes.
        if (bookView.pendingTextSize != 0) {
            bookView.textSize = bookView.pendingTextSize;

            ScaleHolder.scale = bookView.pendingTextSize;


            SharedPreferences sharedPreferences = bookView.getSharedPreferences("textSizePreference", Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putFloat("textSize", ScaleHolder.scale);
            editor.apply();

            // Cleared so a later click without a new choice takes the else branch.
            bookView.pendingTextSize = 0;

            bookView.audioPlayer.textSize = bookView.audioPlayer.textSize = bookView.textSize;
            bookView.audioPlayer.refresh();

            dialog.dismiss();
            bookView.audioPlayer.refresh();
        } else {
            dialog.dismiss();
        }

    }
}
