/*
 * Holds what is needed to describe jobs for the work library's SystemJobService: a helper object,
 * an enabled flag, and the service's component name. The static block runs once when the class is
 * loaded.
 */
package jobs.scheduling;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

import com.google.android.gms.internal.firebase_auth_api.u2_2;

import h3.r_2;

public final class SystemJobInfoConverter {
    static {
        r_2.d("SystemJobInfoConverter");
    }

    public final u2_2 helper;
    public final boolean enabled;
    public final ComponentName mWorkServiceComponent;

    public SystemJobInfoConverter(Context context, u2_2 helper, boolean enabled) {
        this.helper = helper;
        // ComponentName takes only the package from this context, here the application's.
        context = context.getApplicationContext();
        mWorkServiceComponent = new ComponentName(context, SystemJobService.class);
        this.enabled = enabled;
    }
}
