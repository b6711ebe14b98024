package app.common;

import android.view.View;

import com.Selteria.v2.DuaReaderActivity;

/** Click actions chosen by kind; kind 4 saves or unsaves the dua the reader shows. */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 4) {
            ((DuaReaderActivity) target).pager.toggleBookmark();
        }
    }
}
