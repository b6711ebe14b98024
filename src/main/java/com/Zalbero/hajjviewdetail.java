/*
 * Shows one Hajj or Umrah step at a time: a numbered title, a step counter, an illustration and an
 * HTML body in a WebView, with previous/next buttons, swipe handling and a text-size popup. The
 * step list comes from HajjStepsAdapter's static list when its category matches; otherwise
 * HajjStepsLoader loads it once per activity. showItem clamps position into that list before
 * anything is drawn. One header button toggles a single-run Talbiyah MediaPlayer kept in a static
 * field, taking audio focus on start and giving it back on pause or stop. The header is reordered
 * for right-to-left languages on create and on every resume, and ads appear only when the app is
 * not purchased.
 */
package com.Zalbero;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import be.AmountFormatter;
import app.format2.ReminderUtils;
import app.hajj.AudioFocusPauser;
import app.hajj.DetailSwipeListener;
import app.hajj.HajjStepsAdapter;
import app.hajj.HajjStepsLoader;
import app.hajj.ItemInfo;
import app.hajj.PopupDismissListener;
import app.hajj.TextSizeSeekListener;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.util.ArrayList;

public class hajjviewdetail extends Activity implements View.OnClickListener {

    public AdView adView;
    public LinearLayout llForNative;
    /**
     * Static, so all instances of this activity share one player. stopAudio releases it and sets
     * it to null, and createTalbiyahPlayer rebuilds it on demand.
     */
    public static MediaPlayer talbiyahPlayer;

    public RelativeLayout btnPrevious, btnNext, btnLike, btnLock, btnBack;
    public ImageView btnShare, btnTextSize;
    public ImageView imgHajjHumrah;
    public WebView wvHistory;
    public TextView lbltitle;
    public TextView lblStepCounter;

    public PrayerSettings settings;

    public int itemId;
    public int position;
    public int totalCount;
    public String title;
    public String description;
    public String category;
    public ArrayList<ItemInfo> items;

    public AudioManager audioManager;
    public AudioFocusPauser audioFocusListener;
    /**
     * True only while a focus request has been granted and not yet abandoned. It stops
     * requestAudioFocus from asking twice and keeps the abandon calls from running without focus.
     */
    public boolean hasAudioFocus;

    // Action bar containers, reordered for LTR/RTL
    public RelativeLayout rlLayoutHeader;
    public LinearLayout actionBarMainRow;
    public LinearLayout startActionsContainer;
    public View centerContainer;
    public LinearLayout endActionsContainer;

