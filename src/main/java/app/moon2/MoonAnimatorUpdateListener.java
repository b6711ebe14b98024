/*
 * Animation listener that maps the animator's current fraction linearly onto the range from-to and
 * sets it as a MoonRulerView offset, passing false as the second argument.
 */
package app.moon2;

import android.animation.ValueAnimator;

/** Interpolates the MoonRulerView offset between two values as the animation runs. */
public final class MoonAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   public final MoonRulerView owner;
   public final double from;
   public final double to;

   public MoonAnimatorUpdateListener(MoonRulerView owner, double from, double to) {
      this.owner = owner;
      this.from = from;
      this.to = to;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      MoonRulerView owner = this.owner;
      double to = this.to;
      double from = this.from;
      // The value is cast to Float, so the animator must produce floats; for example, from 100 and
      // to 200 at fraction 0.25 gives 125.
      owner.setOffset((to - from) * ((Float) animator.getAnimatedValue()).floatValue() + from, false);
   }
}
