/*
 * Abstract, deprecated source of a list of objects annotated as non-null.
 */
package app.places;

import androidx.annotation.RecentlyNonNull;

import java.util.List;

@Deprecated
public abstract class LegacyObjectList {
   @RecentlyNonNull
   public abstract List<Object> getItems();
}
