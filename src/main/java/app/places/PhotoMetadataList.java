/*
 * Abstract source of a raw, untyped item list with no nullness annotation.
 */
package app.places;

import java.util.List;

public abstract class PhotoMetadataList {
   public abstract List getItems();
}
