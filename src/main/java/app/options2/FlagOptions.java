/*
 * Allows mask 0x3D bits; built only with options 0.
 */
package app.options2;

public final class FlagOptions extends BitOptions {
  @Override
  public final int validMask() {
    return 61;
  }
}
