/*
 * Holds one route leg as a duration and a distance in meters, and compares, hashes and prints it
 * by those two values against any RouteLegValue.
 */
package app.place;

import java.time.Duration;

/** A leg of a route. */
public abstract class RouteLeg extends RouteLegValue {
  public final Duration duration;
  public final int distanceMeters;

  public RouteLeg(Duration duration, int distanceMeters) {
    // Rejecting a null duration here lets equals, hashCode and toString call its methods without
    // null checks; the distance is not range-checked.
    if (duration == null) {
      throw new NullPointerException("Null duration");
    }
    this.duration = duration;
    this.distanceMeters = distanceMeters;
  }

  /** Returns the duration of the leg. */
  @Override
  public final Duration getDuration() {
    return duration;
  }

  /** Returns the distance of the leg in meters. */
  @Override
  public final int getDistanceMeters() {
    return distanceMeters;
  }

  @Override
  public final boolean equals(Object o) {
    if (o != this) {
      if (o instanceof RouteLegValue) {
        RouteLegValue leg = (RouteLegValue) o;
        if (duration.equals(leg.getDuration()) && distanceMeters == leg.getDistanceMeters()) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Multiplication binds tighter than XOR, so the duration hash is mixed with 0xf4243, scaled by
    // 1000003 with int wraparound, then XORed with the distance.
    return (duration.hashCode() ^ 0xf4243) * 1000003 ^ distanceMeters;
  }

  @Override
  public final String toString() {
    String durationText = duration.toString();
    int length = durationText.length();
    int distanceMeters = this.distanceMeters;
    // 30 is the length of "Leg{duration=" (13) plus ", distanceMeters=" (17); the extra 1 below
    // leaves room for the closing brace.
    int capacity = length + 30 + String.valueOf(distanceMeters).length();
    return new StringBuilder(capacity + 1).append("Leg{duration=").append(durationText).append(", distanceMeters=")
        .append(distanceMeters).append("}").toString();
  }
}
