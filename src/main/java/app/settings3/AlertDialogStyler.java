package app.settings3;

import app.quran.ui.ThemeUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayDeque;

import app.config.RemoteConfig;

public final class AlertDialogStyler {
    
    /**
     * Applies the V2 alert dialog theme overlay (dark or light) to the activity
     * when the "alerts_v2" flag is on.
     * 
     * @param activity The activity to apply theme to (must be called before showing dialog)
     */
    public static void applyAlertTheme(Activity activity) {
        // Defaults to the V2 styles when the flag cannot be read.
        boolean useV2Styles = true;
        try {
            // Remote flag, default true
            try {
                useV2Styles = RemoteConfig.getBoolean("alerts_v2", true);
            } catch (Exception ignored) {}
            
            if (useV2Styles) {
                boolean isDarkTheme = ThemeHelper.isDarkTheme(activity);
                int themeRes = isDarkTheme ? R.style.V2AlertOverlay_Dark : R.style.V2AlertOverlay_Light;
                // Passing true lets the overlay replace attributes the theme already sets. Only
                // views inflated afterwards pick it up.
                activity.getTheme().applyStyle(themeRes, true);
            }
        } catch (Throwable t) {
            // Graceful fallback on any error - never break dialog display
        }
    }

    /**
     * Recolors the views of a created dialog to the active theme when the
     * "alerts_v2" flag is on.
     */
    public static void applyThemeToDialog(final Dialog dialog) {
        boolean useV2Styles = true;
        try { useV2Styles = RemoteConfig.getBoolean("alerts_v2", true); } catch (Throwable ignored) {}
        if (!useV2Styles) return;
        try {
            final View root = dialog.findViewById(android.R.id.content);
            if (root == null) return;
            // Only 2 for dark and 0 for light are passed on to ThemeUtils.
            int mode = ThemeHelper.isDarkTheme(dialog.getContext()) ? 2 : 0;
            applyThemeToViews(root, mode);
        } catch (Throwable ignored) {
            // never break dialog display over styling
        }
    }

