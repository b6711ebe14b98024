/*
 * Static holder for the "IslamicProLansalor" preferences. getInstance must be called first,
 * because it sets prefs and editor, and every other method would otherwise fail on null. load
 * copies stored values into the static fields. Numbers are stored as strings and parsed back
 * through getIntPref. The setters commit at once.
 */
package app.settings3;

import android.content.Context;
import android.content.SharedPreferences;

import app.tasbih.TasbihEntry;

public final class LansalorPrefs {
    public static LansalorPrefs instance = null;
    public static SharedPreferences prefs = null;
    public static SharedPreferences.Editor editor = null;

    public static Boolean copyLansalorDb = false;
    public static int volumeMode = 1;

    public static String tasbihId = "";
    public static String selectedTasbihId = "";

    public static int selectCounter = 0;
    public static Boolean arabicText = false;
    public static Boolean arabicDefaultSeeded = false;


    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static LansalorPrefs getInstance(Context context){
        if(instance == null){
            prefs = context.getSharedPreferences("IslamicProLansalor", Context.MODE_PRIVATE);
            editor = prefs.edit();

            LansalorPrefs created = new LansalorPrefs();
            new TasbihEntry();
            instance = created;
        }
        return instance;
    }

    public static void load(){
        copyLansalorDb = prefs.getBoolean("isCopyLansalorDB", false);
        volumeMode = getIntPref(1, "volumemode");
        tasbihId = prefs.getString("tasbihid", "1");
        // Starts equal to the stored tasbih id.
        selectedTasbihId = "" + tasbihId;
        selectCounter = getIntPref(29 , "selectCounter");
        // Values outside 1..9999 are reset to 29 and written back; for example, a stored "0"
        // becomes 29.
        if(selectCounter < 1 || selectCounter > 9999){
            selectCounter = 29;
            setString("selectCounter", selectCounter+"");
        }
        arabicText = prefs.getBoolean("isArbicText", false);
        arabicDefaultSeeded = prefs.getBoolean("arabicDefaultSeeded", false);
    }

    /**
     * Parses the trimmed stored string. A non-numeric value, or a key stored as another type
     * (getString throws ClassCastException), returns the default.
     */
    public static int getIntPref(int defaultValue, String key){
        try{
            String value = prefs.getString(key, "" + defaultValue).trim();
            return Integer.parseInt(value);
        }catch(Exception e){
            return defaultValue;
        }
    }

    public static void setArabicText(Boolean arabicText){
        editor.putBoolean("isArbicText", arabicText);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public static void setString(String key, String value){
        editor.putString(key, value);
        editor.commit();
    }
}
