/*
 * Runs a tap-counting reader for one set of items inside a host container and keeps the current
 * position and count in step with saved progress. load reads the items and saved progress, decides
 * whether the set opens as finished, and calls render, which builds either the reading page or the
 * finish page. On the reading page, showCurrentItem fills the progress segments, the card, the
 * subtitle and the ring from index and count. Each tap raises count and saves it, and goToItem
 * moves between items, marking the set done for today once it passes the last item. The view
 * fields used by showCurrentItem are assigned only in render, so render must run before it.
 */
package com.Selteria.briviren;

import dramerex.StringJoin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.briviren.ui.BrivirenStore;
import app.briviren.ui.ClickActionListener;
import app.briviren.ui.PassiveSwipeTouchListener;
import app.briviren.ui.SwipeConsumeTouchListener;
import app.briviren.ui.SwipeTouchListener;
import app.analytics.PrayerTrackerHelper;
import app.format2.ReminderUtils;
import app.handlers.DuaScreenStyle;
import app.listeners.ListClickListener;
import app.listeners.MyDayTracker;
import app.ramadan.listeners.TrackerStore;
import app.settings3.PrayerSettings;
import app.settings3.VibrationPatterns;
import app.lansalor.LansalorStore;
import app.widget.tasks.FastMonthOrBrivirenTask;
import app.widget.tasks.WidgetRefresher;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.DispatchClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Reader for one briviren set: a progress bar for the set, the card of the current item and a
 * counter ring that counts taps.
 */
public final class BrivirenScreen {

    /** Callbacks to the hosting screen. */

    public interface Listener {
        void onDone();
        /** Sets the subtitle in the title bar (e.g. "3 / 5"). */
        void onTitleChanged(String text);
    }

    /** Localized title of an briviren set. */
    public static String getCategoryTitle(Context context, String category) {
        // Any category other than the three listed, including "sleep", gets the sleep title; a
        // null category throws NullPointerException, as a Java string switch does.
        switch (category) {
            case "morning":  return context.getString(R.string.dv2_morning_briviren);
            case "evening":  return context.getString(R.string.dv2_evening_briviren);
            case "prayer":   return context.getString(R.string.dv2_prayer_briviren);
            default:         return context.getString(R.string.dv2_sleep_briviren);
        }
    }

    public final Activity activity;
    public final DuaScreenStyle ui;
    public final FrameLayout container;
    public final boolean compact;
    /**
     * Read once from PrayerSettings.languageType at construction, so a later change is not seen by
     * this instance; it selects the translation and reward text, and the value 1 hides the
     * transliteration.
     */
    public final int accent;
    public final Listener listener;
    /**
     * Bound to the main looper, so the delayed step posted after an item is finished runs on the
     * UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public String category;
    public ArrayList<com.Selteria.briviren.BrivirenStore.Dhikr> items;
    /**
     * Zero-based position in items; goToItem stores items.size() here when the set is complete.
     */
    public int index;
    /**
     * Taps made on the current item; showCurrentItem clamps it to the range 0 to the item's
     * totalCount.
     */
    public int count;
    public boolean finished;

    public LinearLayout dotsRow;
    public LinearLayout cardHolder;
    public CounterRing counter;
    public TextView tapHint;
    /**
     * Set while the delayed step after a finished item is pending; taps are ignored during that
     * time so the last tap cannot be counted twice.
     */
    public boolean animating;

    public BrivirenScreen(Activity activity, DuaScreenStyle ui, FrameLayout container,
                        boolean compact, Listener listener) {
        this.activity = activity;
        this.ui = ui;
        this.container = container;
        this.compact = compact;
        this.listener = listener;
        this.accent = PrayerSettings.languageType;
    }

