/*
 * Stores box content for four box types in a SQLite file under the app's databases directory.
 * copyDatabaseFromAssets puts a packaged copy of that file in place, and the other methods read
 * and update it. The type codes "2", "3", "5" and "60" each pick one of four tables, and every
 * method that takes a code maps it before building its SQL. Every query method shares the static
 * database handle: it reopens the handle by path when it is null or closed, and closes it before
 * returning, so no connection outlives a call. insertApiBox and insertItem both check apibox, so
 * recording an id there first makes insertItem skip that id.
 */
package app.homebox;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import model.NotificationItem;

import app.settings.AppSettings2;
import app.settings.ReminderSettings;

public final class BoxDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Shared by every instance and by the static methods; a method that finds it null or closed
     * reopens the file, and each query method closes it before returning, so callers must not keep
     * it across calls.
     */
    public static SQLiteDatabase database;
    /**
     * Holds the cursor of the latest query made through this instance; each instance method
     * replaces it and closes it before returning.
     */
    public Cursor cursor;
    public final Context context;
    public final ReminderSettings prefs;

    public BoxDatabaseHelper(Context context) {
        // A null factory means the default cursor class; the helper is registered as boxes.sqlite
        // at version 1, though the methods below open the file by its full path rather than
        // through the helper.
        super(context, "boxes.sqlite", (SQLiteDatabase.CursorFactory) null, 1);
        this.context = context;
        this.prefs = ReminderSettings.getInstance(context);
        new File("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite");
    }

    /**
     * No tables are created here; the methods expect tbl_Message, tbl_donation, tbl_DidYouKnow,
     * tbl_Youtube and apibox to exist in the file already.
     */
    @Override
    public final void onCreate(SQLiteDatabase db) {
    }

    /**
     * Because this body is empty, raising the version number passed to the constructor alters no
     * table.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Replaces the database file with the packaged asset of the same name, so stored favorites,
     * read flags and counters are lost. Call it before any query method, because those open the
     * file without creating it. A failure while reading or writing propagates as IOException.
     */
    public final void copyDatabaseFromAssets() throws IOException {
        InputStream dbFromAssets = this.context.getAssets().open("boxes.sqlite");
        this.prefs.getClass();
        // The version marker goes to ReminderSettings before any byte is copied, so it is set even
        // when the copy below throws.
        ReminderSettings.putString("QuoteDBVersion", "101");
        ReminderSettings.GetSetting();
        File databaseDirectory = new File("/data/data/com.SydaTro.IslamicCalFree/databases/");
        // mkdir creates only the last directory level; if the directory still does not exist, the
        // FileOutputStream below throws FileNotFoundException, which is an IOException.
        if (!databaseDirectory.exists()) {
            databaseDirectory.mkdir();
        }
        // Opening this stream truncates any existing boxes.sqlite, so the old contents are gone
        // even if the copy stops partway.
        OutputStream dbOut = new FileOutputStream("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite");
        // The copy runs in chunks of up to 1024 bytes: a 2500-byte asset could be read as 1024,
        // 1024 and 452 bytes, after which read returns -1 and the else branch flushes and closes
        // both streams.
        byte[] buffer = new byte[1024];
        while (true) {
            int length = dbFromAssets.read(buffer);
            if (length > 0) {
                dbOut.write(buffer, 0, length);
            } else {
                dbOut.flush();
                dbOut.close();
                dbFromAssets.close();
                return;
            }
        }
    }

    /**
     * Deletes every row of the table chosen by boxType and leaves the table itself in place.
     */
    public static void clearType(String boxType) {
        String tableName = "";
        // Box type codes map to their tables
        switch (boxType.hashCode()) {
            // The switch first matches the string's hash and then confirms it with equals. A
            // one-character string hashes to its char code, so "2" gives 50, "3" gives 51 and "5"
            // gives 53.
            case 50:
                if (boxType.equals("2")) {
                    tableName = "tbl_Message";
                    break;
                }
                break;
            case 51:
                if (boxType.equals("3")) {
                    tableName = "tbl_donation";
                    break;
                }
                break;
            case 53:
                if (boxType.equals("5")) {
                    tableName = "tbl_DidYouKnow";
                    break;
                }
                break;
            // "60" hashes to '6' * 31 + '0' = 54 * 31 + 48 = 1722.
            case 1722:
                if (boxType.equals("60")) {
                    tableName = "tbl_Youtube";
                    break;
                }
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            // Flag 0 is OPEN_READWRITE: the file opens for writing and is not created if it is
            // absent.
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "delete from " + tableName + "";
        database.execSQL(str);
        database.close();
    }

    /**
     * Sets isfav to '0' on every row of the chosen table, so no item of that type remains a
     * favorite.
     */
    public static void clearFavorites(String boxType) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        // An unknown box type leaves tableName empty, and this check then skips both opening the
        // database and the update.
        if (tableName.length() != 0) {
            if (database == null || !database.isOpen()) {
                database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
            }
            String str = "UPDATE " + tableName + " SET isfav= '0'";
            database.execSQL(str);
            database.close();
        }
    }

    /**
     * Adds a row to tbl_DidYouKnow only when the id is not yet in apibox. isread, isfav,
     * totalview, totallinkclick, isclick and isclosed all start at '0', and date is set to today
     * in yyyy-MM-dd form. The table has no column for video.
     */
    public final void insertItem(String id, String title, String hbType, String typeid, String version, String subtitle, String description, String arabictitle, String arabicsubtitle, String arabicdesc, String malaytitle, String malaysubtitle, String malaydesc, String inditonesiatitle, String inditonesiasubtitle, String inditonesiadesc, String image, String link, String expDate, String video, String typeId) {
        // Formatted in the default time zone; getItems compares stored dates against this same
        // pattern to detect today's rows.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        AppSettings2.getInstance(this.context).getClass();
        AppSettings2.loadSettings();
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        // Nothing here writes to apibox, so pairing this method with insertApiBox for the same id
        // is what turns later calls into no-ops.
        this.cursor = database.rawQuery("select id from apibox where id=?", new String[]{String.valueOf(id)});
        if (this.cursor.getCount() == 0) {
            // Bound values follow the placeholders in order: the nineteen arguments from id to
            // expDate, then todayDate for date, then typeId for subtypeid. hbType fills the type
            // column, and typeid (lower-case d) fills the typeid column.
            database.execSQL("INSERT INTO tbl_DidYouKnow(id, title, type, typeid, version, subtitle, description, arabictitle, arabicsubtitle, arabicdesc, malaytitle, malaysubtitle, malaydesc, indotitle, indosubtitle, indodesc, appimg, link, expirydate, isread, isfav, date, totalview, totallinkclick, isclick,isclosed,subtypeid) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,'0','0',?,'0','0','0','0',?)", new Object[]{id, title, hbType, typeid, version, subtitle, description, arabictitle, arabicsubtitle, arabicdesc, malaytitle, malaysubtitle, malaydesc, inditonesiatitle, inditonesiasubtitle, inditonesiadesc, image, link, expDate, todayDate, typeId});
        }
        this.cursor.close();
        database.close();
    }

    /**
     * Overwrites totalview and totallinkclick for one row with the given values instead of adding
     * to them.
     */
    public static void updateStats(String hbType, String id, String totalLinkClick, String totalView) {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String tableName = "";
        switch (hbType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "UPDATE " + tableName + " SET totalview= ?,totallinkclick= ? where id = ?";
        // The arguments bind in a different order from the method's parameters: updateStats("5",
        // "a1", "3", "10") sets totalview to 10 and totallinkclick to 3 on row a1 of
        // tbl_DidYouKnow.
        database.execSQL(str, new Object[]{totalView, totalLinkClick, id});
        database.close();
    }

    /**
     * tableName holds a box type code, not a table name, and onlyfav limits the rows to isfav=1.
     * Rows come back newest date first, and a table with no matching rows yields an empty list.
     */
    public final ArrayList<NotificationItem> getItems(String tableName, boolean onlyfav) {
        String tblMessage = "";
        switch (tableName) {
            case "2":
                tblMessage = "tbl_Message";
                break;
            case "3":
                tblMessage = "tbl_donation";
                break;
            case "5":
                tblMessage = "tbl_DidYouKnow";
                break;
            case "60":
                tblMessage = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        ArrayList<NotificationItem> itemsList = new ArrayList<>();
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        // For rows written by insertItem the date is yyyy-MM-dd text, whose string order matches
        // calendar order, so this sort puts newer rows first.
        String query = "SELECT * from " + tblMessage + "  ORDER BY date DESC";
        if (onlyfav) {
            query = "SELECT * from " + tblMessage + " where isfav=1 ORDER BY date DESC";
        }
        this.cursor = database.rawQuery(query, null);
        AppSettings2.getInstance(this.context).getClass();
        AppSettings2.loadSettings();
        // Checking the count first ensures moveToFirst lands on a row before the do-while reads
        // it.
        if (this.cursor != null && this.cursor.getCount() > 0) {
            this.cursor.moveToFirst();
            do {
                NotificationItem itemsObject = new NotificationItem();
                itemsObject.id = this.cursor.getString(this.cursor.getColumnIndex("id"));
                // The English title fills both title and firstTitle; each of the other three
                // languages below likewise fills two title fields.
                itemsObject.title = itemsObject.firstTitle = this.cursor.getString(this.cursor.getColumnIndex("title"));
                // The type and version are read and not kept; the type id is what the item opens.
                this.cursor.getString(this.cursor.getColumnIndex("type"));
                itemsObject.actionType = this.cursor.getString(this.cursor.getColumnIndex("typeid"));
                this.cursor.getString(this.cursor.getColumnIndex("version"));
                itemsObject.subTitle = this.cursor.getString(this.cursor.getColumnIndex("subtitle"));
                itemsObject.firstDetail = this.cursor.getString(this.cursor.getColumnIndex("description"));
                itemsObject.titleLanguage1 = itemsObject.secondTitle = this.cursor.getString(this.cursor.getColumnIndex("arabictitle"));
                itemsObject.subTitleLanguage1 = this.cursor.getString(this.cursor.getColumnIndex("arabicsubtitle"));
                itemsObject.secondDetail = this.cursor.getString(this.cursor.getColumnIndex("arabicdesc"));
                itemsObject.titleLanguage2 = itemsObject.thirdTitle = this.cursor.getString(this.cursor.getColumnIndex("malaytitle"));
                itemsObject.subTitleLanguage2 = this.cursor.getString(this.cursor.getColumnIndex("malaysubtitle"));
                itemsObject.thirdDetail = this.cursor.getString(this.cursor.getColumnIndex("malaydesc"));
                itemsObject.titleLanguage3 = itemsObject.fourthTitle = this.cursor.getString(this.cursor.getColumnIndex("indotitle"));
                itemsObject.subTitleLanguage3 = this.cursor.getString(this.cursor.getColumnIndex("indosubtitle"));
                itemsObject.fourthDetail = this.cursor.getString(this.cursor.getColumnIndex("indodesc"));
                itemsObject.imageUrl = this.cursor.getString(this.cursor.getColumnIndex("appimg"));
                itemsObject.linkUrl = this.cursor.getString(this.cursor.getColumnIndex("link"));
                this.cursor.getString(this.cursor.getColumnIndex("expirydate"));
                itemsObject.readStatus = this.cursor.getString(this.cursor.getColumnIndex("isread"));
                itemsObject.favoriteStatus = this.cursor.getString(this.cursor.getColumnIndex("isfav"));
                try {
                    String loadedDate = this.cursor.getString(this.cursor.getColumnIndex("date"));
                    // A row dated today shows the localized "today" string; with no context, the
                    // raw yyyy-MM-dd text is kept.
                    if (loadedDate.equals(todayDate)) {
                        if (this.context != null) {
                            loadedDate = this.context.getString(R.string.today);
                        }
                    } else {
                        // Any other date is rewritten from yyyy-MM-dd to dd-MMM-yyyy, with the
                        // month abbreviated in the default locale. Text that does not parse lands
                        // in the catch and is shown unchanged.
                        loadedDate = new SimpleDateFormat("dd-MMM-yyyy").format(new SimpleDateFormat("yyyy-MM-dd").parse(this.cursor.getString(this.cursor.getColumnIndex("date"))));
                    }
                    itemsObject.date = loadedDate;
                } catch (ParseException e) {
                    itemsObject.date = this.cursor.getString(this.cursor.getColumnIndex("date"));
                    e.printStackTrace();
                }
                itemsObject.viewCount = this.cursor.getString(this.cursor.getColumnIndex("totalview"));
                // These columns are read but nothing is kept, so the item carries no link-click
                // total, click flag, closed flag or subtype id.
                this.cursor.getString(this.cursor.getColumnIndex("totallinkclick"));
                this.cursor.getString(this.cursor.getColumnIndex("isclick"));
                this.cursor.getString(this.cursor.getColumnIndex("isclosed"));
                this.cursor.getString(this.cursor.getColumnIndex("subtypeid"));
                itemsList.add(itemsObject);
            } while (this.cursor.moveToNext());
        }
        this.cursor.close();
        database.close();
        return itemsList;
    }

    /**
     * Clears the favorite flag of one row; an id that matches no row leaves the table unchanged.
     */
    public static void unfavorite(String boxType, String boxId) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "UPDATE " + tableName + " SET isfav= '0' where id = ?";
        database.execSQL(str, new Object[]{boxId});
        database.close();
    }

    /**
     * isFav is written exactly as passed; getItems with onlyfav later selects the rows where
     * isfav=1.
     */
    public static void setFavorite(String boxType, String boxId, String isFav) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "UPDATE " + tableName + " SET isfav = ? where id= ?";
        database.execSQL(str, new Object[]{isFav, boxId});
        database.close();
    }

    /**
     * Removes one row by id from the chosen table; an unmatched id deletes nothing.
     */
    public static void deleteItem(String boxType, String boxId) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "delete from " + tableName + " where id = ?";
        database.execSQL(str, new Object[]{boxId});
        database.close();
    }

    /**
     * Each call sets isClick to 1 and adds one to totallinkclick, so three taps raise the total by
     * three. SQLite column names ignore case, so isClick is the same column that getItems reads as
     * isclick.
     */
    public static void markClicked(String boxType, String boxId) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "update " + tableName + " set isClick=1 ,totallinkclick = totallinkclick+1 where id=?";
        database.execSQL(str, new Object[]{boxId});
        database.close();
    }

    /**
     * Each call marks the row read and adds one to totalview, so repeat opens keep counting views
     * while isread stays '1'. After the first call the row no longer counts in countUnread.
     */
    public static void markRead(String boxType, String boxId) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String str = "UPDATE " + tableName + " SET isread = '1' ,totalview=totalview+1 where id = ?";
        database.execSQL(str, new Object[]{boxId});
        database.close();
    }

    /**
     * Returns the number of rows whose isread is 0 as text, for example "3" for three unread rows,
     * or "0" when there are none or the cursor is null.
     */
    public final String countUnread(String boxType) {
        String tableName = "";
        switch (boxType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String query = "SELECT id from " + tableName + " where isread = 0";
        Cursor rawQuery = database.rawQuery(query, null);
        this.cursor = rawQuery;
        if (rawQuery != null && this.cursor.getCount() > 0) {
            int count = this.cursor.getCount();
            this.cursor.close();
            database.close();
            return "" + count;
        }
        if (rawQuery != null) {
            rawQuery.close();
        }
        database.close();
        return "0";
    }

    /**
     * Collects the ids of tbl_DidYouKnow rows whose isclosed is 1, whatever their type, in the
     * order the query returns them; with no such rows the list is empty.
     */
    public final ArrayList<String> getClosedIds() {
        ArrayList<String> closedIds = new ArrayList<>();
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        this.cursor = database.rawQuery("select id from tbl_DidYouKnow where isclosed=1", null);
        if (this.cursor.getCount() != 0) {
            this.cursor.moveToFirst();
            do {
                closedIds.add(this.cursor.getString(this.cursor.getColumnIndex("id")));
            } while (this.cursor.moveToNext());
            this.cursor.close();
            database.close();
        }
        this.cursor.close();
        database.close();
        return closedIds;
    }

    /**
     * Returns true only when a row with this id exists in the chosen table and its isclosed is 0;
     * an unknown id and a closed row both give false.
     */
    public final boolean isActive(String hbType, String id) {
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        String tableName = "";
        switch (hbType) {
            case "2":
                tableName = "tbl_Message";
                break;
            case "3":
                tableName = "tbl_donation";
                break;
            case "5":
                tableName = "tbl_DidYouKnow";
                break;
            case "60":
                tableName = "tbl_Youtube";
                break;
            default:
                new Exception("Need to insert proper type of HomeBoxType");
                break;
        }
        this.cursor = database.rawQuery("select id from " + tableName + " where id=? AND isclosed=0", new String[]{String.valueOf(id)});
        if (this.cursor.getCount() != 0) {
            this.cursor.close();
            database.close();
            return true;
        }
        this.cursor.close();
        database.close();
        return false;
    }

    /**
     * Records an id in apibox only once: if the id is already there nothing is written, so repeat
     * calls change nothing. Once recorded, the id also makes insertItem skip it.
     */
    public final void insertApiBox(String boxId, String typeId) {
        AppSettings2.getInstance(this.context).getClass();
        AppSettings2.loadSettings();
        if (database == null || !database.isOpen()) {
            database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/boxes.sqlite", null, 0);
        }
        this.cursor = database.rawQuery("select id from apibox where id=?", new String[]{String.valueOf(boxId)});
        if (this.cursor.getCount() == 0) {
            String str = "INSERT INTO apibox(id, typeid) VALUES (?,?)";
            database.execSQL(str, new Object[]{boxId, typeId});
            // Logs the SQL text with its placeholders, not the bound id or type values.
            Log.e("DB_BOX", str);
        }
        this.cursor.close();
        database.close();
    }
}
