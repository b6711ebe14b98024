/*
 * Holds a trip as a required list of legs and an optional directions URI; equality, hashing and
 * printing use both values, so any MediaListHolder whose getters return equal values compares
 * equal.
 */
package app.place;

import dramerex.BuilderAppend;

import android.net.Uri;

import java.util.List;

/** Representation of a summarized trip of one or more legs. */
public abstract class RoutingSummary extends MediaListHolder {
  public final List legs;
  public final Uri directionsUri;

  public RoutingSummary(List legs, Uri directionsUri) {
    // A null legs list fails here, which is why equals, hashCode and toString use legs freely and
    // guard only directionsUri.
    if (legs == null) {
      throw new NullPointerException("Null legs");
    }
    this.legs = legs;
    this.directionsUri = directionsUri;
  }

  /** Returns the legs of the trip. */
  @Override
  public final List<RouteLegValue> getLegs() {
    return legs;
  }

  /** Returns the directions URI, or null if there is none. */
  @Override
  public final Uri getDirectionsUri() {
    return directionsUri;
  }

  @Override
  public final boolean equals(Object o) {
    if (o != this) {
      if (o instanceof MediaListHolder) {
        MediaListHolder summary = (MediaListHolder) o;
        if (legs.equals(summary.getLegs())) {
          Uri directionsUri = this.directionsUri;
          if (directionsUri == null ? summary.getDirectionsUri() == null : directionsUri.equals(summary.getDirectionsUri())) {
            return true;
          }
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int hash = legs.hashCode() ^ 0xf4243;
    Uri directionsUri = this.directionsUri;
    // A missing URI contributes 0, so a summary without one hashes to the mixed legs hash alone.
    return hash * 1000003 ^ (directionsUri == null ? 0 : directionsUri.hashCode());
  }

  @Override
  public final String toString() {
    String legsText = legs.toString();
    int length = legsText.length();
    String uriText = String.valueOf(directionsUri);
    // 36 counts "RoutingSummary{legs=" (20) and ", directionsUri=" (16); the extra 1 below is for
    // the closing brace.
    int capacity = length + 36 + uriText.length();
    StringBuilder builder = new StringBuilder(capacity + 1);
    BuilderAppend.append(builder, "RoutingSummary{legs=", legsText, ", directionsUri=", uriText);
    return builder.append("}").toString();
  }
}
