package com.PriteDex;

import android.view.View;

import com.ZalreLia.names.NameDetailView;

/** kind picks the action and target must be the type that case casts to. */
public final class CalMethodListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public CalMethodListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 13: {
                // The share button of a name card hands the shown name to the listener.
                NameDetailView detail = (NameDetailView) target;
                detail.listener.onShareClicked(detail.selectedIndex);
                break;
            }
            default:
                break;
        }
    }
}
