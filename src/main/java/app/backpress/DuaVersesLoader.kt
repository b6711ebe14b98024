/*
 * Runnable that switches on kind to do one of three jobs with target and arg. Kind 0 delivers a
 * synchronous activity result under request code index, and kind 1 refreshes the single
 * RamadanWidget with id index. Any other kind reads the dua row whose DuaID is index and derives
 * chapter and verse bounds from it. It then fills a VerseResult from one of three sources and
 * posts it to the reader's main handler.
 */
package app.backpress

import android.appwidget.AppWidgetManager
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Log

import com.google.android.gms.internal.firebase_auth_api.yb_2
import com.utils.widgets.RamadanWidget

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import app.dua.VerseRepository
import app.dua.DuaTextUtils
import app.dua.DuaDbHelper
import app.runnables.PostedTask
import com.Selteria.v2.DuaReader

import java.util.regex.Pattern

class DuaVersesLoader(
    val target: Any?,
    val index: Int,
    val kind: Int,
    val arg: Any?,
) : Runnable {

    /**
     * Builds a kind-0 task, so run delivers result to registry under request code index.
     */
    constructor(registry: ActivityResultRegistry, index: Int, result: ActivityResultContract.SynchronousResult<*>) :
        this(registry, index, 0, result)

    override fun run() {
        when (kind) {
            0 -> {
                val continuation = target as ActivityResultRegistry
                val disposableHandle = arg as ActivityResultContract.SynchronousResult<*>
                // Delivers the value to the callback registered for the request code: dropped
                // when the code has no key, kept pending when no callback is registered.
                continuation.dispatchResult(index, disposableHandle.value)
            }
            1 -> RamadanWidget.updateWidgets(target as Context, arg as AppWidgetManager, intArrayOf(index))
            else -> {
                // Loads the verses referenced by a dua and posts them back through the reader's handler.
                val reader = target as DuaReader
                val context = arg as Context
                val language = reader.flags
                val result = VerseRepository.VerseResult()
                var database: SQLiteDatabase? = null
                var cursor: Cursor? = null
                try {
                    // Any failure opening or querying the database falls to the catch below, which
                    // clears the collected verses.
                    database = SQLiteDatabase.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite", null, 17)
                    cursor = database.rawQuery("SELECT * FROM tbl_data WHERE DuaID = ?", arrayOf(index.toString()))
                    // When no row matches, result stays as freshly built and is still posted.
                    if (cursor.moveToFirst()) {
                        val contextMain = yb_2.e(cursor, "ContextMain")
                        val translation = DuaTextUtils.getContextValue(cursor, language)
                        val title = yb_2.e(cursor, "Title")
                        // The cursor is closed and nulled here, so the finally block does not
                        // close it again.
                        cursor.close()
                        cursor = null
                        // ContextMain holds "chapter:from AND to".
                        val matcher = Pattern.compile("^\\s*(\\d+)\\s*:\\s*(\\d+)\\s*AND\\s*(\\d+)\\s*\$")
                            .matcher(contextMain ?: "")
                        // For example, "2: 255 AND 257" gives chapter 2, from 255 and to 257. Any
                        // other shape, including a null column read as empty, is only logged.
                        if (!matcher.find()) {
                            Log.e("DuaVerses", "dua $index: no usable ContextMain '$contextMain'")
                        } else {
                            val chapter = Integer.parseInt(matcher.group(1))
                            val fromVerse = Integer.parseInt(matcher.group(2))
                            val toVerse = Integer.parseInt(matcher.group(3))
                            // The title may name a verse or a verse range after "V:".
                            val titleMatcher = Pattern.compile("V:\\s*(\\d+)(?:\\s*-\\s*(\\d+))?")
                                .matcher(title ?: "")
                            val titleStart: Int
                            val titleEnd: Int
                            // "V: 3-5" yields 3 and 5, and "V: 7" yields 7 and 7. With no match
                            // both stay 0, which later code treats as no title bounds.
                            if (titleMatcher.find()) {
                                titleStart = Integer.parseInt(titleMatcher.group(1))
                                titleEnd = if (titleMatcher.group(2) == null) titleStart
                                else Integer.parseInt(titleMatcher.group(2))
                            } else {
                                titleStart = 0
                                titleEnd = 0
                            }
                            result.chapter = chapter
                            // The title's first verse wins, and the ContextMain start is used when
                            // the title gave none.
                            result.startVerse = if (titleStart > 0) titleStart else fromVerse
                            val source = VerseRepository.getTableName(language)
                            // Sources are tried in order: the language's table, then the
                            // normalized translation text, then tbl_en_hilali. A null table name
                            // skips straight to tbl_en_hilali.
                            if (source != null && VerseRepository.loadVersesFromDb(context, source, chapter, fromVerse,
                                    toVerse, titleStart, titleEnd, result)) {
                                // hasMatch is set only on the table path, and only when language
                                // is 1.
                                result.hasMatch = language == 1
                            } else if (source == null || !VerseRepository.loadVersesFromText(
                                    DuaTextUtils.normalizeText(translation), chapter, titleStart, titleEnd, result)) {
                                VerseRepository.queryVerseRange(database, "tbl_en_hilali", chapter, fromVerse, toVerse,
                                    titleStart, titleEnd, result)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    Log.e("DuaVerses", "dua $index: $e")
                    result.verses.clear()
                } finally {
                    // Each close is guarded separately, so a failing close neither skips the other
                    // nor escapes.
                    try {
                        cursor?.close()
                    } catch (ignored: Throwable) {
                    }
                    try {
                        database?.close()
                    } catch (ignored: Throwable) {
                    }
                }
                // Posting sits after the try, so a result goes out whether loading succeeded,
                // found nothing or failed.
                reader.mainHandler.post(PostedTask(reader, index, 2, result))
            }
        }
    }
}