    /** Opens a set: a non-negative index starts at that item, otherwise the saved position is used. */
    public final void load(int resumeIndex, String category) {
        this.category = category;
        this.items = com.Selteria.briviren.BrivirenStore.itemsForSet(activity, category);
        // The array holds the saved item index first and its count second, the same order in which
        // saveProgress is called.
        int[] saved = BrivirenStore.getProgress(activity, category);
        index = saved[0];
        count = saved[1];
        // The finish page opens only when the set is done today and no explicit item was
        // requested; for example, resumeIndex 2 opens item 2 even on a day the set is already
        // done.
        finished = BrivirenStore.isDoneToday(activity, category) && resumeIndex < 0;
        if (resumeIndex >= 0) {
            index = resumeIndex;
            // The saved count is kept only when resuming the same item: saved {2, 5} with
            // resumeIndex 2 gives count 5, while resumeIndex 3 gives count 0.
            count = (resumeIndex == saved[0]) ? saved[1] : 0;
            finished = false;
        }
        // An index past the end, such as the items.size() written when a set completes, restarts
        // at item 0 with count 0, and finished then depends only on whether the set was done
        // today.
        if (index >= items.size()) { index = 0; count = 0; finished = BrivirenStore.isDoneToday(activity, category); }
        render();
    }

    /** Applies counts made in a lansalor session that was started from the current item. */
    public final void restoreCount() {
        // Nothing is merged while no set is loaded or the finish page is shown, and in that case
        // the hand-off keys stay stored.
        if (items == null || finished) return;
        String set = category;
        int item = index;
        SharedPreferences prefs = BrivirenStore.prefs(activity);
        String sessionId = prefs.getString("tsb_id", null);
        int restored = -1;
        // The lansalor hand-off applies only when a session id exists and both the set and the item
        // match the current ones. Otherwise the keys stay in place and nothing changes.
        if (sessionId != null && set.equals(prefs.getString("tsb_set", ""))
                && prefs.getInt("tsb_item", -1) == item) {
            int base = prefs.getInt("tsb_base", 0);
            int pending = prefs.getInt("tsb_pending", 0);
            int prevRound = prefs.getInt("tsb_prev_round", 0);
            // The keys are removed before the counts are read, so one hand-off is applied at most
            // once.
            prefs.edit().remove("tsb_id").remove("tsb_set").remove("tsb_item").remove("tsb_base")
                    .remove("tsb_pending").remove("tsb_prev_round").apply();
            int savedCount = LansalorStore.getRoundCount(activity, sessionId);
            int current = LansalorStore.getCount(activity, sessionId);
            LansalorStore.saveCounts(current, prevRound, activity, sessionId);
            // Only taps made after the hand-off are added to the base: with base 3, pending 10 and
            // a session count of 14, restored is 7; a session count below pending leaves -1, so
            // only savedCount can win in the next line.
            if (current >= pending) {
                restored = current - pending + base;
            }
            restored = Math.max(savedCount, restored);
        }
        // The merge only raises the count; a lower restored value leaves the current count and
        // saved progress untouched.
        if (restored > count) {
            count = Math.min(restored, items.get(index).totalCount());
            BrivirenStore.saveProgress(activity, category, index, count);
            // A restored count that reaches the total moves to the next item; the saved index
            // still names the old item at that point, so goToItem starts the next item at 0.
            if (count >= items.get(index).totalCount()) { goToItem(index + 1); return; }
            showCurrentItem();
        }
    }

