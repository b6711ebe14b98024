/*
 * Plain holder that only wraps a row view; the adapter does all the binding.
 */
package com.ZalreLia.names;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class NamesViewHolder extends RecyclerView.ViewHolder {

    public NamesViewHolder(View itemView) {
        super(itemView);
    }

}
