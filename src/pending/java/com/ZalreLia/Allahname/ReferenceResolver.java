/*
 * List adapter for the names screen that builds each row, wires its click handlers and fills it
 * from the entry at that position. It assumes the concrete adapter is NamesList.ListHolder, since
 * getView casts this to that type, and that items, layoutId and inflater are set before the list
 * asks for views. Each row owns one EntryHolder, which is both the row's view tag and the
 * LoadRequest every handler on that row keeps. Rebinding a recycled row replaces the holder's
 * item, so handlers act on the entry currently shown.
 */
package com.ZalreLia.Allahname;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import textformat.TextFormatUtil;

import java.util.List;

public abstract class ReferenceResolver extends BaseAdapter {

    public List items;
    public int layoutId;
    public LayoutInflater inflater;

    @Override
    public final int getCount() { return items.size(); }

    @Override
    public final Object getItem(int position) {
        // Returns null for a null list or a position outside 0 to size-1, e.g. -1 or size.
        return (items == null || position < 0 || position >= items.size())
                ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) { return position; }

    @Override
    public final View getView(int position, View rowView, ViewGroup parent) {
        LoadRequest holder;

        if (rowView == null) {
            rowView = inflater.inflate(layoutId, null);

            NamesList.ListHolder listHolder = (NamesList.ListHolder) this;
            TextView nameText = rowView.findViewById(R.id.listitem_text);
            TextView meaningText = rowView.findViewById(R.id.definition);
            ImageView playImg = rowView.findViewById(R.id.play);
            ImageView texImg = rowView.findViewById(R.id.imageText);
            ImageView countImage = rowView.findViewById(R.id.textView27);

            NamesList.EntryHolder entryHolder = new NamesList.EntryHolder();
            entryHolder.nameText = nameText;
            entryHolder.meaningText = meaningText;
            entryHolder.imageView = texImg;
            // The new holder is published through the owner's shared entryHolder field, which the
            // maps, bindHolder and the handlers below read.
            listHolder.owner.entryHolder = entryHolder;

            listHolder.rowViews.put(listHolder.owner.entryHolder, rowView);
            listHolder.countViews.put(listHolder.owner.entryHolder, countImage);
            listHolder.bindHolder(listHolder.owner.entryHolder);

            // The first play icon created becomes the current one
            if (NamesList.currentPlayIcon == null) {
                NamesList.currentPlayIcon = playImg;
            }

            // Four handlers share this holder: the whole row goes to ArabicText, the name to
            // ItemDetailClickListener, the meaning to AdsInitializer and the play icon to
            // AudioPlayTask.
            rowView.setOnClickListener(new ArabicText(listHolder, listHolder.owner.entryHolder));
            nameText.setOnClickListener(new ItemDetailClickListener(listHolder, listHolder.owner.entryHolder));
            meaningText.setOnClickListener(new AdsInitializer(listHolder, listHolder.owner.entryHolder));
            playImg.setOnClickListener(new AudioPlayTask(listHolder, listHolder.owner.entryHolder, playImg));

            holder = listHolder.owner.entryHolder;
            rowView.setTag(holder);
        } else {
            holder = (LoadRequest) rowView.getTag();
        }

        holder.item = getItem(position);
        // A null item leaves the row's previous texts and image in place.
        if (holder.item == null) return rowView;

        NamesList.ListHolder listHolder = (NamesList.ListHolder) this;
        NamesList.EntryHolder entryHolder = (NamesList.EntryHolder) holder;
        // These shared owner fields end up pointing at the last row bound, which is why the click
        // handlers reassign them from their own request.
        listHolder.owner.entryHolder = entryHolder;
        listHolder.owner.currentEntry = (NamesList.NameEntry) entryHolder.item;
        listHolder.bindHolder(holder);

        listHolder.owner.entryHolder.nameText.setTypeface(listHolder.owner.typeface);
        listHolder.owner.entryHolder.nameText.setText(TextFormatUtil.wrapRtl(listHolder.owner.currentEntry.arabicName));
        listHolder.owner.entryHolder.meaningText.setText(listHolder.owner.currentEntry.meaning);
        listHolder.owner.entryHolder.imageView.setImageBitmap(listHolder.owner.currentEntry.image);

        return rowView;
    }

    public static class LoadRequest { public Object item; }

    public abstract static class BaseTask implements View.OnClickListener {
        public final LoadRequest request;
        public BaseTask(LoadRequest request) { this.request = request; }
        /**
         * The view argument is ignored; the request fixed at construction is passed on.
         */
        @Override public final void onClick(View v) { onLoad(request); }
        public abstract void onLoad(LoadRequest request);
    }
}
