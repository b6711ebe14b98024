/*
 * Binds InfoItem titles to rows of a RecyclerView. Each bind stores the bound item in currentItem
 * and attaches a new OpenLinkListener. That listener later reads currentItem, writes the intent
 * field and starts the intent through this adapter's context.
 */
package app.mirefen.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.List;

import app.mirefen.model.InfoItem;

/**
 * RecyclerView adapter that shows one link row per InfoItem and opens its URL when the row is
 * tapped.
 */
public final class LinkAdapter extends RecyclerView.Adapter<LinkAdapter.LinkViewHolder> {
    /**
     * Only OpenLinkListener writes this field, on each tap.
     */
    public Intent intent;
    public InfoItem currentItem;
    public final List<InfoItem> items;
    public final Context context;

    public final class LinkViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public LinkViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.lblName);
        }
    }

    public LinkAdapter(Context context, ArrayList<InfoItem> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public LinkViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater _inflater = LayoutInflater.from(viewGroup.getContext());
        // The row is inflated without a parent, and the RecyclerView attaches it later.
        View v = _inflater.inflate(R.layout.zakaahinforow, null);
        return new LinkViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LinkViewHolder holder, int position) {
        this.currentItem = this.items.get(position);
        InfoItem data = this.currentItem;

        // Titles pass through Html.fromHtml, so any markup in a title is rendered instead of shown
        // as raw text.
        holder.nameView.setText(Html.fromHtml(data.title));
        holder.itemView.setOnClickListener(new OpenLinkListener(this));
    }
}
