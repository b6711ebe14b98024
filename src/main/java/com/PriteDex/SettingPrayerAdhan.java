/*
 * Shows the per-prayer adhan voice picker: lists every voice, previews one at a time and saves the
 * tapped choice to prayer settings. Three parallel arrays (setting value, name string, full/short
 * group) drive both list layouts, and buildAdhanList rebuilds the whole list after every
 * selection, play, stop or pause so icons, tints and the progress bar follow playingIndex and the
 * stored selection. Playback state lives in mediaPlayer, playingIndex and progressView, and only
 * stopPlayback clears it. onCreate must read the intent extras and set prayerIndex before any
 * selection or build, since both depend on them.
 */
package com.PriteDex;

import dramerex.ShapeAndPrefs;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.quran.ui.ItemPositionClickListener;
import app.scheduling.LocaleUtils;
import app.settings3.AdhanHelper;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import app.settings3.ThemeHelper;

import com.Selteria.rabbnaDuasChapterDetails;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

import java.io.File;

public class SettingPrayerAdhan extends Activity implements View.OnClickListener {

    // Whether the adhan audio folder exists.
    public static boolean hasAdhanAudios() {
        return new File(adhanAudioDir).exists();
    }

    public AdView adView;
    public RelativeLayout backView;
    public TextView titleLabel;
    public LinearLayout nativeAdLayout;

    public String notificationType;
    public String adhanName;
    public PrayerSettings prefs;

    /** Tag of the Darul Uloom adhan; the row click handlers read it without using it. */
    public static final String ADHAN_DARUL_ULOOM = "darul_uloom";

    /**
     * Built by concatenation, so storedMediaPath must already end with a separator; the trailing
     * slash here makes the value a directory path.
     */
    public static final String adhanAudioDir = rabbnaDuasChapterDetails.storedMediaPath + "AdhanAudios/";

    // Adhan setting value per row; 0 = silent.
    public static final int[] adhanIds =
            {2, 3, 4, 5, 7, 6, 11, 12, 0, 8, 13, 9, 10};
    /**
     * Parallel to adhanIds and adhanFullLength: all three hold 13 entries, and index i in each
     * describes the same row, so an entry added to one must be added to all.
     */
    public static final int[] adhanNameResIds = {
            R.string.makkah, R.string.adhanMadina, R.string.alaqsa, R.string.egypt,
            R.string.iranAdhan, R.string.mishary,
            R.string.adhan_name_classic, R.string.adhan_name_aaqib,
            R.string.adhan_silent,
            R.string.beep,
            R.string.adhan_name_short, R.string.its_namaz_time, R.string.its_salah_time};

    // Whether each row belongs to the full-length group (otherwise the short group).
    public static final boolean[] adhanFullLength =
            {true, true, true, true, true, true, true, true, false, false, false, false, false};

    /**
     * Row index of the voice being previewed, or -1 when nothing plays; buildAdhanList compares it
     * with each row to pick stop versus play icons.
     */
    public int playingIndex = -1;
    /**
     * Zero-based prayer slot from 0 to 4, derived in onCreate from the notification type and
     * passed to every AdhanHelper call.
     */
    public int prayerIndex;
    public MediaPlayer mediaPlayer;
    public View progressView;
    public LinearLayout listLayout;
    /**
     * Bound to the main looper so progressUpdater runs on the UI thread and may resize views
     * directly.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls every 250 ms and sets the fill width to parent width times position over duration,
     * e.g. a 300 px track at 15000 of 60000 ms gives 75 px. It reschedules itself only while a
     * player and fill view exist and the duration is positive, so clearing either field ends the
     * loop; any exception also ends it silently.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null && progressView != null && mediaPlayer.getDuration() > 0) {
                    View parent = (View) progressView.getParent();
                    int w = parent.getWidth();
                    ViewGroup.LayoutParams lp = progressView.getLayoutParams();
                    lp.width = Math.round(w * ((float) mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration()));
                    progressView.setLayoutParams(lp);
                    handler.postDelayed(this, 250);
                }
            } catch (Throwable ignored) {
            }
        }
    };

    /**
     * Playback stops first, so a preview never keeps running after a choice. The silent row only
     * turns the prayer's adhan off and leaves the stored voice value untouched; any other row
     * writes its setting value as a string under both the adhanName key and the adhanName+"pos"
     * key (position 5 stores "6"), reloads settings, then turns the adhan back on. The list is
     * rebuilt so the radio marks move.
     */
    public final void selectAdhan(int position) {
        stopPlayback();
        if (adhanIds[position] == 0) {
            // Silent disables the adhan for this prayer.
            AdhanHelper.setPrayerAdhanEnabled(prayerIndex, this, false);
        } else {
            prefs.putString(adhanName, adhanIds[position] + "");
            // Also store the choice under the "pos" key.
            prefs.putString(adhanName + "pos", adhanIds[position] + "");
            prefs.loadSettings();
            AdhanHelper.setPrayerAdhanEnabled(prayerIndex, this, true);
        }
        buildAdhanList();
    }

