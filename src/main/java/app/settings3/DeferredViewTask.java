/*
 * Runnable that runs a deferred view job chosen by kind. It either lays out rows through RowSpacer
 * or smoothly scrolls a sheet's ScrollView until a view sits above its bottom edge.
 */
package app.settings3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import app.account.AccountSheet;

public final class DeferredViewTask implements Runnable {

    // 0 → RowSpacer.spaceRows
    // otherwise → scroll the view into sight in the sheet's ScrollView
    public final int kind;

    public final Object target;   // Activity (kind 0) or SheetBuilder (otherwise)
    public final View view;
    public final Object extra;    // int[] rows (kind 0) or ScrollView (otherwise)
    public final int offset;

    /**
     * target and extra are cast according to kind: kind 0 needs an Activity and an int[], and any
     * other kind needs a SheetBuilder and a ScrollView.
     */
    public DeferredViewTask(Object target, View view, Object extra, int offset, int kind) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.extra = extra;
        this.offset = offset;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RowSpacer.spaceRows((Activity) target, view, (int[]) extra, offset);
                break;
            default:
                AccountSheet.SheetBuilder sb = (AccountSheet.SheetBuilder) target;
                ScrollView sv = (ScrollView) extra;
                Rect r = new Rect();
                View errorView = view;
                errorView.getDrawingRect(r);
                // Adds a 40dp margin below the view before measuring.
                r.bottom += sb.dp(40.0F);
                // Converts the view's local rect into the ScrollView's coordinates.
                sv.offsetDescendantRectToMyCoords(errorView, r);
                // Scrolls so that the rect's bottom lands offset pixels above the viewport's
                // bottom. For example, bottom 900, height 600 and offset 100 give a scroll of 400.
                // Math.max keeps the result at 0 or above.
                sv.smoothScrollTo(0, Math.max(0, r.bottom - (sv.getHeight() - offset)));
                break;
        }
    }
}
