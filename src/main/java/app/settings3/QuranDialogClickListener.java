/*
 * On click, closes the dialog, then passes the task to RewardedAdHelper.showRewarded, wrapped in a
 * UiCallbackRunner built with the reader and BookViewQuran.quranSettings.
 */
package app.settings3;

import android.content.DialogInterface;

import com.utils.BookViewQuran;

/** Cancels the dialog and hands the task to the rewarded ad flow. */
public final class QuranDialogClickListener implements DialogInterface.OnClickListener {

    public final BookViewQuran reader;
    public final Runnable task;

    public QuranDialogClickListener(BookViewQuran reader, Runnable task) {
        this.reader = reader;
        this.task = task;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // cancel, not dismiss, so any cancel listener on the dialog also runs.
        dialog.cancel();
        RewardedAdHelper.showRewarded(reader,
                new UiCallbackRunner(reader, BookViewQuran.quranSettings, task));
    }
}
