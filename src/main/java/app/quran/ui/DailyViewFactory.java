/*
 * Dispatches a click to one of seven behaviours chosen by `action`, casting the stored target and
 * arg to the types that branch expects, so a type mismatch throws ClassCastException only at click
 * time. Actions 0 to 5 return from inside the switch. They open a URL, build a not-fasting reason
 * dialog for a Ramadan day, dismiss a sheet before calling the tracker or the settings panel, hand
 * a task to the home hero actions, and open the system add-account screen. Any other action value
 * leaves the switch and reaches the code after it, which flips a shared boolean flag and runs an
 * updater.
 */
package app.quran.ui;

import dramerex.FollowUpRunnable;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.Garvalix.QuranAboutActivity;
import com.Obritra.RamadanContent;
import com.Obritra.RamadanDialogs;
import com.Obritra.RamadanView;
import com.PriteDex.BottomSheetBuilder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.utils.tracker.TrackerV2Activity;

import app.ramadan.listeners.ChoiceStyleUpdater;
import app.ramadan.listeners.DialogDismissListener;
import app.ramadan.listeners.MarkNotTodayListener;
import app.ramadan.listeners.SelectionToggleListener;
import app.home.RunnableCallback;
import app.home3.HomeHeroBinder;
import app.daily.StartActivityTask;
import app.settings2.SettingsPanel;
import app.account.AccountSheet;
import app.account.PasswordVisibilityUpdater;
import androidx.appcompat.app.AppCompatDialog;

public final class DailyViewFactory implements View.OnClickListener {
    /**
     * Selects the branch; every value outside 0 to 5 reaches the visibility toggle at the end of
     * onClick.
     */
    public final int action;
    public final Object target;
    public final Object arg;