    /**
     * Maps the stored setting back to a row index: a silent prayer counts as value 0, which finds
     * row 8. An invalid value becomes 2, which finds row 0. A valid value absent from adhanIds
     * returns -1, and then no row is drawn as selected.
     */
    public final int getSelectedAdhanIndex() {
        int effective = AdhanHelper.isAdhanSilent(prayerIndex) ? 0 : AdhanHelper.getAdhanSetting(prayerIndex);
        if (!AdhanHelper.isValidAdhan(effective)) effective = 2; // fall back to Makkah
        for (int i = 0; i < adhanIds.length; i++) {
            if (adhanIds[i] == effective) return i;
        }
        return -1;
    }

    /**
     * The field is cleared before the old player is released, so a late completion callback from
     * that player fails its identity check. Callbacks are removed first so the updater never reads
     * a released player. stop and release are guarded separately so release still runs when stop
     * throws.
     */
    public final void stopPlayback() {
        handler.removeCallbacks(progressUpdater);
        MediaPlayer mp = mediaPlayer;
        mediaPlayer = null;
        playingIndex = -1;
        if (mp != null) {
            try {
                if (mp.isPlaying()) mp.stop();
            } catch (Exception ignored) {
            }
            try {
                mp.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Tapping the row that is already playing acts as a toggle: it stops and redraws without
     * starting anything.
     */
    public final void playAdhan(int position) {
        if (playingIndex == position) {
            stopPlayback();
            buildAdhanList();
            return;
        }

        stopPlayback();

        Uri audioUri = Uri.parse("android.resource://" + getPackageName() + "/" + AdhanHelper.getAdhanRawRes(adhanIds[position]));

        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(this, audioUri);
            mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepare is synchronous, so any load failure surfaces in this catch block rather than
            // in a listener.
            mp.prepare();
        } catch (Exception e) {
            e.printStackTrace();
            try { mp.release(); } catch (Exception ignored) {}
            mp = null;
        }

        mediaPlayer = mp;
        // On failure stopPlayback has already set playingIndex to -1, so the rebuild shows every
        // row with a play icon.
        if (mediaPlayer == null) {
            buildAdhanList();
            return;
        }

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the current player resets the UI; a player that was already swapped out is
                // just released.
                if (mediaPlayer == mp) {
                    stopPlayback();
                    buildAdhanList();
                } else {
                    mp.release();
                }
            }
        });

