/*
 * Supplies a list with eight card categories, each shown as an icon and a localized title in the
 * mylist row layout. The constructor reads the titles from string resources into names, which runs
 * parallel to icons, so index n of each describes the same category. getView reuses recycled rows
 * through the holder stored in each row's tag and fills in the title and icon. Tapping the icon
 * saves the position under "cardsPosition" in AppPrefs, passes it as the "cardsno" extra and
 * starts cardsDetail.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Solnodex.Activityy.cardsDetail;
import com.SydaTro.IslamicCalFree.R;

import app.common.AppPrefs;

public final class CardCategoryAdapter extends BaseAdapter {
    /**
     * Filled in the constructor in the same order as icons; both arrays must keep the same length
     * or getView indexes past the end of one.
     */
    public final String[] names;
    public final Integer[] icons = {
            R.drawable.qurancards,
            R.drawable.hadithcards,
            R.drawable.dawahcards,
            R.drawable.swtcards,
            R.drawable.prophetcards,
            R.drawable.duacards,
            R.drawable.ramadancards,
            R.drawable.eidcards
    };
    public final LayoutInflater inflater;
    public final Context context;
    /**
     * Shared across calls and overwritten on every getView, so it only describes the row currently
     * being bound.
     */
    public CardCategoryViewHolder holder;

    public CardCategoryAdapter(Context context) {
        this.context=context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        names = new String[] {
                context.getResources().getString(R.string.card1),
                context.getResources().getString(R.string.card2),
                context.getResources().getString(R.string.card3),
                context.getResources().getString(R.string.card4),
                context.getResources().getString(R.string.card5),
                context.getResources().getString(R.string.card6),
                context.getResources().getString(R.string.card7),
                context.getResources().getString(R.string.card8)
        };
    }

    @Override
    public final int getCount() {
        // The row count comes from icons alone, so adding an icon without a matching name makes
        // names[position] throw.
        return icons.length;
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
    public final View getView(final int position, View convertView, ViewGroup parent) {
        // A null convertView means no row can be recycled, so a new one is inflated and its views
        // are cached in the tag; recycled rows reuse that cache.
        if (convertView == null) {
            holder = new CardCategoryViewHolder();
            convertView = inflater.inflate(R.layout.mylist, parent, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgicon);
            holder.name = (TextView) convertView.findViewById(R.id.lblname);
            convertView.setTag(holder);
        } else {
            holder = (CardCategoryViewHolder) convertView.getTag();
        }
        holder.name.setText(names[position]);
        holder.icon.setImageResource(icons[position]);
        // A new listener is attached on every bind, so a recycled row always opens the category
        // for its current position.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, cardsDetail.class);
                Bundle b = new Bundle();
                // Loading first makes AppPrefs.editor usable; the commit writes the position
                // before the next screen starts.
                AppPrefs.load(context);
                AppPrefs.editor.putInt("cardsPosition", position);
                AppPrefs.editor.commit();
                b.putInt("cardsno", position);
                i.putExtras(b);
                context.startActivity(i);
            }
        });
        return convertView;
    }

    public final class CardCategoryViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
