package app.settings2;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.Map;

import app.account.AccountSheet.SheetBuilder;

/**
 * Small helpers of the settings and import/export sheets: closing dialogs safely, the pieces
 * the sheets are built from (menu rows, dividers, quoted names) and the message and progress
 * dialogs.
 */
public final class AdDisposer {
    private AdDisposer() {
    }

    /** One column of the import result: a count and its category label. */
    public static final class Stat {
        public final int count;
        public final String label;

        public Stat(int count, String label) {
            this.count = count;
            this.label = label;
        }
    }

    /** Closes a dialog that is showing; a window already gone is ignored. */
    public static void dismiss(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    /**
     * Rows of one import category in a backup's table counts. A category row holds its key, title,
     * plural and then the names of its tables.
     */
    public static int countFor(Map counts, Object[] category) {
        int total = 0;
        for (int i = 3; i < category.length; i++) {
            Object value = counts.get(category[i]);
            if (value instanceof Integer) {
                total += (Integer) value;
            }
        }
        return total;
    }

    /** A name between quotation marks, kept in one direction inside right-to-left text. */
    public static String quote(SheetBuilder builder, String name) {
        String quoted = "\u201C" + name + "\u201D";
        return builder.rtl ? "\u2068" + quoted + "\u2069" : quoted;
    }

    /** The label of a backup file the user picked: the picked-file tag and its name. */
    public static String pickedFileLabel(SheetBuilder builder, String fileName) {
        return builder.activity.getString(R.string.ie_dash_pair,
                builder.activity.getString(R.string.ie_chip_picked), fileName);
    }

    /** A thin line in the sheet's divider colour. */
    public static View divider(SheetBuilder builder) {
        View line = new View(builder.activity);
        line.setBackgroundColor(builder.dividerColor);
        return line;
    }

    /** A menu row: icon and label; a destructive row is drawn in the error colour. */
    public static View menuItem(SheetBuilder builder, int iconRes, String label, boolean destructive) {
        int color = destructive ? builder.errorColor : builder.titleColor;
        LinearLayout row = builder.horizontalLayout();
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(builder.dp(14f), builder.dp(12f), builder.dp(14f), builder.dp(12f));
        row.setClickable(true);
        ImageView icon = new ImageView(builder.activity);
        icon.setImageResource(iconRes);
        icon.setColorFilter(color);
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(builder.dp(20f), builder.dp(20f));
        iconLp.setMarginEnd(builder.dp(12f));
        row.addView(icon, iconLp);
        TextView text = builder.styledText(label, 13f, color, false);
        row.addView(text, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        return row;
    }

    /** Shows a card with a spinner and a message; the caller dismisses it when the work ends. */
    public static Dialog showProgress(Activity activity, int messageRes) {
        SheetBuilder builder = new SheetBuilder(activity);
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        LinearLayout card = builder.createCard();
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.addView(new ProgressBar(activity));
        card.addView(builder.centeredText(activity.getString(messageRes), 13f, builder.bodyColor, false),
                SheetBuilder.fullWidthParams());
        builder.showCard(dialog, card);
        return dialog;
    }

    /**
     * Shows a message card: icon, title, body and up to two buttons. tone 0 is a success, 1 an
     * offer and 2 a warning, which tints the icon. Each button closes the card and then runs its
     * action. Without labels the card gets a single OK button. When restart is set the card can
     * only be closed through its buttons.
     */
    public static Dialog showDialog(Activity activity, int iconRes, int tone, String title, String body,
                                    String primaryLabel, Runnable primaryAction,
                                    String secondaryLabel, Runnable secondaryAction, boolean restart) {
        SheetBuilder builder = new SheetBuilder(activity);
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(!restart);
        LinearLayout card = builder.createCard();
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        icon.setColorFilter(tone == 2 ? builder.warningTextColor : builder.accentColor);
        card.addView(icon, new LinearLayout.LayoutParams(builder.dp(40f), builder.dp(40f)));
        card.addView(builder.centeredText(title, 15f, builder.titleColor, true), SheetBuilder.fullWidthParams());
        card.addView(builder.centeredText(body, 12f, builder.bodyColor, false), SheetBuilder.fullWidthParams());
        if (primaryLabel == null && secondaryLabel == null) {
            secondaryLabel = activity.getString(R.string.ok);
        }
        if (primaryLabel != null) {
            TextView primary = builder.primaryButton(primaryLabel);
            primary.setOnClickListener(new ButtonClick(dialog, primaryAction));
            card.addView(primary, SheetBuilder.fullWidthParams());
        }
        if (secondaryLabel != null) {
            TextView secondary = builder.secondaryButton(secondaryLabel);
            secondary.setOnClickListener(new ButtonClick(dialog, secondaryAction));
            card.addView(secondary, SheetBuilder.fullWidthParams());
        }
        builder.showCard(dialog, card);
        return dialog;
    }

    private static final class ButtonClick implements View.OnClickListener {
        private final Dialog dialog;
        private final Runnable action;

        ButtonClick(Dialog dialog, Runnable action) {
            this.dialog = dialog;
            this.action = action;
        }

        @Override
        public void onClick(View view) {
            dismiss(dialog);
            if (action != null) {
                action.run();
            }
        }
    }
}
