/*
 * Keeps zakat calculations as rows of the SQLite table tblUserData and converts between those rows
 * and ZakatState objects. Every access opens the database through openDatabase, which copies a
 * template file if it is absent and then adds any columns in columnDefs that the table lacks.
 * readRecord and toContentValues are mirror mappings between state fields and column names, so a
 * change to one must be matched in the other. readExtras and importExtras carry the added columns
 * through JSON, and importExtras must run right after the insert of the row it extends.
 */
package com.Mirefen.v2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashSet;

import org.json.JSONObject;

import app.mirefen.handlers.MirefenDatabaseHelper;
import app.startup.AppUtils;
import zakat.ui.ZakatPrefs;

public final class ZakatDatabase {

    /**
     * Name and SQL type pairs for the columns added on top of the template table.
     * addMissingColumns uses them to extend the schema, readExtras to export, and importExtras to
     * pick rounding (INTEGER) or decimal text formatting (TEXT).
     */
    public static final String[][] columnDefs = {
            {"z_Version", "INTEGER"},
            {"z_Paid", "INTEGER"},
            {"z_NisabSkipped", "INTEGER"},
            {"z_JewelChoice", "INTEGER"},
            {"z_GoldWorn", "TEXT"},
            {"z_SilverWorn", "TEXT"},
            {"z_GoldByWeight", "INTEGER"},
            {"z_SilverByWeight", "INTEGER"},
            {"z_Crypto", "TEXT"},
            {"z_CryptoChoice", "INTEGER"},
            {"z_SharesChoice", "INTEGER"},
            {"z_Farming", "INTEGER"},
            {"z_NisabOther", "TEXT"},
            {"z_DueOther", "TEXT"}
    };

