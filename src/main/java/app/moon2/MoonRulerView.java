/*
 * Shows a horizontal time ruler whose fixed center line marks the scrub time, measured as
 * offsetHours from baseTime and held to ±720 hours. Drags, flings, taps, arrow keys and
 * accessibility actions all change that offset, mostly through animateTo, and every change goes
 * through setOffset. setOffset redraws, buzzes when a drag or fling crosses a local day, and
 * reports the new instant to the host activity. onDraw maps instants to x with xForTime, drawing
 * hour ticks, cached moon icons and weekday labels for each local day, marker dots and bars, and a
 * dot at the base time. After each gesture ends, snapToEvent settles the ruler on a nearby span or
 * a whole local hour.
 */
package app.moon2;

import app.messaging.HostHandle;
import app.moon.LocationSettings;
import app.moon.MoonCalc;
import app.moon.MoonRenderer;
import app.calendar.hijri.CalendarFormat;
import app.settings3.PrayerSettings;
import com.Obritra.RamadanTimeTable;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.HapticFeedbackConstants;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.animation.DecelerateInterpolator;
import android.widget.OverScroller;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.moon.MoonActivity;

import java.util.Calendar;

/** Fixed-center "ruler" strip. The labeled day ticks move past the constant center line as the
 *  user drags/flings horizontally. */
public final class MoonRulerView extends View {
    /**
     * Activity handle that setOffset tells of each new time; when null, the ruler only redraws.
     */
    public final HostHandle host;
    public final LocationSettings calendarInfo;
    /**
     * Right-to-left layouts mirror the ruler, so later times lie to the left of center.
     */
    public final boolean reversed;
    /**
     * Horizontal scale that converts between hours of offset and screen pixels for drawing,
     * dragging and flinging.
     */
    public final float pixelsPerHour;

    /**
     * Fixed anchor instant, "now" for the ruler; offsetHours is always relative to it.
     */
    public final long baseTime;
    /**
     * Signed hours from baseTime to the scrub time under the center line, kept within ±720 by
     * setOffset.
     */
    public double offsetHours;
    /** Marker moments as absolute epoch millis: points are drawn as dots, spans as bars that the
     *  ruler snaps to. */
    public long[] pointTimes = new long[0];
    public long[] spanTimes = new long[0];

    /**
     * Drives fling physics in pixel units, where a position is offsetHours multiplied by
     * pixelsPerHour.
     */
    public final OverScroller scroller;
    public final int touchSlop;
    public VelocityTracker velocityTracker;
    /**
     * Touch position and offset captured on ACTION_DOWN, so each move is applied from the gesture
     * start rather than adding up step by step.
     */
    public float downX, downY;
    public double downOffsetHours;
    /**
     * A gesture is classed once, as horizontal drag or vertical drag; flinging is cleared by
     * cancelAnimation to stop the per-frame fling loop.
     */
    public boolean dragging, verticalDrag, flinging;
    public ValueAnimator animator;

    /** Rendered day icons, keyed by day-number so moon bitmaps aren't re-rendered per frame. */
    public final SparseArray<Bitmap> bitmapCache = new SparseArray<>();
    /**
     * Holds a dayNumber despite its name; Long.MIN_VALUE means no previous value, so the first
     * setOffset never buzzes.
     */
    public long lastHour = Long.MIN_VALUE;

    public final Path arrowPath = new Path();
    public final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint nowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint edgePaint = new Paint();

