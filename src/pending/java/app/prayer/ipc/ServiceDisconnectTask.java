/*
 * Runnable that carries out one of two disconnect actions, chosen by type. A type of 0 tells a
 * CardTask that the service disconnected; any other value tears down a ServiceConnectionManager's
 * binding.
 */
package app.prayer.ipc;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import app.zenvitra.ServiceConnection2;
import app.zenvitra.ServiceConnectionManager;

public final class ServiceDisconnectTask implements Runnable {
    public final Object target;
    public final int type;

    public ServiceDisconnectTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ((CardTask) this.target).handleDisconnect("Service disconnected");
                return;
            default:
                ServiceConnectionManager mgr = (ServiceConnectionManager) this.target;
                // Teardown happens only while a service is held, so a second run does nothing.
                if (mgr.service != null) {
                    Log.isLoggable("ServiceConnMgrImpl", Log.INFO);
                    Context context = mgr.context;
                    ServiceConnection2 conn = mgr.connection;
                    context.unbindService(conn);
                    // The fields are cleared after unbinding so that the manager reads as
                    // disconnected. Pending tasks are then dropped under the list's own lock, and
                    // listeners are told last.
                    mgr.connected = false;
                    mgr.service = null;
                    mgr.connection = null;
                    ArrayList list = mgr.pendingTasks;
                    synchronized (list) {
                        list.clear();
                    }
                    mgr.notifyListeners();
                    return;
                }
                return;
        }
    }
}