    /**
     * Clears the container first, so each call replaces the whole page; an empty or missing item
     * list leaves the container blank.
     */
    public final void render() {
        container.removeAllViews();
        if (items == null || items.isEmpty()) return;
        if (finished) { renderFinishState(); return; }

        LinearLayout page = ui.createVerticalLayout();
        container.addView(page, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        dotsRow = ui.createHorizontalLayout();
        dotsRow.setPadding(ui.dp(12), ui.dp(8), ui.dp(12), ui.dp(4));
        page.addView(dotsRow, DuaScreenStyle.fullWidthParams());

        // Center: the item card, scrollable for long texts.
        ScrollView cardScroll = new ScrollView(activity);
        // Fill-viewport stretches the card holder to at least the visible height, so short cards
        // still fill the touch area of the scroll view.
        cardScroll.setFillViewport(true);
        cardHolder = ui.createVerticalLayout();
        cardHolder.setPadding(0, 0, 0, ui.dp(8));
        cardScroll.addView(cardHolder, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Zero height with weight 1 gives the card area all the height left over by the segment
        // row and the bottom block.
        page.addView(cardScroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        // Bottom: arrows around the counter ring, then the hint.
        LinearLayout bottom = ui.createVerticalLayout();
        bottom.setGravity(Gravity.CENTER_HORIZONTAL);
        bottom.setPadding(0, ui.dp(6), 0, ui.dp(12));

        LinearLayout ring = ui.createHorizontalLayout();
        ring.setGravity(Gravity.CENTER);
        ring.addView(createArrow(false));

        counter = new CounterRing(activity);
        // The ring is 90 or 112 dp wide; CounterRing sizes its stroke and text as fractions of the
        // width over 112, so both sizes keep the same proportions.
        int ringSize = compact ? 90 : 112;
        LinearLayout.LayoutParams ringLp = new LinearLayout.LayoutParams(ui.dp(ringSize), ui.dp(ringSize));
        ringLp.setMargins(ui.dp(22), 0, ui.dp(22), 0);
        ring.addView(counter, ringLp);

        ring.addView(createArrow(true));
        bottom.addView(ring, DuaScreenStyle.fullWidthParams());

        tapHint = ui.createTextView("", 10f, ui.subtitleColor, false);
        tapHint.setGravity(Gravity.CENTER);
        tapHint.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams hintLp = DuaScreenStyle.fullWidthParams();
        hintLp.topMargin = ui.dp(8);
        bottom.addView(tapHint, hintLp);

        page.addView(bottom, DuaScreenStyle.fullWidthParams());

        // A tap anywhere counts one repetition of the current item.
        GestureDetector gd = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public final boolean onSingleTapUp(MotionEvent e) {
                // Taps are always consumed, even when they are ignored, so the detector keeps
                // receiving the rest of the gesture.
                if (finished || animating || items == null || items.isEmpty()) return true;
                com.Selteria.briviren.BrivirenStore.Dhikr dhikr = items.get(index);
                int total = dhikr.totalCount();
                // A count already at the total stays there, so extra taps on a completed item do
                // nothing.
                if (count >= total) return true;
                count++;
                // Progress is saved on every tap, so leaving the screen at any point keeps the
                // exact count.
                BrivirenStore.saveProgress(activity, category, index, count);
                boolean finishedItem = count >= total;
                SharedPreferences zikrPrefs = BrivirenStore.prefs(activity);
                // Vibration is on unless the "buzz" preference is false; the long pattern marks
                // the tap that completes the item.
                if (zikrPrefs.getBoolean("buzz", true)) {
                    if (finishedItem) VibrationPatterns.vibrate(activity, VibrationPatterns.longPattern);
                    else VibrationPatterns.vibrate(activity, VibrationPatterns.shortPattern);
                }

                // Part shown before and after this tap; a new part redraws the card.
                int prevPart = dhikr.partIndexAt(Math.max(0, count - 1));
                int newPart = dhikr.partIndexAt(Math.min(count, total - 1));
                if (finishedItem) {
                    // Show the full ring for a moment before the delayed step runs.
                    counter.setProgress(count, total);
                    animating = true;
                    handler.postDelayed(new androidx.credentials.playservices.controllers.CreatePublicKeyCredential.a_2(BrivirenScreen.this, 2), 450);
                } else if (prevPart != newPart) {
                    // Crossing into a new part rebuilds the card for that part; showCurrentItem
                    // also updates the ring.
                    showCurrentItem();
                } else {
                    // Only the ring changes.
                    counter.setProgress(count, total);
                }
                return true;
            }
        });
        // All three areas feed their touches to the same gesture detector, so a single tap on the
        // card, the bottom block or the segment row counts the same way.
        cardScroll.setOnTouchListener(new PassiveSwipeTouchListener(gd));
        bottom.setOnTouchListener(new SwipeTouchListener(gd));
        dotsRow.setOnTouchListener(new SwipeConsumeTouchListener(gd));

        // Sleep briviren late in the evening: slightly dim the light theme.
        Calendar cal = Calendar.getInstance();
        // The hour is read once per render, so the dimming does not change while the page stays
        // open past 21:00.
        boolean sleepEvening = "sleep".equals(category) && cal.get(Calendar.HOUR_OF_DAY) >= 21;
        // The foreground is cleared in every other case because it stays on the container across
        // renders and would otherwise keep an earlier dim.
        if (sleepEvening && !ui.isDark) container.setForeground(new ColorDrawable(0x14000000));
        else container.setForeground(null);

        showCurrentItem();
    }

    /**
     * Switches to the item at the given index and restores its saved count, or completes the set
     * when the index is past the last item.
     */
    public final void goToItem(int target) {
        if (target < 0) return;                 // nothing before the first item
        if (target >= items.size()) {           // past the last item: the set is complete
            finished = true;
            // Storing items.size() as the index with count 0 makes the next load treat the
            // position as out of range and start again at item 0.
            BrivirenStore.saveProgress(activity, category, items.size(), 0);
            // The "<category>_done" key gets today's key from BrivirenStore.todayKey.
            BrivirenStore.prefs(activity).edit()
                    .putInt(StringJoin.join(category, "_done"), BrivirenStore.todayKey()).apply();
            // Recording, logging and the widget refresh all use the application context, so they
            // do not hold on to the activity.
            MyDayTracker.recordAct(activity.getApplicationContext(), 8);
            PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Briviren_Done_" + category);
            Context applicationContext = activity.getApplicationContext();
            WidgetRefresher.submitToExecutor(new FastMonthOrBrivirenTask(applicationContext, 1));
            // finished is already true, so render shows the finish page.
            render();
            return;
        }
        index = target;
        int[] saved = BrivirenStore.getProgress(activity, category);
        // The count is restored only when the saved progress names the target item: moving back
        // from item 3 to item 2 with saved {3, 4} starts item 2 at 0.
        count = (saved[0] == target) ? saved[1] : 0;
        if (count >= items.get(index).totalCount()) count = 0; // a completed item starts over
        // Saving here makes the stored index follow the item now shown, even when its count is 0.
        BrivirenStore.saveProgress(activity, category, index, count);
        showCurrentItem();
    }

    /**
     * Builds a round 40 dp button with a chevron; the click goes to ClickActionListener with this
     * screen and the direction.
     */
    public final FrameLayout createArrow(boolean next) {
        FrameLayout arrow = new FrameLayout(activity);
        GradientDrawable bg = ui.createRoundedBackground(ui.cardColor, 99f);
        bg.setStroke(Math.max(1, ui.dp(0.8f)), ui.strokeColor);
        arrow.setBackground(bg);
        ImageView chevron = new ImageView(activity);
        chevron.setImageResource(R.drawable.dv2_ic_chev);
        chevron.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
        chevron.setScaleX(next != ui.isRtl ? 1 : -1); // flipped for "previous", mirrored again in RTL
        arrow.addView(chevron, new FrameLayout.LayoutParams(ui.dp(18), ui.dp(18), Gravity.CENTER));
        arrow.setLayoutParams(new LinearLayout.LayoutParams(ui.dp(40), ui.dp(40)));
        arrow.setContentDescription(activity.getString(next
                ? R.string.dv2_next : R.string.dv2_previous));
        arrow.setClickable(true);
        // The direction flag is passed on to the listener along with this screen.
        arrow.setOnClickListener(new ClickActionListener(this, next, 0));
        return arrow;
    }

    /**
     * Rebuilds the segment row and the item card, then updates the title subtitle, the ring and
     * the tap hint from index and count.
     */
    public final void showCurrentItem() {
        com.Selteria.briviren.BrivirenStore.Dhikr dhikr = items.get(index);
        int total = dhikr.totalCount();
        // Clamping keeps count between 0 and the total, even when a restored or saved value is out
        // of range.
        count = Math.max(0, Math.min(count, total));
        // Capping at total - 1 shows the last part when the count equals the total, for example
        // right after the final tap.
        int partIdx = dhikr.partIndexAt(Math.min(count, total - 1));
        com.Selteria.briviren.BrivirenStore.DhikrPart part = dhikr.parts.get(partIdx);

        // Progress segments for the set.
        dotsRow.removeAllViews();
        // One equal-width segment per item; items before index, the current item and later items
        // each get their own color, and the later-item color follows the theme.
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(activity);
            int color = i < index ? 0xFF3EA564 : (i == index ? 0xFF9BD3B2 : (ui.isDark ? 0xFF2A2E2B : 0xFFDCE3DF));
            dot.setBackground(ui.createRoundedBackground(color, 99f));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ui.dp(4), 1f);
            // A start margin is used so the gaps between segments mirror in RTL layouts.
            if (i > 0) lp.setMarginStart(ui.dp(3));
            dotsRow.addView(dot, lp);
        }

