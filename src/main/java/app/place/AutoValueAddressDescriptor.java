/*
 * Stores the landmark and area lists of an address descriptor and gives them value semantics: the
 * getters return the stored references, equals and hashCode combine both lists with null allowed,
 * and toString prints them.
 */
package app.place;

import dramerex.BuilderAppend;

import java.util.List;

public abstract class AutoValueAddressDescriptor extends AddressDescriptor {
  public final List landmarks;
  public final List areas;

  /**
   * Both lists are kept as passed, with no null check, so either may be null; equals, hashCode and
   * toString each handle that case.
   */
  public AutoValueAddressDescriptor(List landmarks, List areas) {
    this.landmarks = landmarks;
    this.areas = areas;
  }

  /** Landmarks for the address descriptor. */
  @Override
  public final List<GlyphDatabase> getLandmarks() {
    return landmarks;
  }

  /** Areas for the address descriptor. */
  @Override
  public final List<ItemDetailClickListener> getAreas() {
    return areas;
  }

  @Override
  public final boolean equals(Object o) {
    if (o != this) {
      // Any AddressDescriptor is compared through its getters, so another implementation with
      // equal lists counts as equal.
      if (o instanceof AddressDescriptor) {
        AddressDescriptor descriptor = (AddressDescriptor) o;
        List landmarks = this.landmarks;
        if (landmarks == null ? descriptor.getLandmarks() == null : landmarks.equals(descriptor.getLandmarks())) {
          List areas = this.areas;
          if (areas == null ? descriptor.getAreas() == null : areas.equals(descriptor.getAreas())) {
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
    List landmarks = this.landmarks;
    int hash = landmarks == null ? 0 : landmarks.hashCode();
    List areas = this.areas;
    return (areas != null ? areas.hashCode() : 0) ^ (hash ^ 0xf4243) * 1000003;
  }

  @Override
  public final String toString() {
    String landmarksText = String.valueOf(landmarks);
    String areasText = String.valueOf(areas);
    // The 36 covers the 28 characters of "AddressDescriptor{landmarks=" and the 8 of ", areas=";
    // the extra 1 below leaves room for the closing brace.
    int capacity = landmarksText.length() + 36 + areasText.length();
    StringBuilder builder = new StringBuilder(capacity + 1);
    BuilderAppend.append(builder, "AddressDescriptor{landmarks=", landmarksText, ", areas=", areasText);
    return builder.append("}").toString();
  }
}
