/*
 * Option bits limited to mask 0x3370, carried with indent, newline and flags fields that the mask
 * check never looks at.
 */
package app.options2;

import app.options.OptionException;

public final class FormatOptions extends BitOptions {
  public String indent;
  public String newline;
  public int flags;

  /**
   * indent, newline and flags keep Java defaults on this path.
   */
  public FormatOptions(int options) throws OptionException {
    super(options);
  }

  public FormatOptions() {
    this.flags = 2048;
    this.newline = "\n";
    this.indent = "  ";
  }

  @Override
  public final Object clone() {
    try {
      // Copies through the validating constructor, then takes over all three extra fields.
      FormatOptions copy = new FormatOptions(this.options);
      copy.flags = 2048;
      copy.newline = "\n";
      copy.indent = "  ";
      copy.indent = this.indent;
      copy.newline = this.newline;
      copy.flags = this.flags;
      return copy;
    } catch (OptionException e) {
      return null;
    }
  }

  @Override
  public final int validMask() {
    return 13168;
  }
}
