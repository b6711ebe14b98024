package app.options;

import dramerex.ListTailAndLog;

import android.text.TextUtils;

import java.security.MessageDigest;

/**
 * A keyed option with a default value. Two options are equal when their keys are equal.
 */
public final class Option<T> {
  public final T value;
  public final String key;
  public final Encoder<T> encoder;
  /** Bytes of {@link #key}, filled on first use when updating a digest. */
  public volatile byte[] cachedKeyBytes;

  /**
   * A callback interface that specifies how the value of an option updates a digest.
   *
   * @param <T> The type of the values this encoder can write into the digest.
   */
  public interface Encoder<T> {
    void update(byte[] keyBytes, T value, MessageDigest messageDigest);
  }

  /**
   * One instance serves options of every type through the unchecked cast in of(); that works
   * because update reads none of its arguments and writes nothing.
   */
  public static final Encoder<Object> EMPTY_ENCODER =
      new Encoder<Object>() {
        @Override
        public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
          // Do nothing.
        }
      };
  /**
   * Returns a new {@link Option} whose encoder writes nothing into the digest.
   *
   * @param value The default value to use if the option is not set.
   * @param key The unique key for the option.
   * @param <T> The type of the data the option uses.
   */
  @SuppressWarnings("unchecked")
  public static <T> Option<T> of(T value, String key) {
    return new Option<>(key, value, (Encoder<T>) EMPTY_ENCODER);
  }

  public Option(String key, T value, Encoder<T> encoder) {
    // TextUtils.isEmpty rejects both null and "", so key is never null afterwards and equals,
    // hashCode and the digest step can dereference it freely.
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.encoder = encoder;
  }

  @SuppressWarnings("EqualsWhichDoesntCheckParameterClass")
  @Override
  public boolean equals(Object o) {
    // Only keys are compared, so two options sharing a key but with different defaults or encoders
    // count as the same map key.
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return ListTailAndLog.append(new StringBuilder("Option{key='"), key, "'}");
  }
}
