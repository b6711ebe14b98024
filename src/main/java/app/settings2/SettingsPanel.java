/*
 * Builds and redraws the whole settings screen of the Settingview activity in code. It has a main
 * list of cards and a detail page chosen by currentSection; phones stack the two and show one at a
 * time, tablets show them side by side. loadColors sets the theme, scale and layout flags that
 * every build helper reads, so it must run before any view is built. rebuildScreen creates the two
 * scroll columns, then showSection and reloadPage refill them from settings, prayer times and
 * cached account state. Row taps go to listener objects that hold this panel, and performRowClick
 * forwards many of them to views of the legacy settings fragment.
 */
package app.settings2;

import app.quran.ui.AccountActionClickListener;
import app.quran.ui.ActionClickListener4;
import app.quran.ui.ActionClickListener6;
import app.quran.ui.ActionRunnable3;
import app.quran.ui.ClickActionListener2;
import app.quran.ui.DailyViewFactory;
import app.quran.ui.KhatamPlan;
import app.quran.ui.MultiTaskRunner;
import app.quran.ui.SwitchClickListener;
import app.quran.ui.TaggedClickListener;
import app.quran.ui.ThemeUtils;

import dramerex.StringJoin;
import dramerex.ScreenActionRunnable;
import crypto.WeightedLayoutHelper;
import dramerex.ShapeAndPrefs;
import dramerex.ButtonActionListener;
import dramerex.InputResultCallback;

import app.messaging.AccountCallback;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.text.BidiFormatter;
import androidx.core.text.TextDirectionHeuristicCompat;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.fragment.app.Fragment;

import app.format.CalendarText;

import app.listeners.ActionClickListener2;
import app.listeners.ActivityClickListener;
import app.listeners.ClickDispatcher;
import app.listeners.ListClickListener;
import app.listeners.MultiActionClickListener;
import app.listeners.MyDayTracker;
import app.listeners.NavigationClickListener;
import app.listeners.QuaternaryActionClickListener;
import app.listeners.SecondaryActionClickListener;
import app.listeners.ShareClickListener;
import app.listeners.ShortcutClickListener;
import app.listeners.TertiaryActionClickListener;
import app.listeners.ToolbarClickListener;

import app.prayer.model.Time;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener3;
import com.PriteDex.ActionClickListener5;
import com.PriteDex.AdjustClickListener;
import com.PriteDex.DialogDismissListener;
import com.PriteDex.DispatchClickListener;
import com.PriteDex.NavClickListener;
import com.PriteDex.PrayerSettingsActivity;
import com.PriteDex.SettingMoreFragment;
import com.PriteDex.Settingview;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.Source;
import com.utils.FitWidthAtBottomImageView;
import com.utils.InterstitialAdManager;
import com.utils.living.LivingSceneView;
import com.utils.widgets.PrayerWidgetUtils;
import com.utils.widgets.WidgetDisplayUtils;

import app.cards3.CallbackAdapter;
import app.cards3.ClickHandler;


import app.analytics.TrackerSettingsCallback;
import app.nearby.OptionClickListener;

import app.ramadan.listeners.ActionClickListener;


import app.format2.ReminderUtils;


import app.handlers.ScrollRestorer;
import app.handlers.MomentClickListener;

import app.hajj.SettingsClickListener;

import units.UnitsHelper;

import app.briviren.ui.ClickActionListener;


import app.scheduling.LocaleUtils;

import app.home3.DeferredViewAction;
import app.home3.HomeV3Flags;

import t8.OptInLoadListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.settings3.AdsGate;
import app.settings3.AppSettings;
import app.settings3.AutoSizeLayoutListener;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerAlertsHelper;
import app.settings3.PrayerSettings;
import app.settings3.PrayerTimeUtils;
import app.settings3.SystemBars;
import app.settings3.ThemeHelper;
import app.settings3.TimeFormatter;
import app.settings3.WallpaperThemes;

import androidx.core.view.WindowInsetsControllerCompat;

import app.account.AccountSheet;
import app.account.AccountUtils;

import hijri.HijriDate;

import app.backup.CloudBackup;

import app.text.TextJoiner;

import alarms.AlarmUtils;

import zj.LivingWallpaperFlags;

/**
 * Holds the mutable UI state that all the builders below share. Every method creates or changes
 * Android views, so the whole class belongs on the main thread, as the view toolkit requires.
 */
public final class SettingsPanel {

    /* ─── V2 root views – created by rebuildScreen(). */
    public LinearLayout mainContainer;
    public LinearLayout detailContainer;
    public ScrollView mainScroll;
    public ScrollView detailScroll;

    /* ─── V2 State ───────────────────────────────────────────────────── */
    public int currentSection = 0;     /* 0=root, 1-7=detail */
    public int lastClickedRow = 0;

    /* ─── V2 Theme colours (set by loadColors()) ─────────────────────── */
    public int colorBackground;
    public int colorCard;
    public int colorCardBorder;
    public int colorSeparator;
    public int colorTitle;
    public int colorSubtitle;
    public int colorMuted;
    public int colorAccent;
    public int colorAccentSoft;
    public int colorSurface;
    public int colorHeaderBg;
    public int colorChevron;
    public int colorDanger;
    public int colorHandle;
    public int colorSegmentBg;
    public int colorSegmentSelected;
    public int colorAccentTint;
    public int colorChip;
    /**
     * Multiplier for text sizes and scaled spacing, set by loadColors to a value from 1.32 to
     * 1.65. toPx, buildText and withNewBadge all multiply by it.
     */
    public float uiScale;

    /* ─── Cached data ────────────────────────────────────────────────── */
    public String prayerName = "";
    public String prayerTime = "";
    public String countdown = "";
    public String countdownText = "";
    public boolean adhanOn = true;
    public boolean isDark;
    /**
     * Snapshots taken by loadColors. isPremium is also refreshed by loadSettings, and isTablet
     * decides between the split layout and the stacked layout.
     */
    public boolean isRtl;
    public boolean isPremium;
    public boolean isTablet;

    /* ─── Account state ──────────────────────────────────────────────── */
    public CloudBackup.CloudInfo cloudBackupInfo;
    public Boolean emailOptIn;
    public boolean backingUp;
    public boolean backupCheckFailed;
    public boolean isLoaded;
    public AdView adView;
    /** Background the ad holder had before any theme colour was applied to it. */
    private Drawable adHolderDefaultBg;
    private boolean adHolderBgSaved;
    public long lastAccountLoadTime;
    public long lastRefreshMillis;   /* throttle for throttleCloudRefresh() */

    /* ─── Sub-panels ─────────────────────────────────────────────────── */
    public ImportExportPage importExportSection;
    public LanguagePicker languageSection;
    public boolean needsRefresh;

    /**
     * The single import/export sheet being tracked; showImportExportSheet dismisses it before it
     * creates and stores a new one.
     */
    public BottomSheetDialog importExportSheet;

    /**
     * The owning activity. Every view is built with it as context, and header, body and ad views
     * are looked up through it.
     */
    public final Settingview activity;

    public SettingsPanel(Settingview act) { activity = act; }

    /* ═══════════════════════════════════════════════════════════════════════
            MAIN PANEL
       ═══════════════════════════════════════════════════════════════════════ */

    public final void refreshOnResume() {
        // Runs when the screen returns. It does nothing before rebuildScreen has made the columns
        // or while the activity is finishing. Colours are reloaded first because a dark-mode flip
        // makes every built view stale, and that needs the full rebuildScreen; otherwise only the
        // header and the visible pages are redrawn.
        if (mainContainer == null || activity.isFinishing()) return;
        boolean wasDark = isDark;
        loadColors();
        if (wasDark != isDark) { rebuildScreen(); return; }
        buildHeader();
        reloadPage();
    }

    /**
     * Refreshes account state for the account page. maxAge limits how old the cached backup info
     * may be, and a value of 0 or less also skips the one-day opt-in cache. A signed-out user
     * clears both values so nothing stale is shown.
     */
    public final void loadAccount(long maxAge) {
        // Cleared on every load so that an earlier failure does not carry over to a new attempt.
        backupCheckFailed = false;
        if (!AccountUtils.hasUser()) {
            cloudBackupInfo = null;
            emailOptIn = null;
            return;
        }
        Context act = activity;
        AccountUtils.retryUserDocIfPending(act);
        // The e-mail confirmation refresh is throttled to one call per 30,000 ms from this path;
        // it acts only for unconfirmed users.
        throttleCloudRefresh(30_000);
        /* Fresh-enough cache: show instantly; otherwise load in the background. */
        if ((cloudBackupInfo = CloudBackup.readCachedInfo(act, maxAge)) == null) {
            CloudBackup.fetchRemoteInfo(act, new androidx.credentials.playservices.o_2(this));
        }
        /* Opt-in cached in the "account" prefs for the same user is trusted for a day. */
        Boolean cachedOptIn = null;
        if (maxAge > 0) {
            FirebaseUser fbUser = FirebaseAuth.getInstance().getCurrentUser();
            if (fbUser != null) {
                SharedPreferences prefs = act.getApplicationContext()
                        .getSharedPreferences("account", Context.MODE_PRIVATE);
                if (fbUser.getUid().equals(prefs.getString("optin_uid", null))) {
                    long at = prefs.getLong("optin_at", 0);
                    long now = System.currentTimeMillis();
                    long age;
                    // The stored value counts only when the timestamp is set, not in the future
                    // and under 86,400,000 ms old. Example: saved two hours ago gives an age of
                    // 7,200,000 ms and the value is used. A clock moved back makes the age
                    // negative, so the cache is ignored and the value is fetched again.
                    if (at > 0 && (age = now - at) >= 0 && age < 86_400_000L) {
                        cachedOptIn = prefs.getBoolean("optin", false);
                    }
                }
            }
        }
        // Published at once, even as null (unknown), so the page can render the toggle dimmed
        // while the lookup below runs.
        emailOptIn = cachedOptIn;
        if (cachedOptIn == null) {
            InputResultCallback optInCallback = new InputResultCallback(this);
            AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
            // An unconfirmed user gets the locally cached opt-in instead of a document read.
            // Boolean.TRUE.equals turns a missing cached value into false before it reaches the
            // InputResultCallback callback.
            if (user != null && !user.verified) {
                optInCallback.onOptInLoaded(Boolean.TRUE.equals(AccountUtils.getVerifyOptIn(act)));
                return;
            }
            DocumentReference doc;
            if (AccountUtils.hasUser()) {
                doc = AccountUtils.userDocRef();
            } else {
                doc = null;
            }
            // No document, either because there is no user or because userDocRef returned null,
            // hands null to the callback and stops.
            if (doc == null) {
                optInCallback.onOptInLoaded(null);
                return;
            }
            String path = doc.f();
            // The read uses Source.DEFAULT. Its completion listener receives the context, the
            // document path and the same callback.
            doc.get(Source.DEFAULT).addOnCompleteListener(new OptInLoadListener(act, path, optInCallback));
        }
    }

    public final void loadSettings() {
        Context act = activity;
        // Reloads the four settings stores from storage. A failure is only logged, so the page
        // still renders from whatever the static fields already hold, and isPremium is refreshed
        // afterwards either way.
        try {
            PrayerSettings.getInstance(act).loadSettings();
            AppSettings.getInstance(act).loadSettings();
            app.settings.AppSettings.loadSettings(act);
            UnitsHelper.getInstance(act.getApplicationContext()).refresh();
        } catch (Throwable e) { Log.e("SettingsV2", "load", e); }
        isPremium = PrayerSettings.purchased;
    }

