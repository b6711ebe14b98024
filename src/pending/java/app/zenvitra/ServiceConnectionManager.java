package app.zenvitra;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IInterface;

import app.lazy.LazyValue;

import com.google.android.gms.internal.firebase_auth_api.yb_2;
import com.google.android.libraries.places.internal.cq;
import com.google.android.libraries.places.internal.gz;
import com.google.android.libraries.places.internal.ke_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state of a connection to a service and posts work for it to a handler.
 */
public final class ServiceConnectionManager {

  public final Context context;
  public final String serviceName;
  /**
   * Guard with synchronized (pendingTasks). This list is emptied whenever the service binder dies.
   */
  public final ArrayList pendingTasks = new ArrayList<Runnable>();
  public final Intent serviceIntent;
  public final BinderConverter binderConverter;
  public ServiceConnection2 connection;
  /**
   * Null while not connected. StartSessionRunnable skips its call in that case.
   */
  public IInterface service;
  public boolean connected;
  /**
   * A lazily created Handler supplier. It is only resolved on the first postToHandler call.
   */
  public final LazyValue executor;
  /**
   * Iteration works on a snapshot, so listeners may add or remove listeners during notifyListeners
   * without a ConcurrentModificationException.
   */
  public final CopyOnWriteArrayList<ServiceStateListener> listeners =
      new CopyOnWriteArrayList<ServiceStateListener>();
  public final ServiceDeathRecipient deathRecipient;

  /**
   * Constructor stores all the necessary parameters.
   *
   * @param context An android context that's used for binding to the service.
   * @param serviceName The name of the service that we're trying to bind to. Used for logging.
   * @param serviceIntent The intent used for binding the service.
   * @param binderConverter the {@link BinderConverter} used to convert the IBinder object into a
   *     client interface object.
   */
  public ServiceConnectionManager(
      Context context, String serviceName, Intent serviceIntent,
      BinderConverter binderConverter) {
    this.context = context;
    this.serviceName = serviceName;
    this.serviceIntent = serviceIntent;
    this.binderConverter = binderConverter;
    this.executor = yb_2.l(
        new cq(serviceName, 1));
    // One death recipient per manager. It refers back to this manager to clear tasks and post
    // cleanup.
    this.deathRecipient = new ServiceDeathRecipient(this);
  }

  /**
   * The callback goes through the handler. It runs on the handler's thread, after any work posted
   * earlier.
   */
  public final void runAfterConnect(Runnable callback) {
    postToHandler(new ke_2(6, this, callback));
  }

  public final void notifyListeners() {
    Iterator listenerIterator = listeners.iterator();
    while (listenerIterator.hasNext()) {
      ServiceStateListener listener = (ServiceStateListener) listenerIterator.next();
      listener.onServiceChanged();
    }
  }

  /**
   * All work for this connection goes through one handler, which keeps it in posting order.
   */
  public final void postToHandler(Runnable runnable) {
    ((Handler) this.executor.get()).post(new gz(runnable, 6));
  }
}
