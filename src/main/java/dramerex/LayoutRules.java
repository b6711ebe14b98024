/*
 * Removes four rules from the same params in one call; each argument is a RelativeLayout rule
 * constant, such as ALIGN_PARENT_TOP.
 */
package dramerex;

import android.widget.RelativeLayout;

/** Four relative-layout rules removed at once. */
public final class LayoutRules {
    private LayoutRules() {
    }

    public static void removeRules(RelativeLayout.LayoutParams params, int r1, int r2, int r3, int r4) {
        params.removeRule(r1);
        params.removeRule(r2);
        params.removeRule(r3);
        params.removeRule(r4);
    }
}
