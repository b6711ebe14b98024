/*
 * A single Runnable that dispatches on its kind to one of many small UI or housekeeping actions,
 * casting the stored target to the type that kind expects. Callers must pair each kind with the
 * matching target type, or the cast throws ClassCastException. Kinds 8 and 10, negative kinds and
 * every kind above 11 fall to the default, which resets a names counter. Kinds 0, 1 and 11 return
 * straight from the switch, while the others break out of it.
 */
package app.quran.ui;

import dramerex.ScreenActionRunnable;
import dramerex.JoinAndWarn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.ZalreLia.names.NamesCounterView;
import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranAudioSession;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Mirefen.mirefenCalculationSave;
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest;

import app.account.AccountUtils;
import app.backup.CloudBackup;
import app.dua.DuaTaskCallback;
import app.names.ui.NativeAdHolder;
import app.names.ui.NativeAdLoadCallback;
import app.names.ui.UiHelper;
import app.settings2.SettingsPanel;
import app.settings3.LansalorPrefs;

import java.net.HttpURLConnection;
import java.util.Collections;

public final class MultiTaskRunner implements Runnable {
    public final int kind;
    public final Object target;

    public MultiTaskRunner(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            // Kind 0 asks the audio session to update its media state; kind 1 closes the HTTP
            // connection.
            case 0:
                ((QuranAudioSession) this.target).updateMediaState();
                return;
            case 1:
                ((HttpURLConnection) this.target).disconnect();
                return;
            // Kinds 2 and 3 show the same ads-failed toast, using the activity itself or the
            // activity held by the callback.
            case 2:
                CardStudioActivity s = (CardStudioActivity) target;
                Toast.makeText(s, s.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT).show();
                break;
            case 3:
                DuaTaskCallback d = (DuaTaskCallback) target;
                Toast.makeText(d.activity, d.activity.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT).show();
                break;
            case 4:
                DuaReader r = (DuaReader) target;
                DuaAudioPlayer player = r.player;
                int repeat = DuaAudioPlayer.getRepeatPreference(player.context);
                // A stored repeat preference of 6 becomes -1 in the player; every other value is
                // used directly as the repeat count.
                player.repeatCount = repeat == 6 ? -1 : repeat;
                r.updateAudioLabels();
                break;
            case 5:
                LansalorCounterV2Activity t = (LansalorCounterV2Activity) target;
                int mode = LansalorPrefs.volumeMode;
                // Cycles the volume mode 1 to 2 to 3 and back to 1; any other stored value
                // restarts the cycle at 1. The string preference and the static copy are both
                // updated before updateUi runs, so both hold the new mode.
                int newMode = mode == 1 ? 2 : (mode == 2 ? 3 : 1);
                LansalorPrefs.setString("volumemode", String.valueOf(newMode));
                LansalorPrefs.volumeMode = newMode;
                t.updateUi();
                break;
            case 6:
                TextView tv = (TextView) target;
                try {
                    // Caps the lines to what fits the padded height. A 100px view with 10px top
                    // and 10px bottom padding and 24px lines gives 80/24 = 3 lines, which is
                    // applied only if the text has more than 3 lines. A zero size before layout
                    // skips the cap.
                    int availableH = tv.getHeight() - tv.getPaddingTop() - tv.getPaddingBottom();
                    int lineH = tv.getLineHeight();
                    if (availableH > 0 && lineH > 0) {
                        int maxLines = Math.max(1, availableH / lineH);
                        if (maxLines < tv.getLineCount()) tv.setMaxLines(maxLines);
                    }
                } catch (Exception ignored) {
                }
                break;
            case 7:
                // Kind 7 starts mirefenCalculationSave from the given activity.
                Activity a = (Activity) target;
                a.startActivity(new Intent(a, mirefenCalculationSave.class));
                break;
            case 9:
                SettingsPanel panel = (SettingsPanel) this.target;
                android.content.Context ctx = panel.activity;
                android.content.SharedPreferences complete = CloudBackup.prefs(ctx);
                // Flips the daily flag, treating a missing value as on, and logs the Off event
                // when it was on before the flip. commit() writes synchronously, so the write is
                // done before the panel refreshes.
                boolean on = complete.getBoolean("daily_on", true);
                ctx.getApplicationContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                        .edit().putBoolean("daily_on", !on).commit();
                AccountUtils.logEvent(ctx, on ? "AND_Account_Daily_Off" : "AND_Account_Daily_On");
                panel.refreshOnResume();
                break;
            case 11:
                NativeAdHolder h = (NativeAdHolder) this.target;
                try {
                    // The AdChoices icon goes top-left in right-to-left layouts and top-right
                    // otherwise. Load results arrive through a NativeAdLoadCallback bound to this
                    // holder.
                    boolean rtl = UiHelper.isRtl();
                    NativeAdRequest request = (new NativeAdRequest.Builder(
                            com.google.android.gms.common.internal.w_2.h(h.context),
                            Collections.singletonList(NativeAd.NativeAdType.NATIVE)))
                            .setAdChoicesPlacement(rtl ? AdChoicesPlacement.TOP_LEFT : AdChoicesPlacement.TOP_RIGHT)
                            .build();
                    NativeAdLoader.load(request, new NativeAdLoadCallback(h));
                } catch (Throwable e) {
                    // If building or starting the request throws, the error is logged under the
                    // NamesAds tag and a kind 10 action is posted to the holder's handler rather
                    // than run inline.
                    JoinAndWarn.warn("load threw: ", e, "NamesAds");
                    h.handler.post(new ScreenActionRunnable(h, 10));
                }

                return;
            default:
                // Default kind: sets the counter back to zero and redraws it.
                NamesCounterView v = (NamesCounterView) target;
                v.count = 0;
                v.updateDisplay();
                break;
        }
    }
}
