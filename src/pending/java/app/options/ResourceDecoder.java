package app.options;

import app.engine.AccountUtils;

import java.io.IOException;

/**
 * An interface for resource decoders that can decode an arbitrary data type {@code T} into a
 * resource containing an arbitrary data type {@code Z}.
 *
 * @param <T> The type of the data that will be decoded.
 * @param <Z> The type of the resource that will be decoded.
 */
public interface ResourceDecoder<T, Z> {

  /**
   * Returns {@code true} if this decoder can decode the given source data.
   *
   * @param source The data to decode.
   * @param options The configuration options specific to this decode.
   */
  boolean handles(T source, Options options) throws IOException;

  /**
   * Returns a {@link AccountUtils} containing the decoded resource.
   *
   * @param source The data to decode.
   * @param width The requested width in pixels.
   * @param height The requested height in pixels.
   * @param options The configuration options specific to this decode.
   */
  AccountUtils<Z> decode(
      T source, int width, int height, Options options)
      throws IOException;
}
