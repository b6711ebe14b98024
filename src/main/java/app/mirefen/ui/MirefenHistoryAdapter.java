/*
 * Fills one card per CalculationRecord with the day, month and year, a calculation number, total
 * assets and the amount due in the record's currency. Binding turns the stored month text into the
 * app's month name and converts numbers to the digit set chosen by AppSettings2.languageType. It
 * also attaches an edit listener and a delete listener. Those listeners read context and
 * dialogBuilder back from this adapter. Deletion changes a static list held elsewhere and then
 * calls notifyDataSetChanged here.
 */
package app.mirefen.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.settings.AppSettings2;

import app.mirefen.listeners.MirefenDatabaseHelper;

import app.mirefen.model.CalculationRecord;

import util.NumberFormatter;

/**
 * Lists saved Mirefen calculations. Tapping a row opens it for editing, and a long press offers
 * deletion.
 */
public final class MirefenHistoryAdapter extends RecyclerView.Adapter<MirefenHistoryAdapter.MirefenHistoryViewHolder> {

    /**
     * DeleteMirefenListener replaces this with a fresh builder on every long press.
     */
    public AlertDialog.Builder dialogBuilder;

    /**
     * The constructor keeps the caller's list as passed, so later changes to that list appear
     * after a notify call.
     */
    public final List<CalculationRecord> items;
    public final Context context;

    public MirefenHistoryAdapter(Context context, ArrayList<CalculationRecord> mirefenRecords) {
        this.items = mirefenRecords;
        this.context = context;

        new MirefenDatabaseHelper(context);
    }

    /**
     * Holds the five text views of one row so that binding does not look them up again.
     */
    public final class MirefenHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView dayView;
        public final TextView yearMonthView;
        public final TextView calculationNoView;
        public final TextView totalAssetsView;
        public final TextView mirefenDueView;

