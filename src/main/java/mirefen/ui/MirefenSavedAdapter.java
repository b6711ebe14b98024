/*
 * Lists saved calculation records in a RecyclerView and deletes them from the SQLite store.
 * onCreateViewHolder inflates a row and caches its text views in the holder. onBindViewHolder
 * formats the record's month, day, year, row number and amounts, converts digits for some language
 * types and mirrors the row for types 1, 8 and 9, then attaches the tap and long-press listeners.
 * A tap opens the edit screen through EditClickListener. A long press goes through
 * DeleteLongClickListener to ConfirmDeleteListener, which calls deleteRecord and then removes the
 * row from mirefenCalculationSave.mArrData.
 */
package mirefen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

import be.AmountFormatter;

import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.mirefenCalculationSave;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import app.mirefen.model.CalculationRecord;

/**
 * Mirefen saved cycle histories adapter
 *
 */
public final class MirefenSavedAdapter extends RecyclerView.Adapter {

  /**
   * viewholder class
   *
   */
  public final class SavedViewHolder extends RecyclerView.ViewHolder {
    public TextView yearMonthText; // month and year
    public TextView dayText; // day
    public TextView calculationNoText; // calculation number
    public TextView totalAssetsText; // total assets with currency
    public TextView mirefenDueText; // mirefen due with currency

    /**
     * Only the item view is stored here; the five text fields stay null until onCreateViewHolder
     * assigns them.
     */
    public SavedViewHolder(View v) {
      super(v);
    }
  }

  // mirefen saved calculations arraylist
  public ArrayList items;
  // dialog instance
  public AlertDialog.Builder dialog;
  // host activity
  public mirefenCalculationSave activity;
  /**
   * Holds an open connection only while deleteRecord runs; it is null before the first delete and
   * after each one.
   */
  public SQLiteDatabase database;

