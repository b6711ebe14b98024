/*
 * Shows saved tasbih records as one button per row. Each button has the record's date, with
 * localized digits and month name, followed by a bold localized total. The label is built as HTML.
 * A long press opens a confirmation dialog, and confirming deletes the record's tblTasbihData row,
 * removes it from the list and invalidates the view.
 */
package app.quaralia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.storage.TasbihDatabase;
import app.tasbihdata.TasbihEntry;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.Activityy.LansalorCounter;

import java.util.ArrayList;

/**
 * Adapter for displaying saved tasbih entries with delete functionality
 */
public final class SavedTasbihAdapter extends BaseAdapter {

    /**
     * Must be non-null before the list is shown, because getCount and getView use it without a
     * check.
     */
    public ArrayList<TasbihEntry> tasbihList;
    public LayoutInflater inflater;
    /**
     * Supplies string resources, and is the context for the delete dialog and the database path.
     */
    public LansalorCounter counter;
    /**
     * Holds a connection only while a confirmed delete runs; it is closed right after the
     * statement.
     */
    public SQLiteDatabase database;



    /**
     * Localizes the digits of a number for the given language type;
     * returns the input unchanged when it is not a number.
     */
    public static String localizeDigits(int languageType, String s) {
        // Example: " 27" trims to 27; type 4 returns toBengaliDigits(27) and type 2 returns "27".
        // "Oct" fails to parse and comes back unchanged, and a null input is caught and returned
        // as null.
        int n;
        try {
            n = Integer.parseInt(s.trim());
        } catch (Exception e) {
            return s;
        }
        if (languageType == 1) return ReminderUtils.formatArabicIndic(n);
        else if (languageType == 8 || languageType == 9) return ReminderUtils.formatNumberInScript(n, languageType);
        else if (languageType == 4) return ReminderUtils.toBengaliDigits(n);
        else return String.valueOf(n);
    }

    @Override
    public int getCount() {
        return tasbihList.size();
    }

    @Override
    public Object getItem(int position) {
        return tasbihList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SavedRowHolder holder;
        View v = convertView;

        if (v == null) {
            holder = new SavedRowHolder();
            v = inflater.inflate(R.layout.savetasbihrow, null);
            holder.btnTasbih = v.findViewById(R.id.btnsavetasbih);

            // The holder is kept in the tag, so recycled rows skip the view lookup.
            v.setTag(holder);
        } else {
            holder = (SavedRowHolder) v.getTag();
        }

        String dateInput = tasbihList.get(position).tasbihDate;
        // A null date becomes "", which splits into a single empty part and takes the fallback
        // branch.
        if (dateInput == null) dateInput = "";
        dateInput = dateInput.trim(); // <-- e.g., "27-October-2025"

        // Localize "Total"
        String totalInput = tasbihList.get(position).t_total;
        if (totalInput == null) totalInput = "";
        totalInput = totalInput.trim();

        int lang = PrayerSettings.languageType;

        // The label already contains bold markup, so it is appended after any escaping of date
        // text.
        String totalLabel = "<b>- " + counter.getResources().getString(R.string.Total) + ":</b> " + localizeDigits(lang, totalInput);

        // Split date parts
        String[] parts = dateInput.split("-");
        // "27-October-2025" gives day "27", month "October" and year "2025". Parts after the third
        // are ignored, and fewer than three parts use the fallback branch.
        if (parts.length >= 3) {
            String tempmonth = parts[1].trim();

            String day = localizeDigits(lang, parts[0]);
            String year = localizeDigits(lang, parts[2]);

            // Translate month name
            String[] monthNamesEnglish = {
                    "January", "February", "March", "April", "May", "June",
                    "July", "August", "September", "October", "November", "December"
            };

            int[] monthStringIds = {
                    R.string.january, R.string.february, R.string.march,
                    R.string.april, R.string.may, R.string.june,
                    R.string.july, R.string.august, R.string.september,
                    R.string.october, R.string.november, R.string.december
            };

            // Matching ignores case and uses the same index in both arrays; a month that matches
            // no name, such as "Oct", is kept as written.
            for (int i = 0; i < monthNamesEnglish.length; i++) {
                if (monthNamesEnglish[i].equalsIgnoreCase(tempmonth)) {
                    tempmonth = counter.getResources().getString(monthStringIds[i]);
                    break;
                }
            }

            // Escape HTML characters to make them display properly as text
            tempmonth = tempmonth.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;");
            // The month is escaped because the whole label goes through Html.fromHtml. For type 2
            // with total "33" this yields "27-<localized October>-2025 <b>- Total:</b> 33".
            String htmlLabel = day +"-"+  tempmonth  +"-"+   year+" " + totalLabel;

            holder.btnTasbih.setText(Html.fromHtml(htmlLabel));
        } else {
            // Fallback for malformed date
            String safeDate = dateInput.replace("&", "&amp;")
                    .replace("<", "&lt;")
                    .replace(">", "&gt;");
            // The whole date is escaped the same way before being combined with the total label.
            holder.btnTasbih.setText(Html.fromHtml(safeDate + " " + totalLabel));
        }

        // A new listener is set on every bind, so a recycled row deletes the entry at its current
        // position.
        v.setOnLongClickListener(new DeleteLongClickListener(position));

        return v;
    }



    public static final class SavedRowHolder {
        public Button btnTasbih;
    }

    /**
     * Long click listener to delete a tasbih entry
     */
    private final class DeleteLongClickListener implements View.OnLongClickListener {


        private final int position;


        public DeleteLongClickListener(int position) {
            this.position = position;
        }

        @Override
        public boolean onLongClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(counter);
            builder.setMessage(counter.getResources().getString(R.string.remove_tasbeehalert));
            builder.setCancelable(true);

            builder.setPositiveButton(
                    counter.getResources().getString(R.string.yes),
                    new ConfirmDeleteListener());

            builder.setNegativeButton(R.string.cancel,new CancelListener());

            AlertDialog alert = builder.create();
            alert.show();

            // Returning false leaves the long click unconsumed even though the dialog is shown.
            return false;
        }

        /**
         * Deletes the tblTasbihData row whose tId equals the entry's Id, then removes the list
         * element at the captured position.
         */
        private final class ConfirmDeleteListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Delete from database
                new TasbihDatabase(counter);
                database = SQLiteDatabase.openDatabase(TasbihDatabase.databasePath(counter), null, SQLiteDatabase.OPEN_READWRITE);

                String qry = "Delete from tblTasbihData  where tId = ?";
                database.execSQL(qry, new Object[]{tasbihList.get(position).Id});
                database.close();

                tasbihList.remove(position);
                notifyDataSetInvalidated();
            }
        }

        /**
         * Closes the dialog and leaves the list and database unchanged.
         */
        private final class CancelListener implements DialogInterface.OnClickListener {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }
    }
}
