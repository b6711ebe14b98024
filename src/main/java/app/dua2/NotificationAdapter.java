/*
 * RecyclerView adapter that binds notification items into notification_cell_layout. Two flags
 * shape each row. showDelete shows a remove control wired to DeleteCellClickListener. showActions
 * shows the favourite area instead of the unread marker, and it makes that listener unfavorite the
 * item instead of deleting it. Title and subtitle come from one of four language variants chosen
 * by AppSettings2.languageType. Row taps go to DetailClickListener, which opens the detail screen
 * with the whole data list.
 */
package app.dua2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.homebox.BoxDatabaseHelper;
import app.settings.AppSettings2;
import com.SydaTro.IslamicCalFree.R;
import model.NotificationItem;

import java.util.ArrayList;

public final class NotificationAdapter extends RecyclerView.Adapter {
    public ArrayList<NotificationItem> data;
    public final Context context;

    /**
     * Storage the remove listener calls: deleteItem, or unfavorite when showActions is set.
     */
    public final BoxDatabaseHelper store;

    /**
     * List type. It is passed to the store and to the detail screen, and the value "60" keeps the
     * YouTube area visible.
     */
    public final String type;

    public boolean showActions = false;

    /**
     * Starts false and the constructor leaves it unchanged, so remove controls stay hidden until
     * other code sets this flag.
     */
    public boolean showDelete = false;

    public final class NotificationViewHolder extends RecyclerView.ViewHolder {
        public final TextView indexView;
        public final TextView verseView;
        public final TextView subTitleView;
        public final TextView dateView;
        public final TextView viewCountView;
        public final TextView youtubeView;
        public final ImageView readIcon;
        public final RelativeLayout favLayout;
        public final RelativeLayout removeLayout;
        public final View youtubeLayout;

        public NotificationViewHolder(final View itemView) {
            super(itemView);

            indexView = itemView.findViewById(R.id.lblindex);
            verseView = itemView.findViewById(R.id.lblverse);
            subTitleView = itemView.findViewById(R.id.lblSubTitle);
            dateView = (TextView) itemView.findViewById(R.id.lbldate);
            viewCountView = (TextView) itemView.findViewById(R.id.lblView);
            youtubeView = (TextView) itemView.findViewById(R.id.lblYoutube);
            readIcon = (ImageView) itemView.findViewById(R.id.imageViewRead);
            favLayout = (RelativeLayout) itemView.findViewById(R.id.rlfav);
            removeLayout = itemView.findViewById(R.id.rlRemove);
            youtubeLayout = itemView.findViewById(R.id.layoutYoutube);

            // The holder is an inner class, so it reads the adapter's type. This check runs once
            // per holder at creation, and only type "60" leaves the YouTube area visible.
            if (!type.equals("60")) {
                youtubeLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    public NotificationAdapter(ArrayList<NotificationItem> data, final BoxDatabaseHelper store,
                               AppCompatActivity context, boolean showActions, String type) {
        this.data = data;
        this.showActions = showActions;
        this.context = context;
        this.store = store;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_cell_layout, parent, false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder myHolder = (NotificationViewHolder) holder;
        // The index label is one-based: position 0 shows "1".
        myHolder.indexView.setText("" + (position + 1));
        NotificationItem item = data.get(position);

        // Both branches set the visibility, because a recycled holder keeps whatever its last bind
        // left.
        if (showDelete) {
            myHolder.removeLayout.setVisibility(View.VISIBLE);
            myHolder.removeLayout.setOnClickListener(new DeleteCellClickListener(this, position));
        } else {
            myHolder.removeLayout.setVisibility(View.GONE);
        }

        if (showActions) {
            myHolder.readIcon.setVisibility(View.INVISIBLE);
            myHolder.favLayout.setVisibility(View.VISIBLE);
        } else {
            // readStatus "0" marks an unread item, which shows the read icon.
            if (item.readStatus.equals("0")) {
                myHolder.readIcon.setVisibility(View.VISIBLE);
            } else {
                myHolder.readIcon.setVisibility(View.INVISIBLE);
            }
        }

        /* Select Title Based On Language Selection */

        String pageContent = item.title;

        // languageType 0 to 3 picks title, titleLanguage1, titleLanguage2 or titleLanguage3; for
        // example, 2 picks titleLanguage2. Any other value keeps the base title.
        if (AppSettings2.languageType < 4 && AppSettings2.languageType >= 0) {
            String[] content = {item.title, item.titleLanguage1, item.titleLanguage2, item.titleLanguage3};
            pageContent = content[AppSettings2.languageType];
        }

        String subTitle = item.subTitle;
        // Uses the same index rule as the title, this time over the subtitle variants.
        if (AppSettings2.languageType < 4 && AppSettings2.languageType >= 0) {
            String[] content = {item.subTitle, item.subTitleLanguage1, item.subTitleLanguage2, item.subTitleLanguage3};
            subTitle = content[AppSettings2.languageType];
        }

        myHolder.verseView.setText(pageContent);
        myHolder.subTitleView.setText(subTitle);

        myHolder.dateView.setText("");
        myHolder.dateView.setText(item.date);

        // A null or empty view count is shown as "1".
        if (item.viewCount == null || item.viewCount.equals("")) {
            myHolder.viewCountView.setText("1");
        } else {
            myHolder.viewCountView.setText(item.viewCount);
        }

        myHolder.youtubeView.setText(item.youtubeText);
        myHolder.itemView.setOnClickListener(new DetailClickListener(this, position));
    }

}
