// Stand-in for Firebase Messaging's intent service base.
package ah;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class i_2 extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Ends the work for the intent: with nothing else running, the service stops. */
    public void a(Intent intent) {
        stopSelf();
    }
}
