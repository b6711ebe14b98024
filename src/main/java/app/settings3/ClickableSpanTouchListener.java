package app.settings3;

import android.media.MediaPlayer;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import app.quran.ui.AudioFocusManager;
import app.quran.ui.ThemeUtils;

/**
 * Handles taps on a spanned TextView. With reader V2 on, a clean tap goes to the word picker and
 * a long press clicks the span under the finger; otherwise a clean tap dispatches the
 * ClickableSpan. Moving more than 10 px cancels the tap.
 */
public final class ClickableSpanTouchListener implements View.OnTouchListener {
    /**
     * Cleared once the finger moves more than 10 px. After that neither the tap nor a pending long
     * press fires.
     */
    public boolean touchActive = false;
    public float downX, downY;
    public boolean longPressFired;
    public TextView pressedView;            // tracked so an aborted gesture never fires a stale tap
    /**
     * Acts only while the press is still active. Setting longPressFired keeps ACTION_UP from also
     * dispatching a tap.
     */
    public final Runnable longPressTask = new Runnable() {
        @Override public void run() {
            if (pressedView != null && touchActive) {
                longPressFired = true;
                if (dispatchSpanClick(pressedView, downX, downY)) {
                    // Haptic feedback happens only when a span was actually under the finger.
                    pressedView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    };

    /** Fires the ClickableSpan under (x,y). Returns true when a span consumed the tap. */
    public static boolean dispatchSpanClick(TextView tv, float x, float y) {
        CharSequence text = tv.getText();
        Layout layout = tv.getLayout();
        if (!(text instanceof Spanned) || layout == null) return false;
        Spanned spanned = (Spanned) text;

        // Character offset under the gesture, accounting for scroll.
        int tx = (int) x - tv.getTotalPaddingLeft();
        int ty = (int) y - tv.getTotalPaddingTop();
        tx += tv.getScrollX();
        ty += tv.getScrollY();
        int line = layout.getLineForVertical(ty);
        int off = layout.getOffsetForHorizontal(line, tx);

        ClickableSpan[] spans = spanned.getSpans(off, off, ClickableSpan.class);
        // Only the first span at the offset is clicked.
        if (spans.length != 0) { spans[0].onClick(tv); return true; }
        return false;
    }

    @Override public boolean onTouch(View v, MotionEvent event) {
        final TextView tv = (TextView) v;
        CharSequence text = tv.getText();
        // Non-spanned text is not consumed, so the view's default touch handling applies.
        if (!(text instanceof Spanned)) return false;

        boolean readerV2 = ThemeUtils.isReaderV2Enabled();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX(); downY = event.getY();
                touchActive = true; longPressFired = false;
                if (readerV2) {
                    // Long-press timer only runs in reader V2 mode.
                    pressedView = tv;
                    // Drops any task still pending from an earlier press before scheduling a new
                    // one.
                    tv.removeCallbacks(longPressTask);
                    tv.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                }
                // Return true so we keep receiving the rest of this gesture (and act as the touch target).
                return true;
            case MotionEvent.ACTION_MOVE:
                // Uses a fixed 10 px in either axis, not ViewConfiguration's scaled touch slop.
                if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                    touchActive = false;             // it's a scroll/drag now — abort the tap
                    tv.removeCallbacks(longPressTask);
                }
                return true;
            case MotionEvent.ACTION_UP:
                tv.removeCallbacks(longPressTask);
                pressedView = null;
                // A long press that already fired consumes the UP without a tap.
                if (longPressFired) return true;     // long press already handled
                if (readerV2) {
                    // Reader V2: a clean tap goes to the word picker, noting whether audio is playing.
                    if (touchActive) {
                        float x = event.getX();
                        float y = event.getY();
                        boolean audioPlaying = false;
                        try {
                            MediaPlayer player = AudioPlayer.mediaPlayer;
                            // Any failure reading the player state counts as not playing.
                            if (player != null && player.isPlaying()) audioPlaying = true;
                        } catch (Throwable ignored) {}
                        AudioFocusManager.handlePageTap(tv, x, y, audioPlaying, true);
                    }
                    // In reader V2 the UP is always consumed, even after a drag.
                    return true;
                }
                // Outside reader V2, a dragged gesture is not consumed.
                if (!touchActive) return false;
                return dispatchSpanClick(tv, event.getX(), event.getY());
            case MotionEvent.ACTION_CANCEL:
                tv.removeCallbacks(longPressTask);
                pressedView = null;
                // Cancel only drops the pending long press. touchActive is reset on the next DOWN.
                return false;
        }
        return false;
    }
}
