/*
 * Refreshes the book fragment's verse text when the verse-action bottom sheet closes. Unless the
 * shared text helper has a refresh pending, it notifies the helper of a data change and posts a
 * runnable to the calling thread's looper that runs 500 ms later.
 */
package com.utils;

import android.content.DialogInterface;
import android.os.Handler;

public final class DismissListener implements DialogInterface.OnDismissListener {

    public final BookFragment.BookClickHolder holder;

    public DismissListener(BookFragment.BookClickHolder holder) {
        this.holder = holder;
    }

    public final void onDismiss(DialogInterface dialogInterface) {

        ArabicTextUtils textUtils = this.holder.fragment.arabicTextUtils;
        if(!textUtils.refreshPending) {
            textUtils.getClass();

            this.holder.fragment.arabicTextUtils.notifyDataSetChanged();
            android.os.Handler handler = new Handler();
            handler.postDelayed(
                    new Runnable() {
                        @Override
                        public void run() {
                            holder.fragment.arabicTextUtils.getClass();
                        }
                    },
                    500);
        }
    }
}