        public MirefenHistoryViewHolder(View itemView) {
            super(itemView);
            dayView = itemView.findViewById(R.id.lblDay);
            yearMonthView = itemView.findViewById(R.id.lblYearMonth);
            calculationNoView = itemView.findViewById(R.id.lblCalculationNo);
            totalAssetsView = itemView.findViewById(R.id.lblTotalAssets);
            mirefenDueView = itemView.findViewById(R.id.lblMirefenDue);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public MirefenHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater _inflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated without a parent, and the RecyclerView attaches it later.
        View v = _inflater.inflate(R.layout.zakaahsaverow, null);
        return new MirefenHistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MirefenHistoryViewHolder holder, int position) {
        // The position chooses the record, sets the calculation number and is handed to the delete
        // listener.
        CalculationRecord data = items.get(position);

        // The parser and the formatter both use the device's default locale, so the fallback month
        // text depends on that locale.
        SimpleDateFormat dateParseFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
        String lblMonth;
        SimpleDateFormat spf = new SimpleDateFormat("MMM", Locale.getDefault());
        try {
            // The app's own month name is tried first, and getLocalizedMonth returns null for any
            // text it does not recognise.
            lblMonth = getLocalizedMonth(data.month);
            if (lblMonth == null) {
                // Fall back to the system's month abbreviation
                String date = data.day +"-"+ data.month +"-"+ data.year;
                Date modifiedDate = dateParseFormat.parse(date);
                lblMonth = spf.format(modifiedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
            lblMonth = "";
        }

        Log.e("MONTH--))", lblMonth);

        // The number is the position plus one, so position 0 shows as calculation 1. It is not
        // stored with the record, and numbers shift when the list is rebound after a delete.
        String lblCalculationNo = String.valueOf(position+1);
        String lblTotalAssets = data.totalAssets;
        String lblMirefenDue = data.mirefenDue;
        String lblDay = data.day;
        String lblYearMonth = data.year;
        // Each of the values 1, 8, 9 and 4 selects NumberFormatter conversions, with 8 and 9 using
        // the same methods. Any other value keeps the stored text. Day, year and calculation
        // number go through the int methods, so for these languages day and year must be plain
        // integer strings or parseInt throws NumberFormatException. Amounts are passed as text.
        int langType = AppSettings2.languageType;
        if (langType == 1) {
            lblCalculationNo = NumberFormatter.toArabicIndic(Integer.parseInt(lblCalculationNo));
            lblTotalAssets = NumberFormatter.toArabicDigits(lblTotalAssets);
            lblMirefenDue = NumberFormatter.toArabicDigits(lblMirefenDue);
            lblDay = NumberFormatter.toArabicIndic(Integer.parseInt(lblDay));
            lblYearMonth = NumberFormatter.toArabicIndic(Integer.parseInt(lblYearMonth));
        } else if(langType == 8) {
            lblCalculationNo = NumberFormatter.toUrduPersian(Integer.parseInt(lblCalculationNo));
            lblTotalAssets = NumberFormatter.toExtendedArabicDigits(lblTotalAssets);
            lblMirefenDue = NumberFormatter.toExtendedArabicDigits(lblMirefenDue);
            lblDay = NumberFormatter.toUrduPersian(Integer.parseInt(lblDay));
            lblYearMonth = NumberFormatter.toUrduPersian(Integer.parseInt(lblYearMonth));
        } else if(langType == 9) {
            lblCalculationNo = NumberFormatter.toUrduPersian(Integer.parseInt(lblCalculationNo));
            lblTotalAssets = NumberFormatter.toExtendedArabicDigits(lblTotalAssets);
            lblMirefenDue = NumberFormatter.toExtendedArabicDigits(lblMirefenDue);
            lblDay = NumberFormatter.toUrduPersian(Integer.parseInt(lblDay));
            lblYearMonth = NumberFormatter.toUrduPersian(Integer.parseInt(lblYearMonth));
        } else if(langType == 4) {
            lblCalculationNo = NumberFormatter.toBengali(Integer.parseInt(lblCalculationNo));
            lblTotalAssets = NumberFormatter.toBengaliDigits(lblTotalAssets);
            lblMirefenDue = NumberFormatter.toBengaliDigits(lblMirefenDue);
            lblDay = NumberFormatter.toBengali(Integer.parseInt(lblDay));
            lblYearMonth = NumberFormatter.toBengali(Integer.parseInt(lblYearMonth));
        }

        holder.dayView.setText(lblDay);
        // The month name and the year share one view, on two lines.
        holder.yearMonthView.setText(lblMonth + "\n" + lblYearMonth);
        // The label is the resource text, a space and the number, for example that text followed
        // by 3 for the third row.
        holder.calculationNoView.setText(context.getResources().getString(R.string.strcalculation) + " " + lblCalculationNo);
        holder.totalAssetsView.setText(lblTotalAssets + " " + data.currency);
        holder.mirefenDueView.setText(lblMirefenDue + " " + data.currency);

        // New listeners are set on every bind and replace those left by the item this view showed
        // before.
        holder.itemView.setOnClickListener(new EditMirefenListener(this, data));
        // The delete listener keeps the position from this bind.
        holder.itemView.setOnLongClickListener(new DeleteMirefenListener(this, position, data));
    }


    // Maps a month abbreviation from any supported locale to the app's month name; null if not recognised
    public String getLocalizedMonth(String date){
        Log.e("MONTH1---", date);
        // The value stays null unless a branch matches.
        String updatedMonth = null;
        // Branches are checked in month order and the first match wins. Each compares exact,
        // case-sensitive strings across several scripts and abbreviation styles, so a variant that
        // is not listed, such as jan in lower case, returns null. The date argument must not be
        // null.
        if (date.toString().equals("Jan") || date.equals("يناير") || date.equals("جنوری") || date.equals("জান") || date.equals("ژانویه") || date.equals("Jan.") || date.equals("Янв.") || date.equals("Oca")) {
            updatedMonth = context.getResources().getString(R.string.january);
            Log.e("MONTH++++", context.getResources().getString(R.string.january));
        } else if (date.equals("Feb") || date.equals("فبراير") || date.equals("فروری") || date.equals("ফেব") || date.equals("فبریه") || date.equals("Fév.") || date.equals("Фев.") || date.equals("Şub")) {
            updatedMonth = context.getResources().getString(R.string.february);
        } else if (date.equals("Mar") || date.equals("مارس") || date.equals("مارچ") || date.equals("মার্চ") || date.equals("مارس") || date.equals("Mars.") || date.equals("Март.") || date.equals("Mar") || date.equals("Mac")) {
            updatedMonth = context.getResources().getString(R.string.march);
        } else if (date.equals("Apr") || date.equals("أبريل") || date.equals("اپریل") || date.equals("এপ্রিল") || date.equals("آوریل") || date.equals("avr.") || date.equals("Апр.") || date.equals("Nis")) {
            updatedMonth = context.getResources().getString(R.string.april);
        } else if (date.equals("May") || date.equals("مايو") || date.equals("مئی") || date.equals("مئی") || date.equals("\u09ae\u09c7\u09af\u09bc\u09c7") || date.equals("مای") || date.equals("Mai.") || date.equals("Май.") || date.equals("May") || date.equals("Mei")) {
            updatedMonth = context.getResources().getString(R.string.may);
        } else if (date.equals("Jun") || date.equals("يونيو") || date.equals("جون") || date.equals("জুন") || date.equals("ژوئن") || date.equals("juin") || date.equals("Juin") || date.equals("Июнь.") || date.equals("Haz")) {
            updatedMonth = context.getResources().getString(R.string.june);
        } else if (date.equals("Jul") || date.equals("يوليو") || date.equals("جولائی") || date.equals("জুলাই") || date.equals("ژوئیه") || date.equals("juil.") || date.equals("Июль.") || date.equals("Tem")) {
            updatedMonth = context.getResources().getString(R.string.july);
        } else if (date.equals("Aug") || date.equals("أغسطس") || date.equals("اگست") || date.equals("আগ") || date.equals("اوت") || date.equals("août") || date.equals("Авг.") || date.equals("Ağu")) {
            updatedMonth = context.getResources().getString(R.string.august);
        } else if (date.equals("Sep") || date.equals("سبتمبر") || date.equals("ستمبر") || date.equals("সেপ্ট") || date.equals("سپتامبر") || date.equals("sept.") || date.equals("Сен.") || date.equals("Eyl")) {
            updatedMonth = context.getResources().getString(R.string.september);
        } else if (date.equals("Oct") || date.equals("أكتوبر") || date.equals("اکتوبر") || date.equals("অক্টো") || date.equals("اکتبر") || date.equals("Oct.") || date.equals("Окт.") || date.equals("Eki")) {
            updatedMonth = context.getResources().getString(R.string.october);
        } else if (date.equals("Nov") || date.equals("نوفمبر") || date.equals("نومبر") || date.equals("nov.") || date.equals("Нояб.") || date.equals("নভেম্বর") || date.equals("Kas") || date.equals("نوامبر")) {
            updatedMonth = context.getResources().getString(R.string.november);
        } else if (date.equals("Dec") || date.equals("ديسمبر") || date.equals("دسمبر") || date.equals("déc.") || date.equals("Дек.") || date.equals("ডিজে") || date.equals("Ara") || date.equals("دسامبر") || date.equals("des")) {
            updatedMonth = context.getResources().getString(R.string.december);
        }
        // A match returns the app's resource string for that month in the current resource locale,
        // not the text passed in.
        return updatedMonth;
    }

}
