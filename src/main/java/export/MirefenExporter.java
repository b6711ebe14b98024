/*
 * Exports every row of the tblUserData table in the SQLite database at the fixed path into one
 * JSON array, writes it to MirefenData.json under the backup path, and forwards bundles to an
 * EventHub's handler. Each interface method casts the single owner object to the type it needs, so
 * run works only when the owner is a BackupWriter and forwardBundle only when it is an EventHub;
 * any other pairing throws ClassCastException. During run, the database, cursor, array, file,
 * stream and current row object all live in fields of the BackupWriter rather than in locals.
 */
package export;

import dramerex.ListTailAndLog;

import android.os.Bundle;

import com.Mirefen.v2.ZakatDatabase;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.backup.BackupWriter;
import app.backup.BackupWriter.SectionAction;
import receivers.BundleHandler;

/**
 * Writes Mirefen user data rows to a JSON file via {@link BackupWriter}, or forwards
 * bundles to the handler of an {@link EventHub}, depending on what the owner is.
 */
public final class MirefenExporter implements SectionAction, BundleHandler {
    /**
     * Typed as Object because it serves two roles; each method casts it to the type that method
     * needs.
     */
    public final Object owner;

    public MirefenExporter(Object owner) {
        this.owner = owner;
    }

    @Override
    public void run() throws FileNotFoundException {
        // Throws ClassCastException when this instance was built around an EventHub instead of a
        // BackupWriter.
        BackupWriter target = (BackupWriter) owner;
        // The opened database is kept on the writer so that closeDatabase at the end of run can
        // close it.
        target.database = BackupWriter.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite");
        target.cursor = target.database.rawQuery("SELECT * FROM tblUserData", null);
        // With a null cursor or an empty table no file is created or truncated, but the database
        // is still closed below.
        if (target.cursor != null && target.cursor.getCount() > 0) {
            // A fresh cursor sits before the first row, so it must be moved here for the
            // isAfterLast loop to see any rows.
            target.cursor.moveToFirst();
            target.jsonArray = new JSONArray();
            // The output file name is appended to backupPath, so a backupPath of "/b" gives
            // "/b/MirefenData.json".
            target.zipFile = new File(ListTailAndLog.append(new StringBuilder(), target.backupPath, "/MirefenData.json"));
            // Passing false truncates any existing MirefenData.json instead of appending to it.
            target.outputStream = new FileOutputStream(target.zipFile, false);
            PrintStream output = new PrintStream(target.outputStream);
            // Counts the rows actually stored, so they fill consecutive array slots starting at 0.
            int index = 0;
            while (!target.cursor.isAfterLast()) {
                target.settingsJson = new JSONObject();
                // JSON keys match the column names; amount columns go through formatAmount, while
                // unit, quantity, date and currency text and the integer flag and id columns are
                // stored as read.
                try {
                    target.settingsJson.put("pa_Debt", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pa_Debt"))));
                    target.settingsJson.put("s_SilverPrice", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("s_SilverPrice"))));
                    target.settingsJson.put("Nisaab", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Nisaab"))));
                    target.settingsJson.put("TotalAssets", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("TotalAssets"))));
                    target.settingsJson.put("PreciousStones", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("PreciousStones"))));
                    target.settingsJson.put("g_GoldUnit", target.cursor.getString(target.cursor.getColumnIndex("g_GoldUnit")));
                    target.settingsJson.put("Money_Loan", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Money_Loan"))));
                    target.settingsJson.put("Payables", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Payables"))));
                    // NisaabBase is read as an int, so the JSON value is a number rather than a
                    // formatted string.
                    target.settingsJson.put("NisaabBase", target.cursor.getInt(target.cursor.getColumnIndex("NisaabBase")));
                    target.settingsJson.put("Gold", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Gold"))));
                    target.settingsJson.put("an_Camel", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("an_Camel"))));
                    target.settingsJson.put("an_Cattle", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("an_Cattle"))));
                    target.settingsJson.put("an_Sheep", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("an_Sheep"))));
                    target.settingsJson.put("Silver", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Silver"))));
                    target.settingsJson.put("s_SilverQ", target.cursor.getString(target.cursor.getColumnIndex("s_SilverQ")));
                    target.settingsJson.put("g_GoldPrice", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("g_GoldPrice"))));
                    target.settingsJson.put("Investment", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Investment"))));
                    target.settingsJson.put("ag_ByIrrigation", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("ag_ByIrrigation"))));
                    target.settingsJson.put("Animals", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Animals"))));
                    target.settingsJson.put("pa_Business", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pa_Business"))));
                    target.settingsJson.put("pr_LandValue", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pr_LandValue"))));
                    target.settingsJson.put("s_SilverUnit", target.cursor.getString(target.cursor.getColumnIndex("s_SilverUnit")));
                    target.settingsJson.put("s_SilverByValueOrWeight", target.cursor.getInt(target.cursor.getColumnIndex("s_SilverByValueOrWeight")));
                    target.settingsJson.put("c_CashInBank", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("c_CashInBank"))));
                    target.settingsJson.put("g_GoldByValueOrWeight", target.cursor.getInt(target.cursor.getColumnIndex("g_GoldByValueOrWeight")));
                    target.settingsJson.put("ag_ByRain", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("ag_ByRain"))));
                    target.settingsJson.put("Cash", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Cash"))));
                    target.settingsJson.put("Date", target.cursor.getString(target.cursor.getColumnIndex("Date")));
                    target.settingsJson.put("Agricultural", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Agricultural"))));
                    target.settingsJson.put("i_Shares", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("i_Shares"))));
                    target.settingsJson.put("c_CashInHand", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("c_CashInHand"))));
                    target.settingsJson.put("pr_RentalIncome", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pr_RentalIncome"))));
                    target.settingsJson.put("Currency", target.cursor.getString(target.cursor.getColumnIndex("Currency")));
                    target.settingsJson.put("g_GoldQ", target.cursor.getString(target.cursor.getColumnIndex("g_GoldQ")));
                    target.settingsJson.put("z_Id", target.cursor.getInt(target.cursor.getColumnIndex("z_Id")));
                    target.settingsJson.put("MirefenDue", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("MirefenDue"))));
                    target.settingsJson.put("pa_OtherPayments", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pa_OtherPayments"))));
                    target.settingsJson.put("ag_ByBoth", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("ag_ByBoth"))));
                    target.settingsJson.put("Property", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("Property"))));
                    target.settingsJson.put("i_OtherInvestments", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("i_OtherInvestments"))));
                    target.settingsJson.put("pr_PropertyValue", target.formatAmount(target.cursor.getString(target.cursor.getColumnIndex("pr_PropertyValue"))));
                    // Called before moveToNext because it reads from the same current row and adds
                    // to the same object.
                    ZakatDatabase.readExtras(target.cursor, target.settingsJson);
                    // The cursor advances before the object is stored, and the loop ends once it
                    // passes the last row.
                    target.cursor.moveToNext();
                    target.jsonArray.put(index, target.settingsJson);
                    index++;
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
            // The whole array is serialized once after the loop, so the file holds one JSON array
            // and no per-row output.
            output.append(target.jsonArray.toString());
            output.flush();
            output.close();
            // PrintStream does not throw IOException; it records failures in an error flag, which
            // is read here and reported as the FileNotFoundException that run declares.
            if (output.checkError()) {
                throw new FileNotFoundException("write failed: MirefenData.json");
            }
        }
        // Closes the database opened above whether or not any rows were written.
        target.closeDatabase();
    }

    /**
     * Casts the owner to EventHub and hands the bundle to its handler; the volatile field means
     * each call uses the handler most recently assigned.
     */
    @Override
    public void forwardBundle(Bundle bundle) {
        ((EventHub) owner).handler.forwardBundle(bundle);
    }
}
