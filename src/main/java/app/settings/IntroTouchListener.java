package app.settings;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

/**
 * Second intro step: taps in the top 320 pixels end the intro, lower taps advance once to the
 * next-page showcase.
 */
public final class IntroTouchListener implements View.OnTouchListener {
    public final r6.m_2 showcase;
    public final BookViewQuran quranView;
    public final boolean[] showcaseStep2Shown;

    public IntroTouchListener(BookViewQuran bookViewQuran, r6.m_2 showcase, boolean[] showcaseStep2Shown) {
        this.quranView = bookViewQuran;
        this.showcase = showcase;
        this.showcaseStep2Shown = showcaseStep2Shown;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Raw pixel threshold, not scaled for density.
        if (motionEvent.getY() <= (float) 320) {
            // Dismiss current showcase
            BookViewQuran.dismissIntro(quranView);
            showcase.c();
        } else if (!showcaseStep2Shown[0]) {
            showcaseStep2Shown[0] = true;

            // Hide the current showcase
            showcase.c();

            BookViewQuran quranView = this.quranView;

            TextPaint buttonTextPaint = new TextPaint();
            buttonTextPaint.setTextSize(18.0F);
            buttonTextPaint.setTypeface(Typeface.DEFAULT_BOLD);

            String nextMessage = quranView.getResources().getString(R.string.done_done_intro);

            // Prepare new showcase target
            a3.o_2 target = new a3.o_2(quranView, R.id.rlnext);

            // Build new showcase
            r6.m_2.b_2 showcaseBuilder = new r6.m_2.b_2(quranView);
            r6.f_2 res = new r6.f_2(quranView.getResources());

            r6.m_2 controller = showcaseBuilder.a;

            r6.m_2.b(controller, res);

            controller.setContentText(nextMessage);

            controller.setTarget(target);

            r6.m_2.a(controller, buttonTextPaint);

            controller.setStyle(R.style.CustomShowcaseTextStyle);

            r6.m_2 showcase2 = showcaseBuilder.a();

            r6.m_2 newShowcase = showcase2;

            newShowcase.a.setVisibility(8);

            showcase2.animate();

            boolean[] showcaseStep3Shown = new boolean[]{false};

            // Next intro step
            showcase2.setOnTouchListener(new PageTouchListener(quranView, showcase2, showcaseStep3Shown));
        }

        // Always consumes the touch so it does not reach views underneath.
        return true;
    }
}
