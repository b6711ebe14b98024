// Stand-in for the Credential Manager's Play services provider.
package androidx.credentials.playservices;

import android.app.Activity;

/** The provider's hidden activity: nothing starts it here. */
public class HiddenActivity extends Activity {

    /** A result for the waiting callback. */
    public static void $r8$lambda$bAsCQGcUULbIQqCqmx80zDQYFhE(im.l_2 callback, Object result) {
        callback.invoke(result);
    }

    /** A result for the waiting callback. */
    public static void $r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM(functions.SuspendAction callback, Object result) {
        callback.invoke(result);
    }

    /** A failed request: the activity finishes. */
    public static void $r8$lambda$piSmIePRzcbBAl0LmfpYTsqgRKc(HiddenActivity activity, Exception e) {
        activity.finish();
    }

    /** A failed request: the activity finishes. */
    public static void $r8$lambda$qMAU_l0G9_KRn_fItO3T9FPPDo4(HiddenActivity activity, Exception e) {
        activity.finish();
    }

    /** A failed request: the activity finishes. */
    public static void $r8$lambda$VEpGZ_lRc13jsiB_O5ww6UDWZp4(HiddenActivity activity, Exception e) {
        activity.finish();
    }

    /** A failed request: the activity finishes. */
    public static void $r8$lambda$6h_9SR8cK3MImADhkyfzalXd_1Y(HiddenActivity activity, Exception e) {
        activity.finish();
    }
}
