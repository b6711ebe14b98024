/*
 * Backs a list of tags shown in a QuranTagsDialog; each row shows a name and a check box that
 * mirrors the tag's isSelected string. The tag list is a static field filled from outside, and
 * inflater and tagsDialog must be set before the first row is drawn. Tapping a row flips both the
 * check box and the tag's isSelected value. Long-pressing asks for confirmation, then deletes the
 * tag's rows from tbl_taggedVerse and tbl_tagDetails, syncs tagged verses and drops the tag from
 * the list.
 */
package app.audio.download;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.TextTriple;
import app.quran.ui.DatabaseHelper;
import app.settings3.TaggedVerseUpdater;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranTagsDialog;

import java.util.ArrayList;

public final class TagDetailsAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    /**
     * Static, so every adapter instance reads and edits the same list; it must be assigned before
     * the list is shown.
     */
    public static ArrayList<TextTriple> tags;

    public QuranTagsDialog tagsDialog;

    /********* What is the size of Passed Arraylist Size ************/
    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Holds a row's two views in the row's tag, so recycled rows skip findViewById.
     */
    public static final class ViewHolder {
        public TextView tagName;
        public CheckBox tagCheckBox;
    }

    /****** Depends upon data size called for each row , Create each ListView row *****/
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.tag_details_list_item,
                    null);
            holder.tagName = (TextView) convertView
                    .findViewById(R.id.tv_tagName);
            holder.tagCheckBox = (CheckBox) convertView
                    .findViewById(R.id.cb_tagName_sel);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tagName.setText(tags.get(position).tagName);
        // The check box ignores its own touches, so only the row's click listener toggles it.
        holder.tagCheckBox.setClickable(false);

        // Any isSelected value other than "1" shows as unchecked.
        if (tags.get(position).isSelected.equals("1")) {
            holder.tagCheckBox.setChecked(true);
        } else {
            holder.tagCheckBox.setChecked(false);
        }

        convertView.setClickable(true);
        // Listeners are replaced on every bind, so a recycled row acts on its current position
        // rather than the one it was created for.
        convertView.setOnClickListener(new TagCheckClickListener(position, holder));
        convertView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The tag is captured at long-press time, so the later removal targets that object
                // even if positions have shifted.
                final TextTriple tag = tags.get(position);
                AlertDialog.Builder builder = new AlertDialog.Builder(tagsDialog);
                builder.setTitle(tagsDialog.getResources().getString(
                        R.string.are_sure));
                builder.setMessage(tagsDialog.getResources().getString(
                        R.string.deleting_tag));
                builder.setCancelable(true);
                builder.setNegativeButton(tagsDialog.getResources().getString(
                        R.string.cancel), new CancelListener());
                builder.setPositiveButton(tagsDialog.getResources().getString(
                        R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        String tagid = tag.tagId;
                        new DatabaseHelper(
                                tagsDialog);
                        SQLiteDatabase db = null;
                        try {
                            db = SQLiteDatabase
                                    .openDatabase(
                                            "/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite",
                                            null,
                                            SQLiteDatabase.OPEN_READWRITE);
                            // Verse links are deleted first, then the tag itself, both matched by
                            // tagID.
                            db.execSQL(
                                    "Delete from tbl_taggedVerse where tagID = ?",
                                    new String[]{tagid});
                            db.execSQL(
                                    "Delete from tbl_tagDetails where tagID = ?",
                                    new String[]{tagid});
                            // Called after both deletes, on the same open connection.
                            TaggedVerseUpdater.syncTaggedVerses(db);
                        } catch (Exception e) {
                            // On any database error the dialog closes and the list stays
                            // unchanged, because the return skips the removal below.
                            e.printStackTrace();
                            dialog.cancel();
                            return;
                        } finally {
                            try {
                                if (db != null && db.isOpen())
                                    db.close();
                            } catch (Exception e) {
                            }
                        }
                        // Reached only after the deletes and the sync succeed.
                        tags.remove(tag);
                        notifyDataSetChanged();
                        dialog.cancel();
                    }
                });

                // Negative button of this prompt is a CancelListener, which only closes the
                // prompt.
                AlertDialog alert = builder.create();
                alert.show();
                return true;
            }
        });
        return convertView;
    }

    public static final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.cancel();
        }
    }

    /***** Toggles the tag's check box and selection state *****/
    public final class TagCheckClickListener implements
            View.OnClickListener {
        public final int position;
        public final ViewHolder holder;

        public TagCheckClickListener(int position, ViewHolder holder) {

            this.position = position;
            this.holder = holder;

        }

        @Override
        public void onClick(View v) {
            TextTriple bean = tags.get(position);

            // The on-screen check state, not the stored value, decides the flip, so box and
            // isSelected stay in step as long as the bind set them equal.
            if (holder.tagCheckBox.isChecked() == true) {
                holder.tagCheckBox.setChecked(false);
                bean.isSelected = "0";
            } else {
                holder.tagCheckBox.setChecked(true);
                bean.isSelected = "1";
            }
            tags.set(position, bean);
        }
    }
}
