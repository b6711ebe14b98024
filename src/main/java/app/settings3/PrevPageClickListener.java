/*
 * Click handler that moves the book view's pager to the page before the given position without
 * animation. It then posts a ScrollToTopRunnable to the pager, so that runnable runs after the
 * page change on the UI queue.
 */
package app.settings3;

import android.view.View;

import com.utils.BookViewQuran;
import com.utils.ScrollToTopRunnable;

public final class PrevPageClickListener implements View.OnClickListener { public final AudioHost host; public final int position;
    public PrevPageClickListener(AudioHost host, int position) { this.host = host; this.position = position; }
    /**
     * The target is position minus one; for example, 4 goes to 3.
     */
    @Override public void onClick(View v) { final BookViewQuran.PageHandler handler = host.pageHandler; final int i = position - 1; System.out.println("SET CURRENT ITEM 10"); BookViewQuran q = handler.bookView; q.viewPager.setCurrentItem(i, false); q.viewPager.post(new ScrollToTopRunnable(handler)); }
}
