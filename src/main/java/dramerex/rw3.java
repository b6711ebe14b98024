package dramerex;

import android.content.Intent;
import android.content.SharedPreferences;

import com.Garvalix.Quranview;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.utils.tracker.TrackerV2Activity;

import app.home.HomeAdapter;
import app.lansalor.LansalorStore;
import app.names.ui.NativeAdHolder;

/**
 * kind picks the action and payload must be the type that case casts to. Kinds 2, 6, 7, 8 and 9
 * are not handled here.
 */
public final class rw3 implements Runnable {
    public final int kind;
    public final Object payload;

    public rw3(Object payload, int kind) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                TrackerV2Activity activity = (TrackerV2Activity) payload;
                // Moves the prayer view one month forward, then redraws.
                activity.prayerMonthOffset = activity.prayerMonthOffset + 1;
                activity.bindContent();
                break;
            }
            case 3: {
                LansalorCounterV2Activity activity = (LansalorCounterV2Activity) payload;
                // Flips the stored keep-screen-on choice, applies it and redraws the buttons.
                SharedPreferences prefs = LansalorStore.getPrefs(activity);
                boolean screenOn = prefs.getBoolean("screen_on", false);
                prefs.edit().putBoolean("screen_on", !screenOn).apply();
                activity.applyKeepScreenOn();
                activity.updateUi();
                break;
            }
            case 5: {
                HomeAdapter adapter = (HomeAdapter) payload;
                adapter.context.startActivity(new Intent(adapter.context, Quranview.class));
                break;
            }
            case 10: {
                // A load that threw leaves the holder free to try again.
                ((NativeAdHolder) payload).loading = false;
                break;
            }
            default:
                break;
        }
    }
}
