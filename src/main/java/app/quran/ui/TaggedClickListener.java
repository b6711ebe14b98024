/*
 * Handles clicks for many unrelated screens by switching on an integer kind and casting the stored
 * target to the type that kind expects. Most kinds close a screen, go back, or open another screen
 * or picker; kind 2 steps through a reading plan, kind 11 toggles a name's audio, and any kind not
 * listed, including 1 and 6, counts a tap on the names counter. A target whose type does not match
 * its kind fails with ClassCastException at the cast.
 */
package app.quran.ui;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;

import nj.AnimationEndAction;
import app.host.BaseFragment;
import app.listeners.MyDayPromoHelper;
import app.settings3.LocationHelper;
import app.settings3.QuranSettings;
import app.settings3.LansalorPrefs;

import com.ZalreLia.Allahname.AudioPlayerService;
import com.ZalreLia.Allahname.NamesDatabaseLoader;
import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.v2.NamePagerActivity;
import com.ZalreLia.v2.NamesAboutActivity;
import com.ZalreLia.names.NamesCounterView;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.OnboardingWidgetFragment;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Garvalix.KhatamDialogs;
import com.Garvalix.QuranAboutActivity;
import com.Obritra.RamadanContent;
import com.LansalorCounter;
import com.Mirefen.mirefenCalculationSave;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.myday.JourneyV2Activity;

import java.io.IOException;
import java.util.ArrayList;

import app.settings2.SettingsPanel;

