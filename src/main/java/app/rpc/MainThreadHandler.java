/*
 * Thin Handler subclass whose two constructors pass a looper, and optionally a callback, straight
 * to Handler.
 */
package app.rpc;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler {
   public MainThreadHandler(Looper looper) {
      super(looper);
      Looper.getMainLooper();
   }

   public MainThreadHandler(Looper looper, Callback callback) {
      super(looper, callback);
   }
}
