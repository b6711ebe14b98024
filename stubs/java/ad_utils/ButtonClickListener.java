// Stand-in for the Play In-App Review library's review service client.
package ad_utils;

import android.content.Context;

public final class ButtonClickListener {
    public ButtonClickListener(Context context) {
    }
}
