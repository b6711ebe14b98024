/*
 * Counts the seven circuits of tawaf or the seven walks of sai, with the mode chosen by an intent
 * extra and the count stored in preferences under "count_" plus the mode. onCreate keeps the
 * screen on, centers a scroll view inside the body inherited from BaseHajjActivity and calls
 * buildContent. buildContent reads the stored count and rebuilds the header and content from
 * scratch. Below seven it draws a progress ring, seven dots, the next step's direction, a large
 * tap target and an undo link; at seven it shows a completion screen pointing to the next guide
 * step. Clicks go to listener objects that hold this activity and an action code, and pressing
 * back after completion saves zero for the mode.
 */
package com.Zalbero;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.quran.ui.ItemPositionClickListener;
import app.quran.ui.ActionClickListener6;

import app.listeners.ToolbarClickListener;
import app.listeners.ClickDispatcher;

import com.PriteDex.DispatchClickListener;
import com.PriteDex.ActionClickListener3;

import app.share.ShareTextBuilder;

import app.hajj.BaseHajjActivity;
import app.hajj.HajjProgressStore;

import app.calendar.hijri.CalendarFormat;

public class HajjCounterActivity extends BaseHajjActivity {

    /**
     * Always "sai" or "tawaf": any extra other than "sai", including null, gives "tawaf".
     */
    public String mode;
    /**
     * Guide key after ShareTextBuilder.normalizeGuide; it only picks the next step number shown
     * once counting is complete.
     */
    public String guide;
    public boolean isSai;
    public LinearLayout contentLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is set on this activity's window, so it lasts only while that window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        mode = "sai".equals(getIntent().getStringExtra("hajj_v2_mode"))
                ? "sai" : "tawaf";
        guide = ShareTextBuilder.normalizeGuide(getIntent().getStringExtra("hajj_v2_guide"));
        isSai = "sai".equals(mode);

