/*
 * Moves the Quran view's intro from its dialog to a showcase. A click dismisses the intro dialog
 * and builds a showcase with bold text pointing at the R.id.rlprevious view. It then hides the
 * showcase's button and gives it an IntroTouchListener, which drives the next step.
 */
package app.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.github.amlcurran.showcaseview.MaterialShowcaseDrawer;
import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.utils.BookViewQuran;

public final class IntroClickListener implements View.OnClickListener {
	public final Dialog introDialog;
	public final BookViewQuran quranView;

	public IntroClickListener(BookViewQuran bookViewQuran, Dialog introDialog) {
		this.quranView = bookViewQuran;
		this.introDialog = introDialog;
	}

	@Override
	public final void onClick(View view) {
		this.introDialog.dismiss();

		BookViewQuran quranview = this.quranView;
		ViewTarget target = new ViewTarget(R.id.rlprevious, quranview);
		TextPaint buttonTextPaint = new TextPaint();

		// TextPaint sizes are in pixels, so 18 is not scaled for screen density.
		buttonTextPaint.setTextSize(18.0F);
		buttonTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

		String nextMessage = quranview.getResources().getString(R.string.done_next_intro);

		ShowcaseView.Builder showcaseBuilder = new ShowcaseView.Builder(quranview);
		MaterialShowcaseDrawer resources;

		resources = new MaterialShowcaseDrawer(quranview.getResources());

		showcaseBuilder.setShowcaseDrawer(resources);

		showcaseBuilder.setContentText(nextMessage);

		showcaseBuilder.setTarget(target);

		showcaseBuilder.setContentTextPaint(buttonTextPaint);

		showcaseBuilder.setStyle(R.style.CustomShowcaseTextStyle);

		ShowcaseView showcase2 = showcaseBuilder.build();
		ShowcaseView view3 = showcase2;

		// Hides the showcase's end button.
		view3.hideButton();

		view3.animate();

		// A fresh one-element flag for each click, shared with IntroTouchListener so it can record
		// across touches that the next step has been shown.
		boolean[] showcaseStep2Shown = new boolean[]{false};

		view3.setOnTouchListener(new IntroTouchListener(quranview, showcase2, showcaseStep2Shown));
	}
}
