/*
 * A View click listener shared by many screens. The constructor stores an untyped target and an
 * integer id, and onClick casts the target to the type that id expects before acting on it. A
 * mismatched pair fails with ClassCastException when clicked, not when constructed. Ids 0 to 8
 * each handle one screen; any other id treats the target as a Runnable.
 */
package app.ramadan.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;

import com.ZalreLia.v2.FontSizeDialogs;
import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.hijri.MoonV2Activity;
import com.PriteDex.moon.CrescentWatchActivity;
import com.PriteDex.qibla.QiblaV2Activity;
import com.Lansalor.v2.LansalorCounterV2Activity;
import com.Lansalor.v2.LansalorHistoryV2Activity;
import com.Mirefen.v2.ZakatHomeActivity;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;

import app.analytics.ActionClickListener;
import app.analytics.DialogCloseListener;

// Multi-purpose onClick with a captured target; the id selects which
// action runs on it.
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick and must agree with the runtime type of target.
     */
    public final int id;
    public final Object target;

    public MultiActionClickListener(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (id) {
            case 0: {
                // The target is a RamadanContent, and its host field is the context passed to
                // TrackerActivity.launch along with 1 and the "ramadan_v2" tag.
                TrackerActivity.launch(1, ((com.Obritra.RamadanContent) target).host, "ramadan_v2");
                break;
            }
            case 1: {
                // Closes the bottom sheet passed as the target; nothing else acts here.
                BottomSheetBuilder dialogBuilder = (BottomSheetBuilder) target;
                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
                dialogBuilder.dismiss();
                break;
            }
            // The target is a LansalorCounterV2Activity. With View.GONE the banner also stops
            // taking space.
            case 2: {
                ((LansalorCounterV2Activity) target).welcomeBanner.setVisibility(View.GONE);
                break;
            }
            case 3: {
                // Builds a confirmation dialog on the history screen whose message depends on
                // whether a tasbih is selected.
                LansalorHistoryV2Activity activity = (LansalorHistoryV2Activity) target;
                int defaultFlag = LansalorHistoryV2Activity.defaultFlag;
                try {
                    Object[] dlgResult = FontSizeDialogs.createDialog(activity, R.drawable.ic_tsb_reset);
                    Dialog dialog = (Dialog) dlgResult[0];
                    LinearLayout layout = (LinearLayout) dlgResult[1];
                    FontSizeDialogs.addHeader(activity, layout, activity.getString(R.string.delete_action));
                    // A null selectedTasbihId selects the delete-all warning; any other value
                    // selects the delete-selected warning.
                    FontSizeDialogs.addCenteredText(activity, layout, activity.getString(activity.selectedTasbihId == null ? R.string.delete_all_alert : R.string.delete_selected_alert));
                    // The id is read once and captured by ActionClickListener, so a later
                    // reassignment of the field does not change what the clear button acts on.
                    String selectedId = activity.selectedTasbihId;
                    View clearBtn = FontSizeDialogs.addPrimaryButton(activity, layout, activity.getString(R.string.clear), 28);
                    clearBtn.setOnClickListener(new ActionClickListener(1, dialog, activity, selectedId));
                    View cancelBtn = FontSizeDialogs.addSecondaryButton(activity, layout, activity.getString(R.string.cancel));
                    cancelBtn.setOnClickListener(new DialogCloseListener(dialog, 1));
                    // The dialog is shown only after both buttons have listeners; a throw anywhere
                    // above skips the show.
                    dialog.show();
                } catch (Throwable t) {}
                break;
            }
            case 4: {
                MosqueFinderActivity activity = (MosqueFinderActivity) target;
                int defaultState = MosqueFinderActivity.DEFAULT_STATE;
                // Opens the search sheet on the mosque finder screen.
                activity.showSearchSheet();
                break;
            }
            case 5: {
                Activity activity = (MoonV2Activity) target;
                int defaultValue = MoonV2Activity.DEFAULT_VALUE;
                // Ends the moon screen, so the user returns to the previous screen in the task.
                activity.finish();
                break;
            }
            case 6: {
                CrescentWatchActivity activity = (CrescentWatchActivity) target;
                int none = CrescentWatchActivity.NONE;
                m1_2.i(activity, null);
                break;
            }
            case 7: {
                QiblaV2Activity activity = (QiblaV2Activity) target;
                int[] dialOrder = QiblaV2Activity.dialOrder;
                activity.showDialPicker(Integer.MIN_VALUE);
                break;
            }
            case 8: {
                TextView label = (TextView) target;
                int defaultValue2 = ZakatHomeActivity.defaultValue;
                // Forwards the tap to the label, so the label's own click listener runs as if the
                // label had been tapped.
                label.performClick();
                break;
            }
            default: {
                ((Runnable) target).run();
                break;
            }
        }
    }
}
