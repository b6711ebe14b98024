/*
 * Palettes are built once as static objects holding resource ids only; colors are resolved through
 * the context's Resources each time an apply helper runs. Two constructors exist, eight ids or
 * eight plus a border, and applyBackground and applyTint pick columnColor for theme6 and iconColor
 * for every other palette. Several palettes repeat another's ids, and theme1Bordered differs from
 * theme1 in its highlight, colorYellow instead of dark_orange, besides the border.
 */
package app.settings3;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import base.BaseActivity;

/**
 * Named UI theme palettes, given as color resource ids. The apply* helpers color a view from the
 * palette.
 */
public final class ThemePresets {

    /**
     * Immutable apart from borderColor; every id is an R.color resource passed through getColor
     * when applied.
     */
    public static final class ThemeColors {
        public final int textColor;
        public final int accentColor;
        public final int highlightColor;
        public final int backgroundColor;
        public final int dividerColor;
        public final int columnColor;
        public final int iconColor;
        public final int columnTextColor;
        /**
         * The one non-final field; palettes made with eight ids leave it 0, which is never a valid
         * resource id.
         */
        public int borderColor;

        public ThemeColors(
                int textColor,
                int accentColor,
                int highlightColor,
                int backgroundColor,
                int dividerColor,
                int columnColor,
                int iconColor,
                int columnTextColor) {
            this.textColor = textColor;
            this.accentColor = accentColor;
            this.highlightColor = highlightColor;
            this.backgroundColor = backgroundColor;
            this.dividerColor = dividerColor;
            this.columnColor = columnColor;
            this.iconColor = iconColor;
            this.columnTextColor = columnTextColor;
        }

        public final void applyBackground(View view, BaseActivity context) {
            // ThemeColors keeps Object's equals, so this is an identity test: only the theme6
            // object itself takes the columnColor branch, and a palette with the same ids would
            // still use iconColor.
            if (this.equals(theme6))
                view.setBackgroundColor(
                        context.getResources().getColor(this.columnColor));
            else view.setBackgroundColor(context.getResources().getColor(this.iconColor));
        }

        /**
         * Same choice as applyBackground, applied as a color filter on the image.
         */
        public final void applyTint(ImageView view, BaseActivity context) {
            if (this.equals(theme6))
                view.setColorFilter(
                        context.getResources().getColor(this.columnColor));
            else
                view.setColorFilter(context.getResources().getColor(this.iconColor));
        }

        /**
         * No theme6 case here; every palette uses its columnTextColor.
         */
        public final void applyTextColor(TextView view, Context context) {
            view.setTextColor(
                    context.getResources().getColor(this.columnTextColor));
        }

        /**
         * Delegates to the eight-id constructor, then assigns the border, the last field set.
         */
        public ThemeColors(
                int textColor,
                int accentColor,
                int highlightColor,
                int backgroundColor,
                int dividerColor,
                int columnColor,
                int iconColor,
                int columnTextColor,
                int borderColor) {
            this(
                    textColor,
                    accentColor,
                    highlightColor,
                    backgroundColor,
                    dividerColor,
                    columnColor,
                    iconColor,
                    columnTextColor);
            this.borderColor = borderColor;
        }
    }

    // --- Palettes without a border color ---
    public static final ThemeColors theme1 =
            new ThemeColors(
                    R.color.black,
                    R.color.colorYellow,
                    R.color.dark_orange,
                    R.color.white,
                    R.color.colorGray,
                    R.color.theme1ColumnColor,
                    R.color.black,
                    R.color.theme1ColumnTextColor);
    /**
     * Text and icons share dark_blue, highlight and divider share blue_light, and column text is
     * plain white.
     */
    public static final ThemeColors theme2 =
            new ThemeColors(
                    R.color.dark_blue,
                    R.color.colorYellow,
                    R.color.blue_light,
                    R.color.white,
                    R.color.blue_light,
                    R.color.theme2ColumnColor,
                    R.color.dark_blue,
                    R.color.white);
    /**
     * White text and icons on a black background id with colorLightYellow columns, so
     * applyBackground fills with white, its iconColor.
     */
    public static final ThemeColors theme3 =
            new ThemeColors(
                    R.color.white,
                    R.color.dark_pink,
                    R.color.dark_orange,
                    R.color.black,
                    R.color.colorGray,
                    R.color.colorLightYellow,
                    R.color.white,
                    R.color.black);
    /**
     * Icons reuse the dark green text id, so applyBackground and applyTint both give
     * dark_green_color; highlight is white.
     */
    public static final ThemeColors theme4 =
            new ThemeColors(
                    R.color.dark_green_color,
                    R.color.colorYellow,
                    R.color.white,
                    R.color.light_green,
                    R.color.green_column,
                    R.color.theme4ColumnColor,
                    R.color.dark_green_color,
                    R.color.white);

