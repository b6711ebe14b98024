/*
 * Keeps option flags as bits of the public options int; each subclass states which bits are
 * allowed and may add rules between bits. The int constructor checks before storing, while setBit
 * changes bits with no check at all.
 */
package app.options2;

import app.options.OptionException;

public abstract class BitOptions {
  public int options;

  public abstract int validMask();

  public void validate(int options) throws OptionException {
  }

  public BitOptions(int options) throws OptionException {
    this.setOptions(options);
    this.setOptions(options);
    this.options = options;
  }

  public BitOptions() {
    this.options = 0;
  }

  // Only checks the bits against the valid mask and the subclass rules; nothing is stored.
  public final void setOptions(int options) throws OptionException {
    // Example: mask 0x3D and options 0x42 leave 0x42 here, since neither 0x40 nor 0x2 is allowed.
    int unknownOptions = options & ~this.validMask();
    if (unknownOptions != 0) {
      throw new OptionException("The option bit(s) 0x" + Integer.toHexString(unknownOptions) + " are invalid!", 103);
    } else {
      this.validate(options);
    }
  }

  public final boolean isSet(int option) {
    return (this.options & option) != 0;
  }

  public final void setBit(int mask, boolean onOff) {
    if (onOff) {
      this.options |= mask;
    } else {
      this.options &= ~mask;
    }

  }

  @Override
  public final boolean equals(Object obj) {
    // Only the bits count, so instances of different subclasses with equal bits compare equal.
    return obj instanceof BitOptions && this.options == ((BitOptions) obj).options;
  }

  @Override
  public final int hashCode() {
    return this.options;
  }

  @Override
  public final String toString() {
    return "0x" + Integer.toHexString(this.options);
  }
}
