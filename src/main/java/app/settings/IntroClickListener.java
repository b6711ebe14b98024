package app.settings;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

/**
 * Closes the intro dialog and starts the first showcase step pointing at the previous-page
 * control.
 */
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
		a3.o_2 target = new a3.o_2(quranview, R.id.rlprevious);
		TextPaint buttonTextPaint = new TextPaint();

		buttonTextPaint.setTextSize(18.0F);
		buttonTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

		String nextMessage = quranview.getResources().getString(R.string.done_next_intro);

		r6.m_2.b_2 showcaseBuilder = new r6.m_2.b_2(quranview);
		r6.f_2 resources;

		resources = new r6.f_2(quranview.getResources());

		r6.m_2 view1 = showcaseBuilder.a;

		r6.m_2.b(view1, resources);

		view1.setContentText(nextMessage);

		view1.setTarget(target);

		r6.m_2.a(view1, buttonTextPaint);

		view1.setStyle(R.style.CustomShowcaseTextStyle);

		r6.m_2 showcase2 = showcaseBuilder.a();
		r6.m_2 view3 = showcase2;

		// Visibility 8 is View.GONE, hiding that inner view of the showcase.
		view3.a.setVisibility(8);

		view3.animate();

		// One-element array so the touch listener can mutate the flag shared with later steps.
		boolean[] showcaseStep2Shown = new boolean[]{false};

		view3.setOnTouchListener(new IntroTouchListener(quranview, showcase2, showcaseStep2Shown));
	}
}
