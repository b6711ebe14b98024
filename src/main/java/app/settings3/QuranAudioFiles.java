/*
 * Corrects the downloaded flag of a sura in QuranDB's tbl_quranText. When the flag column for a
 * download key is not "1" on every aya, but every aya's mp3 exists and is non-empty under
 * appFolder/<reciter>/<sura>, the column is set to '1' for the whole sura. healAudioForSura picks
 * which key or keys to check from the QuranSettings mode. getReciterName maps a key to its folder
 * name, and padToThreeDigits builds the zero-padded folder and file names. Errors are logged,
 * never thrown.
 */
package app.settings3;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import app.settings.AppUtils;

public final class QuranAudioFiles {

    /**
     * Returns null for a null or unlisted key, and healSuraAudio then does nothing. Because only
     * listed keys pass, the key can also serve as a column name in the SQL.
     */
    public static String getReciterName(final String downloadKey) {
        if (downloadKey == null) return null;
        // Arabic-only → reciter "Arabic"
        if ("isArabicDownload".equals(downloadKey)) return "Arabic";
        // Translations.
        if ("isEnglishDownload".equals(downloadKey)) return "English";
        if ("isUrduDownload".equals(downloadKey)) return "Urdu";
        // Reciters.
        if ("isArabicGhamdiDownload".equals(downloadKey)) return "Ghamidi";
        if ("isArabicSudaisDownload".equals(downloadKey)) return "Sudais";
        if ("isArabicShuraymDownload".equals(downloadKey)) return "Shuraym";
        if ("isArabicHudhaifyDownload".equals(downloadKey)) return "Hudhaify";
        if ("isArabicHussaryDownload".equals(downloadKey)) return "Hussary";
        if ("isArabicMurattalDownload".equals(downloadKey)) return "AbdulBasitMurattal";
        if ("isArabicMijawwadDownload".equals(downloadKey)) return "AbdulBasitMujawwad";
        if ("isArabicMuaiqlyDownload".equals(downloadKey)) return "Muaiqly";
        if ("isArabicAjamyDownload".equals(downloadKey)) return "Ajamy";
        if ("isArabicShatriDownload".equals(downloadKey)) return "Shatri";
        if ("isArabicRifaiDownload".equals(downloadKey)) return "Rifai";
        if ("isArabicBasfarDownload".equals(downloadKey)) return "Basfar";
        if ("isArabicHusaryMujawwadDownload".equals(downloadKey)) return "HusaryMujawwad";
        if ("isArabicMinshawiDownload".equals(downloadKey)) return "Minshawi";
        if ("isArabicAyyoubDownload".equals(downloadKey)) return "Ayyoub";
        if ("isArabicJibreelDownload".equals(downloadKey)) return "Jibreel";
        return null;
    }

    /**
     * In Arabic+English or Arabic+Urdu mode, two flags are healed: the mode's own flag and the
     * translation's flag. Otherwise only QuranSettings.downloadFlagKey is healed.
     */
    public static void healAudioForSura(final String suraNum) {
        // Arabic+English → both
        if (Boolean.TRUE.equals(QuranSettings.isArabicEnglish)) {
            // Each healSuraAudio call opens, closes and catches errors on its own, so a failure on
            // the Arabic flag does not stop the English one.
            healSuraAudio(QuranSettings.getArabicDownloadFlag(), suraNum);
            healSuraAudio("isEnglishDownload", suraNum);
            return;
        }
        // Arabic+Urdu → both
        if (Boolean.TRUE.equals(QuranSettings.isArabicUrdu)) {
            healSuraAudio(QuranSettings.getUrduDownloadFlag(), suraNum);
            healSuraAudio("isUrduDownload", suraNum);
            return;
        }
        // Reciter / Arabic-only → one
        healSuraAudio(QuranSettings.downloadFlagKey, suraNum);
    }

    public static void healSuraAudio(final String downloadKey, final String suraNum) {
        final String reciterName = getReciterName(downloadKey);
        // The sura number is trimmed and padded, so " 2" becomes "002". A sura with more than
        // three characters or non-digits gives null.
        final String suraPadded = padToThreeDigits(suraNum == null ? null : suraNum.trim());
        if (reciterName == null || suraPadded == null) return; // unknown download key or invalid sura number
        // The query uses the unpadded number, so "002" is sent as "2".
        final String suraKey = String.valueOf(Integer.parseInt(suraPadded));
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = SQLiteDatabase.openDatabase(
                    "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                    null, SQLiteDatabase.OPEN_READWRITE);

            // Pull every aya of this sura plus the stored flag.
            // downloadKey is a known column name, checked by getReciterName.
            c = db.rawQuery("SELECT aya, " + downloadKey + " FROM tbl_quranText WHERE sura = ?",
                    new String[]{suraKey});
            final ArrayList<String> ayas = new ArrayList<>();
            boolean flagAllDone = true;
            while (c.moveToNext()) {
                // String.valueOf turns a null aya into "null", which padToThreeDigits rejects
                // later, so the flag is kept.
                ayas.add(String.valueOf(c.getString(0)).trim());
                // A null flag becomes "null", not "1", so the sura counts as not done.
                if (!"1".equals(String.valueOf(c.getString(1)).trim())) flagAllDone = false;
            }
            c.close();
            // c is cleared so that finally does not close the cursor a second time.
            c = null;

            // Flag already says done, or the sura has no rows - nothing to heal.
            if (flagAllDone || ayas.isEmpty()) return;

            // For example, key isArabicSudaisDownload with sura 2 gives the folder
            // appFolder/Sudais/002.
            final File suraDir = new File(new File(AppUtils.appFolder(), reciterName), suraPadded);
            for (String aya : ayas) {
                final String ayaPadded = padToThreeDigits(aya);
                // The file name joins the sura and aya numbers, so sura 2, aya 7 is "002007.mp3".
                final File f = ayaPadded == null ? null : new File(suraDir, suraPadded + ayaPadded + ".mp3");
                // One missing or empty file ends the pass with no update.
                if (f == null || !f.isFile() || f.length() == 0) {
                    return; // a real audio file is missing - keep the download
                }
            }
            // EVERY file exists - the stored flag was wrong. Heal it.
            db.execSQL("UPDATE tbl_quranText SET " + downloadKey + " = '1' WHERE sura = ?",
                    new Object[]{suraKey});
            ayas.size();
        } catch (Throwable t) {
            Log.w("QuranAudioFiles", "heal " + downloadKey + " " + suraNum, t);
        } finally {
            try { if (c != null) c.close(); } catch (Throwable ignore) {}
            try { if (db != null) db.close(); } catch (Throwable ignore) {}
        }
    }


    /**
     * Accepts one to three digit characters and left-pads them with zeros: "7" gives "007" and
     * "114" stays "114". Null, empty, "1000" or "7a" give null.
     */
    public static String padToThreeDigits(final String raw) {
        if (raw == null || raw.isEmpty() || raw.length() > 3) return null;
        for (int u = 0; u < raw.length(); u++) if (!Character.isDigit(raw.charAt(u))) return null;
        final StringBuilder p = new StringBuilder(raw);
        while (p.length() < 3) p.insert(0, '0');
        return p.toString();
    }
}
