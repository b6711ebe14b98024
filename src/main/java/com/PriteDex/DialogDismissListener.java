/*
 * Dispatches clicks from many views through one listener. The kind fixed at construction picks a
 * branch in onClick and the type that target is cast to. Branches open screens and sheets, switch
 * tabs or filters, share or save, and build a delete-account confirmation card whose confirm
 * button carries the password check. A caller must pair each kind with a matching target, or the
 * click throws ClassCastException. Any kind outside 0 to 11 treats target as a Dialog and
 * dismisses it.
 */
package com.PriteDex;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.account.AccountSheet;
import app.account.AccountUtils;
import app.account.PasswordConfirmClick;
import app.analytics.PrayerTrackerHelper;
import app.calendar.hijri.CalendarFormat;
import app.format2.ReminderUtils;
import app.handlers.ActivityCallbacks;
import app.handlers.DuaListOpener;
import app.handlers.OptionClickListener;
import app.home.HomeAdapter;
import app.home.RunOnAdClosedListener;
import app.settings2.SettingsPanel;
import app.settings3.HijriAdjustSheet;
import app.settings3.LocationHelper;
import app.settings3.PrayerSettings;
import com.Solnodex.v2.CardStudioActivity;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaTableActivity;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.hijri.DateConverterV2Activity;
import com.PriteDex.hijri.HijriCalendarRenderer;
import com.PriteDex.moon.CrescentWatchActivity;
import com.Obritra.RamadanContent;
import com.utils.InterstitialAdManager;
import com.utils.tracker.TrackerActivity;

import java.util.Calendar;

public final class DialogDismissListener implements View.OnClickListener {

    public final int kind;
    public final Object target;

    public DialogDismissListener(Object src, int kind) {
        this.kind = kind;
        this.target = src;
    }