    public static void applyThemeToViews(View root, int mode) {
        Context ctx = root.getContext();
        // Backgrounds are recognised by the constant state of the drawables
        // they were inflated from.
        Drawable.ConstantState capsule = loadConstantState(ctx, R.drawable.dialog_battery_optimization_bg);
        Drawable.ConstantState input = loadConstantState(ctx, R.drawable.dialog_exact_alarm_bg);
        // The dialog's buttons are restyled as accent pills.
        Drawable.ConstantState btnPrimary = loadConstantState(ctx, R.drawable.btn_battery_optimization_continue_bg);
        Drawable.ConstantState btnSecondary = loadConstantState(ctx, R.drawable.dialog_exact_alarm_button_bg);
        Drawable.ConstantState iconBubble = loadConstantState(ctx, R.drawable.dialog_exact_alarm_icon_bg);
        Drawable.ConstantState searchInput = loadConstantState(ctx, R.drawable.nd_area_search_input_bg);
        float d = ctx.getResources().getDisplayMetrics().density;

        // Breadth-first walk over the whole tree. Each view is visited once.
        ArrayDeque<View> queue = new ArrayDeque<>();
        queue.add(root);
        while (!queue.isEmpty()) {
            View v = queue.poll();
            Drawable bg = v.getBackground();
            Drawable.ConstantState bgState = bg == null ? null : bg.getConstantState();
            boolean isPrimaryBtn = false;
            // The bgState null checks stop a resource that failed to load (null state) from
            // matching views without a background.
            if (bgState != null && (bgState == capsule || bgState == input)) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(ThemeUtils.getBorderColor(mode));
                // The stroke is at least 1 px: density 2.75 gives 3 px and 0.75 gives 1 px. The
                // radius at 2.75 is 55 px.
                gd.setStroke(Math.max(1, Math.round(d)), ThemeUtils.getCardColor(mode));
                gd.setCornerRadius(20f * d);
                v.setBackground(gd);
            } else if ((bgState != null && (bgState == btnPrimary || bgState == btnSecondary))) {
                // isPrimaryBtn covers only this view, so text inside a button layout keeps the
                // generic text rules.
                isPrimaryBtn = true;
                GradientDrawable gd = new GradientDrawable();
                int accent = ThemeUtils.getAccentColor(mode);
                gd.setColor(accent);
                gd.setCornerRadius(26f * d);
                // Pressed state: 20% white ripple.
                v.setBackground(new RippleDrawable(
                        ColorStateList.valueOf(0x33FFFFFF), gd, null));
            } else if (bg instanceof RippleDrawable
                    && hasGradientBackdrop((RippleDrawable) bg)) {
                // Ripple buttons with a gradient backdrop get the same
                // treatment as btnPrimary.
                isPrimaryBtn = true;
                GradientDrawable gd = new GradientDrawable();
                int accent = ThemeUtils.getAccentColor(mode);
                gd.setColor(accent);
                gd.setCornerRadius(26f * d);
                v.setBackground(new RippleDrawable(
                        ColorStateList.valueOf(0x33FFFFFF), gd, null));
            } else if (bgState != null && bgState == iconBubble) {
                // The icon disc becomes a surface-colored circle.
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.OVAL);
                gd.setColor(ThemeUtils.getSurfaceColor(mode));
                v.setBackground(gd);
            } else if (bgState != null && bgState == searchInput) {
                GradientDrawable gd = new GradientDrawable();
                gd.setColor(ThemeUtils.getPanelColor(mode));
                gd.setStroke(Math.max(1, Math.round(d)), ThemeUtils.getCardColor(mode));
                gd.setCornerRadius(12f * d);
                v.setBackground(gd);
            }
            // Only the default tint color is compared. State-specific tints are replaced as a
            // whole.
            if (v instanceof ImageView) {
                ImageView iv = (ImageView) v;
                // Only white-tinted images are recolored.
                if (iv.getImageTintList() != null
                        && iv.getImageTintList().getDefaultColor() == 0xFFFFFFFF) {
                    iv.setImageTintList(ColorStateList
                            .valueOf(ThemeUtils.getAccentColor(mode)));
                }
            }
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                int color = tv.getCurrentTextColor();
                // Button text gets the on-surface color; white text is
                // remapped (clickable labels to the hint color, other text to
                // the selected color); the gray literal becomes the hint color.
                if (isPrimaryBtn) {
                    // Checked first, so white button text takes the on-surface color rather than
                    // the hint or selected color.
                    tv.setTextColor(ThemeUtils.getOnSurfaceColor(mode));
                } else if (color == 0xFFFFFFFF) {
                    tv.setTextColor(tv.isClickable()
                            ? ThemeUtils.getHintColor(mode)
                            : ThemeUtils.getSelectedColor(mode));
                } else if (color == 0xFFB0C8C0) {
                    tv.setTextColor(ThemeUtils.getHintColor(mode));
                }
                // EditText hints are recolored whatever the text color.
                if (v instanceof EditText) {
                    ((EditText) v).setHintTextColor(
                            ThemeUtils.getHintColor(mode));
                }
            }
            if (v instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) v;
                for (int i = 0; i < group.getChildCount(); i++) {
                    queue.add(group.getChildAt(i));
                }
            }
        }
    }

    /**
     * Any failure yields null, which never matches a view.
     */
    public static Drawable.ConstantState loadConstantState(Context ctx, int resId) {
        try {
            Drawable d = ctx.getDrawable(resId);
            return d == null ? null : d.getConstantState();
        } catch (Throwable t) {
            return null;
        }
    }

    private static boolean hasGradientBackdrop(RippleDrawable ripple) {
        for (int i = 0; i < ripple.getNumberOfLayers(); i++) {
            // The mask layer only bounds the ripple, so only a drawn gradient layer counts.
            if (ripple.getId(i) == android.R.id.mask) continue;
            if (ripple.getDrawable(i) instanceof GradientDrawable) return true;
        }
        return false;
    }
}
