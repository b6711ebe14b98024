/*
 * Shows a list of color swatches, one row per string in colors. Each swatch tints the same image
 * with Color.parseColor. The last position shows the color picker icon instead, so its string is
 * never parsed.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.SydaTro.IslamicCalFree.R;

public final class ColorAdapter extends BaseAdapter {
    public final String[] colors;
    public final LayoutInflater inflater;
    /**
     * These fields are overwritten on every getView call and refer only to the latest row.
     */
    public View rootView;
    public ImageView colorView;

    public ColorAdapter(Context context,String[] colors) {
        this.colors=colors;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return colors.length;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no views are
        // recycled.
        rootView = inflater.inflate(R.layout.mylistcolor, parent, false);
        colorView = rootView.findViewById(R.id.rlfontcolor);
        // the last entry opens the color picker instead of showing a swatch
        if (position == colors.length - 1) {
            colorView.setImageResource(R.drawable.color_picker);
        } else {
            // Color.parseColor throws IllegalArgumentException on a string it does not recognize.
            // With five colors, positions 0 to 3 are parsed and position 4 shows the picker.
            colorView.setColorFilter(Color.parseColor(colors[position]));
        }
        return rootView;
    }
}
