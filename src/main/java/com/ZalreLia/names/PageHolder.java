/*
 * Plain ViewHolder wrapping each page view that NamesPagerAdapter creates.
 */
package com.ZalreLia.names;

import android.view.View;

public final class PageHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder
{
    public PageHolder(View v)
    {
        super(v);
    }
}