    /** Settings home: account row, theme card, language row, status sections. */
    public final void fillMainPage(LinearLayout page) {
        // Builds the main list from top to bottom. On tablets the entry for the open section gets
        // colorAccentTint as a selection mark: section 4 tints the account card, 2 the appearance
        // row, 7 the language row, 1 reminders, 3 about, and 5 or 6 import/export.
        Settingview act = activity;
        /* 1. Account row */
        if (AccountUtils.isAccountEnabled()) {
            AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
            LinearLayout card = newRow();
            card.setBackground(rippleFor(roundedBackground(
                    isTablet && currentSection == 4
                            ? colorAccentTint : colorCard,
                    colorCardBorder, 16, 1)));
            card.setPadding(toPx(12), toPx(10), toPx(12), toPx(10));
            card.setMinimumHeight(toPixels(56));
            FrameLayout avatar = buildAvatar(user, 36);
            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(toPx(36), toPx(36));
            avatarLp.setMarginEnd(toPx(10));
            card.addView(avatar, avatarLp);
            LinearLayout texts = newColumn();
            TextView tvT;
            // Signed out: a title with the new badge, auto-sized by a layout listener on the card,
            // followed by up to three lines of explanation. The content description joins the
            // title and that explanation.
            if (user == null) {
                tvT = buildText(withNewBadge(act.getString(R.string.acc_title)),
                        12.5f, colorTitle, true);
                texts.addView(tvT);
                List<View> autoSized = Collections.singletonList(tvT);
                card.addOnLayoutChangeListener(new AutoSizeLayoutListener(autoSized, card, false));
                TextView tvOut = buildText(act.getString(R.string.acc_card_out), 10.5f, colorSubtitle, false);
                tvOut.setMaxLines(3);
                LinearLayout.LayoutParams op = fullWidthParams();
                setMargins(op, 0, 1, 0, 0);
                texts.addView(tvOut, op);
                card.setContentDescription(act.getString(R.string.acc_title) + ", "
                        + act.getString(R.string.acc_card_out));
            } else {
                String mail = user.email;
                String nm = user.name;
                // A user without a display name shows the e-mail as the title and gets no second
                // line. With a name, the e-mail follows on its own ellipsized left-to-right line,
                // pushed to the end by gravity in RTL layouts.
                tvT = buildText(nm.isEmpty() ? mail : nm,
                        12.5f, colorTitle, true);
                tvT.setMaxLines(1);
                tvT.setEllipsize(TextUtils.TruncateAt.END);
                texts.addView(tvT);
                if (!nm.isEmpty()) {
                    TextView em = buildText(mail, 10.5f, colorSubtitle, false);
                    em.setTextDirection(View.TEXT_DIRECTION_LTR);
                    em.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
                    if (isRtl) em.setGravity(Gravity.END);
                    em.setMaxLines(1);
                    em.setEllipsize(TextUtils.TruncateAt.END);
                    texts.addView(em);
                }
                /* Backup status line */
                long ts = CloudBackup.lastBackupTime(act);
                AccountSheet.SheetBuilder b = new AccountSheet.SheetBuilder(act);
                boolean failed = act.getApplicationContext()
                        .getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                        .getBoolean("last_failed", false);
                // Picks one of four texts. With no backup time (ts <= 0), last_failed chooses the
                // failed text or the not-yet text. Otherwise a backup made today shows its time
                // and an older one its date. A past backup followed by a failure keeps the date
                // text but is danger-coloured and has no check icon.
                String st = ts <= 0
                        ? act.getString(failed
                        ? R.string.acc_not_backed_failed
                        : R.string.acc_not_backed_yet)
                        : AccountSheet.SheetBuilder.isToday(ts)
                        ? act.getString(R.string.acc_backed_up_today,
                                b.formatTime(ts))
                        : act.getString(R.string.acc_backed_up_on,
                                b.formatDate(ts));
                TextView sub = buildText(st, 10f,
                        failed ? colorDanger : colorAccent, true);
                // The failed chip uses a fixed light/dark fill instead of colorChip. A radius of
                // 99 dp is far beyond half the chip height, so the ends draw as full semicircles.
                sub.setBackground(roundedBackground(failed
                        ? (isDark ? -13752812 : -2074) : colorChip,
                        0, 99, 0));
                sub.setPadding(toPx(6), toPx(1), toPx(8), toPx(1));
                if (ts > 0 && !failed) {
                    // The drawable is mutated before tinting so that the colour filter does not
                    // spread to other users of the same shared resource.
                    Drawable ck = act.getResources().getDrawable(
                            R.drawable.sv2_ic_check, act.getTheme()).mutate();
                    ck.setColorFilter(colorAccent, PorterDuff.Mode.SRC_IN);
                    ck.setBounds(0, 0, toPx(10), toPx(10));
                    sub.setCompoundDrawablesRelative(ck, null, null, null);
                    sub.setCompoundDrawablePadding(toPx(3));
                }
                LinearLayout.LayoutParams sp =
                        new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                setMargins(sp, 0, 4, 0, 0);
                texts.addView(sub, sp);
                card.setContentDescription(act.getString(R.string.acc_title) + ", "
                        + (!nm.isEmpty() ? nm : mail));
            }
            // The texts column takes the remaining width through its weight, which pushes the
            // chevron to the end of the row.
            card.addView(texts, weightedParams());
            card.addView(buildChevron());
            card.setOnClickListener(new AccountClickListener(this, 1));
            card.setId(R.id.sv2Account);
            LinearLayout.LayoutParams cp = fullWidthParams();
            setMargins(cp, 10, 10, 10, 0);
            card.setLayoutParams(cp);
            page.addView(card);
        }

        /* 2. Subscription card (only if any subscription exists) */
        if (PrayerSettings.hasAnyPayment()) {
            page.addView(buildSectionHeader(
                    act.getString(R.string.settings_section_subscription), false));
            // Yearly is shown when either yearly flag is set; any other payment is described as
            // monthly.
            String subB = PrayerSettings.yearlyPayment || PrayerSettings.yearlyV2Payment ?
                    act.getString(R.string.yearly) : act.getString(R.string.monthly);
            LinearLayout subRow = buildRow(R.drawable.sv2_ic_crown,
                    act.getString(R.string.manage_subs), subB,
                    false, new SettingsActionClickListener(this, 0));
            subRow.setId(R.id.sv2Subscription);
            page.addView(buildCard(subRow));
        }

        /* 3. Appearance card — wallpaper thumb with the next-prayer label,
         *    then title and theme summary. */
        RoundedLinearLayout wallCard = new RoundedLinearLayout(act);
        wallCard.setBackground(roundedBackground(
                colorCard, colorCardBorder, 16, 1));
        applyCardRadius(wallCard, 16);
        // The resolved theme index drives the thumbnail, the scrim colour, the theme name and the
        // content description. Living scenes are numbered from theme 11, so theme 12 plays scene
        // 1.
        int thumbIdx = WallpaperThemes.resolveThemeIndex(act);
        FrameLayout wall = new FrameLayout(act);
        View thumb;
        if (WallpaperThemes.isGiftThemeIndex(thumbIdx)) {
            LivingSceneView living = new LivingSceneView(act);
            thumb = living;
            living.setScene(thumbIdx - 11);
        } else {
            thumb = buildHeroImage(thumbIdx);
        }
        wall.addView(thumb, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        boolean hv3 = HomeV3Flags.isEnabled();
        String prayerCdLabel;
        // Three label forms: empty when no next prayer is known, the home-v3 form "name time" with
        // separators from formatNextPrayerLine, or "name : time". The label view is only added
        // further down when prayerName is not empty.
        if (prayerName.isEmpty()) {
            prayerCdLabel = "";
        } else if (hv3) {
            prayerCdLabel = prayerName.trim() + " " + formatNextPrayerLine();
        } else {
            prayerCdLabel = prayerName + " : " + prayerTime;
        }
        TextView tvCd = buildCenteredText(prayerCdLabel, 8.5f, -1, hv3);
        // One scrim colour per wallpaper theme, fifteen entries, used behind the label when home
        // v3 is off. An invalid theme index falls back to entry 0 so that the lookup stays in
        // bounds.
        int[] scrim = {-1082649490, -1087755734, -1087755734, -1087755734, -1087755734,
                -1086698884, -1088456120, -1087687308,
                -1078703825, -1083492976, -1081447894, -1089656289,
                -1089983946, -1086709748, -1089200326};
        int sc = WallpaperThemes.isValidIndex(thumbIdx) ? thumbIdx : 0;
        tvCd.setBackground(roundedBackground(hv3
                ? act.getResources().getColor(R.color.home_v3_wall_glass) : scrim[sc], 0, 6f, 0));
        tvCd.setPadding(toPx(8), toPx(2), toPx(8), toPx(2));
        tvCd.setMaxLines(1);
        FrameLayout.LayoutParams cdp = new FrameLayout.LayoutParams(
                -2, -2,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        cdp.topMargin = toPx(22);
        if (!prayerName.isEmpty())
            wall.addView(tvCd, cdp);
        // The thumbnail is a strip across the full card width with a fixed height of 74 dp times
        // uiScale.
        wallCard.addView(wall, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, toPx(74)));
        LinearLayout wallRow = newRow();
        wallRow.setPadding(toPx(12), toPx(8), toPx(12), toPx(8));
        wallRow.setMinimumHeight(toPixels(56));
        LinearLayout wallTexts = newColumn();
        TextView wallTitle = buildText(withNewBadge(
                act.getString(R.string.sv2_appearance)),
                12.5f, colorTitle, false);
        wallTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        wallTexts.addView(wallTitle);
        // The subtitle joins the theme name and the mode with U+060C in RTL and ", " otherwise.
        // Any mode setting other than dark or light reads as following the system.
        String appSub = WallpaperThemes.getThemeName(act, thumbIdx).trim() + (isRtl ? "\u060c " : ", ");
        String modeSetting = ThemeHelper.getThemeSetting(act);
        appSub += "dark".equals(modeSetting) ? act.getString(R.string.sv2_dark)
                : "light".equals(modeSetting) ? act.getString(R.string.quran_colour_light)
                : act.getString(R.string.quran_auto_follows);
        wallTexts.addView(buildText(appSub, 10.5f, colorSubtitle, false));
        wallRow.addView(wallTexts, weightedParams());
        wallRow.addView(buildChevron());
        wallCard.addView(wallRow);
        // A ripple with null content is set as the foreground, so the touch feedback draws above
        // the thumbnail instead of under it.
        wallCard.setForeground(rippleFor(null));
        wallCard.setOnClickListener(new ToolbarClickListener(this, 12));
        wallCard.setId(R.id.sv2Appearance);
        wallCard.setContentDescription(act.getString(R.string.sv2_appearance)
                + ", " + WallpaperThemes.getThemeName(act, thumbIdx).trim());
        // Only the text row gets the tablet selection tint; the thumbnail above it is not tinted.
        if (isTablet && currentSection == 2) wallRow.setBackgroundColor(colorAccentTint);
        LinearLayout.LayoutParams wcp = fullWidthParams();
        setMargins(wcp, 10, 10, 10, 0);
        wallCard.setLayoutParams(wcp);
        page.addView(wallCard);

        page.addView(buildSectionHeader(act.getString(R.string.language), false));
        /* 4. Language row */
        String langR = act.getString(R.string.language);
        String langSub;
        try {
            String[] arr = act.getResources()
                    .getStringArray(R.array.languagearr);
            // languageType indexes R.array.languagearr. An out-of-range value or a missing array
            // gives an empty subtitle, and buildIconRow then leaves out the subtitle line.
            int lt = PrayerSettings.languageType;
            langSub = lt >= 0 && lt < arr.length ? arr[lt].trim() : "";
        } catch (Throwable ignore) {
            langSub = "";
        }
        LinearLayout langRow = buildRow(R.drawable.sv2_ic_globe, langR,
                langSub, false, new ListClickListener(this, 10));
        langRow.setId(R.id.sv2Language);
        if (isTablet && currentSection == 7) {
            langRow.setBackground(rippleFor(new ColorDrawable(colorAccentTint)));
        }
        page.addView(buildCard(langRow));

        /* 5. Prayer + Location */
        page.addView(buildSectionHeader(
                act.getString(R.string.strprayertimes), false));
        // areAlertsEnabled chooses between the on-time and late subtitle strings; the tagged
        // subtitle is recoloured just below.
        boolean alertsOn = PrayerAlertsHelper.areAlertsEnabled(act);
        LinearLayout alertsRow = buildRow(R.drawable.sv2_ic_clock,
                act.getString(R.string.alerts_row_title),
                act.getString(alertsOn
                        ? R.string.alerts_status_ontime
                        : R.string.alerts_status_late),
                false, new QuaternaryActionClickListener(this, 15));
        alertsRow.setId(R.id.sv2Alerts);
        /* Alert status: accent when healthy, danger when not. */
        TextView alertsSub = alertsRow.findViewWithTag("sub");
        if (alertsSub != null) {
            alertsSub.setTextColor(alertsOn ? colorAccent : colorDanger);
            alertsSub.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LinearLayout locRow = buildRow(R.drawable.sv2_ic_pin,
                act.getString(R.string.strloction), PrayerSettings.location,
                false, new ScreenClickListener(this, 2));
        locRow.setId(R.id.sv2Location);
        LinearLayout psRow = buildRow(R.drawable.sv2_ic_sliders,
                act.getString(R.string.pv2_prayer_settings),
                act.getString(R.string.pv2_ps_row_sub),
                false, v -> PrayerSettingsActivity.openSettings(activity));
        psRow.setId(R.id.sv2PrayerSettings);
        /* Hijri day-correction summary with a localized, signed number. */
        String hcLabel = act.getString(R.string.hijricorrection);
        // The stored correction is shown plus one. Stored 1 shows "+2", stored -1 shows "0" with
        // no sign, and stored -3 shows "−2" with U+2212. In RTL, StringJoin.join receives sign and magnitude
        // in reversed order.
        int hcValue = PrayerSettings.hijriCorrectionDay,
                hcShown = hcValue + 1;
        String hcMag = ReminderUtils.formatNumberByLocale(
                Math.abs(hcShown));
        String hcSign = hcShown > 0 ? "+"
                : hcShown < 0 ? "\u2212" : "";
        String hcShownStr = hcSign.isEmpty() ? hcMag
                : isRtl ? StringJoin.join(hcMag, hcSign)
                : StringJoin.join(hcSign, hcMag);
        String hcValue2;
        try {
            // The plural form is chosen by the absolute value. The phrase is kept only if it
            // really contains the formatted number; otherwise null leads to the fallback below.
            String phrase = act.getResources()
                    .getQuantityString(R.plurals.my_day_days,
                            Math.abs(hcShown), hcShownStr);
            hcValue2 = phrase.contains(hcShownStr) ? phrase : null;
        } catch (Throwable ignore) {
            hcValue2 = null;
        }
        if (hcValue2 == null) {
            /* Plurals didn't substitute the number → explicit fallback */
            hcValue2 = TextJoiner.join(hcShownStr, " ")
                    .append(act.getString(R.string.day)).toString();
        }
        LinearLayout hijriRow = buildRow(R.drawable.sv2_ic_cal,
                hcLabel, hcValue2, false,
                new ActivityClickListener(this, 13));
        hijriRow.setId(R.id.sv2Hijri);
        // Cards list their rows in the order passed here (location, prayer settings, alerts,
        // Hijri), not in the order they were built.
        page.addView(buildCard(locRow, psRow, alertsRow, hijriRow));

        /* 6. More */
        page.addView(buildSectionHeader(
                act.getString(R.string.sv2_more), false));
        /* Summary lists the reminders that are enabled (count + names). */
        String remTitle = act.getString(R.string.dv2_reminders);
        // Each enabled flag adds one name. The count uses the sv2_reminders_on plural with locale
        // digits. The names are appended after an em dash only when the list is not empty; with
        // none enabled the subtitle is the zero-count text alone.
        List<String> remList = new ArrayList<>();
        if (PrayerSettings.needAlkhaf) remList.add(act.getString(R.string.strjumareminder));
        if (PrayerSettings.needBedtime) remList.add(act.getString(R.string.strbedtimereminder));
        if (PrayerSettings.newLocationFound) remList.add(act.getString(R.string.strlocationreminder));
        if (AppSettings.quranVerseNeedNotify) remList.add(act.getString(R.string.syvetia));
        if (AppSettings.hadithNeedNotify) remList.add(act.getString(R.string.dailyhadith));
        if (AppSettings.quoteNeedNotify) remList.add(act.getString(R.string.dailyquote));
        if (AppSettings.zalreLiaNeedNotify) remList.add(act.getString(R.string.str_name));
        if (MyDayTracker.isReminderOn(act)) remList.add(act.getString(R.string.my_day_title));
        if (AlarmUtils.getPrefs(act).getBoolean("enabled", false)) remList.add(act.getString(R.string.event_reminders_title));
        String remSub = act.getResources().getQuantityString(R.plurals.sv2_reminders_on, remList.size(),
                ReminderUtils.formatNumberByLocale(remList.size()));
        if (!remList.isEmpty()) {
            String rsep = isRtl ? "\u060c " : ", ";
            remSub = TextJoiner.join(remSub, " \u2014 ").append(TextUtils.join(rsep, remList)).toString();
        }
        LinearLayout remRow = buildRow(R.drawable.sv2_ic_bell,
                remTitle, remSub, true,
                new ActionClickListener6(this, 11));
        remRow.setId(R.id.sv2Reminders);
        TextView remTv = remRow.findViewWithTag("sub");
        // Limits the reminders summary to two lines instead of buildIconRow's three, since the
        // list of names can grow long.
        if (remTv != null) remTv.setMaxLines(2);
        LinearLayout aboutRow = buildRow(R.drawable.sv2_ic_shield,
                act.getString(R.string.sv2_about_privacy),
                act.getString(R.string.sv2_about_line),
                true, new NavigationClickListener(this, 11));
        aboutRow.setId(R.id.sv2About);
        // On tablets these rows carry the selection tint for sections 1 and 3, and the
        // import/export row below does so for both 5 and 6.
        if (isTablet && currentSection == 1)
            remRow.setBackground(rippleFor(new ColorDrawable(colorAccentTint)));
        if (isTablet && currentSection == 3)
            aboutRow.setBackground(rippleFor(new ColorDrawable(colorAccentTint)));
        LinearLayout exRow = buildRow(R.drawable.sv2_ic_swap,
                act.getString(R.string.strimportexport), null,
                false, new DispatchClickListener(this, 12));
        exRow.setId(R.id.sv2ImpExp);
        if (isTablet && (currentSection == 5 || currentSection == 6)) exRow.setBackground(rippleFor(new ColorDrawable(colorAccentTint)));
        LinearLayout aiRow = buildRow(R.drawable.sv2_ic_music,
                act.getString(R.string.strmanageaudio), null,
                false, new ClickActionListener2(this, 13));
        aiRow.setId(R.id.sv2Audio);

        // Segment index 1 is miles and 0 is kilometres, matching the order of the labels.
        // CallbackAdapter receives the index that was tapped.
        int unit = UnitsHelper.isImperial ? 1 : 0;
        LinearLayout unitSeg = buildSegmentedControl(
                new String[]{act.getString(R.string.sv2_km),
                        act.getString(R.string.sv2_miles)},
                unit, false, new CallbackAdapter(this, 4));
        LinearLayout unitRow = buildIconRow(R.drawable.sv2_ic_ruler,
                act.getString(R.string.strdistanceunit), null,
                false, unitSeg);
        // The row itself is hidden from accessibility, so focus goes to the two segment options,
        // which carry their own descriptions.
        unitRow.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        unitRow.setId(R.id.sv2Distance);

        page.addView(buildCard(remRow, aiRow, unitRow, exRow, aboutRow));

        /* 7. Version */
        page.addView(buildVersionLabel());

    }

    /**
     * Values are in dp and go through toPx, so margins grow with uiScale. Start and end margins
     * follow the layout direction.
     */
    public final void setMargins(LinearLayout.LayoutParams lp, float dpL, float dpT, float dpR, float dpB) {
        lp.setMarginStart(toPx(dpL)); lp.topMargin = toPx(dpT); lp.setMarginEnd(toPx(dpR)); lp.bottomMargin = toPx(dpB);
    }

    public final void updateNextPrayer() {
        Context act = activity;
        /* Compute fresh wall-clock state every call; reloadPage() calls this
         * on each re-render, so caching would freeze the countdown. */
        prayerName = ""; prayerTime = ""; countdown = ""; countdownText = "";
        try {
            PrayerSettings ps = PrayerSettings.getInstance(act);
            Calendar cal = PrayerTimeUtils.getLocalCalendar(act);
            PrayerWidgetUtils.PrayerTimesResult result =
                    PrayerWidgetUtils.getPrayerTimes(act, ps, cal);
            app.prayer.model.TimeFormatter next = result.currentPrayerTime;
            PrayerWidgetUtils.PrayerDisplayItem item =
                    PrayerWidgetUtils.buildPrayerItem(act, ps, result, cal);
            String name = item.label;
            // Both the display item name and the next prayer entry must exist; otherwise all four
            // fields stay as the empty strings set above.
            if (name != null && next != null) {
                prayerName = name;
                String time = item.time;
                prayerTime = time != null ? time : "";
                String nameTrim = name.trim();
                // adhanOn follows the play flag of the matched prayer, comparing trimmed names
                // without case. A name that matches none of the five prayers gives true.
                adhanOn = nameTrim.equalsIgnoreCase(act.getString(R.string.fajr)) ? PrayerSettings.playFajr.booleanValue() :
                        nameTrim.equalsIgnoreCase(act.getString(R.string.dhur)) ? PrayerSettings.playDhuhr.booleanValue() :
                                nameTrim.equalsIgnoreCase(act.getString(R.string.asr)) ? PrayerSettings.playAsr.booleanValue() :
                                        nameTrim.equalsIgnoreCase(act.getString(R.string.maghrib)) ? PrayerSettings.playMaghrib.booleanValue() :
                                                (!nameTrim.equalsIgnoreCase(act.getString(R.string.isha)) || PrayerSettings.playIsha.booleanValue());
                // Takes today's date at the prayer's hour and minute, and moves it to tomorrow if
                // that moment has passed. Example: at 13:50:00 with the entry at 15:30, diff is
                // 6,000 s and the countdown reads "01 : 40 : 00". An entry at 13:05 rolls over to
                // the next day: 83,700 s, "23 : 15 : 00".
                Time t = next.time;
                Calendar nc = (Calendar) cal.clone();
                nc.set(Calendar.HOUR_OF_DAY, t.hour);
                nc.set(Calendar.MINUTE, (int) t.minute);
                nc.set(Calendar.SECOND, 0);
                if (nc.before(cal)) nc.add(Calendar.DATE, 1);
                long diff = Math.max(0,
                        (nc.getTimeInMillis() - cal.getTimeInMillis()) / 1000);
                // Formatted with Locale.US so the digits are ASCII before localizeText processes
                // them. countdownText is given the same span in milliseconds.
                countdown = ReminderUtils.localizeText(
                        String.format(Locale.US, "%02d : %02d : %02d",
                                diff / 3600, (diff / 60) % 60, diff % 60));
                countdownText = WidgetDisplayUtils.getCountdownText(act, diff * 1000);
            }
        } catch (Throwable e) { Log.e("SettingsV2", "next prayer", e); }
    }

    /* ═══════════════════════════════════════════════════════════════════════
            SECTION NAVIGATION
       ═══════════════════════════════════════════════════════════════════════ */

    public final void selectSection(int section) {
        // On tablets, choosing the section that is already open does nothing; on phones it always
        // re-renders. Opening the account page stamps lastAccountLoadTime and loads account data
        // before the section is shown.
        if (currentSection == section && isTablet) return;
        if (section == 4) {
            /* Account section: render from cache, re-fetch when older than 15 minutes. */
            lastAccountLoadTime = System.currentTimeMillis();
            loadAccount(900_000L);
        }
        showSection(section);
    }

    /** Forwards a V2 row press to the matching view of the legacy settings fragment. */
    public final void performRowClick(int rowId) {
        // The legacy fragment is looked up by tag on each call. Ids 34 to 36 call its
        // import/export methods directly. Ids 1 to 33 pick one of its views and simulate a tap
        // with performClick. A missing fragment, an unknown id, a null view, a performClick
        // returning false or any exception all end at the warning log.
        Fragment f = activity.getSupportFragmentManager()
                .findFragmentByTag("settings_v2_legacy");
        View v = null;
        SettingMoreFragment sm = f instanceof SettingMoreFragment ? (SettingMoreFragment) f : null;
        if (sm != null) {
            try {
                if (rowId == 34) { sm.showExportOptions(); return; }
                if (rowId == 35) { sm.openImportFile(); return; }
                if (rowId == 36) { sm.showImportInstructions(); return; }
                View root = sm.getView();
                switch (rowId) {
                    case 1: v = sm.rllanguage; break;
                    case 2: v = sm.rlLoaction; break;
                    case 3:
                        // Rows 3 and 7 are found by id under the fragment's root view, which is
                        // null until the fragment has created its view.
                        if (root == null) break;
                        v = root.findViewById(R.id.rlPrayerSettingsV2);
                        break;
                    case 4: v = sm.rlExactTiming; break;
                    case 5: v = sm.rlmanageaudio; break;
                    case 6: v = sm.rldistance; break;
                    case 7:
                        if (root == null) break;
                        v = root.findViewById(R.id.rlManageSubscription);
                        break;
                    case 8: v = sm.rlalkhafswitch; break;
                    case 9: v = sm.rlbedtime; break;
                    case 10: v = sm.rlnewlocationfound; break;
                    case 11: v = sm.rldailverse; break;
                    case 12: v = sm.rldailyhadith; break;
                    case 13: v = sm.rldailyquote; break;
                    case 14: v = sm.rlBeautifulNamesCheck; break;
                    case 15: v = sm.rlEventReminder; break;
                    case 16: v = sm.quranVerseTimeLabel; break;
                    case 17: v = sm.hadithTimeLabel; break;
                    case 18: v = sm.quoteTimeLabel; break;
                    case 19: v = sm.beautifulNamesTimeLabel; break;
                    case 20: v = sm.rlEventTimeEve; break;
                    case 21: v = sm.rlEventTimeDay; break;
                    case 22: v = sm.rlqurannightmode; break;
                    case 23: v = sm.rlDuaMode; break;
                    case 24: v = sm.rlPrivacyPolicy; break;
                    case 25: v = sm.rlTermsAndConditions; break;
                    case 26: v = sm.rlConsetPrivacy; break;
                    case 27: v = sm.rlContact; break;
                    case 28: v = sm.rlIslamicWeb; break;
                    case 29: v = sm.rlFacebook; break;
                    case 30: v = sm.rlTwitter; break;
                    case 31: v = sm.rlInstagram; break;
                    case 32: v = sm.rlSnapChat; break;
                    case 33: v = sm.rlYouTube; break;
                    default: break;
                }
                if (v != null && v.performClick()) return;
            } catch (Throwable e) { Log.e("settingmore", "v2Press " + rowId, e); }
        }
        Log.w("SettingsV2", "not ready: " + rowId);
    }

    public final void showSection(int section) {
        // On tablets, moving into section 5 or 6 from another section resets the detail scroll
        // first, so those pages open at the top.
        if (isTablet && section != currentSection && (section == 5 || section == 6)) {
            ScrollView detail = detailScroll;
            if (detail != null) {
                detail.scrollTo(0, 0);
            }
        }
        currentSection = section;
        // Phones show exactly one of the two scroll views, and the detail column jumps back to the
        // top on every section change.
        if (!isTablet) {
            mainScroll.setVisibility(section == 0 ? View.VISIBLE : View.GONE);
            detailScroll.setVisibility(currentSection == 0 ? View.GONE : View.VISIBLE);
            detailScroll.scrollTo(0, 0);
        }
        buildHeader();
        Settingview act = activity;
        LinearLayout adHolder = act.findViewById(R.id.llForNative);
        int sec = currentSection;
        // A non-premium user sees the banner on tablets in every section, and on phones in
        // sections 0, 3, 4, 5 and 7. The AdView is created once and reused. In other sections it
        // is destroyed, set to null and its placeholder emptied, so the next section that shows
        // ads loads a new one.
        if (!isPremium && (isTablet || sec == 0 || sec == 3 || sec == 4 || sec == 5 || sec == 7)) {
            adHolder.setVisibility(View.VISIBLE);
            if (!adHolderBgSaved) {
                adHolderDefaultBg = adHolder.getBackground();
                adHolderBgSaved = true;
            }
            if (isDark) {
                adHolder.setBackground(new ColorDrawable(-15065829));
            } else {
                adHolder.setBackground(adHolderDefaultBg);
            }
            if (adView == null) {
                adView = BannerAdHelper.loadBanner(act,
                        (FrameLayout) act.findViewById(R.id.fl_adplaceholder), false, true, null);
            }
        } else {
            AdView ad = adView;
            if (ad != null) {
                try {
                    ad.destroy();
                } catch (Throwable ignore) {}
                adView = null;
            }
            try {
                ((FrameLayout) act.findViewById(R.id.fl_adplaceholder)).removeAllViews();
            } catch (Throwable ignore) {}
            adHolder.setVisibility(View.GONE);
        }
        reloadPage();
    }

    /** Rebuilds the whole settings screen (phone: stacked pages, tablet: split). */
    public final void rebuildScreen() {
        // Starts over. Colours and flags are reloaded, the body is emptied, window colours and the
        // system-bar appearance are reset, then both columns are recreated and the current section
        // is shown.
        loadColors();
        Settingview act = activity;
        act.findViewById(R.id.rlSettingsV2Root).setLayoutDirection(isRtl ? 1 : 0);
        act.findViewById(R.id.imgSettingsV2HeaderEdge).setBackgroundColor(colorCardBorder);
        FrameLayout body = act.findViewById(R.id.flSettingsV2Body);
        body.setBackgroundColor(colorBackground);
        body.removeAllViews();
        try {
            Window window = act.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(colorBackground));
            // The window flag and bar colour changes sit inside a catch, so a failure there never
            // stops the screen from being built.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            SystemBars.applySystemBarColor(act, colorHeaderBg);
            window.setNavigationBarColor(colorBackground);
            View decorView = window.getDecorView();
            // Dark navigation bar icons on a light theme, light icons on a dark one.
            new WindowInsetsControllerCompat(window, decorView).setAppearanceLightNavigationBars(!isDark);
        } catch (Throwable ignore) {}
        ScrollView main = new ScrollView(act);
        main.setFillViewport(true);
        main.setClipToPadding(false);
        mainScroll = main;
        LinearLayout mainCol = mainContainer = newColumn();
        mainScroll.addView(mainCol, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ScrollView detail = new ScrollView(act);
        detail.setFillViewport(true);
        detail.setClipToPadding(false);
        detailScroll = detail;
        LinearLayout detailCol = detailContainer = newColumn();
        detailScroll.addView(detailCol, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (isTablet) {
            // Tablets always show a detail page next to the list, so a root state of 0 becomes the
            // reminders section.
            if (currentSection == 0) {
                currentSection = 1;
            }
            LinearLayout split = new LinearLayout(act);
            split.setOrientation(LinearLayout.HORIZONTAL);
            // Split layout: a list 360 dp wide in plain dp, a divider at least 1 px wide, and the
            // detail column taking the rest of the width through its weight.
            split.addView(mainScroll, new LinearLayout.LayoutParams(toPixels(360), LinearLayout.LayoutParams.MATCH_PARENT));
            View divider = new View(act);
            divider.setBackgroundColor(colorCardBorder);
            split.addView(divider, new LinearLayout.LayoutParams(Math.max(1, toPixels(1)), LinearLayout.LayoutParams.MATCH_PARENT));
            split.addView(detailScroll, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            body.addView(split, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Phones stack both scroll views in the same frame, and showSection hides one of them.
            body.addView(mainScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            body.addView(detailScroll, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        showSection(currentSection);
    }

    /** Refills the visible pages, keeping both scroll positions. */
    public final void reloadPage() {
        // Settings and the prayer countdown are reloaded on every refill, so each redraw reflects
        // current values. Scroll offsets are read before the columns are emptied and passed to
        // posted runnables, which run on a later main-thread pass after the new children are in
        // place. Any exception is logged and leaves the columns as far as they were filled.
        try {
            loadSettings();
            updateNextPrayer();
            int mainY = mainScroll.getScrollY();
            int detailY = detailScroll.getScrollY();
            mainContainer.removeAllViews();
            detailContainer.removeAllViews();
            // The main list is filled on tablets in every section and on phones only at section 0.
            // The detail column is filled otherwise.
            if (isTablet || currentSection == 0) {
                fillMainPage(mainContainer);
            }
            int side;
            // On tablets the appearance page gets side padding that centres it on screens wider
            // than 921 dp. Example: screenWidthDp 1121 gives (1121 − 921) / 2 = 100 dp on each
            // side; a narrower screen gives 0.
            if (isTablet && currentSection == 2) {
                side = toPixels(Math.max(0.0f, (activity.getResources().getConfiguration().screenWidthDp - 921) / 2.0f));
            } else {
                side = 0;
            }
            detailContainer.setPadding(side, 0, side, 0);
            if (isTablet || currentSection != 0) {
                int sec = currentSection;
                if (sec == 1) {
                    fillRemindersPage(detailContainer);
                } else if (sec == 2) {
                    fillAppearancePage(detailContainer);
                } else if (sec == 3) {
                    fillAboutPage(detailContainer);
                } else if (sec == 4) {
                    fillAccountPage(detailContainer);
                } else if (sec == 5) {
                    importExportSection.buildExportPage(detailContainer);
                } else if (sec == 6) {
                    importExportSection.buildInfoSection(detailContainer);
                } else if (sec == 7) {
                    languageSection.populateLanguages(detailContainer);
                }
            }
            mainScroll.post(new DeferredViewAction(this, mainY, 1));
            detailScroll.post(new ScrollRestorer(this, detailY, 1));
        } catch (Throwable e) {
            Log.e("SettingsV2", "fill", e);
        }
    }

    /**
     * Rebuilt from scratch on each call. The back icon is mirrored in RTL. The title names the
     * open section only on phones showing a detail page; tablets and the root show the general
     * settings title, and any section number not listed falls back to the about title.
     */
    public final void buildHeader() {
        Settingview act = activity;
        FrameLayout holder = act.findViewById(R.id.flSettingsV2Header);
        holder.removeAllViews();
        LinearLayout bar = newRow();
        bar.setBackgroundColor(colorHeaderBg);
        bar.setMinimumHeight(toPixels(56));
        bar.setPaddingRelative(toPixels(4), 0, toPixels(4), 0);
        FrameLayout back = buildHeaderButton(R.drawable.sv2_ic_back,
                act.getString(R.string.hv2_back), new TaggedClickListener(this, 12));
        back.getChildAt(0).setScaleX(isRtl ? -1.0f : 1.0f);
        bar.addView(back);
        int sec;
        String title;
        if (!isTablet && (sec = currentSection) != 0) {
            title = sec == 1 ? act.getString(R.string.dv2_reminders)
                    : sec == 2 ? act.getString(R.string.sv2_appearance)
                    : sec == 4 ? act.getString(R.string.acc_title)
                    : sec == 5 ? act.getString(R.string.strimportexport)
                    : sec == 6 ? act.getString(R.string.ie_what_title)
                    : act.getString(sec == 7 ? R.string.language
                    : R.string.sv2_about_privacy);
        } else {
            title = act.getString(R.string.settings);
        }
        TextView tvTitle = buildText(title, 16, colorTitle, true);
        tvTitle.setMaxLines(1);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        tvTitle.setPaddingRelative(toPixels(4), 0, toPixels(4), 0);
        WeightedLayoutHelper.addWeighted(0, -2, 1.0f, bar, tvTitle);
        // The remove-ads button appears only for non-premium users, and only where the main list
        // is visible (on tablets, or on phones at the root).
        if (!isPremium && (isTablet || currentSection == 0)) {
            FrameLayout noAds = buildHeaderButton(R.drawable.sv2_ic_noad,
                    act.getString(R.string.sv2_remove_ads), new ActionClickListener2(this, 11));
            noAds.setId(R.id.sv2RemoveAds);
            bar.addView(noAds);
        }
        holder.addView(bar);
    }

    /**
     * Must run before any view is built. It sets isDark, isRtl, isPremium, isTablet (smallest
     * screen width of at least 600 dp), uiScale and the full colour set.
     */
    public final void loadColors() {
        Settingview act = activity;
        isDark = ThemeHelper.isDarkTheme(act);
        isRtl = LocaleUtils.isRtl();
        isPremium = PrayerSettings.purchased;
        isTablet = act.getResources().getConfiguration().smallestScreenWidthDp >= 600;
        float ratio = 1.0f;
        try {
            // ratio compares the nd100dp dimension with a plain 100 dp, so it measures how much
            // the resources enlarge sizes on this device. It is clamped to 1.0–1.25 and then
            // multiplied by 1.32: ratio 1.1 gives 1.452, ratio 0.9 gives 1.32 and ratio 1.4 gives
            // 1.65. A missing dimension keeps the ratio at 1.0.
            ratio = act.getResources().getDimension(R.dimen.nd100dp)
                    / (act.getResources().getDisplayMetrics().density * 100.0f);
        } catch (Throwable ignore) {}
        uiScale = Math.max(1.0f, Math.min(1.25f, ratio)) * 1.32f;
        boolean dark = isDark;
        // Each colour is a fixed pair chosen by dark. Several pairs are written with !dark and the
        // operands reversed, so check the operand order when editing.
        colorBackground = dark ? -15592942 : -854541;
        colorCard = dark ? -14934243 : -1;
        colorCardBorder = dark ? -14012885 : -1643801;
        colorSeparator = dark ? -14012885 : -1117713;
        colorTitle = dark ? -1644057 : -15000805;
        colorSubtitle = dark ? -6642272 : -9735552;
        colorMuted = dark ? -3551285 : -11840157;
        colorAccent = dark ? -9448550 : -14714296;
        colorAccentSoft = !dark ? -12671644 : -9448550;
        colorChip = dark ? -15323105 : -1115918;
        colorHeaderBg = !dark ? -1 : -14934243;
        colorChevron = !dark ? -6642272 : -9735552;
        colorSurface = dark ? -12959684 : -2761768;
        colorSegmentBg = !dark ? -1117713 : -14012885;
        colorSegmentSelected = !dark ? -1 : -15592942;
        colorAccentTint = !dark ? -1772566 : -15323105;
        colorHandle = dark ? -12959684 : -2761768;
        colorDanger = dark ? -871589 : -4959479;
    }

    /* ═══════════════════════════════════════════════════════════════════════
            APPEARANCE
       ═══════════════════════════════════════════════════════════════════════ */

    /** Mini wall-preview used atop the Appearance section. */
    public final RoundedLinearLayout buildThemePreview(int theme) {
        // Builds a mock home header (a menu glyph, the Hijri and Gregorian dates and a settings
        // icon) above the large wallpaper tile with the prayer band, followed by a caption.
        Settingview act = activity;
        RoundedLinearLayout wrap = new RoundedLinearLayout(act);
        wrap.setBackground(roundedBackground(colorCard, colorCardBorder, 16, 1));
        applyCardRadius(wrap, 16);
        LinearLayout top = newRow();
        top.setPadding(toPx(10), toPx(5), toPx(10), toPx(5));
        top.addView(buildText("\u2630", 9f, colorTitle, false));
        LinearLayout col = newColumn();
        col.setGravity(Gravity.CENTER_HORIZONTAL);
        String hijri = "";
        try {
            HijriDate h = PrayerWidgetUtils.getHijriDateInfo(act);
            String full;
            if (h == null) {
                full = null;
            } else {
                full = CalendarText.formatDateWithYear(
                        PrayerWidgetUtils.toLocalDigits(h.day),
                        PrayerWidgetUtils.getHijriMonthLabel(act, h),
                        PrayerWidgetUtils.toLocalDigits(h.year));
            }
            // The Hijri line prefers the formatted day-month-year. If formatting returns null, the
            // plain Hijri text is used, with the year appended when the date info exists. Any
            // exception leaves the line empty.
            hijri = full != null ? full
                    : PrayerWidgetUtils.getHijriDateText(act)
                    + (h == null ? "" : " " + PrayerWidgetUtils.toLocalDigits(h.year));
        } catch (Throwable ignore) {}
        col.addView(buildCenteredText(hijri, 9f, colorTitle, true),
                fullWidthParams());
        ThreadLocal<Map<String, PrayerWidgetUtils.PrayerTimesResult>> cache = PrayerWidgetUtils.timesCache;
        String greg;
        {
            Calendar g = new GregorianCalendar();
            int d = g.get(Calendar.DAY_OF_MONTH),
                    mo = g.get(Calendar.MONTH) + 1,
                    y = g.get(Calendar.YEAR);
            g.get(Calendar.DAY_OF_WEEK);
            String month = PrayerWidgetUtils.localizeMonthName(act,
                    HijriDate.gregorianMonthName(mo));
            String full = CalendarText.formatFullDate(
                    PrayerWidgetUtils.toLocalDigits(d),
                    month, PrayerWidgetUtils.toLocalDigits(y));
            // The Gregorian line uses today's default calendar, with the month made 1-based for
            // englishMonthName. If formatFullDate returns null, the line is joined by hand from
            // the digits, abbreviationSuffix, ofPrefix and the month name.
            greg = full != null ? full
                    : PrayerWidgetUtils.toLocalDigits(d)
                    + CalendarText.abbreviationSuffix() + " "
                    + CalendarText.ofPrefix() + month + " "
                    + CalendarText.ofPrefix()
                    + PrayerWidgetUtils.toLocalDigits(y);
        }
        col.addView(buildCenteredText(greg, 8.5f, colorTitle, false),
                fullWidthParams());
        top.addView(col, weightedParams());
        top.addView(buildIcon(12, R.drawable.sv2_ic_sliders, colorTitle));
        wrap.addView(top);
        wrap.addView(buildWallpaperTile(theme, true), fullWidthParams());
        TextView cap = buildCenteredText(act.getString(R.string.sv2_preview_caption),
                9.5f, colorSubtitle, false);
        cap.setPadding(0, toPx(4), 0, toPx(4));
        wrap.addView(cap);

        /* The preview is display-only: keep it out of the accessibility tree. */
        wrap.setImportantForAccessibility(
                View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        LinearLayout.LayoutParams wlp = fullWidthParams();
        setMargins(wlp, 10, 0, 10, 0);
        wrap.setLayoutParams(wlp);
        return wrap;
    }

    public final void fillAppearancePage(LinearLayout page) {
        Settingview act = activity;
        TextView themeHeader = buildText(withNewBadge(act.getString(R.string.sv2_theme)), 10f, colorSubtitle, true);
        styleSectionHeader(themeHeader, act.getString(R.string.sv2_theme));
        page.addView(themeHeader);
        String mode = ThemeHelper.getThemeSetting(act);
        // Segment indexes: auto 0, light 1, dark 2. Any unrecognised setting selects auto.
        // TrackerSettingsCallback receives the index that was tapped.
        int modeIdx = "light".equals(mode) ? 1 : "dark".equals(mode) ? 2 : 0;
        LinearLayout themeSeg = buildSegmentedControl(new String[]{act.getString(R.string.quran_colour_auto),
                act.getString(R.string.quran_colour_light),
                act.getString(R.string.sv2_dark)}, modeIdx, true, new TrackerSettingsCallback(this));
        themeSeg.setId(R.id.sv2ThemeSeg);
        LinearLayout.LayoutParams segLp = fullWidthParams();
        setMargins(segLp, 12, 0, 12, 10);
        page.addView(themeSeg, segLp);
        int theme = WallpaperThemes.resolveThemeIndex(act);
        page.addView(buildThemePreview(theme));
        // Living wallpapers and their motion switch appear only behind this flag. Motion defaults
        // to on when the preference is missing or cannot be read.
        if (LivingWallpaperFlags.isEnabled()) {
            page.addView(buildSectionHeader(act.getString(R.string.wp_living), true));
            TextView note = buildText(act.getString(R.string.wp_living_note), 10.5f, colorSubtitle, false);
            LinearLayout.LayoutParams noteLp = fullWidthParams();
            setMargins(noteLp, 14, 0, 14, 8);
            page.addView(note, noteLp);
            LinearLayout livingGrid = buildWallpaperGrid(WallpaperThemes.dynamicThemeIds, theme);
            LinearLayout.LayoutParams gridLp = fullWidthParams();
            setMargins(gridLp, 10, 0, 10, 0);
            page.addView(livingGrid, gridLp);
            boolean motion = true;
            try {
                motion = act.getApplicationContext().getSharedPreferences("wallpaper_v2", Context.MODE_PRIVATE)
                        .getBoolean("living_motion", true);
            } catch (Throwable ignore) {}
            String motionNote = act.getString(R.string.wp_motion_note);
            LinearLayout motionRow = buildIconRow(R.drawable.sv2_ic_play,
                    act.getString(R.string.wp_motion), motionNote, false, buildSwitch(motion));
            motionRow.setId(R.id.sv2LivingMotion);
            // The listener and the accessibility delegate both capture the motion value when the
            // row is built, so the row must be rebuilt to show a new state.
            motionRow.setOnClickListener(new ClickActionListener(this, motion, 1));
            motionRow.setContentDescription(act.getString(R.string.wp_motion) + ", " + motionNote);
            motionRow.setAccessibilityDelegate(new SwitchAccessibilityDelegate(motion));
            page.addView(buildCard(motionRow));
        }
        page.addView(buildSectionHeader(act.getString(R.string.wallpaper), false));
        LinearLayout grid = buildWallpaperGrid(WallpaperThemes.validThemeIds, theme);
        LinearLayout.LayoutParams gridLp = fullWidthParams();
        setMargins(gridLp, 10, 0, 10, 0);
        page.addView(grid, gridLp);
        page.addView(buildSectionHeader(act.getString(R.string.sv2_reading_screens), false));
        boolean quranNight = ThemeUtils.isNightMode(act);
        // Quran subtitle: the system theme choice shows the auto-follow text, otherwise on or off
        // from isNightMode. Dua night is the inverse of lightMode, so lightMode true shows off. Row ids
        // 22 and 23 map to the night-mode view ids in buildReminderRow and match performRowClick's
        // cases.
        String quranSub = act.getString(ThemeUtils.getStoredTheme(act) == ThemeUtils.THEME_SYSTEM ? R.string.quran_auto_follows
                : quranNight ? R.string.sv2_on : R.string.sv2_off);
        boolean duaLight = app.settings.AppSettings.isDayMode;
        page.addView(buildCard(buildReminderRow(R.drawable.sv2_ic_book,
                act.getString(R.string.sv2_quran_night), quranSub, quranNight, 22, null),
                buildReminderRow(R.drawable.sv2_ic_hands,
                        act.getString(R.string.sv2_duas_night),
                        act.getString(!duaLight ? R.string.sv2_on : R.string.sv2_off), !duaLight, 23, null)));
        page.addView(buildBottomSpacer());
    }

    /* ═══════════════════════════════════════════════════════════════════════
            REMINDERS
       ═══════════════════════════════════════════════════════════════════════ */

    public final void fillRemindersPage(LinearLayout page) {
        // The row ids passed to buildReminderRow (8 to 15) match performRowClick's legacy reminder
        // rows, and the time-chip ids 16 to 21 match its time-label entries, so the same numbers
        // must stay in step.
        Context act = activity;
        AppSettings s = AppSettings.getInstance(act);

        /* Weekly & night-before (Alkahf, Bedtime) */
        page.addView(buildSectionHeader(
                act.getString(R.string.sv2_weekly_nightly), false));
        View a9 = buildReminderRow(R.drawable.sv2_ic_bell,
                act.getString(R.string.strjumareminder), null,
                PrayerSettings.needAlkhaf.booleanValue(), 8, null);
        View a10 = buildReminderRow(R.drawable.sv2_ic_moon,
                act.getString(R.string.strbedtimereminder),
                act.getString(R.string.strbedtimealert),
                PrayerSettings.needBedtime.booleanValue(), 9, null);
        View a11 = buildReminderRow(R.drawable.sv2_ic_pin,
                act.getString(R.string.strlocationreminder), null,
                PrayerSettings.newLocationFound.booleanValue(), 10, null);
        page.addView(buildCard(a9, a10, a11));

        /* Daily reminders — each with its small time chip. */
        page.addView(buildSectionHeader(
                act.getString(R.string.pv2_mode_every), false));
        // Verse, hadith and quote times come from string preferences with default hours 9, 12 and
        // 15. Each chip is attached only while its reminder is on.
        View a12 = buildReminderRow(R.drawable.sv2_ic_book,
                act.getString(R.string.syvetia), null,
                AppSettings.quranVerseNeedNotify, 11,
                buildTimeChip(16, loadTimeText(9,
                        "quranVersetimehour",
                        "quranVersetimeminute")));
        View a13 = buildReminderRow(R.drawable.sv2_ic_doc,
                act.getString(R.string.dailyhadith), null,
                AppSettings.hadithNeedNotify, 12,
                buildTimeChip(17, loadTimeText(12,
                        "hadithtimehour",
                        "hadithtimeminute")));
        View a14 = buildReminderRow(R.drawable.sv2_ic_quote,
                act.getString(R.string.dailyquote), null,
                AppSettings.quoteNeedNotify, 13,
                buildTimeChip(18, loadTimeText(15,
                        "quotetimehour",
                        "quotetimeminute")));
        String names = act.getString(R.string.str_name);
        boolean nameOn = AppSettings.zalreLiaNeedNotify;
        // The names reminder reads int preferences instead, and falls back to 17:00 when they are
        // missing or cannot be read.
        int nh = 17, nm = 0;
        try {
            nh = s.prefs.getInt("ZalreLiaTimeHour", 17);
            nm = s.prefs.getInt("ZalreLiaTimeMinutes", 0);
        } catch (Throwable ignore) {}
        View a15 = buildReminderRow(R.drawable.sv2_ic_star,
                names, null, nameOn, 14,
                buildTimeChip(19, formatTime(nh, nm)));
        /* My Journey daily reminder */
        boolean rev = MyDayTracker.isReminderOn(act);
        // The My Journey description embeds a fixed 20:30, formatted in the user's clock style.
        String jrSub = act.getString(R.string.my_journey_reminder_desc,
                formatTime(20, 30));
        /* Mention unfinished khatam milestones while a plan is running. */
        if (KhatamPlan.hasValidDays(act) && !KhatamPlan.isComplete(act))
            jrSub = TextJoiner.join(jrSub, "\n")
                    .append(act.getString(R.string.khatam_reminder_note)).toString();
        View a16 = buildReminderRow(R.drawable.sv2_ic_bell,
                act.getString(R.string.my_day_title), jrSub,
                rev, 0, null);
        // rowId 0 gets no view id in buildReminderRow, so the id and a TaggedClickListener are set
        // here, replacing the listener that buildReminderRow attached.
        a16.setId(R.id.sv2MyDayReminder);
        a16.setOnClickListener(new app.quran.ui.DispatchClickListener(this, 14));
        page.addView(buildCard(a12, a13, a14, a15, a16));

        /* Event reminders: master row, plus eve/day time rows when enabled. */
        boolean evOn = AlarmUtils.getPrefs(act).getBoolean("enabled", false);
        page.addView(buildSectionHeader(
                act.getString(R.string.event_reminders_title), false));
        List<View> evRows = new ArrayList<>();
        evRows.add(buildReminderRow(R.drawable.sv2_ic_cal,
                act.getString(R.string.event_reminders_title), null, evOn, 15, null));
        // The eve and day rows, with their time chips (ids 20 and 21), are added only while event
        // reminders are enabled.
        if (evOn) {
            evRows.add(buildEventRow(act.getString(R.string.event_reminder_eve_title),
                    R.drawable.sv2_ic_moon, 20,
                    formatTime(AlarmUtils.getHour(act, "eve"), AlarmUtils.getMinute(act, "eve"))));
            evRows.add(buildEventRow(act.getString(R.string.event_reminder_day_title),
                    R.drawable.sv2_ic_sun, 21,
                    formatTime(AlarmUtils.getHour(act, "day"), AlarmUtils.getMinute(act, "day"))));
        }
        page.addView(buildCard(evRows.toArray(new View[0])));

        page.addView(buildBottomSpacer());
    }

    /** Reads a reminder time stored as hour/minute strings; falls back to the given hour and :00. */
    public final String loadTimeText(int hour, String hourKey, String minuteKey) {
        // Both keys store text. The hour defaults to the given hour as text and the minute to
        // "00". Parsing runs in order: if the hour parses but the minute fails, the parsed hour is
        // kept with minute 0; if the hour fails, the given default is used. Example: missing keys
        // with hour 9 give formatTime(9, 0).
        int minute = 0;
        try {
            String fallback = String.valueOf(hour);
            hour = Integer.parseInt(AppSettings.prefs.getString(hourKey, fallback).trim());
            minute = Integer.parseInt(AppSettings.prefs.getString(minuteKey, "00").trim());
        } catch (Throwable ignore) {}
        return formatTime(hour, minute);
    }

    /* ═══════════════════════════════════════════════════════════════════════
            ABOUT & PRIVACY
       ═══════════════════════════════════════════════════════════════════════ */

    public final void fillAboutPage(LinearLayout page) {
        // Legal, contact and social rows. Their ids and listener arguments feed the screen's click
        // handling; the social chips use performRowClick's ids 29 to 33.
        Settingview act = activity;
        page.addView(buildSectionHeader(act.getString(R.string.sv2_privacy), false));
        List<View> legalRows = new ArrayList<>();
        LinearLayout privacyRow = buildRow(R.drawable.sv2_ic_shield,
                act.getString(R.string.strPrivacyPolicy), null, false, new ActionClickListener3(this, 12));
        privacyRow.setId(R.id.sv2Privacy);
        legalRows.add(privacyRow);
        LinearLayout termsRow = buildRow(R.drawable.sv2_ic_doc,
                act.getString(R.string.strTermsAndCondition), null, false, new AccountClickListener(this, 0));
        termsRow.setId(R.id.sv2Terms);
        legalRows.add(termsRow);
        // The consent row appears only when privacy options are required, so the legal card has
        // either two or three rows.
        if (AdsGate.isConsentRequired(act)) {
            LinearLayout consentRow = buildRow(R.drawable.sv2_ic_shieldck,
                    act.getString(R.string.sv2_privacy_choices), null, true,
                    new NavClickListener(this, 6));
            consentRow.setId(R.id.sv2Consent);
            legalRows.add(consentRow);
        }
        page.addView(buildCard(legalRows.toArray(new View[0])));
        page.addView(buildSectionHeader(act.getString(R.string.sv2_contact), false));
        LinearLayout contactRow = buildRow(R.drawable.sv2_ic_mail,
                act.getString(R.string.strContactUs), null, false, new ActionClickListener5(this, 9));
        contactRow.setId(R.id.sv2Contact);
        LinearLayout webRow = buildRow(R.drawable.sv2_ic_web,
                act.getString(R.string.displayWebLink), null, false, new ScreenClickListener(this, 28));
        webRow.setId(R.id.sv2Website);
        page.addView(buildCard(contactRow, webRow));
        page.addView(buildSectionHeader(act.getString(R.string.sv2_follow_us), false));
        LinearLayout followCard = newColumn();
        followCard.setBackground(roundedBackground(colorCard, colorCardBorder, 16, 1));
        // FlowLayout wraps the chips onto new lines, with a 6 dp gap times uiScale, when the card
        // is too narrow for all of them.
        FlowLayout chips = new FlowLayout(act, toPx(6));
        chips.setPadding(toPx(12), toPx(10), toPx(12), toPx(10));
        // Labels, legacy row ids, accessibility strings and view ids are parallel arrays read with
        // the same index, so all four must keep the same order and length of five.
        String[] labels = {"Facebook", "X", "Instagram", "Snapchat", "YouTube"};
        int[] rowIds = {29, 30, 31, 32, 33};
        int[] descriptions = {R.string.facebook_x, R.string.x_text,
                R.string.instagram_text, R.string.snapchat_text,
                R.string.youtube_text};
        int[] viewIds = {R.id.sv2Follow0, R.id.sv2Follow1, R.id.sv2Follow2,
                R.id.sv2Follow3, R.id.sv2Follow4};
        for (int idx = 0; idx < 5; idx++) {
            int rowId = rowIds[idx];
            TextView chip = buildCenteredText(labels[idx], 10.5f, colorAccent, true);
            chip.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
            chip.setBackground(rippleFor(roundedBackground(colorChip, 0, 99, 0)));
            chip.setPadding(toPx(10), 0, toPx(10), 0);
            chip.setMinHeight(toPixels(40));
            chip.setMinWidth(toPixels(48));
            chip.setGravity(Gravity.CENTER);
            chip.setContentDescription(act.getString(descriptions[idx]));
            chip.setOnClickListener(new NamesClickListener(this, rowId, 0));
            chip.setId(viewIds[idx]);
            chips.addView(chip);
        }
        followCard.addView(chips, fullWidthParams());
        LinearLayout.LayoutParams fp = fullWidthParams();
        setMargins(fp, 10, 0, 10, 0);
        followCard.setLayoutParams(fp);
        page.addView(followCard);
        page.addView(buildVersionLabel());
    }

    /* ═══════════════════════════════════════════════════════════════════════
            ACCOUNT
       ═══════════════════════════════════════════════════════════════════════ */

    public final void fillAccountPage(LinearLayout page) {
        // Two layouts. A signed-out user gets a hero, perks, sign-in buttons and the local
        // import/export row, then the method returns early. A signed-in user gets identity, an
        // optional confirmation note, backup status and actions, e-mail opt-in and account
        // actions.
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        Settingview act = activity;
        if (user == null) {
            /* Signed out: hero, perks, sign-in buttons and local import/export. */
            LinearLayout hero = newColumn();
            hero.setGravity(Gravity.CENTER_HORIZONTAL);
            hero.setBackground(roundedBackground(colorCard, colorCardBorder, 16, 1));
            hero.setPadding(toPx(14), toPx(14), toPx(14), toPx(14));
            LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(toPx(36), toPx(36));
            avatarLp.gravity = Gravity.CENTER_HORIZONTAL;
            hero.addView(buildAvatar(null, 36), avatarLp);
            TextView heroTitle = buildCenteredText(act.getString(R.string.acc_hero_title), 12.5f, colorTitle, true);
            LinearLayout.LayoutParams titleLp = fullWidthParams();
            setMargins(titleLp, 0, 8, 0, 3);
            hero.addView(heroTitle, titleLp);
            hero.addView(buildCenteredText(act.getString(R.string.acc_hero_line), 10f, colorSubtitle, false));
            LinearLayout.LayoutParams heroLp = fullWidthParams();
            setMargins(heroLp, 10, 10, 10, 0);
            hero.setLayoutParams(heroLp);
            page.addView(hero);
            AccountSheet.SheetBuilder builder = new AccountSheet.SheetBuilder(act);
            LinearLayout perks = newColumn();
            perks.setPadding(toPx(14), toPx(8), toPx(14), toPx(4));
            perks.addView(builder.perkRow(R.drawable.acc_ic_cloudup,
                    act.getString(R.string.acc_perk_items)));
            perks.addView(builder.perkRow(R.drawable.acc_ic_phones,
                    act.getString(R.string.acc_perk_move)));
            // The gift perk names wallpaper theme 13 in its text.
            perks.addView(builder.perkRow(R.drawable.acc_ic_gift,
                    act.getString(R.string.acc_perk_gift_short, WallpaperThemes.getThemeName(act, 13).trim())));
            page.addView(perks, fullWidthParams());
            View googleButton = builder.googleButton();
            googleButton.setId(R.id.sv2AccountGoogle);
            googleButton.setOnClickListener(new ShareClickListener(this, 11));
            LinearLayout.LayoutParams googleLp = fullWidthParams();
            setMargins(googleLp, 10, 4, 10, 0);
            page.addView(googleButton, googleLp);
            if (AccountUtils.isDebugAccountEnabled()) {
                View emailButton = builder.emailButton();
                emailButton.setId(R.id.sv2AccountEmailSignIn);
                emailButton.setOnClickListener(new SecondaryActionClickListener(this, 10));
                LinearLayout.LayoutParams emailLp = fullWidthParams();
                setMargins(emailLp, 10, 8, 10, 0);
                page.addView(emailButton, emailLp);
            }
            page.addView(buildSectionHeader(act.getString(R.string.acc_on_this_phone), false));
            LinearLayout impExpRow = buildRow(R.drawable.sv2_ic_tray,
                    act.getString(R.string.strimportexport),
                    act.getString(R.string.sv2_impexp_line), false, new SettingsActionClickListener(this, 1));
            impExpRow.setId(R.id.sv2AccountImpExp);
            page.addView(buildCard(impExpRow));
            page.addView(buildBottomSpacer());
            return;
        }
        AccountSheet.SheetBuilder builder = new AccountSheet.SheetBuilder(act);
        LinearLayout head = newColumn();
        head.setGravity(Gravity.CENTER_HORIZONTAL);
        head.setPadding(toPx(14), toPx(12), toPx(14), toPx(2));
        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(toPx(46), toPx(46));
        avatarLp.gravity = Gravity.CENTER_HORIZONTAL;
        head.addView(buildAvatar(user, 46), avatarLp);
        String name = user.name;
        boolean verified = user.verified;
        String email = user.email;
        if (!name.isEmpty()) {
            TextView tvName = buildCenteredText(name, 14f, colorTitle, true);
            LinearLayout.LayoutParams nameLp = fullWidthParams();
            setMargins(nameLp, 0, 7, 0, 1);
            head.addView(tvName, nameLp);
        }
        /* E-mail is wrapped as left-to-right text inside RTL layouts. */
        BidiFormatter bidi = BidiFormatter.getInstance(isRtl);
        TextDirectionHeuristicCompat ltr = TextDirectionHeuristicsCompat.LTR;
        String wrappedEmail = bidi.unicodeWrap(email, ltr);
        TextView tvWith = buildCenteredText(act.getString(user.isPasswordSignIn() ? R.string.acc_signed_in_with_email
                : R.string.acc_signed_in_with, wrappedEmail), 10f, colorSubtitle, false);
        LinearLayout.LayoutParams withLp = fullWidthParams();
        // When there is no name line, the sign-in line takes the 7 dp top gap instead.
        setMargins(withLp, 0, name.isEmpty() ? 7 : 0, 0, 0);
        head.addView(tvWith, withLp);
        page.addView(head, fullWidthParams());
        if (!verified) {
            /* E-mail not confirmed yet: warning note with a resend link. */
            LinearLayout note = newRow();
            note.setGravity(Gravity.TOP);
            // The note gets the fixed warning fill inside a ripple, and the whole note is
            // clickable with the user captured, apart from the resend link inside it.
            note.setBackground(rippleFor(roundedBackground(isDark ? -13752812 : -2074, 0, 12, 0)));
            note.setPadding(toPx(10), toPx(8), toPx(10), toPx(4));
            ImageView inbox = buildIcon(13, R.drawable.acc_ic_inbox, colorDanger);
            LinearLayout.LayoutParams inboxLp = (LinearLayout.LayoutParams) inbox.getLayoutParams();
            inboxLp.setMarginEnd(toPx(8));
            inboxLp.topMargin = toPx(1);
            note.addView(inbox, inboxLp);
            LinearLayout noteTexts = newColumn();
            noteTexts.addView(buildText(act.getString(R.string.acc_e_warn_title), 10.5f, colorDanger, true));
            TextView noteBody = buildText(act.getString(R.string.acc_e_warn_body, BidiFormatter.getInstance(isRtl).unicodeWrap(email, ltr)),
                    9.5f, colorMuted, false);
            LinearLayout.LayoutParams bodyLp = fullWidthParams();
            setMargins(bodyLp, 0, 1, 0, 0);
            noteTexts.addView(noteBody, bodyLp);
            View sendAgain = new AccountSheet.SheetBuilder(act).alignedButton(act.getString(R.string.acc_e_send_again), false);
            sendAgain.setOnClickListener(new ClickHandler(2, this, sendAgain));
            noteTexts.addView(sendAgain);
            note.addView(noteTexts, weightedParams());
            note.setOnClickListener(new MenuClickListener(1, this, user));
            note.setId(R.id.sv2AccountConfirmNote);
            LinearLayout.LayoutParams noteLp = fullWidthParams();
            setMargins(noteLp, 10, 8, 10, 0);
            note.setLayoutParams(noteLp);
            page.addView(note);
        }
        page.addView(buildSectionHeader(act.getString(R.string.acc_backup), false));
        long lastTs = CloudBackup.lastBackupTime(act);
        String failReason;
        // last_failed decides whether fail_reason is read, with "failed" as the default. "network"
        // marks offline, and "too_big" chooses its own note further down.
        if (act.getApplicationContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                .getBoolean("last_failed", false)) {
            failReason = act.getApplicationContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                    .getString("fail_reason", "failed");
        } else {
            failReason = null;
        }
        boolean failed = failReason != null;
        boolean offline = "network".equals(failReason);
        String lastLine;
        boolean offlineLong;
        // In order of priority: an unconfirmed e-mail shows the waiting text, and no timestamp
        // shows never. An offline failure with the last backup at least one whole day old shows a
        // day count; 3 days gives the acc_days_offline plural for 3 in the danger colour.
        // Otherwise the line shows today's time or the date, with an item count added when
        // last_items is not negative.
        if (!verified) {
            lastLine = act.getString(R.string.acc_e_waiting);
            offlineLong = false;
        } else if (lastTs <= 0L) {
            lastLine = act.getString(R.string.acc_never);
            offlineLong = false;
        } else {
            long days = (System.currentTimeMillis() - lastTs) / 86400000L;
            if (offline && days >= 1L) {
                Resources res = act.getResources();
                int dayCount = (int) days;
                lastLine = res.getQuantityString(R.plurals.acc_days_offline, dayCount,
                        ReminderUtils.formatNumberByLocale(dayCount));
                offlineLong = true;
            } else {
                if (AccountSheet.SheetBuilder.isToday(lastTs)) {
                    lastLine = act.getString(R.string.acc_today_at, builder.formatTime(lastTs));
                } else {
                    lastLine = builder.formatDate(lastTs);
                }
                int items = act.getApplicationContext().getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                        .getInt("last_items", -1);
                if (items >= 0) {
                    lastLine = act.getString(R.string.acc_last_line, lastLine,
                            act.getResources().getQuantityString(R.plurals.acc_items, items,
                                    ReminderUtils.formatNumberByLocale(items)));
                }
                offlineLong = false;
            }
        }
        LinearLayout lastRow = buildRow(R.drawable.acc_ic_cloud,
                act.getString(R.string.acc_last_backup), lastLine, false, new com.PriteDex.ActionClickListener4(this, 8));
        TextView lastSub = lastRow.findViewWithTag("sub");
        // The subtitle is recoloured only when a backup time exists: danger for a long offline
        // stretch, accent otherwise.
        if (lastSub != null && lastTs > 0L) {
            lastSub.setTextColor(offlineLong ? colorDanger : colorAccent);
            lastSub.setTypeface(Typeface.DEFAULT_BOLD);
        }
        LinearLayout backupRow = buildActionRow(R.drawable.acc_ic_cloudup,
                act.getString(R.string.acc_back_up_now),
                backingUp ? act.getString(R.string.acc_backing_up) : null, new ActionClickListener4(this, 10));
        CloudBackup.CloudInfo info = cloudBackupInfo;
        // No info yet shows the check-failed text if the fetch failed, or nothing. Info without a
        // backup shows the no-cloud text. Otherwise the line shows the backup date and device
        // name, with an em dash for an empty device name.
        String restoreSub = info == null ? backupCheckFailed ? act.getString(R.string.acc_check_failed) : null
                : !info.exists ? act.getString(R.string.acc_no_cloud)
                : act.getString(R.string.acc_backup_of, builder.formatDate(info.at),
                cloudBackupInfo.device.isEmpty() ? "\u2014" : cloudBackupInfo.device);
        LinearLayout restoreRow = buildRow(R.drawable.acc_ic_clouddn,
                act.getString(R.string.acc_restore_cloud), restoreSub, false, new ActionClickListener6(this, 10));
        // The daily backup defaults to on when the preference is absent.
        boolean dailyOn = CloudBackup.prefs(act).getBoolean("daily_on", true);
        LinearLayout dailyRow = buildToggleRow(R.drawable.acc_ic_auto,
                act.getString(R.string.acc_daily_auto),
                act.getString(R.string.acc_daily_line), dailyOn, new MultiTaskRunner(this, 9));
        lastRow.setId(R.id.sv2AccountLast);
        backupRow.setId(R.id.sv2AccountBackupNow);
        restoreRow.setId(R.id.sv2AccountRestore);
        dailyRow.setId(R.id.sv2AccountDaily);
        page.addView(buildCard(lastRow, backupRow, restoreRow, dailyRow));
        if (failed) {
            /* Last backup failed: explain why under the backup card. */
            LinearLayout warn = newRow();
            warn.setGravity(Gravity.TOP);
            warn.setBackground(roundedBackground(isDark ? -13752812 : -2074, 0, 12, 0));
            warn.setPadding(toPx(10), toPx(8), toPx(10), toPx(8));
            ImageView cloud = buildIcon(13, R.drawable.acc_ic_cloud, colorDanger);
            LinearLayout.LayoutParams cloudLp = (LinearLayout.LayoutParams) cloud.getLayoutParams();
            cloudLp.setMarginEnd(toPx(8));
            warn.addView(cloud, cloudLp);
            // Note text: offline first, then "too_big", else the generic failure note.
            warn.addView(buildText(act.getString(offline ? R.string.acc_offline_note
                    : "too_big".equals(failReason) ? R.string.acc_too_big_note
                    : R.string.acc_failed_note), 10f, colorMuted, false), weightedParams());
            LinearLayout.LayoutParams warnLp = fullWidthParams();
            setMargins(warnLp, 10, 8, 10, 0);
            warn.setLayoutParams(warnLp);
            page.addView(warn);
        }
        page.addView(buildSectionHeader(act.getString(R.string.acc_email), false));
        // An unknown opt-in (null) renders as off and at half opacity until loadAccount resolves
        // it.
        boolean optIn = Boolean.TRUE.equals(emailOptIn);
        LinearLayout emailRow = buildToggleRow(R.drawable.sv2_ic_mail,
                act.getString(R.string.acc_email_row),
                act.getString(optIn ? R.string.acc_email_on
                        : R.string.acc_email_off), optIn, new ScreenActionRunnable(this, 8));
        if (emailOptIn == null) {
            emailRow.setAlpha(0.5f);
        }
        emailRow.setId(R.id.sv2AccountEmail);
        page.addView(buildCard(emailRow));
        page.addView(buildSectionHeader(act.getString(R.string.acc_account), false));
        LinearLayout signOutRow = buildActionRow(R.drawable.acc_ic_logout,
                act.getString(R.string.acc_sign_out),
                act.getString(R.string.acc_sign_out_line), new AccountActionClickListener(this, 10));
        boolean deletePartly = CloudBackup.prefs(act).getBoolean("delete_partly", false);
        LinearLayout deleteRow = buildActionRow(R.drawable.acc_ic_trash,
                act.getString(R.string.acc_delete),
                act.getString(deletePartly ? R.string.acc_delete_unfinished
                        : R.string.acc_delete_line), new DialogDismissListener(this, 10));
        /* Delete row is tinted with the danger colours. */
        int dangerColor;
        if (isDark) {
            dangerColor = -1074534;
        } else {
            dangerColor = -3790808;
        }
        // The danger tint reaches into buildIconRow's structure. Child 0 is the icon box
        // FrameLayout, whose child 0 is the icon, and the first child of the "texts" column is the
        // title. Changing that layout changes what gets tinted here.
        View iconBox = deleteRow.getChildAt(0);
        iconBox.setBackground(roundedBackground(isDark ? -12968161 : -135956, 0, 10, 0));
        if (iconBox instanceof FrameLayout) {
            FrameLayout box = (FrameLayout) iconBox;
            if (box.getChildAt(0) instanceof ImageView) {
                ((ImageView) box.getChildAt(0)).setColorFilter(dangerColor, PorterDuff.Mode.SRC_IN);
            }
        }
        LinearLayout deleteTexts = deleteRow.findViewWithTag("texts");
        if (deleteTexts != null && deleteTexts.getChildAt(0) instanceof TextView) {
            ((TextView) deleteTexts.getChildAt(0)).setTextColor(dangerColor);
        }
        // Change password appears only for password-based accounts. The sign-out and delete ids
        // are set in both branches.
        if (user.hasPassword) {
            LinearLayout passwordRow = buildActionRow(R.drawable.acc_ic_key,
                    act.getString(R.string.acc_e_change_password),
                    act.getString(R.string.acc_e_change_password_line), new ButtonActionListener(this, 8));
            passwordRow.setId(R.id.sv2AccountPassword);
            signOutRow.setId(R.id.sv2AccountSignOut);
            deleteRow.setId(R.id.sv2AccountDelete);
            page.addView(buildCard(passwordRow, signOutRow, deleteRow));
        } else {
            signOutRow.setId(R.id.sv2AccountSignOut);
            deleteRow.setId(R.id.sv2AccountDelete);
            page.addView(buildCard(signOutRow, deleteRow));
        }
        TextView webDelete = buildCenteredText(act.getString(R.string.acc_web_delete), 9.5f,
                isDark ? -9735552 : -6642272, false);
        webDelete.setPadding(toPx(14), toPx(10), toPx(14), toPx(16));
        webDelete.setMinHeight(toPixels(44));
        webDelete.setBackground(rippleFor(null));
        webDelete.setOnClickListener(new MultiActionClickListener(this, 10));
        webDelete.setId(R.id.sv2AccountWeb);
        page.addView(webDelete, fullWidthParams());
    }

    /** Refreshes the signed-in user at most once per interval while the e-mail is unconfirmed. */
    public final void throttleCloudRefresh(long minInterval) {
        AccountUtils.UserInfo user = AccountUtils.currentUserInfo();
        long now = System.currentTimeMillis();
        // Only unconfirmed users are refreshed, and not while this activity's account sheet dialog
        // is showing. A negative elapsed time, as after the clock moves back, counts as due.
        // Example with 30,000 ms: a refresh at t, a call at t + 10 s is skipped, and a call at t +
        // 31 s refreshes and stamps lastRefreshMillis again.
        if (user != null && !user.verified) {
            Dialog dialog = AccountSheet.currentDialog.get();
            Settingview act = activity;
            if (dialog == null || !dialog.isShowing() || AccountSheet.currentActivity.get() != act
                    || !AccountSheet.isShowingFor(act)) {
                long since = now - lastRefreshMillis;
                if (since < 0L || since >= minInterval) {
                    lastRefreshMillis = now;
                    AccountUtils.checkVerified(act, new AccountCallback(this));
                }
            }
        }
    }

    public final void restoreFromCloud() {
        // Expects cloudBackupInfo to be loaded already. A missing backup, or one made on this
        // device, only shows a toast; otherwise the restore confirmation runs with a
        // MultiTaskRunner continuation.
        CloudBackup.CloudInfo info = cloudBackupInfo;
        boolean hasBackup = info.exists;
        Settingview act = activity;
        if (!hasBackup) {
            Toast.makeText(act, R.string.acc_no_cloud, Toast.LENGTH_SHORT).show();
            return;
        }
        if (info.ours) {
            Toast.makeText(act, R.string.acc_from_this_phone, Toast.LENGTH_SHORT).show();
            return;
        }
        AccountSheet.showBackupFound(act, info, new ActionRunnable3(this, 10));
    }

    /** Runs the action after an interstitial ad, or at once for premium users or when no ad shows. */
    public final void runAfterInterstitial(Runnable action) {
        if (PrayerSettings.purchased) {
            action.run();
            return;
        }
        // The callback is installed before the ad is shown. If showInterstitial reports that no ad
        // was shown, the callback is cleared and the action runs at once.
        InterstitialAdManager.pendingCloseCallback = new app.home.RunOnAdClosedListener(action);
        Settingview act = activity;
        if (!InterstitialAdManager.tryShowInterstitial(act, act)) {
            InterstitialAdManager.pendingCloseCallback = null;
            action.run();
        }
    }

    /* ═══════════════════════════════════════════════════════════════════════
            IMPORT / EXPORT SHEET
       ═══════════════════════════════════════════════════════════════════════ */

    public final void showImportExportSheet() {
        Settingview act = activity;
        // Returns while the activity is finishing. Any earlier sheet is dismissed first and
        // replaced as the tracked one; errors are logged.
        if (act.isFinishing()) {
            return;
        }
        try {
            BottomSheetDialog old = importExportSheet;
            if (old != null) {
                try {
                    old.dismiss();
                } catch (Throwable ignore) {}
            }
            BottomSheetDialog sheet = new BottomSheetDialog(act);
            importExportSheet = sheet;
            LinearLayout content = buildSheetContainer();
            TextView title = buildText(act.getString(R.string.strimportexport), 15f, colorTitle, true);
            LinearLayout.LayoutParams titleLp = fullWidthParams();
            setMargins(titleLp, 0, 8, 0, 2);
            content.addView(title, titleLp);
            TextView line = buildText(act.getString(R.string.sv2_impexp_line), 11.5f, colorMuted, false);
            LinearLayout.LayoutParams lineLp = fullWidthParams();
            setMargins(lineLp, 0, 0, 0, 8);
            content.addView(line, lineLp);
            // Each action listener receives the sheet as well as this panel.
            LinearLayout exportRow = buildRow(R.drawable.sv2_ic_tray,
                    act.getString(R.string.strexport),
                    act.getString(R.string.sv2_export_line), false, new ActionClickListener(3, this, sheet));
            exportRow.setId(R.id.sv2Export);
            LinearLayout importRow = buildRow(R.drawable.sv2_ic_swap,
                    act.getString(R.string.strimport),
                    act.getString(R.string.sv2_import_line), false, new DailyViewFactory(4, this, sheet));
            importRow.setId(R.id.sv2Import);
            LinearLayout helpRow = buildRow(R.drawable.sv2_ic_doc,
                    act.getString(R.string.instructions), null, false,
                    new OptionClickListener(2, this, sheet));
            helpRow.setId(R.id.sv2Instructions);
            // buildCard sets 10 dp side margins; they are cleared here because the sheet container
            // already has 14 dp of padding.
            RoundedLinearLayout rows = buildCard(exportRow, importRow, helpRow);
            ((LinearLayout.LayoutParams) rows.getLayoutParams()).setMarginStart(0);
            ((LinearLayout.LayoutParams) rows.getLayoutParams()).setMarginEnd(0);
            content.addView(rows);
            TextView cancel = buildCenteredText(act.getString(R.string.cancel), 12.5f, colorSubtitle, true);
            cancel.setMinHeight(toPixels(44));
            cancel.setGravity(Gravity.CENTER);
            cancel.setBackground(rippleFor(null));
            cancel.setOnClickListener(new app.quran.ui.ClickActionListener(sheet, 9));
            cancel.setId(R.id.sv2Cancel);
            LinearLayout.LayoutParams cancelLp = fullWidthParams();
            setMargins(cancelLp, 0, 7, 0, 0);
            content.addView(cancel, cancelLp);
            showSheet(sheet, content);
        } catch (Throwable e) {
            Log.e("SettingsV2", "import export", e);
        }
    }

    /** Sheet body with rounded top corners and a drag handle. */
    public final LinearLayout buildSheetContainer() {
        LinearLayout sheet = newColumn();
        sheet.setLayoutDirection(isRtl ? 1 : 0);
        GradientDrawable bg = new GradientDrawable();
        float r = toPx(20);
        // Corner radii come as x/y pairs in top-left, top-right, bottom-right, bottom-left order,
        // so only the top corners are rounded.
        bg.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        bg.setColor(colorCard);
        sheet.setBackground(bg);
        sheet.setPadding(toPx(14), toPx(10), toPx(14), toPx(14));
        View handle = new View(activity);
        handle.setBackground(roundedBackground(colorHandle, 0, 99, 0));
        // The handle height is the larger of a plain 3 dp and a scaled 4 dp.
        LinearLayout.LayoutParams handleLp = new LinearLayout.LayoutParams(toPx(36), Math.max(toPixels(3), toPx(4)));
        handleLp.gravity = Gravity.CENTER_HORIZONTAL;
        handleLp.bottomMargin = toPx(10);
        sheet.addView(handle, handleLp);
        return sheet;
    }

    public final void showSheet(BottomSheetDialog sheet, LinearLayout content) {
        ScrollView scroll = new ScrollView(activity);
        // The content is wrapped in a ScrollView so tall sheets can scroll. The dialog's frame
        // around it is made transparent so the rounded top corners of the content show.
        scroll.addView(content);
        sheet.setContentView(scroll);
        View parent = (View) scroll.getParent();
        if (parent != null) {
            parent.setBackgroundColor(Color.TRANSPARENT);
        }
        try {
            // The behaviour's state is set and skipCollapsed is enabled, so a downward drag hides
            // the sheet instead of stopping at a collapsed height. Failures here are ignored.
            sheet.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
            sheet.getBehavior().setSkipCollapsed(true);
        } catch (Throwable ignore) {}
        sheet.setOnDismissListener(new SheetDismissListener(this));
        sheet.show();
    }

    /* ─── Background utilities ──────────────────────────────────────── */

    public final RippleDrawable rippleFor(Drawable content) {
        // With content, no mask is given and the ripple takes the content's shape. With null
        // content, an opaque ColorDrawable is the mask, which keeps the ripple within the view
        // bounds instead of unbounded. The ripple colour depends on isDark.
        return new RippleDrawable(
                ColorStateList.valueOf(isDark ? 0x22FFFFFF : 0x14000000),
                content, content == null ? new ColorDrawable(0xFFFFFFFF) : null);
    }

    /**
     * A stroke colour of 0 means no border. Otherwise the width is at least 1 px, even when the
     * scaled dp rounds to 0. Callers pass 99 dp to get pill-shaped ends.
     */
    public final GradientDrawable roundedBackground(int fill, int stroke, float radiusDp, float strokeDp) {
        GradientDrawable gd = ShapeAndPrefs.filledShape(fill);
        gd.setCornerRadius(toPx(radiusDp));
        if (stroke != 0) gd.setStroke(Math.max(1, toPx(strokeDp)), stroke);
        return gd;
    }

    /**
     * The radius is stored in pixels, scaled through toPx, and RoundedLinearLayout uses it to clip
     * its children.
     */
    public final void applyCardRadius(RoundedLinearLayout card, float radiusDp) {
        card.cornerRadius = toPx(radiusDp);
    }

    /* ─── Layout helpers ─────────────────────────────────────────────── */

    public static LinearLayout.LayoutParams fullWidthParams() {
        // Match parent width, wrap content height.
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public static LinearLayout.LayoutParams weightedParams() {
        // Zero width with weight 1, so the view takes the leftover space in a horizontal row.
        return new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
    }

    /** Scaled dp → px (uses the settings text scale). */
    public final int toPx(float dp) {
        // Used for visual sizes, which grow with uiScale. Example: 10 dp with uiScale 1.32 at
        // density 2.0 gives round(26.4) = 26 px.
        return Math.round(dp * uiScale * activity.getResources().getDisplayMetrics().density);
    }

    /** Plain dp → px. */
    public final int toPixels(float dp) {
        // Used for touch minimums such as 44, 48 and 56 dp, and for hairlines, which do not grow
        // with uiScale.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public final LinearLayout newRow() {
        LinearLayout r = new LinearLayout(activity);
        r.setOrientation(LinearLayout.HORIZONTAL);
        r.setGravity(Gravity.CENTER_VERTICAL);
        return r;
    }

    public final LinearLayout newColumn() {
        LinearLayout c = new LinearLayout(activity);
        c.setOrientation(LinearLayout.VERTICAL);
        return c;
    }

    public final View buildBottomSpacer() {
        // A gap 1 px wide and 16 dp times uiScale tall that closes the scrolling pages.
        View spacer = new View(activity);
        spacer.setLayoutParams(new LinearLayout.LayoutParams(1, toPx(16)));
        return spacer;
    }

    public final TextView buildText(CharSequence text, float sizeSp, int color, boolean bold) {
        TextView tv = new TextView(activity);
        tv.setText(text);
        tv.setTextColor(color);
        // The size is sp times uiScale, so 12.5 sp at the lowest scale of 1.32 becomes 16.5 sp.
        // The direction is forced from isRtl instead of being inferred from the text.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp * uiScale);
        tv.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        tv.setTextDirection(isRtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
        return tv;
    }

    public final TextView buildCenteredText(CharSequence text, float sizeSp, int color, boolean bold) {
        TextView tv = buildText(text, sizeSp, color, bold);
        tv.setGravity(Gravity.CENTER);
        tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return tv;
    }

    public final ImageView buildIcon(float sizeDp, int res, int tint) {
        ImageView iv = new ImageView(activity);
        iv.setImageResource(res);
        iv.setColorFilter(tint, PorterDuff.Mode.SRC_IN);
        iv.setLayoutParams(new LinearLayout.LayoutParams(toPx(sizeDp), toPx(sizeDp)));
        return iv;
    }

    public final ImageView buildChevron() {
        ImageView chevron = buildIcon(15, R.drawable.sv2_ic_chev, colorChevron);
        chevron.setScaleX(isRtl ? -1.0f : 1.0f);
        return chevron;
    }

    public final TextView buildSectionHeader(String title, boolean withBadge) {
        // The shown text is trimmed, with the badge after it when requested. The content
        // description set by styleSectionHeader carries only the trimmed title, not the badge.
        TextView tv = buildText(withBadge ? withNewBadge(title.trim()) : title.trim(), 10f, colorSubtitle, true);
        styleSectionHeader(tv, title);
        return tv;
    }

    public final void styleSectionHeader(TextView view, String title) {
        view.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        // The capitals label style and letter spacing apply only to left-to-right languages; the
        // API 28 heading mark applies in either direction.
        if (!isRtl) {
            LocaleUtils.applyLabelStyle(view);
            view.setLetterSpacing(0.06f);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            view.setAccessibilityHeading(true);
        }
        view.setContentDescription(title.trim());
        LinearLayout.LayoutParams lp = fullWidthParams();
        setMargins(lp, 16, 12, 16, 5);
        view.setLayoutParams(lp);
    }

    /** Appends a small "new" badge span after the text. */
    public final SpannableStringBuilder withNewBadge(String text) {
        // Two no-break spaces keep the badge on the same line as the last word. The span covers
        // only the badge characters. Outside RTL the drawn label is upper-cased in
        // the app's locale, at 8 sp times uiScale converted to pixels.
        SpannableStringBuilder sb = new SpannableStringBuilder(text).append("\u00a0\u00a0");
        int start = sb.length();
        Settingview act = activity;
        String badge = act.getString(R.string.zv2_new);
        sb.append(badge);
        String shown = !isRtl ? badge.toUpperCase(LocaleUtils.getLocale()) : badge;
        float textPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, uiScale * 8.0f,
                act.getResources().getDisplayMetrics());
        int padH = toPx(5);
        int padV = toPx(1);
        sb.setSpan(new NewBadgeSpan(textPx, padH, padV, shown), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /** Icon tile, title (+ optional summary tagged "sub") in a "texts" column, optional trailing view. */
    public final LinearLayout buildIconRow(int icon, String title, String sub, boolean withBadge, View trailing) {
        // The "texts" and "sub" tags are the hooks that callers use with findViewWithTag. A null
        // or empty sub creates no "sub" view, so those lookups return null, which is why callers
        // check for null.
        LinearLayout row = newRow();
        row.setMinimumHeight(toPixels(56));
        row.setPadding(toPx(12), toPx(9), toPx(12), toPx(9));
        row.setBackground(rippleFor(null));
        FrameLayout iconBox = new FrameLayout(activity);
        iconBox.setBackground(roundedBackground(colorChip, 0, 10, 0));
        iconBox.addView(buildIcon(16, icon, colorAccent), new FrameLayout.LayoutParams(toPx(16), toPx(16), Gravity.CENTER));
        LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(toPx(30), toPx(30));
        iconLp.setMarginEnd(toPx(10));
        row.addView(iconBox, iconLp);
        LinearLayout texts = newColumn();
        texts.setTag("texts");
        String cleanTitle = title == null ? "" : title.trim();
        CharSequence shownTitle = withBadge ? withNewBadge(cleanTitle) : cleanTitle;
        TextView tvTitle = buildText(shownTitle, 12.5f, colorTitle, false);
        tvTitle.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
        texts.addView(tvTitle);
        if (!TextUtils.isEmpty(sub)) {
            TextView tvSub = buildText(sub.trim(), 10.5f, colorSubtitle, false);
            tvSub.setTag("sub");
            tvSub.setMaxLines(3);
            tvSub.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams subLp = fullWidthParams();
            setMargins(subLp, 0, 1, 0, 0);
            texts.addView(tvSub, subLp);
        }
        row.addView(texts, weightedParams());
        if (trailing != null) {
            LinearLayout.LayoutParams trailingLp;
            // A trailing view that already has LinearLayout params, such as buildSwitch's 34 × 20
            // track, keeps its size; only the start margin is added.
            if (trailing.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                trailingLp = (LinearLayout.LayoutParams) trailing.getLayoutParams();
            } else {
                trailingLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            trailingLp.setMarginStart(toPx(8));
            row.addView(trailing, trailingLp);
        }
        return row;
    }

    /** Navigation row with a chevron. */
    public final LinearLayout buildRow(int icon, String title, String sub, boolean withBadge, View.OnClickListener listener) {
        LinearLayout row = buildIconRow(icon, title, sub, withBadge, buildChevron());
        row.setOnClickListener(listener);
        // The content description is the raw title, plus StringJoin.join(", ", sub) when a subtitle exists.
        row.setContentDescription(title + (TextUtils.isEmpty(sub) ? "" : StringJoin.join(", ", sub)));
        return row;
    }

    /** Action row without a trailing view. */
    public final LinearLayout buildActionRow(int icon, String title, String sub, View.OnClickListener listener) {
        LinearLayout row = buildIconRow(icon, title, sub, false, null);
        row.setOnClickListener(listener);
        row.setContentDescription(title + (TextUtils.isEmpty(sub) ? "" : StringJoin.join(", ", sub)));
        return row;
    }

    /** Row with a trailing switch that runs the given action when tapped. */
    public final LinearLayout buildToggleRow(int icon, String title, String sub, boolean on, Runnable action) {
        LinearLayout row = buildIconRow(icon, title, sub, false, buildSwitch(on));
        // Taps run the action, and the delegate reports the on state captured when the row was
        // built.
        row.setOnClickListener(v -> action.run());
        row.setContentDescription(title + (TextUtils.isEmpty(sub) ? "" : StringJoin.join(", ", sub)));
        row.setAccessibilityDelegate(new SwitchAccessibilityDelegate(on));
        return row;
    }

    /** One reminder row: icon, title + summary and a trailing switch; the
     *  optional time chip goes under the texts while the reminder is on. */
    public final LinearLayout buildReminderRow(int icon, String title, String sub, boolean on, int rowId, TextView timeChip) {
        LinearLayout row = buildIconRow(icon, title, sub, false, buildSwitch(on));
        int viewId;
        // Maps legacy row ids to view ids. Any other id, such as the 0 used for My Journey, leaves
        // the id for the caller to set.
        if (rowId == 8) {
            viewId = R.id.sv2Alkahf;
        } else if (rowId == 9) {
            viewId = R.id.sv2Bedtime;
        } else if (rowId == 10) {
            viewId = R.id.sv2NewLocation;
        } else if (rowId == 11) {
            viewId = R.id.sv2Verse;
        } else if (rowId == 12) {
            viewId = R.id.sv2Hadith;
        } else if (rowId == 13) {
            viewId = R.id.sv2Quote;
        } else if (rowId == 14) {
            viewId = R.id.sv2Names;
        } else if (rowId == 15) {
            viewId = R.id.sv2Events;
        } else if (rowId == 22) {
            viewId = R.id.sv2QuranNight;
        } else if (rowId == 23) {
            viewId = R.id.sv2DuaNight;
        } else {
            viewId = 0;
        }
        if (viewId != 0) {
            row.setId(viewId);
        }
        // The time chip goes under the texts only while the reminder is on, so turning the
        // reminder off hides its time.
        if (timeChip != null && on) {
            LinearLayout texts = row.findViewWithTag("texts");
            LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            setMargins(chipLp, 0, 3, 0, 0);
            texts.addView(timeChip, chipLp);
        }
        row.setOnClickListener(new SwitchClickListener(this, rowId, 2));
        row.setContentDescription(title + (TextUtils.isEmpty(sub) ? "" : StringJoin.join(", ", sub)));
        row.setAccessibilityDelegate(new SwitchAccessibilityDelegate(on));
        return row;
    }

    /** Event reminder time row (eve / day) with its time chip. */
    public final LinearLayout buildEventRow(String title, int icon, int rowId, String time) {
        LinearLayout row = buildIconRow(icon, title, null, false, null);
        LinearLayout texts = row.findViewWithTag("texts");
        TextView chip = buildTimeChip(rowId, time);
        LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        setMargins(chipLp, 0, 3, 0, 0);
        texts.addView(chip, chipLp);
        // rowId 20 is treated as the eve row and any other value as the day row.
        row.setOnClickListener(new AdjustClickListener(this, rowId, 1));
        row.setId(rowId == 20 ? R.id.sv2EventEve : R.id.sv2EventDay);
        row.setContentDescription(title + ", " + time);
        return row;
    }

    public final TextView buildTimeChip(int rowId, String time) {
        TextView chip = buildText(time, 10.5f, colorAccent, true);
        chip.setBackground(rippleFor(roundedBackground(colorChip, 0, 99, 0)));
        chip.setPadding(toPx(8), toPx(2), toPx(8), toPx(2));
        chip.setMinHeight(toPixels(28));
        chip.setGravity(Gravity.CENTER_VERTICAL);
        Settingview act = activity;
        Drawable clock = act.getResources()
                .getDrawable(R.drawable.sv2_ic_clock, act.getTheme()).mutate();
        clock.setColorFilter(colorAccent, PorterDuff.Mode.SRC_IN);
        clock.setBounds(0, 0, toPx(12), toPx(12));
        chip.setCompoundDrawablesRelative(clock, null, null, null);
        chip.setCompoundDrawablePadding(toPx(3));
        // Each chip's listener receives its own row id (16 to 21), separate from the row's switch
        // listener.
        chip.setOnClickListener(new NamesClickListener(this, rowId, 0));
        return chip;
    }

    /** Switch track with a round knob at the end (on) or start (off). */
    public final FrameLayout buildSwitch(boolean on) {
        Settingview act = activity;
        FrameLayout track = new FrameLayout(act);
        track.setBackground(roundedBackground(on ? colorAccentSoft : colorSurface, 0, 99, 0));
        View knob = new View(act);
        GradientDrawable knobBg = new GradientDrawable();
        knobBg.setShape(GradientDrawable.OVAL);
        knobBg.setColor(isDark ? -1644057 : -1);
        knob.setBackground(knobBg);
        knob.setElevation(toPixels(1));
        // The knob sits at the end when on and at the start when off, with 2 dp margins on both
        // sides.
        FrameLayout.LayoutParams knobLp = new FrameLayout.LayoutParams(toPx(16), toPx(16),
                (on ? Gravity.END : Gravity.START) | Gravity.CENTER_VERTICAL);
        knobLp.setMarginStart(toPx(2));
        knobLp.setMarginEnd(toPx(2));
        track.addView(knob, knobLp);
        track.setLayoutParams(new LinearLayout.LayoutParams(toPx(34), toPx(20)));
        // The switch is hidden from accessibility because the row's delegate describes the state.
        track.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return track;
    }

    /** Two-option (or more) segmented control: track + selected pill; the listener gets the index. */
    public final LinearLayout buildSegmentedControl(String[] labels, int selected, boolean stretch, SegmentListener listener) {
        LinearLayout track = newRow();
        track.setBackground(roundedBackground(colorSegmentBg, 0, 99, 0));
        // The gap is at least 1 px; it pads the track and separates the options. The selected
        // option gets the raised fill and the others a ripple, and a selected value outside the
        // label range marks none. Stretch mode splits the width equally with a 40 dp minimum
        // height; otherwise options wrap their text at 32 dp.
        int gap = Math.max(1, toPx(2));
        track.setPadding(gap, gap, gap, gap);
        for (int idx = 0; idx < labels.length; idx++) {
            boolean isSelected = idx == selected;
            TextView option = buildCenteredText(labels[idx], 10.5f, isSelected ? colorAccent : colorSubtitle, true);
            option.setMaxLines(1);
            option.setGravity(Gravity.CENTER);
            option.setBackground(isSelected ? roundedBackground(colorSegmentSelected, 0, 99, 0) : rippleFor(null));
            if (isSelected) {
                option.setElevation(toPixels(1));
            }
            option.setPadding(toPx(9), stretch ? toPx(6) : toPx(3), toPx(9), stretch ? toPx(6) : toPx(3));
            option.setMinHeight(toPixels(stretch ? 40 : 32));
            option.setContentDescription(labels[idx]);
            option.setSelected(isSelected);
            option.setOnClickListener(new MomentClickListener(listener, idx, 1));
            LinearLayout.LayoutParams optionLp;
            if (stretch) {
                optionLp = weightedParams();
            } else {
                optionLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            }
            if (idx > 0) {
                optionLp.setMarginStart(gap);
            }
            track.addView(option, optionLp);
        }
        return track;
    }

    /** Rounded card holding the given rows with thin separators between them. */
    public final RoundedLinearLayout buildCard(View... rows) {
        Settingview act = activity;
        RoundedLinearLayout card = new RoundedLinearLayout(act);
        card.setBackground(roundedBackground(colorCard, colorCardBorder, 16, 1));
        applyCardRadius(card, 16);
        boolean first = true;
        // Null rows are skipped, and a separator goes only between two rows that were added: (a,
        // null, b) gives a, separator, b. Separators are at least 1 px thick.
        for (View row : rows) {
            if (row != null) {
                if (!first) {
                    View separator = new View(act);
                    separator.setBackgroundColor(colorSeparator);
                    card.addView(separator, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, toPixels(0.7f))));
                }
                card.addView(row, fullWidthParams());
                first = false;
            }
        }
        LinearLayout.LayoutParams cardLp = fullWidthParams();
        setMargins(cardLp, 10, 0, 10, 0);
        card.setLayoutParams(cardLp);
        return card;
    }

    public final FrameLayout buildHeaderButton(int icon, String description, View.OnClickListener listener) {
        FrameLayout button = new FrameLayout(activity);
        button.setContentDescription(description);
        button.setBackground(rippleFor(null));
        button.addView(buildIcon(20, icon, colorAccent), new FrameLayout.LayoutParams(toPx(20), toPx(20), Gravity.CENTER));
        // 48 dp in plain dp, a touch-target size that does not depend on uiScale.
        button.setLayoutParams(new LinearLayout.LayoutParams(toPixels(48), toPixels(48)));
        button.setOnClickListener(listener);
        return button;
    }

    /** Pill-shaped button with an icon; primary uses the strong accent fill. */
    public final LinearLayout buildPillButton(String label, boolean primary, int icon) {
        // Primary pills use a fixed foreground pair chosen by isDark on the colorAccentSoft fill;
        // secondary ones use colorAccent on colorChip. The minimum height is the larger of a plain
        // 48 dp and a scaled 38 dp.
        int fg;
        if (primary) {
            if (isDark) {
                fg = -15592942;
            } else {
                fg = -1;
            }
        } else {
            fg = colorAccent;
        }
        LinearLayout pill = newRow();
        pill.setGravity(Gravity.CENTER);
        pill.setBackground(rippleFor(roundedBackground(primary ? colorAccentSoft : colorChip, 0, 99, 0)));
        pill.setMinimumHeight(Math.max(toPixels(48), toPx(38)));
        pill.setPadding(toPx(10), 0, toPx(10), 0);
        ImageView iconView = buildIcon(15, icon, fg);
        LinearLayout.LayoutParams iconLp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
        iconLp.setMarginEnd(toPx(6));
        pill.addView(iconView, iconLp);
        TextView tv = buildText(label, 12.5f, fg, true);
        tv.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
        tv.setMaxLines(2);
        pill.addView(tv);
        pill.setContentDescription(label);
        return pill;
    }

    /** Round avatar: cloud icon when signed out, initials otherwise. */
    public final FrameLayout buildAvatar(AccountUtils.UserInfo user, float sizeDp) {
        FrameLayout avatar = new FrameLayout(activity);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        // Signed out: chip fill with a cloud icon at half the avatar size. Signed in: a filled
        // circle with initials at 0.42 of the size, so a 36 dp avatar gets about 15 sp before
        // uiScale.
        circle.setColor(user == null ? colorChip : isDark ? -13730481 : colorAccent);
        avatar.setBackground(circle);
        if (user == null) {
            int tint = colorAccent;
            float iconDp = sizeDp * 0.5f;
            avatar.addView(buildIcon(iconDp, R.drawable.acc_ic_cloud, tint),
                    new FrameLayout.LayoutParams(toPx(iconDp), toPx(iconDp), Gravity.CENTER));
        } else {
            avatar.addView(buildCenteredText(user.initial(), sizeDp * 0.42f, -1, true),
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        avatar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        return avatar;
    }

    public final FrameLayout buildCheckCircle(boolean checked) {
        FrameLayout circle = new FrameLayout(activity);
        GradientDrawable bg;
        // Checked: a ring filled with colorAccentSoft and a check icon. Unchecked: a transparent
        // fill with a 2 dp ring in a fixed colour pair.
        if (checked) {
            int ring = colorAccentSoft;
            bg = roundedBackground(ring, ring, 99, 2);
        } else {
            bg = roundedBackground(0, isDark ? -11906996 : -3551028, 99, 2);
        }
        circle.setBackground(bg);
        if (checked) {
            circle.addView(buildIcon(11, R.drawable.sv2_ic_check, isDark ? -15592942 : -1),
                    new FrameLayout.LayoutParams(toPx(11), toPx(11), Gravity.CENTER));
        }
        circle.setLayoutParams(new LinearLayout.LayoutParams(toPx(16), toPx(16)));
        return circle;
    }

    public final TextView buildVersionLabel() {
        Context act = activity;
        String version = "";
        try {
            PackageInfo packageInfo = act.getPackageManager().getPackageInfo(act.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older devices use versionCode. Any failure
            // leaves the version empty, so the label shows the format string with an empty value.
            long code = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
            version = packageInfo.versionName + " (" + code + ")";
        } catch (Throwable ignore) {}
        TextView tv = buildCenteredText(act.getString(R.string.sv2_version, BidiFormatter.getInstance(isRtl).unicodeWrap(version, TextDirectionHeuristicsCompat.LTR)),
                10f, isDark ? -9735552 : -6642272, false);
        tv.setPadding(0, toPx(10), 0, toPx(16));
        return tv;
    }

    /* ─── Wallpapers ─────────────────────────────────────────────────── */

    public final FitWidthAtBottomImageView buildHeroImage(int theme) {
        FitWidthAtBottomImageView img = new FitWidthAtBottomImageView(activity);
        // The anchor lookup uses a checked index that falls back to 0. In dark mode a multiply
        // filter darkens the artwork, with a separate tint for theme 10.
        int idx = WallpaperThemes.isValidIndex(theme) ? theme : 0;
        img.setAnchor(!WallpaperThemes.freeThemeFlags[idx] ? 2 : 0);
        img.setImageResource(WallpaperThemes.themeDrawables[theme]);
        if (isDark) {
            img.setColorFilter(theme == 10 ? -6710887 : -3355444, PorterDuff.Mode.MULTIPLY);
        }
        return img;
    }

    /** Two-column grid of wallpaper tiles; locked themes carry a "PRO" badge. */
    public final LinearLayout buildWallpaperGrid(int[] themes, int selected) {
        LinearLayout grid = newColumn();
        LinearLayout line = null;
        // Two columns: an even position starts a new row with an 8 dp bottom gap, and first-column
        // tiles get an 8 dp end margin. Both tiles weigh 1, so an odd last tile stretches across
        // its whole row; five themes give rows of 2, 2 and 1.
        for (int pos = 0; pos < themes.length; pos++) {
            int column = pos % 2;
            if (column == 0) {
                LinearLayout row = newRow();
                row.setGravity(Gravity.TOP);
                LinearLayout.LayoutParams rowLp = fullWidthParams();
                setMargins(rowLp, 0, 0, 0, 8);
                grid.addView(row, rowLp);
                line = row;
            }
            int theme = themes[pos];
            boolean isSelected;
            if (theme == selected) {
                isSelected = true;
            } else {
                isSelected = false;
            }
            Settingview act = activity;
            RoundedLinearLayout tile = new RoundedLinearLayout(act);
            tile.setBackground(rippleFor(roundedBackground(colorCard, isSelected ? colorAccentSoft : colorCardBorder,
                    14, isSelected ? 2 : 1)));
            applyCardRadius(tile, 14);
            // The padding inset matches the border width, 2 dp when selected, so the preview stays
            // inside the thicker stroke. The bottom gets no inset.
            int inset = Math.max(1, isSelected ? toPx(2) : toPx(1));
            tile.setPadding(inset, inset, inset, 0);
            FrameLayout preview = buildWallpaperTile(theme, false);
            boolean unlocked = WallpaperThemes.isThemeUnlocked(act, theme);
            if (!unlocked) {
                LinearLayout lock = newRow();
                lock.setBackground(roundedBackground(-1946157056, 0, 99, 0));
                lock.setPadding(toPx(7), toPx(2), toPx(7), toPx(2));
                lock.addView(buildIcon(11, R.drawable.sv2_ic_lock, -1));
                TextView pro = buildText("PRO", 8.5f, -1, true);
                pro.setPaddingRelative(toPx(3), 0, 0, 0);
                lock.addView(pro);
                FrameLayout.LayoutParams lockLp = new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END);
                lockLp.topMargin = toPx(6);
                lockLp.setMarginEnd(toPx(6));
                preview.addView(lock, lockLp);
            }
            tile.addView(preview);
            LinearLayout label = newRow();
            label.setPadding(toPx(9), toPx(6), toPx(9), toPx(6));
            label.addView(buildCheckCircle(isSelected));
            String themeName = WallpaperThemes.getThemeName(act, theme).trim();
            // Themes 5 to 14 carry the new badge.
            CharSequence shownName = theme >= 5 && theme <= 14 ? withNewBadge(themeName) : themeName;
            TextView tvName = buildText(shownName, 11f, colorTitle, false);
            tvName.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            tvName.setPaddingRelative(toPx(6), 0, 0, 0);
            label.addView(tvName, weightedParams());
            tile.addView(label);
            String description = themeName
                    + (isSelected ? ", " + act.getString(R.string.sv2_selected) : "")
                    + (!unlocked ? ", " + act.getString(R.string.sv2_locked) : "");
            tile.setContentDescription(description);
            // The id table has fifteen entries indexed by theme, so theme must lie in 0 to 14.
            tile.setId((new int[]{R.id.sv2Wall0, R.id.sv2Wall1, R.id.sv2Wall2,
                    R.id.sv2Wall3, R.id.sv2Wall4, R.id.sv2Wall5, R.id.sv2Wall6,
                    R.id.sv2Wall7, R.id.sv2Wall8, R.id.sv2Wall9, R.id.sv2Wall10,
                    R.id.sv2Wall11, R.id.sv2Wall12, R.id.sv2Wall13, R.id.sv2Wall14})[theme]);
            tile.setOnClickListener(new SettingsClickListener(this, theme, 2));
            LinearLayout.LayoutParams tileLp = weightedParams();
            if (column == 0) {
                tileLp.setMarginEnd(toPx(8));
            }
            line.addView(tile, tileLp);
        }
        return grid;
    }

    /** Wallpaper tile: glass prayer band (home v3), living scene, or layered classic artwork. */
    public final FrameLayout buildWallpaperTile(int theme, boolean withPrayer) {
        // Three renderings. With home v3 enabled, a glass band sits over the artwork or living
        // scene; otherwise a living scene gets a centred overlay, or classic layered images are
        // used. withPrayer true builds the large preview with prayer text; false builds a grid
        // tile.
        boolean glass = HomeV3Flags.isEnabled();
        Settingview act = activity;
        if (glass) {
            boolean living = WallpaperThemes.isGiftThemeIndex(theme);
            boolean showPrayer = withPrayer && !prayerName.isEmpty();
            float fontScale = act.getResources().getConfiguration().fontScale;
            LinearLayout band = newRow();
            LinearLayout glassBox = newColumn();
            glassBox.setGravity(Gravity.CENTER);
            GradientDrawable glassBg = new GradientDrawable();
            glassBg.setColor(act.getResources().getColor(R.color.home_v3_wall_glass));
            glassBox.setBackground(glassBg);
            View spacer = new View(act);
            ImageView adhanIcon = new ImageView(act);
            adhanIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            adhanIcon.setBackgroundResource(R.drawable.hv3_round_dark);
            adhanIcon.setImageResource(adhanOn ? R.drawable.adhanon : R.drawable.adhanoff);
            // The adhan icon shows when prayer text is shown and in grid tiles. In those cases the
            // spacer is INVISIBLE, not GONE, so it still takes up space beside the glass box.
            boolean iconShown = showPrayer || !withPrayer;
            spacer.setVisibility(iconShown ? View.INVISIBLE : View.GONE);
            adhanIcon.setVisibility(iconShown ? View.VISIBLE : View.GONE);
            TextView nameTv;
            if (showPrayer) {
                nameTv = buildCenteredText(prayerName.trim() + " " + formatNextPrayerLine(), 9f, -1, true);
            } else {
                nameTv = null;
            }
            TextView countdownTv;
            if (showPrayer && !countdownText.isEmpty()) {
                countdownTv = buildCenteredText(countdownText, 9f, -1, false);
            } else {
                countdownTv = null;
            }
            if (nameTv != null) {
                nameTv.setMaxLines(1);
                glassBox.addView(nameTv);
            }
            if (countdownTv != null) {
                countdownTv.setMaxLines(1);
                countdownTv.setAlpha(0.92f);
                glassBox.addView(countdownTv);
            }
            // The spacer and the icon start with 0 × 0 params. GlassWallpaperFrame receives those
            // params objects together with the views and the font scale.
            LinearLayout.LayoutParams spacerLp = new LinearLayout.LayoutParams(0, 0);
            LinearLayout.LayoutParams iconLp = new LinearLayout.LayoutParams(0, 0);
            band.addView(spacer, spacerLp);
            band.addView(glassBox);
            band.addView(adhanIcon, iconLp);
            GlassWallpaperFrame frame = new GlassWallpaperFrame(act, glassBox, glassBg, nameTv, fontScale,
                    countdownTv, adhanIcon, spacerLp, iconLp, band);
            View background;
            if (living) {
                LivingSceneView scene = new LivingSceneView(act);
                background = scene;
                scene.setScene(theme - 11);
                // Only the preview plays the living scene; a scene detached from the window stops
                // itself.
                if (withPrayer) {
                    scene.setActive(true);
                }
            } else {
                background = buildHeroImage(theme);
            }
            frame.addView(background, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(band, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            ImageView badge = new ImageView(act);
            badge.setImageResource(isPremium ? R.drawable.ic_header_crown : R.drawable.icon_block_ad);
            if (isPremium) {
                badge.setColorFilter(-1);
            }
            frame.addView(badge);
            frame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            return frame;
        }
        boolean living = WallpaperThemes.isGiftThemeIndex(theme);
        if (living) {
            TextView[] labels = new TextView[3];
            LivingWallpaperFrame frame = new LivingWallpaperFrame(act, labels);
            LivingSceneView scene = new LivingSceneView(act);
            scene.setScene(theme - 11);
            frame.addView(scene, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LinearLayout info = newColumn();
            info.setGravity(Gravity.CENTER);
            // labels stays all null for grid tiles or when no prayer is known.
            // LivingWallpaperFrame holds the same array, which gets the name, time and countdown
            // views when they exist.
            if (withPrayer && !prayerName.isEmpty()) {
                TextView nameTv = buildCenteredText(prayerName.trim(), 8.5f, -1, false);
                nameTv.setAllCaps(!isRtl);
                nameTv.setLetterSpacing(isRtl ? 0.0f : 0.09f);
                nameTv.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                nameTv.setMaxLines(1);
                info.addView(nameTv);
                TextView timeTv = buildCenteredText(prayerTime, 17f, -1, true);
                timeTv.setMaxLines(1);
                info.addView(timeTv);
                TextView countdownTv = buildCenteredText(countdownText, 9.5f, -1, false);
                countdownTv.setMaxLines(1);
                info.addView(countdownTv);
                labels[0] = nameTv;
                labels[1] = timeTv;
                labels[2] = countdownTv;
            }
            int margin = toPx(9);
            scene.backgroundView = info;
            scene.cornerRadius = margin;
            scene.updateBackground();
            frame.addView(info);
            ImageView badge = new ImageView(act);
            badge.setImageResource(isPremium ? R.drawable.ic_header_crown : R.drawable.icon_block_ad);
            if (isPremium) {
                badge.setColorFilter(-1);
            }
            frame.addView(badge);
            frame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            return frame;
        }
        ClassicWallpaperFrame frame = new ClassicWallpaperFrame(act);
        FitWidthAtBottomImageView img = new FitWidthAtBottomImageView(act);
        int idx = WallpaperThemes.isValidIndex(theme) ? theme : 0;
        img.setAnchor(WallpaperThemes.freeThemeFlags[idx] ? 0 : 2);
        img.setImageResource(WallpaperThemes.themeDrawables[theme]);
        frame.addView(img, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView overlay = new ImageView(act);
        ImageView.ScaleType fitXy = ImageView.ScaleType.FIT_XY;
        overlay.setScaleType(fitXy);
        overlay.setImageResource(WallpaperThemes.plusThemeDrawables[theme]);
        frame.addView(overlay);
        ImageView frameImage = new ImageView(act);
        frameImage.setScaleType(fitXy);
        frameImage.setImageResource(WallpaperThemes.upsideThemeDrawables[theme]);
        frame.addView(frameImage);
        ImageView badge = new ImageView(act);
        badge.setImageResource(isPremium ? R.drawable.ic_header_crown : R.drawable.icon_block_ad);
        if (isPremium) {
            badge.setColorFilter(-1);
        }
        frame.addView(badge);
        ImageView adhanIcon = new ImageView(act);
        adhanIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        adhanIcon.setImageResource(adhanOn ? R.drawable.adhanon : R.drawable.adhanoff);
        // In grid tiles the classic adhan icon is INVISIBLE rather than GONE, so it still takes
        // its place in the frame.
        adhanIcon.setVisibility(withPrayer ? View.VISIBLE : View.INVISIBLE);
        frame.addView(adhanIcon);
        if (withPrayer && !prayerName.isEmpty()) {
            // The classic form shows "name : time" and the hh : mm : ss countdown; the other forms
            // use countdownText instead.
            TextView nameTv = buildCenteredText(prayerName + " : " + prayerTime, 9f, -1, false);
            nameTv.setGravity(Gravity.CENTER);
            nameTv.setMaxLines(1);
            frame.addView(nameTv);
            TextView countdownTv = buildCenteredText(countdown, 8.5f, -1, false);
            countdownTv.setGravity(Gravity.CENTER);
            countdownTv.setMaxLines(1);
            frame.addView(countdownTv);
        }
        // Dark mode multiplies one tint over all three image layers, with a separate tint for
        // theme 10.
        if (isDark) {
            int tint;
            if (theme == 10) {
                tint = -6710887;
            } else {
                tint = -3355444;
            }
            PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
            img.setColorFilter(tint, mode);
            overlay.setColorFilter(tint, mode);
            frameImage.setColorFilter(tint, mode);
        }
        frame.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
        return frame;
    }

    /* ─── Time formatting ────────────────────────────────────────────── */

    /** Next prayer time with the separator style of the current language. */
    public final String formatNextPrayerLine() {
        String time = prayerTime.trim();
        // Only the separator changes. In 24-hour mode language 3 uses a dot. In 12-hour mode
        // languages 1, 8 and 9 get a spaced colon and language 3 a dot. Example: "5:30" in 12-hour
        // mode with language 1 becomes "5 : 30".
        int lang = PrayerSettings.languageType;
        if (TimeFormatter.is24HourFormat(activity)) {
            if (lang == 3) {
                return time.replace(":", ".");
            }
        } else {
            if (lang == 1 || lang == 8 || lang == 9) {
                return time.replace(":", " : ");
            }
            if (lang == 3) {
                time = time.replace(":", ".");
            }
        }
        return time;
    }

    public final String formatTime(int hour, int minute) {
        // Inputs are clamped, so 25 becomes 23 and -5 becomes 0. 24-hour output is zero-padded: 9,
        // 5 gives "09:05". The 12-hour form maps 0 and 12 to 12, so 0:05 gives "12:05" with the
        // morning marker. If amPm fails, "AM" is used below 12 and "PM" otherwise. Language type 4
        // also goes through convertDigits.
        int h = Math.max(0, Math.min(23, hour));
        int m = Math.max(0, Math.min(59, minute));
        Settingview act = activity;
        String text;
        if (TimeFormatter.is24HourFormat(act)) {
            text = ReminderUtils.localizeText(String.format(Locale.US, "%02d:%02d", Integer.valueOf(h), Integer.valueOf(m)));
        } else {
            int h12 = h % 12;
            if (h12 == 0) {
                h12 = 12;
            }
            String amPm;
            try {
                amPm = CalendarText.hourPeriodLabel(act, h);
            } catch (Throwable e) {
                amPm = h < 12 ? "AM" : "PM";
            }
            text = ReminderUtils.localizeText(CalendarText.prependName(
                    String.format(Locale.US, "%d:%02d", Integer.valueOf(h12), Integer.valueOf(m)), amPm));
        }
        return PrayerSettings.languageType == 4 ? ReminderUtils.toBengaliDigitsText(text) : text;
    }

    /** Receives the index of the tapped segment. */
    public interface SegmentListener {
        /**
         * Receives the zero-based position of the tapped option, as wired by
         * buildSegmentedControl.
         */
        void onSelected(int index);
    }

    /** Clips its children to a rounded path so full-bleed edges (hero image,
     *  preview card) follow the card radius instead of square corners. */
    public static final class RoundedLinearLayout extends LinearLayout {
        /**
         * The radius in pixels; 0 or less turns clipping off.
         */
        public float cornerRadius;
        /**
         * The path and rect are reused on every draw rather than allocated each frame.
         */
        public final Path clipPath = new Path();
        public final RectF clipRect = new RectF();

        public RoundedLinearLayout(Settingview ctx) { super(ctx); setOrientation(VERTICAL); }

        @Override
        public final void dispatchDraw(Canvas canvas) {
            // Only children are clipped. The background is drawn before dispatchDraw and is
            // already a rounded shape. The path is rebuilt on each draw because the size can
            // change, and the canvas is restored to its saved count.
            if (cornerRadius <= 0) { super.dispatchDraw(canvas); return; }
            clipPath.reset();
            clipRect.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(clipRect, cornerRadius, cornerRadius, Path.Direction.CW);
            int save = canvas.save();
            canvas.clipPath(clipPath);
            super.dispatchDraw(canvas);
            canvas.restoreToCount(save);
        }
    }

    /** Lays children out left to right (right to left in RTL), wrapping to new lines. */
    public static final class FlowLayout extends ViewGroup {
        /**
         * The gap in pixels, used both between chips on a line and between lines.
         */
        public final int spacing;

        public FlowLayout(Settingview ctx, int gapPx) {
            super(ctx);
            spacing = gapPx;
        }

        @Override
        public final void onMeasure(int wSpec, int hSpec) {
            // Each child is measured up to the content width with free height. A child wraps only
            // when something is already on the line, so a child wider than the line still gets a
            // line of its own. x includes a trailing gap: with a width of 300, 80 px chips and a 6
            // px gap, three chips bring x to 258, and a fourth wraps because 258 + 80 > 300.
            int maxW = MeasureSpec.getSize(wSpec) - getPaddingLeft()
                    - getPaddingRight();
            int x = 0, y = 0, rowH = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                c.measure(MeasureSpec.makeMeasureSpec(maxW, MeasureSpec.AT_MOST),
                        MeasureSpec.UNSPECIFIED);
                if (x > 0 && x + c.getMeasuredWidth() > maxW) {
                    x = 0;
                    y += rowH + spacing;
                    rowH = 0;
                }
                x += c.getMeasuredWidth() + spacing;
                rowH = Math.max(rowH, c.getMeasuredHeight());
            }
            // The width always takes the full spec size, even when the chips are narrower; the
            // height is the lines plus the vertical padding.
            setMeasuredDimension(MeasureSpec.getSize(wSpec),
                    y + rowH + getPaddingTop() + getPaddingBottom());
        }

        @Override
        public final void onLayout(boolean changed,
                                   int l, int t, int r, int b) {
            // Layout repeats the wrapping rule from measuring, so positions match the measured
            // lines.
            int maxW = (r - l) - getPaddingLeft() - getPaddingRight();
            boolean rtl = getLayoutDirection()
                    == View.LAYOUT_DIRECTION_RTL;
            int x = 0, y = 0, rowH = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View c = getChildAt(i);
                int cw = c.getMeasuredWidth(),
                        ch = c.getMeasuredHeight();
                if (x > 0 && x + cw > maxW) {
                    x = 0;
                    y += rowH + spacing;
                    rowH = 0;
                }
                // In RTL, each offset is mirrored from the right padding edge, so the first chip
                // sits at the right.
                int left = rtl ? (r - l) - getPaddingRight() - x - cw
                        : getPaddingLeft() + x;
                c.layout(left, getPaddingTop() + y,
                        left + cw, getPaddingTop() + y + ch);
                x += cw + spacing;
                rowH = Math.max(rowH, ch);
            }
        }
    }
}
