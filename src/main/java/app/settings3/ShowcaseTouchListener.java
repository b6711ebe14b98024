/*
 * Handles touches on the first step of the Quran reader's intro showcase. A touch at or above
 * y=320 closes the intro and hides the showcase. Any other first touch hides it and builds a
 * second showcase pointing at R.id.rlnext with the done_done_intro text, and that showcase's
 * touches go to a BookTouchListener. The shared shown flag keeps the second step from being built
 * twice.
 */
package app.settings3;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.github.amlcurran.showcaseview.MaterialShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.utils.BookViewQuran;

public final class ShowcaseTouchListener implements View.OnTouchListener {

    public ShowcaseTouchListener(BookViewQuran quranView, ShowcaseView showcase, boolean[] shown) { this.quranView = quranView; this.showcase = showcase; this.shown = shown; }
    public final BookViewQuran quranView; public final ShowcaseView showcase; public final boolean[] shown;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap near the top closes the intro.
        if(event.getY() <= 320){

            QuranSettings settings = BookViewQuran.quranSettings;
            quranView.closeIntro();

            showcase.hide();
            return true;
        }

        if(!shown[0]) {

            shown[0]=true;

            showcase.hide();
            TextPaint paint = new TextPaint();
            // TextPaint sizes are raw pixels, so 18 is not scaled for screen density.
            paint.setTextSize(18);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            String rString = quranView.getResources().getString(R.string.done_done_intro);

            ViewTarget vwTarget = new ViewTarget(R.id.rlnext, quranView);


            ShowcaseView.Builder builder = new ShowcaseView.Builder(quranView);
            MaterialShowcaseDrawer drawer = new MaterialShowcaseDrawer(quranView.getResources());
            builder.setShowcaseDrawer(drawer);
            builder.setContentText(rString);
            builder.setTarget(vwTarget);
            builder.setContentTextPaint(paint);
            builder.setStyle(R.style.CustomShowcaseTextStyle);
            ShowcaseView showcaseView = builder.build();
            showcaseView.hideButton();
            showcaseView.animate();

            // A separate flag for the second step, so its listener keeps its own state apart from
            // shown.
            boolean[] clicked = new boolean[]{false};

            showcaseView.setOnTouchListener(new BookTouchListener(quranView, showcaseView, clicked));
        }


        // Every touch is consumed, so views beneath the overlay never receive it.
        return true;
    }
}
