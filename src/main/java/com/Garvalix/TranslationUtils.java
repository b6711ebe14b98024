package com.Garvalix;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.quran.ui.TranslationSizeFetcher;

public final class TranslationUtils {
	/** An installed-or-installable translation as stored in tbl_TableList. */
	public static final class TranslationInfo {
		public final String tableId;
		public final String tableName;
		public final String translator;
		public final String language;
		public final String languageShort;
		public final boolean isInstalled;

		public TranslationInfo(final String tableId, final String tableName, final String translator,
				final String language, final String languageShort, final boolean installed) {
			// Null columns become "", so callers can use equals() and length() on every field
			// without null checks.
			this.tableId = tableId == null ? "" : tableId;
			this.tableName = tableName == null ? "" : tableName;
			this.translator = translator == null ? "" : translator;
			this.language = language == null ? "" : language;
			this.languageShort = languageShort == null ? "" : languageShort;
			this.isInstalled = installed;
		}
	}

	/**
	 * Loads ALL translations from tbl_TableList, sorted by language then translator name.
	 * Each entry records whether its tableName is physically installed (i.e. exists as a
	 * table in QuranDB.sqlite and has ≥1 row).
	 */
	public static ArrayList loadTranslations() {
		// This holds TranslationInfo elements. Any failure returns whatever was collected so far,
		// possibly an empty list.
		final ArrayList result = new ArrayList();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
			// Snapshot all table names once.
			final HashSet installed = new HashSet();
			// All table names are read once, so each catalogue row is checked with a set lookup
			// before any probe query.
			c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
			if (c != null) {
				while (c.moveToNext()) installed.add(c.getString(0));
				c.close(); c = null;
			}
			// Tables already found to hold at least one row.
			final HashSet hasContent = new HashSet();
			c = db.rawQuery("SELECT tableID, tableName, languageShort, translator, language "
					+ "FROM tbl_TableList ORDER BY language, translator", null);
			if (c != null) {
				while (c.moveToNext()) {
					final String tableName = c.getString(1);
					boolean isInstalled = false;
					if (tableName != null && installed.contains(tableName)) {
						// Only successful probes are cached, so a table named by several rows is
						// probed once if it has content. Empty or missing tables are probed again
						// each time.
						if (hasContent.contains(tableName)) {
							isInstalled = true;
						} else {
							// A failing probe only marks this table as not installed.
							Cursor probe = null;
							try {
								probe = db.rawQuery("SELECT 1 FROM \"" + tableName + "\" LIMIT 1", null);
								isInstalled = probe != null && probe.moveToFirst();
							} catch (final Throwable ignored) {
								isInstalled = false;
							}
							if (probe != null) try { probe.close(); } catch (Throwable ignored) {}
							if (isInstalled) hasContent.add(tableName);
						}
					}
					// The cursor columns are 0 id, 1 name, 2 languageShort, 3 translator, 4
					// language; the constructor takes them in a different order.
					result.add(new TranslationInfo(c.getString(0), tableName, c.getString(3), c.getString(4), c.getString(2), isInstalled));
				}
				c.close(); c = null;
			}
		} catch (final Throwable ignored) {
		} finally {
			if (c != null) try { c.close(); } catch (Throwable ignored) {}
			if (db != null) try { db.close(); } catch (Throwable ignored) {}
		}
		return result;
	}

	/**
	 * Centralized writer for the (firstLanguage, secondLanguage) slots in QuranSettings.
	 * Dedups so the two slots can never hold the same translation and never leaves the first
	 * slot empty while the second is set. QuranSettings' show-text flag is updated to match
	 * the resulting state.
	 *
	 * Operations supported:
	 *  - 0: move second to first, clearing second.
	 *  - 1: clear the second slot.
	 *  - 2: swap first/second.
	 *  - 3: add a new translation into the first slot if it is empty, else into the second.
	 */
	public static void setLanguages(final int op, final Context ctx, final String addParam) {
		// Make sure the settings exist and are loaded before reading them.
		QuranSettings.getInstance(ctx);
		// The settings are reloaded so the ids below reflect what is stored now.
		QuranSettings.loadSettings();
		// With text hidden, the stored ids are ignored. Op 3 then fills the first slot and drops
		// the old second id.
		String first = QuranSettings.isShowText ? QuranSettings.firstLanguageId : "";
		String second = QuranSettings.isShowText ? QuranSettings.secondLanguageId : "";
		first = first != null ? first : "";
		second = second != null ? second : "";
		// Any other op changes nothing, but the slots are still normalized and written back.
		switch (op) {
			case 0:
				first = second; second = "";
				break;
			case 1:
				second = "";
				break;
			case 2:
				final String tmp = first; first = second; second = tmp;
				break;
			case 3:
				final String add = addParam == null ? "" : addParam;
				// A blank id, or one already in either slot, leaves both slots unchanged.
				if (!isBlank(add) && !add.equals(first) && !add.equals(second)) {
					if (isBlank(first)) first = add;
					else second = add;
				}
				break;
		}
		// Dedup as a safety net: first must not equal second. If they end up equal,
		// collapse to first-only.
		if (!isBlank(first) && first.equals(second)) second = "";
		// If first slot is empty, promote second to first.
		if (isBlank(first)) {
			first = second;
			second = "";
		}
		final String[] resolved = new String[]{ first, second };
		// Example: first "", second "x" becomes first "x", second "", and hasAny is true.
		final boolean hasAny = !isBlank(resolved[0]);
		QuranSettings.putString("languagefirstid", resolved[0]);
		QuranSettings.putString("languagesecondid", resolved[1]);
		QuranSettings.prefsEditor.putBoolean("isshowtext", hasAny);
		QuranSettings.prefsEditor.commit();
		// With no translation left, isshowqurantext is forced to true.
		if (!hasAny) {
			QuranSettings.prefsEditor.putBoolean("isshowqurantext", true);
			QuranSettings.prefsEditor.commit();
		}
		// Reload the in-memory settings so readers see the new ids.
		QuranSettings.loadSettings();
	}

	/**
	 * True when text is shown and both language ids are set, distinct and both installed.
	 */
	public static boolean needsDownload(final boolean isShowText, final String firstId, final String secondId, final boolean firstInstalled, final boolean secondInstalled) {
		// Blank or identical ids always give false, whatever the installed flags are.
		if (!isShowText || isBlank(firstId) || isBlank(secondId) || firstId.equals(secondId)) return false;
		return firstInstalled && secondInstalled;
	}

	/**
	 * Runs on the shared single-thread executor: hands at most FETCH_CAP of the given tables
	 * that have no cached size yet to a TranslationSizeFetcher, together with onDone. Nothing
	 * is started if all sizes are already cached.
	 */
	public static final java.util.concurrent.ExecutorService executor = Executors.newSingleThreadExecutor();
	private static final int FETCH_CAP = 12;
	/**
	 * This returns without starting anything for a null context or an empty list. Only the
	 * application context is passed on.
	 */
	public static void prefetchSizes(final Context ctx, final ArrayList tables, final Runnable onDone) {
		if (ctx == null || tables.isEmpty()) return;
		final Context app = ctx.getApplicationContext();
		final ArrayList uncached = new ArrayList();
		final Iterator it = tables.iterator();
		// Scanning stops once FETCH_CAP distinct uncached names are collected. Blank names and
		// duplicates are skipped.
		while (it.hasNext() && uncached.size() < FETCH_CAP) {
			final String table = (String) it.next();
			if (isBlank(table)) continue;
			// A missing entry, a read failure and a non-positive stored size all count as
			// uncached.
			long cached = 0;
			try { cached = app.getSharedPreferences("quran_translation_sizes", Context.MODE_PRIVATE).getLong(table, 0L); } catch (Throwable ignored) {}
			if (cached <= 0 && !uncached.contains(table)) uncached.add(table);
		}
		if (uncached.isEmpty()) return;
		executor.execute(new TranslationSizeFetcher(app, uncached, onDone));
	}

	/** Finds a TranslationInfo by its tableId, or null if no longer present in tbl_TableList. */
	public static TranslationInfo findById(final String tableId, final ArrayList all) {
		if (isBlank(tableId)) return null;
		final Iterator it = all.iterator();
		while (it.hasNext()) {
			final TranslationInfo info = (TranslationInfo) it.next();
			if (info.tableId.equals(tableId)) return info;
		}
		return null;
	}

	/**
	 * A string of only whitespace counts as blank.
	 */
	public static boolean isBlank(final String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Whether the active app language reads right-to-left. */
	public static boolean isRtlLanguage() {
		final int lang = PrayerSettings.languageType;
		return lang == 1 || lang == 8 || lang == 9;
	}

	/**
	 * Subtitle for a catalogue row: its language plus the cached file size for downloadables;
	 * installed rows, and rows without a cached size, just show the language.
	 */
	public static String describeTranslation(final Context ctx, final TranslationInfo info) {
		final String language = info.language;
		if (info.isInstalled) return language;
		final String size = formatByteSize(readCachedSize(ctx, info.tableName));
		// Example: a downloadable row with 1572864 cached bytes reads "language — 1.5 MB".
		return size.length() == 0 ? language : language + " — " + size;
	}

	/** Cached byte size for a table (0 when never fetched). */
	private static long readCachedSize(final Context ctx, final String tableName) {
		try {
			return ctx.getSharedPreferences("quran_translation_sizes", Context.MODE_PRIVATE).getLong(tableName, 0L);
		} catch (final Throwable ignored) {
			return 0;
		}
	}

	/** Humanizes a byte count (Locale.US so the decimal point is always '.'). */
	private static String formatByteSize(final long bytes) {
		if (bytes <= 0) return "";
		// Below 100 KB the size is shown in whole KB with a minimum of 1: 300 bytes gives "1 KB"
		// and 51200 gives "50 KB". From 102400 bytes it is shown in MB with one decimal, so 102400
		// gives "0.1 MB".
		if (bytes < 100L * 1024) return Math.max(1, Math.round(bytes / 1024f)) + " KB";
		return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
	}

	/**
	 * Builds the download URL of a translation's zipped SQL; the transliteration table is
	 * served from a different host than the others.
	 */
	public static String buildDownloadUrl(final String tableName) {
		final String endpoint =
				"tbl_en_transliteration".equals(tableName) ? "https://files.example/translations/"
				: "https://translations.files.example/";
		return endpoint + tableName + ".sql.zip";
	}
}
