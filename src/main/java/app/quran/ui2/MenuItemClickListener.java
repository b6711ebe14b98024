/*
 * Handles a choice from a per-verse menu dialog built for SurahDetailAdapter. Index 0 toggles a
 * bookmark, 1 adds or removes a tag, 2 opens notes, and 3 offers copy or share-image actions. It
 * reads and updates the verse at the stored position in the static SurahDetailAdapter.items list.
 * It calls adapter methods such as updateBookmark, openNotes and showUnlockDialog, and reuses the
 * adapter's database and cursor fields for direct SQLite work. When AppSettings2.isPurchased is
 * false, a new bookmark or a new note is allowed only while no verse in tbl_quranText already has
 * one; otherwise the unlock dialog is shown.
 */
package app.quran.ui2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranTagsDialog;

import quran.QuranDatabaseHelper;
import app.settings.AppSettings2;
import model.AyahItem;

public final class MenuItemClickListener implements DialogInterface.OnClickListener {

    public final SurahDetailAdapter adapter;
    /**
     * Index into SurahDetailAdapter.items; it must still match the verse when the click arrives,
     * since every branch reads the list at this position.
     */
    public final int position;
    /**
     * The verse captured when the menu was built; only the tag branch reads it, checking its
     * isTagged flag before re-reading the list item.
     */
    public final AyahItem verse;

