/*
 * Abstract suggestion with a description, a name and an integer priority, none carrying nullness
 * annotations.
 */
package app.places;

import com.google.android.libraries.places.internal.eg0;

public abstract class PlaceSuggestion implements eg0 {
   public abstract String getDescription();

   public abstract int getPriority();

   public abstract String getName();
}
