/*
 * Carries out one of four click actions chosen by `action`, using the objects passed to the
 * constructor. Action 0 calls into FirebaseAnalytics and then runs a Runnable. Action 1 passes a
 * flag to RamadanDeeds.setDeed and refreshes the RamadanContent. Action 2 passes a prayer name to
 * PrayerTrackerHelper, sets the tracker's openPending flag and asks WidgetPinner to pin a widget
 * class. Action 3 builds and shows a bottom sheet listing the mosque entries whose names are in a
 * hidden set. Any other action value does nothing, and failures in the analytics call and in the
 * whole sheet build are swallowed.
 */
package app.quran.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.CydeNex.v2.MosqueFinderActivity;
import com.CydeNex.search.SearchGeoUtils;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.tracker.TrackerV2Activity;

import app.analytics.DialogActionClickListener;
import app.analytics.PrayerTrackerHelper;
import app.analytics.RamadanDeeds;
import app.calendar.hijri.CalendarFormat;
import app.nearby.MosqueEntry;
import app.widget.tasks.WidgetPinner;
import com.Obritra.RamadanContent;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Dispatches one click on `action`. The types of target, arg and extra depend on the action, and a
 * mismatch throws ClassCastException only when the click happens.
 */
public final class ActionClickListener3 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 makes the click a no-op.
     */
    public final int action;
    /**
     * Main object the chosen branch casts and acts on, such as an Activity for action 0 or a
     * MosqueFinderActivity for action 3.
     */
    public final Object target;
    /**
     * Second payload, for example the event name for action 0 or the entry list for action 3.
     */
    public final Object arg;
    /**
     * Third payload, for example the Runnable for action 0 or the set of hidden names for action
     * 3.
     */
    public final Object extra;

    public ActionClickListener3(int action, Object target, Object arg, Object extra) {
        this.action = action;
        this.target = target;
        this.arg = arg;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        boolean rtlEnabled;
        BottomSheetDialog sheet;
        LinearLayout sheetRoot;
        Runnable storeSetPro;
        switch (action) {
            case 0: {
                Activity activity = (Activity) target;
                String eventName = (String) arg;
                storeSetPro = (Runnable) extra;
                try {
                    // Any Throwable from this call is dropped so that storeSetPro below still
                    // runs; a null event name is passed through unchanged.
                    FirebaseAnalytics.getInstance(activity.getApplicationContext()).a(eventName, null);
                }
                catch (Throwable ignored) {
                    // empty catch block
                }
                // Runs whatever the analytics call did; a null extra throws NullPointerException
                // here, outside the try.
                storeSetPro.run();
                return;
            }
            case 1: {
                RamadanContent ramadanContent = (RamadanContent) target;
                String dayKey = (String) arg;
                int[] dayIndex = (int[]) extra;
                // The last argument is false only when dayIndex[0] is 1: a value of 1 gives false,
                // while 0 or 2 gives true. Only the first element of the array is read.
                RamadanDeeds.setDeed(0, ramadanContent.host, dayKey, dayIndex[0] != 1);
                // Redraws the content after setDeed so the new state is displayed.
                ramadanContent.refreshContent();
                return;
            }
            case 2: {
                TrackerV2Activity activity = (TrackerV2Activity) target;
                String prayerName = (String) arg;
                Class widgetClass = (Class) extra;
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), prayerName);
                // Set before requestPin is called, so the flag is already true when the pin
                // request starts.
                activity.openPending = true;
                WidgetPinner.requestPin(activity, widgetClass, 0, null);
                return;
            }
            case 3: {
                MosqueFinderActivity mosqueFinderActivity = (MosqueFinderActivity) target;
                List entries = (List) arg;
                LinkedHashSet hiddenNames = (LinkedHashSet) extra;
                // The sheet is built only while the activity is not finishing; otherwise the click
                // does nothing.
                rtlEnabled = !mosqueFinderActivity.isFinishing();
                if (rtlEnabled) {
                    // Bottom sheet listing the hidden places, each with a "show again" action
                    try {
                        // Every step up to show() sits in one try. Any Throwable, such as a
                        // ClassCastException from an element that is not a MosqueEntry, leaves no
                        // sheet shown and reports no error.
                        sheet = new BottomSheetDialog(mosqueFinderActivity);
                        sheetRoot = mosqueFinderActivity.verticalColumn();
                        // The layout direction follows
                        // the activity's isRtl.
                        sheetRoot.setLayoutDirection(mosqueFinderActivity.isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
                        GradientDrawable sheetBg = new GradientDrawable();
                        float sheetRadius = mosqueFinderActivity.scaledDp(22.0f);
                        // GradientDrawable takes four x/y radius pairs for the top-left,
                        // top-right, bottom-right and bottom-left corners. Only the two top
                        // corners are rounded by sheetRadius, and the bottom corners stay square.
                        sheetBg.setCornerRadii(new float[]{sheetRadius, sheetRadius, sheetRadius, sheetRadius, 0.0f, 0.0f, 0.0f, 0.0f});
                        sheetBg.setColor(mosqueFinderActivity.cardColor);
                        sheetRoot.setBackground(sheetBg);
                        sheetRoot.setPadding(mosqueFinderActivity.scaledDp(16.0f), mosqueFinderActivity.scaledDp(8.0f), mosqueFinderActivity.scaledDp(16.0f), mosqueFinderActivity.scaledDp(16.0f));
                        View handle = new View((Context)mosqueFinderActivity);
                        handle.setBackground(mosqueFinderActivity.roundedBackground(mosqueFinderActivity.dividerAltColor, 0, 99.0f, 0.0f));
                        // The handle is 36 scaled dp wide. Its height is the larger of dpToPx(3)
                        // and scaledDp(4), so it never drops below 3 dp even when scaledDp yields
                        // less.
                        LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(mosqueFinderActivity.scaledDp(36.0f), Math.max(mosqueFinderActivity.dpToPx(3.0f), mosqueFinderActivity.scaledDp(4.0f)));
                        handleParams.gravity = Gravity.CENTER_HORIZONTAL;
                        handleParams.bottomMargin = mosqueFinderActivity.scaledDp(10.0f);
                        sheetRoot.addView(handle, handleParams);
                        // The count comes from SearchGeoUtils.countMatching over the same list and
                        // set the loop below uses. It goes through CalendarFormat.toLocalDigits
                        // before it is formatted into mf2_hidden_places.
                        TextView titleView = mosqueFinderActivity.makeText(mosqueFinderActivity.getString(R.string.mf2_hidden_places, CalendarFormat.toLocalDigits(SearchGeoUtils.countMatching(entries, hiddenNames))), 15.0f, mosqueFinderActivity.primaryTextColor, true);
                        LinearLayout.LayoutParams titleParams = MosqueFinderActivity.fillWidthParams();
                        mosqueFinderActivity.setMargins(titleParams, 0.0f, 0.0f, 0.0f, 6.0f);
                        sheetRoot.addView(titleView, titleParams);
                        for (MosqueEntry entry : (List<MosqueEntry>) entries) {
                            // Membership is tested on entry.name, while the row shows entry.title.
                            // Rows keep the list's order, and a name in the set with no matching
                            // entry produces no row.
                            if (!hiddenNames.contains(entry.name)) continue;
                            LinearLayout row = mosqueFinderActivity.horizontalRow();
                            row.setMinimumHeight(mosqueFinderActivity.dpToPx(52.0f));
                            TextView name = mosqueFinderActivity.makeText(entry.title, 12.5f, mosqueFinderActivity.primaryTextColor, true);
                            name.setMaxLines(1);
                            name.setEllipsize(TextUtils.TruncateAt.END);
                            // First-strong text direction follows each title's own script
                            // rather than the sheet's direction.
                            name.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
                            row.addView((View)name, MosqueFinderActivity.weightParams());
                            TextView showAction = mosqueFinderActivity.makeText(mosqueFinderActivity.getString(R.string.mf2_show_again), 11.5f, mosqueFinderActivity.accentColor, true);
                            showAction.setGravity(Gravity.CENTER);
                            showAction.setMinHeight(mosqueFinderActivity.dpToPx(44.0f));
                            mosqueFinderActivity.applyPaddingLtr(showAction, 10.0f, 0.0f, 4.0f, 0.0f);
                            showAction.setBackground(mosqueFinderActivity.rippleBackground(null));
                            // A new listener is created for each row and bound to that row's
                            // entry; all rows share the same sheet object.
                            showAction.setOnClickListener((View.OnClickListener)new DialogActionClickListener(mosqueFinderActivity, entry, sheet, 1));
                            row.addView((View)showAction);
                            sheetRoot.addView((View)row, MosqueFinderActivity.fillWidthParams());
                        }
                        sheet.setContentView((View)sheetRoot);
                        // Read after setContentView, once the dialog has placed sheetRoot in its
                        // container; the null check covers a root that has no parent.
                        View bsPar = (View)sheetRoot.getParent();
                        if (bsPar != null) {
                            // Clearing the container's colour lets sheetBg's rounded top corners
                            // show instead of the container's own background.
                            bsPar.setBackgroundColor(Color.TRANSPARENT);
                        }
                        sheet.show();
                    }
                    catch (Throwable t) {
                            // empty catch block
                    }
                }
                return;
            }
            default:
        }
    }
}
