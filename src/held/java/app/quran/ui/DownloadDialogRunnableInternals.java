// Held out: a gRPC call cancel (type 2), the Messenger IPC client's send loop (type 3) and a picture-in-picture window resize (the default), library internals merged into DownloadDialogRunnable; the program builds only types 0 and 1.
package app.quran.ui;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import app.zenvitra.ActivityWindowHelper;
import app.prayer.ipc.Connection;
import app.prayer.ipc.MessengerHolder;
import app.prayer.ipc.MessengerIpcClient;
import app.prayer.ipc.MessengerWrapper;
import app.prayer.ipc.IpcRequest;

import com.SydaTro.IslamicCalFree.R;
import com.google.android.gms.internal.firebase_auth_api.le_2;
import com.google.android.gms.internal.firebase_auth_api.se_2;
import com.google.android.libraries.places.internal.ge_2;
import com.google.android.libraries.places.internal.je_2;
import com.google.android.libraries.places.internal.zu;

import java.util.concurrent.TimeUnit;

/**
 * Unified runnable for simple dispatch actions.
 *
 * type 0: Button click
 * type 1: Upgrade activity redirect
 * type 2: Cancel the pending call
 * type 3: Send queued IPC requests
 * other: Resize the loading panel window
 */
public final class DownloadDialogRunnableInternals implements Runnable {

  /**
   * Chooses the branch in run: 2 cancels a call, 3 drains queued IPC requests, and any other value
   * resizes a window.
   */
  public final int type;
  /**
   * Cast in run to the type the chosen branch needs; a payload of the wrong type throws
   * ClassCastException there.
   */
  public final Object payload;

  public DownloadDialogRunnableInternals(Object payload, int type) {
    this.type = type;
    this.payload = payload;
  }

  @Override
  public void run() {
    switch (type) {
    case 2:
      // Cancel the pending call
      com.google.android.libraries.places.internal.tv inflight =
        (com.google.android.libraries.places.internal.tv) payload;
      // With no call there is nothing to cancel, and only the reference below is cleared.
      se_2 call = inflight.c;
      if (call != null) {
        zu callResponse = (zu) call.b;
        // Cancels only while the response has neither flag set, so an already finished call is
        // left alone.
        if (!callResponse.d && !callResponse.c) {
          call.f();
        }
      }
      // Cleared in every case so the same call is not cancelled again.
      inflight.d = null;
      break;

    case 3:
      // Send queued IPC requests
      Connection connection = (Connection) payload;
      // Sends requests one at a time until the connection leaves state 2 or the queue empties; the
      // loop is left only through a return or an exception.
      do {
        IpcRequest newRequest;
        int requestId;
        // Moving a request from the pending queue into the awaiting map and starting its timeout
        // happen under the connection lock, so another thread holding that lock sees both steps or
        // neither.
        synchronized (connection) {
          if (connection.state != 2) {
            return;
          }
          if (connection.pendingRequests.isEmpty()) {
            connection.stopIfIdle();
            return;
          }

          newRequest = (IpcRequest) connection.pendingRequests.poll();
          requestId = newRequest.id;
          connection.awaitingResponse.put(requestId, newRequest);
          // Each request gets a 30-second timer task built from the connection and that request,
          // scheduled before the message is sent.
          connection.client.executor.schedule(
            new je_2(2, connection, newRequest),
            30L,
            TimeUnit.SECONDS);
        }

        if (Log.isLoggable("MessengerIpcClient", 3)) {
          "Sending ".concat(String.valueOf(newRequest));
        }

        MessengerIpcClient client = connection.client;
        Messenger messenger = connection.messenger;
        int what = newRequest.what;
        Message msg = Message.obtain();
        msg.what = what;
        // arg1 carries the request id so a reply sent to replyTo can be matched against
        // awaitingResponse.
        msg.arg1 = requestId;
        msg.replyTo = messenger;
        Bundle bundleData = new Bundle();
        bundleData.putBoolean("oneWay", newRequest.isOneWay());
        bundleData.putString("pkg", client.context.getPackageName());
        bundleData.putBundle("data", newRequest.data);
        msg.setData(bundleData);

        try {
          MessengerHolder messengerHolder = connection.messengerHolder;
          Messenger m = messengerHolder.messenger;
          // The direct messenger is preferred and the wrapper is the fallback; with neither,
          // IllegalStateException escapes run because only RemoteException is caught.
          if (m != null) {
            m.send(msg);
          } else {
            MessengerWrapper wrapper = messengerHolder.wrapper;
            if (wrapper != null) {
              wrapper.messenger.send(msg);
            } else {
              throw new IllegalStateException("Both messengers are null");
            }
          }
        } catch (RemoteException e) {
          // A send failure goes to the connection's fail method, and the loop then rechecks state
          // and queue.
          connection.fail(e.getMessage());
        }
      } while (true);

    default: {
      // Resize the loading panel window
      ActivityWindowHelper h = (ActivityWindowHelper) payload;
      if (h.anchorView != null) {
        // In picture-in-picture mode the work is posted to the UI thread as a separate task
        // instead of changing the layout here.
        if (h.activity.isInPictureInPictureMode()) {
          android.view.View view = h.anchorView;
          if (view != null) {
            h.activity.runOnUiThread(new ge_2(3, h, view));
          }
        } else {
          try {
            WindowManager.LayoutParams layoutParams =
                (WindowManager.LayoutParams) h.anchorView.getLayoutParams();
            if (layoutParams != null) {
              float f = 0.6f;
              // Height is the smaller of 60% of what le_2.n returns and the dimension resource; if
              // n returns 1000 that gives 600, and a 480 resource wins, so height becomes 480.
              int screenHeight = (int) (le_2.n(h.activity) * f);
              int defaultHeight = h.activity
                  .getResources()
                  .getDimensionPixelSize(R.dimen.sdk_hsdp_loading_ui_height);
              layoutParams.height = Math.min(defaultHeight, screenHeight);
              // Above 640 dp the width is le_2.l's result for 640; otherwise -1, the MATCH_PARENT
              // value, fills the parent.
              if (h.activity.getResources().getConfiguration().screenWidthDp > 640) {
                layoutParams.width = le_2.l(h.activity, 640);
              } else {
                layoutParams.width = -1;
              }
              h.windowManager.updateViewLayout(h.anchorView, layoutParams);
            }
          } catch (RuntimeException e) {
            // Any runtime error during the resize is logged and swallowed so it does not leave
            // run.
            Log.e("HsdpLoadingPanel", "updateLoadingView: error updating window size.", e);
          }
          return;
        }
      }
      break;
    }
    }
  }
}
