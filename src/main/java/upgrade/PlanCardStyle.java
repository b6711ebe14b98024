package upgrade;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

/** Looks of the upgrade page's v2 layout: the page, its plan cards and their radio marks. */
public final class PlanCardStyle {
    public static final int PAGE_COLOR = Color.rgb(0xF4, 0xF6, 0xF5);
    public static final int CARD_COLOR = Color.WHITE;
    public static final int SELECTED_COLOR = Color.rgb(0x1B, 0x7F, 0x5B);
    public static final int UNSELECTED_COLOR = Color.rgb(0xC4, 0xCA, 0xC7);

    private PlanCardStyle() {
    }

    /** Gives the page behind the cards its background. */
    public static void apply(Activity activity, View root) {
        if (root != null) root.setBackgroundColor(PAGE_COLOR);
    }

    /** A rounded card, outlined thick in the selection colour when selected, thin and grey when not. */
    public static void styleCard(View card, boolean selected) {
        if (card == null) return;
        float density = card.getResources().getDisplayMetrics().density;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(CARD_COLOR);
        shape.setCornerRadius(14 * density);
        shape.setStroke(Math.round((selected ? 2 : 1) * density), selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        card.setBackground(shape);
    }

    /** A round mark: filled in the selection colour when selected, a grey ring when not. */
    public static void styleRadio(ImageView radio, boolean selected) {
        if (radio == null) return;
        float density = radio.getResources().getDisplayMetrics().density;
        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(selected ? SELECTED_COLOR : Color.TRANSPARENT);
        dot.setStroke(Math.round(2 * density), selected ? SELECTED_COLOR : UNSELECTED_COLOR);
        radio.setImageDrawable(dot);
    }
}
