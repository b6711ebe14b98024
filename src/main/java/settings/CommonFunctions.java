package settings;

import android.view.View;

/** Small view helpers shared by the older screens. */
public final class CommonFunctions {
    private CommonFunctions() {
    }

    /** Shows the view, or hides it while keeping its place. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
