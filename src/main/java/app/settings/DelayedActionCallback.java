/*
 * When the page-jump dialog is dismissed, waits 500 ms and then runs a DispatchRunnable built with
 * 4 and the stored click listener. The Handler binds to the calling thread's Looper, so
 * onDismissed must run on a thread that has one.
 */
package app.settings;

import android.os.Handler;
import android.view.View;

import com.utils.BookViewQuran;
import com.utils.PageJumpDialog;

import util.DispatchRunnable;

public final class DelayedActionCallback implements PageJumpDialog.DismissListener {
    public final BookViewQuran.PageJumpClickListener quranPage;

    public DelayedActionCallback(BookViewQuran.PageJumpClickListener quranPage) {
        this.quranPage = quranPage;
    }

    @Override
    public final void onDismissed() {
        View.OnClickListener page = this.quranPage;
        new Handler().postDelayed(new DispatchRunnable(4, page), 500L);
    }
}
