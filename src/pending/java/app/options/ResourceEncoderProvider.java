package app.options;

import app.engine.AccountUtils;

/**
 * An encoder of resources that can also report the strategy to use for given {@link Options}.
 *
 * @param <T> The type of the implementation of the decoded resource that the encoder can encode.
 */
public interface ResourceEncoderProvider<T> extends DescriptionOnAdClosed<AccountUtils<T>> {
  /**
   * Returns the strategy to use for the given options.
   *
   * @param options The current {@link Options}.
   */
  ArabicText getEncodeStrategy(Options options);
}
