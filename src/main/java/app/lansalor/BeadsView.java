/*
 * Draws a ring of beads as a progress counter. create turns a done count and a target into a
 * BeadState, onDraw lays that state out as circles around the view's center, and setBeadColor sets
 * up the paints. Targets up to 40 get one bead per count, while larger targets are split into
 * rounds of 33 beads that show progress within the current round.
 */
package app.lansalor;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;

public final class BeadsView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint donePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint idlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint nextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty against a target of 33. Assigning a new state does not redraw by itself; the
     * next onDraw picks it up.
     */
    public BeadState state = create(0, 33);

    public BeadsView(final Activity activity) {
        super(activity);
        setBeadColor(0xffdde3e0);
        // A software layer is used so that the shadow layer on nextPaint is drawn around circles,
        // which hardware rendering may skip.
        setLayerType(LAYER_TYPE_SOFTWARE, nextPaint);
    }

    @NonNull
    public static BeadState create(int done, int targetCount) {
        // Inputs are normalised first: a non-positive target falls back to 33 and done is clamped
        // to 0..target, so every later step works on values in range.
        if (targetCount <= 0) {
            targetCount = 33;
        }
        if (done < 0) done = 0;
        if (done > targetCount) done = targetCount;
        // NONE means no bead is highlighted once the target is reached; otherwise the next bead is
        // the one at index done.
        final int next = done >= targetCount ? BeadState.NONE : done;
        if (targetCount <= 40) {
            return new BeadState(targetCount, done, next, 1, 1);
        } else {
            // Large targets are shown as several rounds of 33 beads.
            final int rounds = Math.max(1, Math.round((float)targetCount / 33.0F));
            // For example, a target of 100 gives round(3.03) = 3 rounds of about 33.33 counts
            // each.
            final float beadsPerRound = (float)targetCount / (float)rounds;
            if (done >= targetCount) {
                return new BeadState(33, 33, BeadState.NONE, rounds, rounds);
            } else {
                // With target 100 and done 60, the round is floor(60 / 33.33) = 1 and the fill is
                // round(33 × 26.67 / 33.33) = 26, so 26 of 33 beads are done in round 2 of 3.
                final int roundIndex = Math.min(rounds - 1, (int)Math.floor((double)((float)done / beadsPerRound)));
                final int filled = Math.min(33, Math.round(33.0F * ((float)done - (float)roundIndex * beadsPerRound) / beadsPerRound));
                // A count that rounds to zero beads in a later round, such as 67 of 100 (round
                // index 2, filled 0), is shown as the previous round complete rather than an empty
                // new round. Round numbers in the result are 1-based.
                return done > 0 && filled == 0 && roundIndex > 0 ? new BeadState(33, 33, BeadState.NONE, roundIndex, rounds) : new BeadState(33, filled, filled >= 33 ? BeadState.NONE : filled, roundIndex + 1, rounds);
            }
        }
    }

    public final void setBeadColor(final int color) {
        donePaint.setColor(0xff3ea564);
        idlePaint.setColor(0xffe7b550);
        fillPaint.setColor(color);
        nextPaint.setColor(0xffe7b550);
        // The glow radius is 5 dp converted to pixels for the current display.
        nextPaint.setShadowLayer(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, getResources().getDisplayMetrics()), 0.0F, 0.0F, 0xcce7b550);
        invalidate();
    }

    @Override
    public final void onDraw(@NonNull final Canvas canvas) {
        final float beadSize = 6.0F * Math.min((float)getWidth(), (float)getHeight()) / 220.0F;
        final float nextSize = 9.0F * Math.min((float)getWidth(), (float)getHeight()) / 220.0F;
        final float ringMargin = 2.0F * Math.min((float)getWidth(), (float)getHeight()) / 220.0F;
        // A view that has not been laid out yet has zero size and draws nothing.
        if (Math.min((float)getWidth(), (float)getHeight()) <= 0.0F) {
            return;
        } else {
            // Sizes scale with the shorter side relative to 220 px. At 220 px a bead is 6, the
            // next bead 9 and the margin 2, so the ring radius is 110 - 9 - 2 = 99, leaving room
            // for the larger next bead.
            final float radius = Math.min((float)getWidth(), (float)getHeight()) / 2.0F - nextSize - ringMargin;
            int beadCount = state.beadCount;
            if (beadCount < 1) {
                beadCount = 1;
            }
            float size = beadSize;
            float next = nextSize;
            if (beadCount < 33) {
                // Fewer beads get larger circles: about 62% of the arc spacing πr/n, capped at
                // 1.35 times the base size. With 10 beads at 220 px that is min(19.3, 8.1) = 8.1,
                // and the next bead grows to 11.34.
                size = Math.min((float)(3.141592653589793D * (double)radius / (double)beadCount) * 0.62F, beadSize * 1.35F);
                next = Math.max(nextSize, size * 1.4F);
            }
            final float centerX = getWidth() / 2.0F;
            final float centerY = getHeight() / 2.0F;
            int i = 0;
            while (i < beadCount) {
                // Beads start at the top (angle −π/2) and run clockwise on screen, because the
                // canvas y axis points down.
                final double angle = 6.283185307179586D * (double)i / (double)beadCount - 1.5707963267948966D;
                final float x = centerX + (float)(Math.cos(angle) * (double)radius);
                final float y = centerY + (float)(Math.sin(angle) * (double)radius);
                // The highlighted bead is drawn in place of its regular circle. Beads below
                // doneCount use the done color, and the rest use the fill color.
                if (i == state.nextIndex) {
                    canvas.drawCircle(x, y, next, nextPaint);
                } else {
                    canvas.drawCircle(x, y, size, i < state.doneCount ? donePaint : fillPaint);
                }
                ++i;
            }
        }
    }

    /**
     * Immutable snapshot of everything onDraw reads. nextIndex is NONE (-1) when no bead is
     * highlighted, a value no loop index can match.
     */
    public static final class BeadState {
        private static final int NONE = -1;
        public final int beadCount;
        public final int doneCount;
        public final int nextIndex;
        public final int roundIndex;
        public final int roundCount;

        public BeadState(final int beadCount, final int doneCount, final int nextIndex, final int roundIndex, final int roundCount) {
            this.beadCount = beadCount;
            this.doneCount = doneCount;
            this.nextIndex = nextIndex;
            this.roundIndex = roundIndex;
            this.roundCount = roundCount;
        }

        @NonNull
        @Override
        public final String toString() {
            return "beads=" + beadCount + " done=" + doneCount + " next=" + nextIndex + " round=" + roundIndex + "/" + roundCount;
        }
    }
}
