/*
 * Builds and shows the account screens: a main sheet offering Google or email sign-in, an email
 * form with Create and Sign in tabs, inbox and email-confirmation dialogs, a backup-found prompt
 * and a gift dialog for new accounts. Each show method makes a fresh SheetBuilder for the
 * activity, which fixes the dark/RTL choice, a text scale and a color palette, then assembles
 * views with it and hands them to showCard or showSheet. Click behaviour sits in separate listener
 * classes that receive the dialog, the activity and the caller's pendingApply runnable. Static
 * fields hold process-wide state: the last confirm or restore time, a sync flag and weak
 * references to the newest confirmation dialog and its activity.
 */
package app.account;

import crypto.WeightedLayoutHelper;
import dramerex.ShapeAndPrefs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.Color;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.Spanned;
import android.text.InputType;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.autofill.AutofillManager;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.ActionRunnable2;
import com.PriteDex.NavClickListener;
import com.PriteDex.Settingview;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.utils.living.LivingSceneView;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

import app.backup.CloudBackup;
import app.backup.CloudRestoreTask;
import app.calendar.hijri.CalendarFormat;
import app.cards3.ActivityLaunchTask;
import app.cards3.VerifyCallback;
import app.daily.DismissListener;
import app.format.CalendarText;
import app.format2.ReminderUtils;
import app.listeners.MultiClickListener;
import app.listeners.ShareClickListener;
import app.place.AutofillCompat;
import app.prayer.model.TimeFormatter;
import app.prayer.model.Time;
import app.quran.ui.CardClickListener;
import app.quran.ui.DailyViewFactory;
import app.ramadan.listeners.DialogActionListener;
import app.ramadan.listeners.DialogDismissListener;
import app.ramadan.listeners.MultiActionRunnable;
import app.analytics.DialogClickListener;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.ThemeHelper;
import app.settings3.WallpaperThemes;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

// Account sign-in sheets, dialogs and the builder they share.
public final class AccountSheet {

  /** The "send again" button's countdown: it ticks once a second while the cooldown lasts. */
  public abstract static class CountdownTask implements Runnable {
  }

  /**
   * Wall-clock millis of the last account confirmation or cloud restore, set here through
   * recordTimestamp; volatile so a write made on one thread is seen by reads on other threads.
   */
  public static volatile long lastTime;

  /**
   * Raised just before the request in maybeRestoreBackup starts; while it stays true, later calls
   * there return without sending another request. Nothing in this file sets it back to false.
   */
  public static boolean syncing;

  /**
   * Weak references, so keeping them here does not hold a closed dialog or activity in memory.
   * Both start empty and are replaced together at the end of showEmailConfirm.
   */
  public static WeakReference<Dialog> currentDialog = new WeakReference<Dialog>(null);
  public static WeakReference<Activity> currentActivity = new WeakReference<Activity>(null);

  /** Whether the tracked account dialog is showing and belongs to this activity. */
  public static boolean isShowingFor(Activity act) {
    // Both references are read fresh on each call; a collected or never-set dialog gives null and
    // the result is false. The activity is compared by identity, so another instance of the same
    // activity class does not match.
    Dialog dialog = currentDialog.get();
    return dialog != null && dialog.isShowing() && currentActivity.get() == act;
  }

  // Runs the account refresh once per process for the signed-in user.
  public static void maybeRestoreBackup(Settingview v) {
    // Nothing happens when currentUserInfo returns null, when the stored email is empty, or while
    // syncing is still true from an earlier call.
    AccountUtils.UserInfo u = AccountUtils.currentUserInfo();
    if (u != null) {
      String email = u.email;
      if (!email.isEmpty() && !syncing) {
        // The flag goes up before the request, so a second call arriving while the first is
        // pending does not start a duplicate.
        syncing = true;
        AccountUtils.sendPasswordReset(v, email, new SignInResultHandler(v, u));
      }
    }
  }

  // Called once the account is confirmed; "ok_new" marks a brand-new account.
  public static void confirmAccount(final Activity act, String flavor,
      final Runnable after) {
    // The timestamp is recorded before any UI work, so it is set even when the gift dialog is
    // skipped.
    recordTimestamp();
    showToast(act, R.string.acc_e_confirmed_ok);
    // Only the exact flavor string "ok_new" makes the user eligible; any other value, including
    // null, takes the not-eligible path in showGiftDialog.
    showGiftDialog(act, "ok_new".equals(flavor), after);
  }

  // One-time gift dialog for new accounts; [after] runs when it is dismissed or skipped.
  public static void showGiftDialog(final Activity act, boolean eligibleGift,
      final Runnable after) {
    // proceed wraps the caller's after runnable; every exit below either runs it directly or hands
    // it to the dismiss listener.
    final ActionRunnable2 proceed = new ActionRunnable2(4, act, after);
    if (!eligibleGift) { proceed.run(); return; }
    // The gift is marked claimed before the activity check, so it is recorded even when the dialog
    // is not shown because the activity is finishing or destroyed.
    WallpaperThemes.markGiftClaimed(act);
    if (!isActivityAlive(act)) { proceed.run(); return; }
    AccountUtils.logEvent(act, "AND_Account_Gift");
    final SheetBuilder b = new SheetBuilder(act);
    final Dialog d = b.createDialog();
    final LinearLayout card = b.createCard();
    card.addView(b.prayerTimeHeader());
    TextView titleText = b.centeredText(
        act.getString(R.string.acc_gift_title), 15, b.titleColor, true);
    LinearLayout.LayoutParams titleLp = b.fullWidthParams();
    b.setMargins(titleLp, 0, 10, 0, 4);
    card.addView(titleText, titleLp);
    // The same trimmed name is inserted into the body string and passed to boldNames, so indexOf
    // finds exactly the inserted text and bolds it.
    String themeName = WallpaperThemes.getThemeName(act, 13).trim();
    TextView bodyLine = b.centeredText(
        b.boldNames(act.getString(R.string.acc_gift_body, themeName), themeName), 11, b.bodyColor,
        false);
    LinearLayout.LayoutParams bodyLp = b.fullWidthParams();
    b.setMargins(bodyLp, 0, 0, 0, 10);
    card.addView(bodyLine, bodyLp);
    // A one-element array gives DialogActionListener a flag it can change after this method
    // returns, which a plain captured local could not allow.
    final boolean[] appliedOnly = new boolean[]{false};
    View use = b.actionButton(act.getString(R.string.acc_use_now),
        false);
    use.setId(R.id.accUseGift);
    use.setOnClickListener(new DialogActionListener(appliedOnly, act, d));
    card.addView(use);
    View later = b.secondaryButton(act.getString(R.string.acc_later));
    later.setOnClickListener(new DialogDismissListener(d, 1));
    LinearLayout.LayoutParams laterLp = b.fullWidthParams();
    b.setMargins(laterLp, 0, 4, 0, 0);
    card.addView(later, laterLp);
    // Any dismissal, including the back key and the outside tap that createDialog enables, reaches
    // this listener, which holds proceed.
    d.setOnDismissListener(new DismissListener(1, proceed));
    b.showCard(d, card);
  }

  /**
   * False for a null activity as well as for one that is finishing or destroyed; the show methods
   * and SheetBuilder.showCard/showSheet check it before showing a window, since showing one on a
   * dead activity can throw.
   */
  public static boolean isActivityAlive(Activity act) {
      return act != null
          && !act.isFinishing()
          && !act.isDestroyed();
  }

  // Disables (and dims) [anchor] and the create / sign-in tabs while a request runs.
  public static void setFormBusy(View anchor, boolean busy) {
      // While busy the anchor is disabled and drawn at 60% opacity; passing false restores it to
      // enabled and full opacity.
      anchor.setEnabled(!busy);
      anchor.setAlpha(busy ? 0.6f : 1f);
      // Tabs are found from the anchor's root view, so this works from any view inside the sheet;
      // ids not present there, as in a form without tabs, are skipped.
      View panel = anchor.getRootView();
      int[] tabIds = new int[] {
          R.id.accTabCreate,
          R.id.accTabSignIn
      };
      // The bound 2 matches the length of tabIds.
      for (int i = 0; i < 2; i++) {
          View tab = (panel == null) ? null : panel.findViewById(tabIds[i]);
          if (tab != null) tab.setEnabled(!busy);
      }
  }

