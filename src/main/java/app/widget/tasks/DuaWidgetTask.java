package app.widget.tasks;

import android.content.Context;

import com.Selteria.briviren.BrivirenWidget;
import com.DortaZa.NNNmaesWidget;

/**
 * Runnable that updates the names widget (kind 0) or the briviren widget (any other kind).
 */
public final class DuaWidgetTask implements Runnable {
    public final int kind;

    public final Context context;

    /**
     * The argument order is context first, then kind.
     */
    public DuaWidgetTask(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Any kind other than 0 updates the briviren widget.
        switch (kind) {
            case 0:
                NNNmaesWidget.scheduleUpdate(context);
                break;
            default:
                BrivirenWidget.renderAll(context);
                break;
        }
    }
}