  /**
   * Create viewholder and return
   */
  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // attachToRoot is false because RecyclerView adds the row to its parent itself.
    View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.zakaahsaverow, parent, false);
    SavedViewHolder holder = new SavedViewHolder(root);
    ImageView leftIcon = (ImageView) root.findViewById(R.id.textView27);
    // The views are looked up once per holder here, so every later bind reuses them without
    // calling findViewById.
    holder.dayText = (TextView) root.findViewById(R.id.lblDay);
    holder.yearMonthText = (TextView) root.findViewById(R.id.lblYearMonth);
    holder.calculationNoText = (TextView) root.findViewById(R.id.lblCalculationNo);
    holder.totalAssetsText = (TextView) root.findViewById(R.id.lblTotalAssets);
    holder.mirefenDueText = (TextView) root.findViewById(R.id.lblMirefenDue);
    return holder;
  }

  /**
   * Bind view holder and set the UI content
   */
  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates SavedViewHolder instances.
    final SavedViewHolder savedHolder = (SavedViewHolder) holder;
    // The list is raw, so each element must be a CalculationRecord or this cast throws
    // ClassCastException.
    CalculationRecord item = (CalculationRecord) this.items.get(position);
    // Both formatters use the device's default locale, so the fallback parse below succeeds only
    // when item.month is a month name in that locale.
    SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
    SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", Locale.getDefault());
    String localizedMonth = "";
    String monthStr = "";
    try {
      // The fixed spelling table in localizeMonth is tried first. Only when it returns null is the
      // day-month-year string parsed and reformatted to the default-locale abbreviation. A parse
      // failure is caught and leaves monthStr empty, so the row then shows a blank line above the
      // year.
      localizedMonth = localizeMonth(item.month);
      if (localizedMonth == null) {
        monthStr = monthFormat.format(sdf.parse(item.day + "-" + item.month + "-" + item.year));
      } else {
        monthStr = localizedMonth;
      }
    } catch (ParseException e1) {
      e1.printStackTrace();
    }
    Log.e("MONTH--))", monthStr);
    String valueForRtl;
    // The shown calculation number is 1-based and follows the current list position, not the
    // record id: position 0 shows 1 and position 4 shows 5.
    valueForRtl = String.valueOf(position + 1);
    String totalAssetsValue = item.totalAssets;
    String mirefenValue = item.mirefenDue;
    String dayValue = item.day;
    String yearValue = item.year;
    // Only language types 1, 8, 9 and 4 convert digits; every other type shows the stored strings
    // unchanged. The row number is parsed with Integer.parseInt, which cannot fail because it was
    // just built from an int. Day and year go through parseIntSafe instead, so a blank or
    // non-numeric day is shown as a converted 0.
    if (PrayerSettings.languageType == 1) {
      valueForRtl = ReminderUtils.formatArabicIndic(Integer.parseInt(valueForRtl));
      totalAssetsValue = ReminderUtils.formatArabicIndicText(totalAssetsValue);
      mirefenValue = ReminderUtils.formatArabicIndicText(mirefenValue);
      dayValue = ReminderUtils.formatArabicIndic(parseIntSafe(dayValue));
      yearValue = ReminderUtils.formatArabicIndic(parseIntSafe(yearValue));
    } else if (PrayerSettings.languageType == 8) {
      // Types 8 and 9 make identical calls, passing the language type itself through to
      // ReminderUtils.
      valueForRtl = ReminderUtils.formatNumberInScript(Integer.parseInt(valueForRtl), PrayerSettings.languageType);
      totalAssetsValue = ReminderUtils.formatStringInScript(totalAssetsValue);
      mirefenValue = ReminderUtils.formatStringInScript(mirefenValue);
      dayValue = ReminderUtils.formatNumberInScript(parseIntSafe(dayValue), PrayerSettings.languageType);
      yearValue = ReminderUtils.formatNumberInScript(parseIntSafe(yearValue), PrayerSettings.languageType);
    } else if (PrayerSettings.languageType == 9) {
      valueForRtl = ReminderUtils.formatNumberInScript(Integer.parseInt(valueForRtl), PrayerSettings.languageType);
      totalAssetsValue = ReminderUtils.formatStringInScript(totalAssetsValue);
      mirefenValue = ReminderUtils.formatStringInScript(mirefenValue);
      dayValue = ReminderUtils.formatNumberInScript(parseIntSafe(dayValue), PrayerSettings.languageType);
      yearValue = ReminderUtils.formatNumberInScript(parseIntSafe(yearValue), PrayerSettings.languageType);
    } else if (PrayerSettings.languageType == 4) {
      valueForRtl = ReminderUtils.toBengaliDigits(Integer.parseInt(valueForRtl));
      totalAssetsValue = ReminderUtils.toBengaliDigitsText(totalAssetsValue);
      mirefenValue = ReminderUtils.toBengaliDigitsText(mirefenValue);
      dayValue = ReminderUtils.toBengaliDigits(parseIntSafe(dayValue));
      yearValue = ReminderUtils.toBengaliDigits(parseIntSafe(yearValue));
    }

    // Month and year share one view on two lines; the year is the converted value, while the month
    // comes from the table or the formatter above.
    final String content = monthStr + "\n" + yearValue;
    final TextView yearMonthText = savedHolder.yearMonthText;
    final TextView dayText = savedHolder.dayText;
    final View itemView = savedHolder.itemView;
    final TextView calculationNoText = savedHolder.calculationNoText;
    final TextView totalAssetsText = savedHolder.totalAssetsText;
    final TextView mirefenDueText = savedHolder.mirefenDueText;
    yearMonthText.setText(content);
    dayText.setText(dayValue);
    // The label comes from resources, then a space and the row number, so for an unconverted
    // language type position 2 shows the label followed by " 3".
    calculationNoText.setText(this.activity.getResources().getString(R.string.strcalculation) + " " + valueForRtl);

    // total assets and currency symbol
    totalAssetsText.setText(totalAssetsValue + " " + item.currency);

    // mirefen due and currency symbol
    StringBuilder mirefenDueAmount = new StringBuilder();
    // The trailing space is added before the currency is handed over, and
    // AmountFormatter.setAmountLabel sets this text. The total assets line above instead joins the
    // amount, a space and item.currency directly.
    mirefenDueAmount.append(mirefenValue);
    mirefenDueAmount.append(" ");
    AmountFormatter.setAmountLabel(mirefenDueText, item.currency, mirefenDueAmount);

    // Types 1, 8 and 9 mirror the row, the same test MirefenInfoAdapter uses for its rows.
    int shouldBeNextRTL = PrayerSettings.languageType;
    boolean isUrduScriptsLanguage = shouldBeNextRTL == 1 || shouldBeNextRTL == 8 || shouldBeNextRTL == 9;
    int useRTL = isUrduScriptsLanguage ? 1 : 0;
    // Passing the int works because View.LAYOUT_DIRECTION_LTR is 0 and View.LAYOUT_DIRECTION_RTL
    // is 1, so useRTL maps straight onto them; the same holds for the three views below.
    itemView.setLayoutDirection(useRTL);
    // Only the calculation number follows the row direction; both amounts are always
    // left-to-right text.
    calculationNoText.setTextDirection(useRTL != 0 ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
    calculationNoText.setLayoutDirection(useRTL);
    totalAssetsText.setLayoutDirection(useRTL);
    totalAssetsText.setTextDirection(View.TEXT_DIRECTION_LTR);
    mirefenDueText.setLayoutDirection(useRTL);
    mirefenDueText.setTextDirection(View.TEXT_DIRECTION_LTR);
    // The number sits on the start side and the amounts on the opposite side: right for
    // left-to-right rows, left for right-to-left. The two amount lines give the same result
    // though written differently.
    calculationNoText.setGravity((useRTL != 0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);
    totalAssetsText.setGravity((useRTL != 0 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
    mirefenDueText.setGravity((useRTL == 0 ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL);

    // click listener
    itemView.setOnClickListener(new EditClickListener(this, item));
    // New listeners are built on every bind so they hold this item. The long-press listener also
    // keeps the holder, so it reads the position at press time, which can differ from this
    // position after other rows are removed.
    itemView.setOnLongClickListener(new DeleteLongClickListener(this, savedHolder, item));
  }

  
  /**
   * items count
   */
  @Override
  public int getItemCount() {
    // A null list counts as empty instead of throwing.
    if (items != null) {
      return  items.size() ;
    }
    return 0;
  }

  /**
   * Delete record
   */
  public static void deleteRecord(MirefenSavedAdapter adapter, String zid) {
    // Opened per delete, read-write without create; if the open throws, nothing is
    // assigned and the exception reaches the caller.
    adapter.database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
    try {
      // The id is bound as a query argument, not joined into the SQL text; if no row matches,
      // nothing is deleted and no error is raised.
      adapter.database.execSQL("Delete From tblUserData where z_Id = ?", new Object[]{zid});
    } finally {
      // Runs whether or not execSQL throws, so the connection is always closed. An error from
      // close is swallowed, so it cannot replace an exception from the delete.
      try {
        adapter.database.close();
      } catch (Exception ignore) {}
      // Cleared so the field never refers to a closed database between deletes.
      adapter.database = null;
    }
  }

  /**
   * Parse int
   */
  public static int parseIntSafe(String value) {
    // Returns 0 instead of throwing for null, blank or non-numeric input, after trimming
    // surrounding spaces. For example, " 12 " gives 12, "12a" gives 0, and a value beyond int
    // range also gives 0.
    if (value == null) return 0;
    try {
      return Integer.parseInt(value.trim());
    } catch (Exception e) {
      return 0;
    }
  }

  /**
   * Update the month name by locale
   */
  public String localizeMonth(String month) {
    // Stays null when no spelling matches, which tells onBindViewHolder to fall back to date
    // parsing.
    String localizedMonth = null;
    Context threadSafeContext = activity;
    // month must be non-null, because the toString calls below throw NullPointerException on null.
    Log.e("MONTH1---", month);
    // Each branch compares the stored abbreviation exactly and case-sensitively against a fixed
    // set of literal spellings, so "jan" or "JAN" matches nothing. The first matching branch wins,
    // and its month name is read from the app's string resources.
    if (month.toString().equals("Jan") || month.toString().equals("\u064a\u0646\u0627\u064a\u0631") || month.toString().equals("\u062c\u0646\u0648\u0631\u06cc") || month.toString().equals("\u099c\u09be\u09a8") || month.toString().equals("\u0698\u0627\u0646\u0648\u06cc\u0647") || month.toString().equals("Jan.") || month.toString().equals("\u042f\u043d\u0432.") || month.toString().equals("Oca")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.january);
      Log.e("MONTH++++", threadSafeContext.getResources().getString(R.string.january));
    }
    else if (month.toString().equals("Feb") || month.toString().equals("\u0641\u0628\u0631\u0627\u064a\u0631") || month.toString().equals("\u0641\u0631\u0648\u0631\u06cc") || month.toString().equals("\u09ab\u09c7\u09ac") || month.toString().equals("\u0641\u0628\u0631\u06cc\u0647") || month.toString().equals("F\u00e9v.") || month.toString().equals("\u0424\u0435\u0432.") || month.toString().equals("\u015eub")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.february);
    }
    else if (month.toString().equals("Mar") || month.toString().equals("\u0645\u0627\u0631\u0633") || month.toString().equals("\u0645\u0627\u0631\u0686") || month.toString().equals("\u09ae\u09be\u09b0\u09cd\u099a") || month.toString().equals("\u0645\u0627\u0631\u0633") || month.toString().equals("Mars.") || month.toString().equals("\u041c\u0430\u0440\u0442.") || month.toString().equals("Mar") || month.toString().equals("Mac")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.march);
    }
    else if (month.toString().equals("Apr") || month.toString().equals("\u0623\u0628\u0631\u064a\u0644") || month.toString().equals("\u0627\u067e\u0631\u06cc\u0644") || month.toString().equals("\u098f\u09aa\u09cd\u09b0\u09bf\u09b2") || month.toString().equals("\u0622\u0648\u0631\u06cc\u0644") || month.toString().equals("avr.") || month.toString().equals("\u0410\u043f\u0440.") || month.toString().equals("Nis")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.april);
    }
    else if (month.toString().equals("May") || month.toString().equals("\u0645\u0627\u064a\u0648") || month.toString().equals("\u0645\u0626\u06cc") || month.toString().equals("\u0645\u0626\u06cc") || month.toString().equals("\u09ae\u09c7\u09af\u09bc\u09c7") || month.toString().equals("\u0645\u0627\u06cc") || month.toString().equals("Mai.") || month.toString().equals("\u041c\u0430\u0439.") || month.toString().equals("May") || month.toString().equals("Mei")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.may);
    }
    else if (month.toString().equals("Jun") || month.toString().equals("\u064a\u0648\u0646\u064a\u0648") || month.toString().equals("\u062c\u0648\u0646") || month.toString().equals("\u099c\u09c1\u09a8") || month.toString().equals("\u0698\u0648\u0626\u0646") || month.toString().equals("juin") || month.toString().equals("Juin") || month.toString().equals("\u0418\u044e\u043d\u044c.") || month.toString().equals("Haz")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.june);
    }
    else if (month.toString().equals("Jul") || month.toString().equals("\u064a\u0648\u0644\u064a\u0648") || month.toString().equals("\u062c\u0648\u0644\u0627\u0626\u06cc") || month.toString().equals("\u099c\u09c1\u09b2\u09be\u0987") || month.toString().equals("\u0698\u0648\u0626\u06cc\u0647") || month.toString().equals("juil.") || month.toString().equals("\u0418\u044e\u043b\u044c.") || month.toString().equals("Tem")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.july);
    }
    else if (month.toString().equals("Aug") || month.toString().equals("\u0623\u063a\u0633\u0637\u0633") || month.toString().equals("\u0627\u06af\u0633\u062a") || month.toString().equals("\u0986\u0997") || month.toString().equals("\u0627\u0648\u062a") || month.toString().equals("ao\u00fbt") || month.toString().equals("\u0410\u0432\u0433.") || month.toString().equals("A\u011fu")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.august);
    }
    else if (month.toString().equals("Sep") || month.toString().equals("\u0633\u0628\u062a\u0645\u0628\u0631") || month.toString().equals("\u0633\u062a\u0645\u0628\u0631") || month.toString().equals("\u09b8\u09c7\u09aa\u09cd\u099f") || month.toString().equals("\u0633\u067e\u062a\u0627\u0645\u0628\u0631") || month.toString().equals("sept.") || month.toString().equals("\u0421\u0435\u043d.") || month.toString().equals("Eyl")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.september);
    }
    else if (month.toString().equals("Oct") || month.toString().equals("\u0623\u0643\u062a\u0648\u0628\u0631") || month.toString().equals("\u0627\u06a9\u062a\u0648\u0628\u0631") || month.toString().equals("\u0985\u0995\u09cd\u099f\u09cb") || month.toString().equals("\u0627\u06a9\u062a\u0628\u0631") || month.toString().equals("Oct.") || month.toString().equals("\u041e\u043a\u0442.") || month.toString().equals("Eki")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.october);
    }
    else if (month.toString().equals("Nov") || month.toString().equals("\u0646\u0648\u0641\u0645\u0628\u0631") || month.toString().equals("\u0646\u0648\u0645\u0628\u0631") || month.toString().equals("nov.") || month.toString().equals("\u041d\u043e\u044f\u0431.") || month.toString().equals("\u09a8\u09ad\u09c7\u09ae\u09cd\u09ac\u09b0") || month.toString().equals("Kas") || month.toString().equals("\u0646\u0648\u0627\u0645\u0628\u0631")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.november);
    }
    else if (month.toString().equals("Dec") || month.toString().equals("\u062f\u064a\u0633\u0645\u0628\u0631") || month.toString().equals("\u062f\u0633\u0645\u0628\u0631") || month.toString().equals("d\u00e9c.") || month.toString().equals("\u0414\u0435\u043a.") || month.toString().equals("\u09a1\u09bf\u099c\u09c7") || month.toString().equals("Ara") || month.toString().equals("\u062f\u0633\u0627\u0645\u0628\u0631") || month.toString().equals("des")) {
      localizedMonth = threadSafeContext.getResources().getString(R.string.december);
    }
    // Returns the resource text for the matched month, or null.
    return localizedMonth;
  }
}
