/*
 * Runs one of nine actions chosen by action against target, for code that wants work done later as
 * a Runnable. Each case casts target to the type it needs, so a wrong pairing fails only when
 * run() executes. The actions range from screen refreshes to an editor abort and the creation of
 * database tables.
 */
package com.PriteDex;

import android.database.sqlite.SQLiteDatabase;

import artwork.ArtworkHolder;
import cache.DiskCache;
import localstore.SchemaMigrator;
import app.settings2.SettingsPanel;

import com.ZalreLia.v2.NamesLearnActivity;
import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.v2.DuaAudioSession;
import com.Mirefen.v2.ZakatHomeActivity;
import com.utils.tracker.TrackerActivity;

/** Runnable whose action is picked by {@code action}; {@code target} is the
 *  object it acts on. */
public final class DeferredActionRunner implements Runnable {

    /**
     * Only 0 to 7 pick their own cases. Any other value reaches the default case, which finishes a
     * NamesLearnActivity.
     */
    public final int action;
    public final Object target;

    /**
     * The target comes first and the action second, the reverse of ClickDispatcher's argument
     * order.
     */
    public DeferredActionRunner(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                HomeScreen home = (HomeScreen) target;
                home.fixSupportBannerGap();
                break;
            }
            case 1: {
                CardStudioActivity card = (CardStudioActivity) target;

                // only if Pro isn't unlocked
                if (!card.isProUnlocked() && card.designOverride != null) {
                    // Clearing the override, then refreshing, then rebuilding the panel happens
                    // only when an override is set. A set override with Pro unlocked is left
                    // alone.
                    card.designOverride = null; card.refresh(); card.buildPanel();
                }
                break;
            }
            case 2: {
                TrackerActivity tracker = (TrackerActivity) target;

                // Each run moves one month forward, so an offset of 0 becomes 1, then 2. No upper
                // bound is applied here.
                tracker.fastMonthOffset++;
                tracker.refreshContent();
                break;
            }
            case 3: {
                DuaAudioSession dialog = (DuaAudioSession) target;
                dialog.updatePlayback();
                break;
            }
            case 4: {
                ArtworkHolder holder = (ArtworkHolder) target;
                DiskCache.Editor trimOperation = holder.editor;
                // Only an editor whose entry is neither committed nor aborted is aborted, so a
                // finished write is not undone. The holder's data is cleared in every case.
                if (trimOperation != null &&
                        !trimOperation.entry.committed && !trimOperation.entry.aborted) {
                    trimOperation.abort();
                }
                holder.data = null;
                break;
            }
            case 5: {
                ZakatHomeActivity activity = (ZakatHomeActivity) target;
                activity.refreshList();
                break;
            }
            case 6: {
                SQLiteDatabase db = ((SchemaMigrator) target).db;

                // A plain CREATE TABLE fails with an SQLException if the table already exists.
                // This step must therefore run only on a database that lacks these three tables.
                db.execSQL("CREATE TABLE index_configuration (" + "index_id INTEGER, " + "collection_group TEXT, " + "index_proto BLOB, " + "PRIMARY KEY (index_id))");

                db.execSQL("CREATE TABLE index_state (" + "index_id INTEGER, " + "uid TEXT, " + "sequence_number INTEGER, " + "read_time_seconds INTEGER, " + "read_time_nanos INTEGER, " + "document_key TEXT, " + "largest_batch_id INTEGER, " + "PRIMARY KEY (index_id, uid))");

                // The primary key spans all five columns, so a row is rejected only when it
                // repeats an existing row in every column.
                db.execSQL("CREATE TABLE index_entries (" + "index_id INTEGER, " + "uid TEXT, " + "array_value BLOB, " + "directional_value BLOB, " + "document_key TEXT, " + "PRIMARY KEY (index_id, uid, array_value, " + "directional_value, document_key))");
                // The index is built on remote_documents, so that table and its two read-time
                // columns must exist before this runs.
                db.execSQL("CREATE INDEX read_time ON remote_documents(read_time_seconds, read_time_nanos)");
                break;
            }
            case 7: ((SettingsPanel) target).loadAccount(60000L); break;

            default: ((NamesLearnActivity) target).finish();
        }
    }
}
