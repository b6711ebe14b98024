/*
 * Builds and refreshes a single-name counting screen as a plain Android view tree that the caller
 * attaches through rootLayout. The tree has a header with back and listen buttons, a scrolling
 * body and a fixed bottom bar. The body shows the name's image and texts, a row of target chips, a
 * square tappable ring and a completion bar; the bottom bar holds the sound, vibrate and reset
 * toggles. The constructor reads the saved target, builds every view once, then calls
 * populatePresets and updateDisplay. Afterwards the public count and target fields are the shared
 * state. The ring, labels, done bar and toggles show changes to them only when updateDisplay runs
 * again, and the chips only when populatePresets runs again.
 */
package com.ZalreLia.names;

import app.quran.ui.ClickActionListener;
import app.quran.ui.MultiTaskRunner;
import app.quran.ui.TaggedClickListener;

import dramerex.zz3;

import crypto.WeightedLayoutHelper;

import app.messaging.ActionRunner;
import app.messaging.TaskRunner;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.lansalor.BeadsView;

import app.ramadan.listeners.MultiActionClickListener;

import app.handlers.DuaListOpener;

import app.listeners.ListClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener4;
import com.PriteDex.DeferredActionRunnable5;
import com.PriteDex.ActionClickListener5;
import com.LansalorCounter;
import com.google.android.gms.internal.play_billing.m5_2;

import app.widget.StyledTextView;

import app.settings2.CountDialogTask;

import app.settings3.SystemBars;
import app.settings3.LansalorPrefs;

import app.names.ui.FavoriteStore;
import app.names.ui.ImageLoader;
import app.names.ui.UiHelper;

/**
 * Builds the lansalor counter screen for one name as a view tree rooted at rootLayout. count starts
 * at zero; target comes from saved preferences. The constructor ends with a full refresh.
 */
public final class NamesCounterView {

    /**
     * The activity used as the Context for every view, string, drawable and preference lookup in
     * this class.
     */
    public final LansalorCounter host;
    /**
     * Index of the name being counted, clamped by the constructor to 0..98.
     */
    public final int mode;
    /**
     * Goal for one session; the constructor loads it from preferences, and populatePresets and
     * updateDisplay read it.
     */
    public int target;
    /**
     * Current tally shown in countText; updateDisplay treats count >= target as completed.
     */
    public int count;

    /**
     * Ring drawn behind the count; its state is replaced on every updateDisplay call.
     */
    public final BeadsView progressRing;
    public final StyledTextView countText;
    public final StyledTextView roundText;
    /**
     * Row shown only while the target is reached, holding a tick, doneMessage and the again
     * button.
     */
    public final LinearLayout doneBar;
    public final StyledTextView doneMessage;
    /**
     * Hint under the ring, shown only while the target is not yet reached, the opposite of
     * doneBar.
     */
    public final StyledTextView tapHint;
    public final StyledTextView vibrateToggle;
    public final StyledTextView soundToggle;
    /**
     * Holds the target chips; populatePresets empties and refills it.
     */
    public final LinearLayout presetContainer;
    public final ImageView playButton;
    public final LinearLayout rootLayout;

    public final LansalorPrefs settings;
    /**
     * Player for the listen feature; stopListening stops, releases and clears it.
     */
    public MediaPlayer listenPlayer;
    public MediaPlayer clickPlayer;
    public AssetFileDescriptor clipDescriptor;