    /**
     * Layout supplies direction and scale. Label text size is 9.5sp multiplied by the layout
     * scale.
     */
    public MoonRulerView(MoonActivity activity, LayoutFactory layout,
                         LocationSettings calendarInfo, long time, HostHandle host) {
        super(activity);
        this.calendarInfo = calendarInfo;
        baseTime = time;
        this.host = host;
        reversed = layout.isRtl;
        pixelsPerHour = layout.scaled(3.1f);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        scroller = new OverScroller(activity);

        setId(R.id.mv2_ruler);
        setBackgroundColor(0xFF0B1322);
        setFocusable(true);
        setClickable(true);
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);

        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                9.5f * layout.scale, getResources().getDisplayMetrics()));
        markerPaint.setColor(0xFFE7B550);
        nowPaint.setColor(0xFF5AA0FF);
    }

    /** True when the ruler's center tick is within half an hour of the base time. */
    public final boolean isNearNow() {
        return Math.abs(offsetHours) < 0.5;
    }

    /** Glides the ruler back to the base time instead of snapping back instantly. */
    public final void animateToNow() {
        double distanceHours = Math.abs(offsetHours);
        long duration = (long) Math.min(900, 250 + distanceHours * 4);
        animateTo(0, duration);
    }

    /** Whole-day bucket for crossing haptics, DST-correct: boundaries fall at LOCAL midnight. */
    public final long dayNumber(long epochMs) {
        return Math.floorDiv(epochMs + calendarInfo.zone.getOffset(epochMs), 86_400_000L);
    }

    /**
     * Moves the offset to a target clamped to ±720 hours over the given duration with a
     * decelerating curve; any running animation or fling is stopped first.
     */
    public final void animateTo(double target, long duration) {
        cancelAnimation();
        double from = offsetHours;
        double clamped = Math.max(-720, Math.min(720, target));
        // A target within a rounding error of the current offset needs no animation, but setOffset
        // still runs so the host is told the time.
        if (Math.abs(clamped - from) < 1e-6) {
            setOffset(clamped, true);
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new DecelerateInterpolator(1.6f));
        animator.addUpdateListener(a ->
                setOffset(from + (clamped - from) * (float) a.getAnimatedValue(), true));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                animator = null;
                setOffset(clamped, true); // guarantee exact landing
            }
        });
        animator.start();
    }

    /**
     * Single path by which the offset changes. It clamps, redraws, converts to an absolute instant
     * and forwards that to the host activity.
     */
    public final void setOffset(double offset, boolean forUser) {
        offsetHours = Math.max(-720, Math.min(720, offset));
        invalidate();
        long time = currentTime();
        long hour = dayNumber(time);
        long previous = lastHour;
        // Haptics fire only for non-user updates, which are drag and fling frames, and only when
        // the local day bucket differs from the last call. Animations and accessibility steps pass
        // forUser true and stay silent.
        if (previous != Long.MIN_VALUE && hour != previous && !forUser) {
            performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
        }
        lastHour = hour;
        if (host != null) ((MoonActivity) host.target).updateForTime(time, forUser);
    }

    /** Snap to the nearest span within a 5-hour window, else to the nearest whole local hour. */
    public final void snapToEvent() {
        // Picks the span time closest to the scrub time that lies within 5 hours either side. Ties
        // keep the earlier span in the array, and -1 marks that none was found.
        long time = currentTime();
        long best = -1;
        for (long p : spanTimes) {
            long diff = p - time;
            if (Math.abs(diff) <= 5 * 3_600_000L
                    && (best < 0 || Math.abs(diff) < Math.abs(best - time))) {
                best = p;
            }
        }
        if (best >= 0) {
            performHapticFeedback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                    ? HapticFeedbackConstants.CONFIRM : HapticFeedbackConstants.VIRTUAL_KEY);
            animateTo((best - baseTime) / 3_600_000d, 260);
        } else if (Math.abs(offsetHours) < 0.5) {
            // Already near the base time: return to it exactly.
            animateTo(0, 180);
        } else {
            // Rounds in local time, then converts back, so the ruler lands on a whole local hour
            // even in zones with a fractional-hour offset. For example, 10:40 local rounds to
            // 11:00 local.
            long zoneOffset = calendarInfo.zone.getOffset(time);
            long timeSinceEpoch = time + zoneOffset;
            long nearest = Math.round(timeSinceEpoch / 3_600_000d) * 3_600_000L;
            nearest -= zoneOffset;
            animateTo((nearest - baseTime) / 3_600_000d, 180);
        }
    }

    /**
     * Listeners are removed before cancel because ValueAnimator.cancel also calls onAnimationEnd,
     * which would otherwise jump to the abandoned target. Clearing flinging and forcing the
     * scroller to finish stops any fling loop on its next frame.
     */
    public final void cancelAnimation() {
        if (animator != null) {
            animator.removeAllListeners();
            animator.cancel();
            animator = null;
        }
        flinging = false;
        scroller.forceFinished(true);
    }

    /**
     * Inverse of the offset: 1.5 hours adds 5,400,000 ms to baseTime, rounded to the nearest
     * millisecond.
     */
    public final long currentTime() {
        return baseTime + Math.round(offsetHours * 3_600_000d);
    }

    /** Screen x for an absolute instant at the current offset. */
    public final float xForTime(long instant) {
        float center = getWidth() / 2f;
        double hoursToCenter = (instant - baseTime) / 3_600_000d - offsetHours;
        return (float) (center + (reversed ? -hoursToCenter : hoursToCenter) * pixelsPerHour);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Stops the animator and fling loop so they do not keep calling setOffset and the host
        // after the view leaves the window.
        cancelAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth(), height = getHeight();
        // Nothing is drawn before layout has given the view a width.
        if (width == 0) return;
        float center = width / 2f;
        // All vertical positions are in a 78-unit grid scaled to the view height, so the drawing
        // stretches with the strip.
        float u = height / 78f;

        // Visible half-width in hours plus a 13-hour margin. The margin lets a day's label, drawn
        // at its local noon, still appear when that day's midnight tick is off screen. Example:
        // center 540 px at 9 px per hour gives 60 + 13 = 73 hours each way.
        double halfSpan = center / pixelsPerHour + 13;
        long now = currentTime(), start = now - (long) (halfSpan * 3_600_000L), end = now + (long) (halfSpan * 3_600_000L);
        var cal = calendarInfo;
        long firstHour = start + cal.zone.getOffset(start);
        // Truncates the first instant to a whole local hour, then converts back to UTC, so the
        // loop below steps through local hour boundaries.
        firstHour = firstHour / 3_600_000L * 3_600_000L - cal.zone.getOffset(start);
        Calendar cursor = Calendar.getInstance(cal.zone);
        long todayTime = dayNumber(baseTime);

        for (long t = firstHour; t <= end; t += 3_600_000L) {
            // The double modulo keeps the local hour in 0 to 23 for instants before 1970, where
            // the Java remainder would be negative.
            int hour = (int) ((((t + cal.zone.getOffset(t)) / 3_600_000L % 24) + 24) % 24);
            float x = xForTime(t);
            // Local midnight gets a tall bright tick and starts that day's icon and label. Every
            // third hour gets a shorter dim tick, and other hours draw nothing.
            if (hour == 0) {
                tickPaint.setColor(0xE6FFFFFF);
                canvas.drawRect(x - .75f * u, 24 * u, x + .75f * u, 48 * u, tickPaint);
                long stamp = t + 12 * 3_600_000L;
                float cx = xForTime(stamp);
                // Skips icons and labels whose center is more than 40 units outside the view.
                if (cx > -40 * u && cx < width + 40 * u) {
                    // Moon icon for the day, rendered for its local noon; a failed render skips
                    // the icon but still draws the label.
                    float iconR = 6.5f * u, iconCy = 11 * u;
                    Bitmap bitmap;
                    // The day bucket of local noon keys the icon cache, so each day's moon is
                    // rendered once and reused on later frames.
                    int dayKey = (int) dayNumber(stamp);
                    bitmap = bitmapCache.get(dayKey);
                    // On a failed render nothing is cached, so the render is tried again on the
                    // next frame.
                    if (bitmap == null) {
                        try {
                            bitmap = MoonRenderer.renderIcon(getContext(),
                                    Math.max(8, Math.round(iconR * 2)),
                                    MoonCalc.moonAgeApprox(stamp),
                                    calendarInfo.isSouthern(), false);
                            bitmapCache.put(dayKey, bitmap);
                        } catch (Throwable renderError) {
                            bitmap = null;
                        }
                    }
                    if (bitmap != null) {
                        canvas.drawBitmap(bitmap, cx - bitmap.getWidth() / 2f,
                                iconCy - bitmap.getHeight() / 2f, null);
                    }
                    cursor.setTimeInMillis(stamp);
                    // The day that holds baseTime shows the today string in white and fake bold;
                    // other days show the dimmed short weekday name.
                    boolean isToday = dayNumber(stamp) == todayTime;
                    String label = isToday ? getContext().getString(R.string.hv2_today)
                            : CalendarFormat.shortWeekdayName(cursor.get(Calendar.DAY_OF_WEEK));
                    // Upper-casing is skipped in reversed layouts.
                    if (!reversed) label = label.toUpperCase(RamadanTimeTable.localeFor(PrayerSettings.languageType));
                    labelPaint.setColor(isToday ? 0xFFFFFFFF : 0xFF8A9AB3);
                    labelPaint.setFakeBoldText(isToday);
                    canvas.drawText(label, cx, 68 * u, labelPaint);
                }
            } else if (hour % 3 == 0) {
                tickPaint.setColor(0x8C8A9AB3);
                canvas.drawRect(x - .5f * u, 30 * u, x + .5f * u, 42 * u, tickPaint);
            }
        }
        // Keynote markers: points as dots, spans as bars.
        float markerRadius = 2.3f * u;
        // Markers are drawn only within 5 units of the view edges so off-screen instants cost
        // nothing.
        for (long point : pointTimes) {
            float x = xForTime(point);
            if (x > -5 * u && x < width + 5 * u) canvas.drawCircle(x, 52 * u,
                    markerRadius, markerPaint);
        }
        for (long span : spanTimes) {
            float x = xForTime(span);
            if (x > -5 * u && x < width + 5 * u) canvas.drawRect(x - u, 22 * u, x + u,
                    50 * u, markerPaint);
        }

        // "You are viewing a time other than the base time" dot: the center tick marks the
        // scrub time, so this marks where the base time lies. Hidden while the scrub time is
        // within half an hour of it.
        if (!isNearNow()) {
            // The base-time dot is drawn only when baseTime itself is on screen.
            float epochX = xForTime(baseTime);
            if (epochX > -5 * u && epochX < width + 5 * u) {
                canvas.drawCircle(epochX, 52 * u, 2.6f * u, nowPaint);
            }
        }

        // Both sides fade into the page background.
        canvas.drawRect(0, 0, width, height, edgePaint);
        // The center pointer (a downward triangle and a line) is drawn after the edge fade, so it
        // stays fully opaque.
        arrowPath.reset();
        arrowPath.moveTo(center - 5 * u, 20 * u);
        arrowPath.lineTo(center + 5 * u, 20 * u);
        arrowPath.lineTo(center, 27 * u);
        arrowPath.close();
        canvas.drawPath(arrowPath, markerPaint);
        canvas.drawRect(center - .75f * u, 27 * u, center + .75f * u,
                50 * u, markerPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // The gradient is opaque background color at both edges and transparent from 12% to 88% of
        // the width. It is rebuilt here because it depends on the view width.
        edgePaint.setShader(new LinearGradient(0, 0, w, 0,
                new int[]{0xFF0B1322, 0x000B1322, 0x000B1322, 0xFF0B1322},
                new float[]{0f, .12f, .88f, 1f}, Shader.TileMode.CLAMP));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        // One tracker spans a whole gesture. It is created lazily here and recycled on up or
        // cancel.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(e);
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops any animation or fling so the finger takes over at the current
                // offset.
                cancelAnimation();
                downX = e.getX();
                downY = e.getY();
                downOffsetHours = offsetHours;
                dragging = false;
                verticalDrag = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - downX, dy = e.getY() - downY;
                if (!dragging && !verticalDrag) {
                    // A gesture becomes a horizontal drag only when it passes the touch slop and
                    // is more horizontal than vertical; a vertical move past the slop marks it
                    // vertical instead.
                    if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        dragging = true;
                        // Stops parent containers from intercepting the rest of this gesture, for
                        // example to scroll vertically.
                        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    } else if (Math.abs(dy) > touchSlop) {
                        verticalDrag = true;
                    }
                }
                if (dragging) {
                    // Content follows the finger: dragging right by 30 px at 10 px per hour moves
                    // the offset 3 hours earlier, and the sign flips when reversed.
                    setOffset(downOffsetHours - (reversed ? -dx : dx) / pixelsPerHour, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
                // A vertical gesture never moved the ruler, but the ruler still snaps when it
                // ends.
                if (verticalDrag) {
                    snapToEvent();
                } else if (!dragging) {
                    // A tap converts its distance from center into hours. The ruler then animates
                    // to the evening instant of the local calendar day under the finger, as
                    // getEveningMillis computes it.
                    float tapHours = (reversed
                            ? -(e.getX() - getWidth() / 2f) : e.getX() - getWidth() / 2f) / pixelsPerHour;
                    long tapMoment = Math.round((offsetHours + tapHours) * 3_600_000d) + baseTime;
                    Calendar calendar = calendarInfo.calendarAt(tapMoment);
                    long target = MoonActivity.getEveningMillis(calendarInfo, calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                    super.performClick();
                    animateTo((target - baseTime) / 3_600_000d, 320);
                } else {
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity() * (reversed ? -1 : 1);
                    // A fling needs twice the system minimum fling velocity; slower releases just
                    // snap.
                    if (Math.abs(vx) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() * 2) {
                        cancelAnimation();
                        flinging = true;
                        int current = (int) Math.round(offsetHours * pixelsPerHour);
                        int maxX = (int) (720 * pixelsPerHour);
                        // The velocity is negated because, as when dragging, a rightward finger
                        // moves the offset earlier. The scroller bounds equal ±720 hours in
                        // pixels.
                        scroller.fling(current, 0, Math.round(-vx), 0, -maxX, maxX, 0, 0);
                        postOnAnimation(new Runnable() {
                            public void run() {
                                // Each frame re-posts itself until the scroller stops or
                                // cancelAnimation clears flinging, then snaps once.
                                if (!flinging) return;
                                if (scroller.computeScrollOffset()) {
                                    setOffset(scroller.getCurrX() / pixelsPerHour, false);
                                    postOnAnimation(this);
                                } else {
                                    flinging = false;
                                    snapToEvent();
                                }
                            }
                        });
                    } else {
                        snapToEvent();
                    }
                }
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                snapToEvent();
                return true;
            default:
                return super.onTouchEvent(e);
        }
    }

    @Override
    public final boolean onKeyDown(int code, KeyEvent event) {
        // The XOR flips arrow direction in reversed layouts. Shift moves by 24 hours instead of 1,
        // starting from the offset rounded to a whole hour.
        boolean right = code == KeyEvent.KEYCODE_DPAD_RIGHT, left = code == KeyEvent.KEYCODE_DPAD_LEFT;
        if (right || left) {
            int direction = right ^ reversed ? 1 : -1;
            int amount = event.isShiftPressed() ? 24 : 1;
            animateTo(Math.round(offsetHours) + direction * amount, 220);
            return true;
        }
        if (code == KeyEvent.KEYCODE_MOVE_HOME) {
            animateToNow();
            return true;
        }
        return super.onKeyDown(code, event);
    }

    private static final int ACTION_NEXT_DAY = R.id.mv2_a11y_next_day;
    private static final int ACTION_PREV_DAY = R.id.mv2_a11y_prev_day;
    private static final int ACTION_NOW = R.id.mv2_a11y_now;

    @Override
    public final void onInitializeAccessibilityNodeInfo(android.view.accessibility.AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Range and state descriptions are set only on API level 30 and above, reporting the
        // offset against the ±720 hour bounds as a float range. The standard actions and the day
        // actions are added on every version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            info.setClassName("android.widget.SeekBar");
            info.setRangeInfo(android.view.accessibility.AccessibilityNodeInfo.RangeInfo.obtain(
                    android.view.accessibility.AccessibilityNodeInfo.RangeInfo.RANGE_TYPE_FLOAT,
                    -720, 720, (float) offsetHours));
            // Exposes the content description as the node's state.
            info.setStateDescription(getContentDescription());
        }
        info.addAction(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.
                ACTION_SCROLL_FORWARD);
        info.addAction(android.view.accessibility.AccessibilityNodeInfo.AccessibilityAction.
                ACTION_SCROLL_BACKWARD);
        info.addAction(new android.view.accessibility.AccessibilityNodeInfo
                .AccessibilityAction(ACTION_NEXT_DAY, getContext().getString(R.string.mv2_next_day)));
        info.addAction(new android.view.accessibility.AccessibilityNodeInfo
                .AccessibilityAction(ACTION_PREV_DAY, getContext().getString(R.string.mv2_prev_day)));
        if (!isNearNow()) { // hidden once already at the base time
            info.addAction(new android.view.accessibility.AccessibilityNodeInfo
                    .AccessibilityAction(ACTION_NOW, getContext().getString(R.string.mv2_back_now)));
        }
    }

    @Override
    public final boolean performAccessibilityAction(int action, Bundle args) {
        // Accessibility steps apply at once, with no animation, and pass forUser true, so no
        // haptics fire. Scroll forward and backward move one hour from the rounded offset, the day
        // actions move 24 hours, and now returns to offset 0.
        if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            cancelAnimation();
            setOffset(Math.round(offsetHours) + 1, true);
            return true;
        }
        if (action == android.view.accessibility.AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            cancelAnimation();
            setOffset(Math.round(offsetHours) - 1, true);
            return true;
        }
        if (action == ACTION_NEXT_DAY || action == ACTION_PREV_DAY) {
            cancelAnimation();
            setOffset(Math.round(offsetHours) + (action == ACTION_NEXT_DAY ? 24 : -24), true);
            return true;
        }
        if (action == ACTION_NOW) {
            cancelAnimation();
            setOffset(0, true);
            return true;
        }
        return super.performAccessibilityAction(action, args);
    }
}