        // Item card.
        cardHolder.removeAllViews();
        LinearLayout card = ui.createVerticalLayout();
        int p = ui.dp(14);
        card.setPadding(p, p, p, p);
        card.setBackground(ui.createCardBackground(18));
        LinearLayout.LayoutParams cardLp = DuaScreenStyle.fullWidthParams();
        cardLp.setMargins(ui.dp(10), ui.dp(6), ui.dp(10), 0);
        cardHolder.addView(card, cardLp);

        // Arabic text; short texts get a larger size.
        boolean oneLine = part.arabic.length() <= 30;
        TextView arabicView = ui.createCenteredText((oneLine ? 26 : 21) * getTextScale(), ui.titleColor, part.arabic);
        arabicView.setLineSpacing(0, oneLine ? 1.0f : 1.05f);
        card.addView(arabicView, DuaScreenStyle.fullWidthParams());

        // Transliteration, if enabled and available.
        SharedPreferences zikrPrefs = BrivirenStore.prefs(activity);
        // The transliteration shows only when the "translit" preference is true (its default),
        // accent is not 1, and the part has transliteration text.
        if (zikrPrefs.getBoolean("translit", true) && accent != 1 && !part.translation.isEmpty()) {
            TextView translitView = ui.createTextView(part.translation,
                    10.5f * getTextScale(), ui.subtitleColor, false);
            translitView.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            // Forced left-to-right so Latin transliteration keeps its order in RTL locales.
            translitView.setTextDirection(View.TEXT_DIRECTION_LTR);
            translitView.setGravity(Gravity.CENTER_HORIZONTAL);
            translitView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LinearLayout.LayoutParams translitParams = DuaScreenStyle.fullWidthParams();
            translitParams.topMargin = ui.dp(10);
            card.addView(translitView, translitParams);
        }

