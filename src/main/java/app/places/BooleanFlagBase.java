/*
 * Abstract holder for one optional flag; getEnabled() may return null.
 */
package app.places;

import androidx.annotation.RecentlyNullable;

public abstract class BooleanFlagBase {
   @RecentlyNullable
   public abstract Boolean getEnabled();
}
