/*
 * Handles touches on the reading page while a ShowcaseView is showing. Each handled touch hides
 * the showcase and toggles BookViewQuran's toolbar. Touches up to y = 320 pixels from the view's
 * top do this every time. Touches lower down do it only once, tracked by a flag in a one-element
 * array that the caller passes in.
 */
package app.settings;

import android.view.MotionEvent;
import android.view.View;

import com.utils.BookViewQuran;
import com.github.amlcurran.showcaseview.ShowcaseView;

public final class PageTouchListener implements View.OnTouchListener {
    public final ShowcaseView pageController;
    public final BookViewQuran quranView;
    public final boolean[] handled;

    public PageTouchListener(BookViewQuran bookViewQuran, ShowcaseView pageController, boolean[] buttonClickRef) {
        this.quranView = bookViewQuran;
        this.pageController = pageController;
        this.handled = buttonClickRef;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        BookViewQuran quranView = this.quranView;
        float y = motionEvent.getY();
        ShowcaseView pageController = this.pageController;
        if (y <= 320) {
            BookViewQuran.toggleToolbar(quranView);
            pageController.hide();
        } else {
            // Below the top area, only react to the first touch
            boolean[] flag = this.handled;
            if (!flag[0]) {
                flag[0] = true;
                pageController.hide();
                BookViewQuran.toggleToolbar(quranView);
            }
        }
        // Returning true consumes the event, so the view's own touch handling never runs.
        return true;
    }
}