        // Translation.
        String translation = part.translationFor(accent);
        if (!translation.isEmpty()) {
            TextView transView = ui.createTextView(translation, 11.5f * getTextScale(), ui.titleColor, false);
            transView.setGravity(Gravity.CENTER_HORIZONTAL);
            transView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LinearLayout.LayoutParams transLp = DuaScreenStyle.fullWidthParams();
            transLp.topMargin = ui.dp(8);
            card.addView(transView, transLp);
        }
        // Reward/note (if present).
        String reward = com.Selteria.briviren.BrivirenStore.localizedText(dhikr.reward, accent);
        if (!reward.isEmpty()) {
            TextView rewardView = ui.createTextView(reward, 10f * getTextScale(), ui.newBadgeColor, false);
            rewardView.setPadding(ui.dp(10), ui.dp(7), ui.dp(10), ui.dp(7));
            rewardView.setBackground(ui.createRoundedBackground(ui.buttonColor, 10));
            rewardView.setGravity(Gravity.CENTER_HORIZONTAL);
            rewardView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            LinearLayout.LayoutParams rewardLp = DuaScreenStyle.fullWidthParams();
            rewardLp.topMargin = ui.dp(10);
            card.addView(rewardView, rewardLp);
        }

        // Source chip and grade chip.
        LinearLayout badgeRow = ui.createHorizontalLayout();
        badgeRow.setGravity(Gravity.CENTER);
        ArrayList<String> sources = dhikr.sourceLabels(activity);
        ArrayList<String[]> refs = dhikr.sources;
        StringBuilder sourcesText = new StringBuilder();
        for (String s : sources) {
            // The separator between source labels depends on the layout direction and is added
            // only before the second and later labels.
            if (sourcesText.length() > 0) sourcesText.append(ui.isRtl ? " \u2014 " : " \u00b7 ");
            sourcesText.append(s);
        }
        // A single Quran reference uses the grade chip colors.
        boolean fromQuran = sources.size() == 1 && !refs.isEmpty() && "quran".equals(refs.get(0)[0]);
        // The joined label passes through TrackerStore.toLocalDigits, so any digits in the
        // references are shown in local digits.
        TextView sourceView = ui.createBadge(9f,
                fromQuran ? ui.shadowColor : ui.dividerColor,
                fromQuran ? ui.chipColor : ui.navigationColor,
                TrackerStore.toLocalDigits(sourcesText.toString()));
        sourceView.setMaxLines(2);
        sourceView.setPadding(ui.dp(8), ui.dp(2), ui.dp(8), ui.dp(2));
        badgeRow.addView(sourceView);
        if (!dhikr.grade.isEmpty()) {
            TextView gradeView = ui.createBadge(9f, ui.shadowColor, ui.chipColor, com.Selteria.briviren.BrivirenStore.localizeGrade(activity, dhikr.grade));
            gradeView.setPadding(ui.dp(8), ui.dp(2), ui.dp(8), ui.dp(2));
            LinearLayout.LayoutParams gradeLp = DuaScreenStyle.wrapParams();
            gradeLp.setMarginStart(ui.dp(6));
            badgeRow.addView(gradeView, gradeLp);
        }
        LinearLayout.LayoutParams badgeLp = DuaScreenStyle.fullWidthParams();
        badgeLp.topMargin = ui.dp(10);
        badgeRow.setLayoutParams(badgeLp);
        card.addView(badgeRow);

