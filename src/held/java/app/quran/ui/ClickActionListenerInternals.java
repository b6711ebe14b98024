// Held out: kind 7 (HomeAdapter's dial action through a DialClickListener that no file holds), from ClickActionListener; the program does not build it.
package app.quran.ui;

import android.view.View;

import app.home.HomeAdapter;

/**
 * One click listener for many screens. kind selects the branch and the type target is cast to.
 */
public final class ClickActionListenerInternals implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public ClickActionListenerInternals(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 7:
                HomeAdapter homeAdapter = (HomeAdapter) target;
                homeAdapter.showAdThen(new DialClickListener(homeAdapter, 7));
                return;
        }
    }
}
