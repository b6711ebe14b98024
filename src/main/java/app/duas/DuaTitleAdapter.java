/*
 * Shows a fixed array of titles as numbered rows, where the number is the row position plus one,
 * written in the script chosen by AppSettings2.languageType. Row views are reused through a
 * DuaHolder kept as the view tag. getItem and getItemId return placeholders, so callers must read
 * the titles array directly.
 */
package app.duas;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.settings.AppSettings2;
import util.NumberFormatter;

public final class DuaTitleAdapter extends BaseAdapter {

    public final String[] titles;
    public final LayoutInflater inflater;
    public DuaHolder holder;

    public DuaTitleAdapter(Context context, String[] titles) {
        this.titles = titles;


        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    /**
     * Always null; the title for a row is titles[position].
     */
    @Override
    public Object getItem(int position) { return null; }

    @Override
    public long getItemId(int position) { return 0; }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        if (view == null) {

            holder = new DuaHolder();

            // Passing parent with attachToRoot false lets the row take its layout params from the
            // list without being added to it.
            view = inflater.inflate(R.layout.mylistduas, parent, false);
            holder.numberLabel = view.findViewById(R.id.lblduanumber);
            holder.nameLabel = view.findViewById(R.id.lblduaname);

            view.setTag(holder);
        } else {
            holder = (DuaHolder) view.getTag();
        }

        // Display name of Dua and Dua number
        String numberString;
        // Numbers are 1-based: position 0 shows "1." and position 9 shows "10." in the chosen
        // script.
        int i = position + 1;

        if (AppSettings2.languageType == 1) {
            numberString = NumberFormatter.toArabicIndic(i);
        } else if (AppSettings2.languageType == 8) {
            numberString = NumberFormatter.toUrduPersian(i);
        } else if (AppSettings2.languageType == 9) {
            numberString = NumberFormatter.toUrduPersian(i);
        } else if (AppSettings2.languageType == 4) {
            numberString = NumberFormatter.toBengali(i);
        } else {
            numberString = String.valueOf(i);
        }

        holder.numberLabel.setText(numberString + ".");
        holder.nameLabel.setText(titles[position]);

        return view;
    }

    public final class DuaHolder {
        public TextView numberLabel;
        public TextView nameLabel;
    }
}
