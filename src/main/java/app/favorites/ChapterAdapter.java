/*
 * Binds a list of DuaItem entries to rows of the mylistduaschapter layout, each showing a
 * localized number, a name and a title. The constructor picks the row fonts once from
 * PrayerSettings.languageType. getView inflates or recycles a row through a ChapterHolder stored
 * as the view's tag, then formats the number for the current language. It renders the texts as
 * HTML only when AppSettings.tableName is "tbl_data". The language and table settings are static,
 * so they are read again on every bind.
 */
package app.favorites;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.dua.DuaItem;
import app.format2.ReminderUtils;
import app.host.AppContext;
import app.settings.AppSettings;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

/**
 * Adapter for displaying list of chapters or duas.
 */
public final class ChapterAdapter extends BaseAdapter {
    public final Context context;
    /**
     * Filled by the caller, so it may hold any object type, but getView casts every element to
     * DuaItem.
     */
    public final ArrayList<Object> items;
    /**
     * Reassigned on every getView call; it only points at the holder of the row bound most
     * recently.
     */
    public ChapterHolder holder;
    public final Typeface chapterFont;
    public final Typeface titleFont;

    /**
     * Creates a  adapter instance using the given context and list data.
     *
     * @param context The context in which this adapter is used.
     * @param items   The list items.
     */
    public ChapterAdapter(AppContext context, ArrayList items) {
        this.context = context;
        this.items = items;

        // Only language 1 loads a font, and both fields then share the same asset. Every other
        // branch leaves both fields null.
        if (PrayerSettings.languageType == 1) {
            chapterFont = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            titleFont = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
        }
        else if (PrayerSettings.languageType == 8) {
            chapterFont = null;
            titleFont = null;
        }
        else if (PrayerSettings.languageType == 9) {
            chapterFont = null;
            titleFont = null;
        }
        else {
            chapterFont = null;
            titleFont = null;
        }


    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf returns the first element equal to the one at position, so an equal item further
        // down the list reports the earlier index as its id.
        return items.indexOf(items.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        holder = null;
        // Throws ClassCastException if the list holds anything other than a DuaItem.
        final DuaItem item = (DuaItem) items.get(position);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mylistduaschapter, null);
            holder = new ChapterHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.lblchapterno);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblchaptername);

            // This layout change is applied only when a row is first inflated. A recycled row
            // keeps whatever line limit and gravity it was given then, even if the settings have
            // changed since.
            if( PrayerSettings.languageType==1 && AppSettings.duasNo==1){
                holder. nameView. setMaxLines(1);
                holder. nameView.setEllipsize(TextUtils. TruncateAt.END);
                holder.nameView.setGravity(Gravity.RIGHT);
            }
            holder.titleView = (TextView) convertView.findViewById(R.id.lblchaptertitle);
            convertView.setTag(holder);
        } else {
            holder = (ChapterHolder) convertView.getTag();

        }
        int number = item.id;
        String name = item.name;
        String title = item.title;
        int lang = PrayerSettings.languageType;
        String numberText;
        // Language 1 uses Arabic-Indic digits, 8 and 9 use ReminderUtils' script formatting, and 4
        // uses Bengali digits. Any other value uses plain digits, so id 7 is shown as "7.".
        if (lang == 1) {
            numberText = ReminderUtils.formatArabicIndic(number);
        } else if (lang == 8) {
            numberText = ReminderUtils.formatNumberInScript(number, lang);
        } else if (lang == 9) {
            numberText = ReminderUtils.formatNumberInScript(number, lang);
        } else if (lang == 4) {
            numberText = ReminderUtils.toBengaliDigits(number);
        } else {
            numberText = String.valueOf(number);
        }
        holder.numberView.setText(numberText + ".");

        // Calls toString on the static table name, so a null AppSettings.tableName throws here.
        boolean tbldata=(AppSettings.tableName.toString().equals("tbl_data"));
        // Both branches set the same fonts. They differ only in whether the texts go through
        // Html.fromHtml. nameView receives the item's title and titleView the localized name.
        if (tbldata) {
            holder.nameView.setTypeface(titleFont);
            holder.titleView.setTypeface(chapterFont);
            holder.nameView.setText(Html.fromHtml(title));
            holder.titleView.setText(Html.fromHtml(ReminderUtils.localizeText(name)));

        } else {
            holder.nameView.setTypeface(titleFont);
            holder.titleView.setTypeface(chapterFont);
            holder.nameView.setText(title);
            holder.titleView.setText(ReminderUtils.localizeText(name));

        }

        return convertView;
    }

    public final class ChapterHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView titleView;
    }

}
