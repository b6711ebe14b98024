/*
 * Looks up the stored sessionId in service.c and calls a(code) on the result.
 */
package app.zenvitra;

/** Runs the callback if the session with the given id accepts the code. */
public final class ConditionalCallbackRunnable implements Runnable {

  public final com.google.android.play.core.hsdp.service.d_2 service;
  public final String sessionId;
  public final int code;
  public final Runnable onSuccess;

  public ConditionalCallbackRunnable(
      com.google.android.play.core.hsdp.service.d_2 service, String sessionId, int code,
      Runnable onSuccess) {
    this.service = service;
    this.sessionId = sessionId;
    this.code = code;
    this.onSuccess = onSuccess;
  }

  @Override
  public void run() {
    com.google.android.play.core.hsdp.service.i_2 session =
        (com.google.android.play.core.hsdp.service.i_2) service.c.get(sessionId);

    // A missing session, a false result or a null onSuccess each end the run without any effect.
    if (session != null && session.a(code)) {
      if (onSuccess != null) {
        onSuccess.run();
      }
    }
  }
}
