/*
 * Handles a tap on one aya row of the surah detail list and chooses one of three actions. If
 * ThemeUtils.isNightTheme reports true for the surah number and the adapter has a context, the tap
 * only hides the activity's overlay. When reader V2 is enabled, it reads the row's current data
 * and playback state and passes them to AudioFocusManager.handleVersesTap. Otherwise it opens the
 * ayah actions for the aya captured at construction.
 */
package app.audio.download;

import app.quran.ui.AudioFocusManager;
import app.quran.ui.ThemeUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

public final class AyaClickListener implements View.OnClickListener {
    public final SurahDetailAdapter owner;
    public final int surahNo;
    public final int aya;
    public final SurahDetailAdapter.RowViewHolder rowHolder;

    public AyaClickListener(SurahDetailAdapter owner, int surahNo, SurahDetailAdapter.RowViewHolder rowHolder, int aya) {
        this.owner = owner;
        this.surahNo = surahNo;
        this.rowHolder = rowHolder;
        this.aya = aya;
    }

    @Override
    public final void onClick(View v) {
        // The early return needs a non-null context: with no context, the tap falls through to the
        // checks below.
        if (ThemeUtils.isNightTheme(surahNo)) {
            QuranSurahDetail ctx = owner.context;
            if (ctx != null) {
                if (ctx.overlayController != null) ctx.overlayController.hideOverlay();
                return;
            }
        }

        if (ThemeUtils.isReaderV2Enabled()) {
            var context = owner.context;
            try {
                // The position is read at click time, not at bind time, so a recycled or shifted
                // row still resolves to the item it now shows.
                int idx = rowHolder.getAdapterPosition();
                // A negative index comes back for a holder no longer bound to a row, so this guard
                // ends the tap quietly instead of throwing.
                if (idx < 0 || idx >= SurahDetailAdapter.items.size() || context == null) return;

                var item = SurahDetailAdapter.items.get(idx);
                // String.valueOf plus trim parses the same way whether the field holds a number or
                // padded text; a non-numeric value throws into the catch below.
                var surah = Integer.parseInt(String.valueOf(item.surahNumber).trim());
                var ayaNo = Integer.parseInt(String.valueOf(item.ayaNumber).trim());

                var tv = rowHolder.translationText;
                var density = owner.touchX;
                var size = owner.touchY;
                SharedPreferences prefs = context.getSharedPreferences("font_preferences", Context.MODE_PRIVATE);
                context.getResources().getString(R.string.fonttype_me_quran);
                context.getResources().getString(R.string.fonttype_indo_pak);
                context.getResources().getString(R.string.fonttype_uthmani);
                // The stored font type defaults to 3, and only a value of 1 turns on the big font
                // flag.
                var fonts = prefs.getInt("font_type", 3);

                boolean useBigFont = fonts == 1;

                // the adapter's own player takes precedence; the activity's player is only checked if it is idle
                boolean isPlaying = false;
                try { if (owner.mediaPlayer != null && owner.mediaPlayer.isPlaying()) isPlaying = true; } catch (Throwable ignored) {}
                if (!isPlaying) {
                    try { if (QuranSurahDetail.mediaPlayer != null && QuranSurahDetail.mediaPlayer.isPlaying()) isPlaying = true; } catch (Throwable ignored) {}
                }

                AudioFocusManager.handleVersesTap(context, tv, density, size, surah, ayaNo, useBigFont, isPlaying, new SelectionForwarder(owner), true);
                return;
            } catch (Throwable ignored) {
                return;
            }
        }

        // default action: show the ayah menu
        app.audio.download.SurahDetailAdapter.showAyahActions(owner, aya, rowHolder);
    }
}