        int totalItems = items.size();
        // The position is one-based: index 2 in a set of 5 reads "3 / 5", with both numbers
        // formatted for the locale.
        String position = ReminderUtils.formatNumberByLocale(index + 1) + " / "
                + ReminderUtils.formatNumberByLocale(totalItems);
        // In RTL the subtitle is built by StringJoin.join from U+200F (the right-to-left mark) and the
        // position.
        String subtitle = ui.isRtl ? StringJoin.join("\u200f", position) : position;
        listener.onTitleChanged(subtitle);

        // The ring gets the clamped count, so it never shows more than the total.
        counter.setProgress(count, total);
        boolean lansalorOn = LansalorHelper.isLansalorEligible(dhikr);
        tapHint.setText(activity.getString(lansalorOn
                ? R.string.dv2_tap_anywhere_or_lansalor : R.string.dv2_tap_to_count));
        // The click listener is set to null when the item cannot start a lansalor session, so a
        // listener from an earlier item does not stay on the hint.
        tapHint.setOnClickListener(lansalorOn ? new DispatchClickListener(this, part) : null);
        if (lansalorOn) tapHint.setTextColor(ui.iconTint);
        else tapHint.setTextColor(ui.subtitleColor);
    }

    /**
     * Clears the subtitle and builds a scrollable page with a check mark, the set title, a note,
     * the action buttons and a read-again link; it is reached only from render when finished is
     * true.
     */
    private void renderFinishState() {
        listener.onTitleChanged("");
        LinearLayout page = ui.createVerticalLayout();
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = ui.dp(20);
        page.setPadding(pad, ui.dp(36), pad, pad);

        FrameLayout circle = new FrameLayout(activity);
        circle.setBackground(ui.createRoundedBackground(ui.circleColor, 99f));
        ImageView check = new ImageView(activity);
        check.setImageResource(R.drawable.dv2_ic_check);
        check.setColorFilter(ui.iconTint, PorterDuff.Mode.SRC_IN);
        circle.addView(check, new FrameLayout.LayoutParams(ui.dp(48), ui.dp(48), Gravity.CENTER));
        page.addView(circle, new LinearLayout.LayoutParams(ui.dp(96), ui.dp(96)));

        TextView titleView = ui.createTextView(
                activity.getString(R.string.dv2_set_done, getCategoryTitle(activity, category)),
                18f, ui.titleColor, true);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams titleLp = DuaScreenStyle.fullWidthParams();
        titleLp.topMargin = ui.dp(16);
        page.addView(titleView, titleLp);

        String note = activity.getString(R.string.dv2_may_allah_accept);
        // Only the morning set gets the evening start time; a negative asrMinute leaves the note
        // without it.
        if ("morning".equals(category)) {
            // Tell when the evening briviren start.
            PrayerWindows.WindowMinutes w = PrayerWindows.currentWindows(activity);
            if (w.asrMinute >= 0) {
                note = note + " " + activity.getString(R.string.dv2_evening_starts_at,
                        TrackerStore.formatTime(activity, w.asrMinute));
            }
        }
        TextView noteView = ui.createTextView(note, 11.5f, ui.subtitleColor, false);
        noteView.setGravity(Gravity.CENTER_HORIZONTAL);
        noteView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams noteLp = DuaScreenStyle.fullWidthParams();
        noteLp.topMargin = ui.dp(8);
        page.addView(noteView, noteLp);

        // The "added to my day" chip appears only for the morning and evening sets.
        if ("morning".equals(category) || "evening".equals(category)) {
            TextView addedChip = ui.createBadge(10.5f, ui.circleColor, ui.iconTint,
                    activity.getString(R.string.dv2_added_to_my_day));
            addedChip.setPadding(ui.dp(12), ui.dp(5), ui.dp(12), ui.dp(5));
            LinearLayout.LayoutParams chipLp = DuaScreenStyle.wrapParams();
            chipLp.topMargin = ui.dp(14);
            page.addView(addedChip, chipLp);
        }

        LinearLayout actions = ui.createHorizontalLayout();
        actions.setGravity(Gravity.CENTER);
        TextView shareButton = ui.createBadge(12f, ui.cardColor, ui.iconTint,
                activity.getString(R.string.dv2_share_dhikr));
        GradientDrawable shareBg = ui.createRoundedBackground(ui.cardColor, 99f);
        shareBg.setStroke(ui.dp(1.2f), ui.iconTint);
        shareButton.setBackground(shareBg);
        shareButton.setPadding(ui.dp(16), ui.dp(9), ui.dp(16), ui.dp(9));
        // The share button, the done button and the read-again link each get this screen and the
        // value 3 for their listeners.
        shareButton.setOnClickListener(new ActionClickListener5(this, 3));
        actions.addView(shareButton);
        TextView doneButton = ui.createBadge(12f, 0xFF1F7A48, 0xFFFFFFFF,
                activity.getString(R.string.dv2_done));
        doneButton.setPadding(ui.dp(22), ui.dp(9), ui.dp(22), ui.dp(9));
        LinearLayout.LayoutParams doneLp = DuaScreenStyle.wrapParams();
        doneLp.setMarginStart(ui.dp(10));
        doneButton.setOnClickListener(new ListClickListener(this, 3));
        actions.addView(doneButton, doneLp);
        LinearLayout.LayoutParams actionsLp = DuaScreenStyle.fullWidthParams();
        actionsLp.topMargin = ui.dp(26);
        page.addView(actions, actionsLp);

        TextView againButton = ui.createTextView(activity.getString(R.string.dv2_read_again),
                11f, ui.subtitleColor, false);
        againButton.setGravity(Gravity.CENTER_HORIZONTAL);
        againButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        againButton.setPadding(0, ui.dp(14), 0, ui.dp(6));
        againButton.setOnClickListener(new app.quran.ui.ClickActionListener(this, 3));
        page.addView(againButton, DuaScreenStyle.fullWidthParams());

        // Wrapping the page in a ScrollView keeps the buttons reachable on short screens.
        ScrollView scroll = new ScrollView(activity);
        scroll.addView(page);
        container.addView(scroll, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Maps the "text_size" level to a multiplier: 0 gives 0.87, 2 gives 1.18, and 1 or any other
     * value gives 1.
     */
    public final float getTextScale() {
        int level = BrivirenStore.prefs(activity).getInt("text_size", 1);
        if (level == 0) return 0.87f;
        if (level == 2) return 1.18f;
        return 1f;
    }

    /** Ring showing the count of the current item. */
    public final class CounterRing extends View {
        public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint numberPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF oval = new RectF();
        /**
         * Last values passed to setProgress; onDraw reads both when it draws.
         */
        public int current;
        public int total;

        public CounterRing(Activity activity) {
            super(activity);
            ringPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStrokeCap(Paint.Cap.ROUND);
            ringPaint.setColor(ui.isDark ? 0xFF2A2E2B : 0xFFE3E8E5);
            progressPaint.setColor(0xFF3EA564);
            numberPaint.setColor(ui.iconTint);
            numberPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            numberPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setColor(ui.subtitleColor);
            labelPaint.setTextAlign(Paint.Align.CENTER);
            // Marked important for accessibility so the count description set in setProgress is
            // announced.
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        }

        public final void setProgress(int current, int total) {
            this.current = current;
            // The total is at least 1, so the sweep division in onDraw never divides by zero; a
            // total of 0 is drawn as 0 of 1.
            this.total = Math.max(1, total);
            setContentDescription(activity.getString(R.string.dv2_n_of_m,
                    ReminderUtils.formatNumberByLocale(this.current),
                    ReminderUtils.formatNumberByLocale(this.total)));
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            float width = getWidth();
            float height = getHeight();
            // The stroke is 9/112 of the width, so a ring 112 px wide has a 9 px stroke.
            float stroke = width * 18f / 2f / 112f;
            ringPaint.setStrokeWidth(stroke);
            progressPaint.setStrokeWidth(stroke);
            // Half a stroke of inset keeps the whole stroke inside the view bounds.
            float inset = stroke / 2f;
            oval.set(inset, inset, width - inset, height - inset);
            canvas.drawOval(oval, ringPaint);
            // The sweep is the share of 360°: 11 of 33 gives 120°, and a count of 0 draws no arc.
            float sweep = 360f * current / total;
            if (sweep > 0) {
                // Starts at the top; runs counter-clockwise in RTL.
                canvas.drawArc(oval, -90f, ui.isRtl ? -sweep : sweep, false, progressPaint);
            }
            // Both text sizes scale with the width, using the same 112 base as the stroke.
            numberPaint.setTextSize(width * 30f / 112f);
            labelPaint.setTextSize(width * 9.5f / 112f);
            float centerX = width / 2f;
            float centerY = height / 2f;
            // Moving the baseline down by 0.3 of the text size puts the number roughly at the
            // vertical center; the "of n" label sits a further 1.6 label heights below it.
            canvas.drawText(ReminderUtils.formatNumberByLocale(current),
                    centerX, centerY + numberPaint.getTextSize() * 0.30f, numberPaint);
            canvas.drawText(activity.getString(R.string.dv2_of_n,
                            ReminderUtils.formatNumberByLocale(total)),
                    centerX, centerY + numberPaint.getTextSize() * 0.30f + labelPaint.getTextSize() * 1.6f, labelPaint);
        }
    }
}
