package app.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.Solnodex.Activityy.CardEditActivity;
import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;

/**
 * Adapter for the card-text font picker in CardEditActivity.
 * Renders each font name in its own typeface and highlights the selected row.
 */
public final class FontNameAdapter extends BaseAdapter {

    /**
     * This is shared by every instance. Rows read it on each bind, so a change shows only once the
     * list rebinds.
     */
    public static int selectedIndex = 0;

    public final ArrayList<String> fontPaths;
    public final CardEditActivity activity;
    public final LayoutInflater inflater;
    // Typeface cache keyed by asset path. Failed loads are cached as Typeface.DEFAULT so
    // a missing/corrupt font is only probed once instead of per row per getView call.
    public final java.util.HashMap typefaceCache = new java.util.HashMap();

    /**
     * @param activity used for the activity context (asset access, LayoutInflater)
     * @param fontPaths font asset paths; null is treated as an empty list.
     */
    public FontNameAdapter(CardEditActivity activity, ArrayList fontPaths) {
        this.activity = activity;
        // A non-null list is kept as given, so later changes to it change the rows.
        this.fontPaths = (fontPaths == null) ? new ArrayList() : fontPaths;
        this.inflater = LayoutInflater.from(activity);
    }

    public Typeface getTypeface(int position) {
        // Out-of-range positions get the default without touching the cache.
        if (position < 0 || position >= fontPaths.size()) {
            return Typeface.DEFAULT;
        }
        String path = fontPaths.get(position);
        Typeface cached = (Typeface) typefaceCache.get(path);
        // A cached Typeface.DEFAULT from an earlier failure is non-null, so a failed path is never
        // retried.
        if (cached != null) {
            return cached;
        }
        try {
            Typeface typeface = Typeface.createFromAsset(
                    activity.getAssets(), path);
            typefaceCache.put(path, typeface);
            return typeface;
        } catch (RuntimeException failure) {
            // Do not crash on a missing/corrupt font; render the system default instead.
            Log.e("fontNameAdapter", "Unable to load font asset: " + path, failure);
            typefaceCache.put(path, Typeface.DEFAULT);
            return Typeface.DEFAULT;
        }
    }

    @Override
    public int getCount() {
        return fontPaths.size();
    }

    @Override
    public Object getItem(int position) {
        return fontPaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they are not stable if fontPaths changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mylistfontname, parent, false);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.lblfontname);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The row is laid out left-to-right; the label's text direction follows its first strong character.
        convertView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        holder.label.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);

        // Asset-path filename -> user-visible font name:
        // strip directories + a trailing .ttf/.otf only (NOT every dot) and map
        // the underscore word separator to a space.
        String path = fontPaths.get(position);
        // With no slash, lastIndexOf gives -1 and the whole path is kept.
        String fileName = path.substring(path.lastIndexOf('/') + 1);
        // Example: "fonts/Amiri_Bold.ttf" becomes "Amiri Bold", and "a.b_c.OTF" becomes "a.b c".
        holder.label.setText(fileName
                .replaceFirst("(?i)\\.(ttf|otf)$", "")
                .replace('_', ' '));
        holder.label.setTypeface(getTypeface(position));

        boolean isSelected = position == selectedIndex;
        holder.label.setSelected(isSelected);

        // Selected row light grey, every other row white, so a recycled row never keeps a stale highlight.
        holder.label.setBackgroundColor(Color.parseColor(
                isSelected ? "#E0E0E0" : "#FFFFFF"));
        // Text colour is reset on every bind, for the same recycling reason as the background.
        holder.label.setTextColor(Color.BLACK);

        return convertView;
    }

    public static final class ViewHolder {
        public TextView label;
    }
}
