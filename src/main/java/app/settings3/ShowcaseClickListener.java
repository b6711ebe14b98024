/*
 * On click, closes the dialog and then shows a showcase on the quran view. It points at the view
 * with id rlprevious and uses the done_next_intro text in bold at 18, with its button hidden.
 * Touches on the showcase go to ShowcaseTouchListener, which gets the view, the showcase and a
 * shared first-touch flag.
 */
package app.settings3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;
import com.github.amlcurran.showcaseview.MaterialShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;

public final class ShowcaseClickListener implements View.OnClickListener {

    public final BookViewQuran quranView;
    public final Dialog dialog;

    public ShowcaseClickListener(BookViewQuran quranView, Dialog dialog) {
        this.quranView = quranView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        BookViewQuran owner = this.quranView;
        ViewTarget target = new ViewTarget(R.id.rlprevious, owner);

        TextPaint paint = new TextPaint();
        // TextPaint sizes are in pixels, so this is 18 px whatever the screen density.
        paint.setTextSize(18.0F);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String introText = owner.getResources().getString(R.string.done_next_intro);
        ShowcaseView.Builder builder = new ShowcaseView.Builder(owner);
        MaterialShowcaseDrawer config = new MaterialShowcaseDrawer(owner.getResources());
        builder.setShowcaseDrawer(config);
        builder.setContentText(introText);
        builder.setTarget(target);
        builder.setContentTextPaint(paint);
        builder.setStyle(R.style.CustomShowcaseTextStyle);
        ShowcaseView shownShowcase = builder.build();
        shownShowcase.hideButton();
        shownShowcase.animate();
        // A one-element array lets the touch listener change the flag; it starts false.
        boolean[] isFirstTouch = new boolean[]{false};
        shownShowcase.setOnTouchListener(new ShowcaseTouchListener(owner, shownShowcase, isFirstTouch));
    }
}
