/*
 * Feeds a RecyclerView a list of font names, one row each, where the row whose position equals
 * selectedIndex shows its icon and bold text while every other row hides the icon and uses the
 * regular typeface. Rows are inflated and their views cached in FontViewHolder, then filled on
 * bind, and each row's click is routed to an OptionClickListener built from this adapter, the row
 * position and the constant 2.
 */
package com.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.OptionClickListener;

import java.util.ArrayList;

public final class FontPickerAdapter extends RecyclerView.Adapter {

    // --- Interface ---
    public interface OnFontSelectedListener {
        void onFontSelected(int position);
    }

    // --- Data ---
    public final ArrayList<String> fontNames;
    public int selectedIndex; // Tracks the currently active font index

    public final OnFontSelectedListener fontListener;

    /**
     * The index is stored one lower, so a currentFontIndex of 1 highlights position 0, and 0
     * yields -1, which matches no row and leaves every row plain.
     */
    public FontPickerAdapter(ArrayList<String> fontNames, int currentFontIndex, OnFontSelectedListener listener) {
        this.fontNames = fontNames;
        // The given index is one higher than the adapter position
        selectedIndex = currentFontIndex - 1;
        this.fontListener = listener;
    }

    @Override
    public int getItemCount() {
        return fontNames.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FontViewHolder.
        FontViewHolder vh = (FontViewHolder) holder;
        
        ImageView iconView = vh.fontIconView;
        TextView nameView = vh.fontNameView;

        // Highlight active font
        if (selectedIndex == position) {
            iconView.setVisibility(View.VISIBLE);
            nameView.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            iconView.setVisibility(View.GONE);
            nameView.setTypeface(Typeface.DEFAULT);
        }

        nameView.setText(fontNames.get(position));

        // Click listener
        vh.itemView.setOnClickListener(new OptionClickListener(this, position, 2));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View itemView = inflater.inflate(R.layout.fontlayoutpick, parent, false);
        FontViewHolder vh = new FontViewHolder(itemView);
        vh.fontNameView = itemView.findViewById(R.id.textviewimage);
        vh.fontIconView = itemView.findViewById(R.id.image_pick);
        return vh;
    }

    // --- ViewHolder ---
    public static final class FontViewHolder extends RecyclerView.ViewHolder {
        public TextView fontNameView;
        public ImageView fontIconView;

        public FontViewHolder(View itemView) {
            super(itemView);
        }
    }
}
