/*
 * Scrolls a view downward at a speed taken from settings, one frame at a time, and can turn to the
 * next pager page when the view reaches its bottom. start() resets state and posts scrollTask. The
 * task reposts itself every frame while scrolling and every 250 ms while blocked, and it ends once
 * stop() clears active. A touch pauses scrolling and shows the TouchOverlay controls, while stop()
 * removes the overlay popup and runs onFinished. Speed is an integer from 1 to 10 stored as a
 * string preference, and becomes 6 × speed × density pixels per second.
 */
package com.Garvalix;

import dramerex.ScreenActionRunnable;

import app.cards3.CallbackAdapter;
import app.quran.ui.TaskRunner;
import app.quran.ui.TouchOverlay;
import app.settings3.QuranSettings;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.utils.BookViewQuran;

public final class AutoScroller {

    public final Activity activity;
    public final View view;
    public final float density;
    public boolean active, paused;
    /**
     * A lastFrameAt of 0 means there is no previous frame, so the next frame only records the
     * time. resumeAt is an uptime in milliseconds; scrolling stays blocked until it passes.
     */
    public long lastFrameAt, resumeAt;
    public float fractionalScroll;
    /**
     * Pixels scrolled since start() or since the last page turn; the dwell time at the bottom is
     * computed from it.
     */
    public int scrolledPx;
    /**
     * Uptime at which to turn the page, or 0 when no turn is scheduled.
     */
    public long nextPageAt;
    /**
     * When null, reaching the bottom stops scrolling. Otherwise its target must be a
     * BookViewQuran, or the cast made when turning pages throws.
     */
    public CallbackAdapter pagerHost;
    public TaskRunner onFinished;
    public final TouchOverlay overlay;

    public AutoScroller(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
        density = activity.getResources().getDisplayMetrics().density;
        overlay = new TouchOverlay(activity, this);
    }

