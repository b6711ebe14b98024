/*
 * Elastic ease-out: returns start at f = 0 and start + change at f = 1, and in between it
 * overshoots with an oscillation of period 0.3 damped by 2^(−10f); f = 0.5 gives start + change +
 * change/64.
 */
package app.animation.easing;

import app.animation.Evaluator;

public final class ElasticEaseOut extends Evaluator {
    @Override
    public final Float evaluate(float f, float start, float change) {
        if (f == 0.0f) {
            return start;
        }
        float progress = f / 1.0f;
        if (progress == 1.0f) {
            return start + change;
        }
        return (float) Math.pow(2.0d, -10.0f * progress) * change * (float) Math.sin((progress * 1.0f - 0.075f) * 6.2831855f / 0.3f) + change
                + start;
    }
}
