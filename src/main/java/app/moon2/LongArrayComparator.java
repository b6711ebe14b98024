/*
 * Comparator that orders long arrays ascending by element 0 alone; later elements are ignored, and
 * an empty array throws on index 0.
 */
package app.moon2;

import com.PriteDex.moon.MoonActivity;

import java.util.Comparator;

/** Orders long[] entries by their first element. */
public final class LongArrayComparator implements Comparator {

   @Override
   public final int compare(Object first, Object second) {
      long[] left = (long[]) first;
      long[] right = (long[]) second;
      int zero = MoonActivity.ZERO;
      return Long.compare(left[0], right[0]);
   }
}
