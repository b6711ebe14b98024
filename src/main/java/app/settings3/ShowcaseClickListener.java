package app.settings3;

import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.l_2;
import com.utils.BookViewQuran;
import f8.d_2;
import f8.j_2;

public final class ShowcaseClickListener implements View.OnClickListener {

    public final BookViewQuran quranView;
    public final Dialog dialog;

    public ShowcaseClickListener(BookViewQuran quranView, Dialog dialog) {
        this.quranView = quranView;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the next showcase step is built and shown over
        // R.id.rlprevious in the Quran view.
        dialog.dismiss();
        BookViewQuran owner = this.quranView;
        l_2 target = new l_2(owner, R.id.rlprevious);

        TextPaint paint = new TextPaint();
        // TextPaint sizes are in pixels, so this is 18px whatever the screen density.
        paint.setTextSize(18.0F);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        String introText = owner.getResources().getString(R.string.done_next_intro);
        j_2.b_2 builder = new j_2.b_2(owner);
        d_2 config = new d_2(owner.getResources());
        j_2 showcase = builder.a;
        j_2.b(showcase, config);
        showcase.setContentText(introText);
        showcase.setTarget(target);
        j_2.a(showcase, paint);
        showcase.setStyle(R.style.CustomShowcaseTextStyle);
        j_2 shownShowcase = builder.a();
        shownShowcase.b.setVisibility(View.GONE);
        shownShowcase.animate();
        // A one-element array so the touch listener can change a flag that starts as false.
        boolean[] isFirstTouch = new boolean[]{false};
        shownShowcase.setOnTouchListener(new ShowcaseTouchListener(owner, shownShowcase, isFirstTouch));
    }
}
