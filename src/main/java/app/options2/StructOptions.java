/*
 * Option bits allowed by mask 0xC0001FF2, plus two rules: 0x100 and 0x200 exclude each other, and
 * 0x2 excludes both.
 */
package app.options2;

import app.options.OptionException;

public final class StructOptions extends BitOptions {
  public StructOptions(int options) throws OptionException {
    super(options);
  }

  public StructOptions() {
  }

  @Override
  public final int validMask() {
    return -1073733646;
  }

  @Override
  public final void validate(int options) throws OptionException {
    // Example: 0x300 fails here, 0x102 fails the next test, and 0x100 alone passes.
    if ((options & 256) > 0 && (options & 512) > 0) {
      throw new OptionException("IsStruct and IsArray options are mutually exclusive", 103);
    } else if ((options & 2) > 0 && (options & 768) > 0) {
      throw new OptionException("Structs and arrays can't have \"value\" options", 103);
    }
  }

  public final boolean hasStructOrArray() {
    return (this.options & 768) > 0;
  }

  public final void setStruct(boolean onOff) {
    // Unlike the constructor, this sets 0x100 without the exclusion checks.
    super.setBit(256, onOff);
  }
}
