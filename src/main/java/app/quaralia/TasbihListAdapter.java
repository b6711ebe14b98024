/*
 * Binds tasbih entries to rows showing Arabic text, word, meaning and today/total counts, laid out
 * right-to-left or left-to-right by language type. Tapping a row calls selectTasbih, which moves
 * the "1" isSelected mark in memory, writes it to tblTasbih in a transaction, stores the title id
 * in preferences and redraws. A long press on rows past index 8 opens a confirmation dialog; its
 * yes button runs DeleteTasbihListener, which shares this adapter's database field and selection
 * index.
 */
package app.quaralia;

import android.app.AlertDialog;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;
import app.settings3.LansalorPrefs;
import app.storage.TasbihDatabase;
import app.tasbihdata.TasbihEntry;

import com.SydaTro.IslamicCalFree.R;
import com.Lansalor.Activityy.Tasbih;

import java.util.ArrayList;

/**
 * Adapter binding saved tasbih rows to the list
 * with selection and long-press delete dialog.
 */
public final class TasbihListAdapter extends BaseAdapter {

    /**
     * May be null: getCount then returns 0 and selectTasbih returns early.
     */
    public final java.util.ArrayList<TasbihEntry> tasbihList;
    public final LayoutInflater inflater;
    /**
     * Loaded once per adapter and applied only when a row view is first inflated; recycled rows
     * keep it.
     */
    public final Typeface arabicFont;
    public final Tasbih activity;
    public final LansalorPrefs settings;
    /**
     * Holds a connection only during a selection update or a delete; closeDatabase sets it back to
     * null.
     */
    public SQLiteDatabase database;
    /**
     * Index of the row marked selected. The constructor, selectTasbih and getView update it, and
     * DeleteTasbihListener resets it to 0.
     */
    public int selected = 0;


    /**
     * Localizes a count string; null or blank gives "0",
     * a value that is not a number is returned trimmed.
     */
    public static String localizeNumber(String s) {
        // Examples: null or "  " gives "0"; " 12 " with type 1 gives formatArabicIndic(12); "abc "
        // gives "abc". The language comes from PrayerSettings at call time.
        if (s == null) return "0";
        
        String trimmed = s.toString().trim();
        if (trimmed.length() == 0) return "0";
        
        try {
            int n = Integer.parseInt(trimmed);
            int lang = PrayerSettings.languageType;
            
            if (lang == 1) return ReminderUtils.formatArabicIndic(n);
            else if (lang == 8 || lang == 9) return ReminderUtils.formatNumberInScript(n, lang);
            else if (lang == 4) return ReminderUtils.toBengaliDigits(n);
            else return String.valueOf(n);
            
        } catch (Exception e) { 
                return trimmed; // Safe fallback to original
            }
    }

    /**
     * Closes the database if it is open and clears the reference.
     */
    public void closeDatabase() {
        // The isOpen check means calling this after a close, or with no connection, only clears
        // the field.
        if (database != null && database.isOpen()) {
            database.close();
        }
        database = null;
    }

    /**
     * Selects a tasbih item and updates the database to track the current selection
     */
    public void selectTasbih(int currentPos) {
        // An empty list or an out-of-range index changes nothing in memory, the database or
        // preferences.
        if (tasbihList == null || tasbihList.isEmpty() || currentPos < 0 || currentPos >= tasbihList.size()) return;

        // Update in-memory old and new selection
        if (selected >= 0 && selected < tasbihList.size()) {
            // The old mark is cleared only if the stored index is still inside the list, because a
            // delete can leave it past the end.
            tasbihList.get(selected).isSelected = "0";
        }
        TasbihEntry row = tasbihList.get(currentPos);
        row.isSelected = "1";
        selected = currentPos;

        // Persist the selection in database
        new TasbihDatabase(activity);

        try {
            database = SQLiteDatabase.openDatabase(TasbihDatabase.databasePath(activity), null, SQLiteDatabase.OPEN_READWRITE);
            database.beginTransaction();
            try {
                // Every row is cleared first, so afterwards only rows with this title id carry the
                // mark.
                database.execSQL("UPDATE tblTasbih SET isSelected = 0");
                database.execSQL("UPDATE tblTasbih SET isSelected = 1 WHERE tasbihTitleId = ?", new Object[]{row.titleId});
                database.setTransactionSuccessful();
            } finally {
                // If an update throws before setTransactionSuccessful, ending the transaction
                // discards both updates.
                database.endTransaction();
            }
        } finally {
            // Safe resource cleanup
            closeDatabase();
        }

        // If the database work throws, closeDatabase still runs, but the exception propagates and
        // the preference write and redraw are skipped.
        LansalorPrefs.selectedTasbihId = row.titleId;
        settings.setString("tasbihid", row.titleId);

        // The redraw refreshes every row's checkbox and background from the new marks.
        notifyDataSetChanged();
    }

    public TasbihListAdapter(Tasbih activity, java.util.ArrayList<TasbihEntry> list) {
        this.activity = activity;
        this.tasbihList = list;
        this.inflater = LayoutInflater.from(activity);
        this.settings = LansalorPrefs.getInstance(activity);
        this.arabicFont = Typeface.createFromAsset(activity.getAssets(), "fonts/me_quran2.ttf");

        // Initialize selected index based on current data
        int sel = 0;
        // The first entry marked "1" becomes selected, and 0 is used if none is marked; marks
        // "0","1","1" give 1.
        if (tasbihList != null && !tasbihList.isEmpty()) {
            for (int i = 0; i < tasbihList.size(); i++) {
                if ("1".equals(tasbihList.get(i).isSelected)) { sel = i; break; }
            }
        }
        this.selected = sel;
    }

