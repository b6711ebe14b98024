/*
 * Runs the counter screen for one entry of a names list. When the remote flag names_v2 is on (its
 * default), onCreate hands the whole screen to a NamesCounterView and leaves the other fields
 * null; otherwise it inflates the legacy layout, reads the "counter" intent extra as an index into
 * NamesDatabaseLoader.displayedNames and wires the click listeners. increment counts taps from 1
 * to 99 and back to 1, with sound or vibration chosen by LansalorPrefs.volumeMode. onPause,
 * onBackPressed and onDestroy stop listening and playback and free players, and a back press may
 * show an interstitial ad before the screen finishes.
 */
package com;

import com.PriteDex.ActionClickListener4;
import app.quran.ui.BackClickListener2;
import app.quran.ui.ClickActionListener;
import app.quran.ui.TaggedClickListener;

import app.messaging.ActionRunner;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.ZalreLia.Allahname.AudioPlayerService;
import com.ZalreLia.Allahname.NamesDatabaseLoader;
import com.ZalreLia.Allahname.NamesList;
import com.ZalreLia.names.NamesCounterView;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.IndexedClickListener;
import app.config.RemoteConfig;
import com.utils.InterstitialAdManager;

import account.AccountUtils;

import app.format2.ReminderUtils;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.LansalorPrefs;

public class LansalorCounter extends Activity
{
    /**
     * Set only on the names_v2 path and null otherwise, which is why every lifecycle method checks
     * it first.
     */
    public NamesCounterView counterController;

    /**
     * Starts at 0 and, after the first tap, cycles through 1 to maxCount.
     */
    public int count=0;
    public final int maxCount=99;
    /**
     * Static, so it outlives a single instance; it is assigned only on the legacy path, and
     * playback is stopped through the static AudioPlayerService.stopPlayback.
     */
    public static AudioPlayerService namesHelper;
    public int index;
    public RelativeLayout counterMainLayout, playAudioLayout, volumeLayout, backLayout;
    public ConstraintLayout lansalorLayout;
    public Button resetButton;
    public ImageView playAudioIcon, volumeIcon, arabicImage;
    public TextView englishNameText, meaningText, countText;
    public String currentNameMeaning;
    public PrayerSettings settings;
    public QuranSettings adManager;
    public LansalorPrefs soundSettings;

    public LinearLayout actionBarRow;
    public LinearLayout startActionsContainer;
    public LinearLayout endActionsContainer;
    public View centerContainer;
    public TextView titleText;


