package app.options;

import app.collection.KeyedArrayMap;

import java.security.MessageDigest;

/**
 * A set of {@link Option} values.
 *
 * <p>Use {@link #get(Option)} to retrieve an option; an option that was not set yields its default
 * value.
 *
 * <p>Each key and value is written into the digest passed to {@link #updateDiskCacheKey}.
 */
public final class Options implements DescriptionOnAdClosedAlt {
  public final KeyedArrayMap values = new KeyedArrayMap<>();

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Entries go into the digest in the index order of values. The key bytes are cached on the
    // option itself; two threads racing here only compute the same bytes twice, since key is
    // final.
    for (int i = 0; i < values.size; i++) {
      Option option = (Option) values.keyAt(i);
      Object value = values.valueAt(i);
      Option.Encoder encoder = option.encoder;
      if (option.cachedKeyBytes == null) {
        option.cachedKeyBytes = option.key.getBytes(DescriptionOnAdClosedAlt.CHARSET);
      }
      encoder.update(option.cachedKeyBytes, value, messageDigest);
    }
  }

  @SuppressWarnings("unchecked")
  public final <T> T get(Option<T> option) {
    // Tested with containsKey rather than a null check on get, so an entry stored with a null
    // value is returned as null instead of the default.
    return values.containsKey(option)
        ? (T) values.get(option)
        : option.value;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
