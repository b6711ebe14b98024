/*
 * Copies the state of the reader's existing audio controls into a separate player panel: title,
 * reciter, speed, play/pause icon, prev/next availability, a repeat badge and a progress bar.
 * refreshPlayer reads the host activity's views and playerState and writes the panel views.
 * refreshTask reruns it every 400 ms on the main looper while the audio panel is visible and the
 * activity is not finishing. bindClick forwards taps on panel buttons to the original buttons.
 * Numbers are rendered in the script selected by PrayerSettings.languageType.
 */
package app.quran.ui;

import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranAudioSession;
import com.utils.BookViewQuran;

import app.settings3.AudioPlayer;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

import app.format2.ReminderUtils;

import java.util.Locale;

public final class AudioPanelController {
    public final BookViewQuran host;
    public final BookViewQuran.PlayerState playerState;
    public final View root;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * refreshTask sets this back to false when it stops reposting itself.
     */
    public boolean scheduled;
    public final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends here and is not reposted, so it stays stopped until something posts
            // refreshTask again.
            if (!isAudioVisible() || host.isFinishing()) {
                scheduled = false;
                return;
            }
            refreshPlayer();
            // The same Runnable is reposted, giving one refresh every 400 ms while the panel stays
            // visible.
            handler.postDelayed(this, 400L);
        }
    };

    public AudioPanelController(BookViewQuran host, BookViewQuran.PlayerState playerState, View root) {
        this.host = host;
        this.playerState = playerState;
        this.root = root;
    }

    /**
     * languageType 1 gives Arabic-Indic digits, 8 and 9 are passed on as the script id, and 4
     * gives Bengali digits. Any other value gives plain decimal, so 12 becomes "12".
     */
    public static String formatNumber(int n) {
        int lt = PrayerSettings.languageType;
        if (lt == 1) return ReminderUtils.formatArabicIndic(n);
        if (lt == 8 || lt == 9) return ReminderUtils.formatNumberInScript(n, lt);
        if (lt == 4) return ReminderUtils.toBengaliDigits(n);
        return String.valueOf(n);
    }

    /**
     * Only the text after the last colon is parsed. For example "Al-Fatiha: 7" becomes "Al-Fatiha
     * : " plus formatNumber(7), wrapped for right-to-left display. With no colon, or a non-integer
     * tail, the text is returned unchanged. Null gives "".
     */
    public static String formatTitle(String raw) {
        if (raw == null) return "";
        int colon = raw.lastIndexOf(':');
        if (colon >= 0) {
            try {
                int num = Integer.parseInt(raw.substring(colon + 1).trim());
                raw = ReminderUtils.wrapRtl(raw.substring(0, colon).trim() + " : " + formatNumber(num));
            } catch (NumberFormatException ignored) {}
        }
        return raw;
    }

    /**
     * Returns false when the audio layout is not in the hierarchy, which also stops refreshTask.
     */
    public final boolean isAudioVisible() {
        View audio = host.findViewById(R.id.relative_audio);
        return audio != null && audio.getVisibility() == View.VISIBLE;
    }

    public final void updateProgressBar() {
        View track = host.findViewById(R.id.vPpTrack);
        View progress = host.findViewById(R.id.vPpProgress);
        if (track != null && progress != null) {
            // pos[0] is the current position, pos[1] the duration
            long[] pos = isAudioVisible() ? QuranAudioSession.getProgress(AudioPlayer.mediaPlayer) : null;
            int width = 0;
            int total = track.getWidth();

            // The bar width stays 0 when there is no progress, the duration is 0 or the track has
            // not been laid out yet. Example: a 300 px track at 30000 of 120000 gives a fraction
            // of 0.25 and a width of 75.
            if (pos != null && pos.length >= 2 && pos[1] > 0 && total > 0) {
                // The fraction is clamped to 0..1, so a position past the duration fills the track
                // and never overflows it.
                float fraction = Math.max(0f, Math.min(1f, (float) pos[0] / (float) pos[1]));
                width = Math.round(total * fraction);
            }

            ViewGroup.LayoutParams layoutParams = progress.getLayoutParams();
            // requestLayout runs only when the width actually changes, so idle ticks cost no
            // layout pass.
            if (layoutParams.width != width) {
                layoutParams.width = width;
                progress.requestLayout();
            }
        }
    }

    /**
     * The panel button mirrors the original button's clickable flag as its enabled state, and is
     * shown at 40% alpha when disabled. Nothing happens if either view is missing.
     */
    public final void syncButtonState(int newControl, int itemId) {
        View newBtn = host.findViewById(newControl);
        View oldBtn = host.findViewById(itemId);
        if (newBtn != null && oldBtn != null) {
            boolean enabled = oldBtn.isClickable();
            newBtn.setEnabled(enabled);
            newBtn.setAlpha(enabled ? 1f : 0.4f);
        }
    }

    /**
     * The original button is looked up at click time, not bind time. It is clicked only if
     * currently clickable. The panel is refreshed in every case so it reflects the result
     * immediately.
     */
    public final void bindClick(int newControl, final int itemId) {
        View newBtn = host.findViewById(newControl);
        if (newBtn == null) return;
        newBtn.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                View oldBtn = host.findViewById(itemId);
                if (oldBtn != null && oldBtn.isClickable()) oldBtn.performClick();
                refreshPlayer();
            }
        });
    }

    /**
     * A null text is treated as "". setText is skipped when the content already matches, so the
     * 400 ms loop does not reset unchanged views.
     */
    public final void setTextSafe(int viewId, String text) {
        TextView view = (TextView) host.findViewById(viewId);
        if (text == null) text = "";
        if (view != null && (view.getText() == null || !text.contentEquals(view.getText()))) {
            view.setText(text);
        }
    }

    public final void tintImage(int viewId, int color) {
        ImageView view = (ImageView) host.findViewById(viewId);
        if (view != null) view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public final void refreshPlayer() {
        // Any RuntimeException below, such as a failed view cast or a null bookView, is swallowed.
        // The rest of this refresh, including the progress bar, is then skipped until the next
        // tick.
        try {
            // Keep the old repeater row hidden
            View oldRepeater = host.findViewById(R.id.linear_repeater);
            if (oldRepeater != null && oldRepeater.getVisibility() != View.GONE) {
                oldRepeater.setVisibility(View.GONE);
            }

            // Title
            String title = "";
            // The title falls back to "" when the sura label or its text is missing.
            if (playerState.bookView.suraLabel != null && playerState.bookView.suraLabel.getText() != null)
                title = playerState.bookView.suraLabel.getText().toString();
            setTextSafe(R.id.tvPpTitle, formatTitle(title));

            // Reciter
            String reciter = playerState.getReciterName();
            setTextSafe(R.id.tvPpReciter, reciter);
            // The avatar shows the first UTF-16 unit of the reciter name, upper-cased with
            // Locale.US, or "" for a null or empty name.
            String initial = (reciter != null && !reciter.isEmpty())
                    ? reciter.substring(0, 1).toUpperCase(Locale.US) : "";
            setTextSafe(R.id.tvPpAvatar, initial);

            // Speed (copied from the speed label)
            TextView speedSrc = (TextView) host.findViewById(R.id.text_Increase_speed);
            if (speedSrc != null && speedSrc.getText() != null)
                setTextSafe(R.id.tvPpSpeed, ReminderUtils.wrapLtr(speedSrc.getText().toString()));

            // Play/pause icon; the tag avoids setting the same drawable again
            ImageView playIcon = (ImageView) host.findViewById(R.id.imgPpPlay);
            if (playIcon != null) {
                // While paused the play icon is shown, otherwise the pause icon.
                int iconRes = playerState.bookView.isPaused ? R.drawable.ic_quran_play_fill : R.drawable.ic_quran_pause_fill;
                Object tag = playIcon.getTag();
                if (!(tag instanceof Integer) || ((Integer) tag).intValue() != iconRes) {
                    playIcon.setImageResource(iconRes);
                    playIcon.setTag(Integer.valueOf(iconRes));
                }
            }

            // Prev/next follow the source buttons
            syncButtonState(R.id.rlPpPrev, R.id.prev_play_fast);
            syncButtonState(R.id.rlPpNext, R.id.next_play_fast);

            // Repeat chip: visible only when repeat is enabled
            int count = QuranSettings.ayahRepeatCount;
            // Any count of 0 or less hides both the icon and the badge. A count of 3 shows
            // formatNumber(3) followed by "×".
            boolean on = count > 0;
            View repeatIcon = host.findViewById(R.id.imgPpRepeat);
            if (repeatIcon != null) repeatIcon.setVisibility(on ? View.VISIBLE : View.GONE);

            TextView repeatBadge = (TextView) host.findViewById(R.id.tvPpRepeat);
            if (repeatBadge != null) {
                repeatBadge.setVisibility(on ? View.VISIBLE : View.GONE);
                // The text is written only when repeat is on, so a hidden badge keeps its last
                // text.
                if (on) repeatBadge.setText(ReminderUtils.wrapLtr(formatNumber(count) + "\u00d7"));
            }

            updateProgressBar();
        } catch (RuntimeException ignored) {}
    }
}
