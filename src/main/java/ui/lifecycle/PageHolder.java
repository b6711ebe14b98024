/*
 * Plain RecyclerView holder that wraps a page view and adds no state of its own.
 */
package ui.lifecycle;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PageHolder extends RecyclerView.ViewHolder {
    public static final int NONE = 0;

    public PageHolder(View view) {
        super(view);
    }
}
