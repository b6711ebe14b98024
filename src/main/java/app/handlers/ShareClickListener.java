package app.handlers;

import android.app.Activity;
import android.view.View;

import com.Selteria.v2.DuaTableActivity;

/**
 * Share buttons of the dua screens. Kind 0 shares the given Arabic text, translation and source;
 * kind 7 opens the share sheet of the dua table's reader pane.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final String arabic;
    public final String translation;
    public final String source;

    public ShareClickListener(Activity activity, String arabic, String translation, String source) {
        this.kind = 0;
        this.target = activity;
        this.arabic = arabic;
        this.translation = translation;
        this.source = source;
    }

    public ShareClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.arabic = null;
        this.translation = null;
        this.source = null;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            ((DuaTableActivity) target).panes.sharePage();
        } else {
            ShareHelper.share((Activity) target, arabic, translation, source);
        }
    }
}