public final class TaggedClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public TaggedClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((QuranAboutActivity) target).finish();
                return;
            case 2:
                {
                    JourneyV2Activity activity = (JourneyV2Activity) target;
                    // The plan chooser comes first, then the finished dialog when the plan is
                    // complete, and only then the reading intent. Both dialogs get the same
                    // follow-up action.
                    if (!KhatamPlan.hasValidDays(activity)) {
                        KhatamDialogs.showKhatamChooser(activity, new UiActionTask(activity, 1));
                    } else if (KhatamPlan.isComplete(activity)) {
                        KhatamDialogs.showKhatamFinished(activity, new UiActionTask(activity, 1));
                    } else {
                        Intent intent = KhatamPlan.getReadingIntent(activity);
                        // A null intent leaves the click with no effect.
                        if (intent != null) {
                            activity.startActivity(intent);
                        }
                    }
                    return;
                }
            case 3:
                {
                    BaseFragment fragment = (OnboardingWidgetFragment) target;
                    // The analytics event is wrapped so a failure there still lets the widget pin
                    // prompt run.
                    try {
                        FirebaseAnalytics.getInstance(fragment.requireContext().getApplicationContext())
                                .a("AND_MyDay_Widget_Onboarding_Add", null);
                    } catch (Throwable ignored) {
                    }
                    MyDayPromoHelper.promptWidgetPin(fragment.requireActivity());
                    return;
                }
            case 4:
                {
                    PrayerSettingsActivity activity = (PrayerSettingsActivity) target;
                    // Location is detected only with permission. Otherwise the permission request
                    // is made, and a grant detects it then.
                    if (LocationHelper.hasLocationPermission(activity)) {
                        activity.detectLocation();
                    } else {
                        activity.requestLocationPermission(activity::detectLocation);
                    }
                    return;
                }
            case 5:
                ((RamadanContent) target).openActivity(mirefenCalculationSave.class);
                return;
            case 7:
                {
                    MosqueFinderActivity activity = (MosqueFinderActivity) target;
                    activity.cityPickerRequested = true;
                    LocationHelper.showLocationScreen(activity);
                    return;
                }
            case 8:
                ((DateConverterV2Activity) target).finish();
                return;
            case 9:
                ((AnimationEndAction) target).run();
                return;
            case 10:
                {
                    QiblaV2Activity activity = (QiblaV2Activity) target;
                    // A failure to show the location screen is logged under the QiblaV2 tag
                    // instead of ending the click with an exception.
                    try {
                        LocationHelper.showLocationScreen(activity);
                    } catch (Throwable e) {
                        Log.e("QiblaV2", "city picker", e);
                    }
                    return;
                }
            case 11:
                {
                    LansalorCounter counter = (LansalorCounter) target;
                    // tag "1" means the play button is showing; "2" means audio is playing
                    if (counter.playAudioIcon.getTag().equals("1")) {
                        int playCount = QuranSettings.babyNameCount;
                        // The value written is babyNameCount plus one, and only while
                        // babyNameCount is below 2, so the stored number goes 0 to 1 to 2 and then
                        // stops changing.
                        if (playCount < 2) {
                            QuranSettings.putString("playbabynamecount", String.valueOf(playCount + 1));
                            // commit writes the change synchronously before returning.
                            QuranSettings.prefsEditor.commit();
                        }
                        try {
                            ArrayList names = NamesDatabaseLoader.displayedNames;
                            if (names != null) {
                                int position = counter.index;
                                // An out-of-range position skips playback instead of throwing. The
                                // asset opened is entry.audioName plus ".aac".
                                if (position >= 0 && position < names.size()) {
                                    // The entry is read at counter.index, the same index just
                                    // range-checked.
                                    NamesList.NameEntry entry =
                                            NamesDatabaseLoader.displayedNames.get(counter.index);
                                    AudioPlayerService.play(counter.getAssets().openFd(entry.audioName + ".aac"),
                                            Boolean.TRUE, counter.index);
                                }
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The tag becomes "2" and the icon shows pause even when playback was
                        // skipped or the asset could not be opened.
                        counter.playAudioIcon.setTag("2");
                        counter.playAudioIcon.setImageResource(R.drawable.icon_pauseblack);
                    } else {
                        // Any tag other than "1" stops playback and hands the icon to
                        // resetPlayIcon.
                        AudioPlayerService.stopPlayback();
                        counter.resetPlayIcon();
                    }
                    return;
                }
            case 12:
                ((SettingsPanel) target).activity.onBackPressed();
                return;
            case 13:
                ((NamePagerActivity) target).scheduleAutoScroll();
                return;
            case 14:
                ((NamesAboutActivity) target).finish();
                return;
            default:
                {
                    NamesCounterView counterView = (NamesCounterView) target;
                    LansalorCounter activity = counterView.host;
                    // Reaching the target wraps the count: with a target of 33, the tap after the
                    // 33rd first resets to 0 and refreshes, then counts 1; >= also catches a count
                    // already past the target.
                    if (counterView.count >= counterView.target) {
                        counterView.count = 0;
                        counterView.updateDisplay();
                    }
                    counterView.count++;
                    // feedback mode 1 plays a click sound, 2 vibrates on every count
                    if (LansalorPrefs.volumeMode == 1) {
                        // Any failure in sound playback is ignored, so the vibration and display
                        // update below still run.
                        try {
                            // The player and asset descriptor are created on first use and kept on
                            // the view, so later taps reuse them.
                            if (counterView.clickPlayer == null) {
                                counterView.clickPlayer = new MediaPlayer();
                                counterView.clipDescriptor = activity.getAssets().openFd("tasbihsound.aac");
                            }
                            // reset returns the player to its idle state so setDataSource and
                            // prepare can run again on each tap, restarting the clip.
                            counterView.clickPlayer.reset();
                            counterView.clickPlayer.setDataSource(counterView.clipDescriptor.getFileDescriptor(),
                                    counterView.clipDescriptor.getStartOffset(), counterView.clipDescriptor.getLength());
                            counterView.clickPlayer.prepare();
                            counterView.clickPlayer.start();
                        } catch (Throwable ignored) {
                        }
                    }
                    // The tap that reaches the target vibrates even when feedback mode is not 2.
                    if (LansalorPrefs.volumeMode == 2 || counterView.count == counterView.target) {
                        // a long vibration marks reaching the goal
                        long duration;
                        // 400 ms on the tap that hits the target, 40 ms on other taps in mode 2.
                        if (counterView.count == counterView.target) {
                            duration = 400L;
                        } else {
                            duration = 40L;
                        }
                        try {
                            // "vibrator" is the Context.VIBRATOR_SERVICE name; a null service
                            // skips vibration.
                            Vibrator vibrator = (Vibrator) activity.getSystemService("vibrator");
                            if (vibrator != null) {
                                // VibrationEffect exists from API 26; older devices use the
                                // duration-only call.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    vibrator.vibrate(android.os.VibrationEffect.createOneShot(duration, android.os.VibrationEffect.DEFAULT_AMPLITUDE));
                                } else {
                                    vibrator.vibrate(duration);
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                    // Shows the count after the increment; the earlier update ran only on a wrap.
                    counterView.updateDisplay();
                    return;
                }
        }
    }
}
