package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

/**
 * Adapter for the font-color palette. The last cell shows the color picker icon.
 */
public final class ColorListAdapter extends BaseAdapter {

    public String[] colors;
    public LayoutInflater inflater;

    // The most recently inflated row.
    public View rowView;


    @Override
    public int getCount() {
        return colors.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Always re-inflate; convertView is not reused.
        rowView = inflater.inflate(R.layout.mylistcolor, parent, false);

        ImageView rlfontname=(ImageView)rowView.findViewById(R.id.rlfontcolor);

        // The last entry always shows the picker icon and its string is never parsed.
        if(position==colors.length-1){

            rlfontname.setImageResource(R.drawable.color_picker);
        }else{
            // Every entry except the last must be a color string Color.parseColor accepts, or it
            // throws IllegalArgumentException.
            rlfontname.setColorFilter(Color.parseColor(colors[position]));
        }

        return rowView;
    }

}
