/*
 * Records whether the content came from a string (type 0) or a byte array (type 1); the bytes
 * themselves are not kept.
 */
package app.webview;

import java.util.Objects;

public final class LoadSource {
  public final int sourceType;
  public final String source;

  public LoadSource(String source) {
    this.source = source;
    this.sourceType = 0;
  }

  public LoadSource(byte[] data) {
    Objects.requireNonNull(data);
    this.source = null;
    this.sourceType = 1;
  }
}
