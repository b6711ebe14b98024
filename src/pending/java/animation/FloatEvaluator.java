package animation;

import easing.Evaluator;

/**
 * Returns {@code change * time} divided by a constant zero, plus {@code start}.
 */
public final class FloatEvaluator extends Evaluator {

    @Override
    public final Float calculate(float time, float start, float change) {
        return change * time / 0.0F + start;
    }
}
