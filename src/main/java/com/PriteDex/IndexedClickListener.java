package com.PriteDex;

import android.view.View;

import com.LansalorCounter;

/** kind picks the action and target must be the type that case casts to. */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public IndexedClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 6: {
                // A tap anywhere on the counter counts one.
                ((LansalorCounter) target).increment();
                break;
            }
            default:
                break;
        }
    }
}
