/*
 * Runnable that opens one of two screens by action code: 0 starts the in-app upgrade activity and
 * any other value starts the Hajj view.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Intent;

import com.Zalbero.HajjView;
import com.EllaVik.UpgradeInAppActivity;

public class OpenActivityTask implements Runnable {
    public final int action;
    public final Activity activity;

    public OpenActivityTask(Activity activity,int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch(action){
            case 0:
                // This intent is built from the application context, while the default branch uses
                // the activity itself.
                activity.startActivity(new Intent(activity.getApplicationContext(), UpgradeInAppActivity.class));
                break;
            default:
                activity.startActivity(new Intent(activity, HajjView.class));
        }
    }
}