    public MenuItemClickListener(final SurahDetailAdapter adapter,
                                 final int position,
                                 final AyahItem verse) {
        this.adapter = adapter;
        this.position = position;
        this.verse = verse;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     */
    @Override
    public void onClick(final DialogInterface dialog,
                        final int which) {

        final int pos = position;

        // which is the index of the tapped list entry; any value other than 0 to 3 matches no
        // branch and does nothing.
        if (which == 0) {
            //bookmark

            final AyahItem add = SurahDetailAdapter.items.get(position);

            // if not bookmarked yet
            if (SurahDetailAdapter.items.get(position).isBookmark.equals("0")) {
                // check user purchased or not

                if (AppSettings2.isPurchased) {

                    //user purchase the app
                    adapter.updateBookmark(SurahDetailAdapter.items.get(position).indexId, "1");

                    // add is the same object held in the list, so changing its flag here already
                    // updates the row; the later items.set stores it back at the same slot.
                    add.isBookmark = "1";
                    Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();

                } else {
                    new QuranDatabaseHelper(adapter.context);
                    adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

                    // Each returned row is one bookmarked verse, so the cursor's row count is the
                    // number of bookmarks. For example, with one existing bookmark cnt is 1, the
                    // cnt < 1 test fails, and the unlock dialog appears instead of saving.
                    adapter.cursor = adapter.database.rawQuery("Select aya from tbl_quranText where isBookMarked = '1'", null);

                    // move cursor to first row
                    adapter.cursor.moveToFirst();

                    // count bookmarked verses
                    int cnt = adapter.cursor.getCount();
                    // Cursor and database are closed before branching; only cnt is used
                    // afterwards.
                    adapter.cursor.close();
                    adapter.database.close();

                    //save only one bookmark
                    if (cnt < 1) {
                        Log.e("count", "getCount==>" + cnt);

                        adapter.updateBookmark(SurahDetailAdapter.items.get(position).indexId, "1");

                        add.isBookmark = "1";
                        Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.bookmarksave), Toast.LENGTH_SHORT).show();

                    } else {
                        // show popup info to purchase
                        adapter.showUnlockDialog(adapter.context.getResources().getString(R.string.quran),
                                adapter.context.getResources().getString(R.string.msgHadithBookmark));
                    }
                }
            } else {
                // remove bookmark from db
                adapter.updateBookmark(SurahDetailAdapter.items.get(position).indexId, "0");

                add.isBookmark = "0";
                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.bookmarkdelete), Toast.LENGTH_SHORT).show();

            }

            // Storing the item and notifying the adapter redraws the row with its new bookmark
            // state, in every bookmark branch including the refused one.
            SurahDetailAdapter.items.set(pos, add);
            adapter.notifyDataSetChanged();

        } else if (which == 1) {
            //tag

            if (verse.isTagged.equals("0")) {

                final AyahItem add = SurahDetailAdapter.items.get(pos);

                if (add.isTagged.equals("0")) {
                    // Opens the tag screen for a result with request code 1, passing the verse's
                    // index, sura, aya and list position so the result can be matched to this row;
                    // the tag flag itself is not changed here.
                    Intent intent = new Intent(adapter.context, QuranTagsDialog.class);
                    intent.putExtra("indexID", add.indexId);
                    intent.putExtra("sura", add.sura);
                    intent.putExtra("aya", add.aya);
                    intent.putExtra("position", pos);
                    Log.e("Refresh Adapter", "Called Activity 2 >> " + pos);
                    ((Activity) adapter.context).startActivityForResult(intent, 1);
                }

            } else {
                // remove tag
                final String indexID = verse.indexId;
                final AyahItem add = SurahDetailAdapter.items.get(pos);

                // The in-memory flag is cleared first, so the row shows as untagged when
                // notifyDataSetChanged runs after both database writes.
                add.isTagged = "0";

                SurahDetailAdapter.items.set(pos, add);

                //remove from tagged verse table
                //update quran text isTagged = 0
                new QuranDatabaseHelper(adapter.context);
                // Two separate open and close pairs follow: the first clears isTagged for this
                // indexID in tbl_quranText, the second deletes its rows from tbl_taggedVerse; both
                // bind indexID as a query parameter rather than joining it into the SQL.
                adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
                // clear the tag flag in quran text database
                adapter.database.execSQL("UPDATE tbl_quranText SET isTagged = '0' Where indexID = ?", new Object[]{indexID});
                adapter.database.close();

                //delete from tagged verse
                new QuranDatabaseHelper(adapter.context);
                adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

                // delete tag rows
                adapter.database.execSQL("Delete from tbl_taggedVerse Where indexID = ?", new Object[]{indexID});
                adapter.database.close();

                adapter.notifyDataSetChanged();

                Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.tag_remove), Toast.LENGTH_SHORT).show();
            }
        } else if (which == 2) {
            //note
            // check user purchased or not
            if (SurahDetailAdapter.items.get(position).isNote.equals("1")) {

                adapter.openNotes(position);
            } else {

                if (AppSettings2.isPurchased) {

                    adapter.openNotes(position);

                } else {
                    new QuranDatabaseHelper(adapter.context);
                    adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);

                    // Same count pattern as bookmarks, for noted verses; for example, with no
                    // noted verses cnt is 0 and the notes screen opens, while one noted verse
                    // gives cnt 1 and the unlock dialog.
                    adapter.cursor = adapter.database.rawQuery("Select aya from tbl_quranText where isnote = '1'", null);

                    // move cursor to first row
                    adapter.cursor.moveToFirst();

                    // count noted verses
                    int cnt = adapter.cursor.getCount();
                    adapter.cursor.close();
                    adapter.database.close();

                    //not purchased: only one note allowed
                    if (cnt < 1) {

                        // go to method to open notes
                        adapter.openNotes(position);

                    } else {
                        adapter.showUnlockDialog(adapter.context.getResources().getString(R.string.quran),
                                adapter.context.getResources().getString(R.string.msgHadithNote));
                    }
                }
            }
        } else if (which == 3) {
            //share

            CharSequence[] options = new CharSequence[2];
            options[0] = adapter.context.getResources().getString(R.string.copytext);
            options[1] = adapter.context.getResources().getString(R.string.shareimage);

            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(adapter.context.getString(R.string.selectaction));
            builder.setItems(options, new ActionDialogListener(adapter, pos));
            builder.setNegativeButton(adapter.context.getResources().getString(R.string.cancel), new DismissListener());
            builder.create().show();
        }
    }
}
