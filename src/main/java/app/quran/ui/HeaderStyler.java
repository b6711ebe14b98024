/*
 * Themes the surah detail header from the current theme mode: it colors the root content and
 * system bars, the header panel and rule, the title texts and icon tints, and sets the header's
 * layout direction from the language setting. applyHeaderTheme drives the work, and the three
 * static helpers each look up a view and change it only when it is present and of the expected
 * type, so missing views are skipped. The header menu button is also made visible and wired to the
 * given action.
 */
package app.quran.ui;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import app.settings3.PrayerSettings;
import app.settings3.SystemBars;

public final class HeaderStyler {

   public static void applyHeaderTheme(final QuranSurahDetail activity, final QuranSurahDetail.HeaderMenuAction onHeaderMenuClick) {
      // Any exception stops theming partway and is swallowed, leaving the views already recolored
      // as they are.
      try {
         // One mode value feeds every ThemeUtils color below, so all parts of the header match.
         int mode = ThemeUtils.getThemeMode(activity);

         applyStatusBarColor(activity, mode);

         View header = activity.findViewById(R.id.layoutHeaderAllContent);
         if (header != null) {
            header.setBackgroundColor(ThemeUtils.getPanelColor(mode));
            int lang = PrayerSettings.languageType;
            // Language types 1, 8 and 9 give right-to-left; every other value gives left-to-right.
            if (lang == 1 || lang == 8 || lang == 9) {
               header.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            } else {
               header.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            }
         }

         View rule = activity.findViewById(R.id.vQuranHeaderRule);
         if (rule != null) {
            rule.setBackgroundColor(ThemeUtils.getCardColor(mode));
         }

         setTextColorById(activity, R.id.lblsuratname, ThemeUtils.getSelectedColor(mode));
         setTextColorById(activity, R.id.lblname, ThemeUtils.getSelectedColor(mode));
         setTextColorById(activity, R.id.lblsuratnameSmall, ThemeUtils.getSelectedColor(mode));

         setImageTintById(activity, R.id.imageView, ThemeUtils.getSelectedColor(mode));
         setImageTintById(activity, R.id.imageView214, ThemeUtils.getHintColor(mode));
         setImageTintById(activity, R.id.list_Swicth, ThemeUtils.getSelectedColor(mode));
         setImageTintById(activity, R.id.imgQuranInfo, ThemeUtils.getSelectedColor(mode));
         setImageTintById(activity, R.id.imgQuranMenu, ThemeUtils.getSelectedColor(mode));
         setImageTintById(activity, R.id.imgplayall, ThemeUtils.getAccentColor(mode));
         setImageTintById(activity, R.id.imageView40, ThemeUtils.getSelectedColor(mode));

         TextView lblSurahEnglish = (TextView) activity.findViewById(R.id.lblsuraename);
         if (lblSurahEnglish != null) {
            lblSurahEnglish.setTextColor(ThemeUtils.getHintColor(mode));
         }

         View menuButton = activity.findViewById(R.id.rlQuranMenu);
         if (menuButton != null) {
            menuButton.setVisibility(View.VISIBLE);
            // Each tap on the menu button runs onHeaderMenuClick through RunnableClickListener.
            menuButton.setOnClickListener(new RunnableClickListener(onHeaderMenuClick));
         }
      } catch (Exception ignored) {
      }
   }

   public static void applyStatusBarColor(Activity activity, int mode) {
      // Colors the first child of the content frame, or the frame itself when it is not a
      // ViewGroup or has no children; the system bars get the same panel color either way.
      View content = activity.findViewById(android.R.id.content);
      if (content != null) {
         View firstChild = content;
         if (content instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) content;
            if (group.getChildCount() > 0) {
               firstChild = group.getChildAt(0);
            }
         }
         firstChild.setBackgroundColor(ThemeUtils.getPanelColor(mode));
      }

      SystemBars.applySystemBarColor(activity, ThemeUtils.getPanelColor(mode));
   }

   public static void setTextColorById(Activity activity, int id, int color) {
      View view = activity.findViewById(id);
      // instanceof is false for null, so an id missing from the layout is a no-op.
      if (view instanceof TextView) {
         ((TextView) view).setTextColor(color);
      }
   }

   public static void setImageTintById(Activity activity, int id, int color) {
      View view = activity.findViewById(id);
      // SRC_IN replaces the icon's colors with the tint while keeping its alpha shape.
      if (view instanceof ImageView) {
         ((ImageView) view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
      }
   }
}
