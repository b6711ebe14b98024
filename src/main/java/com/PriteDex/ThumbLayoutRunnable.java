package com.PriteDex;

import android.widget.FrameLayout;

/**
 * Sizes the progress fill to the given fraction of the track width and
 * places the dot at the end of the fill, kept inside the track.
 */
public final class ThumbLayoutRunnable implements Runnable {

    public final PrayerTimesScreen target;
    public final float              fraction;

    public ThumbLayoutRunnable(PrayerTimesScreen target, float fraction) {
        this.target   = target;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        PrayerTimesScreen s = this.target;
        int   trackW    = s.progressFrame.getWidth();
        // Width is 0 before the track is laid out; nothing is changed then.
        if (trackW <= 0) return;
        int   fillW     = Math.round(trackW * fraction);
        FrameLayout.LayoutParams fillLp = (FrameLayout.LayoutParams) s.progressFill.getLayoutParams();
        fillLp.width    = fillW;
        s.progressFill.setLayoutParams(fillLp);
        FrameLayout.LayoutParams dotLp  = (FrameLayout.LayoutParams) s.progressDot.getLayoutParams();
        int   dotWidth  = dotLp.width;
        // The dot is centred on the fill end, then clamped to [0, trackW − dotWidth]. With track
        // 200 and dot 20, fraction 1 gives 190, clamped to 180. This assumes dotLp.width is a
        // fixed pixel size.
        int   startM    = Math.max(0, Math.min(trackW - dotWidth, fillW - dotWidth / 2));
        dotLp.setMarginStart(startM);
        s.progressDot.setLayoutParams(dotLp);
    }
}
