/*
 * Displays one entry of a shared, in-memory list of daily items
 * (app.settings3.AppSettings.entries), chosen by an intent position, and reacts to toolbar taps on
 * that entry. onCreate reads the intent, binds the views, and picks the header and ad layout from
 * app.settings3.AppSettings.version. It then calls showItem, which fills the views and calls
 * markAsRead to clear the entry's unread flag in memory and in one of three databases. onClick
 * routes each tap: favouriting writes a flag to a database and then to the cached entry, next and
 * previous move the position and redraw, share opens a dialog handled by ActionDialogListener, and
 * navigation opens the Quran reader. Several paths set a static AdManager listener before trying
 * to show an ad, and run the same follow-up action directly when no ad is shown.
 */
package com.Melletix;

import dramerex.ListTailAndLog;
import dramerex.BuilderDebugLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.cards2.CardSettings;

import com.Solnodex.Activityy.showCardImage;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.Garvalix.Quranview;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.AdManager;

import androidx.core.app.NotificationManagerCompat;

import app.cards3.StatusBarTheme;
import app.format2.ReminderUtils;
import app.settings.AppSettings;
import app.settings.ReminderSettings;
import app.settings3.BannerAdHelper;
import app.settings3.LocaleHelper;
import app.settings.AppUtils;
import app.settings3.NetworkUtils;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;
import app.settings3.ReviewPrompter;
import app.settings3.VerseDatabase;
import app.share.ShareTextBuilder;
import app.boxes.QuoteDatabaseHelper;
import app.syvetia.ArabicTextSizeListener;
import app.syvetia.TextSizeListener;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.model.DailyItem;
import app.model.Verse;




import quran.QuranDatabaseHelper;

import model.AyahItem;

import startup.LaunchGuard;




/**
 * Shows a daily verse, hadith or quote and lets the user favourite, share, resize and navigate it.
 */
public class ViewVerse extends Activity implements View.OnClickListener {
    public static final int DEFAULT_MODE = 0;
    /**
     * Set once in onCreate from the "tblSelectType" extra and defaults to -1 when the extra is
     * absent. Only markAsRead reads it.
     */
    public int tableType;
    public RelativeLayout backView;
    public RelativeLayout favouriteView;
    public RelativeLayout shareView;
    public RelativeLayout nextView;
    public RelativeLayout previousView;
    public RelativeLayout textSizeView;
    public LinearLayout navigateLayout;
    public LinearLayout nativeAdLayout;
    public FrameLayout adPlaceholder;
    public TextView titleLabel;
    public TextView verseTitleLabel;
    public TextView detailView;
    public TextView arabicTitleView;
    public ImageView favouriteImage;
    public Typeface arabicTypeface;
    /**
     * Fallback detail text taken from the "Description" intent extra. showItem stores it when the
     * current entry has no description of its own.
     */
    public String description;
    /**
     * Created in onCreate from the application context. The copy action uses it to load verse
     * details and chapter names.
     */
    public QuranDatabaseHelper database;
    /**
     * Created only for item types other than 1 when nothing has been purchased, and released in
     * onDestroy.
     */
    public AdView adView;
    /**
     * Index into app.settings3.AppSettings.entries of the item on screen. It starts from the
     * "SelectPos" extra and wraps around in both directions on next and previous.
     */
    public int position = 0;

