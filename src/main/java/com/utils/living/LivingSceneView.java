/*
 * Renders an animated sky scene into an offscreen bitmap at most 720 pixels wide, then stretches
 * it over the view. Four runnables posted on the view drive it: frameLoop ages floating word items
 * and eases the wind at about 15 frames a second, popRunnable adds a word now and then,
 * quickRunnable adds one word after a short wait, and dailyRunnable redraws just after each
 * minute. setActive posts or cancels all four, and isSceneVisible gates most of the work. Drawing
 * goes to SkyRenderer through the shared SceneState, and the dirty flag lets plain invalidations
 * reuse the last bitmap.
 */
package com.utils.living;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.Calendar;
import java.util.Iterator;
import java.util.Set;

import common.GiftManager;

/**
 * مشهد حي يرسم السماء والمنظر وفق الوقت الحالي.
 */
public class LivingSceneView extends View {

    /**
     * Static, so every instance shares one pop schedule; getPopDelay reads both values when a view
     * is activated or its scene changes.
     */
    public static long lastPopTime;
    public static long nextPopTime;
    /**
     * Shared by all instances so that scheduleQuick skips repeating the same scene within 90
     * seconds, even from a different view.
     */
    public static int lastQuickScene = -1;
    public static long lastQuickTime;

    /**
     * The runnables change state and drawScene reads it, all on the view's thread.
     */
    public final SkyRenderer renderer = new SkyRenderer();
    public final SkyRenderer.SceneState state = new SkyRenderer.SceneState();
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Rect dstRect = new Rect();

    /** Set when animations are switched off system-wide, as the splash progress line checks. */
    public boolean reduceMotion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            && !ValueAnimator.areAnimatorsEnabled();
    /**
     * Corner radius in pixels for the drawable that updateBackground builds.
     */
    public int cornerRadius;
    /**
     * A negative value means no scene: onDraw, updateBackground and the runnables skip their work,
     * and a valid value also indexes SkyRenderer.accentColors.
     */
    public int sceneIndex = -1;
    public boolean active;

    /** يعاد رسم الصورة الوسيطة عند الحاجة فقط. */
    public boolean dirty = true;
    /**
     * Uptime of the previous frame, used to compute each frame's delta.
     */
    public long lastFrameTime;
    /**
     * Uptime until which the frame loop keeps running with no items; setActive sets it 30 seconds
     * ahead, or to 0 under reduceMotion.
     */
    public long idleUntil;
    /**
     * Position in the current tag list, advanced on each non-first pop.
     */
    public int textIndex;

    /**
     * Created and resized by onSizeChanged; onDraw draws nothing until it exists.
     */
    public Bitmap bitmap;
    public Canvas bitmapCanvas;
    /**
     * Keeps frameLoop from being posted twice; it is cleared whenever the loop stops or is
     * cancelled.
     */
    public boolean frameScheduled;
    /**
     * Optional view whose background updateBackground replaces; null skips that step.
     */
    public View backgroundView;

	public LivingSceneView(Context context) {
        super(context);
    }

    public LivingSceneView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final Runnable frameLoop = new Runnable() {
        @Override
        public final void run() {
            long now = SystemClock.uptimeMillis();
            // The delta is capped at 0.1 s, so a 500 ms stall advances the items and wind by only
            // 0.1 s.
            float delta = Math.min((now - lastFrameTime) / 1000f, .1f);
            lastFrameTime = now;

            Iterator<SkyRenderer.SceneItem> iterator = state.items.iterator();
            while (iterator.hasNext()) {
                SkyRenderer.SceneItem scenery = iterator.next();
                scenery.progress += delta;
                // progress counts the seconds an item has lived, so speed acts as its lifetime.
                if (scenery.progress >= scenery.speed) iterator.remove();
            }

            boolean visible = isSceneVisible();
            boolean alive = visible
                    && (now < idleUntil
                    || !state.items.isEmpty());
            float targetWind = alive ? 1f : 0f;
            float previousWind = state.windStrength;
            // Eases the wind toward its target; at a 66 ms frame the step is about 0.099 of the
            // remaining gap.
            state.windStrength += (targetWind - state.windStrength) * Math.min(1f, delta * 1.5f);
            // Snaps to the target so the wind reaches exactly 0 and the loop can stop.
            if (Math.abs(state.windStrength - targetWind) < .01f) {
                state.windStrength = targetWind;
            }
            // A hidden scene drops its items and wind at once instead of fading them out.
            if (!visible) {
                state.windStrength = 0f;
                state.items.clear();
            }
            // Time keeps advancing on the frame where the wind first reaches zero, so the fade
            // ends smoothly.
            if (state.windStrength > 0f || previousWind > 0f || !state.items.isEmpty())
                state.time += delta;

            dirty = true;
            invalidate();
            // The loop reposts itself every 66 ms until nothing is left to animate; clearing
            // frameScheduled then lets startFrames restart it.
            if (visible && (alive || state.windStrength > 0f)) {
                postDelayed(this, 66);
            } else {
                frameScheduled = false;
            }
        }
    };

