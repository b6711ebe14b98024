/*
 * Routes clicks from many unrelated screens through one View.OnClickListener. The constructor
 * stores a target object and an integer kind, and onClick casts the target to the type that kind
 * expects and carries out that screen's action. Most branches make one call on the target, such as
 * opening an email chooser, opening the upgrade screen, sharing, dismissing or toggling. The two
 * longest branches handle audio. A list row pauses, resumes or plays one item, or holds the play
 * behind a countdown once the daily free plays are used up. A counter view plays an asset clip
 * with a single MediaPlayer.
 */
package app.quran.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import nj.AnimationEndAction;

import com.ZalreLia.names.AudioPlayer;
import com.ZalreLia.names.NamesCounterView;
import com.ZalreLia.names.NamesHomeActivity;
import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.moon.CrescentWatchActivity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Garvalix.QuranAboutActivity;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.LansalorCounter;
import com.Melletix.v2.DailyCardActivity;

import app.daily.DailyViews;
import app.names.ui.PlayCountdownTimer;
import app.names.ui.UiHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.briviren.ui.BrivirenStore;
import app.listeners.MyDayTracker;
import widget.AutoScrollSwitch;

/**
 * Each click does only the work of the branch chosen by kind; the listener itself keeps no state
 * between clicks.
 */
public final class ClickActionListener implements View.OnClickListener {

    /**
     * Selects the switch branch. Kinds 0–6 and 8–14 have their own cases; 7, and any other value,
     * falls to the default branch, which treats the target as a NamesCounterView.
     */
    public final int kind;
    /**
     * Must be an instance of the type the chosen branch casts to, otherwise the click throws
     * ClassCastException.
     */
    public final Object target;

