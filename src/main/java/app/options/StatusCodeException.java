package app.options;

import java.io.IOException;

/**
 * An extension of {@link java.io.IOException} that includes a status code.
 */
public final class StatusCodeException extends IOException {
  /**
   * Creates an exception whose message ends with the given status code.
   *
   * @param statusCode The status code added to the message
   * @param cause      The original {@link java.io.IOException}
   * @param message    The message placed before the status code
   */
  public StatusCodeException(int statusCode, IOException cause, String message) {
    // The message keeps the caller's text and appends the code; "Read failed" with 404 becomes
    // "Read failed, status code: 404".
    super(message + ", status code: " + statusCode, cause);
  }
}
