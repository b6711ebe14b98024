package dramerex;

import com.Selteria.v2.DuaAudioPlayer;
import com.ZalreLia.names.AudioPlayer;
import com.utils.tracker.TrackerV2Activity;
import com.PriteDex.DeferredActionRunnable3;

import app.daily.DailyAdLoader;

/**
 * kind picks the action and payload must be the type that case casts to. Kind 1 (the Hijri
 * calendar's gated action) does nothing. Kind 2 opens the manual adjustment from the prayer
 * settings.
 */
public final class PostedActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public PostedActionRunnable(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 2: {
                // The manual adjustment row of the prayer settings, once the ad is closed.
                new DeferredActionRunnable3(payload, 0).run();
                break;
            }
            case 3: {
                TrackerV2Activity activity = (TrackerV2Activity) payload;
                // Moves the prayer view one month back, then redraws.
                activity.prayerMonthOffset = activity.prayerMonthOffset - 1;
                activity.bindContent();
                break;
            }
            case 4: {
                // Audio focus was lost: the dua recitation pauses.
                ((DuaAudioPlayer) payload).pause();
                break;
            }
            case 6: {
                // Debounced after the last tap, and run once more after a finished round: the
                // counter's round and unsaved taps are saved.
                com.Lansalor.v2.LansalorCounterV2Activity counter =
                        (com.Lansalor.v2.LansalorCounterV2Activity) payload;
                if (counter.currentDhikr != null) {
                    counter.saveCurrentCount();
                }
                break;
            }
            case 8: {
                // A load that threw leaves the daily loader free to try again.
                ((DailyAdLoader) payload).loading = false;
                break;
            }
            case 11: {
                // Focus is back: playback paused by a transient loss carries on.
                AudioPlayer player = (AudioPlayer) payload;
                player.hasFocus = true;
                if (player.autoResume) {
                    player.autoResume = false;
                    player.resume();
                }
                break;
            }
            default:
                break;
        }
    }
}
