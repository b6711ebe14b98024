/*
 * Minimal RecyclerView holder that only wraps a row view and holds no state.
 */
package com.Garvalix;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HitViewHolder extends RecyclerView.ViewHolder {
    public HitViewHolder(View view) {
        super(view);
    }
}