    public ClickActionListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                QuranAboutActivity quranAboutActivity = (QuranAboutActivity) target;
                int defaultValue = QuranAboutActivity.DEFAULT_VALUE;
                quranAboutActivity.getClass();
                // Any failure while building or starting the chooser is swallowed, so the click
                // then simply does nothing.
                try {
                    Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("mailto:support@helpdesk.example"));
                    intent.putExtra("android.intent.extra.SUBJECT", "Quran: a mistake [Islamic Calendar Plus, Android]");
                    quranAboutActivity.startActivity(Intent.createChooser(intent, quranAboutActivity.getString(R.string.quran_about_report)));
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 1:
                PrayerSettingsActivity prayerSettingsActivity = (PrayerSettingsActivity) target;
                int requestNone = PrayerSettingsActivity.REQUEST_NONE;
                // Passes a task runnable of kind 0, built on the same activity, to runAfterAd
                // rather than acting directly.
                prayerSettingsActivity.runAfterAd(new com.PriteDex.UiTaskRunnable(prayerSettingsActivity, 0));
                return;
            case 2:
                CardStudioActivity cardStudioActivity = (CardStudioActivity) target;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                cardStudioActivity.startShare();
                return;
            case 3:
                com.Selteria.briviren.BrivirenScreen brivirenScreen = (com.Selteria.briviren.BrivirenScreen) target;
                // Clears the in-memory progress and writes 0, 0 to the store before render, so the
                // screen and the saved progress both start from the beginning.
                brivirenScreen.finished = false;
                brivirenScreen.index = 0;
                brivirenScreen.count = 0;
                BrivirenStore.saveProgress(brivirenScreen.activity, brivirenScreen.category, 0, 0);
                brivirenScreen.render();
                return;
            case 4:
                ((DuaReaderActivity) target).pager.sharePage();
                return;
            case 5:
                LansalorHistoryV2Activity lansalorHistoryV2Activity = (LansalorHistoryV2Activity) target;
                int defaultFlag = LansalorHistoryV2Activity.defaultFlag;
                lansalorHistoryV2Activity.getClass();
                lansalorHistoryV2Activity.startActivity(new Intent(lansalorHistoryV2Activity, UpgradeInAppActivity.class));
                return;
            case 6:
                MosqueFinderActivity mosqueFinderActivity = (MosqueFinderActivity) target;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                mosqueFinderActivity.showSearchSheet();
                return;
            case 8:
                // The target here is the card view, and the settings sheet is opened for the
                // activity that owns it, using that activity's kind.
                DailyCardActivity dailyCardActivity = ((DailyCardActivity.CardView2) target).activity;
                DailyViews.showSettingsSheet(dailyCardActivity.kind, dailyCardActivity, new app.messaging.TaskRunner(dailyCardActivity, 5));
                return;
            case 9:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) target).dismiss();
                return;
            case 10:
                ((AnimationEndAction) target).run();
                return;
            case 11:
                AutoScrollSwitch autoScrollSwitch = (AutoScrollSwitch) target;
                int noneValue = CrescentWatchActivity.NONE;
                autoScrollSwitch.toggle();
                return;
            case 12:
                QiblaV2Activity qiblaV2Activity = (QiblaV2Activity) target;
                int[] dialOrder = QiblaV2Activity.dialOrder;
                qiblaV2Activity.getClass();
                qiblaV2Activity.startActivity(new Intent(qiblaV2Activity, UpgradeInAppActivity.class));
                return;
            case 13:
                LansalorCounter lansalorCounter = (LansalorCounter) target;
                com.ZalreLia.Allahname.AudioPlayerService namesHelper = LansalorCounter.namesHelper;
                lansalorCounter.onBackPressed();
                return;
            case 14:
                NamesHomeActivity.NameRowView nameRowView = (NamesHomeActivity.NameRowView) target;
                NamesHomeActivity namesHomeActivity = nameRowView.activity;
                int position = nameRowView.boundPosition;
                int firstIndex = NamesHomeActivity.FIRST_INDEX;
                AudioPlayer audioPlayer = AudioPlayer.getInstance(namesHomeActivity);
                // Only a tap on the row that is already current changes the playback in place:
                // state 1 leads to pause and state 2 leads to resume.
                if (audioPlayer.getCurrentIndex() == position && audioPlayer.state == 1) {
                    audioPlayer.pause();
                    return;
                } else if (audioPlayer.getCurrentIndex() == position && audioPlayer.state == 2) {
                    audioPlayer.resume();
                    return;
                } else if (audioPlayer.state != 3) {
                    try {
                        // A failure while recording the act is swallowed so that it never stops
                        // playback.
                        MyDayTracker.recordAct(namesHomeActivity, 4);
                    } catch (Throwable unused2) {
                    }
                    // With purchased set, the daily counter is neither read nor raised.
                    if (PrayerSettings.purchased) {
                        audioPlayer.playSingle(position);
                        return;
                    }
                    QuranSettings quranSettings = QuranSettings.getInstance(audioPlayer.context);
                    quranSettings.getClass();
                    // Reloads the counters so the check below sees the stored value and not a
                    // stale static.
                    QuranSettings.loadDailyCounters();
                    // Allows two free plays. A count of 0 stores "1" and plays; 1 stores "2" and
                    // plays; on the third tap 2 is not below 2, so the request is held. The
                    // counter is stored as a string and reloaded at once so the static matches.
                    if (QuranSettings.babyNameCount < 2) {
                        QuranSettings.putString("playbabynamecount", "" + (QuranSettings.babyNameCount + 1));
                        QuranSettings.loadDailyCounters();
                        audioPlayer.playSingle(position);
                        return;
                    }
                    // Free plays used up: hold the request behind a countdown instead
                    audioPlayer.releasePlayer(false);
                    audioPlayer.reset();
                    // Records state 3 and the requested row, so later taps are ignored and the
                    // timer has the position it needs.
                    audioPlayer.state = 3;
                    audioPlayer.storedItem = position;
                    audioPlayer.playStart = 20;
                    audioPlayer.repeat = false;
                    audioPlayer.sleepTimer = new PlayCountdownTimer(audioPlayer).start();
                    // Listeners are told only after the state, the stored row and the timer are
                    // all set.
                    audioPlayer.notifyListeners();
                    return;
                } else {
                    return;
                }
            default:
                // Handles kind 7 and every kind that no case above lists.
                NamesCounterView namesCounterView = (NamesCounterView) target;
                ImageView imageView = namesCounterView.playButton;
                Context context = namesCounterView.host;
                try {
                    MediaPlayer mediaPlayer = namesCounterView.listenPlayer;
                    // A tap while the clip is playing only stops it, so the button works as a
                    // toggle.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        namesCounterView.stopListening();
                        return;
                    }
                    // Before a new clip starts, any earlier listening player is stopped and the
                    // shared AudioPlayer is halted, so the two never play at once.
                    namesCounterView.stopListening();
                    AudioPlayer.getInstance(context).stop();
                    QuranSettings quranSettings2 = QuranSettings.getInstance(context);
                    quranSettings2.getClass();
                    QuranSettings.loadDailyCounters();
                    int playCount = QuranSettings.babyNameCount;
                    // The count goes up only while it is below 2, yet the clip plays in every
                    // case; this branch never holds a play.
                    if (playCount < 2) {
                        QuranSettings.putString("playbabynamecount", String.valueOf(playCount + 1));
                        QuranSettings.loadDailyCounters();
                    }
                    namesCounterView.listenPlayer = new MediaPlayer();
                    // The asset name comes from the mode, e.g. mode 0 opens "1.aac" and mode 4
                    // opens "5.aac".
                    AssetFileDescriptor openFd = context.getAssets().openFd((namesCounterView.mode + 1) + ".aac");
                    // If setDataSource throws, the descriptor is closed before the error is
                    // rethrown; a failure to close is attached as suppressed, and the outer catch
                    // then resets the view.
                    try {
                        namesCounterView.listenPlayer.setDataSource(openFd.getFileDescriptor(), openFd.getStartOffset(), openFd.getLength());
                    } catch (Throwable th) {
                        if (openFd != null) {
                            try {
                                openFd.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    // The descriptor is closed once setDataSource has returned, because
                    // MediaPlayer does not need it open after that call.
                    openFd.close();
                    // When the clip ends on its own, the view is reset the same way as when the
                    // user stops it.
                    namesCounterView.listenPlayer.setOnCompletionListener(player -> namesCounterView.stopListening());
                    // prepare runs synchronously, so start is called only on a prepared player.
                    namesCounterView.listenPlayer.prepare();
                    namesCounterView.listenPlayer.start();
                    // While the clip plays, the button shows the pause icon tinted with the accent
                    // colour.
                    imageView.setImageResource(R.drawable.ic_names_pause);
                    imageView.setColorFilter(UiHelper.accentColor, PorterDuff.Mode.SRC_IN);
                    return;
                } catch (Throwable unused3) {
                    namesCounterView.stopListening();
                    return;
                }
        }
    }
}