    // Palettes that also set a border color.
    public static final ThemeColors theme1Bordered =
            new ThemeColors(
                    R.color.black,
                    R.color.colorYellow,
                    R.color.colorYellow,
                    R.color.white,
                    R.color.colorGray,
                    R.color.theme1ColumnColor,
                    R.color.black,
                    R.color.theme1ColumnTextColor,
                    R.color.white);
    /**
     * Same eight ids as theme2, plus border_theme2_color as border.
     */
    public static final ThemeColors theme2Bordered =
            new ThemeColors(
                    R.color.dark_blue,
                    R.color.colorYellow,
                    R.color.blue_light,
                    R.color.white,
                    R.color.blue_light,
                    R.color.theme2ColumnColor,
                    R.color.dark_blue,
                    R.color.white,
                    R.color.border_theme2_color);
    /**
     * Same eight ids as theme3; the border reuses dark_orange, the same id as its highlight.
     */
    public static final ThemeColors theme3Bordered =
            new ThemeColors(
                    R.color.white,
                    R.color.dark_pink,
                    R.color.dark_orange,
                    R.color.black,
                    R.color.colorGray,
                    R.color.colorLightYellow,
                    R.color.white,
                    R.color.black,
                    R.color.dark_orange);
    /**
     * Same eight ids as theme4 with a white border, matching its highlight.
     */
    public static final ThemeColors theme4Bordered =
            new ThemeColors(
                    R.color.dark_green_color,
                    R.color.colorYellow,
                    R.color.white,
                    R.color.light_green,
                    R.color.green_column,
                    R.color.theme4ColumnColor,
                    R.color.dark_green_color,
                    R.color.white,
                    R.color.white);

    /**
     * A palette of its own: blackesh text, choclete columns and black icons, so applyBackground
     * paints black although the text id differs; it shares theme1's column text id.
     */
    public static final ThemeColors theme5 =
            new ThemeColors(
                    R.color.blackesh,
                    R.color.colorYellow,
                    R.color.dark_orange,
                    R.color.white,
                    R.color.dark_orange,
                    R.color.choclete,
                    R.color.black,
                    R.color.theme1ColumnTextColor,
                    R.color.white);
    /**
     * Holds the same nine ids as theme2Bordered but is a separate object, so equals tells the two
     * apart.
     */
    public static final ThemeColors theme5Bordered =
            new ThemeColors(
                    R.color.dark_blue,
                    R.color.colorYellow,
                    R.color.blue_light,
                    R.color.white,
                    R.color.blue_light,
                    R.color.theme2ColumnColor,
                    R.color.dark_blue,
                    R.color.white,
                    R.color.border_theme2_color);
    /**
     * The palette the apply helpers single out: they use its white columnColor instead of its
     * light_pink iconColor. Divider and border both point at dark_orange.
     */
    public static final ThemeColors theme6 =
            new ThemeColors(
                    R.color.white,
                    R.color.dark_pink,
                    R.color.dark_orange,
                    R.color.black,
                    R.color.dark_orange,
                    R.color.white,
                    R.color.light_pink,
                    R.color.black,
                    R.color.dark_orange);
    /**
     * Same nine ids as theme4Bordered, as a separate instance that equals does not match to it.
     */
    public static final ThemeColors theme4Alt =
            new ThemeColors(
                    R.color.dark_green_color,
                    R.color.colorYellow,
                    R.color.white,
                    R.color.light_green,
                    R.color.green_column,
                    R.color.theme4ColumnColor,
                    R.color.dark_green_color,
                    R.color.white,
                    R.color.white);
}
