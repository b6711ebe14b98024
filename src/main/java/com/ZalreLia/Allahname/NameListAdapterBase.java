/*
 * Serves a list of name items to a list view, building each row from one layout that holds a
 * title, a definition, a play icon and an image. getView inflates a row only when no recycled view
 * is given, wires click listeners for the row, title, definition and play icon, and stores the
 * holder as the view's tag so recycled rows reuse it. On each bind it points the host screen's
 * viewHolder and itemCache at the current row and item before filling the views, so those shared
 * fields hold whichever row was bound last.
 */
package com.ZalreLia.Allahname;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import java.util.ArrayList;
import java.util.List;

public abstract class NameListAdapterBase extends BaseAdapter {

    /**
     * Holder whose data field is reset to the row's current item on every bind, so a listener
     * reads what the row shows now rather than what it first held.
     */
    public static class ViewHolderBase {
        public Object data;
    }

    /**
     * Row click handler bound to one holder; onClick ignores which view was tapped and passes the
     * holder to onRowAction, which subclasses define.
     */
    public static abstract class ItemClickListener implements View.OnClickListener {

        public final ViewHolderBase holder;

        public ItemClickListener(final NamesList.NameViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public final void onClick(final View visitedView) {
            onRowAction(holder);
        }

        public abstract void onRowAction(final ViewHolderBase holder);
    }
    public final LayoutInflater inflater;
    public List items;
    public final int rowLayout;

    public NameListAdapterBase(final Context context, final List items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.rowLayout = R.layout.allahnamerow;
		// A null list is replaced by an empty one, so getCount returns 0 instead of failing.
		if (items == null) {
		   this.items = new ArrayList();
		}
    }

    @Override
    public final int getCount() {
		return items.size();
    }

    @Override
    public final Object getItem(final int position) {
		return items.get(position);
    }

    @Override
    public final long getItemId(final int position) {
		// The position doubles as the id, so an id matches an item only while the list order stays
		// the same.
		return position;
    }

	@Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolderBase holder;
        View view = convertView;
        // No recycled view means a fresh row must be inflated and given a new holder and
        // listeners.
        if (view == null) {
            view = inflater.inflate(rowLayout, null);
            // Rows are built for the names list adapter
            NamesList.NameAdapter adapter = (NamesList.NameAdapter) this;
            TextView titleView = (TextView) view.findViewById(R.id.listitem_text);
            TextView definitionView = (TextView) view.findViewById(R.id.definition);
            ImageView playView = (ImageView) view.findViewById(R.id.play);
            ImageView imageView = (ImageView) view.findViewById(R.id.imageText);
            NamesList.NameViewHolder newHolder = new NamesList.NameViewHolder(titleView, definitionView, playView, imageView);
            // The listeners below read host.viewHolder, which at this point holds the holder
            // just created.
            NamesList host = adapter.namesList;
            host.viewHolder = newHolder;
            // Only the first play icon inflated becomes the shared current icon; later rows leave
            // it unchanged.
            if (NamesList.currentPlayIcon == null) {
                NamesList.currentPlayIcon = playView;
            }
            view.setOnClickListener(new OpenDescriptionClickListener(adapter, newHolder));
            // host.viewHolder still equals newHolder here, so all four listeners share the same
            // holder.
            titleView.setOnClickListener(new ItemOpenDescription(adapter, host.viewHolder));
            definitionView.setOnClickListener(new ItemOpenDescriptionSimple(adapter, host.viewHolder));
            playView.setOnClickListener(new PlayItemHandler(adapter, host.viewHolder, playView));
            holder = host.viewHolder;
            view.setTag(holder);
        } else {
            // A recycled row keeps the holder and listeners it got when first inflated.
            holder = (ViewHolderBase) view.getTag();
        }
        // Rebinding the data here is what keeps recycled listeners in step with the new position.
        holder.data = getItem(position);
        NamesList.NameAdapter adapter = (NamesList.NameAdapter) this;
        NamesList.NameViewHolder nameHolder = (NamesList.NameViewHolder) holder;
        NamesList host = adapter.namesList;
        // The host's shared fields now point at this row, overwriting whatever row was bound
        // before.
        host.viewHolder = nameHolder;
        host.itemCache = (NamesList.NameItem) nameHolder.data;
        nameHolder.titleText.setTypeface(host.font);
        host.viewHolder.titleText.setText(host.itemCache.title);
        host.viewHolder.subtitleText.setText(host.itemCache.subtitle);
        host.viewHolder.infoIcon.setImageBitmap(host.itemCache.image);
        return view;
    } 
}
