/*
 * Deletes one tagged verse once the user confirms. The ConfirmDeleteListener supplies the adapter
 * and the group and child positions, and the verse index and tag id pick the rows in
 * tbl_taggedVerse. TaggedVerseUpdater.syncTaggedVerses then runs on the same open connection
 * before it closes. Database exceptions are printed and swallowed, so the bookmark is still
 * removed from the in-memory group and the list refreshed.
 */
package app.audio.download;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.ArrayList;

import app.model.AyahBookmark;
import app.model.VerseTexts;
import app.quran.ui.DatabaseHelper;
import app.settings3.TaggedVerseUpdater;

public final class DeleteTagListener implements android.content.DialogInterface.OnClickListener {
   public final ConfirmDeleteListener confirmListener;

   public DeleteTagListener(ConfirmDeleteListener confirmListener) {
      this.confirmListener = confirmListener;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      ConfirmDeleteListener listener = this.confirmListener;
      TagAdapter adapter = listener.adapter;
      VerseTexts group = adapter.groups.get(listener.groupPosition);
      // Take the verse from the clicked group; adapter.children holds whichever group was queried last
      ArrayList<AyahBookmark> children = group != null ? group.bookmarks : adapter.children;
      String verseIndex = (children.get(listener.childPosition)).verseIndex;
      String tagId = null;
      if (group != null) {
         tagId = group.tagId;
      }

      new DatabaseHelper(adapter.context);
      SQLiteDatabase database = null;

      try {
         database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
         // A null or blank tag id widens the delete to every tag row for that verse index.
         if (tagId != null && !tagId.trim().isEmpty()) {
            database.execSQL("Delete from tbl_taggedVerse Where indexID = ? AND tagID = ?", new String[]{verseIndex, tagId});
         } else {
            database.execSQL("Delete from tbl_taggedVerse Where indexID = ?", new String[]{verseIndex});
         }

         // Runs inside the try, so it sees the deletion and is skipped when the delete throws.
         TaggedVerseUpdater.syncTaggedVerses(database);
      } catch (Exception e) {
         e.printStackTrace();
      } finally {
         if (database != null && database.isOpen()) {
            try {
               database.close();
            } catch (Exception ignored) {
            }
         }

      }

      // Removes by int index, so childPosition must still point at the same bookmark it pointed at
      // when the row was bound.
      adapter.groups.get(listener.groupPosition).bookmarks.remove(listener.childPosition);
      // The test counts groups, not children, so emptyView stays
      // hidden while any group remains, even if every group is empty.
      if (adapter.groups.size() != 0) {
         adapter.emptyView.setVisibility(View.GONE);
      } else {
         adapter.emptyView.setVisibility(View.VISIBLE);
      }

      adapter.notifyDataSetChanged();
   }
}