    /**
     * Picks the digit formatter from the app language; for example count 33 with a language
     * outside 1, 4, 8 and 9 gives "33".
     */
    public static String formatCount(int count) {

        switch (PrayerSettings.languageType) {
            case 1:
                return ReminderUtils.formatArabicIndic(count);

            case 8:
            case 9:
                return ReminderUtils.formatNumberInScript(count, PrayerSettings.languageType);

            case 4:
                return ReminderUtils.toBengaliDigits(count);

            default:
                return String.valueOf(count);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context here makes resources resolve in the app language before
        // onCreate reads any of them.
        super.attachBaseContext(
                LocaleHelper.applyAppLanguage(newBase)
        );
    }
    /**
     * Opened on the first sounding tap and reused for every later one; closed and cleared in
     * onDestroy.
     */
    public AssetFileDescriptor tasbihSoundFd;
    public MediaPlayer tasbihPlayer;

    /**
     * Example: at count 98 a tap vibrates, because 98 equals maxCount minus 1, and shows 99; the
     * next tap wraps to 1 rather than 100.
     */
    public final void increment()
    {
        // Mode 1 plays the tap sound, mode 2 vibrates on every tap, and any other mode is silent
        // apart from the vibration on reaching 99.
        if (LansalorPrefs.volumeMode == 1) {

            try {
                if (tasbihSoundFd == null) {
                    tasbihSoundFd = getAssets().openFd("tasbihsound.aac");
                }

                // MediaPlayer takes a new data source only from the idle state, so without reset a
                // second tap would throw and be caught below with no sound.
                tasbihPlayer.reset();
                tasbihPlayer.setDataSource(
                        tasbihSoundFd.getFileDescriptor(),
                        tasbihSoundFd.getStartOffset(),
                        tasbihSoundFd.getLength()
                );
                // prepare is synchronous, so the sound is ready when start is called.
                tasbihPlayer.prepare();
                tasbihPlayer.start();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (LansalorPrefs.volumeMode == 2 || count==(maxCount-1))
        {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(400);
        }
        // Wrap rule: 0 becomes 1, 98 becomes 99, and 99 becomes 1.
        count=(count==maxCount)?1:count+1;
        countText.setText(formatCount(count));
    }

    /**
     * Restores the tag "1" that onCreate sets together with the play drawable; the null check
     * covers the names_v2 path, where the icon is never found.
     */
    public final void resetPlayIcon()
    {
        if(playAudioIcon==null)return;
        playAudioIcon.setTag("1");
        playAudioIcon.setImageResource(R.drawable.icon_playblack);
    }

    /**
     * Mode 1 shows the unmute icon, mode 2 the vibrate icon, and any other value the mute icon.
     */
    public final void updateVolumeIcon(int mode)
    {
        if (mode == 1) {
            volumeIcon.setBackgroundResource(R.drawable.icon_unmute);
        } else if (mode == 2) {
            volumeIcon.setBackgroundResource(R.drawable.icon_vibrate);
        } else {
            volumeIcon.setBackgroundResource(R.drawable.icon_mute);
        }
    }

    @Override
    public final void onBackPressed() {
        // Listening and audio are stopped before any ad appears, so nothing keeps running behind
        // it.
        if (counterController != null) {
            counterController.stopListening();
        }
        if (namesHelper != null) {
            AudioPlayerService.stopPlayback();
        }
        resetPlayIcon();

        // The returned instance is discarded; the static purchased flag is read right after.
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {

            // The callback is set before the ad is tried, so it is in place when the ad closes and
            // finishes this activity then.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public final void onAdClosed() {
                    LansalorCounter.this.finish();
                }
            };

            boolean adShown = InterstitialAdManager.tryShowOnBackPress(this, this);
            // When no ad is shown, nothing would call the callback, so the screen finishes at
            // once.
            if (!adShown) {

                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        // When the names_v2 flag is on, the screen is a NamesCounterView and onCreate returns here.
        // tasbihPlayer, the views and the other fields below stay unassigned, which is why later
        // methods null-check them.
        if (RemoteConfig.getBoolean("names_v2", true)) {

            PrayerSettings.getInstance(this).getClass();
            PrayerSettings.loadSettings();

            // Stays 0 when the extra is missing or is not a number; surrounding spaces are
            // trimmed, so " 12 " gives 12.
            int companyIdent=0;
            try
            {
                String counter =getIntent().getStringExtra("counter");
                if(counter!=null) {
                    companyIdent = Integer.parseInt(counter.trim());
                }
            }
            catch (Exception ex)
            {

            }
            counterController = new NamesCounterView(this,companyIdent,new ActionRunner(this,7));
            setContentView(counterController.rootLayout);
            return;
        }
        // Legacy path: each field used by increment, resetPlayIcon and the lifecycle methods is
        // filled from here on.
        setContentView(R.layout.activity_lansalor_counter);

        settings= PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        adManager= QuranSettings.getInstance(this);
        QuranSettings.loadDailyCounters();
        soundSettings= LansalorPrefs.getInstance(this);
        LansalorPrefs.load();
        tasbihPlayer = new MediaPlayer();
        namesHelper=new AudioPlayerService(this);
        // Same parsing as the flag path: a missing or non-numeric extra such as "abc" leaves index
        // at 0.
        index =0;
        try
        {
            String counter =getIntent().getStringExtra("counter");
            if(counter!=null) {
                LansalorCounter.this.index = Integer.parseInt(counter.trim());
            }
            else
            {
                LansalorCounter.this.index =0;
            }
        }
        catch (Exception ex)
        {
            LansalorCounter.this.index =0;
        }
        Log.e("currentObject", String.valueOf(LansalorCounter.this.index));
        counterMainLayout = findViewById(R.id.counterMain);
        lansalorLayout = findViewById(R.id.rlLansalor);
        playAudioLayout = findViewById(R.id.rlPlayAudio);

        volumeLayout = findViewById(R.id.rlVolumn);
        playAudioIcon = findViewById(R.id.imgPlayAudio);
        // The tag is set before any listener is attached, so the play button always finds a value.
        playAudioIcon.setTag("1");

        volumeIcon = findViewById(R.id.imgvolumn);
        arabicImage = findViewById(R.id.imgArabic);
        englishNameText = findViewById(R.id.lblAllahNameEnglish);
        meaningText = findViewById(R.id.lblAllahNameMeaning);

        countText = findViewById(R.id.lblGreenCount);
        count = 0;
        // Shows 0 in the app's digits until the first tap.
        countText.setText(formatCount(count));
        namesHelper.activityHost=new AccountUtils((Object) this);
        RelativeLayout upgradeLayout = findViewById(R.id.upgradetopro);

        upgradeLayout.setOnClickListener(new UpgradeClickListener(this));
        resetButton = findViewById(R.id.btnReset);
        backLayout = findViewById(R.id.rlbackview);
        actionBarRow = findViewById(R.id.actionBarMainRow);
        startActionsContainer = findViewById(R.id.startActionsContainer);
        centerContainer = findViewById(R.id.actionBarCenterContainer);
        endActionsContainer = findViewById(R.id.endActionsContainer);
        titleText = findViewById(R.id.lbltitle);
        // Called after all five action-bar views are found, since the method returns early if any
        // of them is null.
        updateLayoutDirection();

        updateVolumeIcon(LansalorPrefs.volumeMode);

        // An index outside displayedNames throws, is caught and printed, and leaves the name,
        // meaning and image at their layout defaults.
        try
        {
            NamesList.NameEntry list= NamesDatabaseLoader.displayedNames.get(index);
            String englishName=list.title;
            String meaning=list.meaning;
            currentNameMeaning=meaning;
            englishNameText.setText(englishName);
            meaningText.setText(meaning);
            Bitmap bitmap=list.image;
            arabicImage.setImageBitmap(bitmap);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        resetButton.setOnClickListener(new ResetCounterClickListener(this));

        backLayout.setOnClickListener(new ClickActionListener(this,13));
        playAudioLayout.setOnClickListener(new TaggedClickListener(this,11));

        counterMainLayout.setOnClickListener(new IndexedClickListener(this,6));

        // The beads button counts one, as a tap on the counter does.
        lansalorLayout.setOnClickListener(new ActionClickListener4(this,6));


        volumeLayout.setOnClickListener(new BackClickListener2(this,8));

    }

    /**
     * Sets up the action bar for the app language: types 1, 8 and 9 are treated as right-to-left.
     * Both side containers get a fixed 50dp width and the centre takes the rest through weight 1
     * with width 0; at density 2.0 each side is 100 px. For right-to-left the end container is put
     * on the left and the start container on the right.
     */
    public final void updateLayoutDirection() {
        if (actionBarRow == null || startActionsContainer == null || centerContainer == null || endActionsContainer == null) {
            return;
        }
        int languageType = PrayerSettings.languageType;
        boolean isRtl = languageType == 1 || languageType == 8 || languageType == 9;
        // The row and side containers stay left-to-right so the order of addView alone sets their
        // positions; only the centre text follows the language.
        actionBarRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        centerContainer.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (titleText != null) {
            titleText.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerContainer.getLayoutParams();
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();
        int sideWidth = Math.round(50 * getResources().getDisplayMetrics().density);
        startParams.width = sideWidth;
        startParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        startParams.weight = 0f;
        endParams.width = sideWidth;
        endParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        endParams.weight = 0f;
        centerParams.width = 0;
        centerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;
        if (isRtl) {
            startActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            startActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }
        // A view can have only one parent, so the children must be removed before being added
        // again, or addView would throw; this matters because onResume calls this method again.
        actionBarRow.removeAllViews();
        if (isRtl) {
            actionBarRow.addView(endActionsContainer, endParams);
            actionBarRow.addView(centerContainer, centerParams);
            actionBarRow.addView(startActionsContainer, startParams);
        } else {
            actionBarRow.addView(startActionsContainer, startParams);
            actionBarRow.addView(centerContainer, centerParams);
            actionBarRow.addView(endActionsContainer, endParams);
        }
        if (titleText != null) {
            titleText.setGravity(Gravity.CENTER);
        }
        actionBarRow.requestLayout();
    }

    /**
     * Each close or release is wrapped or guarded so one failure does not stop the others from
     * being freed.
     */
    @Override
    public final void onDestroy()
    {
        super.onDestroy();
        if (counterController != null) {
            counterController.stopListening();
            if (counterController.clickPlayer != null) {
                try { counterController.clickPlayer.release(); } catch (Throwable ignored) {}
                counterController.clickPlayer = null;
            }
            if (counterController.clipDescriptor != null) {
                try { counterController.clipDescriptor.close(); } catch (Throwable ignored) {}
                counterController.clipDescriptor = null;
            }
        }
        if (tasbihSoundFd != null) {
            try { tasbihSoundFd.close(); } catch (Exception ignored) {}
            tasbihSoundFd = null;
        }
        if (tasbihPlayer != null) {
            tasbihPlayer.release();
        }

        // Playback is stopped only when namesHelper exists, which on the legacy path it does.
        if(namesHelper!=null)AudioPlayerService.stopPlayback();
    }

    /**
     * Stops listening and audio when the screen leaves the foreground, and resets the play icon so
     * it shows play on return.
     */
    @Override
    public final void onPause()
    {
        super.onPause();
        if (counterController != null) {
            counterController.stopListening();
        }
        if(namesHelper!=null)AudioPlayerService.stopPlayback();
        resetPlayIcon();
    }

    /**
     * Reloads the settings and reapplies the bar layout so a language change made on another
     * screen takes effect here; settings is null on the names_v2 path, so it is fetched first.
     */
    @Override
    public final void onResume()
    {
        super.onResume();
        if (settings == null) {
            settings = PrayerSettings.getInstance(this);
        }
        settings.getClass();
        PrayerSettings.loadSettings();
        updateLayoutDirection();
    }
}
