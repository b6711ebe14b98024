/*
 * Hides one mosque from the finder list on click and offers an undo for five seconds in a bar
 * pinned to the bottom of the body container. The handler first records whether the mosque was
 * saved. It then adds the name to the hidden set, drops it from the saved set, clears the
 * selection if it pointed here, and rebuilds the list. The bar's undo button cancels the timed
 * dismissal, runs that dismissal at once, and restores the earlier hidden and saved state.
 */
package app.nearby;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.quran.ui.UiActionRunnable;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.search.MosqueCache;
import com.CydeNex.v2.MosqueFinderActivity;

import java.util.Set;

public final class HideMosqueClickListener implements View.OnClickListener {
    public final MosqueFinderActivity activity;
    public final Dialog dialog;
    public final MosqueEntry mosque;

    public HideMosqueClickListener(MosqueFinderActivity activity, Dialog dialog, MosqueEntry mosque) {
        this.activity = activity;
        this.dialog = dialog;
        this.mosque = mosque;
    }

    @Override
    public final void onClick(View v) {
        int i = MosqueFinderActivity.DEFAULT_STATE;
        // The dialog may be null when the hide is triggered outside a dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        MosqueEntry p = mosque;
        String name = p.name;
        MosqueFinderActivity mosqueFinderActivity = activity;
        // Read before the sets change; after the saved set is updated below, wasSaved would always
        // be false.
        Set<String> saved = MosqueCache.readStringSet(mosqueFinderActivity, "saved");
        boolean wasSaved = saved.contains(name);
        // Both sets are keyed by name, so any entries sharing a name are hidden and unsaved
        // together.
        MosqueCache.updateStringSet(mosqueFinderActivity, "hidden", p.name, true);
        MosqueCache.updateStringSet(mosqueFinderActivity, "saved", p.name, false);
        // Reference comparison: only this exact entry object clears the selection.
        if (mosqueFinderActivity.selectedPlace == p) {
            mosqueFinderActivity.selectedPlace = null;
        }
        mosqueFinderActivity.rebuildList();
        String string = mosqueFinderActivity.getString(R.string.mf2_hidden_toast, mosqueFinderActivity.localizeDigits(p.title));
        // The undo captures the pre-hide saved flag, so it re-saves only a mosque that was saved
        // before.
        UndoHideRunnable undo = new UndoHideRunnable(mosqueFinderActivity, p, wasSaved);
        // Any failure while building the bar is swallowed; the hide has already been stored, so
        // the mosque stays hidden with no undo shown.
        try {
            LinearLayout row = mosqueFinderActivity.horizontalRow();
            row.setBackground(mosqueFinderActivity.roundedBackground(-15000805, 0, 10.0f, 0.0f));
            mosqueFinderActivity.applyPaddingLtr(row, 12.0f, 4.0f, 4.0f, 4.0f);
            row.setElevation(mosqueFinderActivity.dpToPx(6.0f));
            // The bar follows the activity's isRtl flag, so message and undo swap sides in
            // right-to-left layouts.
            row.setLayoutDirection(mosqueFinderActivity.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
            TextView msgTv = mosqueFinderActivity.makeText(string, 11.5f, -1, false);
            msgTv.setMaxLines(2);
            msgTv.setEllipsize(TextUtils.TruncateAt.END);
            // A polite live region lets screen readers announce the message without interrupting
            // current speech.
            msgTv.setAccessibilityLiveRegion(View.ACCESSIBILITY_LIVE_REGION_POLITE);
            row.addView(msgTv, MosqueFinderActivity.weightParams());
            TextView undoTv = mosqueFinderActivity.makeText(mosqueFinderActivity.getString(R.string.mf2_undo), 11.5f, -9448550, true);
            undoTv.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            undoTv.setGravity(Gravity.CENTER);
            undoTv.setMinHeight(mosqueFinderActivity.dpToPx(44.0f));
            undoTv.setMinWidth(mosqueFinderActivity.dpToPx(56.0f));
            undoTv.setPaddingRelative(mosqueFinderActivity.scaledDp(10.0f), 0, mosqueFinderActivity.scaledDp(10.0f), 0);
            row.addView(undoTv);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            lp.setMargins(mosqueFinderActivity.scaledDp(12.0f), 0, mosqueFinderActivity.scaledDp(12.0f), mosqueFinderActivity.scaledDp(12.0f));
            mosqueFinderActivity.bodyContainer.addView(row, lp);
            // Posted to the main looper because the dismissal runnable touches views.
            Handler h = new Handler(Looper.getMainLooper());
            UiActionRunnable dismiss = new UiActionRunnable(row, 1);
            // The undo listener gets this same handler and runnable so it can cancel the pending
            // post below.
            undoTv.setOnClickListener(new UndoClickListener(h, dismiss, undo));
            h.postDelayed(dismiss, 5000L);
        } catch (Throwable th) {
        }
    }
}
