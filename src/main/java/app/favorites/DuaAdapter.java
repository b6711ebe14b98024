/*
 * Turns one dua search result into a flat list in which a header row comes before each group that
 * is not empty: the tbl_data-style "rabna" rows first, then the prophet rows. Each ListItem
 * carries a type that doubles as the view type, so ListView recycles headers and dua rows
 * separately. getView inflates a plain TextView for headers and a RowHolder-tagged row for duas.
 * The dua number is formatted by language, and the detail text is parsed as HTML only for tbl_data
 * results.
 */
package app.favorites;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Selteria.DuaSearchDb;

import app.format2.ReminderUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;

import java.util.ArrayList;

/**
 * Adapter for displaying Dua search results in a list.
 */
public final class DuaAdapter extends BaseAdapter {

    public final Context context;
    public final Typeface arabicFont;
    public final ArrayList<ListItem> items = new ArrayList<>();

    /**
     * Creates an adapter instance with the given context and dua search results.
     *
     * @param context The context in which this adapter is used.
     * @param data    The dua search results.
     */
    public DuaAdapter(Context context, DuaSearchDb.SearchResults data) {
        this.context = context;

        // A failure while loading the font is swallowed and leaves arabicFont null. Languages
        // other than 1 never load it.
        Typeface font = null;
        if (PrayerSettings.languageType == 1) {
            try {
                font = Typeface.createFromAsset(context.getAssets(), "fonts/me_quran2.ttf");
            } catch (Exception ignored) {
            }
        }
        this.arabicFont = font;

        ArrayList<DuaSearchDb.DuaSearchResult> prophetRows = data.prophetRows;
        ArrayList<DuaSearchDb.DuaSearchResult> dataRows = data.dataRows;

        // An empty group adds neither its header nor rows. For example, 2 data rows and 1 prophet
        // row give 5 items: header, row, row, header, row.
        if (!dataRows.isEmpty()) {
            items.add(new ListItem(R.string.rabnaduaheader));
            for (DuaSearchDb.DuaSearchResult r : dataRows) {
                items.add(new ListItem(r));
            }
        }

        if (!prophetRows.isEmpty()) {
            items.add(new ListItem(R.string.prophetheader));
            for (DuaSearchDb.DuaSearchResult r : prophetRows) {
                items.add(new ListItem(r));
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for header positions, because header items carry no dua.
        return items.get(position).dua;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must cover every ListItem.type value (0 and 1), because getItemViewType returns that
        // type directly.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only dua rows can be clicked. Headers are disabled, which is also why areAllItemsEnabled
        // returns false.
        return items.get(position).type == 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public View getView(int position, View convertView, android.view.ViewGroup parent) {
        ListItem item = items.get(position);
        Context context = this.context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (item.type == 0) {
            // This cast relies on ListView passing back only views of the same view type, so a
            // recycled view for a header is the TextView inflated below.
            TextView header = (TextView) convertView;
            if (header == null) {
                header = (TextView) inflater.inflate(R.layout.mylistduasearchheader, parent, false);
            }
            header.setText(NetworkUtils.getLocalizedString(context, item.resId, PrayerSettings.languageType));
            return header;
        }

        RowHolder holder;
        // The null-tag check makes a recycled view without a RowHolder get a fresh layout instead
        // of a failed cast.
        if (convertView != null && convertView.getTag() != null) {
            holder = (RowHolder) convertView.getTag();
        } else {
            convertView = inflater.inflate(R.layout.mylistduasearch, parent, false);

            holder = new RowHolder();
            holder.numberView = (TextView) convertView.findViewById(R.id.lblchapterno);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblchaptername);
            // Keeps the layout's own gravity so that a recycled row can be restored after an
            // Arabic row overrode it.
            holder.nameGravity = holder.nameView.getGravity();
            holder.titleView = (TextView) convertView.findViewById(R.id.lblchaptertitle);

            convertView.setTag(holder);
        }

        DuaSearchDb.DuaSearchResult dua = item.dua;
        // Line limit and gravity are reset on every bind, so a recycled row never keeps settings
        // from the dua it showed before.
        holder.nameView.setMaxLines(2);
        // Arabic text from tables other than tbl_data is aligned to the end edge. Every other row
        // gets back the gravity saved at inflation.
        if (PrayerSettings.languageType == 1 && !"tbl_data".equals(dua.tableName)){
            holder.nameView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        } else {
            holder.nameView.setGravity(holder.nameGravity);
        }
        int lang = PrayerSettings.languageType;
        String numberText;
        // Language 1 uses Arabic-Indic digits, 8 and 9 use script formatting, and 4 uses Bengali
        // digits. Any other value uses plain digits, so duaId 12 is shown as "12.".
        if (lang == 1) {
            numberText = ReminderUtils.formatArabicIndic(dua.duaId);
        } else if (lang == 8 || lang == 9) {
            numberText = ReminderUtils.formatNumberInScript(dua.duaId, lang);
        } else if (lang == 4) {
            numberText = ReminderUtils.toBengaliDigits(dua.duaId);
        } else {
            numberText = String.valueOf(dua.duaId);
        }
        holder.numberView.setText(numberText + ".");

        holder.nameView.setTypeface(arabicFont);
        // The title always uses the default typeface. Only the detail text takes the optional
        // Arabic font.
        holder.titleView.setTypeface(null);

        // Only tbl_data details are parsed as HTML. Details from other tables are shown as literal
        // text.
        if ("tbl_data".equals(dua.tableName)) {
            holder.nameView.setText(Html.fromHtml(dua.detail));
        } else {
            holder.nameView.setText(dua.detail);
        }
        holder.titleView.setText(ReminderUtils.localizeText(dua.title));

        return convertView;
    }

    /**
     * Represents a displayable entry in the adapter.
     */
    public static final class ListItem {
        /**
         * Also serves as the ListView view type, so it must stay within 0 to getViewTypeCount() -
         * 1.
         */
        public final int type;        // 0 = header, 1 = dua row
        public final int resId;       // string resource for header
        public final DuaSearchDb.DuaSearchResult dua;

        public ListItem(int resId) {
            this.type = 0;
            this.resId = resId;
            this.dua = null;
        }

        public ListItem(DuaSearchDb.DuaSearchResult dua) {
            this.type = 1;
            this.resId = 0;
            this.dua = dua;
        }
    }

    /**
     * View holder for list rows to avoid repeated view lookups.
     */
    public static final class RowHolder {
        public TextView numberView;
        public TextView nameView;
        public TextView titleView;
        /**
         * Gravity of nameView as inflated from the layout, saved before any override.
         */
        public int nameGravity;
    }
}
