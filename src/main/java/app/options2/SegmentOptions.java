/*
 * Option bits limited to mask 0x1E00, bits 0x200 through 0x1000, with no extra rules.
 */
package app.options2;

import app.options.OptionException;

public final class SegmentOptions extends BitOptions {
  @Override
  public final int validMask() {
    return 7680;
  }

  public SegmentOptions(int options) throws OptionException {
    super(options);
  }

  public SegmentOptions() {
  }
}
