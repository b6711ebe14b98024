/*
 * Applies a font choice from the option list on the surah detail screen. The chosen name is mapped
 * to a font type, saved under "font_type", and the preferences object on detail is rebuilt. The
 * stored value then decides whether the layout is enabled and which switch image it shows, before
 * the font label and content are refreshed.
 */
package app.quran.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;
import com.utils.OptionSelectAdapter;

import java.util.ArrayList;

import app.settings.FontTypePreferences;
import app.settings.PlaybackState;

public final class FontTypeChangeListener implements OptionSelectAdapter.OptionSelectListener {

    private final QuranSurahDetail detail;
    private final PlaybackState tajweed;
    private final ImageView switchImage;
    private final Context context;
    /**
     * Font names in the same order as the option list, so an option index picks its name here.
     */
    private final ArrayList fontNames;
    private final LinearLayout layout;

    public FontTypeChangeListener(QuranSurahDetail detail,
                                  PlaybackState tajweed,
                                  ImageView switchImage,
                                  Context context,
                                  ArrayList fontNames,
                                  LinearLayout layout) {
        this.detail = detail;
        this.tajweed = tajweed;
        this.switchImage = switchImage;
        this.context = context;
        this.fontNames = fontNames;
        this.layout = layout;
    }

    @Override
    public void onItemSelected(int index) {
        // Picking option 2 while tajweed is on switches tajweed off and shows a toast first; the
        // font change then goes ahead.
        if (tajweed.isTajweedOn() && index == 2) {
            tajweed.setTajweedOn(false);
            switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchoff));
            Toast.makeText(context, detail.getResources().getString(R.string.dont_support_tajweed), Toast.LENGTH_SHORT).show();
        }

        String selectedName = (String) fontNames.get(index);
        int fontType = detail.fontType = detail.fontTypePrefs.getFontTypeFromName(context, selectedName);

        SharedPreferences.Editor editor = detail.fontTypePrefs.prefs.edit();
        editor.putInt("font_type", fontType);
        editor.apply();

        detail.fontTypePrefs = new FontTypePreferences(context);
        // The branch below follows this value read back from the rebuilt preferences rather than
        // the fontType computed above.
        int updatedFont = detail.fontTypePrefs.getFontType();

        // Font type 3 dims the layout to half alpha and makes it neither enabled nor clickable,
        // with the switch image shown as off; the tajweed flag is left as it is.
        if (updatedFont == 3) {
            switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchoff));
            layout.setEnabled(false);
            layout.setClickable(false);
            layout.setAlpha(0.5f);
        } else {
            layout.setAlpha(1.0f);
            layout.setEnabled(true);
            layout.setClickable(true);

            if (tajweed.isTajweedOn()) {
                switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchon));
            } else {
                switchImage.setImageDrawable(detail.getResources().getDrawable(R.drawable.switchoff));
            }
        }

        detail.fontStyleNameText.setText(detail.fontTypePrefs.getFontName(detail));
        QuranSurahDetail.refreshContent(detail);
    }
}
