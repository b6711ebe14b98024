/*
 * Builds a playback bar for the names list in code: an ad button, a column with title, subtitle
 * and progress bar, prev/play/next buttons and an auto-scroll switch. The bar follows the shared
 * AudioPlayer instance. On attach it adds itself to the player's listener list, and each state
 * change runs updateUi. updateUi chooses which columns show, sets the play icon and subtitle, and
 * starts or stops a 250 ms progress ticker on a main-thread handler. On detach it removes itself
 * and clears pending ticks. Taps go to the PlayerControls object passed to the constructor.
 */
package com.ZalreLia.names;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;


import com.SydaTro.IslamicCalFree.R;

import app.listeners.ActivityClickListener;
import app.listeners.NavigationClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.ToolbarClickListener;

import app.settings3.PrayerSettings;

import app.names.ui.AutoScrollListener;
import app.names.ui.UiHelper;

import widget.AutoScrollSwitch;
import app.widget.StyledTextView;

public final class NamesPlayerView extends LinearLayout
        implements AudioPlayer.PlaybackStateListener {

    /**
     * The controls object given to the constructor must also be a BaseActivity, because the
     * constructor casts it to one and stores it in activity.
     */
    public interface PlayerControls {
        void onPrevClicked();
        void onPlayClicked();
        void onNextClicked();
        void onAutoScrollToggled(boolean on);
        void onAdClicked();
    }

    /**
     * Holds the controls object cast to BaseActivity, not the constructor's activity argument;
     * setAutoScroll casts it back to PlayerControls to rebuild the switch listener.
     */
    public final BaseActivity activity;
    public final FrameLayout adContainer;
    /**
     * adFrame is the inner 48dp box, and updateUi hides only this box after purchase; adContainer
     * is the outer wrapper whose width and weight updateUi rewrites.
     */
    public final FrameLayout adFrame;
    public final LinearLayout textColumn;
    public final StyledTextView titleView;
    public final StyledTextView subtitleView;
    public final FrameLayout progressTrack;
    /**
     * Its pixel width is set by updateProgress as a fraction of progressTrack's measured width,
     * starting at 0.
     */
    public final View progressFill;
    public final ImageView playButton;
    public final FrameLayout autoScrollHolder;
    public final LinearLayout autoScrollColumn;

    public final AutoScrollSwitch autoScrollSwitch;
    /**
     * Bound to the main looper so progressTicker runs on the UI thread, where the view's layout
     * params may be changed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True only between onAttachedToWindow and onDetachedFromWindow; it gates whether the ticker
     * is started or reposted.
     */
    public boolean attached;
    /**
     * Changed through setShowAutoScroll; even when true, the switch column shows only while the
     * player column is hidden.
     */
    public boolean showAutoScroll = true;

    /**
     * Reposts itself every 250 ms only while attached and the player is in state 1 (playing); when
     * paused or detached it does one last updateProgress and stops, and updateUi starts a new
     * chain later.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override public final void run() {
            updateProgress();
            if (attached && AudioPlayer.getInstance(getContext()).state == 1) {
                handler.postDelayed(this, 250L);
            }
        }
    };

    /**
     * Children are added start to end in the order they appear, because each addView appends; the
     * closing updateUi call sets the initial visibility before the view is attached.
     */
    public NamesPlayerView(BaseActivity activity, final PlayerControls controls) {
        super(activity);
        this.activity = (BaseActivity) controls;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(UiHelper.backgroundColor);
        int pad = UiHelper.dp(12, activity);
        setPadding(pad, UiHelper.dp(8, activity), pad, UiHelper.dp(8, activity));
        setMinimumHeight(UiHelper.dp(68, activity));

        // "No-ad" teaser
        ImageView noAd = new ImageView(activity);
        noAd.setImageResource(R.drawable.ic_names_noad);
        noAd.setColorFilter(UiHelper.textPrimaryColor, PorterDuff.Mode.SRC_IN);
        noAd.setPadding(UiHelper.dp(8, activity), UiHelper.dp(8, activity), UiHelper.dp(8, activity), UiHelper.dp(8, activity));
        noAd.setContentDescription(activity.getString(R.string.remove_ads));
        noAd.setOnClickListener(new ActivityClickListener(controls));
        FrameLayout adBox = new FrameLayout(activity);
        adBox.addView(noAd, new FrameLayout.LayoutParams(UiHelper.dp(48, activity), UiHelper.dp(48, activity)));
        TextView adLabel = new TextView(activity);
        adLabel.setText("AD");
        adLabel.setTextColor(UiHelper.textPrimaryColor);
        adLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9.5f);
        adLabel.setTypeface(Typeface.DEFAULT_BOLD);
        adLabel.setGravity(Gravity.CENTER);
        adBox.addView(adLabel, new FrameLayout.LayoutParams(UiHelper.dp(48, activity), UiHelper.dp(48, activity)));
        // Keeps the label that lies over the icon from taking taps, so they reach the icon and its
        // click listener.
        adLabel.setClickable(false);
        adContainer = new FrameLayout(activity);
        adContainer.addView(adBox, new FrameLayout.LayoutParams(UiHelper.dp(48, activity), UiHelper.dp(48, activity),
                Gravity.START | Gravity.CENTER_VERTICAL));
        addView(adContainer, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The box is kept in its own field so updateUi can toggle it with INVISIBLE, which keeps
        // its 48dp space and stops the row from shifting.
        this.adFrame = adBox;

        // title + subtitle + progress bar column
        textColumn = new LinearLayout(activity);
        textColumn.setOrientation(VERTICAL);
        textColumn.setPadding(UiHelper.dp(6, activity), 0, UiHelper.dp(6, activity), 0);
        titleView = UiHelper.makeText(activity, "", 17, UiHelper.textPrimaryColor, true);
        titleView.setTypeface(UiHelper.getAppFont(activity), Typeface.BOLD);
        titleView.setMaxLines(1);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        UiHelper.applyTextSize(titleView, 17);
        textColumn.addView(titleView);
        subtitleView = UiHelper.makeText(activity, "", 12.5f, UiHelper.textPrimaryColor, false);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        UiHelper.applyTextSize(subtitleView, 12.5f);
        textColumn.addView(subtitleView);
        progressTrack = new FrameLayout(activity);
        progressTrack.setBackground(UiHelper.rounded(UiHelper.strokeColor, 2, activity));
        progressFill = new View(activity);
        progressFill.setBackground(UiHelper.rounded(UiHelper.accentColor, 2, activity));
        // The fill starts at width 0 and is anchored to the start edge, so it grows from there as
        // progress rises.
        progressTrack.addView(progressFill,
                new FrameLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START));
        LinearLayout.LayoutParams progParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UiHelper.dp(4, activity));
        progParams.topMargin = UiHelper.dp(6, activity);
        textColumn.addView(progressTrack, progParams);
        // Width 0 with weight 1 gives the text column all the width the fixed-size ad and control
        // columns leave.
        addView(textColumn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        // prev / play / next
        LinearLayout controlsRow = new LinearLayout(activity);
        controlsRow.setOrientation(HORIZONTAL);
        controlsRow.setGravity(Gravity.CENTER_VERTICAL);
        // visual layout is always prev | play/pause | next in this order, even in RTL
        controlsRow.setLayoutDirection(LAYOUT_DIRECTION_LTR);
        ImageView prevBtn = createControlButton(activity, R.drawable.ic_names_prev, UiHelper.textSecondaryColor);
        prevBtn.setOnClickListener(new ToolbarClickListener(controls));
        playButton = new ImageView(activity);
        // The play button gets an accent-coloured shape behind a white icon; the prev and next
        // buttons from createControlButton have a transparent one.
        playButton.setBackground(UiHelper.ripple(UiHelper.shape(UiHelper.colorAccent)));
        playButton.setImageResource(R.drawable.ic_names_play);
        playButton.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        int playPad = UiHelper.dp(14, activity);
        playButton.setPadding(playPad, playPad, playPad, playPad);
        playButton.setOnClickListener(new ShortcutClickListener(controls));
        ImageView nextBtn = createControlButton(activity, R.drawable.ic_names_next, UiHelper.textSecondaryColor);
        nextBtn.setOnClickListener(new NavigationClickListener(controls));
        controlsRow.addView(prevBtn, new LinearLayout.LayoutParams(UiHelper.dp(48, activity), UiHelper.dp(48, activity)));
        LinearLayout.LayoutParams playLp = new LinearLayout.LayoutParams(UiHelper.dp(52, activity), UiHelper.dp(52, activity));
        playLp.leftMargin = UiHelper.dp(6, activity);
        playLp.rightMargin = UiHelper.dp(6, activity);
        controlsRow.addView(playButton, playLp);
        controlsRow.addView(nextBtn, new LinearLayout.LayoutParams(UiHelper.dp(48, activity), UiHelper.dp(48, activity)));
        addView(controlsRow, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // auto-scroll toggle  (hidden during playback - its visibility tracks the player state)
        autoScrollColumn = new LinearLayout(activity);
        autoScrollColumn.setOrientation(VERTICAL);
        autoScrollColumn.setGravity(Gravity.CENTER);
        autoScrollSwitch = new AutoScrollSwitch(activity);
        autoScrollSwitch.setThumbTintList(ColorStateList.valueOf(Color.WHITE));
        // The first matching state set wins: checked gets accentColor, and the empty set, which
        // matches any state, gives colorTextMuted. Swapping the order would make the muted colour
        // always win.
        autoScrollSwitch.setTrackTintList(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_checked}, new int[0]},
                new int[]{UiHelper.accentColor, UiHelper.colorTextMuted}));
        autoScrollSwitch.setOnCheckedChangeListener(new AutoScrollListener(controls));
        autoScrollColumn.addView(autoScrollSwitch);
        TextView autoLabel = UiHelper.makeText(activity, activity.getString(R.string.autoscroll), 11, UiHelper.textPrimaryColor, false);
        UiHelper.applyTextSize(autoLabel, 9.5f);
        autoLabel.setGravity(Gravity.CENTER);
        autoScrollColumn.addView(autoLabel);
        autoScrollHolder = new FrameLayout(activity);
        autoScrollHolder.addView(autoScrollColumn,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        // Width 0 with weight 1 lets the holder share leftover width with the ad container while
        // the text column is GONE; the switch column is pinned to its end edge.
        addView(autoScrollHolder, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

        updateUi();
    }

    /**
     * A 12dp padding inside the 48dp slot the constructor gives each button leaves 24dp for the
     * icon.
     */
    public static ImageView createControlButton(BaseActivity activity, int iconRes, int tint) {
        ImageView view = new ImageView(activity);
        view.setImageResource(iconRes);
        view.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        int padding = UiHelper.dp(12, activity);
        view.setPadding(padding, padding, padding, padding);
        view.setBackground(UiHelper.ripple(UiHelper.shape(Color.TRANSPARENT)));
        return view;
    }

    @Override
    public final void onStateChanged() { updateUi(); }

    public final void updateUi() {
        Context context = getContext();
        AudioPlayer player = AudioPlayer.getInstance(context);
        // player states: 1 playing, 2 paused, 3 countdown before playback, 4 finished
        int state = player.state;
        // Any of the four listed states shows the player column; any other state value hides it
        // and shows the auto-scroll holder.
        boolean showPlayer = state == 1
                || state == 2
                || state == 4
                || state == 3;

        adFrame.setVisibility(PrayerSettings.purchased ? INVISIBLE : VISIBLE);
        textColumn.setVisibility(showPlayer ? VISIBLE : GONE);
        // The switch column needs both the player hidden and showAutoScroll set; the holder itself
        // stays visible, so it still takes its weighted space.
        autoScrollColumn.setVisibility(!showPlayer && showAutoScroll ? VISIBLE : GONE);
        autoScrollHolder.setVisibility(showPlayer ? GONE : VISIBLE);
        // while the player is visible the ad column wraps its content, otherwise it takes a weighted share of the row
        LinearLayout.LayoutParams adLp = (LinearLayout.LayoutParams) adContainer.getLayoutParams();
        // With the player hidden, the ad container and the auto-scroll holder both have weight 1
        // and split the row equally. With it shown, the ad column shrinks to its 48dp content and
        // the text column takes the rest.
        adLp.width = showPlayer ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        adLp.weight = showPlayer ? 0f : 1f;
        adContainer.setLayoutParams(adLp);

        // Only state 1 shows the pause icon; paused, countdown and finished states show play.
        int playRes = (state == 1)
                ? R.drawable.ic_names_pause : R.drawable.ic_names_play;
        playButton.setImageResource(playRes);
        playButton.setContentDescription(context.getString(
                state == 1 ? R.string.names_play_again : R.string.names_listen));

        if (showPlayer) {
            // getNameAt clamps the index, so an out-of-range current index shows the first or last
            // name; it returns null only when no names load, which leaves the title empty.
            NamesStore.NameEntry entry = NamesStore.getNameAt(context, player.getCurrentIndex());
            String title = entry == null ? "" : entry.getLabel();
            titleView.setText(title);
            // In state 3 (countdown) the subtitle shows player.playStart in local digits. In
            // repeat mode it shows a one-based position: playlistPosition 4 in a 99-item playlist
            // shows 5 and 99. While the player column is hidden the subtitle is not changed.
            if (state == 3) {
                subtitleView.setText(context.getString(R.string.names_playing_in,
                        UiHelper.toLocalDigits(player.playStart)));
            } else if (state == 4) {
                subtitleView.setText(context.getString(R.string.names_play_again));
            } else if (player.repeat) {
                subtitleView.setText(context.getString(R.string.names_play_all_n,
                        UiHelper.toLocalDigits(player.playlistPosition + 1),
                        UiHelper.toLocalDigits(player.playlist.size())));
            } else {
                subtitleView.setText(context.getString(R.string.names_one_name));
            }
        }
        updateProgress();
        // The pending tick is always cleared before posting again; otherwise each state change
        // while playing would add another 250 ms chain.
        handler.removeCallbacks(progressTicker);
        if (state == 1 && attached) handler.postDelayed(progressTicker, 250L);
    }

    /**
     * Computes currentPosition / duration, capped at 1, only in states 1 or 2 with a positive
     * duration, and uses 0 otherwise; state 4 forces 1. Example: 30000 of 120000 ms gives 0.25, so
     * a 400 px track gets a 100 px fill.
     */
    public final void updateProgress() {
        AudioPlayer player = AudioPlayer.getInstance(getContext());
        float fraction = 0f;
        try {
            if (player.player != null
                    && (player.state == 1
                    || player.state == 2)) {
                int duration = player.player.getDuration();
                if (duration > 0) {
                    fraction = Math.min(1f, (float) player.player.getCurrentPosition() / duration);
                }
            }
        } catch (Throwable ignored) {}
        if (player.state == 4) fraction = 1f;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) progressFill.getLayoutParams();
        // The track width is 0 before the first layout, so early calls set a zero width, and later
        // ticks correct it.
        int newWidth = Math.round(progressTrack.getWidth() * fraction);
        // Layout params are reset only when the width changes, so a tick that doesn't move the bar
        // causes no new layout request.
        if (lp.width != newWidth) {
            lp.width = newWidth;
            progressFill.setLayoutParams(lp);
        }
    }

    @Override public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        // The contains check stops the view from being added twice to the player's shared list,
        // which would make each state change call updateUi twice.
        java.util.ArrayList<AudioPlayer.PlaybackStateListener> listeners = AudioPlayer.getInstance(getContext()).listeners;
        if (!listeners.contains(this)) listeners.add(this);
        // Runs after attached becomes true, so the ticker can start if the player is already
        // playing.
        updateUi();
    }

    @Override public final void onDetachedFromWindow() {
        attached = false;
        AudioPlayer.getInstance(getContext()).listeners.remove(this);
        // Clears every pending runnable on this handler, including the ticker, so nothing updates
        // the view after it leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    public void setAutoScroll(boolean on) {
        // The listener is removed while setChecked runs, so the programmatic change does not reach
        // an AutoScrollListener; a new one built from activity is attached afterwards.
        autoScrollSwitch.setOnCheckedChangeListener(null);
        autoScrollSwitch.setChecked(on);
        autoScrollSwitch.setOnCheckedChangeListener(new AutoScrollListener((PlayerControls) activity));
    }

    public void setShowAutoScroll(boolean show) {
        showAutoScroll = show;
        updateUi();
    }
}
