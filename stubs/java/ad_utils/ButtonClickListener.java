// Stand-in for the Play In-App Review library's review service client (obfuscated name as the app
// calls it): there is no Play Store here, so it reaches no service and no review is ever shown.
package ad_utils;

import android.content.Context;

public final class ButtonClickListener {
    public final Context context;

    public ButtonClickListener(Context context) {
        this.context = context;
    }
}
