/*
 * Handles touches on the intro's second showcase. A touch in the top 320 pixels ends the intro.
 * The first touch below that hides this showcase and shows another one pointing at R.id.rlnext,
 * whose touches go to a PageTouchListener. After that, the shared flag makes further touches below
 * the line do nothing.
 */
package app.settings;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.github.amlcurran.showcaseview.MaterialShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.utils.BookViewQuran;

public final class IntroTouchListener implements View.OnTouchListener {
    public final ShowcaseView showcase;
    public final BookViewQuran quranView;
    public final boolean[] showcaseStep2Shown;

    public IntroTouchListener(BookViewQuran bookViewQuran, ShowcaseView showcase, boolean[] showcaseStep2Shown) {
        this.quranView = bookViewQuran;
        this.showcase = showcase;
        this.showcaseStep2Shown = showcaseStep2Shown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // getY is relative to the touched view, so y=200 closes the intro and y=500 advances it;
        // any action counts, including the first ACTION_DOWN.
        if (motionEvent.getY() <= (float) 320) {
            // Dismiss current showcase
            quranView.closeIntro();
            showcase.hide();
        } else if (!showcaseStep2Shown[0]) {
            // Set before the next showcase is built, so later events of the same gesture, such as
            // ACTION_MOVE or ACTION_UP, do not build another one.
            showcaseStep2Shown[0] = true;

            // Hide the current showcase
            showcase.hide();

            BookViewQuran quranView = this.quranView;

            TextPaint buttonTextPaint = new TextPaint();
            buttonTextPaint.setTextSize(18.0F);
            buttonTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            String nextMessage = quranView.getResources().getString(R.string.done_done_intro);

            // Prepare new showcase target
            ViewTarget target = new ViewTarget(R.id.rlnext, quranView);

            // Build new showcase
            ShowcaseView.Builder showcaseBuilder = new ShowcaseView.Builder(quranView);
            MaterialShowcaseDrawer res = new MaterialShowcaseDrawer(quranView.getResources());

            showcaseBuilder.setShowcaseDrawer(res);

            showcaseBuilder.setContentText(nextMessage);

            showcaseBuilder.setTarget(target);

            showcaseBuilder.setContentTextPaint(buttonTextPaint);

            showcaseBuilder.setStyle(R.style.CustomShowcaseTextStyle);

            ShowcaseView showcase2 = showcaseBuilder.build();

            ShowcaseView newShowcase = showcase2;

            newShowcase.hideButton();

            showcase2.animate();

            // A fresh flag for the next step, passed to PageTouchListener the same way this
            // listener received its own.
            boolean[] showcaseStep3Shown = new boolean[]{false};

            // Next intro step
            showcase2.setOnTouchListener(new PageTouchListener(quranView, showcase2, showcaseStep3Shown));
        }

        // Every event is consumed, so touches never reach the views behind the showcase.
        return true;
    }
}
