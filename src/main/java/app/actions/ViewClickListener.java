package app.actions;

import android.view.View;

import com.Selteria.v2.DuaReaderActivity;

/** Click actions chosen by kind; kind 6 opens the dua reader's text-size sheet. */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 6) {
            ((DuaReaderActivity) target).pager.showTextSizeDialog();
        }
    }
}
