/*
 * Shows the strings in duas as a numbered list, with numbers starting at 1 and written in the
 * digits of the current language. The inflater and duas fields are public and have no constructor
 * to set them. The caller must assign both before the list is first drawn, or getCount and getView
 * throw NullPointerException. Rows are recycled through a DuaHolder stored as the view's tag.
 */
package app.favorites;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.format2.ReminderUtils;
import app.settings3.PrayerSettings;

/**
 * Adapter for displaying a numbered list of dua names.
 */
public final class DuaNumberAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public String[] duas;
    public DuaHolder holder;

    @Override
    public int getCount() {
        return duas.length;
    }

    @Override
    public Object getItem(int position) {
        // No item or id is exposed: every position returns null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            holder = new DuaHolder();
            convertView = inflater.inflate(R.layout.mylistduas, parent, false);
            holder.numberView = (TextView) convertView.findViewById(R.id.lblduanumber);
            holder.nameView = (TextView) convertView.findViewById(R.id.lblduaname);
            convertView.setTag(holder);
        } else {
            holder = (DuaHolder) convertView.getTag();
        }

        // Positions start at 0, so position 0 is shown as "1.", or with the language's own digits
        // when languageType is 1, 4, 8 or 9.
        int n = position + 1;
        int lang = PrayerSettings.languageType;
        String numberText;
        if (lang == 1) {
            numberText = ReminderUtils.formatArabicIndic(n);
        } else if (lang == 8) {
            numberText = ReminderUtils.formatNumberInScript(n, lang);
        } else if (lang == 9) {
            numberText = ReminderUtils.formatNumberInScript(n, lang);
        } else if (lang == 4) {
            numberText = ReminderUtils.toBengaliDigits(n);
        } else {
            numberText = String.valueOf(n);
        }
        holder.numberView.setText(numberText + ".");
        holder.nameView.setText(duas[position]);
        return convertView;
    }

    public final class DuaHolder {
        public TextView numberView;
        public TextView nameView;
    }

}
