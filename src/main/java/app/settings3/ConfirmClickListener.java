/*
 * Confirm handler for a verse selection dialog in AudioPlayer. It cancels the dialog, then calls
 * RewardedAdHelper.showRewarded with the player's book view and a UiCallbackRunner built from that
 * view, the player's settings and the selected item.
 */
package app.settings3;

import android.content.DialogInterface;

import com.utils.BookViewQuran;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {

    public final AudioPlayer activity;
    public final AudioPlayer.VerseAdapter.VerseSelection item;

    public ConfirmClickListener(AudioPlayer activity, AudioPlayer.VerseAdapter.VerseSelection item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
        AudioPlayer audioPlayer = activity;
        BookViewQuran bookViewQuran = audioPlayer.bookView;
        QuranSettings quranSettings = audioPlayer.settings;
        RewardedAdHelper.showRewarded(bookViewQuran, new UiCallbackRunner(bookViewQuran, quranSettings, item));
    }
}
