package app.settings3;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

public final class ShowcaseTouchListener implements View.OnTouchListener {

    public ShowcaseTouchListener(BookViewQuran quranView, f8.j_2 showcase, boolean[] shown) { this.quranView = quranView; this.showcase = showcase; this.shown = shown; }
    public final BookViewQuran quranView; public final f8.j_2 showcase; public final boolean[] shown;


    /**
     * Consumes every touch so none reach the views underneath.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap near the top closes the intro.
        if(event.getY() <= 320){

            QuranSettings settings = BookViewQuran.quranSettings;
            quranView.closeIntro();

            showcase.c();
            return true;
        }

        // One-element flag shared by reference. The follow-up showcase is built only on the first
        // touch below the top band, and later touches there do nothing.
        if(!shown[0]) {

            shown[0]=true;

            showcase.c();
            TextPaint paint = new TextPaint();
            // TextPaint sizes are in pixels, so this is 18 px regardless of screen density.
            paint.setTextSize(18);
            paint.setTypeface(Typeface.DEFAULT_BOLD);

            String rString = quranView.getResources().getString(R.string.done_done_intro);

            com.google.android.gms.internal.firebase_auth_api.l_2 vwTarget =
                    new com.google.android.gms.internal.firebase_auth_api.l_2(quranView, R.id.rlnext);


            f8.j_2.b_2 builder = new f8.j_2.b_2(quranView);
            f8.d_2 drawer = new f8.d_2(quranView.getResources());
            f8.j_2 pending = builder.a;
            f8.j_2.b(pending, drawer);
            pending.setContentText(rString);
            pending.setTarget(vwTarget);
            f8.j_2.a(pending, paint);
            pending.setStyle(R.style.CustomShowcaseTextStyle);
            f8.j_2 showcaseView = builder.a();
            showcaseView.b.setVisibility(View.GONE);
            showcaseView.animate();

            // A fresh flag, owned by the new showcase's touch listener.
            boolean[] clicked = new boolean[]{false};

            showcaseView.setOnTouchListener(new BookTouchListener(quranView, showcaseView, clicked));
        }


        return true;
    }
}
