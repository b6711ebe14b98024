/*
 * Builds the card list rows, each showing a title and an image icon, and opens a card's detail
 * screen when its icon is tapped. The public fields must be filled before the list asks for views.
 * getView reuses recycled rows through a ViewHolder stored in the view tag and binds a fresh click
 * listener on each call. A tap first registers a close callback, then asks InterstitialAdManager
 * to show an ad. The detail screen opens either right away or when the ad closes.
 */
package app.adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.cards2.CardSettings;

import com.Solnodex.Activityy.cardsDetail;
import com.Solnodex.Activityy.cardsView;
import com.SydaTro.IslamicCalFree.R;
import com.utils.InterstitialAdManager;

/**
 * Adapter for the Cards list.
 *
 * When both a row height and an icon size are set, each row gets that height,
 * the icon gets that height and the row content is centred vertically.
 * Tapping an icon opens the card detail, after an interstitial if one is shown.
 */
public final class CardListAdapter extends BaseAdapter {

    public String[] titles;
    public Integer[] images;
    public Context context;
    public LayoutInflater inflater;

    /**
     * Overwritten on every getView call, so it only holds the most recently bound row's holder.
     */
    public ViewHolder holder;
    public cardsView cardsList;
    public int iconSize;
    public int rowHeight;


    @Override
    public int getCount() {
        // The count follows images, so titles needs at least as many entries or getView will index
        // past its end.
        return images.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }


    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.mylist, parent, false);

            holder.icon = (ImageView) convertView.findViewById(R.id.imgicon);
            holder.label = (TextView) convertView.findViewById(R.id.lblname);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(titles[position]);

        // Both values must be positive; otherwise the row and icon keep their layout sizes from
        // the XML.
        if (rowHeight > 0 && iconSize > 0) {
            AbsListView.LayoutParams clp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, rowHeight);
            convertView.setLayoutParams(clp);

            ViewGroup.LayoutParams ilp = holder.icon.getLayoutParams();
            if (ilp.height != iconSize) {
                ilp.height = iconSize;
                holder.icon.setLayoutParams(ilp);
            }

            int labelHeight = holder.label.getLayoutParams().height;

            // For example, rowHeight 200, iconSize 120 and label height 40 leave 40, giving a top
            // padding of 20; if icon plus label exceed the row, Math.max clamps the padding to 0.
            int vSpace = rowHeight - iconSize - labelHeight;
            int topPadding = Math.max(0, vSpace / 2);
            convertView.setPadding(0, topPadding, 0, 0);
        }

        holder.icon.setImageResource(images[position]);
        // A new listener is bound on each call, so a recycled row opens the position it now shows.
        holder.icon.setOnClickListener(new CardClickListener(position));

        return convertView;
    }

    private final class CardClickListener implements View.OnClickListener {
        private final int position;

        CardClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The callback is set before the attempt; if the ad is shown, closing it opens the
            // detail, and if not, the detail opens directly below.
            InterstitialAdManager.pendingCloseCallback = new AdClosedListener();

            if (InterstitialAdManager.tryShowInterstitial(context, cardsList)) {
                return;
            }

            openCardsDetail();
        }

        private void openCardsDetail() {
            Intent i1 = new Intent(context, cardsDetail.class);
            Bundle bundle = new Bundle();
            // loadSettings runs first so that prefsEditor can be used, and commit writes the
            // position before the activity starts.
            CardSettings.loadSettings(context);
            CardSettings.prefsEditor.putInt("cardsPosition", position);
            CardSettings.prefsEditor.commit();
            bundle.putInt("cardsno", position);
            i1.putExtras(bundle);
            // Needed because startActivity is called on a Context that may not be an Activity.
            i1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            System.out.println("PRCOESCC DATA");
            context.startActivity(i1);
        }

        private final class AdClosedListener implements
                InterstitialAdManager.AdClosedCallback {
            @Override
            public void onAdClosed() {
                openCardsDetail();
            }
        }
    }


    public final class ViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
