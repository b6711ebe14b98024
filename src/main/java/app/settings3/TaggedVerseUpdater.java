/*
 * Brings the isTagged and tagID columns of tbl_quranText in line with tbl_taggedVerse, matching
 * rows by indexID compared as integers. Three updates run in order. The first untags verses that
 * are no longer listed. The second resets tag ids missing from tbl_tagDetails to the first listed
 * tagID. The third tags listed verses not yet marked. A null or closed database is skipped.
 */
package app.settings3;

import android.database.sqlite.SQLiteDatabase;

public final class TaggedVerseUpdater {

    public static void syncTaggedVerses(SQLiteDatabase database) {
        if (database == null || !database.isOpen()) {
            return;
        }
        database.execSQL("UPDATE tbl_quranText SET isTagged = '0', tagID = '' WHERE isTagged = '1'   AND NOT EXISTS (SELECT 1 FROM tbl_taggedVerse v WHERE CAST(v.indexID AS INTEGER) = CAST(tbl_quranText.indexID AS INTEGER))");
        database.execSQL("UPDATE tbl_quranText SET tagID =   (SELECT v.tagID FROM tbl_taggedVerse v WHERE CAST(v.indexID AS INTEGER) = CAST(tbl_quranText.indexID AS INTEGER) LIMIT 1) WHERE isTagged = '1'   AND CAST(tagID AS INTEGER) NOT IN (SELECT tagID FROM tbl_tagDetails)   AND EXISTS (SELECT 1 FROM tbl_taggedVerse v WHERE CAST(v.indexID AS INTEGER) = CAST(tbl_quranText.indexID AS INTEGER))");
        database.execSQL("UPDATE tbl_quranText SET isTagged = '1', tagID =   (SELECT v.tagID FROM tbl_taggedVerse v WHERE CAST(v.indexID AS INTEGER) = CAST(tbl_quranText.indexID AS INTEGER) LIMIT 1) WHERE (isTagged IS NULL OR isTagged <> '1')   AND EXISTS (SELECT 1 FROM tbl_taggedVerse v WHERE CAST(v.indexID AS INTEGER) = CAST(tbl_quranText.indexID AS INTEGER))");
    }
}
