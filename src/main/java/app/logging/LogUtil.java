/*
 * Joins prefix and message with no separator and logs the result at info level.
 */
package app.logging;

import org.apache.commons.logging.Log;

public final class LogUtil {
  public static void logMessage(String prefix, String message, Log log) {
    log.info(new StringBuilder(prefix).append(message).toString());
  }
}
