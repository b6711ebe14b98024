/*
 * Shows a two-step coach-mark overlay over an activity's content root. showIntro applies its
 * guards and marks the layout id as seen in the "quran_intro" preferences. It then builds an
 * IntroController, which owns the IntroView and the current step index. showStep chooses the
 * highlighted view and the localized strings for each step and hands them to IntroView.bind. Next,
 * or a tap anywhere, increments the step, and reaching step 2 dismisses. While the overlay is up,
 * suspendPlayback keeps the reader's own controls visible, and dismiss restarts their delayed
 * hide. IntroView dims the screen, cuts a rounded hole around the target, places the card above or
 * below it, and consumes all touches.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.scheduling.LocaleUtils;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.OverlayController;
import com.Garvalix.QuranSurahDetail;

/**
 * Two-step coach-mark overlay introducing the Quran reader. It is shown
 * once per layout id unless the caller forces it.
 */
public final class IntroOverlay {

    /**
     * Show the interactive intro overlay. Unless {@code essentialsVisible}
     * is set, nothing is shown when this layout id is already marked as
     * seen in the "quran_intro" preferences.
     */
    public static void showIntro(Activity activity, int layoutId, boolean essentialsVisible) {
        // A null or finishing activity gets no overlay and no preference write.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The intro only exists for the second reader version; otherwise the call does nothing.
        if (!ThemeUtils.isReaderV2Enabled()) {
            return;
        }
        // A true essentialsVisible skips the seen check, so the intro shows again even for a
        // layout id that was already seen.
        if (!essentialsVisible) {
            // A preference that cannot be read counts as already seen.
            boolean seen = true;
            try {
                seen = activity.getApplicationContext()
                        .getSharedPreferences("quran_intro", Context.MODE_PRIVATE)
                        .getBoolean("seen_layout_" + layoutId, false);
            } catch (Throwable ignored) {
            }
            if (seen) return;
        }
        // The seen flag is written before the overlay is built. If the content root turns out to
        // be missing below, the layout id is still marked as seen without anything being shown.
        // apply() writes in the background.
        try {
            activity.getApplicationContext()
                    .getSharedPreferences("quran_intro", Context.MODE_PRIVATE)
                    .edit().putBoolean("seen_layout_" + layoutId, true).apply();
        } catch (Throwable ignored) {
        }

        // The layout id becomes the controller's mode, which showStep uses to choose targets and
        // strings.
        IntroController controller = new IntroController(activity, layoutId);
        ViewGroup root = activity.findViewById(android.R.id.content);
        if (root == null) return;
        // The reader's controls are pinned visible before the overlay is added, so they are not
        // auto-hidden behind the coach marks.
        controller.suspendPlayback(true);
        controller.stepView = new IntroView(activity);
        root.addView(controller.stepView,
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // Starting at step 0 makes showStep bind the first card. Each later step comes from the
        // onNext runnable.
        controller.step = 0;
        controller.showStep();
    }

    /**
     * Holds the mutable intro state: the overlay view (null once dismissed) and the step index,
     * which runs 0, 1 and then 2, which ends the intro.
     */
    public static final class IntroController {
        public IntroView stepView;
        public int step;
        public final Activity activity;
        public final int mode;
        /**
         * Theme mode is read once at construction, so every step is coloured with the same theme
         * even if it changes meanwhile.
         */
        public final int themeColor;

        public IntroController(Activity activity, int mode) {
            this.activity = activity;
            this.mode = mode;
            this.themeColor = ThemeUtils.getThemeMode(activity);
        }

        /**
         * Removes the overlay only if it is still attached. Nulling stepView makes any later
         * showStep call return at once. Playback is then unpinned.
         */
        public final void dismiss() {
            if (stepView != null && stepView.getParent() instanceof ViewGroup) {
                ((ViewGroup) stepView.getParent()).removeView(stepView);
            }
            stepView = null;
            suspendPlayback(false);
        }

        /**
         * Acts only for a QuranSurahDetail whose overlayController exists and is in night mode. It
         * always cancels the pending hide first. Passing true marks the controls shown, fades in
         * both views and refreshes visibility. Passing false reposts the hide after 4000 ms, but
         * only if the controls are marked shown.
         */
        public final void suspendPlayback(boolean holdVisible) {
            if (!(activity instanceof QuranSurahDetail)) {
                return;
            }
            OverlayController controller = ((QuranSurahDetail) activity).overlayController;
            if (controller == null) {
                return;
            }
            Runnable topArea = controller.hideRunnable;
            android.os.Handler handler = controller.handler;
            if (!controller.nightMode) {
                return;
            }

            handler.removeCallbacks(topArea);
            if (holdVisible) {
                controller.shown = true;
                OverlayController.fadeIn(controller.findView(controller.primaryViewId));
                OverlayController.fadeIn(controller.findView(controller.secondaryViewId));
                controller.updateVisibility();
            } else if (controller.shown) {
                handler.postDelayed(topArea, 4000L);
            }
        }

        public final void showStep() {
            if (stepView == null) return;
            // After Done on step 1, onNext raises step to 2 and this branch closes the overlay
            // instead of binding a third card.
            if (step >= 2) {
                dismiss();
                return;
            }
            int languageType = PrayerSettings.languageType;
            // Strings come from a context wrapped for the app's language setting, not the device
            // locale.
            Context context = LocaleHelper.wrapContext(activity, languageType);
            boolean isLast = step == 1;

            // The counter is formatted from the 1-based step and the total, both passed through
            // localizeText. Step 0 gives the arguments "1" and "2".
            String stepCounter = context.getString(R.string.quran_intro_step,
                    ReminderUtils.localizeText(String.valueOf(step + 1)),
                    ReminderUtils.localizeText(String.valueOf(2)));
            // Step 0 highlights the reading surface, step 1 the reader menu.
            View target;
            if (step == 0) {
                // In mode 0, step 0 prefers rlAyahMore and falls back to the list view when that
                // id is missing from the layout.
                if (mode == 0) {
                    View host = activity.findViewById(R.id.rlAyahMore);
                    target = host != null ? host : activity.findViewById(R.id.lvquransurahdetail);
                } else {
                    target = activity.findViewById(R.id.lvquransurahdetail);
                }
            } else if (step == 1) {
                View menu = activity.findViewById(R.id.rlQuranMenu);
                // The page-mode menu is used when the standard menu view is not in this layout.
                target = menu != null ? menu : activity.findViewById(R.id.rlQuranMenuPage);
            } else {
                target = activity.findViewById(R.id.rlQuranMenu);
            }
            String title;
            String message;
            if (step == 0) {
                // A night theme mode gets the focus and tap texts. Otherwise mode 0 explains verse
                // actions and any other mode the hold gesture.
                if (ThemeUtils.isNightTheme(mode)) {
                    title = context.getString(R.string.quran_intro_focus_title);
                    message = context.getString(R.string.quran_intro_tap);
                } else {
                    title = context.getString(R.string.quran_intro_verse_title);
                    message = context.getString(
                            mode == 0 ? R.string.quran_intro_verse : R.string.quran_intro_hold);
                }
            } else {
                title = context.getString(R.string.quran_intro_menu_title);
                message = context.getString(
                        step == 1 ? R.string.quran_intro_menu : R.string.quran_intro_search);
            }
            String nextLabel = context.getString(isLast ? R.string.done : R.string.next);
            String skipLabel = context.getString(R.string.strskip);

            // The same runnable serves the Next button and a tap anywhere on the overlay, because
            // bind also stores it as the tap callback.
            Runnable onNext = new Runnable() {
                @Override
                public void run() {
                    step++;
                    showStep();
                }
            };
            Runnable onSkip = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
            // The step index doubles as the active dot index and decides whether Skip is shown.
            stepView.bind(target, stepCounter, title, message, step, nextLabel, skipLabel, onNext, onSkip,
                    languageType, themeColor);
        }
    }

    /**
     * Full-screen, touch-blocking coach-mark overlay. Dims everything
     * except the focused target rect and shows a card with the
     * explanation and actions.
     */
    public static final class IntroView extends FrameLayout {
        /**
         * True only when a visible target produced a non-empty padded rectangle. onDraw and the
         * card placement both read it.
         */
        public boolean highlighting;
        /**
         * One-shot action for a tap anywhere. It is cleared before running, so a second tap before
         * the next bind does nothing.
         */
        public Runnable onTapCallback;
        public final android.graphics.Paint dimPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        /**
         * CLEAR mode erases the dim pixels inside the target shape, leaving a see-through hole.
         */
        public final android.graphics.Paint clearPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        public final android.graphics.Paint strokePaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        /**
         * Target bounds in this overlay's own coordinates, grown by padding, used for both drawing
         * and card placement.
         */
        public final android.graphics.Rect targetRect = new android.graphics.Rect();
        public final View stepLayout;
        public final TextView stepText;
        public final TextView titleText;
        public final TextView bodyText;
        public final LinearLayout dotsLayout;
        public final TextView skipText;
        public final TextView nextButton;

        public IntroView(Activity activity) {
            super(activity);
            // ViewGroups skip onDraw by default, and without this the dim layer would never be
            // painted.
            setWillNotDraw(false);
            strokePaint.setStyle(android.graphics.Paint.Style.STROKE);
            strokePaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
            clearPaint.setXfermode(new android.graphics.PorterDuffXfermode(
                    android.graphics.PorterDuff.Mode.CLEAR));
            // Inflated without attaching so it can be added below with custom layout params.
            stepLayout = android.view.LayoutInflater.from(activity).inflate(
                    R.layout.view_quran_intro_step, this, false);
            stepText = stepLayout.findViewById(R.id.tvIntroStep);
            // The counter's text locale is set to the app locale only when either the device
            // language or the app locale's language is tr, az or lt.
            if (stepText != null) {
                String languageCode = java.util.Locale.getDefault().getLanguage();
                if ("tr".equals(languageCode) || "az".equals(languageCode) || "lt".equals(languageCode)) {
                    stepText.setTextLocale(LocaleUtils.getLocale());
                } else {
                    String appLanguageCode = LocaleUtils.getLocale().getLanguage();
                    if ("tr".equals(appLanguageCode) || "az".equals(appLanguageCode)
                            || "lt".equals(appLanguageCode)) {
                        stepText.setTextLocale(LocaleUtils.getLocale());
                    }
                }
            }
            titleText = stepLayout.findViewById(R.id.tvIntroTitle);
            bodyText = stepLayout.findViewById(R.id.tvIntroBody);
            dotsLayout = stepLayout.findViewById(R.id.llIntroDots);
            skipText = stepLayout.findViewById(R.id.tvIntroSkip);
            nextButton = stepLayout.findViewById(R.id.btnIntroNext);
            // Side margins are 14dp. At density 2 that is 28 px on each side.
            int margin = Math.round(getResources().getDisplayMetrics().density * 14f);
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            addView(stepLayout, params);
        }

        void bind(View target, String stepNumber, String title, String body,
                  int dotIndex, final String nextLabel, String skipLabel,
                  final Runnable onNext, final Runnable onSkip, int languageType, int theme) {
            float density = getResources().getDisplayMetrics().density;
            GradientDrawable stepBgDrawable = new GradientDrawable();
            stepBgDrawable.setColor(ThemeUtils.getBorderColor(theme));
            stepBgDrawable.setCornerRadius(18f * density);
            stepBgDrawable.setStroke(Math.round(density), ThemeUtils.getCardColor(theme));
            stepLayout.setBackground(stepBgDrawable);
            // Language types 1, 8 and 9 lay the card out right to left, and all others left to
            // right.
            stepLayout.setLayoutDirection(
                    languageType == 1 || languageType == 8 || languageType == 9
                            ? LAYOUT_DIRECTION_RTL
                            : LAYOUT_DIRECTION_LTR);
            stepText.setText(stepNumber);
            int accent = ThemeUtils.getAccentColor(theme);
            stepText.setTextColor(accent);
            titleText.setText(title);
            titleText.setTextColor(ThemeUtils.getSelectedColor(theme));
            bodyText.setText(body);
            bodyText.setTextColor(ThemeUtils.getHintColor(theme));
            dotsLayout.removeAllViews();
            // Draws exactly two progress dots. The active one is an accent pill 18dp wide; the
            // other is a 6dp dot in the card colour. All are 6dp tall with a 5dp end margin.
            for (int i = 0; i < 2; i++) {
                View dot = new View(getContext());
                GradientDrawable d = new GradientDrawable();
                d.setCornerRadius(3f * density);
                d.setColor(i == dotIndex ? accent : ThemeUtils.getCardColor(theme));
                dot.setBackground(d);
                LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                        Math.round((i == dotIndex ? 18f : 6f) * density),
                        Math.round(6f * density));
                p.setMarginEnd(Math.round(5f * density));
                dotsLayout.addView(dot, p);
            }
            skipText.setText(skipLabel);
            skipText.setTextColor(ThemeUtils.getHintColor(theme));
            // Skip is hidden on the second and last card, where only Done remains.
            skipText.setVisibility(dotIndex == 1 ? GONE : VISIBLE);
            GradientDrawable nextBgDrawable = new GradientDrawable();
            nextBgDrawable.setCornerRadius(20f * density);
            nextBgDrawable.setColor(accent);
            nextButton.setBackground(nextBgDrawable);
            nextButton.setTextColor(ThemeUtils.getOnSurfaceColor(theme));
            nextButton.setText(nextLabel);
            dimPaint.setColor(0x9E000000);
            strokePaint.setColor(0xFFFFFFFF);
            // Tapping anywhere on the overlay advances, the same as pressing Next.
            onTapCallback = onNext;
            highlighting = false;
            // An invisible or absent target leaves highlighting false, so the whole screen is
            // dimmed and the card is centred.
            if (target != null && target.getVisibility() == VISIBLE) {
                int[] myLoc = new int[2];
                int[] tgtLoc = new int[2];
                getLocationOnScreen(myLoc);
                target.getLocationOnScreen(tgtLoc);
                // Screen positions are subtracted to get overlay-relative coordinates. A target at
                // screen (40, 300) with the overlay at (0, 80) starts at (40, 220).
                int left = tgtLoc[0] - myLoc[0];
                int top = tgtLoc[1] - myLoc[1];
                targetRect.set(left, top,
                        left + target.getWidth(),
                        top + target.getHeight());
                int pad = Math.round(6f * density);
                // A negative inset grows the rectangle: 6dp, or 12 px at density 2, on every side.
                targetRect.inset(-pad, -pad);
                highlighting = targetRect.width() > 0 && targetRect.height() > 0;
            }
            // Posted so that it runs after layout, when both the overlay's and the card's heights
            // are known.
            stepLayout.post(new Runnable() {
                @Override
                public void run() {
                    LayoutParams params = (LayoutParams) stepLayout.getLayoutParams();
                    int size = getHeight();
                    // Without a target, the card sits at half the overlay height, clamped between
                    // 16dp from the top and 16dp above the bottom.
                    int featuredHeight = size / 2;
                    int baseY = Math.max(Math.round(16f * density),
                            Math.min(featuredHeight, size - stepLayout.getHeight() - Math.round(16f * density)));
                    if (highlighting) {
                        // Tries a spot 14dp above the target and uses it only if that still leaves
                        // 16dp at the top; otherwise it goes 14dp below. At density 1, with a
                        // height of 800, a 200 px card and a target from 100 to 300: above is
                        // -114, so below gives 314, which stays within the 584 clamp and does not
                        // overlap.
                        int above = targetRect.top - Math.round(14f * density) - stepLayout.getHeight();
                        int below = targetRect.bottom + Math.round(14f * density);
                        baseY = above >= Math.round(16f * density) ? above : below;
                        baseY = Math.max(Math.round(16f * density),
                                Math.min(baseY, size - stepLayout.getHeight() - Math.round(16f * density)));
                        int overlap = Math.max(0, Math.min(baseY + stepLayout.getHeight(), targetRect.bottom)
                                - Math.max(baseY, targetRect.top));
                        // If the clamped card still covers more than 18dp of the target, it is
                        // pinned to the top edge when it started above the target, or otherwise to
                        // the bottom edge.
                        if (overlap > Math.round(18f * density)) {
                            baseY = baseY < targetRect.top ? Math.round(16f * density)
                                    : size - stepLayout.getHeight() - Math.round(16f * density);
                        }
                    }
                    params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                    params.topMargin = baseY;
                    stepLayout.setLayoutParams(params);
                }
            });
            nextButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    // The tap callback is cleared before advancing. If another step follows, bind
                    // sets it again; after the last step it stays null.
                    onTapCallback = null;
                    onNext.run();
                }
            });
            skipText.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    onSkip.run();
                }
            });
            // Forces onDraw to repaint the dim and the hole for the new target.
            invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // An offscreen layer is needed so the CLEAR paint erases only this dim layer and the
            // hole shows the views underneath.
            int saveCount = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null);
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), dimPaint);
            if (highlighting) {
                float radius = 12f * getResources().getDisplayMetrics().density;
                android.graphics.Rect r = targetRect;
                canvas.drawRoundRect(r.left, r.top, r.right, r.bottom, radius, radius, clearPaint);
                // The outline is drawn after the hole is cut, so the white border stays visible
                // around it.
                canvas.drawRoundRect(r.left, r.top, r.right, r.bottom, radius, radius, strokePaint);
            }
            canvas.restoreToCount(saveCount);
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            // Only ACTION_UP fires the callback, so a single tap advances once.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (onTapCallback != null) {
                    Runnable task = onTapCallback;
                    onTapCallback = null;
                    task.run();
                }
            }
            // Every touch is consumed, including touches inside the highlighted hole, so the
            // screen beneath cannot be used while the intro is up.
            return true;
        }
    }
}