    /**
     * Reads the saved size as a string, falling back to 16 when the key is missing or parsing
     * fails, then clamps it to 12..32. For example, "40" gives 32, "abc" gives 16 and "8" gives
     * 12. The text-size seek bar maps onto this same range.
     */
    public static int getTextSize() {
        int textSize;
        try {
            int default_value = 16;
            String readString = String.valueOf(default_value);
            textSize = Integer.parseInt(PrayerSettings.settings.getString("hajj_guide_text_size", readString));
        } catch (Throwable e) {
            textSize = 16;
        }
        if (textSize < 12)
            textSize = 12;
        if (textSize > 32)
            textSize = 32;
        return textSize;
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Passes the base context through LocaleHelper.applyAppLanguage before the superclass
        // stores it, so later resource lookups go through the returned context.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    /**
     * Indexed by position in showItem. There are 16 Hajj entries, and any position past the end
     * reuses the last image.
     */
    public final int[] hajjImages = {
            R.drawable.hajjimg1, R.drawable.hajjimg2, R.drawable.hajjimg3, R.drawable.hajjimg4,
            R.drawable.hajjimg5, R.drawable.hajjimg6, R.drawable.hajjimg7, R.drawable.hajjimg8,
            R.drawable.hajjimg9, R.drawable.hajjimg10, R.drawable.hajjimg11, R.drawable.hajjimg12,
            R.drawable.hajjimg13, R.drawable.hajjimg14, R.drawable.hajjimg15, R.drawable.hajjimg16
    };

    /**
     * There are 11 entries. For Umrah, position 15 still shows umrahimg11, because showItem clamps
     * the index to 10.
     */
    public final int[] umrahImages = {
            R.drawable.umrahimg1, R.drawable.umrahimg2, R.drawable.umrahimg3, R.drawable.umrahimg4,
            R.drawable.umrahimg5, R.drawable.umrahimg6, R.drawable.umrahimg7, R.drawable.umrahimg8,
            R.drawable.umrahimg9, R.drawable.umrahimg10, R.drawable.umrahimg11
    };

    /**
     * Rebuilds the header row so the 50dp start container, the weighted center and the 100dp end
     * container appear in reading order. For language types 1, 8 and 9 the children are added end,
     * center, start; for other types they are added start, center, end. The method returns early
     * until onCreate has found all four containers.
     */
    public void applyLayoutDirection() {
        if (actionBarMainRow == null || startActionsContainer == null || centerContainer == null
                || endActionsContainer == null) {
            return;
        }

        int languageType = PrayerSettings.languageType;
        boolean isRtl = languageType == 1 || languageType == 8 || languageType == 9;

        // The outer containers are forced to LTR so the order chosen below is the physical order
        // on screen, while only the center and title follow the language. If they were left RTL,
        // the row would flip the manual reordering back.
        rlLayoutHeader.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);

        actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        startActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        endActionsContainer.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        centerContainer.setLayoutDirection(isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

        if (lbltitle != null) {
            lbltitle.setLayoutDirection(
                    isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            lbltitle.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            lbltitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        LinearLayout.LayoutParams startParams = (LinearLayout.LayoutParams) startActionsContainer.getLayoutParams();
        LinearLayout.LayoutParams centerParams = (LinearLayout.LayoutParams) centerContainer.getLayoutParams();
        LinearLayout.LayoutParams endParams = (LinearLayout.LayoutParams) endActionsContainer.getLayoutParams();

        // Converts dp to pixels. At density 2.0 the start container becomes 100px and the end
        // container 200px wide, while the center gets width 0 and weight 1 to take the remaining
        // space.
        float density = getResources().getDisplayMetrics().density;

        startParams.width = Math.round(50 * density);
        startParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        startParams.weight = 0f;

        endParams.width = Math.round(100 * density);
        endParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        endParams.weight = 0f;

        centerParams.width = 0;
        centerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        centerParams.weight = 1f;

        if (isRtl) {
            startActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        } else {
            startActionsContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            endActionsContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        }

        // All children are removed first because addView throws for a view that already has a
        // parent.
        actionBarMainRow.removeAllViews();

        if (isRtl) {
            actionBarMainRow.addView(endActionsContainer, endParams);
            actionBarMainRow.addView(centerContainer, centerParams);
            actionBarMainRow.addView(startActionsContainer, startParams);
        } else {
            actionBarMainRow.addView(startActionsContainer, startParams);
            actionBarMainRow.addView(centerContainer, centerParams);
            actionBarMainRow.addView(endActionsContainer, endParams);
        }

        lbltitle.setGravity(Gravity.CENTER);
        actionBarMainRow.requestLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hajjdetail);

        settings = PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();

        // Initialize layout containers
        rlLayoutHeader = findViewById(R.id.actionbarview);
        actionBarMainRow = findViewById(R.id.actionBarMainRow);
        startActionsContainer = findViewById(R.id.startActionsContainer);
        centerContainer = findViewById(R.id.actionBarCenterContainer);
        endActionsContainer = findViewById(R.id.endActionsContainer);

        btnPrevious = findViewById(R.id.rlprevious);
        btnNext = findViewById(R.id.rlnext);
        imgHajjHumrah = findViewById(R.id.imghajjhumrh);
        wvHistory = findViewById(R.id.webviewhistory);
        lbltitle = findViewById(R.id.lbltitle);
        lblStepCounter = findViewById(R.id.lblStepCounter);
        btnLike = findViewById(R.id.rllike);
        btnLock = findViewById(R.id.rllock);
        btnBack = findViewById(R.id.rlbackview);
        btnShare = findViewById(R.id.imgshare);
        btnShare.setVisibility(View.VISIBLE);
        btnShare.setBackgroundResource(android.R.color.transparent);
        // btnShare serves as the Talbiyah play/pause icon, so its image is set from the player
        // state as soon as it is found.
        updatePlayIcon();

        btnTextSize = findViewById(R.id.imageView67);
        if (btnTextSize != null) {
            btnTextSize.setVisibility(View.VISIBLE);
            btnTextSize.setImageResource(R.drawable.imgtextsize);
            btnTextSize.setBackgroundResource(android.R.color.transparent);
        }
        findViewById(R.id.imgabout).setVisibility(View.GONE);
        btnLike.setVisibility(View.VISIBLE);
        btnLock.setVisibility(View.VISIBLE);
        findViewById(R.id.btnhome).setVisibility(View.GONE);

        View contentRoot = findViewById(R.id.rlhajjhumrh);
        if (contentRoot != null) {
            contentRoot.setClickable(true);
            contentRoot.setOnTouchListener(new DetailSwipeListener(this, this));
        }

        applyLayoutDirection();

        // Missing extras default to 0 or null. The title and description extras are only used when
        // the step list has no entry at position.
        itemId = getIntent().getIntExtra("id", 0);
        position = getIntent().getIntExtra("position", 0);
        title = getIntent().getStringExtra("title");
        totalCount = getIntent().getIntExtra("totalData", 0);
        description = getIntent().getStringExtra("description");
        category = getIntent().getStringExtra("Hajj_Umrah_key");
        // A missing category falls back to Hajj. This also selects the Hajj image set and keeps
        // getItems from calling equals on null.
        if (category == null || category.length() == 0)
            category = "hajj";

        if (savedInstanceState != null) {
            // A saved position overrides the intent's, so a recreated activity returns to the same
            // step.
            position = savedInstanceState.getInt("hajj_current_position", position);
        }

        // Click listeners are attached only after the first showItem, once position and category
        // are set.
        showItem();

        btnBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        btnPrevious.setOnClickListener(this);
        btnLock.setOnClickListener(this);
        btnLike.setOnClickListener(this);

        // --- Ad Logic ---
        llForNative = findViewById(R.id.llForNative);
        // Ads load only when not purchased, and the banner is kept in adView so onDestroy can
        // destroy it.
        if (!PrayerSettings.purchased) {
            llForNative.setVisibility(View.VISIBLE);
            android.widget.FrameLayout container = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, container, false, false, null);
        } else {
            llForNative.setVisibility(View.GONE);
        }
    }

    /**
     * Clamps position into 0..total-1. total is the list size, or, for an empty list, totalCount
     * with a floor of 1. For example, position 9 with 5 items becomes 4. When the list has an
     * entry at position, that entry's title, key and index replace the intent's title, description
     * and id.
     */
    public void showItem() {
        int total = getItems().size();
        if (total <= 0)
            total = Math.max(totalCount, 1);

        if (position < 0)
            position = 0;
        if (position >= total)
            position = total - 1;

        ArrayList<ItemInfo> currentItems = getItems();
        String showTitle = title;
        String showDescription = description;
        int shownIndex = itemId;

        if (position >= 0 && position < currentItems.size()) {
            ItemInfo item = currentItems.get(position);
            showTitle = item.title;
            // The item's key field is what gets passed to loadHtml as the page body.
            showDescription = item.key;
            shownIndex = item.index;
        }

        if (showTitle == null)
            showTitle = "";
        // The formatted index with a trailing dot, for example "3.", is passed to
        // AmountFormatter.setAmountLabel together with the title.
        AmountFormatter.setAmountLabel(lbltitle, showTitle,
                new StringBuilder().append(formatNumber(shownIndex)).append("."));

        if (lblStepCounter != null) {
            // Shows a 1-based counter in the script formatNumber picks, so position 0 of 12 reads
            // "1 / 12".
            lblStepCounter.setText(formatNumber(position + 1) + " / " + formatNumber(total));
        }

        int[] activeImages = "hajj".equals(category) ? hajjImages : umrahImages;
        // Image choice follows position, not the item's index. Positions beyond the array reuse
        // its last drawable.
        int imageIndex = position >= 0 ? position : 0;
        if (imageIndex >= activeImages.length)
            imageIndex = activeImages.length - 1;
        imgHajjHumrah.setImageResource(activeImages[imageIndex]);

        // A fresh client is set on every step, so links inside the body keep opening in this
        // WebView.
        wvHistory.setWebViewClient(new com.Zalbero.UrlOverrideWebViewClient());
        loadHtml(showDescription);
    }

    /**
     * Prefers HajjStepsAdapter's static list when it is non-empty and belongs to the same
     * category. Otherwise it loads this category's steps once and caches them in items. The shared
     * list is checked on every call, so the list in use can change between calls if the adapter's
     * static fields change.
     */
    public ArrayList<ItemInfo> getItems() {
        if (HajjStepsAdapter.items != null && !HajjStepsAdapter.items.isEmpty()
                && category.equals(HajjStepsAdapter.category)) {
            return HajjStepsAdapter.items;
        }
        if (items == null) {
            items = HajjStepsLoader.loadSteps(this, category);
        }
        return items;
    }

    /**
     * Chooses digits from PrayerSettings.languageType: types 1, 4, 8 and 9 use ReminderUtils
     * helpers, and any other type returns String.valueOf, so 12 gives "12".
     */
    public static String formatNumber(int value) {
        int type = PrayerSettings.languageType;
        if (type == 1) {
            return ReminderUtils.formatArabicIndic(value);
        }
        if (type == 4) {
            return ReminderUtils.toBengaliDigits(value);
        }
        if (type == 8 || type == 9) {
            return ReminderUtils.formatNumberInScript(value, type);
        }
        return String.valueOf(value);
    }

    /**
     * Wraps the body in a full page whose dir attribute and font size follow the current language
     * and getTextSize, so a new text size only shows once the page is reloaded. A null body gives
     * an empty page. Images are capped at full width and keep their aspect ratio.
     */
    public void loadHtml(String body) {
        String safeBody = body != null ? body : "";
        int languageType = PrayerSettings.languageType;
        boolean isRtl = languageType == 1 || languageType == 8 || languageType == 9;
        String html = "<html dir=\"" + (isRtl ? "rtl" : "ltr")
                + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>body{margin:0;padding:0;font-size:" + getTextSize()
                + "px;line-height:1.75;word-wrap:break-word;}"
                + "img{max-width:100%;height:auto;}</style></head><body>"
                + safeBody + "</body></html>";
        // The page is passed as a string with null base and history URLs.
        wvHistory.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    /**
     * Dispatches by view id: next or previous step, back, the Talbiyah toggle on btnLock, and the
     * text-size popup on btnLike.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == btnNext.getId()) {
            int total = getItems().size();
            if (total <= 0)
                total = Math.max(totalCount, 1);
            // Next and previous stop at the ends instead of wrapping, and showItem runs only when
            // position actually changes.
            if (position + 1 < total) {
                position++;
                showItem();
            }
        } else if (id == btnPrevious.getId()) {
            if (position - 1 >= 0) {
                position--;
                showItem();
            }
        } else if (id == btnBack.getId()) {
            onBackPressed();
        } else if (id == btnLock.getId()) {
            if (talbiyahPlayer == null) {
                createTalbiyahPlayer();
            }

            // If the raw resource could not become a player, only the icon is refreshed.
            if (talbiyahPlayer == null) {
                updatePlayIcon();
            } else {
                try {
                    if (talbiyahPlayer.isPlaying()) {
                        talbiyahPlayer.pause();
                        // Pausing gives audio focus back, so the next start requests it again.
                        try {
                            if (audioManager != null && audioFocusListener != null && hasAudioFocus) {
                                audioManager.abandonAudioFocus(audioFocusListener);
                            }
                        } catch (Throwable ignored) {
                        }
                        hasAudioFocus = false;
                    } else {
                        requestAudioFocus();
                        talbiyahPlayer.start();
                    }
                } catch (IllegalStateException e) {
                    stopAudio();
                    createTalbiyahPlayer();
                    if (talbiyahPlayer != null) {
                        try {
                            requestAudioFocus();
                            talbiyahPlayer.start();
                        } catch (IllegalStateException retryEx) {
                            Log.e("HajjAudio", "Unable to start Talbiyah audio", retryEx);
                            stopAudio();
                        }
                    }
                }
                // The icon is refreshed after every outcome, including a failed retry that left
                // the player null.
                updatePlayIcon();
            }
        } else if (id == btnLike.getId()) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View hajjTextSizeView = inflater.inflate(R.layout.hajjtextsizelayout, null, false);

            // The popup is focusable and touchable outside, so a tap elsewhere or back can close
            // it besides Done.
            android.widget.PopupWindow popupWindow = new android.widget.PopupWindow(hajjTextSizeView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    true);
            popupWindow.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            popupWindow.showAtLocation(hajjTextSizeView, Gravity.CENTER, 0, 0);

            final TextView hajjTextResult = hajjTextSizeView.findViewById(R.id.lblHajjFontSize);
            TextView hajjTexDone = hajjTextSizeView.findViewById(R.id.lblHajjFontDone);

            SeekBar hajjSeekBar = hajjTextSizeView.findViewById(R.id.hajjFontSeekBar);
            // Progress 0..20 maps to sizes 12..32 by adding 12, so a size of 16 sets progress 4.
            hajjSeekBar.setMax(20);
            hajjSeekBar.setProgress(getTextSize() - 12);
            hajjTextResult.setText(formatNumber(getTextSize()));

            // TextSizeSeekListener receives this activity and the result label, so value changes
            // go through it rather than this method.
            hajjSeekBar.setOnSeekBarChangeListener(new TextSizeSeekListener(this, hajjTextResult));

            hajjTexDone.setOnClickListener(new PopupDismissListener(popupWindow));
        }
    }

    /**
     * MediaPlayer.create returns null on failure, which leaves talbiyahPlayer null; every caller
     * checks for that.
     */
    public void createTalbiyahPlayer() {
        talbiyahPlayer = MediaPlayer.create(getApplicationContext(), R.raw.talbiyah);
        if (talbiyahPlayer == null) {
            Log.e("HajjAudio", "Unable to create Talbiyah MediaPlayer");
            return;
        }
        talbiyahPlayer.setVolume(1.0f, 1.0f);
        talbiyahPlayer.setLooping(false);
        // Playback runs once. On completion the listener releases the player, so the next toggle
        // builds a new one.
        talbiyahPlayer.setOnCompletionListener(completionListener);
    }

    /**
     * Reads isPlaying defensively: a null player or one that throws counts as not playing.
     * btnShare's image is then set from that result.
     */
    public void updatePlayIcon() {
        if (btnShare == null)
            return;
        boolean playing = false;
        if (talbiyahPlayer != null) {
            try {
                playing = talbiyahPlayer.isPlaying();
            } catch (IllegalStateException ignored) {
                playing = false;
            }
        }
        btnShare.setImageResource(playing
                ? R.drawable.icon_play_hajj
                : R.drawable.icon_pause_hajj);
    }

    public final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            stopAudio();
            updatePlayIcon();
        }
    };

    /**
     * Gets the AudioManager lazily and asks for transient focus on the music stream only when none
     * is held. hasAudioFocus records whether the request was granted. Any failure is only logged,
     * so the caller's start still runs.
     */
    public void requestAudioFocus() {
        try {
            if (audioManager == null) {
                audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
            }
            if (audioManager == null || hasAudioFocus) {
                return;
            }
            if (audioFocusListener == null) {
                audioFocusListener = new AudioFocusPauser(this);
            }
            int result = audioManager.requestAudioFocus(audioFocusListener,
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            hasAudioFocus = (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED);
        } catch (Throwable t) {
            Log.e("HajjAudio", "audio focus request failed", t);
        }
    }

    /**
     * Abandons focus if held, then stops and releases the shared player and clears the static
     * field. Each step swallows its own exception, so release still runs after a failed stop. With
     * no player, it only resets hasAudioFocus.
     */
    public void stopAudio() {
        try {
            if (audioManager != null && audioFocusListener != null && hasAudioFocus) {
                audioManager.abandonAudioFocus(audioFocusListener);
            }
        } catch (Throwable ignored) {
        }
        hasAudioFocus = false;

        if (talbiyahPlayer == null)
            return;
        try {
            if (talbiyahPlayer.isPlaying()) {
                talbiyahPlayer.stop();
            }
        } catch (IllegalStateException ignored) {
        }
        try {
            talbiyahPlayer.release();
        } catch (IllegalStateException ignored) {
        }
        talbiyahPlayer = null;
    }

    /**
     * Reloads settings and reapplies the header direction, so the header follows a language change
     * made while this activity was in the background.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (settings == null) {
            settings = PrayerSettings.getInstance(this);
        }
        PrayerSettings.loadSettings();
        applyLayoutDirection();
        updatePlayIcon();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("hajj_current_position", position);
    }

    /**
     * Stops audio first. When not purchased, the finish callback is stored before
     * tryShowOnBackPress. If that returns false the activity finishes at once; otherwise finishing
     * is left to the stored callback.
     */
    @Override
    public void onBackPressed() {
        stopAudio();
        updatePlayIcon();
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback = () -> finish();
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                finish();
            }
            return;
        }
        finish();
    }

    /**
     * Audio stops whenever the activity is no longer visible, not only on back.
     */
    @Override
    public void onStop() {
        stopAudio();
        updatePlayIcon();
        super.onStop();
    }

    /**
     * Destroys the banner and releases audio. It also clears the static close callback so it no
     * longer points at this activity's finish.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        stopAudio();
        InterstitialAdManager.pendingCloseCallback = null;
        super.onDestroy();
    }
}