    /**
     * Returns records newest first because rows are ordered by z_Id, which readRecord also uses as
     * the timestamp. A failure to open or query logs and returns whatever was gathered, possibly
     * an empty list but never null.
     */
    public static ArrayList loadRecords(Context context) {
        ArrayList records = new ArrayList();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = openDatabase(context);
            cursor = db.rawQuery("SELECT * FROM tblUserData ORDER BY z_Id DESC", null);
            while (cursor.moveToNext()) {
                try {
                    ZakatState r = readRecord(context, cursor);
                    records.add(r);
                } catch (Exception skipOneBadRow) {
                    // one malformed row must not delete the rest of the history
                    Log.e("ZakatStore", "one row unreadable - skipped, not deleted", skipOneBadRow);
                }
            }
        } catch (Exception e) {
            Log.e("ZakatStore", "all", e);
        } finally {
            // The cursor is closed before its database; closeQuietly also handles a db that never
            // opened.
            if (cursor != null) cursor.close();
            closeQuietly(db);
        }
        return records;
    }

    /** Deletes the stored calculation of a year, found by its saved date label. */
    public static void deleteYear(Context context, String label) {
        SQLiteDatabase db = null;
        try {
            db = openDatabase(context);
            // Deletes every row whose Date equals the label, so two years saved under the same
            // label are both removed.
            db.delete("tblUserData", "Date = ?", new String[]{label});
        } catch (Exception e) {
            Log.e("ZakatStore", "delete " + label, e);
        } finally {
            closeQuietly(db);
        }
    }

    public static void closeQuietly(SQLiteDatabase db) {
        // Null or already-closed handles are ignored and close errors are swallowed, so this can
        // run in any finally block.
        try { if (db != null && db.isOpen()) db.close(); } catch (Exception ignored) {}
    }

    // Only ADDS columns that are missing inside this app's own database file. The table is
    // never dropped, recreated or written blindly, so existing user records are untouched.
    public static void addMissingColumns(SQLiteDatabase db) {
        HashSet existing = new HashSet();
        Cursor c = null;
        try {
            c = db.rawQuery("PRAGMA table_info(tblUserData)", null);
            int nameCol = c.getColumnIndex("name");
            while (c.moveToNext()) existing.add(c.getString(nameCol));
        } catch (Exception e) {
            Log.e("ZakatStore", "table_info", e);
            // If the schema cannot be read, nothing is altered rather than adding columns blindly.
            return;
        } finally {
            if (c != null) c.close();
        }
        if (existing.isEmpty()) return; // no such table - nothing to alter
        for (int i = 0; i < columnDefs.length; i++) {
            String[] def = columnDefs[i];
            if (!existing.contains(def[0])) {
                try {
                    // Each ALTER runs in its own try, so one failed column does not stop the rest.
                    // Rows that already exist get NULL in the new column, which the getters turn
                    // into their defaults.
                    db.execSQL("ALTER TABLE tblUserData ADD COLUMN " + def[0] + " " + def[1]);
                } catch (Exception e) {
                    Log.e("ZakatStore", "add column " + def[0], e);
                }
            }
        }
    }

    /**
     * Copies every non-NULL added column into the JSON as text under its column name. Absent
     * columns are skipped, and a failing column is silently left out, so the output can be
     * partial.
     */
    public static void readExtras(Cursor cursor, JSONObject o) {
        for (int i = 0; i < columnDefs.length; i++) {
            String[] def = columnDefs[i];
            try {
                int col = cursor.getColumnIndex(def[0]);
                if (col < 0 || cursor.isNull(col)) continue;
                o.put(def[0], cursor.getString(col));
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Values are parsed with parseLocalizedNumber. INTEGER columns are rounded, so "1.6" is stored
     * as 2, and a parse failure only drops that column. TEXT columns are stored through
     * formatNumber, and only the INTEGER branch catches parse exceptions.
     */
    public static void importExtras(SQLiteDatabase db, JSONObject o) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < columnDefs.length; i++) {
            String[] def = columnDefs[i];
            if (!o.has(def[0]) || o.isNull(def[0])) continue;
            String text = o.optString(def[0], "");
            if ("INTEGER".equals(def[1])) {
                try {
                    cv.put(def[0], (int) Math.round(AppUtils.parseLocalizedNumber(text)));
                } catch (Exception ignored) {}
            } else {
                cv.put(def[0], formatNumber(AppUtils.parseLocalizedNumber(text)));
            }
        }
        // With no usable extras the database is not touched at all.
        if (cv.size() == 0) return;
        // the row was just written by the original insert - attach the extras to *that* row
        Cursor c = null;
        try {
            // Columns are added before the update so that it cannot fail on a missing column.
            addMissingColumns(db); // make sure the extra columns exist
            // last_insert_rowid belongs to this connection, so db must be the handle that did the
            // insert, with no other insert in between. The update then matches that rowid against
            // z_Id.
            c = db.rawQuery("SELECT last_insert_rowid()", null);
            if (!c.moveToFirst()) return;
            long id = c.getLong(0);
            db.update("tblUserData", cv, "z_Id = ?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            Log.e("ZakatStore", "importExtras", e);
        } finally {
            if (c != null) c.close();
        }
    }

    /**
     * Goes through getDoubleColumn, so numbers stored as text also work, and rounds with
     * Math.round: "2.5" gives 3, "-2.5" gives -2. Only a missing or NULL column yields
     * defaultValue; unparseable text becomes 0 in getDoubleColumn and so returns 0.
     */
    public static int getIntColumn(Cursor cursor, String column, int defaultValue) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) return defaultValue;
        try {
            return (int) Math.round(getDoubleColumn(cursor, column));
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Reads the value as a string and parses it in the local format. A missing column, NULL, blank
     * text or any parse failure gives 0.
     */
    public static double getDoubleColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) return 0;
        try {
            String value = cursor.getString(index);
            if (value == null || value.trim().isEmpty()) return 0;

            value = value.trim();
            // One leading ASCII hyphen or Unicode minus sign (U+2212) is removed and the result
            // negated afterwards, so "-3" parses "3" and returns -3.
            boolean negative = value.startsWith("-") || value.startsWith("\u2212");
            if (negative) value = value.substring(1);

            double parsed = AppUtils.parseLocalizedNumber(value);
            return negative ? -parsed : parsed;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * When the file is missing or empty, the bundled template is copied first. A copy failure is
     * only logged, and the open below may then throw to the caller. The caller owns the returned
     * handle and must close it.
     */
    public static SQLiteDatabase openDatabase(Context context) {
        File dbFile = new File("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite");
        if (!dbFile.exists() || dbFile.length() == 0) {
            try {
                new MirefenDatabaseHelper(context).copyDatabaseFromAssets();
            } catch (Exception e) {
                Log.e("ZakatStore", "template copy", e);
            }
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                "/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // Running this on every open means callers always read and write the extended schema
        // whenever the table exists.
        addMissingColumns(db);
        return db;
    }

    // Plain positional formatting with at least one decimal place; NaN and infinity become "0.0".
    public static String formatNumber(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.0";
        }
        // BigDecimal.valueOf goes through Double.toString, so 0.1 stays 0.1 instead of its long
        // binary expansion.
        BigDecimal decimal = BigDecimal.valueOf(value);
        if (decimal.signum() == 0) {
            // Zero, including -0.0, is replaced by a plain scale-0 zero, which prints as "0" and
            // then becomes "0.0".
            decimal = new BigDecimal(BigInteger.ZERO, 0);
        } else {
            // Stripping can produce a negative scale, for example 1200.0 becomes 1.2E+3.
            // toPlainString still gives "1200", which becomes "1200.0", and 2.50 gives "2.5".
            decimal = decimal.stripTrailingZeros();
        }
        String text = decimal.toPlainString();
        if (!text.contains(".")) text += ".0";
        return text;
    }

    public static ZakatState readRecord(Context context, Cursor cursor) {
        ZakatState r = new ZakatState();
        // getColumnIndex returns -1 when z_Id is absent, so getLong throws and loadRecords skips
        // the row.
        r.timestamp = cursor.getLong(cursor.getColumnIndex("z_Id"));
        String cur = getStringColumn(cursor, "Currency");
        // A blank stored currency falls back to the currently saved preference.
        r.currency = (cur == null || cur.trim().isEmpty()) ? ZakatPrefs.getSavedCurrency(context) : cur.trim();
        r.label = getStringColumn(cursor, "Date");
        r.count = getIntColumn(cursor, "z_Version", 0);
        r.hasDebt = getIntColumn(cursor, "z_Paid", 0) == 1;
        r.cashOnHand = getDoubleColumn(cursor, "c_CashInHand");
        r.bankBalance = getDoubleColumn(cursor, "c_CashInBank");
        int goldUnit = getIntColumn(cursor, "g_GoldByValueOrWeight", 1);
        // Unit codes outside 0..2 are reset to 1, the same value used when the column is NULL.
        r.goldUnit = (goldUnit < 0 || goldUnit > 2) ? 1 : goldUnit;
        int silverUnit = getIntColumn(cursor, "s_SilverByValueOrWeight", 1);
        r.silverUnit = (silverUnit < 0 || silverUnit > 2) ? 1 : silverUnit;
        r.mode = getIntColumn(cursor, "z_JewelChoice", 0);
        r.goldAdjust = getDoubleColumn(cursor, "z_GoldWorn");
        r.silverAdjust = getDoubleColumn(cursor, "z_SilverWorn");
        double goldAmount = getDoubleColumn(cursor, "g_GoldQ");
        double silverAmount = getDoubleColumn(cursor, "s_SilverQ");
        // Rows written before z_GoldByWeight existed have NULL there, so the flag is inferred from
        // whether g_GoldQ is non-zero.
        r.hasGold = getIntColumn(cursor, "z_GoldByWeight", goldAmount != 0 ? 1 : 0) == 1;
        r.hasSilver = getIntColumn(cursor, "z_SilverByWeight", silverAmount != 0 ? 1 : 0) == 1;
        // Old amounts are stored AFTER adjustment. Rebuild the user-entered gross amount.
        boolean fixed = r.mode == 2;
        // In mode 2, with goldAdjust 10 and a stored g_GoldQ of 40, goldDebt becomes 50.
        // toContentValues then writes 50 - min(10, 50) = 40 again when isFixedMode holds.
        if (r.hasGold) r.goldDebt = goldAmount + (fixed ? r.goldAdjust : 0);
        else r.goldWeight = getDoubleColumn(cursor, "Gold") + (fixed ? r.goldAdjust : 0);
        if (r.hasSilver) r.silverDebt = silverAmount + (fixed ? r.silverAdjust : 0);
        else r.silverWeight = getDoubleColumn(cursor, "Silver") + (fixed ? r.silverAdjust : 0);
        r.liabilities = getDoubleColumn(cursor, "PreciousStones");
        r.grossExpenses = getDoubleColumn(cursor, "i_Shares");
        r.insurance = getDoubleColumn(cursor, "i_OtherInvestments");
        r.wages = getDoubleColumn(cursor, "z_Crypto");
        r.method = getIntColumn(cursor, "z_SharesChoice", 0);
        r.rounding = getIntColumn(cursor, "z_CryptoChoice", 0);
        r.maintenance = getDoubleColumn(cursor, "pr_PropertyValue");
        r.taxes = getDoubleColumn(cursor, "pr_LandValue");
        r.fees = getDoubleColumn(cursor, "pr_RentalIncome");
        r.otherIncome = getDoubleColumn(cursor, "Money_Loan");
        r.debtsDue = getDoubleColumn(cursor, "pa_Business");
        r.loans = getDoubleColumn(cursor, "pa_Debt");
        r.debtsLater = getDoubleColumn(cursor, "pa_OtherPayments");
        r.goldAssets = getDoubleColumn(cursor, "ag_ByRain");
        r.silverAssets = getDoubleColumn(cursor, "ag_ByIrrigation");
        r.cashAssets = getDoubleColumn(cursor, "ag_ByBoth");
        r.stockAssets = getDoubleColumn(cursor, "an_Sheep");
        r.tradeGoods = getDoubleColumn(cursor, "an_Cattle");
        r.receivables = getDoubleColumn(cursor, "an_Camel");
        // Also true when the flag is 0 or NULL but hasOtherAssets reports true, so stored asset
        // amounts are not hidden.
        r.investmentsIncluded = getIntColumn(cursor, "z_Farming", 0) == 1 || r.hasOtherAssets();

        r.rent = getDoubleColumn(cursor, "Gold");
        r.utilities = getDoubleColumn(cursor, "Silver");
        r.adjustment = getDoubleColumn(cursor, "TotalAssets");
        r.extraCharges = getDoubleColumn(cursor, "MirefenDue");
        r.nisaab = getDoubleColumn(cursor, "Nisaab");
        r.periodCount = getIntColumn(cursor, "NisaabBase", 1);
        // Out-of-range basis codes fall back to 1, matching the NULL default.
        if (r.periodCount < 0 || r.periodCount > 2) r.periodCount = 1;
        // A set z_NisabSkipped overrides the stored basis with mode 3. toContentValues writes mode
        // 3 as NisaabBase 1 plus this flag, so it reads back as 3.
        r.valuationMode = getIntColumn(cursor, "z_NisabSkipped", 0) == 1
                ? 3 : r.periodCount;
        if (r.valuationMode == 2) r.extraIncome = r.nisaab;
        String savedTagNisab = getStringColumn(cursor, "z_NisabOther");
        String savedTagDue = getStringColumn(cursor, "z_DueOther");
        // The strings are read only to tell NULL from a value. NULL, which toContentValues writes
        // for valuation mode 2, becomes -1 so that it differs from a stored 0.
        r.minValue = savedTagNisab == null ? -1 : getDoubleColumn(cursor, "z_NisabOther");
        r.threshold = savedTagDue == null ? -1 : getDoubleColumn(cursor, "z_DueOther");
        return r;
    }

    public static String getStringColumn(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) return null;
        return cursor.getString(index);
    }

    /**
     * Builds a complete row. Each total column (Cash, Investment, Property, Agricultural, Animals,
     * Payables) is the sum of its part columns, and z_Version is always 2, which readRecord reads
     * back into count.
     */
    public static ContentValues toContentValues(ZakatState s, ZakatState.Breakdown b,
                                                String goldUnitLabel, String silverUnitLabel) {
        ContentValues values = new ContentValues();
        int periodValue = s.valuationMode;
        boolean fixed = periodValue == 3;
        // Modes 3 and -1 are saved as basis 1; mode 3 is kept separately through z_NisabSkipped.
        if (fixed || periodValue == -1) periodValue = 1;
        values.put("TotalAssets", formatNumber(b.netAssets));
        values.put("MirefenDue", formatNumber(b.zakatDue));
        values.put("Nisaab", formatNumber(b.nisab));
        values.put("NisaabBase", periodValue);
        values.put("Currency", s.currency);
        if (s.label != null) values.put("Date", s.label);
        values.put("Gold", formatNumber(b.goldZakat));
        values.put("g_GoldByValueOrWeight", s.goldUnit);
        values.put("g_GoldUnit", goldUnitLabel);
        // The stored amount is net of the adjustment and never negative. Debt 50 with adjust 10
        // gives 40; adjust 70 is capped at 50 and gives 0.
        values.put("g_GoldQ", formatNumber(s.hasGold
                ? Math.max(0, s.goldDebt - (s.isFixedMode() ? Math.min(s.goldAdjust, s.goldDebt) : 0)) : 0));
        // The price column is derived from the breakdown's nisab, not from the state, scaled by
        // unitFactor for the chosen gold unit.
        values.put("g_GoldPrice", formatNumber(b.goldNisab / 85.0
                * AppUtils.unitFactor(s.goldUnit)));
        values.put("Silver", formatNumber(b.silverZakat));
        values.put("s_SilverByValueOrWeight", s.silverUnit);
        values.put("s_SilverUnit", silverUnitLabel);
        values.put("s_SilverQ", formatNumber(s.hasSilver
                ? Math.max(0, s.silverDebt - (s.isFixedMode() ? Math.min(s.silverAdjust, s.silverDebt) : 0)) : 0));
        values.put("s_SilverPrice", formatNumber(b.silverNisab / 595.0
                * AppUtils.unitFactor(s.silverUnit)));
        values.put("PreciousStones", formatNumber(s.liabilities));
        values.put("Cash", formatNumber(s.cashOnHand + s.bankBalance));
        values.put("c_CashInHand", formatNumber(s.cashOnHand));
        values.put("c_CashInBank", formatNumber(s.bankBalance));
        values.put("Money_Loan", formatNumber(s.otherIncome));
        values.put("Investment", formatNumber(s.grossExpenses + s.insurance));
        values.put("i_Shares", formatNumber(s.grossExpenses));
        values.put("i_OtherInvestments", formatNumber(s.insurance));
        values.put("Property", formatNumber(s.fees + s.maintenance + s.taxes));
        values.put("pr_RentalIncome", formatNumber(s.fees));
        values.put("pr_PropertyValue", formatNumber(s.maintenance));
        values.put("pr_LandValue", formatNumber(s.taxes));
        boolean farming = s.investmentsIncluded;
        // When farming is off, every agricultural and animal column is written as 0, so any
        // amounts in the state are not saved and read back as zero.
        values.put("Agricultural", formatNumber(farming ? s.goldAssets + s.silverAssets + s.cashAssets : 0));
        values.put("ag_ByRain", formatNumber(farming ? s.goldAssets : 0));
        values.put("ag_ByIrrigation", formatNumber(farming ? s.silverAssets : 0));
        values.put("ag_ByBoth", formatNumber(farming ? s.cashAssets : 0));
        values.put("Animals", formatNumber(farming ? s.stockAssets + s.tradeGoods + s.receivables : 0));
        values.put("an_Sheep", formatNumber(farming ? s.stockAssets : 0));
        values.put("an_Cattle", formatNumber(farming ? s.tradeGoods : 0));
        values.put("an_Camel", formatNumber(farming ? s.receivables : 0));
        values.put("Payables", formatNumber(s.debtsDue + s.loans + s.debtsLater));
        values.put("pa_Business", formatNumber(s.debtsDue));
        values.put("pa_Debt", formatNumber(s.loans));
        values.put("pa_OtherPayments", formatNumber(s.debtsLater));
        values.put("z_Version", 2);
        values.put("z_Paid", s.hasDebt ? 1 : 0);
        values.put("z_NisabSkipped", fixed ? 1 : 0);
        values.put("z_JewelChoice", s.mode);
        values.put("z_GoldWorn", formatNumber(s.isFixedMode() ? s.goldAdjust : 0));
        values.put("z_SilverWorn", formatNumber(s.isFixedMode() ? s.silverAdjust : 0));
        values.put("z_GoldByWeight", s.hasGold ? 1 : 0);
        values.put("z_SilverByWeight", s.hasSilver ? 1 : 0);
        values.put("z_Crypto", formatNumber(s.wages));
        values.put("z_CryptoChoice", s.rounding);
        values.put("z_SharesChoice", s.method);
        values.put("z_Farming", farming ? 1 : 0);
        // Mode 2 stores NULL in both columns, which readRecord reads as -1. Otherwise basis 0
        // stores the silver figures and any other basis the gold ones, so mode 3, saved as 1, uses
        // gold.
        if (s.valuationMode == 2) {
            values.putNull("z_NisabOther");
            values.putNull("z_DueOther");
        } else {
            boolean silverBase = periodValue == 0;
            values.put("z_NisabOther", formatNumber(silverBase ? b.silverNisab : b.goldNisab));
            values.put("z_DueOther", formatNumber(silverBase ? b.silverZakatValue : b.goldZakatValue));
        }
        return values;
    }
}
