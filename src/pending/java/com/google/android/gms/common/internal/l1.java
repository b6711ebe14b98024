/*
 * Binds one keyed service and forwards its connect and disconnect events to every
 * ServiceConnection held in the map a. b holds the state: 2 is initial, 3 means a bind is under
 * way, and 1 means connected. The callbacks update the binder, name and state under the manager's
 * lock d. They also cancel the delayed message 1 that a posts after a successful bind.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * A service connection that forwards connection events to the connections held in {@link #a}.
 */
public final class l1 implements ServiceConnection, o1_2 {

  public int b;
  public boolean c;
  public IBinder d;
  public ComponentName f;
  public final k1_2 e;
  public final HashMap a;
  public final n1 g;

  public l1(n1 manager, k1_2 key) {
    Objects.requireNonNull(manager);
    this.g = manager;
    this.e = key;
    a = new HashMap();
    this.b = 2; /*INITIAL*/
  }

  /**
   * Returns the error carried by x0_2 if no intent can be built. A failed bind resets the state,
   * tries to unbind, and returns code 16.
   */
  public final h9.b_2 a(String where, Executor executor) {
    Intent intent;
    try {
      intent = z0_2.a(g.e, e);
    } catch (x0_2 exception) {
      return exception.b;
    }
    b = 3; /*SCHEDULING_BIND*/
    n1 manager = this.g;
    // On Android S and later, the old VM policy is relaxed only around the bind call, and the
    // finally block restores it on every path.
    int bindFlags = 4225;

    k1_2 key = this.e;
    l9.b_2 connector = manager.g;
    Context context = manager.e;

    StrictMode.VmPolicy oldVmPolicy = StrictMode.getVmPolicy();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      StrictMode.setVmPolicy(m9.l_2.a(new StrictMode.VmPolicy.Builder(oldVmPolicy)).build());
    }
    try {
      if (c = connector.d(context, where, intent, this, bindFlags, executor)) {
        Message message = manager.f.obtainMessage(1, key);
        manager.f.sendMessageDelayed(message, manager.i);
        return h9.b_2.k;
      }
      this.b = 2; /*INITIAL*/
      try {
        connector.c(context, this);
      } catch (IllegalArgumentException ex) {}
      return new h9.b_2(16, null, null);
    } finally {
      StrictMode.setVmPolicy(oldVmPolicy);
    }
  }

  @Override
  public final void onBindingDied(ComponentName name) {
    onServiceDisconnected(name);
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    n1 connectionManager = this.g;
    synchronized (connectionManager.d) {
      connectionManager.f.removeMessages(1, this.e);
      this.d = service;
      this.f = name;
      Iterator it = this.a.values().iterator();
      while (it.hasNext()) {
        ((ServiceConnection) it.next()).onServiceConnected(name, service);
      }
      // The state is set to connected only after every listener has been notified.
      this.b = 1; /*CONNECTED*/
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    n1 connectionManager = this.g;
    synchronized (connectionManager.d) {
      connectionManager.f.removeMessages(1, this.e);
      this.d = null;
      this.f = name;
      Iterator it = this.a.values().iterator();
      while (it.hasNext()) {
        ((ServiceConnection) it.next()).onServiceDisconnected(name);
      }
      this.b = 2; /*INITIAL*/
    }
  }

}
