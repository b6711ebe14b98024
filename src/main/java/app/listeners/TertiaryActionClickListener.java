/*
 * Runs one of eleven click actions chosen by kind, with the target cast to whatever each case
 * needs. Kind 4 builds a repeat-count choice dialog for dua playback from string resources. The
 * default opens language settings along a path that depends on a remote flag and on whether the
 * panel is in tablet layout. Kinds 0 to 9 have cases, and other values reach the default, which
 * expects a SettingsPanel.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;
import android.view.View;

import app.analytics.PrayerTrackerHelper;
import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.v2.DuaAudioPlayer;
import com.Selteria.v2.DuaReader;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Zalbero.HajjGuideView;
import com.Zalbero.HajjListActivity;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.location.LocationV2Activity;
import com.PriteDex.moon.MoonActivity;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;
import app.config.RemoteConfig;
import handlers.ChoiceClickListener;
import app.quran.ui.MultiTaskRunner;
import app.ramadan.listeners.TrackerStore;
import app.settings2.SettingsPanel;

public final class TertiaryActionClickListener implements View.OnClickListener {
    /**
     * Selects the case. Values other than 0 to 9 run the settings-language default.
     */
    public final int kind;
    public final Object target;

    /**
     * Takes the target first and the kind second.
     */
    public TertiaryActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which action is run on the target.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JourneyV2Activity activity = (JourneyV2Activity) target;
                int[] tileIcons = JourneyV2Activity.tileIcons;
                activity.getClass();
                // Launches the tracker with first argument 1 and source "journey".
                TrackerActivity.launch(1, activity, "journey");
                break;
            }
            case 1: {
                MyJourneyActivity activity = (MyJourneyActivity) target;
                int[] badgeCrestIcons = MyJourneyActivity.badgeCrestIcons;
                activity.getClass();
                // Launches the tracker with first argument 0 and source "journey".
                TrackerActivity.launch(0, activity, "journey");
                break;
            }
            case 2: {
                Runnable runnable = (Runnable) target;
                int textColor = TrackerActivity.textColor;
                runnable.run();
                break;
            }
            case 3: {
                BrivirenListActivity activity = (BrivirenListActivity) target;
                View panel = activity.reminderPanel;
                // Scrolls only when the reminder panel exists, and brings its top edge into view.
                if (panel != null) {
                    activity.scrollView.smoothScrollTo(0, panel.getTop());
                }
                break;
            }
            case 4: {
                DuaReader reader = (DuaReader) target;
                Activity activity = reader.activity;
                // The picked item reaches this MultiTaskRunner, variant 4 on the reader, through
                // ChoiceClickListener.
                MultiTaskRunner multiTaskRunner = new MultiTaskRunner(reader, 4);
                // Holds seven labels: six numbered repeat counts at indices 0 to 5 and a
                // keep-playing entry at index 6.
                String[] ss = {
                        activity.getString(R.string.str0time),
                        activity.getString(R.string.str1time),
                        activity.getString(R.string.str2time),
                        activity.getString(R.string.str3time),
                        activity.getString(R.string.str4time),
                        activity.getString(R.string.str5time),
                        activity.getString(R.string.strkeep_play),
                };
                // Only the numbered entries are converted; the last one is plain text.
                for (int i = 0; i < 6; i++) {
                    ss[i] = TrackerStore.toLocalDigits(ss[i]);
                }
                try {
                    // Preselects the stored repeat preference. Any failure while building or
                    // showing the dialog is logged under the tag "DuaReaderSheets" instead of
                    // being thrown.
                    new AlertDialog.Builder(activity)
                            .setTitle(activity.getString(R.string.str_Repeat_Duas))
                            .setSingleChoiceItems(ss, DuaAudioPlayer.getRepeatPreference(activity),
                                    new ChoiceClickListener(activity, multiTaskRunner))
                            .show();
                } catch (Throwable e) {
                    Log.e("DuaReaderSheets", "repeat", e);
                }
                break;
            }
            case 5: {
                ((DuaTableActivity) target).panes.showTextSizeDialog();
                break;
            }
            case 6: {
                HajjGuideView guide = ((HajjListActivity) target).player;
                // Does nothing while the guide player is null.
                if (guide != null) {
                    guide.showTextSizeDialog();
                }
                break;
            }
            case 7: {
                MosqueFinderActivity activity = (MosqueFinderActivity) target;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                activity.showSearchSheet();
                break;
            }
            case 8: {
                ((LocationV2Activity) target).searchField.setText("");
                break;
            }
            case 9: {
                MoonActivity activity = (MoonActivity) target;
                int zero = MoonActivity.ZERO;
                // Resets the moon offset to 0.
                activity.setOffset(0);
                break;
            }
            default: {
                SettingsPanel panel = (SettingsPanel) target;
                // Starts as true, so if reading the remote flag throws, the language path below
                // still runs.
                boolean languageEnabled = true;
                try {
                    languageEnabled = RemoteConfig.getBoolean("language_v2", true);
                } catch (Exception e) {
                    // keeps the default
                }
                // With "language_v2" off, tapping settings row 1 is the fallback, and no event is
                // logged.
                if (!languageEnabled) {
                    panel.performRowClick(1);
                } else {
                    PrayerTrackerHelper.logEvent(panel.activity.getApplicationContext(), "AND_Settings_Language");
                    // Tablets switch straight to section 7. Phones go through runAfterInterstitial
                    // with variant 8 of the deferred action on the panel.
                    if (panel.isTablet) {
                        panel.selectSection(7);
                    } else {
                        panel.runAfterInterstitial(
                                new androidx.credentials.playservices.controllers.CreatePublicKeyCredential.a_2(
                                        panel, 8));
                    }
                }
                break;
            }
        }
    }
}