    @Override
    public final void onClick(View vw) {
        switch (kind) {
            case 11:
                ((com.google.android.material.bottomsheet.BottomSheetDialog) target).dismiss();
                return;
            case 10:
                final SettingsPanel ctx = (SettingsPanel) target;
                // Returns without building anything when AccountSheet.isActivityAlive reports that
                // the panel's activity is not alive.
                if (!AccountSheet.isActivityAlive(ctx.activity)) {
                    return;
                }
                final AccountSheet.SheetBuilder builder = new AccountSheet.SheetBuilder(ctx.activity);
                final Dialog delDlg = builder.createDialog();
                final LinearLayout delCard = builder.createCard();
                delCard.addView(builder.iconBadge(R.drawable.acc_ic_trash, builder.warningFillColor, builder.errorColor));
                TextView dt = builder.centeredText(ctx.activity.getString(R.string.acc_delete_title), 15f, builder.titleColor, true);
                LinearLayout.LayoutParams ddp = AccountSheet.SheetBuilder.fullWidthParams();
                builder.setMargins(ddp, 0, 8, 0, 4);
                delCard.addView(dt, ddp);
                delCard.addView(builder.centeredText(AccountSheet.SheetBuilder.boldNames(ctx.activity.getString(R.string.acc_delete_body), ctx.activity.getString(R.string.acc_delete_bold)), 11f, builder.bodyColor, false));

                // The extra note is added only when PrayerSettings reports some payment.
                if (PrayerSettings.hasAnyPayment()) {
                    TextView dtc = builder.centeredText(ctx.activity.getString(R.string.acc_delete_pro), 9.5f, builder.subtitleColor, false);
                    LinearLayout.LayoutParams dtcp = AccountSheet.SheetBuilder.fullWidthParams();
                    builder.setMargins(dtcp, 0, 6, 0, 0);
                    delCard.addView(dtc, dtcp);
                }

                final AccountUtils.UserInfo deleteUser = AccountUtils.currentUserInfo();
                // A password field is created only for a current user who signs in with a
                // password. A null user or any other sign-in leaves delPassword null.
                final AccountSheet.InputField delPassword = (deleteUser != null && deleteUser.isPasswordSignIn())
                        ? builder.inputField(R.id.accFieldPassword, 2, ctx.activity.getString(R.string.acc_e_delete_password)) : null;
                // Without a password field the card shows a note instead. With one, it adds the
                // field plus a forgot link whose handler gets the dialog and the activity.
                if (delPassword == null) {
                    TextView dnote = builder.centeredText(ctx.activity.getString(R.string.acc_delete_note), 9.5f, builder.subtitleColor, false);
                    LinearLayout.LayoutParams dnp = AccountSheet.SheetBuilder.fullWidthParams();
                    builder.setMargins(dnp, 0, 6, 0, 10);
                    delCard.addView(dnote, dnp);
                } else {
                    LinearLayout.LayoutParams dfp = AccountSheet.SheetBuilder.fullWidthParams();
                    builder.setMargins(dfp, 0, 8, 0, 0);
                    delCard.addView(delPassword.container, dfp);

                    View dforgot = builder.alignedButton(ctx.activity.getString(R.string.acc_e_forgot), true);
                    dforgot.setId(R.id.accForgot);
                    dforgot.setOnClickListener(new OptionClickListener(6, delDlg, ctx.activity));
                    LinearLayout.LayoutParams dfop = AccountSheet.SheetBuilder.fullWidthParams();
                    builder.setMargins(dfop, 0, 0, 0, 6);
                    delCard.addView(dforgot, dfop);
                }
                final TextView dconf = builder.actionButton(ctx.activity.getString(R.string.acc_delete), true);
                dconf.setId(R.id.accConfirmDelete);
                // The confirm handler gets the dialog, its own button, a DeferredActionRunnable3
                // bound to the panel with kind 4, and the password field, which is null when none
                // was added.
                dconf.setOnClickListener(new PasswordConfirmClick(delDlg, dconf, new DeferredActionRunnable3(ctx, 4), ctx.activity, delPassword));
                delCard.addView(dconf);
                View dcan = builder.secondaryButton(ctx.activity.getString(R.string.cancel));
                dcan.setOnClickListener(new DialogDismissListener2(delDlg, 1));
                LinearLayout.LayoutParams dcnp = AccountSheet.SheetBuilder.fullWidthParams();
                builder.setMargins(dcnp, 0, 4, 0, 0);
                delCard.addView(dcan, dcnp);
                // Keyboard adjustment is enabled only when there is a field to type into.
                if (delPassword != null) builder.enableKeyboardAdjust(delDlg);
                builder.showCard(delDlg, delCard);


                return;
            case 9:
                final HijriCalendarRenderer renderer = (HijriCalendarRenderer) target;
                HijriAdjustSheet.show(renderer.activity, renderer.styler.isDark, new androidx.credentials.playservices.s_2(renderer));
                return;
            case 8:
                DateConverterV2Activity cx = (DateConverterV2Activity) target;
                String[] names = new String[12];
                for (int i = 0; i < 12; i++) {
                    // When converting to Hijri the picker lists Gregorian month names, otherwise
                    // Hijri ones. The name helpers get month numbers 1 to 12, while the array is
                    // indexed 0 to 11.
                    names[i] = cx.toHijri ? CalendarFormat.gregorianMonthName(cx, i + 1) : CalendarFormat.hijriMonthName(cx, i + 1);
                }
                // Offers 12 values with cx.month as the current one, and an ActivityCallbacks
                // bound to cx serves as the picker's callback.
                cx.showNumberPicker(cx.getString(R.string.hv2_month), 12, cx.month, names, new ActivityCallbacks(cx));
                return;
            case 7:
                Context cx1 = ((HomeAdapter) target).context;
                // The click is logged before the crescent screen opens.
                PrayerTrackerHelper.logEvent(cx1.getApplicationContext(), "AND_Home_Crescent_Line");
                cx1.startActivity(new Intent(cx1, CrescentWatchActivity.class));
                return;
            case 6:
                final DuaTableActivity ctx1 = (DuaTableActivity) target;
                // savedOnly is cleared before refreshDuaList, so the refresh sees the flag off.
                ctx1.savedOnly = false;
                ctx1.refreshDuaList();
                return;
            case 5:
                final DuaHomeActivity cx2 = (DuaHomeActivity) target;
                int defaultValue = DuaHomeActivity.defaultValue;
                final DuaListOpener opener = new DuaListOpener(cx2, 1, 0);
                // The pending callback is set before the ad is tried. If no ad shows, it is
                // cleared so it cannot fire later, and the list opens directly.
                InterstitialAdManager.pendingCloseCallback = new RunOnAdClosedListener(opener);
                boolean shown = InterstitialAdManager.tryShowInterstitial(cx2, cx2);
                if (!shown) {
                    InterstitialAdManager.pendingCloseCallback = null;
                    opener.run();
                }
                return;
            case 4:
                TrackerActivity ctx2 = (TrackerActivity) target;
                int textColor = TrackerActivity.textColor;
                // Tapping the tab that is already showing does nothing. Switching to it refreshes
                // the content and scrolls svTracker back to the top.
                if (1 != ctx2.currentTab) {
                    ctx2.currentTab = 1;
                    ctx2.refreshContent();
                    ScrollView svTracker = ctx2.findViewById(R.id.svTracker);
                    svTracker.scrollTo(0, 0);

                }
                return;
            case 3:
                LocationHelper.showLocationScreen(((RamadanContent) target).host);
                return;
            case 2:
                final CardStudioActivity cardStudio = (CardStudioActivity) target;
                int initialTab = CardStudioActivity.INITIAL_TAB;
                cardStudio.startSave();
                return;
            case 1:
                final PrayerTimesScreen ctx3 = (PrayerTimesScreen) target;

                // Any failure while building or showing the sheet is logged under
                // "PrayerTableSheet" instead of escaping the click. The analytics event fires only
                // after show returns.
                try {
                    final BottomSheetBuilder builder1 = new BottomSheetBuilder(ctx3.host, ctx3.isDark);
                    builder1.addTitle(ctx3.host.getString(R.string.prayertimetable));
                    LinearLayout card = builder1.addCard();
                    builder1.addOptionRow(card, ctx3.host.getString(R.string.pv2_this_week), ctx3.host.getString(R.string.pv2_week_sub), new DialogActionClickListener(0, builder1, ctx3.host));
                    builder1.addOptionRow(card, ctx3.host.getString(R.string.pv2_this_month), ctx3.host.getString(R.string.pv2_month_sub), new ActionClickListener(0, builder1, ctx3.host));
                    int[] hijri = PrayerTrackerHelper.getHijriDate(ctx3.host, Calendar.getInstance());
                    // When hijri[1] is above 9, the year in hijri[2] is advanced by one. For
                    // example, hijri[1] 10 with hijri[2] 1446 gives 1447, while hijri[1] 9 keeps
                    // 1446. The result is formatted with locale digits for the row label.
                    int hYear = hijri[1] > 9 ? hijri[2] + 1 : hijri[2];
                    builder1.addOptionRow(card, ctx3.host.getString(R.string.pv2_ramadan_year, ReminderUtils.formatNumberByLocale(hYear)), ctx3.host.getString(R.string.pv2_ramadan_sub), new ClickDispatcher(0, builder1, ctx3.host));
                    // The cancel button uses app.listeners.ClickDispatcher with the builder and
                    // kind 6, a different class from the ClickDispatcher on the row above.
                    builder1.addOutlinedButton(ctx3.host.getString(R.string.cancel), new app.listeners.ClickDispatcher(builder1, 6));
                    builder1.show();
                    PrayerTrackerHelper.logEvent(ctx3.host.getApplicationContext(), "AND_PT_Table_Sheet");
                } catch (Throwable e) {
                    Log.e("PrayerTableSheet", "open", e);
                }
                return;
            case 0:
                final PrayerTableActivity ctx4 = (PrayerTableActivity) target;
                float[] columnWeights = PrayerTableActivity.columnWeights;
                ctx4.share();

                return;
            default:
                ((Dialog) target).dismiss();
        }
    }
}