    @Override
    public int getCount() { return tasbihList == null ? 0 : tasbihList.size(); }

    @Override
    public Object getItem(int position) { return tasbihList.get(position); }

    @Override
    public long getItemId(int position) { return position; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TasbihRowHolder holder;
        View row = convertView;

        if (row == null) {
            // Passing the parent with false applies its layout params without attaching the row;
            // the list attaches it.
            row = inflater.inflate(R.layout.tasbihrow, parent, false);
            holder = new TasbihRowHolder();
            holder.arabicText = row.findViewById(R.id.lblarbictext);
            holder.titleText = row.findViewById(R.id.lbltasbihword);
            holder.meaningText = row.findViewById(R.id.lblmeaning);
            holder.totalText = row.findViewById(R.id.lbltotal);
            holder.checkBox = row.findViewById(R.id.chkselection);
            holder.arabicText.setTypeface(arabicFont);
            row.setTag(holder);
        } else {
            holder = (TasbihRowHolder) row.getTag();
        }

        TasbihEntry info = tasbihList.get(position);

        // Layout and text direction from the language type
        int lang = PrayerSettings.languageType;
        // Language types 1, 8 and 9 switch the row and all its child views to right-to-left.
        boolean isRtl = (lang == 1) || (lang == 8) || (lang == 9);
        
        int textDirection = isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR;

        int direction = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;
        row.setLayoutDirection(direction);

        holder.arabicText.setLayoutDirection(direction);
        holder.titleText.setLayoutDirection(direction);
        holder.meaningText.setLayoutDirection(direction);
        holder.totalText.setLayoutDirection(direction);
        holder.checkBox.setLayoutDirection(direction);
        // Arabic text always reads right-to-left, while the other labels follow the language
        // direction.
        holder.arabicText.setTextDirection(View.TEXT_DIRECTION_RTL);
        holder.titleText.setTextDirection(textDirection);
        holder.meaningText.setTextDirection(textDirection);
        holder.totalText.setTextDirection(textDirection);

        // START follows the layout direction, so text sits at the right edge in right-to-left
        // rows.
        holder.arabicText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        holder.titleText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        holder.meaningText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);
        holder.totalText.setGravity(android.view.Gravity.TOP | android.view.Gravity.START);


        holder.arabicText.setText(
                info.arabicText == null ? "" : info.arabicText.toString().trim()
        );
        holder.titleText.setText(
                info.tasbihWord == null ? "" : info.tasbihWord.toString().trim()
        );

        // Language type 1 hides the meaning
        int currentLanguage = PrayerSettings.languageType;
        SQLiteDatabase sharedDb = TasbihDatabase.sharedDatabase;

        if (currentLanguage == 1) {

            // Visibility is set in both branches because a recycled row may still be hidden from
            // an earlier bind.
            holder.meaningText.setVisibility(View.GONE);
        } else {
            holder.meaningText.setVisibility(View.VISIBLE);
            holder.meaningText.setText(
                    info.meaning == null ? "" : info.meaning.toString().trim()
            );
        }

        // Null or blank counts show as "0" in the current digit style.
        String today = localizeNumber(info.todayCount);
        String total = localizeNumber(info.totalCount);

        String todayTotal = activity.getString(R.string.today) + " : " + today + "     " + activity.getString(R.string.Total) + " : " + total;
        holder.totalText.setText(todayTotal);

        // The checkbox and background only mirror the stored mark; selection changes by tapping
        // the row.
        boolean checked = "1".equals(info.isSelected);

        holder.checkBox.setChecked(checked);
        if (checked) {
            // Binding a checked row also moves the selected index to it.
            selected = position;
            // Highlight selected row with light gray background
            row.setBackgroundColor(Color.parseColor("#EFEFF4"));
        } else {
            // Reset unselected rows to white background
            row.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Setup click listeners
        row.setClickable(true);
        row.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Uses the position captured for this bind, so a recycled row selects its current
                // entry.
                selectTasbih(position);
            }
        });

        // Long click to delete
        row.setOnLongClickListener(new android.view.View.OnLongClickListener() {
            @Override
            public boolean onLongClick(android.view.View v) {
                int i = position;
                if (i > 8) { // Only rows after the first nine can be deleted
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.remove_lansalor_alert));
                    builder.setCancelable(true);
                    // Yes deletes through DeleteTasbihListener with this adapter and the row's
                    // index.
                    builder.setPositiveButton(activity.getString(R.string.yes), new DeleteTasbihListener(TasbihListAdapter.this, i));
                    builder.setNegativeButton(R.string.cancel, new DismissListener());
                    AlertDialog dialog = builder.create();

                    // Set the dialog's layout direction from the language type
                    dialog.setOnShowListener(new RtlDialogListener(TasbihListAdapter.this, dialog));

                    // The show listener set above applies the dialog's layout direction when it
                    // appears.
                    dialog.show();
                    return true; // Consume the long click event
                }
                // For the first nine rows no dialog appears, and returning false leaves the long
                // click unconsumed.
                return false;
            }
        });

        return row;
    }


    /**
     * Caches one row's views so getView looks them up only when the row is inflated.
     */
    public static final class TasbihRowHolder {
        public TextView arabicText;
        public TextView titleText;
        public TextView meaningText;
        public TextView totalText;
        public CheckBox checkBox;
    }
}
