/*
 * Shows a list of tags, each row pairing a name with a checkbox that mirrors the item's isSelected
 * string. Tapping a row flips both the checkbox and the string between "1" and "0". Long-pressing
 * a row asks for confirmation; on yes it deletes that tag ID's rows from tbl_tagDetails and
 * tbl_taggedVerse, removes the item from the list and invalidates the adapter. The list is held in
 * a static field, so each constructor call replaces the list that every instance and listener
 * reads by index.
 */
package app.quran.ui2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import quran.QuranDatabaseHelper;
import app.model.TextTriple;

import java.util.ArrayList;

public final class TagListAdapter extends BaseAdapter {
    /**
     * Static and assigned by the constructor; the nested listeners read and modify it by position
     * rather than through an adapter reference.
     */
    public static ArrayList<TextTriple> tags;
    public final LayoutInflater inflater;
    public final Context context;

    public TagListAdapter(Context context, ArrayList<TextTriple> tags) {
        this.context = context;
        TagListAdapter.tags = tags;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return tags.size();
    }

    public final Object getItem(int position) {
        return tags.get(position);
    }

    public final long getItemId(int position) {
        // The id is just the position, so ids of later rows shift down by one after a deletion.
        return position;
    }

    public final View getView(int inPosition, View inView, ViewGroup parent) {
        final int position = inPosition;
        View view = inView;
        ViewHolder holder;
        // Row views are recycled: the layout is inflated and its views looked up only for a new
        // row, and a recycled row reuses the holder stored in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.tag_details_list_item, null);
            holder.nameView = ((TextView) view.findViewById(R.id.tv_tagName));
            holder.checkBox = ((CheckBox) view.findViewById(R.id.cb_tagName_sel));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.nameView.setText(tags.get(position).tagName);

        // The checkbox is made non-clickable so it does not take the touch; taps reach the row's
        // click listener, which does the toggling and keeps the item in step.
        holder.checkBox.setClickable(false);

        // c must be non-null here or equals throws. "1" checks the checkbox and any other
        // value unchecks it.
        if (tags.get(position).isSelected.equals("1"))
            holder.checkBox.setChecked(true);
        else
            holder.checkBox.setChecked(false);

        view.setClickable(true);

        final ViewHolder finalHolder = holder;

        // Listeners are rebuilt on every bind, so a recycled row always acts on the position it
        // currently shows.
        view.setOnClickListener(new TagCheckClickListener(position, finalHolder));

        view.setOnLongClickListener(new TagLongClickListener(this, position));
        return view;
    }

    public static final class ViewHolder {
        public CheckBox checkBox;
        public TextView nameView;
    }

    private static final class TagCheckClickListener implements View.OnClickListener {
        public final int position;
        public final ViewHolder holder;

        public TagCheckClickListener(int inPosition, ViewHolder inHolder) {
            this.position = inPosition;
            this.holder = inHolder;
        }

        public final void onClick(View paramView) {
            TextTriple curTag = tags.get(this.position);
            // The toggle reads the checkbox state rather than the string; getView set both from
            // the same value, so they agree when the row is tapped.
            if (holder.checkBox.isChecked()) {
                holder.checkBox.setChecked(false);
                curTag.isSelected = "0";
            } else {
                holder.checkBox.setChecked(true);
                curTag.isSelected = "1";
            }
            // The item was already changed in place; set stores the same object back at the same
            // index.
            tags.set(this.position, curTag);
        }
    }

    private static final class TagLongClickListener implements View.OnLongClickListener {
        public final TagListAdapter adapter;
        public final int position;

        public TagLongClickListener(TagListAdapter inAdapter, int inPosition) {
            this.adapter = inAdapter;
            position = inPosition;
        }

        /**
         * The item is captured at long-press time; its tagId drives the database deletes, while
         * the stored position drives the list removal.
         */
        public final boolean onLongClick(View view) {
            TextTriple item = tags.get(position);
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
            builder.setTitle(this.adapter.context.getResources().getString(R.string.are_sure));
            builder.setMessage(this.adapter.context.getResources().getString(R.string.deleting_tag));
            builder.setCancelable(true);
            builder.setNegativeButton(this.adapter.context.getResources().getString(R.string.cancel), new DismissListener());
            // Only the "yes" button deletes; the "cancel" button just dismisses the dialog.
            builder.setPositiveButton(this.adapter.context.getResources().getString(R.string.yes), new DeleteTagClickListener(this, item));
            builder.create().show();
            // Returning true consumes the long press.
            return true;
        }

        private static final class CancelClickListener implements DialogInterface.OnClickListener {
            public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
                paramDialogInterface.cancel();
            }
        }

        private static final class DeleteTagClickListener implements DialogInterface.OnClickListener {
            public final TextTriple tag;
            public final TagListAdapter.TagLongClickListener listener;

            public DeleteTagClickListener(TagListAdapter.TagLongClickListener inListener, TextTriple inItem) {
                listener = inListener;
                tag = inItem;
            }

            /**
             * Two separate deletes, each opening and closing its own database handle: first the
             * tag's detail rows, then every verse tagged with it, both matched on the tag ID bound
             * as a parameter.
             */
            public final void onClick(DialogInterface paramDialogInterface, int paramInt) {

                String tagID = tag.tagId;

                new QuranDatabaseHelper(listener.adapter.context);
                SQLiteDatabase tagDb = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
                tagDb.execSQL("Delete from tbl_tagDetails where tagID = ?", new Object[] { tagID });
                tagDb.close();

                new QuranDatabaseHelper(listener.adapter.context);
                String verseTagID = tag.tagId;
                new QuranDatabaseHelper(listener.adapter.context);
                SQLiteDatabase verseDb = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 0);
                verseDb.execSQL("Delete from tbl_taggedVerse where tagID = ?", new Object[] { verseTagID });
                verseDb.close();

                // Removal uses the position captured when the row was bound;
                // notifyDataSetInvalidated then makes the list rebuild its rows from the shortened
                // list.
                tags.remove(listener.position);
                listener.adapter.notifyDataSetInvalidated();
                paramDialogInterface.cancel();
            }
        }
    }
}
