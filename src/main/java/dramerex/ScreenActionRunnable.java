package dramerex;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.Garvalix.Quranview;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjGuideView;
import com.google.firebase.firestore.DocumentReference;
import com.utils.BookViewQuran;
import com.utils.tracker.TrackerV2Activity;

import java.util.HashMap;
import java.util.Map;

import app.account.AccountUtils;
import app.account.EmailSwitchSuccessListener;
import app.hajj.HajjProgressStore;
import app.listeners.DialogClickListener;
import app.home.HomeAdapter;
import app.lansalor.LansalorStore;
import app.names.ui.NativeAdHolder;
import app.qibla.ui.CityLookupCallback;
import app.settings2.SettingsPanel;

/**
 * kind picks the action and payload must be the type that case casts to. Kind 6 (a hero card
 * action of OfferClickListener) does nothing.
 */
public final class ScreenActionRunnable implements Runnable {
    public final int kind;
    public final Object payload;

    public ScreenActionRunnable(Object payload, int kind) {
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
            case 2: {
                // The guide page was scrolled to its end: an unread step is marked read by the
                // mark-read button's own listener, which also updates the host's progress.
                HajjGuideView guide = ((HajjGuideView.JsBridge) payload).guide;
                if (!HajjProgressStore.isRead(guide.activity, guide.guideId, guide.currentIndex)) {
                    new DialogClickListener(guide, guide.guideId, (HajjGuideView.GuideListener) guide.listener)
                            .onClick(guide.markReadButton);
                }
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
                // The continue-reading card resumes the saved position, else opens the Quran hub.
                Intent lastRead = app.quran.ui.LastRead.getLastReadIntent(adapter.context);
                adapter.context.startActivity(lastRead != null ? lastRead : new Intent(adapter.context, Quranview.class));
                break;
            }
            case 7: {
                // The rewarded ad failed to show, so the dial stays locked.
                CityLookupCallback callback = (CityLookupCallback) payload;
                Toast.makeText(callback.activity, callback.activity.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT).show();
                break;
            }
            case 8: {
                // The e-mail switch flips the opt-in. An unconfirmed user keeps it on the device
                // until confirmation, where loadAccount reads it; otherwise it is written to the
                // user's document and, once stored, cached and shown.
                SettingsPanel panel = (SettingsPanel) payload;
                boolean on = !Boolean.TRUE.equals(panel.emailOptIn);
                AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
                DocumentReference doc = AccountUtils.userDocRef();
                if (user == null || doc == null) break;
                if (!user.verified) {
                    AccountUtils.saveVerifyOptIn(panel.activity, on);
                    new InputResultCallback(panel).onOptInLoaded(on);
                    break;
                }
                Map<String, Object> fields = new HashMap<>();
                fields.put("marketing_opt_in", on);
                if (on) fields.put("opt_in_at", qf.j_2.a);
                doc.i(fields, qf.s_2.c).addOnSuccessListener(new EmailSwitchSuccessListener(panel.activity,
                        user.uid, on, status -> new InputResultCallback(panel).onOptInLoaded(on)));
                break;
            }
            case 9: {
                // Auto-scroll turned the page: the next page is read from its top.
                ((BookViewQuran) payload).scrollView.scrollTo(0, 0);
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