    public DailyViewFactory(int action, Object target, Object arg) {
        this.action = action;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        Object listener;
        Object rows;
        int dialog;
        switch (action) {
            case 0: {
                QuranAboutActivity activity = (QuranAboutActivity) target;
                String url = (String) arg;
                dialog = QuranAboutActivity.DEFAULT_VALUE;
                activity.getClass();
                try {
                    // Any Throwable, for example when no installed app handles the URI, is
                    // swallowed and the click does nothing.
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                }
                catch (Throwable throwable) {
                    // empty catch block
                }
                return;
            }
            case 1: {
                RamadanContent ramadanContent = (RamadanContent) target;
                String dayKey = (String) arg;
                RamadanView host = ramadanContent.host;
                // The dark flag is boxed into listener and unboxed at each use below, where it
                // picks one of two colour values for the title, body, cancel text and cancel
                // stroke.
                listener = ramadanContent.isDark;
                rows = new FollowUpRunnable(ramadanContent, 1);
                try {
                    Dialog merged = new Dialog(host, R.style.TransparentBatteryDialog);
                    // Feature 1 is Window.FEATURE_NO_TITLE; requestWindowFeature has to run before
                    // the dialog's content is set.
                    merged.requestWindowFeature(1);
                    merged.setCancelable(true);
                    merged.setCanceledOnTouchOutside(true);
                    LinearLayout root = RamadanDialogs.createSheetLayout(host, (boolean)listener);
                    int titleColor = (boolean)listener ? -2039584 : -14999779;
                    int bodyColor = (boolean)listener ? -6642788 : -11840157;
                    root.addView(RamadanDialogs.createStyledTextView(host, host.getString(R.string.rm_not_fasting_title), 17.0f, titleColor, true));
                    TextView body = RamadanDialogs.createStyledTextView(host, host.getString(R.string.rm_not_fasting_body), 13.5f, bodyColor, false);
                    LinearLayout.LayoutParams bodyLp = RamadanDialogs.createMatchWidthParams();
                    bodyLp.topMargin = RamadanDialogs.dpToPx(5.0f, host);
                    root.addView((View)body, (ViewGroup.LayoutParams)bodyLp);
                    // reasonIds and reasonLabels are parallel arrays, where index j pairs id j+1
                    // with its label; for example, index 1 gives id 2 and tracker_reason_illness.
                    int[] reasonIds = new int[]{1, 2, 3, 4};
                    int[] reasonLabels = new int[]{R.string.tracker_reason_travel, R.string.tracker_reason_illness, R.string.tracker_reason_other, R.string.tracker_reason_permanent};
                    // This single-element array is shared by the styler, every toggle listener and
                    // the save listener, so a tap changes the value that save later reads. The
                    // starting value 0 matches none of the ids 1 to 4.
                    int[] selected = new int[]{0};
                    TextView[] rbs = new TextView[4];
                    ChoiceStyleUpdater styler = new ChoiceStyleUpdater(rbs, reasonIds, selected, host, (boolean)listener, titleColor);
                    for (int j = 0; j < reasonIds.length; ++j) {
                        final int reasonId = reasonIds[j];
                        TextView rb = RamadanDialogs.createStyledTextView(host, host.getString(reasonLabels[j]), 14.5f, titleColor, true);
                        rb.setPadding(RamadanDialogs.dpToPx(12.0f, host), RamadanDialogs.dpToPx(10.0f, host), RamadanDialogs.dpToPx(12.0f, host), RamadanDialogs.dpToPx(10.0f, host));
                        rb.setOnClickListener((View.OnClickListener)new SelectionToggleListener(selected, reasonId, styler));
                        rbs[j] = rb;
                        LinearLayout.LayoutParams rbLp = RamadanDialogs.createMatchWidthParams();
                        // The first choice sits 12 dp below the body, and each later choice sits 7
                        // dp below the previous one.
                        rbLp.topMargin = RamadanDialogs.dpToPx(j == 0 ? 12.0f : 7.0f, host);
                        root.addView((View)rb, (ViewGroup.LayoutParams)rbLp);
                    }
                    // Runs only after the loop has filled every slot of rbs, because the styler
                    // holds that array and would otherwise see null entries.
                    styler.run();
                    LinearLayout buttonRow = new LinearLayout((Context)host);
                    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                    TextView cancel = RamadanDialogs.createStyledTextView(host, host.getString(R.string.cancel), 14.5f, (boolean)listener ? -9448550 : -14714296, true);
                    cancel.setGravity(Gravity.CENTER);
                    cancel.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    GradientDrawable cancelBg = new GradientDrawable();
                    cancelBg.setCornerRadius((float)RamadanDialogs.dpToPx(99.0f, host));
                    cancelBg.setStroke(RamadanDialogs.dpToPx(2.0f, host), (boolean)listener ? -13678022 : -3152168);
                    cancel.setBackground(cancelBg);
                    View saveBtn = RamadanDialogs.createRippleButton(host, host.getString(R.string.rm_save));
                    cancel.setOnClickListener((View.OnClickListener)new DialogDismissListener(merged, 0));
                    // rows is cast back to FollowUpRunnable, the object created above, so this
                    // cast cannot fail.
                    saveBtn.setOnClickListener((View.OnClickListener)new MarkNotTodayListener(host, dayKey, selected, merged, (FollowUpRunnable)rows));
                    // Both buttons have width 0 and weight 1, so they split the row's width
                    // equally after the 10 dp start margin on save; each button is 44 dp tall.
                    buttonRow.addView((View)cancel, (ViewGroup.LayoutParams)new LinearLayout.LayoutParams(0, RamadanDialogs.dpToPx(44.0f, host), 1.0f));
                    LinearLayout.LayoutParams saveLp = new LinearLayout.LayoutParams(0, RamadanDialogs.dpToPx(44.0f, host), 1.0f);
                    saveLp.setMarginStart(RamadanDialogs.dpToPx(10.0f, host));
                    buttonRow.addView(saveBtn, (ViewGroup.LayoutParams)saveLp);
                    LinearLayout.LayoutParams buttonLp = RamadanDialogs.createMatchWidthParams();
                    buttonLp.topMargin = RamadanDialogs.dpToPx(14.0f, host);
                    root.addView((View)buttonRow, (ViewGroup.LayoutParams)buttonLp);
                    RamadanDialogs.showBottomSheet(host, merged, root);
                }
                catch (Throwable t) {
                    // Any failure while building or showing the dialog is logged under the tag
                    // RamadanSheets, and the click ends there.
                    Log.e("RamadanSheets", "notToday", t);
                }
                return;
            }
            case 2: {
                TrackerV2Activity activity = (TrackerV2Activity) target;
                BottomSheetBuilder dialog2 = (BottomSheetBuilder) arg;
                int[] prayerNames = TrackerV2Activity.PRAYER_NAMES;
                activity.getClass();
                // The builder is dismissed before showQadaEstimate is called.
                dialog2.dismiss();
                activity.showQadaEstimate();
                return;
            }
            case 3: {
                HomeHeroBinder.HeroActions actions = (HomeHeroBinder.HeroActions) target;
                Activity activity = (Activity) arg;
                StartActivityTask destination = new StartActivityTask(activity, 1);
                ((RunnableCallback) actions).runAction(destination);
                return;
            }
            case 4: {
                SettingsPanel panel = (SettingsPanel) target;
                AppCompatDialog sheet = (BottomSheetDialog) arg;
                panel.getClass();
                // Dismisses the sheet first, then calls the panel's row handler with id 35.
                sheet.dismiss();
                panel.performRowClick(35);
                return;
            }
            case 5: {
                AppCompatDialog sheet = (BottomSheetDialog) target;
                Activity activity = (Activity) arg;
                // The sheet is dismissed before the intent is tried, so it closes even when the
                // add-account screen cannot be opened.
                sheet.dismiss();
                try {
                    // The account_types extra limits the system add-account screen to accounts of
                    // type com.google.
                    Intent intent = new Intent("android.settings.ADD_ACCOUNT_SETTINGS").putExtra("account_types", new String[]{"com.google"});
                    // resolveActivity returns null when no activity handles the intent; that case
                    // and any exception both end in the acc_failed toast.
                    if (intent.resolveActivity(activity.getPackageManager()) != null) {
                        activity.startActivity(intent);
                    } else {
                        AccountSheet.showToast(activity, R.string.acc_failed);
                    }
                }
                catch (Exception e) {
                    AccountSheet.showToast(activity, R.string.acc_failed);
                }
                return;
            }
            default:
        }
        // Reached only for action values outside 0 to 5. visible[0] is flipped in place, so false
        // becomes true and true becomes false, and the updater runs after the flip.
        boolean[] visible = (boolean[]) target;
        PasswordVisibilityUpdater updateVisibility = (PasswordVisibilityUpdater) arg;
        visible[0] = visible[0] == false;
        updateVisibility.run();
    }
}