    public final Runnable popRunnable = new Runnable() {
        @Override
        public final void run() {
            if (!active) return;
            if (isSceneVisible() && sceneIndex >= 0) {
                // The scene counts as daytime once the palette's haze is above 0.3, and that
                // choice picks the tag set.
                boolean day = state.palette.haze > 0.3f;
                boolean fact = GiftManager.shouldShowFirst(getContext(), sceneIndex);
                String word;
                if (fact) {
                    word = SkyRenderer.weatherTags(sceneIndex, day)[0];
                    GiftManager.markFirstShown(getContext());
                } else {
                    String[] tags = SkyRenderer.weatherTags(sceneIndex, day);
                    // Cycles through the tags: with 3 tags, index 2 wraps to 0.
                    textIndex = (textIndex + 1) % tags.length;
                    word = tags[textIndex];
                }
                state.items.add(new SkyRenderer.SceneItem(word));
                lastPopTime = SystemClock.uptimeMillis();
                startFrames();
            }
            // Reposts even when the scene is hidden, so the cycle keeps running until setActive
            // cancels it.
            long delay = GiftManager.nextPopDelay(getContext());
            nextPopTime = SystemClock.uptimeMillis() + delay;
            postDelayed(this, delay);
        }
    };
    public final Runnable quickRunnable = new Runnable() {
        @Override
        public final void run() {
            // Adds a single word, the first tag, then records the scene and time that
            // scheduleQuick checks.
            if (!active || !isSceneVisible() || sceneIndex < 0) return;
            boolean day = state.palette.haze > 0.3f;
            state.items.add(new SkyRenderer.SceneItem(
                    SkyRenderer.weatherTags(sceneIndex, day)[0]));
            lastQuickScene = sceneIndex;
            lastQuickTime = SystemClock.uptimeMillis();
            startFrames();
        }
    };
    public final Runnable dailyRunnable = new Runnable() {
        @Override
        public final void run() {
            dirty = true;
            invalidate();
            updateBackground();
            long now = GiftManager.currentTimeMillis(getContext());
            // Waits until 50 ms after the next minute boundary: at 20,000 ms into a minute, the
            // delay is 40,050 ms.
            long nextMinute = 60050L - now % 60000L;
            postDelayed(dailyRunnable, nextMinute);
        }
    };

    /**
     * Returns 8 s before any view has popped. If the first-time case does not apply and the last
     * pop is under 90 s old, it keeps the remaining time of the shared schedule, with a floor of 3
     * s: a pop due in 20 s gives 20,000 ms. Otherwise it returns 3 s.
     */
    public final long getPopDelay() {
        long now = SystemClock.uptimeMillis();
        if (lastPopTime == 0L) return 8000L;
        if (!GiftManager.shouldShowFirst(getContext(), sceneIndex)
                && now - lastPopTime < 90_000L)
            return Math.max(3000L, nextPopTime - now);
        return 3000L;
    }

    public final boolean isSceneVisible() {
        return active && getVisibility() == VISIBLE && getWindowVisibility() == VISIBLE &&
                GiftManager.isEnabled(getContext());
    }

