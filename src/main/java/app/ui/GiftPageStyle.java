package app.ui;

import android.app.Activity;
import android.view.View;

import upgrade.PlanCardStyle;

/** Looks of the gift page's v2 layout, the same as the upgrade page's plan cards. */
public final class GiftPageStyle {
    private GiftPageStyle() {
    }

    public static void applyTo(Activity activity, View root) {
        PlanCardStyle.apply(activity, root);
    }

    /** A gift row styled as a plan card, selected or not. */
    public static void setRowSelected(View row, boolean selected) {
        PlanCardStyle.styleCard(row, selected);
    }
}