    public final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            float density1 = density;
            Activity a = activity;
            Runnable scroll = scrollTask;
            View v = view;
            if (!active) return;
            long now = SystemClock.uptimeMillis();
            // If any of these holds, scrolling waits and is checked again in 250 ms. A
            // RecyclerView that is being dragged or is still settling counts as busy.
            boolean blocked = paused || now < resumeAt
                    || !a.hasWindowFocus()
                    || (v instanceof RecyclerView
                    && ((RecyclerView) v).getScrollState()
                    != RecyclerView.SCROLL_STATE_IDLE);
            if (blocked) {
                // Clearing lastFrameAt keeps the blocked time from counting as scroll time on the
                // next frame.
                lastFrameAt = 0;
                v.postDelayed(scroll, 250);
                return;
            }
            if (!v.canScrollVertically(1)) {
                if (pagerHost == null) {
                    stop();
                    return;
                }
                // The dwell is fixed once per visit to the bottom: the time to scroll the
                // remaining height at the current speed, but at least 1500 ms.
                if (nextPageAt == 0) {
                    float speed = getSpeed(a) * 6f * density1;
                    int remaining = v.getHeight();
                    if (v instanceof ViewGroup) {
                        ViewGroup vg = (ViewGroup) v;
                        if (vg.getChildCount() > 0) {
                            int contentH = vg.getChildAt(0).getHeight();
                            if (contentH > 0) {
                                remaining = Math.min(remaining, contentH);
                            }
                        }
                    }
                    remaining = Math.max(0, remaining - scrolledPx);
                    // Example: speed 3 at density 2 gives 36 px/s. With a height of 1800 and
                    // scrolledPx of 1200, remaining is 600, so the dwell is 600 / 36 × 1000 ≈
                    // 16666 ms. If scrolledPx exceeds the height, remaining is 0 and the 1500 ms
                    // floor applies.
                    long dwellMs = (long) (remaining / Math.max(1f, speed) * 1000);
                    nextPageAt = now + Math.max(1500, dwellMs);
                }
                if (now >= nextPageAt) {
                    nextPageAt = 0;
                    BookViewQuran host = (BookViewQuran) pagerHost.target;
                    RecyclerView.Adapter<?> pagerAdapter = host.viewPager.getAdapter();
                    int next = host.viewPager.getCurrentItem() + 1;
                    // On the last page, or when there is no adapter, scrolling stops instead of
                    // turning.
                    if (pagerAdapter != null && next < pagerAdapter.getItemCount()) {
                        host.viewPager.setCurrentItem(next, true);
                        host.contentView.post(new ScreenActionRunnable(host, 9));
                        scrolledPx = 0;
                        lastFrameAt = 0;
                        // Scrolling stays blocked for 900 ms after the animated page change, while
                        // the task keeps polling every 250 ms.
                        resumeAt = now + 900;
                        v.postDelayed(scroll, 250);
                    } else {
                        stop();
                    }
                } else {
                    lastFrameAt = 0;
                    v.postDelayed(scroll, 250);
                }
                return;
            }
            // The view can scroll again, so a later visit to the bottom schedules a fresh dwell.
            nextPageAt = 0;
            if (lastFrameAt != 0) {
                // dt is capped at 100 ms, so a long gap between frames moves the view by at most a
                // tenth of a second's worth.
                float dt = Math.min(100, now - lastFrameAt) / 1000f;
                fractionalScroll += getSpeed(a) * 6f * density1 * dt;
                // Sub-pixel progress accumulates. At 36 px/s a 16 ms frame adds 0.576, so the
                // second such frame scrolls 1 px and keeps 0.152.
                int whole = (int) fractionalScroll;
                if (whole > 0) {
                    fractionalScroll -= whole;
                    v.scrollBy(0, whole);
                    scrolledPx += whole;
                }
            }
            lastFrameAt = now;
            v.postOnAnimation(scroll);
        }
    };

    public static void setSpeed(Context c, int speed) {
        // Values outside 1 to 10 are clamped, so 15 is stored as 10. Any failure while writing is
        // swallowed.
        int clamped = Math.max(1, Math.min(10, speed));
        try {
            QuranSettings.getInstance(c);
            QuranSettings.prefs.edit().putString("quran_autoscroll_speed", String.valueOf(clamped)).apply();
        } catch (Throwable ignored) {
        }
    }

    public static int getSpeed(Context c) {
        try {
            QuranSettings.getInstance(c);
            // A missing key reads as 3 and out-of-range values are clamped. Unparsable text or any
            // other error returns 3.
            return Math.max(1, Math.min(10, Integer.parseInt(
                    QuranSettings.prefs
                            .getString("quran_autoscroll_speed", String.valueOf(3)).trim())));
        } catch (Throwable ignored) {
            return 3;
        }
    }

    public boolean isScrolling() {
        return active && paused;
    }

    public void onTouch(MotionEvent ev) {
        if (!active || ev == null) return;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            TouchOverlay ov = overlay;
            View popup = ov.popup;
            // A down event inside the visible popup, with alpha above 0.05, is left to the popup
            // and does not pause scrolling.
            if (popup != null && popup.getVisibility() == View.VISIBLE &&
                    popup.getAlpha() > 0.05f) {
                Rect r = new Rect();
                if (popup.getGlobalVisibleRect(r) && r.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    return; // touch on the popup — leave it alone
                }
            }
            // Any other touch pauses scrolling and brings up the controls
            if (active && !paused) {
                paused = true;
                lastFrameAt = 0;
            }
            // Every other down event shows the controls again, even when scrolling is already
            // paused.
            ov.showControls();
        }
    }

    public void start() {
        if (active || view == null) return;
        active = true;
        paused = false;
        fractionalScroll = 0;
        scrolledPx = 0;
        nextPageAt = 0;
        lastFrameAt = 0;
        resumeAt = 0;
        overlay.showControls();
        // Removing the task before posting it keeps a single scrollTask chain, even if one was
        // still queued.
        view.removeCallbacks(scrollTask);
        view.postOnAnimation(scrollTask);
    }

    public static interface ScrollLockListener {

        boolean isLocked();

        void setLocked(boolean z);
    }

    public void stop() {
        if (!active) return;
        active = false;
        paused = false;
        // Any frame that still runs returns at once because active is now false.
        if (view != null) view.removeCallbacks(scrollTask);
        // Remove the popup overlay
        TouchOverlay ov = overlay;
        ov.handler.removeCallbacks(ov.hideTask);
        if (ov.popup != null) {
            ov.popup.animate().cancel();
            ViewGroup p = (ViewGroup) ov.popup.getParent();
            if (p != null) p.removeView(ov.popup);
            ov.popup = null;
        }
        // onFinished runs only when leaving the active state, because repeated stop() calls return
        // early.
        if (onFinished != null) onFinished.run();
    }
}
