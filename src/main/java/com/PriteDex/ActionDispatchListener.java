/*
 * Click handler holding an action id, a view-like target and a data object. Its switch picks one
 * of three actions. The zakat case looks up a topic by key, first in the loaded info and then in
 * the default info, and shows it in a bottom sheet built in code. The prayer case turns off
 * automatic settings, closes the dialog passed as data and refreshes the screen.
 */
package com.PriteDex;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.PrayerTrackerHelper;
import com.ZalreLia.names.NameDetailView;
import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.v2.ZakatInfoLoader;
import com.Mirefen.v2.ZakatStepsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.settings3.PrayerAutoSettings;
import app.names.ui.LearnStore;

public final class ActionDispatchListener
implements View.OnClickListener {

    /**
     * 0 and 1 select their own cases, and any other value uses the default branch.
     */
    public final int actionId;
    public final KeyEvent.Callback target;
    /**
     * Its type depends on actionId: a BottomSheetBuilder for 0, a topic key String for 1, and a
     * Context for the default.
     */
    public final Object data;

    /**
     * Parameter order is target, then data, then id.
     */
    public ActionDispatchListener(KeyEvent.Callback callback, Object object, int n) {
        this.actionId = n;
        this.target = callback;
        this.data = object;
    }

    @Override
    public final void onClick(View view) {
        int n = this.actionId;
        Object object = this.data;
        KeyEvent.Callback object2 = this.target;
        switch (n) {
            // Any id other than 0 or 1 lands here and needs a NameDetailView target with a Context
            // as data. The stored learned flag is read and its negation is sent to the listener.
            default: {
                NameDetailView nameDetailView = (NameDetailView)object2;
                Context context = (Context)object;
                NameDetailView.NameDetailListener listener = nameDetailView.listener;
                int index = nameDetailView.selectedIndex;
                boolean bl = !LearnStore.loadLearnState(context, index).learned;
                listener.onKnownChanged(index, bl);
                break;
            }
            case 1: {
                ZakatStepsActivity activity = (ZakatStepsActivity)object2;
                String key = (String)object;
                n = ZakatStepsActivity.DEFAULT_STEP;
                ZakatInfoLoader.Topic topic = ZakatInfoLoader.loadTopic(key, ZakatInfoLoader.getInfo(activity));
                // Falls back to the default info only when the loaded info has no topic for this
                // key.
                if (topic == null) {
                    topic = ZakatInfoLoader.loadTopic(key, ZakatInfoLoader.getDefaultInfo(activity));
                }
                // Nothing is shown when neither source has the topic, or when the activity is
                // finishing, so no sheet is attached to a closing activity.
                if (topic == null || activity.isFinishing()) break;
                try {
                    BottomSheetDialog bottomSheet = new BottomSheetDialog(activity);
                    LinearLayout column = activity.createColumn();
                    column.setLayoutDirection(activity.rtl ? 1 : 0);
                    GradientDrawable background = new GradientDrawable();
                    float f = activity.scaledDp(18.0f);
                    // GradientDrawable takes x/y radius pairs for the top-left, top-right,
                    // bottom-right and bottom-left corners. Only the top two corners are rounded,
                    // which suits a sheet that rises from the bottom.
                    background.setCornerRadii(new float[]{f, f, f, f, 0.0f, 0.0f, 0.0f, 0.0f});
                    background.setColor(activity.surfaceColor);
                    column.setBackground(background);
                    column.setPadding(activity.scaledDp(16.0f), activity.scaledDp(8.0f), activity.scaledDp(16.0f), activity.scaledDp(18.0f));
                    View handle = new View(activity);
                    handle.setBackground(activity.roundedBackground(activity.handleColor, 0, 99.0f, 0.0f));
                    // The drag handle is 34 scaled dp wide. Its height is the larger of 3 dp and 4
                    // scaled dp, so it never drops below dpToPx(3).
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(activity.scaledDp(34.0f), Math.max(activity.dpToPx(3.0f), activity.scaledDp(4.0f)));
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.bottomMargin = activity.scaledDp(12.0f);
                    column.addView(handle, layoutParams);
                    column.addView(activity.createText(topic.title, 15.0f, activity.textColor, true));
                    TextView description = activity.createText(topic.description, 11.5f, activity.subtitleColor, false);
                    description.setLineSpacing(activity.scaledDp(3.0f), 1.0f);
                    LinearLayout.LayoutParams descriptionParams = activity.createMatchWidthParams();
                    activity.setMargins(descriptionParams, 0.0f, 6.0f, 0.0f, 0.0f);
                    column.addView(description, descriptionParams);
                    TextView readMore = activity.createText(activity.getString(R.string.zv2_read_more), 11.5f, activity.onAccentColor, true);
                    readMore.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                    readMore.setPadding(0, activity.scaledDp(10.0f), 0, activity.scaledDp(6.0f));
                    // A minimum height of 44 dp gives the link a larger tap area than its text
                    // alone.
                    readMore.setMinHeight(activity.dpToPx(44.0f));
                    readMore.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    // The read-more listener receives the sheet and the key, so it can act on
                    // both.
                    readMore.setOnClickListener(new ActionClickListener2(activity, bottomSheet, key, 1));
                    LinearLayout.LayoutParams readMoreParams = activity.createMatchWidthParams();
                    activity.setMargins(readMoreParams, 0.0f, 4.0f, 0.0f, 0.0f);
                    column.addView(readMore, readMoreParams);
                    bottomSheet.setContentView(column);
                    View parent = (View)column.getParent();
                    // After setContentView the column sits inside the sheet's own container.
                    // Making that container transparent lets the rounded corners show.
                    if (parent != null) {
                        parent.setBackgroundColor(Color.TRANSPARENT);
                    }
                    bottomSheet.show();
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
                break;
            }
            case 0: {
                PrayerSettingsActivity activity = (PrayerSettingsActivity)object2;
                BottomSheetBuilder dialogBuilder = (BottomSheetBuilder)object;
                n = PrayerSettingsActivity.REQUEST_NONE;
                // Turns automatic mode off and logs "AND_PT_Auto_Off", then dismisses the dialog.
                // refreshValues() comes last so the screen shows the new state.
                PrayerAutoSettings.setAutomaticEnabled(activity, false);
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_PT_Auto_Off");
                dialogBuilder.dismiss();
                activity.refreshValues();
            }
        }
    }
}
