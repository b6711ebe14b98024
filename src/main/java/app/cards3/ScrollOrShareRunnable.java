/*
 * Runs a deferred scroll or opens the name share studio, picked by kind. target is typed as
 * KeyEvent.Callback, which View and Activity both implement, so it can hold a ScrollView for kind
 * 0 or a NamePagerActivity for any other kind. offset is the vertical scroll position for kind 0
 * and the argument passed to NameShareStudio.start2 otherwise.
 */
package app.cards3;

import android.view.KeyEvent;
import android.widget.ScrollView;

import com.ZalreLia.v2.NamePagerActivity;
import com.ZalreLia.v2.NameShareStudio;
import com.Solnodex.v2.CardStudioActivity;

public final class ScrollOrShareRunnable implements Runnable {
    public final int kind;
    public final KeyEvent.Callback target;
    public final int offset;

    public ScrollOrShareRunnable(KeyEvent.Callback target, int offset, int kind) {
        this.kind = kind;
        this.target = target;
        this.offset = offset;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        int offset = this.offset;
        KeyEvent.Callback callback = this.target;
        switch (kind) {
            case 0: {
                ScrollView scrollView = (ScrollView)callback;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                scrollView.scrollTo(0, offset);
                return;
            }
            default: {
                NamePagerActivity namePagerActivity = (NamePagerActivity) callback;
                int startIndex = NamePagerActivity.startIndex;
                namePagerActivity.getClass();
                NameShareStudio.start2(namePagerActivity, offset);
                return;
            }
        }
    }
}
