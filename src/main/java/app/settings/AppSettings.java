/*
 * Holds app-wide display and playback settings in static fields, filled from the private
 * preference file "settingss_pref" by loadSettings. loadSettings must run before
 * loadPlayDuaCounter, since it is the only code here that assigns prefs. Text-size defaults are
 * picked by the device's smallest screen side in dp, but a value already stored under a key always
 * wins over that default.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

public final class AppSettings {
   public static boolean isDayMode = true;
   public static boolean isFavourite;
   public static boolean isRabbnaDua;
   /**
    * Null until loadSettings runs; prefsEditor is taken from it in the same call.
    */
   public static SharedPreferences prefs;
   public static SharedPreferences.Editor prefsEditor;
   public static SharedPreferences secondaryPrefs;
   public static SharedPreferences.Editor secondaryPrefsEditor;
   public static String duaNames;
   public static String tableName;
   public static int descriptionTextSize;
   public static int descriptionTextSize1;
   public static int descriptionTextSize2;
   public static int duasNo;
   public static int normalTextSize;
   public static int playDuaCounter;
   public static int rabbnaDuaPosition;
   public static int repeatNo;
   public static int textSize;
   public static int totalFavoriteDuas;
   public static int totalRabbnaDuas;
   public static int verseTextSize;
   public static int verseTextSizeArabic;

   /**
    * Reads the stored counter, 0 when none is saved; throws NullPointerException if loadSettings
    * has not yet assigned prefs.
    */
   public static void loadPlayDuaCounter() {
      playDuaCounter = prefs.getInt("playduacounter", 0);
   }

   public static void loadSettings(Context context) {
      prefs = context.getSharedPreferences("settingss_pref", Context.MODE_PRIVATE);
      prefsEditor = prefs.edit();
      rabbnaDuaPosition = prefs.getInt("rabbnaDuaPosition", 0);
      prefs.getInt("favouriteDuasPosition", 0);
      totalRabbnaDuas = prefs.getInt("totalRabbnaDuas", 0);
      totalFavoriteDuas = prefs.getInt("totalfavoriteDuas", 0);
      duaNames = prefs.getString("duaNames", "");
      tableName = prefs.getString("tableName", "tbl_data");
      // Pixels become dp by dividing by density: a 1080 x 1920 px screen at density 3.0 is 360 x
      // 640 dp, so its smallest side of 360 falls into the lowest tier below (textSize default
      // 20).
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      float density = metrics.density;
      float widthDp = (float)metrics.widthPixels / density;
      float heightDp = (float)metrics.heightPixels / density;
      // Default text sizes depend on the smallest screen side in dp
      if (Math.min(widthDp, heightDp) >= 720.0F) {
         textSize = prefs.getInt("textSize", 28);
         verseTextSize = prefs.getInt("versetextsize", 24);
         verseTextSizeArabic = prefs.getInt("versetextsizeArabic", 20);
         normalTextSize = prefs.getInt("normaltextsize", 28);
         prefs.getInt("allahNameDetailSize", 8);
      } else if (Math.min(widthDp, heightDp) >= 600.0F) {
         textSize = prefs.getInt("textSize", 24);
         verseTextSize = prefs.getInt("versetextsize", 16);
         verseTextSizeArabic = prefs.getInt("versetextsizeArabic", 14);
         normalTextSize = prefs.getInt("normaltextsize", 24);
         prefs.getInt("allahNameDetailSize", 8);
      } else {
         textSize = prefs.getInt("textSize", 20);
         verseTextSize = prefs.getInt("versetextsize", 10);
         verseTextSizeArabic = prefs.getInt("versetextsizeArabic", 14);
         normalTextSize = prefs.getInt("normaltextsize", 16);
         prefs.getInt("allahNameDetailSize", 8);
      }

      // The description sizes use the same three tiers; the 720 and 600 tiers share the defaults
      // 45, 35 and 35, while smaller screens get 35, 26 and 26.
      if (Math.min(widthDp, heightDp) >= 720.0F) {
         descriptionTextSize = prefs.getInt("descriptionTextSize", 45);
         descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 35);
         descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 35);
      } else if (Math.min(widthDp, heightDp) >= 600.0F) {
         descriptionTextSize = prefs.getInt("descriptionTextSize", 45);
         descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 35);
         descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 35);
      } else {
         descriptionTextSize = prefs.getInt("descriptionTextSize", 35);
         descriptionTextSize1 = prefs.getInt("descriptionTextSize1", 26);
         descriptionTextSize2 = prefs.getInt("descriptionTextSize2", 26);
      }

      // Without stored values, isRabbnaDua and isDayMode come out true and isFavourite false.
      isFavourite = prefs.getBoolean("isFavourite", false);
      isRabbnaDua = prefs.getBoolean("isRabbnaDua", true);
      duasNo = prefs.getInt("duasno", 0);
      repeatNo = prefs.getInt("repeatNo", 0);
      isDayMode = prefs.getBoolean("isdaymode", true);
   }
}
