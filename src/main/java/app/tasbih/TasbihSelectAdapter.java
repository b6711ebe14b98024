/*
 * Adapter for the list of tasbih phrases, each row showing Arabic text, word, meaning and
 * today/total counts. The checked row is the one whose isSelected is "1". Binding a selected row
 * records its index in selectedPosition, and selectItem later uses that index to clear the old
 * mark. A tap runs selectItem, which moves the mark in memory, rewrites isSelected in tblTasbih,
 * stores the title id in LansalorPrefs and redraws the list. A long press on rows past the first
 * nine opens the delete dialog.
 */
package app.tasbih;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

import app.settings3.LansalorPrefs;
import app.settings.AppSettings2;
import util.NumberFormatter;
import model.TasbeehItem;
import tasbih.ItemClickListener;

public final class TasbihSelectAdapter extends BaseAdapter {
    public final ArrayList<TasbeehItem> items;

    public final Context context;

    public final LayoutInflater inflater;

    public final LansalorPrefs prefs;

    /**
     * Index of the last bound row whose isSelected was "1". It starts at 0 until such a row is
     * drawn.
     */
    public int selectedPosition;

    /**
     * Opened and closed around each statement by selectItem and DeleteTasbihListener.
     */
    public SQLiteDatabase database;

    public TasbihSelectAdapter(Context context, ArrayList<TasbeehItem> items) {
        this.context = context;
        this.items = items;
        Object inflaterService = this.context.getSystemService("layout_inflater");

        this.inflater = (LayoutInflater) inflaterService;
        this.prefs = LansalorPrefs.getInstance(this.context);

    }

    /** Marks the item at {@code position} as the selected tasbih, in the list and in the database. */
    public static void selectItem(TasbihSelectAdapter adapter, int position) {
        // The old mark is cleared through selectedPosition, which is only as current as the last
        // getView that drew a selected row.
        TasbeehItem item = adapter.items.get(adapter.selectedPosition);

        item.isSelected = "0";
        adapter.items.set(adapter.selectedPosition, item);
        item = adapter.items.get(position);

        // When position equals selectedPosition, the same object is cleared and then set, so it
        // ends up selected.
        item.isSelected = "1";
        new ItemClickListener(adapter.context);
        adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null, 0);
        // Every row is cleared first and then only the chosen title id is set, so the table ends
        // with only that title marked.
        adapter.database.execSQL("UPDATE tblTasbih SET isSelected = '0'");
        adapter.database.close();
        // The selection is saved in a static field and under "tasbihid" before the database row is
        // marked.
        LansalorPrefs.selectedTasbihId = item.titleId;
        LansalorPrefs.setString("tasbihid", item.titleId);


        new ItemClickListener(adapter.context);
        adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite", null, 0);
        String str = "UPDATE tblTasbih SET isSelected = '1' WHERE tasbihTitleId = ?";
        adapter.database.execSQL(str, new Object[]{item.titleId});
        adapter.database.close();
        // The redraw calls getView, which sets selectedPosition to the newly marked row.
        adapter.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, ViewGroup parent) {

        View convertView = view;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            convertView = this.inflater.inflate(R.layout.tasbihrow, null);
            viewHolder.arabicText = ((TextView) convertView.findViewById(R.id.lblarbictext));
            viewHolder.tasbihWord = ((TextView) convertView.findViewById(R.id.lbltasbihword));
            viewHolder.meaning = ((TextView) convertView.findViewById(R.id.lblmeaning));
            viewHolder.total = ((TextView) convertView.findViewById(R.id.lbltotal));
            viewHolder.checkBox = ((CheckBox) convertView.findViewById(R.id.chkselection));
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The check and background are reset first because the view may come from a recycled,
        // selected row.
        viewHolder.checkBox.setChecked(false);
        convertView.setBackgroundColor(Color.parseColor("#ffffff"));

        // If any of the three text values fails, for example because it is null, the remaining
        // setters are skipped and those views keep whatever they showed before.
        try {

            viewHolder.arabicText.setText(this.items.get(position).arabicText.toString().trim());
            viewHolder.tasbihWord.setText(this.items.get(position).word.toString().trim());
            viewHolder.meaning.setText(this.items.get(position).meaning.toString().trim());
        } catch (Exception e) {
        }

        String tod;
        String tot;
        // Type 1 uses Arabic-Indic digits, 8 and 9 Urdu/Persian, and 4 Bengali; these branches
        // parse both counts as int. The default branch shows the count strings as stored, without
        // parsing.
        if (AppSettings2.languageType == 1) {

            tod = NumberFormatter.toArabicIndic(Integer.parseInt(this.items.get(position).todayCount));
            tot = NumberFormatter.toArabicIndic(Integer.parseInt(this.items.get(position).totalCount));

        } else if (AppSettings2.languageType == 8) {
            tod = NumberFormatter.toUrduPersian(Integer.parseInt(this.items.get(position).todayCount));
            tot = NumberFormatter.toUrduPersian(Integer.parseInt(this.items.get(position).totalCount));
        } else if (AppSettings2.languageType == 9) {
            tod = NumberFormatter.toUrduPersian(Integer.parseInt(this.items.get(position).todayCount));
            tot = NumberFormatter.toUrduPersian(Integer.parseInt(this.items.get(position).totalCount));
        } else if (AppSettings2.languageType == 4) {
            tod = NumberFormatter.toBengali(Integer.parseInt(this.items.get(position).todayCount));
            tot = NumberFormatter.toBengali(Integer.parseInt(this.items.get(position).totalCount));
        } else {
            tod = this.items.get(position).todayCount + "";
            tot = this.items.get(position).totalCount + "";
        }
        // For example, with the default branch, todayCount "3" and totalCount "120" give "<today>
        // : 3\t <Total> : 120".
        viewHolder.total.setText(this.context.getResources().getString(R.string.today) + " : " + tod + "\t " + this.context.getResources().getString(R.string.Total) + " : " + tot);

        // isSelected must not be null; only the exact string "1" counts as selected.
        if (this.items.get(position).isSelected.equals("1")) {

            this.selectedPosition = position;
            viewHolder.checkBox.setChecked(true);
            convertView.setBackgroundColor(Color.parseColor("#efeff4"));
        }
        // The font is loaded from assets again on every bind.
        Typeface typeFace = Typeface.createFromAsset(this.context.getAssets(), "fonts/me_quran2.ttf");
        viewHolder.arabicText.setTypeface(typeFace);
        convertView.setClickable(true);
        // position is final, so the tap handler selects the index bound here.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                TasbihSelectAdapter.selectItem(TasbihSelectAdapter.this, position);
            }
        });
        // TasbihLongClickListener consumes the press and shows the dialog only for positions above
        // 8.
        convertView.setOnLongClickListener(new TasbihLongClickListener(this, position));
        return convertView;
    }

    public static final class ViewHolder {
        public CheckBox checkBox;

        public TextView arabicText;

        public TextView meaning;

        public TextView tasbihWord;

        public TextView total;
    }
}
