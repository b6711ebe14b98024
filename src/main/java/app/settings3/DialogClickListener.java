/*
 * Dialog button handler: when the book has a nonzero resume progress, it points the audio player
 * at the book's selected index and continues playback. The dialog is dismissed in both cases.
 */
package app.settings3;

import android.content.DialogInterface;

import com.utils.BookViewQuran;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final BookViewQuran book;

    public DialogClickListener(BookViewQuran book) {
        this.book = book;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        BookViewQuran book = this.book;
        if (book.resumeProgress != 0.0d) {
            AudioPlayer player = book.audioPlayer;
            player.currentIndex = player.currentIndex = book.selectedIndex;
            player.continuePlayback();
            dialog.dismiss();
            return;
        }
        dialog.dismiss();
    }
}