    /**
     * Views are created top to bottom: action bar, divider, scrolling body, divider, bottom bar.
     * updateDisplay must run last because it reads countText, progressRing, doneBar, tapHint and
     * the toggles, which are all assigned earlier in this constructor.
     */
    public NamesCounterView(LansalorCounter activity, int nameMode, ActionRunner onBackAction) {
        UiHelper.checkContext(activity);
        this.host = activity;
        // Clamp to 0..98 so any caller value maps to a valid index; for example, 120 becomes 98
        // and -3 becomes 0.
        this.mode = Math.max(0, Math.min(98, nameMode));

        this.settings = LansalorPrefs.getInstance(activity);
        // Loaded here, before the first updateDisplay reads LansalorPrefs.volumeMode.
        LansalorPrefs.load();

        SharedPreferences ctr = activity.getApplicationContext()
                .getSharedPreferences("names_v2", Context.MODE_PRIVATE);
        // A missing key yields 99.
        int savedT = ctr.getInt("lansalor_target", 99);
        // Saved values outside 1..9999 fall back to 99; for example, 0 or 12000 both give 99,
        // while 250 is kept.
        this.target = (savedT >= 1 && savedT <= 9999) ? savedT : 99;

        // nameCard may be null, so every later use of it substitutes an empty string or skips the
        // image.
        NamesStore.NameEntry nameCard = NamesStore.getNameAt(activity, this.mode);

        rootLayout = new LinearLayout(activity);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(UiHelper.backgroundColor);
        rootLayout.setLayoutDirection(UiHelper.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        rootLayout.setFitsSystemWindows(true);

        UiHelper.applyBarColor(activity, UiHelper.backgroundColor);
        // Any failure while colouring the system bars is swallowed, so the screen is still built.
        try { SystemBars.applySystemBarColor(activity, UiHelper.backgroundColor); } catch (Throwable ignored) {}

        LinearLayout actionBar = new LinearLayout(activity);
        actionBar.setOrientation(LinearLayout.HORIZONTAL);
        actionBar.setGravity(Gravity.CENTER_VERTICAL);
        actionBar.setBackgroundColor(UiHelper.backgroundColor);
        actionBar.setPadding(UiHelper.dp(4, activity), UiHelper.dp(6, activity),
                UiHelper.dp(8, activity), UiHelper.dp(8, activity));

        ImageView backBtn = createIconButton(R.drawable.ic_names_back);
        // In right-to-left layouts the back icon is mirrored by a 180 degree turn about the
        // vertical axis, so the arrow points the correct way.
        backBtn.setRotationY(UiHelper.isRtl() ? 180f : 0f);
        backBtn.setContentDescription(activity.getString(R.string.daily_back));
        backBtn.setOnClickListener(new ListClickListener(onBackAction, 12));
        actionBar.addView(backBtn, new LinearLayout.LayoutParams(
                UiHelper.dp(48, activity), UiHelper.dp(48, activity)));

        LinearLayout titleStack = new LinearLayout(activity);
        titleStack.setOrientation(LinearLayout.VERTICAL);
        StyledTextView titleTv = UiHelper.makeText(activity,
                activity.getString(R.string.lansalor), 19, UiHelper.textPrimaryColor, true);
        UiHelper.applyTextSize(titleTv, 19f);
        StyledTextView subtitleTv = UiHelper.makeText(activity,
                nameCard == null ? "" : nameCard.getLabel(), 13, UiHelper.textSecondaryColor, false);
        UiHelper.applyTextSize(subtitleTv, 13f);
        titleStack.addView(titleTv);
        titleStack.addView(subtitleTv);
        // Zero width with weight 1 makes the title column take all the space left between the back
        // and play buttons.
        WeightedLayoutHelper.addWeighted(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f, actionBar, titleStack);

        playButton = createIconButton(R.drawable.ic_names_play);
        playButton.setContentDescription(activity.getString(R.string.names_listen));
        // The play button's listener gets this view object and a fixed integer; stopListening
        // resets its icon.
        playButton.setOnClickListener(new ClickActionListener(this, 15));
        actionBar.addView(playButton, new LinearLayout.LayoutParams(
                UiHelper.dp(48, activity), UiHelper.dp(48, activity)));
        rootLayout.addView(actionBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View topDivider = new View(activity);
        topDivider.setBackgroundColor(UiHelper.strokeColor);
        // The height is at least one pixel even if dp(1) rounds to zero on a low-density screen.
        rootLayout.addView(topDivider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, UiHelper.dp(1, activity))));

        ScrollView scroll = new ScrollView(activity);
        // fillViewport stretches body to the visible height, so the weighted circleCol below can
        // grow into the spare space.
        scroll.setFillViewport(true);
        LinearLayout body = new LinearLayout(activity);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setGravity(Gravity.CENTER_HORIZONTAL);
        body.setPadding(UiHelper.dp(16, activity), UiHelper.dp(10, activity),
                UiHelper.dp(16, activity), UiHelper.dp(16, activity));
        scroll.addView(body);
        // Zero height with weight 1 gives the scroll area everything between the action bar and
        // the bottom bar, which keeps the bottom bar pinned on screen.
        rootLayout.addView(scroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        ImageView nameImg = new ImageView(activity);
        if (nameCard != null) {
            // The image is looked up by the entry's number rather than by mode; a null bitmap
            // leaves the ImageView empty, but the description is still set.
            Bitmap bmp = ImageLoader.load(activity, nameCard.number);
            if (bmp != null) nameImg.setImageBitmap(bmp);
            nameImg.setContentDescription(nameCard.meaning);
        }
        UiHelper.tintNameImage(nameImg);
        body.addView(nameImg, new LinearLayout.LayoutParams(UiHelper.dp(150, activity), UiHelper.dp(90, activity)));

        StyledTextView arabicTv = UiHelper.makeText(activity,
                nameCard == null ? "" : nameCard.arabicName, 22, UiHelper.textPrimaryColor, true);
        arabicTv.setTypeface(UiHelper.getAppFont(activity), Typeface.BOLD);
        arabicTv.setGravity(Gravity.CENTER);
        zz3.addChild(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, body, arabicTv);

        TextView transTv = UiHelper.makeText(activity,
                nameCard == null ? "" : nameCard.englishName, 14, UiHelper.colorTextMuted, false);
        transTv.setGravity(Gravity.CENTER);
        body.addView(transTv, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        HorizontalScrollView hScroll = new HorizontalScrollView(activity);
        // The chips scroll sideways without a visible scrollbar when they are wider than the
        // screen.
        hScroll.setHorizontalScrollBarEnabled(false);
        presetContainer = new LinearLayout(activity);
        presetContainer.setOrientation(LinearLayout.HORIZONTAL);
        hScroll.addView(presetContainer);
        LinearLayout.LayoutParams scrollLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        scrollLp.topMargin = UiHelper.dp(12, activity);
        body.addView(hScroll, scrollLp);

        FrameLayout ringFrame = new FrameLayout(activity);
        progressRing = new BeadsView(activity);
        // The bead colour is chosen once from the theme flag here; updateDisplay does not change
        // it.
        progressRing.setBeadColor(UiHelper.isDark ? 0xFF2C3833 : 0xFFDDE3E0);
        ringFrame.addView(progressRing, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout ringContent = new LinearLayout(activity);
        ringContent.setOrientation(LinearLayout.VERTICAL);
        ringContent.setGravity(Gravity.CENTER);
        countText = UiHelper.makeText(activity, "", 67, UiHelper.onAccentColor, true);
        // The size is set again in density-independent pixels, so the large digit is not scaled
        // with the user's font size setting.
        countText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 67f);
        // Removing the font padding keeps the big number vertically centred inside the ring.
        countText.setIncludeFontPadding(false);
        countText.setGravity(Gravity.CENTER);
        zz3.addChild(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, ringContent, countText);
        roundText = UiHelper.makeText(activity, "", 15, UiHelper.textSecondaryColor, false);
        UiHelper.applyTextSize(roundText, 15f);
        roundText.setGravity(Gravity.CENTER);
        ringContent.addView(roundText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ringFrame.addView(ringContent, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // The whole ring frame, including the count text over it, is the tap target.
        ringFrame.setOnClickListener(new TaggedClickListener(this, 15));
        ringFrame.setContentDescription(activity.getString(R.string.names_tap_circle));

        LinearLayout circleCol = new LinearLayout(activity);
        circleCol.setOrientation(LinearLayout.VERTICAL);
        circleCol.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams circleLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        circleLp.topMargin = UiHelper.dp(8, activity);
        body.addView(circleCol, circleLp);

        // The ring is square: at most 300dp, but never wider than the screen minus margins.
        int ringSizeDp = UiHelper.dp(300, activity);
        int screenW = activity.getResources().getDisplayMetrics().widthPixels - UiHelper.dp(48, activity);
        // Worked example: at density 3 on a 1080 px wide screen, 300dp is 900 px and 1080 - 144 is
        // 936 px, so the ring is 900 px; on a 600 px screen at density 2 it is min(600, 504) = 504
        // px.
        int ringSizeFinal = Math.min(ringSizeDp, screenW);
        circleCol.addView(ringFrame, new LinearLayout.LayoutParams(ringSizeFinal, ringSizeFinal));

        doneBar = new LinearLayout(activity);
        doneBar.setOrientation(LinearLayout.HORIZONTAL);
        doneBar.setGravity(Gravity.CENTER_VERTICAL);
        doneBar.setBackground(UiHelper.roundedStroke(
                UiHelper.colorSurface, 16f, UiHelper.strokeColor, 1f, activity));
        doneBar.setPadding(UiHelper.dp(14, activity), UiHelper.dp(10, activity),
                UiHelper.dp(10, activity), UiHelper.dp(10, activity));

        ImageView doneTick = new ImageView(activity);
        doneTick.setImageResource(R.drawable.ic_names_check);
        doneTick.setColorFilter(UiHelper.onAccentColor, PorterDuff.Mode.SRC_IN);
        doneBar.addView(doneTick, new LinearLayout.LayoutParams(
                UiHelper.dp(20, activity), UiHelper.dp(20, activity)));

        // The text is filled in by updateDisplay with the current target.
        doneMessage = UiHelper.makeText(activity, "", 14, UiHelper.onAccentColor, false);
        // Zero width with weight 1 lets the message absorb the row's free width, pushing the again
        // button to the end.
        LinearLayout.LayoutParams dmLp = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        dmLp.setMarginStart(UiHelper.dp(10, activity));
        doneBar.addView(doneMessage, dmLp);

        StyledTextView againBtn = UiHelper.makeText(activity,
                activity.getString(R.string.names_again), 14, 0xFFFFFFFF, true);
        againBtn.setGravity(Gravity.CENTER);
        againBtn.setMinHeight(UiHelper.dp(40, activity));
        againBtn.setPadding(UiHelper.dp(16, activity), 0, UiHelper.dp(16, activity), 0);
        againBtn.setBackground(UiHelper.ripple(
                UiHelper.rounded(UiHelper.colorAccent, 20f, activity)));
        againBtn.setOnClickListener(new ActionClickListener4(this, 10));
        doneBar.addView(againBtn);

        LinearLayout.LayoutParams doneBarLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        doneBarLp.topMargin = UiHelper.dp(16, activity);
        // The done bar starts visible with an empty message; the closing updateDisplay call sets
        // its real visibility.
        circleCol.addView(doneBar, doneBarLp);

        tapHint = UiHelper.makeText(activity, activity.getString(R.string.names_tap_circle),
                14, UiHelper.textSecondaryColor, false);
        tapHint.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hintLp.topMargin = UiHelper.dp(12, activity);
        circleCol.addView(tapHint, hintLp);

        LinearLayout bottomBar = new LinearLayout(activity);
        bottomBar.setOrientation(LinearLayout.HORIZONTAL);
        bottomBar.setBackgroundColor(UiHelper.backgroundColor);
        bottomBar.setPadding(UiHelper.dp(8, activity), UiHelper.dp(6, activity),
                UiHelper.dp(8, activity), UiHelper.dp(6, activity));

        soundToggle = createTextButton(activity.getString(R.string.names_sound));
        vibrateToggle = createTextButton(activity.getString(R.string.names_vibrate));
        StyledTextView resetBtn = createTextButton(activity.getString(R.string.reset));
        // Reset is given the danger colour to set it apart from the two toggles.
        resetBtn.setTextColor(UiHelper.dangerColor);

        // Each of the three cells has weight 1 and zero width, so they split the bar equally, each
        // 48dp tall.
        bottomBar.addView(wrapToggle(soundToggle, new TaskRunner(this, 11)),
                new LinearLayout.LayoutParams(0, UiHelper.dp(48, activity), 1f));
        bottomBar.addView(wrapToggle(vibrateToggle, new DeferredActionRunnable5(this, 8)),
                new LinearLayout.LayoutParams(0, UiHelper.dp(48, activity), 1f));
        bottomBar.addView(wrapToggle(resetBtn, new MultiTaskRunner(this, 12)),
                new LinearLayout.LayoutParams(0, UiHelper.dp(48, activity), 1f));

        View bottomDivider = new View(activity);
        bottomDivider.setBackgroundColor(UiHelper.strokeColor);
        rootLayout.addView(bottomDivider, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, UiHelper.dp(1, activity))));
        rootLayout.addView(bottomBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The chips are built before updateDisplay, though neither method depends on the other's
        // output.
        populatePresets();
        updateDisplay();
    }

    /**
     * Rebuilds the chip row from the current target and the saved custom value. It can be called
     * again after either changes, since it clears the old chips first.
     */
    public final void populatePresets() {
        LinearLayout container = presetContainer;
        container.removeAllViews();

        Context ctx = host;
        SharedPreferences ctr = FavoriteStore.getPrefs(ctx);
        // A custom value of 0 or below means none is saved, which changes both the chip label and
        // its icon.
        int customTarget = ctr.getInt("lansalor_custom", 0);
        int[] predefined = {33, 99, 100};

        for (int i = 0; i < predefined.length; i++) {
            int val = predefined[i];
            // A fixed chip is highlighted only when the target equals its value exactly; its
            // listener carries that value.
            TextView btn = createPresetButton(UiHelper.toLocalDigits(val),
                    target == val, new DuaListOpener(this, val, 1));
            container.addView(btn);
        }

        // Custom chip: shows the saved custom value, or a plus icon when none is saved.
        boolean isCustom = target != 33 && target != 99 && target != 100;
        // With a saved custom value of 50, the label is 50 in local digits followed by a pencil.
        // With none, the custom string is shown instead. The chip is highlighted whenever the
        // target is not 33, 99 or 100, even if no custom value is saved.
        TextView customBtn = createPresetButton(
                customTarget > 0 ? UiHelper.toLocalDigits(customTarget) + " ✎"
                        : ctx.getString(R.string.names_custom),
                isCustom, new CountDialogTask(this, customTarget, 1));
        if (customTarget <= 0) {
            // mutate gives this chip its own drawable state, so the tint does not spread to other
            // users of the same icon resource.
            Drawable plusIcon = ctx.getDrawable(R.drawable.ic_names_plus).mutate();
            plusIcon.setColorFilter(isCustom ? UiHelper.onAccentColor : UiHelper.colorTextMuted, PorterDuff.Mode.SRC_IN);
            int plusSize = UiHelper.dp(14, ctx);
            plusIcon.setBounds(0, 0, plusSize, plusSize);
            customBtn.setCompoundDrawablesRelative(plusIcon, null, null, null);
            customBtn.setCompoundDrawablePadding(UiHelper.dp(5, ctx));
        }
        container.addView(customBtn);
    }

    /**
     * Wraps a bottom-bar label in a centred frame with a transparent rounded ripple. The frame,
     * not the label, takes the click, so the whole equal-width cell responds to taps.
     */
    public final FrameLayout wrapToggle(StyledTextView toggle, Runnable onClick) {
        LansalorCounter ctx = host;
        FrameLayout wrapper = new FrameLayout(ctx);
        wrapper.setBackground(UiHelper.ripple(UiHelper.rounded(0x00000000, 12f, ctx)));
        wrapper.addView(toggle, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        wrapper.setOnClickListener(new MultiActionClickListener(onClick, 9));
        return wrapper;
    }

    /**
     * Builds one pill-shaped chip whose colours depend on active. It sets its own layout params
     * with 4dp side margins, which container.addView in populatePresets then keeps.
     */
    public final StyledTextView createPresetButton(String label, boolean active, Runnable onClick) {
        int textCol = active ? UiHelper.onAccentColor : UiHelper.colorTextMuted;
        LansalorCounter ctx = host;
        StyledTextView btn = UiHelper.makeText(ctx, label, 14, textCol, true);
        UiHelper.applyTextSize(btn, 14f);
        btn.setGravity(Gravity.CENTER);
        btn.setMinHeight(UiHelper.dp(40, ctx));
        btn.setMinWidth(UiHelper.dp(52, ctx));
        btn.setPadding(UiHelper.dp(14, ctx), 0, UiHelper.dp(14, ctx), 0);
        // An active chip gets the soft accent fill and accent stroke; an inactive one blends with
        // the background and uses the normal stroke colour.
        int fillCol = active ? UiHelper.accentSoftColor : UiHelper.backgroundColor;
        int strokeCol = active ? UiHelper.accentColor : UiHelper.strokeColor;
        btn.setBackground(UiHelper.ripple(UiHelper.roundedStroke(fillCol, 20f, strokeCol, 1.5f, ctx)));
        btn.setOnClickListener(new ActionClickListener5(onClick, 13));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = UiHelper.dp(4, ctx);
        lp.rightMargin = UiHelper.dp(4, ctx);
        btn.setLayoutParams(lp);
        return btn;
    }

    /**
     * Creates a bold, centred label used as a bottom-bar button; its icon is attached later by
     * updateToggle for the two toggles.
     */
    public final StyledTextView createTextButton(String text) {
        StyledTextView tv = UiHelper.makeText(host, text, 14, UiHelper.textSecondaryColor, true);
        UiHelper.applyTextSize(tv, 14f);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * Returns a tinted icon with a transparent ripple background and no layout params; callers add
     * it with 48dp square params.
     */
    public final ImageView createIconButton(int iconRes) {
        LansalorCounter ctx = host;
        ImageView btn = new ImageView(ctx);
        btn.setImageResource(iconRes);
        btn.setColorFilter(UiHelper.onAccentColor, PorterDuff.Mode.SRC_IN);
        // With 12dp padding on each side inside a 48dp square, the icon is drawn at 24dp.
        int pad = UiHelper.dp(12, ctx);
        btn.setPadding(pad, pad, pad, pad);
        btn.setBackground(UiHelper.ripple(UiHelper.shape(0x00000000)));
        return btn;
    }

    /**
     * Pushes count, target and the volume setting into every dependent view; it reads them fresh
     * each time and keeps no state of its own.
     */
    public final void updateDisplay() {
        String countStr = UiHelper.toLocalDigits(this.count);
        countText.setText(countStr);

        // Recompute the bead state for the current count and target, then redraw the ring.
        int c = this.count, t = this.target;
        // A new state is built from count and target on every call, then invalidate schedules the
        // ring to redraw with it.
        progressRing.state = BeadsView.create(c, t);
        progressRing.invalidate();

        String roundLabel = host.getString(R.string.names_of_target, UiHelper.toLocalDigits(t));
        BeadsView.BeadState beadState = progressRing.state;
        // The round suffix is added only when the state reports more than one round; for example,
        // 3 and 5 give a label like the base text followed by round 3 of 5.
        if (beadState.roundCount > 1) {
            // The separator differs between right-to-left and left-to-right layouts.
            String separator = UiHelper.isRtl() ? " — " : " · ";
            roundLabel = m5_2.c(roundLabel)
                    .append(separator)
                    .append(host.getString(R.string.tsb_round,
                            UiHelper.toLocalDigits(beadState.roundIndex),
                            UiHelper.toLocalDigits(beadState.roundCount)))
                    .toString();
        }
        roundText.setText(roundLabel);

        // With target 33 and count 33 this is true, so the done bar appears and the hint hides.
        // The target > 0 check keeps a zero target from counting as done.
        boolean completed = this.count >= this.target && this.target > 0;
        doneBar.setVisibility(completed ? View.VISIBLE : View.GONE);
        tapHint.setVisibility(completed ? View.GONE : View.VISIBLE);
        // The message is rewritten on every call, whether or not the bar is visible.
        doneMessage.setText(host.getString(R.string.names_done_msg, UiHelper.toLocalDigits(this.target)));

        // volumeMode 1 selects sound and 2 selects vibrate; any other value leaves both toggles
        // inactive.
        boolean isSound = LansalorPrefs.volumeMode == 1;
        boolean isVibrate = LansalorPrefs.volumeMode == 2;
        updateToggle(soundToggle, isSound, R.drawable.ic_names_bell);
        updateToggle(vibrateToggle, isVibrate, R.drawable.ic_names_vibrate);
    }

    /**
     * Only listenPlayer is touched here; the play icon and its tint are reset whether or not a
     * player existed.
     */
    public final void stopListening() {
        if (listenPlayer != null) {
            // stop and release are wrapped separately, so release still runs if stop throws.
            try { listenPlayer.stop(); } catch (Throwable ignored) {}
            try { listenPlayer.release(); } catch (Throwable ignored) {}
            // Clearing the reference makes a repeat call a no-op apart from resetting the icon.
            listenPlayer = null;
        }
        playButton.setImageResource(R.drawable.ic_names_play);
        playButton.setColorFilter(UiHelper.onAccentColor, PorterDuff.Mode.SRC_IN);
    }

    /**
     * An active toggle shows the check icon in the accent colour. An inactive one shows its own
     * icon in the secondary colour, which is how the sound and vibrate choices are marked.
     */
    public final void updateToggle(StyledTextView toggle, boolean active, int defaultIcon) {
        toggle.setTextColor(active ? UiHelper.onAccentColor : UiHelper.textSecondaryColor);
        int iconRes = active ? R.drawable.ic_names_check : defaultIcon;
        LansalorCounter ctx = host;
        // mutate lets the two toggles, which may share the check drawable, carry different tints.
        Drawable icon = ctx.getDrawable(iconRes).mutate();
        icon.setColorFilter(active ? UiHelper.onAccentColor : UiHelper.textSecondaryColor, PorterDuff.Mode.SRC_IN);
        int size = UiHelper.dp(16, ctx);
        icon.setBounds(0, 0, size, size);
        toggle.setCompoundDrawablesRelative(icon, null, null, null);
        toggle.setCompoundDrawablePadding(UiHelper.dp(6, ctx));
    }
}