  public static void showSignInError(Activity act, String reason) {
      // Constant-first equals means a null reason does not throw; null and any unknown code fall
      // through to the generic failure toast.
      if ("too_many".equals(reason)) {
          showToast(act, R.string.acc_e_too_many);
      } else if ("network".equals(reason)) {
          showToast(act, R.string.acc_no_connection);
      } else {
          showToast(act, R.string.acc_failed);
      }
  }

  // Starts the Google sign-in from the sheet's Google button.
  public static void startSignIn(Activity act, LinearLayout button, boolean adjustForKeyboard, Dialog hostSheet, Runnable cleanup) {
      // The button is disabled and dimmed at once, before any check, so repeated taps cannot start
      // a second request.
      button.setEnabled(false);
      button.setAlpha(0.6f);
      // The handler is built first so the early exits below report through it, using the same
      // reason strings ("failed", "network") that showSignInError distinguishes.
      final SignUpResultHandler handler
              = new SignUpResultHandler(button, hostSheet, act, cleanup);
      if (!AccountUtils.isAccountFeatureEnabled()) {
          handler.onResult("failed");
          return;
      }
      if (!AccountUtils.isNetworkAvailable(act)) {
          handler.onResult("network");
          return;
      }
      AccountUtils.logEvent(act, "AND_Account_SignIn_Start");
      // The credential request is made only after both the feature check and the network check
      // pass; its handler wraps the sign-up handler together with the activity and the keyboard
      // flag.
      AccountUtils.requestGoogleCredential(act, new CredentialResultHandler(act, handler, adjustForKeyboard));
  }

  public static boolean isValidEmail(String email) {
      return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
  }

  public static void recordTimestamp() {
      // Shared by confirmAccount and restoreFromCloud.
      lastTime = System.currentTimeMillis();
  }

