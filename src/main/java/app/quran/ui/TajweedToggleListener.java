/*
 * Click handler for the tajweed switch on the sura detail screen. It flips the tajweed flag held
 * in the shared PlaybackState, swaps the switch image to match, and reloads the screen's content
 * so the text is redrawn in the new mode. Font type 3 is excluded: there the flag is forced off
 * and a toast explains why.
 */
package app.quran.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import app.settings.PlaybackState;

public final class TajweedToggleListener implements View.OnClickListener {
    public final PlaybackState toggle;
    public final Context context;
    public final ImageView switchImage;
    public final QuranSurahDetail detail;

    public TajweedToggleListener(QuranSurahDetail _detail, PlaybackState _toggle, ImageView _switchImage, Context _ctx) {
        this.detail = _detail;
        this.toggle = _toggle;
        this.switchImage = _switchImage;
        this.context = _ctx;
    }

    @Override
    public void onClick(View v) {

        // This check comes first, so under font type 3 tajweed can never end up on, even if it was
        // on before.
        if(this.detail.fontTypePrefs.getFontType() == 3) {
            toggle.setTajweedOn(false);
            switchImage.setImageDrawable(this.detail.getResources().getDrawable(R.drawable.switchoff));
            String g = this.detail.getResources().getString(R.string.dont_support_tajweed);
            Toast.makeText(context, g, Toast.LENGTH_SHORT).show();
        }
        else {
            if (toggle.isTajweedOn()) {
                toggle.setTajweedOn(false);
                switchImage.setImageDrawable(this.detail.getResources().getDrawable(R.drawable.switchoff));
                // Content is reloaded only after the flag changes, so the redraw reads the new
                // state.
                QuranSurahDetail.refreshContent(this.detail);
            } else {
                toggle.setTajweedOn(true);
                switchImage.setImageDrawable(this.detail.getResources().getDrawable(R.drawable.switchon));
                QuranSurahDetail.refreshContent(this.detail);
            }
        }
    }
}
