/*
 * Toggles the tajweed setting from a switch icon, keeping the stored flag, the icon and the
 * displayed pages in step. Script type 3 always forces tajweed off, shows the switch as off and
 * explains with a toast, without refreshing pages. For other scripts each click flips the flag,
 * swaps the icon and calls BookViewQuran.refreshPages, so pages redraw with the new setting.
 */
package app.settings;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.utils.BookViewQuran;

/**
 * OnClickListener for tajweed setting.
 */
public final class TajweedToggleListener implements View.OnClickListener {
    public final BookViewQuran quranView;
    public final PlaybackState tajweedSetting;
    public final ImageView switchImage;
    /**
     * Receives a BookViewQuran in the constructor and is used only as the Context for the toast.
     */
    public final Context context;

    public TajweedToggleListener(BookViewQuran quranView, PlaybackState tajweedSetting, ImageView switchImage, BookViewQuran context) {
        this.quranView = quranView;
        this.tajweedSetting = tajweedSetting;
        this.switchImage = switchImage;
        this.context = context;
    }

    /**
     * Covers the deprecated single-argument Resources.getDrawable calls below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public final void onClick(View view) {
        BookViewQuran quranView = this.quranView;

        // Tajweed is not supported for this type, so it is forced off.
        if (quranView.quranSettings.getScriptType() == 3) {
            this.tajweedSetting.setTajweedOn(false);
            this.switchImage.setImageDrawable(quranView.getResources().getDrawable(R.drawable.switchoff));
            String message = quranView.getResources().getString(R.string.dont_support_tajweed);
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        } else if (this.tajweedSetting.isTajweedOn()) {
            // From on to off.
            this.tajweedSetting.setTajweedOn(false);
            this.switchImage.setImageDrawable(quranView.getResources().getDrawable(R.drawable.switchoff));
            BookViewQuran.refreshPages(quranView);
        } else {
            // From off to on.
            this.tajweedSetting.setTajweedOn(true);
            this.switchImage.setImageDrawable(quranView.getResources().getDrawable(R.drawable.switchon));
            BookViewQuran.refreshPages(quranView);
        }
    }
}
