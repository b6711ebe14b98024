/*
 * Groups color resource IDs into palettes and applies them to views. Each ThemePalette holds
 * R.color IDs rather than ARGB values. Its apply methods resolve an ID through the given Context's
 * Resources at call time and set it as a layout background, an image color filter or a text color.
 * Twelve static palettes are built when the class loads. The background and tint methods pick
 * selectedColor only for the WHITE_PINK_THEME instance itself and normalColor for every other
 * palette.
 */
package app.settings;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

/**
 * Manages theme color constants and provides utility methods for applying themes.
 */
public final class ThemeColors {

    /**
     * Holds a complete set of theme colors.
     */
    public static final class ThemePalette {
        /**
         * No method in this class reads this field, highlightColor, dividerColor or extraColor.
         */
        public final int accentColor;
        public final int highlightColor;
        public final int primaryTextColor;
        public final int secondaryTextColor;
        public final int dividerColor;
        /**
         * Resolved for the background and tint only when the palette is WHITE_PINK_THEME, where it
         * is R.color.white.
         */
        public final int selectedColor;
        /**
         * Background and tint color for every palette other than WHITE_PINK_THEME; for example,
         * R.color.black for BLACK_THEME.
         */
        public final int normalColor;
        public final int tertiaryTextColor;
        /**
         * The only non-final field. It stays at the int default 0 when the eight-argument
         * constructor is used, as for BLACK_THEME, BLUE_THEME, WHITE_THEME and GREEN_THEME.
         */
        public int extraColor;

        /**
         * Arguments are stored in field declaration order, so the sixth argument of each constant
         * is its selectedColor and the seventh its normalColor; extraColor is left unset.
         */
        public ThemePalette(int accentColor, int highlightColor, int primaryTextColor,
                     int secondaryTextColor, int dividerColor, int selectedColor,
                     int normalColor, int tertiaryTextColor) {
            this.accentColor = accentColor;
            this.highlightColor = highlightColor;
            this.primaryTextColor = primaryTextColor;
            this.secondaryTextColor = secondaryTextColor;
            this.dividerColor = dividerColor;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            this.tertiaryTextColor = tertiaryTextColor;
        }

        /**
         * Same as the eight-argument form, plus extraColor as the ninth value. BLUE_BORDERED_THEME
         * and BLUE_BORDERED_ALT_THEME pass identical values, as do GREEN_WHITE_TEXT_THEME and
         * GREEN_BORDERED_THEME, yet each is a distinct object.
         */
        public ThemePalette(int accentColor, int highlightColor, int primaryTextColor,
                     int secondaryTextColor, int dividerColor, int selectedColor,
                     int normalColor, int tertiaryTextColor, int extraColor) {
            this.accentColor = accentColor;
            this.highlightColor = highlightColor;
            this.primaryTextColor = primaryTextColor;
            this.secondaryTextColor = secondaryTextColor;
            this.dividerColor = dividerColor;
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
            this.tertiaryTextColor = tertiaryTextColor;
            this.extraColor = extraColor;
        }

        /**
         * ThemePalette does not override equals, so the check is reference identity. A new palette
         * built with WHITE_PINK_THEME's exact values still takes the normalColor branch.
         */
        public final void applyLayoutBackground(Context context, RelativeLayout layout) {
            if (this.equals(WHITE_PINK_THEME)) {
                layout.setBackgroundColor(context.getResources().getColor(selectedColor));
            } else {
                layout.setBackgroundColor(context.getResources().getColor(normalColor));
            }
        }

        /**
         * Uses the same identity test and color choice as applyLayoutBackground but sets a color
         * filter on the image: R.color.white for WHITE_PINK_THEME and R.color.dark_green_color for
         * GREEN_THEME.
         */
        public final void applyImageTint(ImageView view, Context context) {
            if (this.equals(WHITE_PINK_THEME)) {
                view.setColorFilter(context.getResources().getColor(selectedColor));
            } else {
                view.setColorFilter(context.getResources().getColor(normalColor));
            }
        }

        public final void applyPrimaryTextColor(TextView view, Context context) {
            view.setTextColor(context.getResources().getColor(secondaryTextColor));
        }

