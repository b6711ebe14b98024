/*
 * Adapter for the list of saved tasbih counts, shown as one button per entry. Each label joins the
 * entry's stored date parts with a bold total. The number format is chosen from the device
 * language that is read when the adapter is built. Long-pressing a row opens the removal dialog,
 * and ConfirmDeleteListener then uses this adapter's context, database field and items list to
 * delete the record and refresh the view.
 */
package app.tasbih;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import com.SydaTro.IslamicCalFree.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.settings3.LansalorPrefs;
import model.TasbeehItem;

public final class TasbihAdapter extends BaseAdapter {
    /**
     * Static, so it is shared by every instance and overwritten by each constructor; getView
     * chooses its format branch from it.
     */
    public static String language;

    public final ArrayList<TasbeehItem> items;

    public final Context context;

    public final LayoutInflater inflater;

    /**
     * Opened and closed by ConfirmDeleteListener; the adapter itself never opens it.
     */
    public SQLiteDatabase database;

    public TasbihAdapter(Context context, ArrayList<TasbeehItem> items) {
        this.context = context;
        this.items = items;
        this.inflater =
                (LayoutInflater) this.context.getSystemService("layout_inflater");
        LansalorPrefs.getInstance(this.context);
        // Read only here, so a later locale change reaches the rows only once a new adapter is
        // built.
        language = Locale.getDefault().getLanguage();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so ids shift when an entry is removed.
        return i;
    }

    @Override
    public final View getView(
            final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        TasbihAdapter.ViewHolder viewHolder;

        // A fresh row is inflated only when there is no recycled view; otherwise the holder stored
        // in the view's tag is reused.
        if (convertView == null) {
            viewHolder = new TasbihAdapter.ViewHolder();
            rowView = this.inflater.inflate(R.layout.savetasbihrow, null);
            viewHolder.saveButton =
                    rowView.findViewById(R.id.btnsavetasbih);
            rowView.setTag(viewHolder);
        } else {
            viewHolder = (TasbihAdapter.ViewHolder) convertView.getTag();
        }

        // Saved date is stored as day-month-year
        String[] daysAl = this.items.get(position).date.toString().trim().split("-");
        // The date needs at least two dashes; with fewer parts, indexing daysAl throws
        // ArrayIndexOutOfBoundsException. The month part is always shown exactly as stored.
        String mon = daysAl[1];
        Log.e("MonthChange---", mon + "");
        NumberFormat nf;
        // For Arabic, the day and year stay as stored, and only the total goes through the ar-EG
        // number format. totalCount must parse as an int, or NumberFormatException is thrown.
        if (language.toString().equals("ar")) {

            nf = NumberFormat.getInstance(new Locale("ar", "EG"));
            StringBuilder sb = new StringBuilder();
            sb.append(daysAl[0]).append("-").append(mon).append("-").
                    append(daysAl[2]).append(" <b>- ").append(this.context.getResources()
                            .getString(R.string.Total)).append(":</b> ").append(nf.format(Integer.parseInt(this.items.get(position).totalCount.toString().trim())));
            viewHolder.saveButton.setText(Html.fromHtml(sb.toString()));
        } else if (language.toString().equals("en")) {
            // For English, the first part and the total go through the en-EG format. A stored "05"
            // becomes "5" because parseInt drops the leading zero. The total keeps its grouping,
            // so 1234 shows as "1,234".
            nf = NumberFormat.getInstance(new Locale("en", "EG"));
            // The third part, held in day, is formatted and then has its grouping commas removed,
            // so 1234 becomes "1,234" and then "1234".
            String day = nf.format(Integer.parseInt(daysAl[2].toString()));
            StringBuilder sb = new StringBuilder();
            sb.append(nf.format(Integer.parseInt(daysAl[0]))).append("-").append(mon).append("-").
                    append(day.toString().replaceAll(",", "")).append(" <b>- ")
                    .append(this.context.getResources().getString(R.string.Total)).append(":</b> ").append(nf.format(Integer.parseInt(this.items.get(position).totalCount.toString().trim())));
            viewHolder.saveButton.setText(Html.fromHtml(sb.toString()));
        } else if (language.toString().equals("ms")) {

            // For Malay and the default branch, all date parts are shown verbatim and the total is
            // a plain int without grouping, so 1234 stays "1234".
            StringBuilder sb = new StringBuilder();
            sb.append(daysAl[0]).append("-").append(mon).append("-").
                    append(daysAl[2]).append(" <b>- ").append(this.context.getResources()
                            .getString(R.string.Total)).append(":</b> ").append(Integer.parseInt(this.items.get(position).totalCount.toString().trim()));
            viewHolder.saveButton.setText(Html.fromHtml(sb.toString()));
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append(daysAl[0]).append("-").append(mon).append("-").
                    append(daysAl[2]).append(" <b>- ").append(this.context.getResources()
                            .getString(R.string.Total)).append(":</b> ").append(Integer.parseInt(this.items.get(position).totalCount.toString().trim()));
            viewHolder.saveButton.setText(Html.fromHtml(sb.toString()));
        }

        // A new listener is attached on every bind, so a recycled view always targets the position
        // it now shows.
        rowView.setOnLongClickListener(new SavedTasbihLongClickListener(this, position));
        return rowView;
    }

    public static final class ViewHolder {
        public Button saveButton;
    }
}
