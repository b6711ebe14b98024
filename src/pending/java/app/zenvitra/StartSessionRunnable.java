/*
 * Gets the ServiceConnectionManager from service.a, casts its current service to HpoaService, and
 * forwards the extras and listener to startSession.
 */
package app.zenvitra;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import app.binder.HpoaService;

/** Starts a session on the connected HPOA service, if there is one. */
public final class StartSessionRunnable implements Runnable {

  public final com.google.android.play.core.hsdp.service.m_2 service;
  public final Bundle extras;
  public final com.google.android.play.core.hsdp.service.l_2 listener;

  public StartSessionRunnable(
      com.google.android.play.core.hsdp.service.m_2 service, Bundle extras,
      com.google.android.play.core.hsdp.service.l_2 listener) {
    this.service = service;
    this.extras = extras;
    this.listener = listener;
  }

  @Override
  public void run() {
    try {
      ServiceConnectionManager connectionManager = service.a;
      // A missing manager throws, whereas a missing service only returns.
      if (connectionManager == null) {
        throw new NullPointerException();
      }
      HpoaService hpoaService = (HpoaService) connectionManager.service;
      // When there is no connected service, the call is dropped without retrying or logging.
      if (hpoaService == null) {
        return;
      }
      hpoaService.startSession(extras, listener);
    } catch (RemoteException e) {
      Log.e("HpoaClientImpl", "Failed to call hpoaService.startSession", e);
    }
  }
}
