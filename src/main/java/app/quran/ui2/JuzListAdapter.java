/*
 * Fills a ListView with one row per juz from a list of AudioItem objects. Each row shows the
 * localized juz label and the number, in the digit style chosen by AppSettings2.languageType. Rows
 * are recycled through a ViewHolder stored as the view tag, so the child views are looked up only
 * when a row is first inflated. Tapping the row or its play area starts QuranSurahDetail at that
 * juz's starting sura and aya. The two taps differ only in the playall extra, "1" for the play
 * area and "0" for the row. The play icon is reset from each item's playing flag on every bind.
 */
package app.quran.ui2;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranSurahDetail;

import java.util.ArrayList;

import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.model.AudioItem;
import util.NumberFormatter;

public final class JuzListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final Context context;
    public final ArrayList<AudioItem> items;
    /**
     * Caches the row's label, play area and play icon so a recycled row needs no findViewById
     * calls.
     */
    public static final class ViewHolder {
        public TextView text;
        public RelativeLayout playLayout;
        public ImageView playIcon;
    }

    public JuzListAdapter(FragmentActivity mContext, ArrayList<AudioItem> rowList) {
        super();

        this.context = mContext;
        this.items = rowList;

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Stored preferences are loaded once, when the adapter is created, not each time a row is
        // bound.
        AppPrefs.getInstance(mContext).loadSettings();

    }

    /**
     * The number of items in the list is determined by the number of juz rows
     * in our list.
     *
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public int getCount() {
        // A null list reports zero rows, so the list never asks getView for any position.
        if (items != null)
            return items.size();
        return 0;
    }

    /**
     * Returns the juz row at the given position, or 0 when there is no list.
     *
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public Object getItem(int pos) {
        // When there is no list, this returns the boxed Integer 0 rather than an AudioItem, so
        // callers must not cast the result blindly.
        if (items != null)
            return items.get(pos);
        return 0;
    }

    /**
     * Use the array index as a unique id.
     *
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public long getItemId(int pos) {
        return pos;
    }

    /**
     * Make a view to hold each row.
     *
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder;

        // A row is inflated only when there is no recycled view; otherwise the holder saved in its
        // tag is reused.
        if (convertView == null) {
            /****** Inflate juzlistrow.xml file for each row ******/
            vi = inflater.inflate(R.layout.juzlistrow, parent, false);

            holder = new ViewHolder();
            // Locate the views in the row layout
            holder.text = vi.findViewById(R.id.lbljuz);
            holder.playLayout = vi.findViewById(R.id.rlplay);
            holder.playIcon = vi.findViewById(R.id.play);
            // Saving the holder as the tag lets later getView calls that receive this view as
            // convertView skip the lookups.
            vi.setTag(holder);

        } else {
            holder = (ViewHolder) vi.getTag();

        }
        if (items != null) {
            // indexID is a string. The localized branches parse it with Integer.parseInt, so it
            // must hold decimal digits or a NumberFormatException is thrown. The default branch
            // shows the string unchanged; for example "12" displays as the Juz label followed by "
            // 12".
            String juzno = items.get(position).indexID;
            if (AppSettings2.languageType == 1) {
                String stringno = NumberFormatter.toArabicIndic(Integer.parseInt(juzno));
                holder.text.setText(context.getResources().getString(R.string.Juz) + " " + stringno);
            } else if (AppSettings2.languageType == 8) {
                String stringno = NumberFormatter.toUrduPersian(Integer.parseInt(juzno));
                holder.text.setText(context.getResources().getString(R.string.Juz) + " " + stringno);
            } else if (AppSettings2.languageType == 9) {
                String stringno = NumberFormatter.toUrduPersian(Integer.parseInt(juzno));
                holder.text.setText(context.getResources().getString(R.string.Juz) + " " + stringno);
            } else if (AppSettings2.languageType == 4) {
                String stringno = NumberFormatter.toBengali(Integer.parseInt(juzno));
                holder.text.setText(context.getResources().getString(R.string.Juz) + " " + stringno);
            } else {
                String stringno = String.valueOf(juzno);
                holder.text.setText(context.getResources().getString(R.string.Juz) + " " + stringno);
            }
            // Listeners are attached again on every bind and capture the final position, so a
            // recycled view always opens the entry of the row it now shows, not the row it was
            // created for.
            holder.playLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //call play juz
                    String path = AppPrefs.audioFolderPath;

                    // Passes the juz's starting sura and aya, the "juz" tab marker and the row
                    // index, so the detail screen can start at that juz and play all.
                    Intent intent = new Intent(context, QuranSurahDetail.class);
                    intent.putExtra("suraid", items.get(position).sura);
                    intent.putExtra("startaya", items.get(position).ayas);
                    intent.putExtra("playall", "1");
                    intent.putExtra("tabselect", "juz");
                    intent.putExtra("rowindex", position);
                    context.startActivity(intent);

                }
            });

            // Open the sura details when the row itself is clicked
            vi.setClickable(true);
            // The row-level listener sends the same extras as the play area except playall "0",
            // which opens the detail screen without starting playback.
            vi.setOnClickListener(new View.OnClickListener() {

                public void onClick(View arg0) {

                    //call sura details

                    String path = AppPrefs.audioFolderPath;

                    Intent intent = new Intent(context, QuranSurahDetail.class);
                    intent.putExtra("suraid", items.get(position).sura);
                    intent.putExtra("startaya", items.get(position).ayas);
                    intent.putExtra("playall", "0");
                    intent.putExtra("tabselect", "juz");
                    intent.putExtra("rowindex", position);
                    context.startActivity(intent);

                }
            });


            // The icon must be set on every bind, because a recycled view keeps the previous row's
            // background: audio_play when the item is playing, play1 otherwise.
            try {
                // if playing
                if (items != null && items.get(position).playing) {
                    holder.playIcon.setBackgroundResource(R.drawable.audio_play);

                } else {
                    holder.playIcon.setBackgroundResource(R.drawable.play1);
                }
            } catch (Exception e) {
            }
        }
        return vi;
    }
}