    /**
     * Gives minutes since midnight by the GiftManager clock, so 14:30 gives 870.
     */
    public final float currentMinuteOfDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(GiftManager.currentTimeMillis(getContext()));
        return calendar.get(Calendar.HOUR_OF_DAY) * 60
                + (float) calendar.get(Calendar.MINUTE);
    }

    public final void updateBackground() {
        if (backgroundView == null || sceneIndex < 0) return;
        SkyUtils.SkyState sky = SkyUtils.fillSkyState(
                SkyUtils.getPalette(getContext()), currentMinuteOfDay(), null);
        // Haze sets the fill opacity: haze 0 gives alpha 0.40, or 102 of 255, and haze 1 gives
        // 0.72, which rounds to 184.
        float alpha = .40f + .32f * sky.haze;
        int fillAlpha = Math.round(alpha * 255f);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(cornerRadius);
        background.setColor((fillAlpha << 24) | SkyRenderer.accentColors[sceneIndex]);
        // The stroke is one density-independent pixel, rounded and never thinner than 1 pixel.
        int stroke = Math.max(1,
                Math.round(getResources().getDisplayMetrics().density));
        background.setStroke(stroke, 0x38FFFFFF);
        backgroundView.setBackground(background);
    }

    public final void startFrames() {
        if (!frameScheduled && isSceneVisible()) {
            frameScheduled = true;
            // Resets the frame clock so the first delta measures from now and not from when the
            // loop last stopped.
            lastFrameTime = SystemClock.uptimeMillis();
            post(frameLoop);
        }
    }

    /**
     * Activates the view, then posts one quick word 900 ms later unless this scene already had one
     * within 90 seconds; removing the pending runnable first makes repeated calls restart the
     * wait.
     */
    public final void scheduleQuick() {
        setActive(true);
        if (sceneIndex < 0) return;
        if (sceneIndex == lastQuickScene && SystemClock.uptimeMillis() - lastQuickTime < 90_000L)
            return;
        removeCallbacks(quickRunnable);
        postDelayed(quickRunnable, 900);
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        Set<LivingSceneView> attachedViews = SkyUtils.attachedViews;
        // The registry is a WeakHashMap-backed set, which has no locking of its own, so every
        // access holds its monitor.
        synchronized (attachedViews) {
            attachedViews.add(this);
        }
        // Under reduced motion there is no pop cycle, so a single quick word is shown instead.
        if (reduceMotion) scheduleQuick();
    }

    @Override
    public final void onDetachedFromWindow() {
        Set<LivingSceneView> attachedViews = SkyUtils.attachedViews;
        synchronized (attachedViews) {
            attachedViews.remove(this);
        }
        // Cancels every posted runnable before the view leaves the window.
        setActive(false);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (bitmap != null && sceneIndex >= 0) {
            // Re-renders the bitmap only after something marked it dirty; otherwise the cached
            // image is stretched again.
            if (dirty) {
                if (sceneIndex >= 0) {
                    state.cycle = SkyUtils.getPalette(getContext());
                    state.hour = currentMinuteOfDay();
                    /*
                     * عمر القمر بالأيام منذ محاق مرجعي.
                     */
                    double age = (GiftManager.currentTimeMillis(getContext()) -
                            9.4718244E11) / 86_400_000d;
                    // Keeps the age within one cycle; a clock set earlier than the reference gives
                    // a negative remainder, which the next line moves back into range.
                    age %= 29.530588853;
                    if (age < 0) age += 29.530588853;
                    state.moonAngle = (float) age;
                    // The scene is drawn in a space 1536 units wide and is anchored to the
                    // bitmap's bottom edge. At a 720 pixel width the scale is 0.46875, so the
                    // 778-unit band takes about 364.7 pixels, and with a 400 pixel height it
                    // starts about 35.3 pixels down.
                    float sourceScale = bitmap.getWidth() / 1536f;
                    bitmapCanvas.setMatrix(null);
                    bitmapCanvas.translate(0f,
                            bitmap.getHeight()
                                    - 778f * sourceScale);
                    bitmapCanvas.scale(sourceScale, sourceScale);
                    try {
                        renderer.drawScene(bitmapCanvas, sceneIndex, state);
                    } catch (Throwable failure) {
                        Log.e("LivingScene", "draw", failure);
                    }
                }
                dirty = false;
            }
            int width = getWidth();
            int height = getHeight();
            dstRect.set(0, 0, width, height);
            canvas.drawBitmap(bitmap, null, dstRect, paint);
        }
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes are skipped because Bitmap.createBitmap rejects them.
        if (width <= 0 || height <= 0) return;
        /*
         * يرسم المشهد على صورة لا يتجاوز عرضها 720 ثم تمدد.
         */
        int renderWidth = Math.min(width, 720);
        // Keeps the view's aspect ratio: a 1080×600 view gives a 720×400 bitmap, and the height is
        // never below 1.
        int renderHeight = Math.max(1,
                Math.round(renderWidth / (float) width * height));
        if (bitmap == null || bitmap.getWidth() != renderWidth
                || bitmap.getHeight() != renderHeight) {
            // The old bitmap is recycled only when the size changes; an unchanged size keeps it
            // and just marks it dirty.
            if (bitmap != null) bitmap.recycle();
            bitmap = Bitmap.createBitmap(renderWidth, renderHeight,
                    Bitmap.Config.ARGB_8888);
            bitmapCanvas = new Canvas(bitmap);
        }
        dirty = true;
    }

    @Override
    public final void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            startFrames();
        } else {
            // Stopping here clears frameScheduled, so the startFrames call when the window becomes
            // visible again can post the loop.
            removeCallbacks(frameLoop);
            frameScheduled = false;
        }
    }

    public void setActive(boolean active) {
        // Setting the same state does nothing. Any change first cancels all four runnables, so
        // nothing is left double-posted. Activating restarts the minute timer, the pop cycle (not
        // under reduceMotion) and the frame loop. Deactivating drops the items and the wind.
        if (this.active == active) return;
        this.active = active;
        removeCallbacks(frameLoop);
        removeCallbacks(popRunnable);
        removeCallbacks(dailyRunnable);
        removeCallbacks(quickRunnable);
        frameScheduled = false;
        if (active) {
            idleUntil = reduceMotion ? 0
                    : SystemClock.uptimeMillis() + 30_000L;
            if (!reduceMotion) postDelayed(popRunnable, getPopDelay());
            long nextMinute = 60050L
                    - GiftManager.currentTimeMillis(getContext()) % 60000L;
            postDelayed(dailyRunnable, nextMinute);
            startFrames();
        } else {
            state.items.clear();
            state.windStrength = 0f;
        }
        dirty = true;
        invalidate();
    }

    public void setScene(int sceneIndex) {
        // Setting the same scene does nothing. A new scene clears the current words and restarts
        // the pop timer with getPopDelay, so the schedule carries over between scenes.
        if (sceneIndex == this.sceneIndex) return;
        this.sceneIndex = sceneIndex;
        state.items.clear();
        dirty = true;
        invalidate();
        updateBackground();
        if (active && !reduceMotion) {
            removeCallbacks(popRunnable);
            postDelayed(popRunnable, getPopDelay());
        }
    }
}