  public static void openMailApp(Activity act) {
      try {
          // makeMainSelectorActivity targets whichever app handles the email category;
          // FLAG_ACTIVITY_NEW_TASK starts it in its own task.
          Intent i = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL)
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          // When no installed app resolves the intent, or building or starting it throws, control
          // reaches the toast below; only a successful start returns early.
          if (i.resolveActivity(act.getPackageManager()) != null) {
              act.startActivity(i);
              return;
          }
      } catch (Exception ignored) {}
      showToast(act, R.string.acc_e_no_mail_app);
  }

  // Offers the typed email and password to the credential manager; [done] runs on every path.
  public static void savePassword(Activity act, String email, String password, Runnable done) {
      // Every path ends in safeDone: the callback's success method, its error method and the catch
      // block below.
      final boolean[] ran = new boolean[]{false};
      final MultiActionRunnable safeDone = new MultiActionRunnable(3, ran, done);
      try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
              // Close any open autofill session before the save.
              AutofillManager af = act.getSystemService(AutofillManager.class);
              if (af != null) af.cancel();
          }
          // The email is trimmed while the password is passed exactly as typed. The
          // CancellationSignal is created inline and not kept, so nothing here cancels the
          // request. Any throwable from this chain is logged and safeDone runs, so done is still
          // reached when the request cannot start.
          a1.m_2.c(act)
              .d(act, new a1.e_2(email.trim(), password), new CancellationSignal(), androidx.core.content.ContextCompat.getMainExecutor(act),
              new PasswordSaveCallback(act, safeDone));
      } catch (Throwable t) { Log.w("AccountSheet", "savePassword", t); safeDone.run(); }
  }

  // Offers to restore a cloud backup found for the account.
  public static void showBackupFound(Activity act, CloudBackup.CloudInfo info, Runnable pendingApply) {
    // Returns without showing or logging anything when the activity is gone.
    if (!isActivityAlive(act)) return;
    AccountUtils.logEvent(act, "AND_Account_Found");
    final SheetBuilder b = new SheetBuilder(act);
    final Dialog d = b.createDialog();
    final LinearLayout card = b.createCard();
    card.addView(b.iconBadge(R.drawable.acc_ic_clouddn, b.fieldFillColor, b.buttonTextColor));
    TextView title = b.centeredText(act.getString(R.string.acc_found_title), 15, b.titleColor, true);
    LinearLayout.LayoutParams titleLp = b.fullWidthParams();
    b.setMargins(titleLp, 0, 8, 0, 4);
    card.addView(title, titleLp);
    // formatDate turns a zero or negative time into an em dash, and an empty device name gets the
    // same dash below, so the body never shows a blank slot.
    long savedAt = info.at;
    String device = info.device;
    String date = b.formatDate(savedAt);
    if (device.isEmpty()) {
      device = "\u2014";
    }
    // Both the date and the device text are bolded where they first occur in the formatted body.
    card.addView(b.centeredText(b.boldNames(act.getString(R.string.acc_found_body, date, device), date, device),
        11, b.bodyColor, false));
    TextView note = b.centeredText(act.getString(R.string.acc_found_note), 9.5f, b.subtitleColor, false);
    LinearLayout.LayoutParams noteLp = b.fullWidthParams();
    b.setMargins(noteLp, 0, 6, 0, 10);
    card.addView(note, noteLp);
    View restore = b.actionButton(act.getString(R.string.restore), false);
    restore.setId(R.id.accRestore);
    // Restore and Not now both receive pendingApply; Not now also receives the backup info.
    restore.setOnClickListener(new DialogClickListener(2, d, act, pendingApply));
    card.addView(restore);
    View notNow = b.secondaryButton(act.getString(R.string.btn_not_now));
    notNow.setId(R.id.accNotNow);
    notNow.setOnClickListener(new AccountReplaceClickListener(d, act, info, pendingApply));
    LinearLayout.LayoutParams notNowLp = b.fullWidthParams();
    b.setMargins(notNowLp, 0, 4, 0, 0);
    card.addView(notNow, notNowLp);
    b.showCard(d, card);
  }

  // The confirm-your-email dialog shown after a register: open mail, "I confirmed",
  // send again (with cooldown countdown) and change email.
  public static void showEmailConfirm(final Activity act, final String user, final boolean newAcct,
      final Runnable pendingApply) {
    if (!isActivityAlive(act)) return;
    AccountUtils.logEvent(act, "AND_Account_Email_Confirm");
    final SheetBuilder b = new SheetBuilder(act);
    final Dialog d = b.createDialog();
    final LinearLayout card = b.createCard();
    card.addView(b.iconBadge(R.drawable.acc_ic_inbox, b.fieldFillColor, b.buttonTextColor));
    TextView title = b.centeredText(act.getString(R.string.acc_e_confirm_title), 15,
        b.titleColor, true);
    LinearLayout.LayoutParams titleLp = b.fullWidthParams();
    b.setMargins(titleLp, 0, 8, 0, 4);
    card.addView(title, titleLp);
    // The email is wrapped for bidi before insertion, and that wrapped form is what boldNames
    // searches for, so the search matches the inserted text exactly.
    String shownEmail = b.formatEmail(user);
    TextView body = b.centeredText(
        b.boldNames(act.getString(R.string.acc_e_confirm_body, shownEmail), shownEmail), 11, b.bodyColor,
        false);
    card.addView(body);
    TextView note = b.centeredText(act.getString(R.string.acc_e_confirm_note), 9.5f,
        b.subtitleColor, false);
    LinearLayout.LayoutParams noteLp = b.fullWidthParams();
    b.setMargins(noteLp, 0, 6, 0, 10);
    card.addView(note, noteLp);
    View proBtn = b.actionButton(act.getString(R.string.acc_e_open_mail), false);
    proBtn.setId(R.id.accOpenMail);
    proBtn.setOnClickListener(new CardClickListener(act, 11));
    card.addView(proBtn);
    TextView check = b.primaryButton(act.getString(R.string.acc_e_confirmed));
    check.setId(R.id.accConfirmed);
    LinearLayout.LayoutParams checkLp = b.fullWidthParams();
    b.setMargins(checkLp, 0, 8, 0, 4);
    card.addView(check, checkLp);
    final TextView checkBtn = check;
    LinearLayout pair = b.horizontalLayout();
    final TextView caBtn = b.alignedButton(act.getString(R.string.acc_e_send_again), false);
    caBtn.setId(R.id.accSendAgain);
    // The arguments (width 0, height -2 which is WRAP_CONTENT, weight 1) match the explicit params
    // given to reauthBtn below, so the two buttons get the same weight in the row.
    WeightedLayoutHelper.addWeighted(0, -2, 1.0F, pair, caBtn);
    TextView reauthBtn = b.alignedButton(act.getString(R.string.acc_e_change_email), true);
    reauthBtn.setId(R.id.accChangeEmail);
    pair.addView(reauthBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
    card.addView(pair, b.fullWidthParams());
    // "send again" countdown: ticks once a second until the cooldown runs out.
    final Handler cdH = new Handler(Looper.getMainLooper());
    final CountdownTask tick = new CountdownTask() {
      @Override public void run() {
        // Remaining cooldown in milliseconds, read fresh on each tick. Zero or less ends the
        // countdown: label and color are restored, the content description is cleared and no
        // further tick is posted.
        long r = AccountUtils.verifyCooldownRemaining(act);
        if (r <= 0L) {
          caBtn.setText(act.getString(R.string.acc_e_send_again));
          caBtn.setTextColor(b.buttonTextColor);
          caBtn.setContentDescription(null); return;
        }
        // Rounds up to whole seconds so the label never shows 0:00 while time remains. Example: r
        // = 61,001 ms gives (61,001 + 999) / 1000 = 62 s, shown as 1:02; r = 1 ms shows 0:01.
        long secs = (r + 999L) / 1000L;
        // Formatted with Locale.US so the minutes and zero-padded seconds use ASCII digits before
        // localizeText receives the string.
        caBtn.setText(act.getString(R.string.acc_e_send_again_in, ReminderUtils.localizeText(String.format(Locale.US, "%d:%02d", secs / 60L, secs % 60L))));
        caBtn.setTextColor(b.subtitleColor);
        // Each tick reposts itself one second later on the main looper, so the label keeps
        // updating while the cooldown lasts.
        cdH.postDelayed(this, 1000L);
      }
    };
    // Run once right away so the button shows the current cooldown state when the dialog appears,
    // not a second later.
    tick.run();
    caBtn.setOnClickListener(new RateLimitedClickListener(act, cdH, caBtn, tick));
    reauthBtn.setOnClickListener(new ReauthClickListener(reauthBtn, act, d, pendingApply, newAcct, user));
    final boolean[] busy = new boolean[] {false};
    final Runnable verify = new GuardedRunnable(act, d, checkBtn, pendingApply, busy);
    checkBtn.setOnClickListener(new ShareClickListener(verify, 12));
    // A one-element long box handed to the focus listener, which keeps it across focus events.
    final long[] autoToken = new long[]{0L};
    // Checks the account again when the window regains focus (e.g. back from the mail app).
    card.getViewTreeObserver().addOnWindowFocusChangeListener(new WindowFocusListener(busy, autoToken, act, d, pendingApply));
    // tick keeps reposting itself every second for as long as the cooldown lasts, independent of
    // the dialog; the dismiss listener is handed both cdH and tick.
    d.setOnDismissListener(new DismissCancelListener(cdH, tick));
    b.showCard(d, card);
    // Recorded only after showCard and replacing any earlier pair, so isShowingFor refers to the
    // newest confirmation dialog.
    currentDialog = new WeakReference<>(d);
    currentActivity = new WeakReference<>(act);
  }

  // The email + password sheet with Create Account / Sign In tabs.
  public static void showEmailSheet(final Activity act, String source, boolean startInCreate,
      final boolean loginOnly, String email, final Runnable pendingApply) {
    // The sheet is built only when the activity is alive and AccountUtils.isDebugAccountEnabled
    // returns true; otherwise the method does nothing, not even logging.
    if (isActivityAlive(act) && AccountUtils.isDebugAccountEnabled()) {
      AccountUtils.logEvent(act, "AND_Account_Email_Sheet_" + source);
      final SheetBuilder b = new SheetBuilder(act);
      final com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(act);
      LinearLayout sheetRoot = b.sheetContainer();
      TextView titleText = b.centeredText(act.getString(R.string.acc_e_title), 15, b.titleColor,
          true);
      LinearLayout.LayoutParams tLp = b.fullWidthParams();
      b.setMargins(tLp, 0, 2, 0, 8);
      sheetRoot.addView(titleText, tLp);
      LinearLayout form = b.verticalLayout();
      // Boxes for the typed email and the selected tab; the tab listener and the form builder
      // receive the same arrays, so both work on one shared value.
      final String[] emailBox = new String[] { email };
      final boolean[] isCreate = new boolean[] { startInCreate };
      // Slot for the form builder, so a tab switch can rebuild the form.
      final Runnable[] rebuild = new Runnable[1];
      // The tab listener is created before the form builder exists, so it receives the rebuild
      // array and the builder is placed in slot 0 afterwards; that slot is filled below before the
      // sheet is shown, so no tap can find it empty.
      LinearLayout tabRow = b.tabRow(act.getString(R.string.acc_e_tab_create),
          act.getString(R.string.acc_e_tab_signin), startInCreate,
          new androidx.credentials.playservices.d_2(isCreate, form, emailBox, rebuild));
      LinearLayout.LayoutParams tabLp = b.fullWidthParams();
      b.setMargins(tabLp, 0, 0, 0, 8);
      sheetRoot.addView(tabRow, tabLp);
      sheetRoot.addView(form, b.fullWidthParams());
      RebuildFormRunnable formBuilder = new RebuildFormRunnable(form, isCreate, act, b, sheet, emailBox, loginOnly, source, pendingApply);
      rebuild[0] = formBuilder;
      // Builds the first form directly for the starting tab.
      formBuilder.run();
      // Must come before showSheet, which reads keyboardAdjust to decide whether to add the
      // keyboard scroll listener.
      b.enableKeyboardAdjust(sheet);
      b.showSheet(sheet, sheetRoot);
    }
  }

  // "Check your inbox" dialog shown after an email was sent.
  public static void showCheckEmail(final Activity act, String email, boolean isDone,
      boolean startInCreate, String source, final Runnable pendingApply) {
    if (!isActivityAlive(act)) return;
    final SheetBuilder b = new SheetBuilder(act);
    final Dialog d = b.createDialog();
    final LinearLayout card = b.createCard();
    card.addView(b.iconBadge(R.drawable.acc_ic_inbox, b.fieldFillColor, b.buttonTextColor));
    TextView title = b.centeredText(act.getString(R.string.acc_e_check_title), 15, b.titleColor, true);
    LinearLayout.LayoutParams titleLp = b.fullWidthParams();
    b.setMargins(titleLp, 0, 8, 0, 4);
    card.addView(title, titleLp);
    // isDone chooses both the body string and the lower button's label; the same flag, with
    // source, startInCreate and the email, goes to that button's listener.
    String shownEmail = b.formatEmail(email);
    card.addView(b.centeredText(b.boldNames(act.getString(isDone ? R.string.acc_e_check_me : R.string.acc_e_check_body,
        shownEmail), shownEmail), 11, b.bodyColor, false));
    TextView spam = b.centeredText(act.getString(R.string.acc_e_spam), 9.5f, b.subtitleColor, false);
    LinearLayout.LayoutParams spamLp = b.fullWidthParams();
    b.setMargins(spamLp, 0, 6, 0, 10);
    card.addView(spam, spamLp);
    View openMail = b.actionButton(act.getString(R.string.acc_e_open_mail), false);
    openMail.setId(R.id.accOpenMail);
    openMail.setOnClickListener(new MultiClickListener(act, d));
    card.addView(openMail);
    View back = b.secondaryButton(act.getString(isDone ? R.string.done : R.string.acc_e_back_signin));
    back.setId(R.id.accNotNow);
    back.setOnClickListener(new DismissDialogClickListener(d, isDone, act, source, startInCreate, email, pendingApply));
    LinearLayout.LayoutParams backLp = b.fullWidthParams();
    b.setMargins(backLp, 0, 4, 0, 0);
    card.addView(back, backLp);
    b.showCard(d, card);
  }

  // The main account sheet: perks, Google button, optional email option and privacy line.
  public static void showAccountSheet(final Activity act, String source, final Runnable pendingApply) {
    // Shown only for a live activity with the account feature enabled; source is appended to the
    // logged event name, so each caller produces its own event.
    if (isActivityAlive(act) && AccountUtils.isAccountFeatureEnabled()) {
      AccountUtils.logEvent(act, "AND_Account_Sheet_".concat(source));
      final SheetBuilder b = new SheetBuilder(act);
      final com.google.android.material.bottomsheet.BottomSheetDialog sheet = new com.google.android.material.bottomsheet.BottomSheetDialog(act);
      LinearLayout sheetRoot = b.sheetContainer();
      TextView title = b.centeredText(act.getString(R.string.acc_sheet_title), 15, b.titleColor, true);
      LinearLayout.LayoutParams titleLp = b.fullWidthParams();
      b.setMargins(titleLp, 0, 2, 0, 3);
      sheetRoot.addView(title, titleLp);
      TextView line = b.centeredText(act.getString(R.string.acc_sheet_line), 11, b.bodyColor, false);
      LinearLayout.LayoutParams lineLp = b.fullWidthParams();
      b.setMargins(lineLp, 6, 0, 6, 10);
      sheetRoot.addView(line, lineLp);
      sheetRoot.addView(b.perkRow(R.drawable.acc_ic_cloudup, act.getString(R.string.acc_perk_daily)));
      sheetRoot.addView(b.perkRow(R.drawable.acc_ic_phones, act.getString(R.string.acc_perk_phone)));
      sheetRoot.addView(b.perkRow(R.drawable.acc_ic_gift, b.giftPerkText(WallpaperThemes.getThemeName(act, 13).trim())));
      // Checkbox state, starting unchecked; the same array is passed to the checkbox row, the
      // email option's listener and the Google button's listener.
      final boolean[] emailBox = new boolean[] { false };
      final LinearLayout googleBtn = b.googleButton();
      googleBtn.setId(R.id.accGoogle);
      boolean emailEnabled = AccountUtils.isDebugAccountEnabled();
      LinearLayout.LayoutParams googleLp = b.fullWidthParams();
      // Without the email option the Google button takes a 10 dp bottom margin itself, because the
      // divider and email button that would follow it are left out.
      b.setMargins(googleLp, 0, 10, 0, emailEnabled ? 0 : 10);
      sheetRoot.addView(googleBtn, googleLp);
      if (emailEnabled) {
        LinearLayout or = b.orDivider();
        LinearLayout.LayoutParams orLp = b.fullWidthParams();
        b.setMargins(orLp, 0, 6, 0, 6);
        sheetRoot.addView(or, orLp);
        View emailBtn = b.emailButton();
        emailBtn.setId(R.id.accEmail);
        emailBtn.setOnClickListener(new SheetOptionClick(sheet, act, source, emailBox, pendingApply));
        LinearLayout.LayoutParams emailLp = b.fullWidthParams();
        b.setMargins(emailLp, 0, 0, 0, 10);
        sheetRoot.addView(emailBtn, emailLp);
      }
      sheetRoot.addView(b.checkboxRow(act.getString(R.string.acc_email_box), emailBox));
      TextView privacy = b.centeredText(SheetBuilder.withUnderlinedTail(act.getString(R.string.acc_never_post),
          act.getString(R.string.strPrivacyPolicy)), 9.5f, b.subtitleColor, false);
      // The whole privacy line is clickable, with a minimum height of 32 unscaled dp so it stays
      // tappable at small text sizes.
      privacy.setOnClickListener(new NavClickListener(act, 7));
      privacy.setMinHeight(b.rawDp(32));
      LinearLayout.LayoutParams privacyLp = b.fullWidthParams();
      b.setMargins(privacyLp, 0, 4, 0, 0);
      sheetRoot.addView(privacy, privacyLp);
      View notNow = b.secondaryButton(act.getString(R.string.btn_not_now));
      notNow.setId(R.id.accNotNow);
      notNow.setOnClickListener(new ActionClickListener5(sheet, 10));
      LinearLayout.LayoutParams notNowLp = b.fullWidthParams();
      b.setMargins(notNowLp, 0, 2, 0, 0);
      sheetRoot.addView(notNow, notNowLp);
      googleBtn.setOnClickListener(new ShowFormClick(act, googleBtn, emailBox, sheet, pendingApply));
      b.showSheet(sheet, sheetRoot);
    }
  }

  public static void restoreFromCloud(Activity act, final Runnable pendingApply) {
      // The timestamp and the restoring toast come before the document lookup, so both happen even
      // when the lookup fails.
      recordTimestamp();
      showToast(act, R.string.acc_restoring);
      final VerifyCallback callback
              = new VerifyCallback(act, pendingApply);
      final com.google.firebase.firestore.a_2 doc = CloudBackup.userDocument();
      // A null user document fails at once on the calling thread with the "failed" code, and no
      // thread is started.
      if (doc == null) {
          callback.onError("failed");
          return;
      }
      // The restore itself runs on a background thread.
      final Context ctx = act.getApplicationContext();
      new Thread(new CloudRestoreTask(doc, ctx, callback, act),
          "CloudRestore").start();
  }

  public static void showToast(Activity act, int resId) {
      // Any failure while creating or showing the toast is swallowed, so callers never see an
      // exception from it.
      try {
          Toast.makeText(act, resId, Toast.LENGTH_SHORT).show();
      } catch (Throwable ignored) {}
  }

  // Builds the themed views, cards and sheets used by the account screens.
  public static final class SheetBuilder {
    /**
     * Set by enableKeyboardAdjust and read by showSheet.
     */
    public boolean keyboardAdjust;
    public final Activity activity;
    /**
     * dark and rtl are read once in the constructor, so a builder keeps the theme and text
     * direction in force when it was made.
     */
    public final boolean dark;
    public final boolean rtl;
    /**
     * Multiplier applied by dp and by every text size, but not by rawDp.
     */
    public final float scale;
    /**
     * Palette: each color is one packed ARGB int chosen between a dark-theme and a light-theme
     * value in the constructor.
     */
    public final int surfaceColor;
    public final int dividerColor;
    public final int titleColor;
    public final int subtitleColor;
    public final int bodyColor;
    public final int buttonTextColor;
    public final int accentColor;
    public final int fieldFillColor;
    public final int handleColor;
    public final int errorColor;
    public final int warningFillColor;
    public final int warningTextColor;
    public final int noticeFillColor;
    public final int fieldBorderColor;
    public final int trackColor;

    public SheetBuilder(Activity activity) {
      this.activity = activity;
      dark = ThemeHelper.isDarkTheme(activity);
      rtl = com.Garvalix.TranslationUtils.isRtlLanguage();
      float ratio = 1.0F;
      try {
        ratio = activity.getResources().getDimension(R.dimen.nd100dp)
            / (activity.getResources().getDisplayMetrics().density * 100.0F);
      } catch (Throwable ignored) {}
      // ratio compares the nd100dp dimension with 100 real dp; it is clamped to 1–1.25 and then
      // multiplied by 1.32. Examples: ratio 0.9 gives 1.32, 1.1 gives 1.452, 1.5 gives 1.65; a
      // failed lookup keeps ratio 1 and gives 1.32.
      scale = Math.max(1.0F, Math.min(1.25F, ratio)) * 1.32F;
      boolean isDark = dark;
      surfaceColor = isDark ? -14934243 : -1;
      dividerColor = isDark ? -14012885 : -1643801;
      titleColor = isDark ? -1644057 : -15000805;
      subtitleColor = isDark ? -6642272 : -9735552;
      bodyColor = isDark ? -3551285 : -11840157;
      buttonTextColor = isDark ? -9448550 : -14714296;
      accentColor = !isDark ? -12671644 : -9448550;
      fieldFillColor = isDark ? -15323105 : -1115918;
      handleColor = isDark ? -12959684 : -2761768;
      errorColor = isDark ? -1074534 : -3790808;
      warningFillColor = isDark ? -12968161 : -135956;
      warningTextColor = isDark ? -871589 : -4959479;
      noticeFillColor = isDark ? -12964334 : -3639;
      fieldBorderColor = isDark ? -12959684 : -2761768;
      trackColor = isDark ? -14276057 : -1117713;
    }

    // [text] followed by a space and an underlined [tail].
    public static SpannableStringBuilder withUnderlinedTail(String text, String tail) {
      // Example: text "Read" and tail "Policy" give "Read Policy" with the underline on indices 5
      // to 11.
      SpannableStringBuilder builder = new SpannableStringBuilder(text).append(' ');
      int start = builder.length();
      builder.append(tail);
      builder.setSpan(new UnderlineSpan(), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      return builder;
    }

    // Bolds the first occurrence of each of [names] inside [text].
    public static SpannableStringBuilder boldNames(String text, String... names) {
      SpannableStringBuilder builder = new SpannableStringBuilder(text);
      for (String name : names) {
        if (!TextUtils.isEmpty(name)) {
          // Indices found in the plain text are valid for the builder because it was built from
          // the same string. Example: boldNames("Hi Ann", "Ann") bolds indices 3 to 6.
          int start = text.indexOf(name);
          if (start >= 0) {
            // Only the first occurrence is bolded, found in the plain text. Null, empty or missing
            // names are skipped.
            builder.setSpan(new StyleSpan(Typeface.BOLD), start, name.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
      return builder;
    }

    public static boolean isToday(long millis) {
      // Compares calendar year and day of year, so 23:59 and 00:01 the next day differ while any
      // two times on the same date match.
      Calendar then = Calendar.getInstance();
      Calendar now = Calendar.getInstance();
      then.setTimeInMillis(millis);
      // Both are read in the default time zone.
      return then.get(Calendar.YEAR) == now.get(Calendar.YEAR) && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    public static LinearLayout.LayoutParams fullWidthParams() {
      return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    // Dp to px, including the sheet's text scale.
    public final int dp(float value) {
      // Example: value 10 with scale 1.32 on a density-2 screen is 10 × 1.32 × 2 = 26.4, rounded
      // to 26 px.
      return Math.round(value * scale * activity.getResources().getDisplayMetrics().density);
    }

    public final RippleDrawable ripple(GradientDrawable content) {
      // The ripple color is chosen by dark. The white mask is used only when there is no content:
      // a RippleDrawable with neither content nor mask draws unbounded, so the mask keeps the
      // ripple inside the view; with content, the content's shape bounds it.
      return new RippleDrawable(ColorStateList.valueOf(dark ? 587202559 : 335544320), content,
          content == null ? new ColorDrawable(Color.WHITE) : null);
    }

    public final GradientDrawable roundedRect(int fill, int stroke, float radius, float strokeWidth) {
      // The fill comes from ShapeAndPrefs.filledShape; radius and stroke width are given in scaled
      // dp.
      GradientDrawable drawable = ShapeAndPrefs.filledShape(fill);
      drawable.setCornerRadius(dp(radius));
      // A stroke color of 0 means no border; otherwise the width is at least 1 px, so a small
      // value still draws.
      if (stroke != 0) {
        drawable.setStroke(Math.max(1, dp(strokeWidth)), stroke);
      }
      return drawable;
    }

    public final LinearLayout horizontalLayout() {
      LinearLayout layout = new LinearLayout(activity);
      layout.setOrientation(LinearLayout.HORIZONTAL);
      layout.setGravity(Gravity.CENTER_VERTICAL);
      return layout;
    }

    // Two half-width tabs in a rounded track.
    public final LinearLayout tabRow(String createLabel, String signInLabel, boolean createSelected,
        androidx.credentials.playservices.d_2 onChange) {
      LinearLayout layout = horizontalLayout();
      layout.setBackground(roundedRect(trackColor, 0, 99.0F, 0.0F));
      layout.setPadding(dp(2.0F), dp(2.0F), dp(2.0F), dp(2.0F));
      int color = subtitleColor;
      TextView create = centeredText(createLabel, 10.5F, color, true);
      TextView signIn = centeredText(signInLabel, 10.5F, color, true);
      create.setId(R.id.accTabCreate);
      signIn.setId(R.id.accTabSignIn);
      // The updater, both click listeners and both accessibility delegates receive this same
      // array.
      boolean[] selected = {createSelected};
      ActivityLaunchTask updater = new ActivityLaunchTask(this, create, signIn, selected);
      for (int i = 0; i < 2; i++) {
        // i = 0 builds the Create tab and i = 1 the Sign in tab; each gets width 0 and weight 1,
        // so the two share the row equally.
        boolean isCreate = i == 0;
        TextView tab = isCreate ? create : signIn;
        // Minimum height is the larger of 40 unscaled dp and 28 scaled dp.
        tab.setMinHeight(Math.max(rawDp(40.0F), dp(28.0F)));
        tab.setMaxLines(2);
        tab.setPadding(dp(6.0F), 0, dp(6.0F), 0);
        tab.setOnClickListener(new ToggleEmailClickListener(selected, isCreate, updater, onChange));
        tab.setAccessibilityDelegate(new TabAccessibilityDelegate(isCreate, selected));
        layout.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      }
      // Runs once after both tabs exist to apply the starting selection.
      updater.run();
      return layout;
    }

    // Bottom-sheet root with rounded top corners and a drag handle.
    public final LinearLayout sheetContainer() {
      LinearLayout layout = verticalLayout();
      // The direction is set on the root so child gravity and start/end margins follow the
      // language.
      layout.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      GradientDrawable drawable = new GradientDrawable();
      float radius = dp(20.0F);
      // GradientDrawable radii come in x/y pairs clockwise from the top-left, so only the two top
      // corners are rounded.
      drawable.setCornerRadii(new float[]{radius, radius, radius, radius, 0.0F, 0.0F, 0.0F, 0.0F});
      drawable.setColor(surfaceColor);
      layout.setBackground(drawable);
      layout.setPadding(dp(14.0F), dp(10.0F), dp(14.0F), dp(12.0F));
      View handle = new View(activity);
      handle.setBackground(roundedRect(handleColor, 0, 99.0F, 0.0F));
      // Handle: 36 scaled dp wide, at least 3 unscaled dp tall, centered, with a 10 dp gap below.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(36.0F), Math.max(rawDp(3.0F), dp(4.0F)));
      params.gravity = Gravity.CENTER_HORIZONTAL;
      params.bottomMargin = dp(10.0F);
      layout.addView(handle, params);
      return layout;
    }

    public final void showCard(Dialog dialog, LinearLayout card) {
      // The card sits in a ScrollView so long text or large font sizes stay reachable on short
      // screens.
      ScrollView scroll = new ScrollView(activity);
      scroll.addView(card);
      dialog.setContentView(scroll);
      Window window = dialog.getWindow();
      if (window != null) {
        // A transparent window background lets the card's rounded corners show.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width is the screen minus 18 scaled dp on each side, capped at 400 unscaled dp; height
        // wraps content (-2). Example: 1080 px wide, density 2.625, scale 1.32: dp(18) = 62, so
        // 1080 − 124 = 956 px, under the 1050 px cap.
        window.setLayout(Math.min(activity.getResources().getDisplayMetrics().widthPixels - dp(18.0F) * 2, rawDp(400.0F)),
            -2);
      }
      // Views and window are prepared first, but showing is skipped if the activity died
      // meanwhile; a failure in show is logged, not thrown.
      if (!isActivityAlive(activity)) {
        return;
      }
      try {
        dialog.show();
      } catch (Throwable e) {
        Log.w("AccountSheet", "show card", e);
      }
    }

    public final void showSheet(BottomSheetDialog sheet, LinearLayout content) {
      ScrollView scroll = new ScrollView(activity);
      scroll.addView(content);
      // The keyboard scroll listener is added only when enableKeyboardAdjust ran and the platform
      // is below API level R.
      if (keyboardAdjust && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        Rect rect = new Rect();
        scroll.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardScrollListener(this, scroll, rect));
      }
      int maxWidth = rawDp(480.0F);
      FrameLayout frame = new FrameLayout(activity);
      // Content is at most 480 unscaled dp wide and centered, so on wide screens the sheet does
      // not stretch across.
      frame.addView(scroll,
          new FrameLayout.LayoutParams(Math.min(maxWidth, activity.getResources().getDisplayMetrics().widthPixels), FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
      sheet.setContentView(frame);
      // The parent exists only after setContentView; clearing its background lets the container's
      // rounded top corners show.
      View parent = (View) frame.getParent();
      if (parent != null) {
        parent.setBackgroundColor(Color.TRANSPARENT);
      }
      try {
        // Opens fully expanded, and with skipCollapsed a downward drag hides the sheet instead of
        // stopping at a collapsed height. Failures here are ignored so the sheet is still shown.
        sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        sheet.getBehavior().setSkipCollapsed(true);
      } catch (Throwable ignored) {}
      if (isActivityAlive(activity)) {
        try {
          sheet.show();
        } catch (Throwable e) {
          Log.w("AccountSheet", "show sheet", e);
        }
      }
    }

    public final TextView primaryButton(String label) {
      // Pill-shaped filled button, at least 48 unscaled dp tall, with up to two lines of label.
      TextView view = centeredText(label, 12.5F, buttonTextColor, true);
      view.setBackground(ripple(roundedRect(fieldFillColor, 0, 99.0F, 0.0F)));
      view.setMinHeight(Math.max(rawDp(48.0F), dp(36.0F)));
      view.setPadding(dp(10.0F), 0, dp(10.0F), 0);
      view.setMaxLines(2);
      view.setLayoutParams(fullWidthParams());
      return view;
    }

    public final TextView styledText(CharSequence text, float size, int color, boolean bold) {
      TextView view = new TextView(activity);
      view.setText(text);
      view.setTextColor(color);
      // Sizes are in sp multiplied by scale, so size 10 at scale 1.32 becomes 13.2 sp.
      view.setTextSize(TypedValue.COMPLEX_UNIT_SP, size * scale);
      view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
      view.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
      // In RTL languages the direction is forced to RTL, otherwise to LTR.
      view.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
      return view;
    }

    public final TextView secondaryButton(String label) {
      TextView view = centeredText(label, 12.0F, subtitleColor, true);
      view.setMinHeight(rawDp(44.0F));
      view.setGravity(Gravity.CENTER);
      view.setBackground(ripple(null));
      return view;
    }

    public final String formatTime(long millis) {
      // 24-hour users get HH:mm; otherwise the pattern depends on language: "a h:mm" for Korean,
      // "ah:mm" for Japanese or Chinese, "h:mm a" elsewhere. Example: 13:05 in English 12-hour
      // gives "1:05 PM", which then passes through localizeText.
      return ReminderUtils.localizeText(DateFormat.is24HourFormat(activity) ? new SimpleDateFormat("HH:mm", locale()).format(new Date(millis))
          : new SimpleDateFormat(CalendarText.isKorean() ? "a h:mm" : CalendarText.isJapaneseOrChinese() ? "ah:mm" : "h:mm a", locale())
          .format(new Date(millis)));
    }

    public final SpannableStringBuilder giftPerkText(String themeName) {
      // The theme name is bolded where it first occurs in the formatted perk string.
      return boldNames(activity.getString(R.string.acc_perk_gift, themeName), themeName);
    }

    public final LinearLayout createCard() {
      LinearLayout layout = verticalLayout();
      layout.setLayoutDirection(rtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
      layout.setGravity(Gravity.CENTER_HORIZONTAL);
      // Same padding scheme as sheetContainer, but rounded on all four corners with radius 20 dp
      // and with content centered horizontally.
      layout.setBackground(roundedRect(surfaceColor, 0, 20.0F, 0.0F));
      layout.setPadding(dp(14.0F), dp(16.0F), dp(14.0F), dp(10.0F));
      return layout;
    }

    public final TextView centeredText(CharSequence text, float size, int color, boolean bold) {
      TextView view = styledText(text, size, color, bold);
      // Gravity and text alignment are both centered, overriding the view-start alignment that
      // styledText set.
      view.setGravity(Gravity.CENTER);
      view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
      return view;
    }

    public final LinearLayout checkboxRow(String label, boolean[] checked) {
      LinearLayout row = horizontalLayout();
      // Top gravity keeps the box level with the first line when the label wraps; the box's 1 dp
      // top margin moves it down slightly.
      row.setGravity(Gravity.TOP);
      row.setPadding(0, dp(4.0F), 0, dp(4.0F));
      row.setMinimumHeight(rawDp(44.0F));
      FrameLayout box = new FrameLayout(activity);
      // The check mark's tint is chosen by dark.
      ImageView check = icon(12.0F, R.drawable.sv2_ic_check, dark ? -15592942 : -1);
      box.addView(check, new FrameLayout.LayoutParams(dp(12.0F), dp(12.0F), Gravity.CENTER));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(16.0F), dp(16.0F));
      params.setMarginEnd(dp(9.0F));
      params.topMargin = dp(1.0F);
      row.addView(box, params);
      row.addView(styledText(label, 10.5F, bodyColor, false), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      // The updater receives the box, the checked array, the mark, the row and the label, and runs
      // once here to draw the starting state; the click listener receives the same array and
      // updater.
      PasswordVisibilityUpdater updater = new PasswordVisibilityUpdater(this, box, checked, check, row, label);
      updater.run();
      row.setId(R.id.accEmailBox);
      row.setOnClickListener(new DailyViewFactory(6, checked, updater));
      row.setAccessibilityDelegate(new CheckBoxAccessibilityDelegate(checked));
      return row;
    }

    public final LinearLayout verticalLayout() {
      LinearLayout layout = new LinearLayout(activity);
      layout.setOrientation(LinearLayout.VERTICAL);
      return layout;
    }

    public final String formatDate(long millis) {
      // Zero or negative times show an em dash, which covers a missing save time.
      if (millis <= 0L) {
        return "\u2014";
      }
      // Style 2 is java.text.DateFormat.MEDIUM, formatted in the UI locale and then passed through
      // localizeText.
      return ReminderUtils.localizeText(java.text.DateFormat.getDateInstance(2, locale()).format(new Date(millis)));
    }

    // Dp to px without the text scale.
    public final int rawDp(float value) {
      // Example: 48 on a density-3 screen gives 144 px, whatever the text scale.
      return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }

    public final LinearLayout emailButton() {
      LinearLayout layout = horizontalLayout();
      layout.setGravity(Gravity.CENTER);
      layout.setBackground(ripple(roundedRect(fieldFillColor, 0, 99.0F, 0.0F)));
      layout.setMinimumHeight(Math.max(rawDp(48.0F), dp(40.0F)));
      layout.setPadding(dp(12.0F), 0, dp(12.0F), 0);
      int color = buttonTextColor;
      View mail = icon(14.0F, R.drawable.sv2_ic_mail, color);
      // The cast holds because icon sets LinearLayout.LayoutParams on the view it returns.
      ViewGroup.MarginLayoutParams mailLp = (LinearLayout.LayoutParams) mail.getLayoutParams();
      mailLp.setMarginEnd(dp(8.0F));
      layout.addView(mail, mailLp);
      TextView label = styledText(activity.getString(R.string.acc_continue_email), 12.5F, color, true);
      label.setMaxLines(2);
      layout.addView(label);
      // The whole row carries the description, so it is announced as one button.
      layout.setContentDescription(activity.getString(R.string.acc_continue_email));
      return layout;
    }

    // A labelled text field; kind 0 = name, 1 = email, 2 = password, 3 = new password.
    public final InputField inputField(int id, int kind, String label) {
      LinearLayout container = verticalLayout();
      int color = titleColor;
      View labelView = styledText(label, 9.5F, color, true);
      LinearLayout.LayoutParams labelLp = fullWidthParams();
      setMargins(labelLp, 0.0F, 4.0F, 0.0F, 3.0F);
      container.addView(labelView, labelLp);
      LinearLayout row = horizontalLayout();
      EditText input = new EditText(activity);
      input.setId(id);
      input.setBackground(null);
      input.setSingleLine(true);
      input.setTextColor(color);
      int hintColor = subtitleColor;
      input.setHintTextColor(hintColor);
      input.setTextSize(TypedValue.COMPLEX_UNIT_SP, scale * 11.5F);
      input.setPadding(dp(10.0F), 0, dp(10.0F), 0);
      input.setMinHeight(Math.max(rawDp(48.0F), dp(34.0F)));
      input.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
      // Kinds 2 and 3 share the password input type and eye toggle; they differ only in their
      // autofill hint.
      boolean isPassword = kind == 2 || kind == 3;
      if (kind == 0) {
        // Names are limited to
        // 100 characters.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        input.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_FIRST_STRONG_LTR);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
      } else {
        // Kind 1 gets the email variation and any other non-name kind the password one. Email and
        // password text is forced left-to-right, even in RTL languages.
        input.setInputType((kind == 1 ? InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS : InputType.TYPE_TEXT_VARIATION_PASSWORD) | InputType.TYPE_CLASS_TEXT);
        input.setTextDirection(View.TEXT_DIRECTION_LTR);
        input.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
      }
      // Every field asks the keyboard for a Next action.
      input.setImeOptions(EditorInfo.IME_ACTION_NEXT);
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // Example: kind 3 gets "newPassword" and kind 2 "password"; hints are set only from API
        // level O.
        input.setAutofillHints(kind == 0 ? "name" : kind == 1 ? "emailAddress" : kind == 3 ? "newPassword" : "password");
        AutofillCompat.enableAutofill(input);
      }
      row.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
      if (isPassword) {
        ImageView eye = icon(16.0F, R.drawable.acc_ic_eye, hintColor);
        FrameLayout toggle = new FrameLayout(activity);
        toggle.addView(eye, new FrameLayout.LayoutParams(dp(16.0F), dp(16.0F), Gravity.CENTER));
        toggle.setBackground(ripple(null));
        toggle.setContentDescription(activity.getString(R.string.acc_e_show_password));
        toggle.setId(R.id.accEye);
        // Passwords start hidden; the toggle receives this flag together with the input and the
        // eye icon.
        boolean[] shown = {false};
        toggle.setOnClickListener(new PasswordVisibilityToggle(this, shown, input, eye));
        // The toggle is 48 × 48 unscaled dp regardless of the icon size.
        row.addView(toggle, new LinearLayout.LayoutParams(rawDp(48.0F), rawDp(48.0F)));
      }
      container.addView(row, fullWidthParams());
      TextView message = styledText("", 9.0F, hintColor, false);
      // The message line stays gone until setError shows an error or a non-empty helper text.
      message.setVisibility(View.GONE);
      LinearLayout.LayoutParams messageLp = fullWidthParams();
      setMargins(messageLp, 2.0F, 3.0F, 2.0F, 2.0F);
      container.addView(message, messageLp);
      // Links the label to the input by id for accessibility, so id must be the one set on the
      // input above.
      labelView.setLabelFor(id);
      InputField field = new InputField(this, container, row, input, message);
      input.setOnFocusChangeListener(new EmailFocusListener(field));
      // Draws the starting border: the plain one unless the input already has focus.
      field.updateBorder();
      return field;
    }

    // Animated scene header with the next prayer's name and countdown on top.
    public final RoundedFrameLayout prayerTimeHeader() {
      RoundedFrameLayout header = new RoundedFrameLayout(this, activity);
      LivingSceneView scene = new LivingSceneView(activity);
      scene.setScene(2);
      header.addView(scene, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
      String[] lines = null;
      // Any throw in the lookup below leaves lines null, and the header then shows only the scene.
      try {
        PrayerSettings settings = PrayerSettings.getInstance(activity);
        Calendar now = PrayerTimeUtils.getLocalCalendar(activity);
        PrayerWidgetUtils.PrayerTimesResult next = PrayerWidgetUtils.getPrayerTimes(activity, settings, now);
        PrayerWidgetUtils.PrayerDisplayItem labels = PrayerWidgetUtils.buildPrayerItem(activity, settings, next, now);
        if (labels.label != null) {
          TimeFormatter prayer = next.currentPrayerTime;
          if (prayer != null) {
            Time time = prayer.time;
            Calendar at = (Calendar) now.clone();
            at.set(Calendar.HOUR_OF_DAY, time.hour);
            at.set(Calendar.MINUTE, (int) time.minute);
            at.set(Calendar.SECOND, 0);
            // The prayer time is placed on today's date; if that is already past it moves to
            // tomorrow. Example: at 22:00 with a 05:10 time, at becomes 05:10 the next day and
            // remaining is 7 h 10 min, 25,800,000 ms.
            if (at.before(now)) {
              at.add(Calendar.DAY_OF_MONTH, 1);
            }
            // Clamped at zero so the countdown text is never given a negative value.
            long remaining = Math.max(0L, at.getTimeInMillis() - now.getTimeInMillis());
            String caption = labels.label.trim();
            String name = labels.time;
            // Three lines: the trimmed caption, the text from labels.time (empty when null) and
            // the countdown text.
            lines = new String[]{caption, name == null ? "" : name, WidgetDisplayUtils.getCountdownText(activity, remaining)};
          }
        }
      } catch (Throwable ignored) {}
      if (lines != null) {
        LinearLayout layout = verticalLayout();
        layout.setGravity(Gravity.CENTER);
        // All three lines use white text (-1, which is Color.WHITE) over the scene.
        TextView captionView = centeredText(lines[0], 7.0F, -1, false);
        // Caps are applied only outside RTL languages.
        captionView.setAllCaps(!rtl);
        captionView.setMaxLines(1);
        layout.addView(captionView);
        TextView nameView = centeredText(lines[1], 14.0F, -1, true);
        nameView.setMaxLines(1);
        layout.addView(nameView);
        TextView countdownView = centeredText(lines[2], 7.0F, -1, false);
        countdownView.setMaxLines(1);
        layout.addView(countdownView);
        layout.setPadding(dp(10.0F), dp(3.0F), dp(10.0F), dp(4.0F));
        int offset = dp(7.0F);
        // The text column is handed to the scene with a corner radius of 7 scaled dp before
        // updateBackground runs.
        scene.backgroundView = layout;
        scene.cornerRadius = offset;
        scene.updateBackground();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        params.topMargin = dp(10.0F);
        header.addView(layout, params);
      }
      // The header and its texts are hidden from accessibility services.
      header.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
      header.setLayoutParams(fullWidthParams());
      return header;
    }

    public final LinearLayout googleButton() {
      LinearLayout layout = horizontalLayout();
      layout.setGravity(Gravity.CENTER);
      boolean isDark = dark;
      // Fill and border colors are chosen by dark; the border is 1 dp.
      layout.setBackground(ripple(roundedRect(isDark ? -15527148 : -1, isDark ? -7433841 : -9144459, 99.0F, 1.0F)));
      layout.setMinimumHeight(Math.max(rawDp(48.0F), dp(40.0F)));
      layout.setPadding(dp(12.0F), 0, dp(12.0F), 0);
      // Tint 0 keeps the logo's own colors, because icon applies no color filter for 0.
      View logo = icon(16.0F, R.drawable.acc_google_g, 0);
      ViewGroup.MarginLayoutParams logoLp = (LinearLayout.LayoutParams) logo.getLayoutParams();
      logoLp.setMarginEnd(dp(10.0F));
      layout.addView(logo, logoLp);
      TextView label = styledText(activity.getString(R.string.acc_continue_google), 12.5F, isDark ? -1842205 : -14737633, false);
      label.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
      label.setMaxLines(2);
      layout.addView(label);
      layout.setContentDescription(activity.getString(R.string.acc_continue_google));
      return layout;
    }

    public final ImageView icon(float size, int resId, int tint) {
      ImageView view = new ImageView(activity);
      view.setImageResource(resId);
      // A tint of 0 means no filter; otherwise SRC_IN recolors every opaque pixel to the tint.
      if (tint != 0) {
        view.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
      }
      // A square of the given scaled dp as LinearLayout params, which callers such as emailButton
      // and googleButton cast back.
      view.setLayoutParams(new LinearLayout.LayoutParams(dp(size), dp(size)));
      return view;
    }

    public final void enableKeyboardAdjust(Dialog dialog) {
      Window window = dialog.getWindow();
      if (window != null) {
        // ADJUST_RESIZE shrinks the window when the keyboard opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
      }
      // Read later by showSheet, so this must run before it.
      keyboardAdjust = true;
    }

    public final TextView alignedButton(String label, boolean alignEnd) {
      TextView view = styledText(label, 10.0F, buttonTextColor, true);
      view.setMinHeight(rawDp(40.0F));
      view.setGravity((alignEnd ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
      view.setTextAlignment(alignEnd ? View.TEXT_ALIGNMENT_VIEW_END : View.TEXT_ALIGNMENT_VIEW_START);
      view.setBackground(ripple(null));
      return view;
    }

    public final Locale locale() {
      try {
        // First locale of the current configuration; any failure falls back to the JVM default.
        return activity.getResources().getConfiguration().getLocales().get(0);
      } catch (Throwable e) {
        return Locale.getDefault();
      }
    }

    // Wraps the email so it shows left-to-right inside right-to-left text.
    public final String formatEmail(String email) {
      // In RTL mode the email is surrounded with direction marks when needed, so it stays one
      // left-to-right run inside the sentence.
      return androidx.core.text.BidiFormatter.getInstance(rtl).unicodeWrap(email, androidx.core.text.TextDirectionHeuristicsCompat.LTR);
    }

    public final void setMargins(LinearLayout.LayoutParams params, float start, float top, float end, float bottom) {
      // Start and end margins are relative, so they swap sides in RTL layouts; all four values are
      // in scaled dp.
      params.setMarginStart(dp(start));
      params.topMargin = dp(top);
      params.setMarginEnd(dp(end));
      params.bottomMargin = dp(bottom);
    }

    public final FrameLayout iconBadge(int resId, int fill, int tint) {
      FrameLayout layout = new FrameLayout(activity);
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.OVAL);
      drawable.setColor(fill);
      layout.setBackground(drawable);
      // A 44 dp oval with a 20 dp icon centered in it, the badge itself centered horizontally in a
      // vertical parent.
      layout.addView(icon(20.0F, resId, tint), new FrameLayout.LayoutParams(dp(20.0F), dp(20.0F), Gravity.CENTER));
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(44.0F), dp(44.0F));
      params.gravity = Gravity.CENTER_HORIZONTAL;
      layout.setLayoutParams(params);
      return layout;
    }

    public final Dialog createDialog() {
      Dialog dialog = new Dialog(activity);
      // Feature 1 is Window.FEATURE_NO_TITLE; it must be requested before setContentView, which
      // showCard calls later.
      dialog.requestWindowFeature(1);
      // The back key and an outside tap both close the dialog, and closing this way also fires its
      // dismiss listener.
      dialog.setCancelable(true);
      dialog.setCanceledOnTouchOutside(true);
      return dialog;
    }

    public final TextView notNowButton(Dialog dialog) {
      TextView view = secondaryButton(activity.getString(R.string.btn_not_now));
      view.setId(R.id.accNotNow);
      view.setOnClickListener(new DialogDismissListener(dialog, 2));
      return view;
    }

    // A horizontal "or" separator between two lines.
    public final LinearLayout orDivider() {
      LinearLayout layout = horizontalLayout();
      View left = new View(activity);
      View right = new View(activity);
      int color = dividerColor;
      left.setBackgroundColor(color);
      right.setBackgroundColor(color);
      // Each line takes an equal share of the remaining width and is at least 1 px thick.
      layout.addView(left, new LinearLayout.LayoutParams(0, Math.max(1, rawDp(1.0F)), 1.0F));
      TextView label = styledText(activity.getString(R.string.acc_or), 9.5F, subtitleColor, false);
      label.setPadding(dp(8.0F), 0, dp(8.0F), 0);
      layout.addView(label);
      layout.addView(right, new LinearLayout.LayoutParams(0, Math.max(1, rawDp(1.0F)), 1.0F));
      // Hidden from accessibility, so the "or" text is not read out.
      layout.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
      return layout;
    }

    public final LinearLayout perkRow(int resId, CharSequence text) {
      LinearLayout layout = horizontalLayout();
      layout.setPadding(0, dp(3.0F), 0, dp(3.0F));
      FrameLayout badge = new FrameLayout(activity);
      badge.setBackground(roundedRect(fieldFillColor, 0, 7.0F, 0.0F));
      badge.addView(icon(13.0F, resId, buttonTextColor), new FrameLayout.LayoutParams(dp(13.0F), dp(13.0F), Gravity.CENTER));
      ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(dp(22.0F), dp(22.0F));
      params.setMarginEnd(dp(9.0F));
      layout.addView(badge, params);
      // The arguments (width 0, height -2 which is WRAP_CONTENT, weight 1) give the text the row's
      // remaining width next to the fixed 22 dp badge.
      WeightedLayoutHelper.addWeighted(0, -2, 1.0F, layout, styledText(text, 10.5F, titleColor, false));
      return layout;
    }

    public final TextView actionButton(String label, boolean danger) {
      boolean isDark = dark;
      // The label uses the same dark-theme value as the checkbox mark only on a dark, non-danger
      // button; every other case uses white (-1).
      TextView view = centeredText(label, 12.5F, isDark && !danger ? -15592942 : -1, true);
      view.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
      // Danger buttons pick one of two fills by dark; others use accentColor.
      view.setBackground(ripple(roundedRect(danger ? isDark ? -5036514 : -3790808 : accentColor, 0, 99.0F, 0.0F)));
      view.setMinHeight(Math.max(rawDp(48.0F), dp(36.0F)));
      view.setPadding(dp(10.0F), 0, dp(10.0F), 0);
      view.setMaxLines(2);
      view.setLayoutParams(fullWidthParams());
      return view;
    }
  }

  // A text field with its label, bordered input row and helper / error line.
  public static final class InputField {
    /**
     * Shown in the message line whenever there is no error; callers set it, and it is null until
     * then.
     */
    public String helperText;
    /**
     * Drives both the message color and the border.
     */
    public boolean hasError;
    public final SheetBuilder builder;
    public final LinearLayout container;
    public final LinearLayout inputRow;
    public final EditText input;
    public final TextView message;

    public InputField(SheetBuilder builder, LinearLayout container, LinearLayout inputRow, EditText input, TextView message) {
      this.builder = builder;
      this.container = container;
      this.inputRow = inputRow;
      this.input = input;
      this.message = message;
    }

    // Shows [error], or the helper text again when it is null.
    public final void setError(String error) {
      // Example: setError("Too short") shows it in errorColor with an error border and announces
      // it; setError(null) restores helperText in subtitleColor, hiding the line when that is null
      // or empty.
      hasError = error != null;
      String text = error != null ? error : helperText;
      message.setText(text);
      message.setTextColor(hasError ? builder.errorColor : builder.subtitleColor);
      message.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
      updateBorder();
      if (hasError) {
        // The error also becomes the input's content description; clearing the error clears it.
        input.setContentDescription(error);
        input.announceForAccessibility(error);
        return;
      }
      input.setContentDescription(null);
    }

    public final void updateBorder() {
      // Priority is error, then focus, then the plain border; the stroke is 1.5 dp when there is
      // an error or focus, otherwise 1 dp.
      int stroke = hasError ? builder.errorColor : input.hasFocus() ? builder.accentColor : builder.fieldBorderColor;
      GradientDrawable drawable = builder.roundedRect(builder.surfaceColor, stroke, 9.0F,
          !hasError && !input.hasFocus() ? 1.0F : 1.5F);
      inputRow.setBackground(drawable);
    }

    public final String value() {
      // Trimmed text, so a field holding only spaces reads as empty.
      return input.getText().toString().trim();
    }
  }
}
