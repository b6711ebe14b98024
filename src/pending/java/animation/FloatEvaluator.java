package animation;

import easing.Evaluator;

/**
 * Returns {@code change * time} divided by the constant duration 1, plus {@code start}.
 */
public final class FloatEvaluator extends Evaluator {

    @Override
    public final Float calculate(float time, float start, float change) {
        return change * time / 1.0F + start;
    }
}