        findViewById(R.id.llForNative).setVisibility(View.GONE);
        ScrollView scroll = new ScrollView(this);
        scroll.setFillViewport(true);
        contentLayout = createVerticalLayout();
        contentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        contentLayout.setPadding(scaledPx(14), scaledPx(12), scaledPx(14), scaledPx(22));
        // Width is the screen width, capped at scaledPx(420) on tablets; elsewhere
        // Integer.MAX_VALUE makes min return the screen width, so the column fills the screen.
        scroll.addView(contentLayout, new FrameLayout.LayoutParams(Math.min(getResources().getDisplayMetrics().widthPixels, tablet ? scaledPx(420) : Integer.MAX_VALUE), FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
        bodyLayout.addView(scroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        buildContent();
    }

    public final int getWalkCount() {
        // Clamps the stored count to 0..7, e.g. a stored 9 reads as 7 and -2 as 0; any Throwable
        // while reading gives 0 so the screen still builds.
        try {
            return Math.max(0, Math.min(7,
                    HajjProgressStore.getPrefs(this).getInt("count_" + mode, 0)));
        } catch (Throwable ignored) { return 0; }
    }

    @Override
    public final void onBackPressed() {
        int count = getWalkCount();
        // Only a finished count of 7 is zeroed on back; partial counts stay stored for the next
        // visit.
        if (count >= 7) HajjProgressStore.saveCount(0, this, mode);
        finish();
    }

    public final void buildContent() {
        int count = getWalkCount();
        String title = getString(isSai ? R.string.hj2_sai : R.string.hj2_tawaf);
        if (count >= 7) {
            setupHeader(title);
            contentLayout.removeAllViews();
            View spacerTop = new View(this);
            // Zero-height spacers with weight 1, here and at the end, split the spare height
            // evenly and center the completion block vertically in the fill-viewport scroll view.
            contentLayout.addView(spacerTop, new LinearLayout.LayoutParams(1, 0, 1));

            FrameLayout badge = new FrameLayout(this);
            badge.setBackground(createRoundedBackground(secondaryColor, 0, 99, 0));
            badge.addView(createIcon(48, R.drawable.hjv2_ic_check, iconTint), new FrameLayout.LayoutParams(scaledPx(48), scaledPx(48), Gravity.CENTER));
            contentLayout.addView(badge, new LinearLayout.LayoutParams(scaledPx(96), scaledPx(96)));
            TextView done = createCenteredText(getString(isSai ? R.string.hj2_walks_done : R.string.hj2_rounds_done), 18, headerTextColor, true);
            LinearLayout.LayoutParams doneParams = createMatchWrapParams();
            setMargins(doneParams, 0, 14, 0, 4);
            contentLayout.addView(done, doneParams);
            // Step to return to: for sai, index 10 in the hajj guide or 8 in any other; for tawaf,
            // ShareTextBuilder.tawafStepIndex(guide); then plus one. For example, sai in the hajj
            // guide gives 11, which is shown in local digits and passed to
            // ItemPositionClickListener.
            int nextStep = (isSai ? ("hajj".equals(guide) ? 10 : 8) : ShareTextBuilder.tawafStepIndex(guide)) + 1;
            TextView next = createCenteredText(getString(isSai ? R.string.hj2_next_after_sai : R.string.hj2_next_after_tawaf, CalendarFormat.toLocalDigits(nextStep)), 11.5f, subtitleColor, false);
            next.setMaxWidth(scaledPx(240));
            contentLayout.addView(next);
            // Only a finished tawaf gets a button leading on to sai (ActionClickListener3, code
            // 3).
            if (!isSai) {
                TextView nextWalk = createCenteredText(getString(R.string.hj2_next_sai), 13.5f, -1, true);
                nextWalk.setBackground(createRippleBackground(createRoundedBackground(accentColor, 0, 26, 0)));
                nextWalk.setPadding(0, scaledPx(11), 0, scaledPx(11));
                nextWalk.setMinHeight(dpToPx(48));
                nextWalk.setOnClickListener(new ActionClickListener3(this, 3));
                LinearLayout.LayoutParams nextWalkParams = createMatchWrapParams();
                setMargins(nextWalkParams, 0, 18, 0, 0);
                contentLayout.addView(nextWalk, nextWalkParams);
            }
            TextView back = createCenteredText(getString(R.string.hj2_back_to_step, CalendarFormat.toLocalDigits(nextStep)), 12.0f, iconTint, true);
            back.setMinHeight(dpToPx(48));
            back.setBackground(createRippleBackground(null));
            back.setOnClickListener(new ItemPositionClickListener(this, nextStep, 2));
            LinearLayout.LayoutParams backParams = createMatchWrapParams();
            setMargins(backParams, 0, 12, 0, 0);
            contentLayout.addView(back, backParams);
            View spacerBottom = new View(this);
            contentLayout.addView(spacerBottom, new LinearLayout.LayoutParams(1, 0, 1));
            return;
        }

        // Counting branch: the header gets a reset action handled by ToolbarClickListener with
        // code 4.
        TextView reset = createStyledText(getString(R.string.hj2_reset), 12.0f, iconTint, true);
        reset.setGravity(Gravity.CENTER);
        reset.setPadding(dpToPx(10), 0, dpToPx(10), 0);
        reset.setMinHeight(dpToPx(48));
        reset.setBackground(createRippleBackground(null));
        reset.setOnClickListener(new ToolbarClickListener(this, 4));
        setupHeader(title, reset);

        contentLayout.removeAllViews();
        // Fraction of seven done, e.g. count 3 gives 3/7 ≈ 0.4286, drawn as a 154.3 degree arc.
        ProgressRing ring = new ProgressRing(this, count / 7.0f);
        FrameLayout ringFrame = new FrameLayout(this);
        ringFrame.addView(ring, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        LinearLayout center = createVerticalLayout();
        center.setGravity(Gravity.CENTER);
        TextView num = createCenteredText(CalendarFormat.toLocalDigits(count), 54, iconTint, true);
        num.setIncludeFontPadding(false);
        center.addView(num);
        center.addView(createCenteredText(getString(isSai ? R.string.hj2_of_7_walks : R.string.hj2_of_7_rounds), 11, subtitleColor, true));
        ringFrame.addView(center, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // The frame is one accessibility node read as count plus label, while the ring and the
        // dots opt out so the progress is not announced twice.
        ringFrame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ringFrame.setContentDescription(CalendarFormat.toLocalDigits(count) + " " + getString(isSai ? R.string.hj2_of_7_walks : R.string.hj2_of_7_rounds));
        LinearLayout.LayoutParams ringParams = new LinearLayout.LayoutParams(scaledPx(176), scaledPx(176));
        ringParams.topMargin = scaledPx(6);
        contentLayout.addView(ringFrame, ringParams);
        LinearLayout dots = createHorizontalLayout();
        // Dots below count are filled with the accent, the dot at index count is outlined and one
        // scaled unit larger, and the rest are grey; e.g. count 2 fills dots 0 and 1 and outlines
        // dot 2. At count 0 the first dot is the current one.
        for (int i = 0; i < 7; i++) {
            View dot = new View(this);
            boolean done = i < count;
            boolean current = i == count;
            int dotSize = current ? scaledPx(15) : scaledPx(14);
            dot.setBackground(current ? createRoundedBackground(surfaceColor, accentColor, 99, 2.5f) : createRoundedBackground(done ? accentColor : (darkMode ? 0xFF2A2E2B : 0xFFE3E8E5), 0, 99, 0));
            LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(dotSize, dotSize);
            // A start margin, so the gap follows layout direction in right-to-left languages.
            if (i > 0) dp.setMarginStart(scaledPx(7));
            dots.addView(dot, dp);
        }
        dots.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        LinearLayout.LayoutParams dotsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMargins(dotsParams, 0, 12, 0, 0);
        contentLayout.addView(dots, dotsParams);
        // One-based number of the walk or round now in progress. For sai, odd numbers pass Safa as
        // the first place and Marwah as the second, and even numbers swap them; e.g. count 2 gives
        // walk 3, Safa then Marwah. For tawaf, round 7 uses the last-round text instead.
        int nextNumber = count + 1;
        String stepLine = isSai
                ? getString(R.string.hj2_walk_dir, CalendarFormat.toLocalDigits(nextNumber),
                getString((nextNumber % 2 == 1) ? R.string.hj2_place_safa : R.string.hj2_place_marwah),
                getString((nextNumber % 2 == 1) ? R.string.hj2_place_marwah : R.string.hj2_place_safa))
                : (nextNumber == 7
                ? getString(R.string.hj2_last_round)
                : getString(R.string.hj2_round_start, CalendarFormat.toLocalDigits(nextNumber)));
        LinearLayout step = createHorizontalLayout();
        step.addView(createIcon(16, isSai ? R.drawable.hjv2_ic_walk : R.drawable.hjv2_ic_loop, iconTint));
        TextView stepText = createStyledText(stepLine, 13.0f, headerTextColor, true);
        LinearLayout.LayoutParams steParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        steParams.setMarginStart(scaledPx(6));
        step.addView(stepText, steParams);
        LinearLayout.LayoutParams stepParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMargins(stepParams, 0, 10, 0, 0);
        contentLayout.addView(step, stepParams);
        String note = isSai ? getString(R.string.hj2_sai_hint) : getString(R.string.hj2_tawaf_hint);
        TextView noteText = createCenteredText(note, 11, darkMode ? 0xFFE9D9A6 : 0xFF5B4A12, false);
        noteText.setBackground(createRippleBackground(createRoundedBackground(darkMode ? 0xFF2A2412 : 0xFFFBF6E6, 0, 12, 0)));
        noteText.setPadding(scaledPx(10), scaledPx(8), scaledPx(10), scaledPx(8));
        // The hint is clickable only in tawaf mode (ActionClickListener6, code 7).
        if (!isSai) noteText.setOnClickListener(new ActionClickListener6(this, 7));
        LinearLayout.LayoutParams noteParams = createMatchWrapParams();
        setMargins(noteParams, 0, 8, 0, 0);
        contentLayout.addView(noteText, noteParams);
        View spacer = new View(this);
        contentLayout.addView(spacer, new LinearLayout.LayoutParams(1, 0, 1));

        LinearLayout bigButton = createVerticalLayout();
        bigButton.setId(R.id.hajjV2BigButton);
        bigButton.setGravity(Gravity.CENTER);
        bigButton.setBackground(createRippleBackground(createRoundedBackground(0xFF1F7A48, 0, 22, 0)));
        bigButton.setPadding(scaledPx(8), scaledPx(18), scaledPx(8), scaledPx(18));
        bigButton.setMinimumHeight(dpToPx(96));
        // For sai, the place named is the second place of the step line: Marwah for odd walk
        // numbers, Safa for even ones.
        String buttonLine = isSai
                ? getString(R.string.hj2_reached, getString((nextNumber % 2 == 1) ? R.string.hj2_place_marwah : R.string.hj2_place_safa))
                : getString(R.string.hj2_round_done, CalendarFormat.toLocalDigits(nextNumber));
        String action = isSai ? getString(R.string.hj2_walk_done, CalendarFormat.toLocalDigits(nextNumber)) : getString(R.string.hj2_tap_anywhere);
        bigButton.addView(createCenteredText(buttonLine, 17.0f, -1, true));
        TextView actionText = createCenteredText(action, 10.5f, 0xFFCFEBDA, false);
        LinearLayout.LayoutParams actionParams = createMatchWrapParams();
        setMargins(actionParams, 0, 2, 0, 0);
        bigButton.addView(actionText, actionParams);
        bigButton.setContentDescription(buttonLine + ". " + action);
        // The large button's click goes to ClickDispatcher with code 7; its content description
        // combines both text lines.
        bigButton.setOnClickListener(new ClickDispatcher(this, 7));
        LinearLayout.LayoutParams bigButtonParams = createMatchWrapParams();
        setMargins(bigButtonParams, 0, 16, 0, 0);
        contentLayout.addView(bigButton, bigButtonParams);
        LinearLayout footer = createHorizontalLayout();
        LinearLayout undoLayout = createHorizontalLayout();
        // At count 0 the undo icon and text are dimmed and the row is disabled, as there is
        // nothing to undo.
        undoLayout.addView(createIcon(14, R.drawable.hjv2_ic_undo, count > 0 ? subtitleColor : 0x556B7280));
        TextView undo = createStyledText(getString(R.string.hj2_undo), 11.0f, count > 0 ? subtitleColor : 0x556B7280, true);
        LinearLayout.LayoutParams undoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        undoParams.setMarginStart(scaledPx(4));
        undoLayout.addView(undo, undoParams);
        undoLayout.setMinimumHeight(dpToPx(44));
        undoLayout.setPadding(0, 0, dpToPx(12), 0);
        undoLayout.setBackground(createRippleBackground(null));
        undoLayout.setEnabled(count > 0);
        undoLayout.setContentDescription(getString(R.string.hj2_undo));
        undoLayout.setOnClickListener(new DispatchClickListener(this, 4));
        footer.addView(undoLayout);
        // A zero-width spacer with weight 1 pushes the screen-on label to the end of the footer.
        footer.addView(new View(this), new LinearLayout.LayoutParams(0, 1, 1));
        footer.addView(createStyledText(getString(R.string.hj2_screen_on), 11.0f, subtitleColor, true));
        LinearLayout.LayoutParams footerParams = createMatchWrapParams();
        setMargins(footerParams, 0, 8, 0, 0);
        contentLayout.addView(footer, footerParams);
    }

    /**
     * Inner class, so it reads the activity's colors, darkMode, rtl and scaledPx. Progress is
     * fixed at construction, and buildContent makes a new ring on each rebuild.
     */
    public final class ProgressRing extends View {
        public final float progress;
        public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public final RectF rect = new RectF();

        public ProgressRing(HajjCounterActivity activity, float progress) {
            super(activity);
            this.progress = progress;
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }

        @Override
        public final void onDraw(Canvas canvas) {
            float stroke = scaledPx(14);
            // Half the smaller side minus half the stroke keeps the stroke inside the view, e.g. a
            // 484 px view with a 38.5 px stroke gives 242 − 19.25 = 222.75 px.
            float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            rect.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // Draw order matters: the filled disc, then the full grey track, then the accent arc,
            // each painted over the one before.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(surfaceColor);
            canvas.drawCircle(cx, cy, radius, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(darkMode ? 0xFF2A2E2B : 0xFFE3E8E5);
            canvas.drawOval(rect, paint);
            if (progress > 0) {
                paint.setColor(accentColor);
                // The arc starts at -90 degrees, the top; a positive sweep runs clockwise and the
                // negated one in RTL runs counter-clockwise. Progress is capped at 1 so the arc
                // never passes a full turn.
                float sweep = 360f * Math.min(1f, progress);
                canvas.drawArc(rect, -90f, rtl ? -sweep : sweep, false, paint);
            }
        }
    }
}
