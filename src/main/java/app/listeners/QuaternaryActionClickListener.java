/*
 * Runs one of sixteen click actions, chosen by the kind number given at construction and applied
 * to the target, which each case casts to its own type. Most cases make a single call. Kind 5
 * builds a legend sheet of tracker statuses, kind 8 builds an input dialog entirely in code for
 * adding a counter word, and kind 9 shows a letter dialog from a layout resource. Kind 2 retries a
 * live stream by alternating between two URLs and keeps its counters on the activity. Kinds 0 to 9
 * and 11 to 15 have their own cases, and every other value, 10 included, reaches the default,
 * which opens the location screen for an Activity target.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.datastore.preferences.protobuf.m1_2;

import app.briviren.ui.ReaderSettingsDialog;
import app.analytics.PrayerTrackerHelper;
import app.analytics.TrackerV2EmptyClickListener;
import com.Selteria.briviren.BrivirenListActivity;
import com.Selteria.v2.DuaReader;
import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.ProLockVersion;
import com.PriteDex.BottomSheetBuilder;
import com.PriteDex.DeferredActionRunnable2;
import com.PriteDex.UiTaskRunnable;
import com.PriteDex.YoutubePlayerActivity;
import com.PriteDex.hijri.EventsV2Activity;
import com.PriteDex.location.LocationV2Activity;
import com.Obritra.RamadanContent;
import com.Lansalor.v2.DhikrListBuilder;
import com.Mirefen.v2.ZakatChoicesActivity;
import com.utils.myday.JourneyV2Activity;
import com.utils.myday.MyJourneyActivity;
import com.utils.tracker.TrackerActivity;
import com.utils.tracker.TrackerV2Activity;
import app.home3.HomeMenuPanel;
import app.names.ui.UiHelper;
import app.ramadan.listeners.MultiActionClickListener;
import app.settings2.SettingsPanel;
import app.settings3.AlertDialogStyler;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;
import app.lansalor.ui.AddLansalorClickListener;
import app.widget.StyledTextView;

public final class QuaternaryActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. The value is never changed after construction.
     */
    public final int kind;
    /**
     * Receiver of the action. It must match the type that the chosen case casts to, or the click
     * throws ClassCastException.
     */
    public final Object target;

    /**
     * Takes the target before the kind, which is the reverse of the field order.
     */
    public QuaternaryActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    // The kind selects which action is run on the target.
    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                JourneyV2Activity activity = (JourneyV2Activity) target;
                int[] tileIcons = JourneyV2Activity.tileIcons;
                // Leaves the journey screen as the back key would.
                activity.onBackPressed();
                break;
            }
            case 1: {
                MyJourneyActivity activity = (MyJourneyActivity) target;
                int[] badgeCrestIcons = MyJourneyActivity.badgeCrestIcons;
                activity.getClass();
                // Launches the tracker with first argument 1 and source "journey".
                TrackerActivity.launch(1, activity, "journey");
                break;
            }
            case 2: {
                YoutubePlayerActivity activity = (YoutubePlayerActivity) target;
                int[] prayerNameRes = YoutubePlayerActivity.prayerNameRes;
                Handler handler = activity.mainHandler;
                DeferredActionRunnable2 toastHider = activity.toastHider;
                // Cancels the scheduled hide of the toast and then runs it immediately, so the
                // toast is gone before the retry and no late hide fires afterwards.
                handler.removeCallbacks(toastHider);
                toastHider.run();
                // Counts every retry tap, whichever stream is chosen next.
                activity.retryCount++;
                // Alternates between the primary and the backup stream.
                if (activity.streamAttempt >= 2) {
                    activity.streamAttempt = 0;
                    activity.playStream(activity.getPrimaryUrl());
                } else {
                    activity.streamAttempt = 2;
                    activity.playStream(activity.getBackupUrl());
                }
                break;
            }
            case 3: {
                ((RamadanContent) target).host.onBackPressed();
                break;
            }
            case 4: {
                TrackerActivity activity = (TrackerActivity) target;
                int textColor = TrackerActivity.textColor;
                activity.onBackPressed();
                break;
            }
            case 5: {
                TrackerV2Activity activity = (TrackerV2Activity) target;
                int[] prayerNameIds = TrackerV2Activity.PRAYER_NAMES;
                // The sheet is filled in this order: a title, one inert row per status, a privacy
                // caption and an OK button. It is shown only after all of them are added.
                BottomSheetBuilder sheet = activity.newSheet();
                sheet.addTitle(activity.getString(R.string.tv2_key_title));
                // Fixes the display order of the seven statuses. Codes 5, 6 and 0 get their own
                // strings, and codes 1 to 4 take their labels from TrackerActivity.statusLabel.
                int[] statusOrder = {1, 2, 4, 3, 5, 6, 0};
                for (int statusCode : statusOrder) {
                    String label;
                    if (statusCode == 5) {
                        label = activity.getString(R.string.tv2_key_excused);
                    } else if (statusCode == 6) {
                        label = activity.getString(R.string.tv2_key_missed);
                    } else if (statusCode == 0) {
                        label = activity.getString(R.string.tv2_key_not_logged);
                    } else {
                        label = TrackerActivity.statusLabel(activity, statusCode);
                    }
                    // Each row gets the status icon and an empty listener. Turning off clicks and
                    // the background makes the row read as a legend line rather than a choice.
                    View row = sheet.addCheckRow(activity.statusIcon(statusCode), label,
                            null, false, new TrackerV2EmptyClickListener());
                    row.setClickable(false);
                    row.setBackground(null);
                }
                sheet.addCaption(activity.getString(R.string.tracker_private));
                // The OK button is wired to MultiActionClickListener variant 1 over the same
                // sheet.
                sheet.addButton(activity.getString(R.string.ok), new MultiActionClickListener(sheet, 1));
                activity.showSheet(sheet);
                // Logs the event "AND_Tracker_Key" after the sheet has been shown.
                PrayerTrackerHelper.logEvent(activity.getApplicationContext(), "AND_Tracker_Key");
                break;
            }
            case 6: {
                BrivirenListActivity activity = (BrivirenListActivity) target;
                // Opens reader settings with the list's current style and passes UiTaskRunnable
                // variant 3 on the activity along with it.
                ReaderSettingsDialog.showReaderSettings(activity, activity.style,
                        new UiTaskRunnable(activity, 3));
                break;
            }
            case 7: {
                DuaReader reader = (DuaReader) target;
                Activity activity = reader.activity;
                // Inverts "listen_next", which counts as true when it was never set, so the first
                // tap stores false. The controls are rebuilt afterwards to match the new value.
                DuaReader.pref(activity).edit()
                        .putBoolean("listen_next", !DuaReader.pref(activity).getBoolean("listen_next", true))
                        .apply();
                reader.rebuildControls();
                break;
            }
            case 8: {
                DhikrListBuilder builder = (DhikrListBuilder) target;
                Context context = builder.activity;
                try {
                    Dialog dialog = new Dialog(context);
                    // Feature 1 is Window.FEATURE_NO_TITLE, so no title bar is drawn above the
                    // custom layout.
                    dialog.requestWindowFeature(1);

                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    GradientDrawable background = new GradientDrawable();
                    background.setColor(UiHelper.backgroundColor);
                    float radius = UiHelper.dp(22.0f, context);
                    // Radii come as x,y pairs for top-left, top-right, bottom-right and
                    // bottom-left, so only the two top corners are rounded, by 22dp, which suits a
                    // sheet anchored to the bottom edge.
                    background.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f});
                    layout.setBackground(background);
                    // Uses 18dp padding at the sides and bottom, and only 8dp at the top, where
                    // the handle bar sits.
                    layout.setPadding(UiHelper.dp(18.0f, context), UiHelper.dp(8.0f, context),
                            UiHelper.dp(18.0f, context), UiHelper.dp(18.0f, context));
                    // The layout direction makes the fields
                    // follow the UI language.
                    layout.setLayoutDirection(UiHelper.isRtl() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);

                    // Adds a 36 by 4 dp pill, centred horizontally, as the first child above the
                    // title.
                    View handle = new View(context);
                    handle.setBackground(UiHelper.rounded(UiHelper.colorTextMuted, 99.0f, context));
                    LinearLayout.LayoutParams handleParams = new LinearLayout.LayoutParams(
                            UiHelper.dp(36.0f, context), UiHelper.dp(4.0f, context));
                    handleParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layout.addView(handle, handleParams);

                    TextView dialogTitle = UiHelper.makeText(context, context.getString(R.string.Add_Your_Counter),
                            18.0f, UiHelper.textPrimaryColor, true);
                    dialogTitle.setPadding(0, UiHelper.dp(12.0f, context), 0, UiHelper.dp(4.0f, context));
                    layout.addView(dialogTitle);

                    // The word field is created first and is the one that receives focus once the
                    // dialog is shown.
                    EditText newWord = builder.addInputField(layout, context.getString(R.string.enter_new_word), false);
                    EditText meaning = null;
                    // The meaning field is left out when languageType is 1.
                    // AddLansalorClickListener then receives null for it.
                    if (PrayerSettings.languageType != 1) {
                        meaning = builder.addInputField(layout, context.getString(R.string.word_meaning), false);
                    }
                    // The Arabic field is the only input created with true as the last argument.
                    EditText arabicWord = builder.addInputField(layout,
                            context.getString(R.string.tsb_arabic_optional), true);

                    // Colour -1 is 0xFFFFFFFF as an ARGB int, which gives white text on the
                    // accent-coloured pill.
                    StyledTextView addButton = UiHelper.makeText(context, context.getString(R.string.tag_add),
                            16.0f, -1, true);
                    addButton.setGravity(Gravity.CENTER);
                    addButton.setMinHeight(UiHelper.dp(50.0f, context));
                    addButton.setBackground(UiHelper.ripple(UiHelper.rounded(UiHelper.colorAccent, 26.0f, context)));

                    LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonParams.topMargin = UiHelper.dp(16.0f, context);
                    layout.addView(addButton, buttonParams);

                    // The add listener receives all three fields, with meaning possibly null,
                    // together with the dialog itself.
                    addButton.setOnClickListener(new AddLansalorClickListener(builder, newWord, meaning, arabicWord, dialog));

                    dialog.setContentView(layout);
                    // getWindow can return null, and in that case the dialog is shown with the
                    // default window settings.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        // A transparent window background lets the rounded top corners of the
                        // layout show through.
                        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                        // The keyboard opens and the sheet moves up
                        // above it.
                        window.setGravity(Gravity.BOTTOM);
                        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    }
                    dialog.show();
                    // Focus is requested after show, so the keyboard that the soft input mode
                    // opens lands on the word field.
                    newWord.requestFocus();
                } catch (Throwable e) {
                    // the dialog is simply not shown
                }
                break;
            }
            case 9: {
                ProLockVersion version = (ProLockVersion) target;
                int pendingPurchase = ProLockVersion.pendingPurchase;
                // No dialog is built while the activity is finishing, which avoids attaching one
                // to a closing window.
                if (!version.isFinishing()) {
                    Dialog dialog = new Dialog(version);
                    dialog.requestWindowFeature(1);
                    dialog.setContentView(R.layout.dialog_gift_letter);
                    AlertDialogStyler.applyThemeToDialog(dialog);
                    // The close button is handled by ClickDispatcher variant 14 on this dialog.
                    dialog.findViewById(R.id.btnGiftLetterClose)
                            .setOnClickListener(new ClickDispatcher(dialog, 14));
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawableResource(android.R.color.transparent);
                        // Width is the smaller of 90% of the screen and 480dp. For example, a
                        // 1080px screen at density 3 gives min(972, 1440) = 972px. The height of
                        // -2 is WRAP_CONTENT.
                        window.setLayout(Math.min(
                                (int) (version.getResources().getDisplayMetrics().widthPixels * 0.9f),
                                (int) (version.getResources().getDisplayMetrics().density * 480.0f)), -2);
                    }
                    dialog.show();
                }
                break;
            }
            case 11: {
                EventsV2Activity activity = (EventsV2Activity) target;
                activity.getClass();
                m1_2.i(activity, null);
                break;
            }
            case 12: {
                HomeMenuPanel panel = (HomeMenuPanel) target;
                // An open panel stays open. A closed one opens with the "rail_all" tag.
                if (panel.isOpen) {
                    panel.isOpen = true;
                } else {
                    panel.open("rail_all");
                }
                break;
            }
            case 13: {
                LocationV2Activity activity = (LocationV2Activity) target;
                int zero = LocationV2Activity.zero;
                activity.requestLocation();
                break;
            }
            case 14: {
                ZakatChoicesActivity activity = (ZakatChoicesActivity) target;
                // Sets nisab choice 1 and then rebuilds the content, so the screen shows the new
                // selection.
                activity.nisabChoice = 1;
                activity.buildContent();
                break;
            }
            case 15: {
                ((SettingsPanel) target).performRowClick(4);
                break;
            }
            default: {
                // Reached by any kind not listed above, including 10, and the target must be an
                // Activity.
                LocationHelper.showLocationScreen((Activity) target);
                break;
            }
        }
    }
}