        public final void applySecondaryTextColor(TextView view, Context context) {
            view.setTextColor(context.getResources().getColor(primaryTextColor));
        }

        /**
         * Each call looks up the resource again, so a Context with different resource qualifiers
         * can give a different color for the same palette.
         */
        public final void applyTertiaryTextColor(TextView view, Context context) {
            view.setTextColor(context.getResources().getColor(tertiaryTextColor));
        }
    }

    // Theme 1: Black
    public static final ThemePalette BLACK_THEME = new ThemePalette(
            R.color.black, R.color.colorYellow, R.color.dark_orange,
            R.color.white, R.color.colorGray,
            R.color.theme1ColumnColor, R.color.black, R.color.theme1ColumnTextColor);

    // Theme 2: Blue
    public static final ThemePalette BLUE_THEME = new ThemePalette(
            R.color.dark_blue, R.color.colorYellow, R.color.blue_light,
            R.color.white, R.color.blue_light,
            R.color.theme2ColumnColor, R.color.dark_blue, R.color.white);

    // Theme 3: White
    public static final ThemePalette WHITE_THEME = new ThemePalette(
            R.color.white, R.color.dark_pink, R.color.dark_orange,
            R.color.black, R.color.colorGray,
            R.color.colorLightYellow, R.color.white, R.color.black);

    // Theme 4: Green
    public static final ThemePalette GREEN_THEME = new ThemePalette(
            R.color.dark_green_color, R.color.colorYellow, R.color.white,
            R.color.light_green, R.color.green_column,
            R.color.theme4ColumnColor, R.color.dark_green_color, R.color.white);

    // Theme 1 with border
    public static final ThemePalette BLACK_BORDERED_THEME = new ThemePalette(
            R.color.black, R.color.colorYellow, R.color.colorYellow,
            R.color.white, R.color.colorGray,
            R.color.theme1ColumnColor, R.color.black, R.color.theme1ColumnTextColor, R.color.white);

    // Theme 2 with border
    public static final ThemePalette BLUE_BORDERED_THEME = new ThemePalette(
            R.color.dark_blue, R.color.colorYellow, R.color.blue_light,
            R.color.white, R.color.blue_light,
            R.color.theme2ColumnColor, R.color.dark_blue, R.color.white, R.color.border_theme2_color);

    // Theme 3 with border
    public static final ThemePalette WHITE_BORDERED_THEME = new ThemePalette(
            R.color.white, R.color.dark_pink, R.color.dark_orange,
            R.color.black, R.color.colorGray,
            R.color.colorLightYellow, R.color.white, R.color.black, R.color.dark_orange);

    // Theme 4 with white text
    public static final ThemePalette GREEN_WHITE_TEXT_THEME = new ThemePalette(
            R.color.dark_green_color, R.color.colorYellow, R.color.white,
            R.color.light_green, R.color.green_column,
            R.color.theme4ColumnColor, R.color.dark_green_color, R.color.white, R.color.white);

    // Chocolate theme
    public static final ThemePalette CHOCOLATE_THEME = new ThemePalette(
            R.color.blackesh, R.color.colorYellow, R.color.dark_orange,
            R.color.white, R.color.dark_orange,
            R.color.choclete, R.color.black, R.color.theme1ColumnTextColor, R.color.white);

    // Theme 2 alternative border
    public static final ThemePalette BLUE_BORDERED_ALT_THEME = new ThemePalette(
            R.color.dark_blue, R.color.colorYellow, R.color.blue_light,
            R.color.white, R.color.blue_light,
            R.color.theme2ColumnColor, R.color.dark_blue, R.color.white, R.color.border_theme2_color);

    // White pink theme
    public static final ThemePalette WHITE_PINK_THEME = new ThemePalette(
            R.color.white, R.color.dark_pink, R.color.dark_orange,
            R.color.black, R.color.dark_orange,
            R.color.white, R.color.light_pink, R.color.black, R.color.dark_orange);

    // Green bordered theme
    public static final ThemePalette GREEN_BORDERED_THEME = new ThemePalette(
            R.color.dark_green_color, R.color.colorYellow, R.color.white,
            R.color.light_green, R.color.green_column,
            R.color.theme4ColumnColor, R.color.dark_green_color, R.color.white, R.color.white);
}