        mediaPlayer.start();
        // playingIndex is set before the rebuild so that pass draws the stop icon and progress
        // track, which starts the updater.
        playingIndex = position;
        buildAdhanList();
    }

    // Adds the tappable credits entry at the end of the list.
    public final void addCreditsView(int tintColor, int topMarginPx) {
        // topMarginPx is applied as top padding, not as a layout margin, so the gap is part of the
        // 48 dp tappable area.
        final float density = getResources().getDisplayMetrics().density;
        TextView creditsView = new TextView(this);
        creditsView.setText(R.string.adhan_credits);
        creditsView.setTextColor(tintColor);
        creditsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        creditsView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        creditsView.setMinHeight(Math.round(48 * density));
        creditsView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        int padH = Math.round(28 * density);
        creditsView.setPadding(padH, topMarginPx, padH, 0);
        android.util.TypedValue tv = new android.util.TypedValue();
        getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
        creditsView.setBackgroundResource(tv.resourceId);
        creditsView.setOnClickListener(new ActionClickListener3(this, 1));
        listLayout.addView(creditsView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Both layouts clear listLayout and rebuild every row from scratch, so callers never update
     * single rows. Does nothing before onCreate has found listLayout.
     */
    public final void buildAdhanList() {
        if (listLayout == null) return;

        // With the remote flag off, build the original inflated list; otherwise the grouped
        // voice rows below.
        boolean picker;
        // A failure reading the remote flag falls back to the grouped layout.
        try { picker = RemoteConfig.isPrayerEnabled(); }
        catch (Throwable t) { picker = true; }
        if (!picker) {
            listLayout.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            int selected = getSelectedAdhanIndex();
            // Original layout: one inflated row per voice in array order, with the silent row's
            // play area made inert.
            for (int i = 0; i < adhanIds.length; i++) {
                View row = inflater.inflate(R.layout.item_adhan_voice, listLayout, false);
                TextView name = (TextView) row.findViewById(R.id.lblAdhanName);
                name.setText(adhanNameResIds[i]);
                ImageView chosen = (ImageView) row.findViewById(R.id.imgAdhanChosen);
                chosen.setImageResource(i == selected
                        ? R.drawable.ic_adhan_chosen : R.drawable.ic_adhan_not_chosen);

                ImageView play = (ImageView) row.findViewById(R.id.imgAdhanIcon);
                View playContainer = row.findViewById(R.id.flAdhanIcon);
                if (adhanIds[i] == 0) {
                    play.setImageResource(R.drawable.ic_prayer_sound_off);
                    playContainer.setClickable(false);
                    playContainer.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } else {
                    boolean playing = (i == playingIndex);
                    play.setImageResource(playing ? R.drawable.ic_adhan_stop : R.drawable.ic_adhan_play);
                    playContainer.setContentDescription(getString(playing ? R.string.adhan_stop : R.string.adhan_listen));
                    playContainer.setOnClickListener(new AdhanSettingsListener(this, i));
                }

                row.findViewById(R.id.llAdhanRow).setOnClickListener(new IndexClickListener(this, i, 0));
                listLayout.addView(row);
            }
            // The colour passed here matches the light-theme accent used by the grouped layout.
            addCreditsView(0xFF1F7A48, 0);
            return;
        }
        listLayout.removeAllViews();
        // The old fill view is discarded with the rows, so the poller is stopped and progressView
        // cleared; a playing row below sets both again.
        handler.removeCallbacks(progressUpdater);
        progressView = null;
        final android.content.res.Resources res = getResources();
        final float density = res.getDisplayMetrics().density;
        final boolean dark = ThemeHelper.isDarkTheme(this);
        final int bgColor = dark ? 0xFF121212 : 0xFFF2F5F3;
        final int cardColor = dark ? 0xFF1C1F1D : 0xFFFFFFFF;
        final int boundaryColor = dark ? 0xFF2A2E2B : 0xFFE6EAE7;
        final int textColor = dark ? 0xFFE0E0E0 : 0xFF1B1B1B;
        final int secondaryColor = dark ? 0xFF9AA39C : 0xFF6B7280;
        final int accentColor = dark ? 0xFF6FD39A : 0xFF1F7A48;
        final int activeColor = 0xFF3EA564;
        final int unselectedCircle = dark ? 0xFF16301F : 0xFFEEF8F2;
        final int changeSelectedColor = dark ? 0xFF16301F : 0xFFF0F8F3;

        // Header restyling happens on every rebuild, so theme-dependent colours also follow a
        // theme change between rebuilds.
        View header = findViewById(R.id.rlHeader);
        if (header != null) {
            header.setBackgroundColor(dark ? 0xFF161A18 : 0xFFFFFFFF);
            android.view.ViewGroup.LayoutParams hlp = header.getLayoutParams();
            hlp.height = Math.round(56 * res.getDisplayMetrics().density);
            header.setLayoutParams(hlp);
            ImageView back = (ImageView) findViewById(R.id.imageView155);
            if (back != null) {
                back.setImageResource(R.drawable.pv2_ic_back);
                // Mirrors the back arrow horizontally in right-to-left layouts.
                back.setScaleX(BottomSheetBuilder.isRtl() ? -1f : 1f);
            }
            if (titleLabel != null) {
                titleLabel.setTextColor(textColor);
                titleLabel.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                titleLabel.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleLabel.setPadding(Math.round(4 * res.getDisplayMetrics().density), 0, 0, 0);
            }
            for (int id : new int[]{R.id.imageView155, R.id.imageView156}) {
                ImageView b = (ImageView) findViewById(id);
                if (b != null) {
                    b.setColorFilter(accentColor, android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }
            View headerDivider = findViewById(R.id.imageView157);
            if (headerDivider != null) {
                headerDivider.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFE6EAE7);
            }
        }
        View scrollArea = findViewById(R.id.svAdhanList);
        if (scrollArea != null) scrollArea.setBackgroundColor(bgColor);
        getWindow().getDecorView().setBackgroundColor(bgColor);

        listLayout.setPadding(0, 0, 0, Math.round(12 * density));

        int selected = getSelectedAdhanIndex();
        // Each group card is created lazily when its first row appears, so card order follows
        // first appearance: row 0 is full-length, so that card comes first, and row 8 starts the
        // short card.
        android.widget.LinearLayout shortGroup = null, fullGroup = null;

        for (int i = 0; i < adhanIds.length; i++) {
            boolean full = adhanFullLength[i];
            boolean isBeep = adhanIds[i] == 0;

            // One card per group (full-length / short).
            android.widget.LinearLayout group = full ? fullGroup : shortGroup;
            if (group == null) {
                group = new android.widget.LinearLayout(this);
                group.setOrientation(android.widget.LinearLayout.VERTICAL);
                android.graphics.drawable.GradientDrawable bg = ShapeAndPrefs.filledShape(cardColor);
                bg.setCornerRadius(20 * density);
                bg.setStroke(Math.max(1, Math.round(density)), boundaryColor);
                group.setBackground(bg);
                group.setClipToOutline(true);
                group.setPadding(0, Math.round(4 * density), 0, Math.round(4 * density));

                android.widget.TextView grpHeader = new android.widget.TextView(this);
                grpHeader.setText(full ? R.string.adhan_group_full : R.string.adhan_group_short);
                grpHeader.setTextColor(secondaryColor);
                grpHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                grpHeader.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
                if (!BottomSheetBuilder.isRtl()) {
                    LocaleUtils.applyLabelStyle(grpHeader);
                    grpHeader.setLetterSpacing(0.06f);
                }
                grpHeader.setTextAlignment(android.view.View.TEXT_ALIGNMENT_VIEW_START);
                grpHeader.setPadding(Math.round(16 * density), Math.round(10 * density),
                        Math.round(16 * density), Math.round(4 * density));
                group.addView(grpHeader);
                android.widget.LinearLayout.LayoutParams glp = new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                glp.setMargins(Math.round(12 * density), Math.round(12 * density), Math.round(12 * density), 0);
                listLayout.addView(group, glp);
                if (full) fullGroup = group; else shortGroup = group;
            }

            // Only the playing row gets a progress track, so at most one fill view exists and
            // progressView points at it.
            boolean playing = (i == playingIndex);

            android.widget.LinearLayout row = new android.widget.LinearLayout(this);
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(Math.round(60 * density));
            row.setPadding(Math.round(12 * density), Math.round(6 * density), Math.round(16 * density), Math.round(6 * density));

            // Selection tint and radio both key off the stored selection, not off playback.
            if (i == selected) {
                // Selected-row tint, rounded at the bottom when the selection is the group's
                // last row.
                boolean lastOfGroup = true;
                // Scans later rows for one in the same group; e.g. selected row 7 (full) is
                // followed only by short rows 8 to 12, so it is last and gets rounded bottom
                // corners.
                for (int k = i + 1; k < adhanIds.length; k++) {
                    if (adhanFullLength[k] == full) { lastOfGroup = false; break; }
                }
                android.graphics.drawable.GradientDrawable selBg = ShapeAndPrefs.filledShape(changeSelectedColor);
                if (lastOfGroup) {
                    float br = 19 * density;
                    // The radii array holds x/y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the bottom two corners are rounded.
                    selBg.setCornerRadii(new float[]{0, 0, 0, 0, br, br, br, br});
                }
                row.setBackground(selBg);
            } else {
                android.util.TypedValue tv = new android.util.TypedValue();
                getTheme().resolveAttribute(android.R.attr.selectableItemBackground, tv, true);
                row.setBackgroundResource(tv.resourceId);
            }

            // Leading circle: play / stop; the silent entry shows a mute icon.
            android.widget.FrameLayout circle = new android.widget.FrameLayout(this);
            android.graphics.drawable.GradientDrawable cbg = new android.graphics.drawable.GradientDrawable();
            cbg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            // Colour precedence: the silent row's grey wins, then the playing green, then card
            // colour for the selected row, else the light unselected tint.
            cbg.setColor(isBeep ? (dark ? 0xFF2A2E2B : 0xFFF3F4F6)
                    : playing ? activeColor : i == selected ? cardColor : unselectedCircle);
            circle.setBackground(cbg);
            android.widget.ImageView ci = new android.widget.ImageView(this);
            ci.setImageResource(isBeep ? R.drawable.pv2_ic_mute
                    : playing ? R.drawable.pv2_ic_stop : R.drawable.pv2_ic_play);
            ci.setColorFilter(isBeep ? secondaryColor
                    : playing ? 0xFFFFFFFF : accentColor,
                    android.graphics.PorterDuff.Mode.SRC_IN);
            circle.addView(ci, new android.widget.FrameLayout.LayoutParams(
                    Math.round(20 * density), Math.round(20 * density), Gravity.CENTER));
            if (isBeep) {
                circle.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else {
                circle.setContentDescription(getString(playing ? R.string.adhan_stop : R.string.adhan_listen));
                circle.setOnClickListener(new ItemPositionClickListener(this, i, 1));
            }
            // A 48 dp slot wraps the 40 dp circle; the silent row gets no listener on either view.
            android.widget.FrameLayout touch = new android.widget.FrameLayout(this);
            touch.addView(circle, new android.widget.FrameLayout.LayoutParams(
                    Math.round(40 * density), Math.round(40 * density), Gravity.CENTER));
            if (!isBeep) {
                // Padded invisible touch target around the small visual circle.
                touch.setOnClickListener(new NavClickListener(circle, 1));
            }
            row.addView(touch, new android.widget.LinearLayout.LayoutParams(
                    Math.round(48 * density), Math.round(48 * density)));

            android.widget.LinearLayout text = new android.widget.LinearLayout(this);
            text.setOrientation(android.widget.LinearLayout.VERTICAL);
            text.setPadding(Math.round(10 * density), 0, Math.round(8 * density), 0);

            android.widget.TextView titleText = new android.widget.TextView(this);
            titleText.setText(adhanNameResIds[i]);
            titleText.setTextColor(textColor);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleText.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
            titleText.setTextAlignment(android.view.View.TEXT_ALIGNMENT_VIEW_START);
            text.addView(titleText);

            // A subtitle appears only for the silent row or the playing row; other rows show just
            // the name.
            String sub = null;
            if (isBeep) sub = getString(R.string.pv2_notification_only);
            else if (playing) sub = getString(R.string.pv2_playing);
            if (sub != null) {
                android.widget.TextView subText = new android.widget.TextView(this);
                subText.setText(sub);
                subText.setTextColor(secondaryColor);
                subText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                subText.setTextAlignment(android.view.View.TEXT_ALIGNMENT_VIEW_START);
                text.addView(subText);
            }
            if (playing) {
                android.widget.FrameLayout track = new android.widget.FrameLayout(this);
                android.graphics.drawable.GradientDrawable tbg = ShapeAndPrefs.filledShape(boundaryColor);
                tbg.setCornerRadius(99 * density);
                track.setBackground(tbg);
                View fill = new View(this);
                android.graphics.drawable.GradientDrawable fbg = new android.graphics.drawable.GradientDrawable();
                fbg.setColor(activeColor);
                fbg.setCornerRadius(99 * density);
                fill.setBackground(fbg);
                // The fill starts at zero width; progressUpdater widens it after the first 250 ms
                // delay.
                track.addView(fill, new android.widget.FrameLayout.LayoutParams(0,
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
                android.widget.LinearLayout.LayoutParams tlp = new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                        Math.max(2, Math.round(3 * density)));
                tlp.topMargin = Math.round(5 * density);
                text.addView(track, tlp);
                progressView = fill;
                handler.postDelayed(progressUpdater, 250);
            }
            // Weight 1 with zero width lets the text column take all space between the 48 dp play
            // slot and the 24 dp radio.
            row.addView(text, new android.widget.LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            // Trailing 24dp radio indicator.
            android.view.View radio = new android.view.View(this);
            android.graphics.drawable.GradientDrawable rbg = new android.graphics.drawable.GradientDrawable();
            rbg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            // Selected radio: a solid dot under a second solid oval inset by 2 dp whose 3 dp
            // card-coloured stroke draws a gap ring inside the dot.
            if (i == selected) {
                android.graphics.drawable.GradientDrawable dot = new android.graphics.drawable.GradientDrawable();
                dot.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                dot.setColor(activeColor);
                android.graphics.drawable.GradientDrawable ring = new android.graphics.drawable.GradientDrawable();
                ring.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                ring.setColor(activeColor);
                ring.setStroke(Math.round(3 * density), cardColor);
                android.graphics.drawable.LayerDrawable layer = new android.graphics.drawable.LayerDrawable(
                        new android.graphics.drawable.Drawable[]{dot, ring});
                int inset = Math.round(2 * density);
                layer.setLayerInset(1, inset, inset, inset, inset);
                radio.setBackground(layer);
            } else {
                rbg.setStroke(Math.round(2 * density), dark ? 0xFF4A514D : 0xFFC9D0CC);
                radio.setBackground(rbg);
            }
            row.addView(radio, new android.widget.LinearLayout.LayoutParams(
                    Math.round(24 * density), Math.round(24 * density)));

            row.setOnClickListener(new AdhanSettingClickListener(this, i));

            // Spoken label is the name, then the subtitle, then the "on" string for the selected
            // row, joined by ", ".
            String desc;
            try {
                desc = getString(adhanNameResIds[i]);
            } catch (Throwable t) {
                desc = "";
            }
            if (sub != null) desc = desc + ", " + sub;
            if (i == selected) desc = desc + ", " + getString(R.string.pre_adhan_on);
            row.setContentDescription(desc);

            // Divider between rows of the same group.
            if (group.getChildCount() > 1) {
                android.view.View div = new android.view.View(this);
                div.setBackgroundColor(dark ? 0xFF2A2E2B : 0xFFEEF1EF);
                group.addView(div, new android.widget.LinearLayout.LayoutParams(
                        android.view.ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, Math.round(density))));
            }
            group.addView(row);
        }

        // Credits entry at the end of the list.
        addCreditsView(accentColor, Math.round(density * 4));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingprayeradhan);

        prefs = PrayerSettings.getInstance(this);
        prefs.loadSettings();

        backView = (RelativeLayout) findViewById(R.id.rlbackview);
        titleLabel = (TextView) findViewById(R.id.lblTitle);
        nativeAdLayout = (LinearLayout) findViewById(R.id.llForNative);
        listLayout = (LinearLayout) findViewById(R.id.llAdhanList);

        // getExtras() is dereferenced directly, so the activity must be started with extras;
        // "adhanname" becomes the settings key selectAdhan writes.
        notificationType = getIntent().getExtras().getString("adhannotification");
        adhanName = getIntent().getExtras().getString("adhanname");
        getIntent().getExtras().getString("adhan");

        // Types "1" to "5" pick the title; any other value leaves the layout's default title.
        if ("1".equals(notificationType)) {
            titleLabel.setText(getResources().getString(R.string.strfajradhan));
        } else if ("2".equals(notificationType)) {
            titleLabel.setText(getResources().getString(R.string.strdhuhradhan));
        } else if ("3".equals(notificationType)) {
            titleLabel.setText(getResources().getString(R.string.strasradhan));
        } else if ("4".equals(notificationType)) {
            titleLabel.setText(getResources().getString(R.string.strmaghribadhan));
        } else if ("5".equals(notificationType)) {
            titleLabel.setText(getResources().getString(R.string.strishaadhan));
        }

        try {
            // Clamped into 0..4: "3" gives 2, "9" gives 4, "0" gives 0; a null or non-numeric type
            // throws and falls back to 0.
            prayerIndex = Math.max(0, Math.min(4, Integer.parseInt(notificationType) - 1));
        } catch (Exception e) {
            prayerIndex = 0;
        }

        backView.setOnClickListener(this);

        // The banner is only requested for non-purchased users; its view is kept so onDestroy can
        // destroy it.
        if (!PrayerSettings.purchased) {
            nativeAdLayout.setVisibility(View.VISIBLE);
            FrameLayout adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadBanner(this, adPlaceholder, false, true, null);
        } else {
            nativeAdLayout.setVisibility(View.GONE);
        }

        // First build runs after prayerIndex and adhanName are set, which getSelectedAdhanIndex
        // and row listeners rely on.
        buildAdhanList();
    }

    @Override
    public final void onPause() {
        // Stops the preview when the screen leaves the foreground and redraws so no row still
        // shows a stop icon on return.
        stopPlayback();
        buildAdhanList();
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // Releases any player that survived onPause and tears down the banner view before the
        // activity goes away.
        stopPlayback();
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View clickedView) {
        // Only the back area is registered with this listener in onCreate; the ID check guards
        // against other views.
        if (clickedView.getId() == backView.getId()) {
            prefs.loadSettings();
            onBackPressed();
        }
    }

    @Override
    public final void onBackPressed() {
        prefs.loadSettings();
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // The close callback is stored before the ad is tried, so finish also runs after an
            // interstitial is dismissed; if none is shown the activity finishes at once.
            InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
                @Override
                public void onAdClosed() {
                    SettingPrayerAdhan.this.finish();
                }
            };
            boolean shown = InterstitialAdManager.tryShowOnBackPress(this, this);
            if (!shown) finish();
        } else {
            finish();
        }
    }

}
