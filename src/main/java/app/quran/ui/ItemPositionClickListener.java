/*
 * Turns a click on a list item into an action on the host activity; the constructor fixes the
 * action code and the item position. onClick switches on the action code and casts the stored
 * activity to the screen that code belongs to, so each code needs that screen as its host or the
 * cast throws ClassCastException. Codes 0 to 2 handle a share-studio background pick, an adhan
 * preview and a Hajj step jump, and any other code switches the kind shown by the daily list.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.config.RemoteConfig;
import app.hajj.HajjProgressStore;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjCounterActivity;
import com.Zalbero.HajjStepActivity;
import com.PriteDex.SettingPrayerAdhan;
import com.Garvalix.CoverRenderer;
import com.Garvalix.QuranDialogs;
import com.Garvalix.QuranShareStudio;
import com.Melletix.v2.DailyAllDaysActivity;

public final class ItemPositionClickListener implements View.OnClickListener {
    public final int action;
    public final Activity activity;
    public final int position;

    public ItemPositionClickListener(Activity activity, int position, int action) {
        this.action = action;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                QuranShareStudio studio = (QuranShareStudio) this.activity;
                final int index = this.position;
                // A background inside the range CoverRenderer checks, which the studio cannot use
                // yet, is only previewed. cachedBg holds it for the redraw while bgIndex and the
                // saved preferences stay unchanged, and the return below skips the save path.
                if (CoverRenderer.isInRange(index) && !studio.hasBackgroundAccess()) {
                    studio.cachedBg = index;
                    studio.refreshPanel();
                    studio.renderPreview();
                    // The video option appears only when remote config enables rewarded ads and
                    // the purchase flag is false; if reading either throws, it stays false and the
                    // dialog gets a null label for that button.
                    boolean allowReward = false;
                    try {
                        allowReward = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
                    } catch (Throwable ignored) {
                    }
                    QuranDialogs.showIconHeaderDialog(
                            studio.theme,
                            studio,
                            0,
                            studio.getString(R.string.quran_share_pro_title),
                            studio.getString(R.string.quran_share_pro_body,
                                    studio.getString(QuranShareStudio.BG_NAME_IDS[index])),
                            null,
                            studio.getString(R.string.quran_unlock_pro),
                            new DeferredAction(studio, 0),
                            allowReward ? studio.getString(R.string.quran_unlock_video) : null,
                            new ShareStudioTask(studio, index),
                            new TaskRunnable2(studio, 0));
                    return;
                }
                // A free or unlocked background becomes the saved choice, and cachedBg goes back
                // to -1 so no preview overrides it.
                studio.bgIndex = index;
                studio.cachedBg = -1;
                studio.savePrefs();
                studio.refreshPanel();
                studio.renderPreview();
                break;
            case 1:
                SettingPrayerAdhan adhan = (SettingPrayerAdhan) this.activity;
                int itemId = this.position;
                String temp = SettingPrayerAdhan.adhanAudioDir;
                adhan.playAdhan(itemId);
                break;
            case 2:
                HajjCounterActivity counter = (HajjCounterActivity) this.activity;
                // The counter for the current mode is reset to zero before this screen is left.
                HajjProgressStore.saveCount(0, counter, counter.mode);
                Intent intent = new Intent(counter, HajjStepActivity.class);
                intent.putExtra("hajj_v2_guide", counter.guide);
                // Positions are shifted down by one for the step extra, so the item at position 3
                // opens step 2.
                intent.putExtra("hajj_v2_step", this.position - 1);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                counter.startActivity(intent);
                counter.finish();
                break;
            default:
                final DailyAllDaysActivity days = (DailyAllDaysActivity) this.activity;
                int kind = this.position;
                // Clicking the kind already shown does nothing, so content is rebuilt only on a
                // real change.
                if (kind != days.dailyKind) {
                    days.dailyKind = kind;
                    days.refreshContent();
                }
                break;
        }
    }
}