    /** Converts every character of the given string to its decimal digit value. */
    public static String normalizeDigits(String text) {
        // The groups passed in from onClick match \p{Nd}, so every character is a Unicode decimal
        // digit and maps to its value 0 to 9, whatever script it is written in. A character that
        // is not a digit would append "-1", which is what Character.digit returns for it.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(Character.digit(text.charAt(i), 10));
        }
        return builder.toString();
    }

    /**
     * The order of the two actions matters. Index 0 is copy text and index 1 is share as image,
     * matching the which values tested in ActionDialogListener. The cancel button only dismisses
     * the dialog.
     */
    public final void showActionDialog(String title, String description, Verse item) {
        CharSequence[] actions = {getResources().getString(R.string.copytext),
                getResources().getString(R.string.shareimage)};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.selectaction));
        builder.setItems(actions, new ActionDialogListener(item, description, title));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new CancelListener());
        builder.create().show();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // Wraps the base context with the app's chosen language before the activity attaches it,
        // so resource strings loaded later resolve in that locale.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(context));
    }

    /** Marks the item at the given position as read if it is still flagged as new. */
    public final void markAsRead(int index) {
        // Reads the shared static list directly, so the unread change below is visible to any code
        // that reads the same list.
        ArrayList<Verse> items = app.settings3.AppSettings.entries;
        if (items != null) {
            Verse item = items.get(index);
            // Keeps "1" as the id if reading the entry's id throws.
            String id = "1";
            try {
                id = item.id;
            } catch (Exception e) {}
            // The database is written only while the flag is still "1", so reopening an item that
            // is already read writes nothing. The in-memory flag is cleared before the database
            // call.
            if (app.settings3.AppSettings.entries.get(index).unread.equals("1")) {
                Verse current = app.settings3.AppSettings.entries.get(index);
                current.unread = "0";
                // The table is chosen from the "tblSelectType" intent extra, not from
                // app.settings3.AppSettings.version. Any other value only clears the in-memory flag.
                int type = tableType;
                if (type == 1) {
                    new QuranDatabaseHelper(this).markAsRead(id);
                } else if (type == 2) {
                    VerseDatabase hadithDatabase = VerseDatabase.getInstance(getApplicationContext());
                    hadithDatabase.openDatabase();
                    hadithDatabase.openDatabase();
                    hadithDatabase.markUnread(id);
                } else if (type == 3) {
                    new QuoteDatabaseHelper(this);
                    QuoteDatabaseHelper.markAsRead(id);
                }
            }
        }
    }

    /**
     * Fills the title, detail, Arabic and star views for the entry at index, then marks it read.
     * The detail prefers the entry's HTML description and falls back to the "Description" extra.
     * Any exception is swallowed and leaves the views unchanged; a null shared list reaches the
     * isEmpty call below and ends there.
     */
    public final void showItem(int index) {
        try {
            ArrayList<Verse> items = app.settings3.AppSettings.entries;
            if (items != null && items.size() > 0) {
                verseTitleLabel.setText(ReminderUtils.localizeText(app.settings3.AppSettings.entries.get(index).title));
                if (app.settings3.AppSettings.version == 1) {
                    // For Quran items, languageType 1 leaves the detail blank even when a
                    // description exists.
                    if (PrayerSettings.languageType == 1) {
                        detailView.setText("");
                    } else if (app.settings3.AppSettings.entries.get(index).description != null && app.settings3.AppSettings.entries.get(index).description.length() != 0) {
                        detailView.setText(Html.fromHtml(app.settings3.AppSettings.entries.get(index).description));
                    } else {
                        String text = this.description = getIntent().getStringExtra("Description");
                        detailView.setText(Html.fromHtml(text));
                    }
                } else if (app.settings3.AppSettings.entries.get(index).description != null && app.settings3.AppSettings.entries.get(index).description.length() != 0) {
                    detailView.setText(Html.fromHtml(app.settings3.AppSettings.entries.get(index).description));
                } else {
                    // When the extra is missing, a single space is used, so the detail becomes
                    // blank text.
                    try {
                        if (getIntent().getStringExtra("Description") != null) {
                            this.description = getIntent().getStringExtra("Description");
                        } else {
                            this.description = " ";
                        }
                    } catch (Exception e) {}
                    detailView.setText(Html.fromHtml(this.description));
                }
                System.out.println("DATA IS WORKIGN <<<<<");
                System.out.println(app.settings3.AppSettings.entries.get(index).getArabicText());
                // The Arabic line is shown only when the entry has non-empty Arabic text and is
                // hidden otherwise. Moving to an item without Arabic text therefore removes the
                // previous line.
                if (app.settings3.AppSettings.entries.get(index).getArabicText() != null && app.settings3.AppSettings.entries.get(index).getArabicText().length() > 0) {
                    arabicTitleView.setVisibility(View.VISIBLE);
                    arabicTitleView.setTypeface(arabicTypeface);
                    System.out.println(app.settings3.AppSettings.entries.get(index).getArabicText());
                    arabicTitleView.setText(app.settings3.AppSettings.entries.get(index).getArabicText());
                } else {
                    arabicTitleView.setVisibility(View.GONE);
                }
                // The star mirrors the cached favorite string; only "1" counts as a favourite.
                if (app.settings3.AppSettings.entries.get(index).favorite.equals("1")) {
                    favouriteImage.setImageResource(R.drawable.whitestar);
                } else {
                    favouriteImage.setImageResource(R.drawable.whiteunstar);
                }
                markAsRead(index);
            } else if (app.settings3.AppSettings.entries.isEmpty()) {
                System.out.println("EMPTY>>>>>>");
                System.out.println(app.settings3.AppSettings.entries.size());
                ReminderSettings.getInstance(this);
                ReminderSettings.GetSetting();
                DailyItem item = new QuranDatabaseHelper(this).getVerseById(ReminderSettings.homequranVerseid);
                verseTitleLabel.setText(ReminderUtils.localizeText(item.title));
                String text = this.description = getIntent().getStringExtra("Description");
                detailView.setText(Html.fromHtml(text));
                // With languageType 1 the detail set just above is cleared again, and the Arabic
                // view is left as it was.
                if (PrayerSettings.languageType == 1) {
                    detailView.setText("");
                } else {
                    String detail = this.description = getIntent().getStringExtra("Description");
                    detailView.setText(Html.fromHtml(detail));
                    arabicTitleView.setVisibility(View.VISIBLE);
                    arabicTitleView.setTypeface(arabicTypeface);
                    arabicTitleView.setText(item.getArabicText());
                }
            }
        } catch (Exception e) {}
    }

    @Override
    public final void onBackPressed() {
        // Settings are reloaded before purchased is checked, so the check uses the latest stored
        // value.
        PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        if (!PrayerSettings.purchased) {
            // The dismiss listener is installed before the ad is requested, so closing the ad
            // finishes the activity. When showExitAd reports that no ad was shown, the activity
            // finishes at once.
            AdManager.dismissListener = new AdManager.AdCallback() {
                @Override
                public final void onDismissed() {
                    ViewVerse.this.finish();
                }
            };
            if (!AdManager.showExitAd(this, this)) {
                finish();
            }
            return;
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        // Taps are told apart by comparing the tapped view's id with each bound view. The first
        // match wins, and returns or else branches skip the remaining checks.
        int id = view.getId();
        if (id == backView.getId()) {
            onBackPressed();
            return;
        }
        if (id == favouriteView.getId()) {
            // Acts only when the shared list has entries. All three storage helpers are prepared
            // before the branch, even though at most one is written.
            ArrayList<Verse> items = app.settings3.AppSettings.entries;
            if (items != null && items.size() > 0) {
                new QuoteDatabaseHelper(this);
                VerseDatabase hadithDatabase = VerseDatabase.getInstance(getApplicationContext());
                hadithDatabase.openDatabase();
                QuranDatabaseHelper quranDatabase = new QuranDatabaseHelper(this);
                // The current flag decides the direction: "1" writes "0" and shows the empty star;
                // any other value writes "1" and shows the filled star.
                String favourite = app.settings3.AppSettings.entries.get(this.position).favorite;
                String itemId = "1";
                if (favourite.equals("1")) {
                    // The table is picked by app.settings3.AppSettings.version here, whereas markAsRead uses
                    // tableType. The database is written first, then the cached item and the star
                    // icon.
                    int type = app.settings3.AppSettings.version;
                    if (type == 3) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        try {
                            itemId = item.id;
                        } catch (Exception e) {}
                        QuoteDatabaseHelper.setFavorite(itemId, "0");
                    } else if (type == 2) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        try {
                            itemId = item.id;
                        } catch (Exception e) {}
                        hadithDatabase.setFavorite(itemId, "0");
                    } else if (type == 1) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        try {
                            itemId = item.id;
                        } catch (Exception e) {}
                        quranDatabase.setFavorite(itemId, "0");
                    }
                    // The updated object is set back at position, so the list holds the new flag
                    // when showItem redraws this entry.
                    Verse item = app.settings3.AppSettings.entries.get(this.position);
                    item.favorite = "0";
                    app.settings3.AppSettings.entries.set(this.position, item);
                    favouriteImage.setImageResource(R.drawable.whiteunstar);
                } else {
                    int type = app.settings3.AppSettings.version;
                    if (type == 3) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        String newId = "1";
                        try {
                            newId = item.id;
                        } catch (Exception e) {}
                        QuoteDatabaseHelper.setFavorite(newId, "1");
                    } else if (type == 2) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        String newId = "1";
                        try {
                            newId = item.id;
                        } catch (Exception e) {}
                        hadithDatabase.setFavorite(newId, "1");
                    } else if (type == 1) {
                        Verse item = app.settings3.AppSettings.entries.get(this.position);
                        String newId = "1";
                        try {
                            newId = item.id;
                        } catch (Exception e) {}
                        quranDatabase.setFavorite(newId, "1");
                    }
                    Verse item = app.settings3.AppSettings.entries.get(this.position);
                    item.favorite = "1";
                    app.settings3.AppSettings.entries.set(this.position, item);
                    favouriteImage.setImageResource(R.drawable.whitestar);
                    // Only adding a favourite schedules this; removing one does not. After 1500 ms
                    // on the main thread it records a review moment and then may ask for a review.
                    try {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                ViewVerse verse = ViewVerse.this;
                                ReviewPrompter.recordReviewMoment(verse);
                                ReviewPrompter.maybeAskForReview(verse);
                            }
                        }, 1500L);
                    } catch (Throwable e) {}
                }
            }
        } else if (id == shareView.getId()) {
            try {
                // Opens the action dialog for the current entry. With an empty or null list, or on
                // an exception, the tap shows nothing.
                ArrayList<Verse> items = app.settings3.AppSettings.entries;
                if (items != null && items.size() > 0) {
                    Verse item = app.settings3.AppSettings.entries.get(this.position);
                    System.out.println("DATA??????????");
                    System.out.println(item.description);
                    showActionDialog(item.title, item.description, item);
                    return;
                }
            } catch (Exception e) {}
        } else if (id == nextView.getId()) {
            try {
                ArrayList<Verse> items = app.settings3.AppSettings.entries;
                if (items != null && items.size() > 0) {
                    // Wraps at the end: with 5 entries and position 4, the next tap shows index 0;
                    // otherwise the index grows by one.
                    if (this.position == app.settings3.AppSettings.entries.size() - 1) {
                        this.position = 0;
                    } else {
                        this.position++;
                    }
                    showItem(this.position);
                    return;
                }
            } catch (Exception e) {}
        } else {
            if (id == previousView.getId()) {
                // Wraps at the start: at position 0 with 5 entries it moves to index 4. With an
                // empty list the position stays 0 and showItem takes its empty-list path.
                int current = this.position;
                if (current == 0) {
                    ArrayList<Verse> items = app.settings3.AppSettings.entries;
                    if (items != null && items.size() > 0) {
                        this.position = app.settings3.AppSettings.entries.size() - 1;
                    }
                } else {
                    this.position = current - 1;
                }
                showItem(this.position);
                return;
            }
            int textSizeId = textSizeView.getId();
            // Stay null and "" unless the navigation branch finds a chapter:verse pair in the
            // title.
            String chapterNumber = null;
            String chapterIndex = "";
            if (id == textSizeId) {
                // Settings are reloaded so the bars start from the stored values. Each bar's
                // progress is an offset, and the shown size adds 14 sp, so progress 4 displays as
                // 18. This matches the +14 base used for small screens in onCreate.
                AppSettings.loadSettings(this);
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.V2AlertLegacyLight);
                View dialogView = getLayoutInflater().inflate(R.layout.qurantextsizeview, null);
                builder.setView(dialogView);
                SeekBar arabicBar = (SeekBar) dialogView.findViewById(R.id.sbarbictextsize);
                SeekBar translationBar = (SeekBar) dialogView.findViewById(R.id.sbtranstextsize);
                TextView arabicLabel = (TextView) dialogView.findViewById(R.id.lblarbictextsize);
                TextView translationLabel = (TextView) dialogView.findViewById(R.id.lbltranstextsize);
                arabicBar.setProgress(AppSettings.verseTextSizeArabic);
                translationBar.setProgress(AppSettings.verseTextSize);
                arabicLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSizeArabic + 14);
                translationLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSize + 14);
                String arabicText = String.valueOf(arabicBar.getProgress() + 14);
                String translationText = String.valueOf(translationBar.getProgress() + 14);
                // Show the size values in the digits of the selected language
                int language = PrayerSettings.languageType;
                // Language types other than 1, 4, 8 and 9 keep the Western digits produced by
                // String.valueOf.
                if (language == 1) {
                    arabicText = ReminderUtils.formatArabicIndic(Integer.parseInt(arabicText));
                    translationText = ReminderUtils.formatArabicIndic(Integer.parseInt(translationText));
                } else if (language == 8) {
                    arabicText = ReminderUtils.formatNumberInScript(Integer.parseInt(arabicText), PrayerSettings.languageType);
                    translationText = ReminderUtils.formatNumberInScript(Integer.parseInt(translationText), PrayerSettings.languageType);
                } else if (language == 9) {
                    arabicText = ReminderUtils.formatNumberInScript(Integer.parseInt(arabicText), PrayerSettings.languageType);
                    translationText = ReminderUtils.formatNumberInScript(Integer.parseInt(translationText), PrayerSettings.languageType);
                } else if (language == 4) {
                    arabicText = ReminderUtils.toBengaliDigits(Integer.parseInt(arabicText));
                    translationText = ReminderUtils.toBengaliDigits(Integer.parseInt(translationText));
                }
                arabicLabel.setText("" + arabicText);
                translationLabel.setText("" + translationText);
                // Each listener receives this activity and the label it belongs to, and handles
                // changes while dragging. The Done button only closes the dialog.
                arabicBar.setOnSeekBarChangeListener(new ArabicTextSizeListener(this, arabicLabel));
                translationBar.setOnSeekBarChangeListener(new TextSizeListener(this, translationLabel));
                builder.setNegativeButton(getResources().getString(R.string.done), new CancelListener());
                builder.create().show();
                return;
            }
            // Reachable only for Quran items, because onCreate hides this layout for versions 2
            // and 3.
            if (id == navigateLayout.getId()) {
                System.out.println("SDADASDASDASDSA");
                ArrayList<Verse> items = app.settings3.AppSettings.entries;
                if (items != null && items.size() > 0) {
                    String title = app.settings3.AppSettings.entries.get(this.position).title;
                    String[] parts;
                    Matcher matcher;
                    // Extract "chapter:verse" from the title
                    if (title != null && (matcher = Pattern.compile("(\\p{Nd}+)\\s*:\\s*(\\p{Nd}+)").matcher(title)).find()) {
                        // Only the first match counts. For a title containing "2:255", the parts
                        // are "2" and "255", so chapterNumber becomes the zero-based "1" and
                        // chapterIndex is "255".
                        parts = new String[]{normalizeDigits(matcher.group(1)), normalizeDigits(matcher.group(2))};
                    } else {
                        parts = null;
                    }
                    if (parts != null) {
                        chapterNumber = "" + (Integer.parseInt(parts[0]) - 1);
                    }
                    if (parts != null) {
                        chapterIndex = parts[1];
                    }
                    System.out.println("SYSTEMMMMM>>>>>> >>>>");
                    System.out.println(chapterNumber);
                    System.out.println(chapterIndex);
                    // When the title has no match, the intent carries a null chapter number and an
                    // empty index.
                    Intent intent = new Intent(this, Quranview.class);
                    intent.putExtra("chepterNumber", chapterNumber);
                    intent.putExtra("chepterIndex", chapterIndex);
                    intent.putExtra("isNeedToOpenQuranChapter", true);
                    // The listener is assigned before the interstitial is requested, so closing a
                    // shown ad opens the reader. If showInterstitial returns false, the reader
                    // opens directly.
                    AdManager.homeListener = new AdManager.HomeListener() {
                        @Override
                        public final void onAdClosed() {
                            ViewVerse.this.startActivity(intent);
                        }
                    };
                    if (!AdManager.showInterstitial(this, this)) {
                        startActivity(intent);
                        return;
                    }
                } else {
                    // With no entries, the tap leads to HomeScreen instead, through the same
                    // ad-then-open pattern.
                    AdManager.homeListener = new AdManager.HomeListener() {
                        @Override
                        public final void onAdClosed() {
                            Context context = ViewVerse.this;
                            context.startActivity(new Intent(context, HomeScreen.class));
                        }
                    };
                    if (!AdManager.showInterstitial(this, this)) {
                        startActivity(new Intent(this, HomeScreen.class));
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Only on a fresh start with no saved state does LaunchGuard get to request a restart. In
        // that case the activity closes before any layout is set.
        if (bundle == null && LaunchGuard.shouldRestart(this, true)) {
            finish();
            return;
        }
        StatusBarTheme.applyStatusBar(this);
        setContentView(R.layout.viewverse);
        database = new QuranDatabaseHelper(getApplicationContext());
        position = getIntent().getIntExtra("SelectPos", 0);
        // A missing extra gives -1. Types 1 and 2 also cancel a notification posted under a fixed
        // id for that type.
        int selectType = getIntent().getIntExtra("tblSelectType", -1);
        tableType = selectType;
        if (selectType == 1) {
            NotificationManagerCompat.from(this).cancel(16);
        } else if (selectType == 2) {
            NotificationManagerCompat.from(this).cancel(64);
        }
        CardSettings.loadSettings(this);
        titleLabel = (TextView) findViewById(R.id.lbltitle);
        verseTitleLabel = (TextView) findViewById(R.id.lblversetitle);
        detailView = (TextView) findViewById(R.id.lbldetail);
        arabicTitleView = (TextView) findViewById(R.id.lblArabicTitle);
        // The Arabic line starts hidden, and showItem shows it only for entries with Arabic text.
        // The detail keeps its space but is invisible when QuranSettings.isShowText is off.
        arabicTitleView.setVisibility(View.GONE);
        if (QuranSettings.isShowText) {
            detailView.setVisibility(View.VISIBLE);
        } else {
            detailView.setVisibility(View.INVISIBLE);
        }
        arabicTypeface = Typeface.createFromAsset(getAssets(), "fonts/me_quran2.ttf");
        favouriteImage = (ImageView) findViewById(R.id.imgfav);
        backView = (RelativeLayout) findViewById(R.id.rlbackview);
        favouriteView = (RelativeLayout) findViewById(R.id.rlFav);
        shareView = (RelativeLayout) findViewById(R.id.rlShare);
        nextView = (RelativeLayout) findViewById(R.id.rlnext);
        previousView = (RelativeLayout) findViewById(R.id.rlprevious);
        textSizeView = (RelativeLayout) findViewById(R.id.rltextsize);
        navigateLayout = (LinearLayout) findViewById(R.id.llNavigate);
        nativeAdLayout = (LinearLayout) findViewById(R.id.llForNative);
        adPlaceholder = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        // The header and navigation visibility follow app.settings3.AppSettings.version, not
        // tableType. A version other than 1, 2 or 3 shows no item at all.
        int type = app.settings3.AppSettings.version;
        if (type == 3) {
            navigateLayout.setVisibility(View.GONE);
            titleLabel.setText(getResources().getString(R.string.QuoteDay));
            showItem(position);
        } else if (type == 2) {
            navigateLayout.setVisibility(View.GONE);
            titleLabel.setText(getResources().getString(R.string.hadithdaily));
            showItem(position);
        } else if (type == 1) {
            navigateLayout.setVisibility(View.VISIBLE);
            adPlaceholder.setVisibility(View.GONE);
            titleLabel.setText(getResources().getString(R.string.verseday_1));
            showItem(position);
        }
        AppSettings.loadSettings(this);
        // Scale text by the smallest screen dimension in dp
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Example: a 1080 by 2400 pixel screen at density 3 is 360 by 800 dp, so min is 360 and
        // both sizes are the stored value plus 14. A 600 dp short side gives plus 20 for the
        // detail and plus 16 for the Arabic line.
        float min = Math.min(displayMetrics.widthPixels / density, displayMetrics.heightPixels / density);
        if (min >= 720.0F) {
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSize + 22);
            arabicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSizeArabic + 18);
        } else if (min >= 600.0F) {
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSize + 20);
            arabicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSizeArabic + 16);
        } else {
            detailView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSize + 14);
            arabicTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, AppSettings.verseTextSizeArabic + 14);
        }
        // Every toolbar view shares this activity as its listener, and onClick tells them apart by
        // id.
        backView.setOnClickListener(this);
        favouriteView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        nextView.setOnClickListener(this);
        previousView.setOnClickListener(this);
        textSizeView.setOnClickListener(this);
        navigateLayout.setOnClickListener(this);
        // Quran items never show ads here. Other types show the native container and a banner only
        // when nothing has been purchased.
        if (app.settings3.AppSettings.version == 1) {
            nativeAdLayout.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        } else if (!PrayerSettings.purchased) {
            nativeAdLayout.setVisibility(View.VISIBLE);
            if (app.settings3.AppSettings.version == 1) {
                adPlaceholder.setVisibility(View.GONE);
            } else {
                adPlaceholder.setVisibility(View.VISIBLE);
                adView = BannerAdHelper.loadBanner(this, adPlaceholder, false, false, null);
            }
        } else {
            nativeAdLayout.setVisibility(View.GONE);
            adPlaceholder.setVisibility(View.GONE);
        }
        // Opened from a notification: show the share actions right away
        if (getIntent().getBooleanExtra("isFromPush", false)) {
            // The extra is cleared first, so later reads of the same intent object do not open the
            // dialog again. onClick is then called directly with the share view.
            getIntent().putExtra("isFromPush", false);
            onClick(shareView);
        }
    }

    @Override
    public final void onDestroy() {
        // The banner, if one was loaded, is destroyed before super.onDestroy.
        AdView banner = this.adView;
        if (banner != null) {
            banner.destroy();
        }
        super.onDestroy();
    }

    /** Handles the "copy text" and "share image" choices of the action dialog. */
    public final class ActionDialogListener implements DialogInterface.OnClickListener {
        /**
         * These are captured when the dialog opens, so both actions use the entry that was current
         * then, even if position changes while the dialog is open.
         */
        public final Verse item;
        public final String description;
        public final String title;

        public ActionDialogListener(Verse item, String description, String title) {
            this.item = item;
            this.description = description;
            this.title = title;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            String titleText = title;
            String descriptionText = description;
            ViewVerse verse = ViewVerse.this;
            if (which == 0) {
                // For Quran items, the text is rebuilt from the database using verseRef in
                // "chapter:verse" form; "2:255" splits into chapter "2" and verse "255". The title
                // and description passed to the dialog are not used on this path.
                if (app.settings3.AppSettings.version == 1) {
                    String[] parts = item.verseRef.split(":");
                    String chapter = parts[0];
                    AyahItem ayah = verse.database.loadVerseDetailsAyahItem(chapter, parts[1]);
                    String heading = ListTailAndLog.append(new StringBuilder("Quran: ").append(verse.database.getSuraName(chapter)).append(" ("), item.verseRef, ")");
                    StringBuilder builder = new StringBuilder();
                    // A localized default line comes first, then a blank line, the "Quran: "
                    // heading with the sura name and verse reference, and another blank line.
                    builder.append(NetworkUtils.getStringForCode(R.string.strDefaultText, verse, AppUtils.getLanguageForIndex(PrayerSettings.languageType)));
                    builder.append("\n\n");
                    builder.append(heading);
                    builder.append("\n\n");
                    // Number of text parts to copy: Arabic, then up to two translations
                    int partCount = QuranSettings.isShowQuranText.booleanValue() ? 1 : 0;
                    // Parts are numbered 0 for Arabic, 1 for the first translation and 2 for the
                    // second, and the loop runs partCount times from firstPart. Arabic shown with
                    // two translations gives first 0 and count 3, so parts 0, 1 and 2. Arabic
                    // hidden with one translation gives first 1 and count 1, so only part 1. With
                    // both Arabic and verse text off, nothing follows the heading.
                    int firstPart = QuranSettings.isShowQuranText.booleanValue() ? 0 : 1;
                    if (QuranSettings.isShowVerseText) {
                        // A tableCount other than 1 or 2 adds no translation parts.
                        int translationCount = QuranSettings.tableCount;
                        if (translationCount == 1) {
                            partCount++;
                        } else if (translationCount == 2) {
                            partCount += 2;
                        }
                    }
                    for (int part = firstPart; part < firstPart + partCount; part++) {
                        if (part == 0) {
                            builder.append(ayah.quranText + "\n\n");
                            BuilderDebugLog.debug(new StringBuilder("Copytext"), ayah.quranText, "Copytext");
                        } else if (part == 1) {
                            builder.append(ayah.text + "\n\n");
                            BuilderDebugLog.debug(new StringBuilder("Copytext"), ayah.text, "Copytext");
                        } else if (part == 2) {
                            builder.append(ayah.secondText);
                            BuilderDebugLog.debug(new StringBuilder("Copytext"), ayah.secondText, "Copytext");
                        }
                    }
                    // The assembled text passes through ShareTextBuilder.build before going to the
                    // clipboard under the label "Copied Text".
                    String text = builder.toString();
                    verse.getApplicationContext();
                    String shareText = ShareTextBuilder.build(text);
                    ((ClipboardManager) verse.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("Copied Text", shareText));
                } else {
                    // Other item types copy the dialog's description, then a newline and the
                    // title, then a fixed attribution line.
                    verse.getApplicationContext();
                    String text = descriptionText + "\n" + titleText + "\n\nShared via http://link.example/share";
                    int mode = ViewVerse.DEFAULT_MODE;
                    String shareText = ShareTextBuilder.build(text);
                    ((ClipboardManager) verse.getSystemService("clipboard"))
                            .setPrimaryClip(ClipData.newPlainText("Copied Text", shareText));
                }
                // Both copy paths end with a confirmation that cannot be cancelled, and its OK
                // button only dismisses it.
                new AlertDialog.Builder(verse).setCancelable(false)
                        .setTitle(verse.getResources().getString(R.string.text_copied_title))
                        .setMessage(verse.getResources().getString(R.string.text_copied))
                        .setPositiveButton(verse.getResources().getString(R.string.ok), new CancelListener()).show();
                return;
            }
            if (which == 1) {
                // Share as image uses the same ad-then-act pattern: the listener is set first, and
                // the direct path runs only when no ad is shown.
                AdManager.homeListener = new CardAdClosedListener();
                if (!AdManager.showInterstitial(verse, verse)) {
                    // The no-ad path repeats CardAdClosedListener's steps, so both routes clear
                    // selectedCard and store the same values. The values are committed before the
                    // card screen starts.
                    CardSettings.selectedCard = "";
                    CardSettings.prefsEditor.putString("cardstext", descriptionText);
                    CardSettings.prefsEditor.putString("cardsQuranNo", titleText);
                    CardSettings.prefsEditor.putBoolean("isversetext", true);
                    CardSettings.prefsEditor.commit();
                    verse.startActivity(new Intent(verse.getApplicationContext(), showCardImage.class));
                }
            }
        }

        /** Opens the card image screen once the interstitial ad is closed. */
        public final class CardAdClosedListener implements AdManager.HomeListener {
            @Override
            public final void onAdClosed() {
                // Runs when the interstitial closes. It reads description and title from the
                // enclosing ActionDialogListener, which hold the same values the no-ad path uses.
                CardSettings.selectedCard = "";
                CardSettings.prefsEditor.putString("cardstext", description);
                CardSettings.prefsEditor.putString("cardsQuranNo", title);
                CardSettings.prefsEditor.putBoolean("isversetext", true);
                CardSettings.prefsEditor.commit();
                Intent intent = new Intent(ViewVerse.this.getApplicationContext(), showCardImage.class);
                ViewVerse.this.startActivity(intent);
            }
        }
    }

    /**
     * Used for the cancel, Done and OK buttons; it only dismisses the dialog it is attached to.
     */
    public static final class CancelListener implements DialogInterface.OnClickListener {
        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
