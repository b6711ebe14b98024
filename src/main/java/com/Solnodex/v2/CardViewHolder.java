package com.Solnodex.v2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The adapter reaches the cell's image as child index 0; a plain holder, the adapter reaches
 * views through itemView children by index.
 */
public final class CardViewHolder
        extends RecyclerView.ViewHolder {
    public CardViewHolder(View itemView) {
        super(itemView);
    }
}
