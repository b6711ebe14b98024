/*
 * Builds the import/export settings page: a status note about the last on-device export and cloud
 * backup, rows to save, share or pick a backup, a list of backup files found on the device, and an
 * explanatory section. Backup files are read once into `entries` by loadEntries, sorted, and then
 * reused by buildExportPage, whose rows pass the chosen BackupFile to click listeners. Long work
 * is guarded by the shared `busy` flag: startImportTask queues imports on one static background
 * thread, and saveLegacy hands exporting to the legacy settings fragment. After an import,
 * showResult picks a dialog from the ImportResult status and counts, records it in static fields,
 * and can lead to restartApp.
 */
package app.settings2;

import app.quran.ui.ActionRunnable3;
import app.quran.ui.BackgroundTask;
import app.quran.ui.DispatchClickListener;

import app.account.AccountSheet.SheetBuilder;
import app.account.AccountUtils;
import app.account.AccountUtils.UserInfo;

import app.analytics.DialogActionClickListener2;

import app.backup.BackupFiles;
import app.backup.BackupFiles.BackupFile;
import app.backup.BackupFiles.BackupType;
import app.backup.BackupNames.ImportResult;
import app.backup.CloudBackup;
import app.backup.EntryComparator;

import app.calendar.hijri.CalendarFormat;

import app.format2.ReminderUtils;

import app.host.BaseFragment;

import app.listeners.ActionClickListener2;
import app.listeners.MainActionClickListener;
import app.listeners.SecondaryActionClickListener;

import app.ramadan.listeners.ActionClickListener;

import app.settings3.AutoSizeLayoutListener;
import app.settings3.ThemeHelper;

import dramerex.BuilderAppend;

import androidx.activity.result.ActivityResultLauncher;

import androidx.core.text.BidiFormatter;

import androidx.core.content.FileProvider;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.ActionClickListener4;
import com.PriteDex.DeferredAction;
import com.PriteDex.DeferredActionRunnable3;
import com.PriteDex.Settingview;
import com.PriteDex.SettingMoreFragment;
import com.PriteDex.SplashScreen;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import app.account.AccountSheet;

public final class ImportExportPage {
    /**
     * Panel that supplies the view factories, colours, dp conversion, RTL flag and host activity
     * that every builder method here draws on.
     */
    public final SettingsPanel builder;
    public final Settingview activity;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread whichever thread
     * posts it.
     */
    public final Handler handler;
    /**
     * One static worker thread shared by every instance of the page, so queued imports run one at
     * a time in the order they were submitted.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Raw list of BackupFile objects. It is null until loadEntries runs, and buildExportPage loads
     * it lazily on first use.
     */
    public ArrayList entries;
    /**
     * Set before an import or legacy export starts; while it is true, openFilePicker,
     * startImportTask and saveLegacy return at once.
     */
    public boolean busy;
    /**
     * Progress dialog shown by saveLegacy for request 0, or null for any other request.
     */
    public Dialog dialog;
    /**
     * The last result passed to showResult.
     */
    public ImportResult pendingResult;
    /**
     * Launcher for the file picker; openFilePicker does nothing while this is null.
     */
    public ActivityResultLauncher<Intent> pickLauncher;
    public static WeakReference<ImportExportPage> instance;
    public static boolean initialized;
    /**
     * Set by showResult each time it runs, whether or not a dialog appeared.
     */
    public static long lastShownTime;
    /**
     * Set by showResult only when a dialog was actually shown, and null otherwise.
     */
    public static ImportResult lastResult;

    // Each row: key, intro string, count plural, then the data tables that belong to it
    public static final Object[][] categories = {{"bookmarks", R.string.ie_in_bookmarks, R.plurals.ie_t_bookmarks,
            "QuranBookmark", "PageBookMark", "PageBookmark"},
            {"notes", R.string.ie_in_notes, R.plurals.ie_t_notes, "QuranNotes"},
            {"tags", R.string.ie_in_tags, R.plurals.ie_t_tags, "QuranTagDetails", "TaggedVerse"},
            {"favourites", R.string.ie_in_favourites, R.plurals.ie_t_favourites, "Dua100Fav", "Dua40Fav", "VerseFav",
            "HadithFav", "QuoteFav"}, {"lansalor", R.string.ie_in_lansalor, R.plurals.ie_t_lansalor, "LansalorData"},
            {"tracker", R.string.ie_in_tracker, R.plurals.ie_t_tracker, "PrayerLog", "FastLog", "TrackerQada",
            "RamadanDeeds", "FastPlan"}, {"events", R.string.ie_in_events, R.plurals.ie_t_events, "CustomEvents"},
            {"zakat", R.string.ie_in_zakat, R.plurals.ie_t_zakat, "MirefenData"}};

    /**
     * The handler is tied to the main looper here, so it does not depend on the thread that
     * constructs the page.
     */
    public ImportExportPage(SettingsPanel builder, Settingview activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.builder = builder;
        this.activity = activity;
    }

    /**
     * Ids for the overflow buttons of the first ten list rows; any row after the tenth is left
     * without an id.
     */
    public static final int[] moreButtonIds = {R.id.sv2ImpMore0, R.id.sv2ImpMore1, R.id.sv2ImpMore2, R.id.sv2ImpMore3, R.id.sv2ImpMore4, R.id.sv2ImpMore5, R.id.sv2ImpMore6, R.id.sv2ImpMore7, R.id.sv2ImpMore8, R.id.sv2ImpMore9};
    /**
     * Ids for the first ten list rows themselves, with the same ten-row limit as the overflow
     * buttons.
     */
    public static final int[] importRowIds = {R.id.sv2ImpRow0, R.id.sv2ImpRow1, R.id.sv2ImpRow2, R.id.sv2ImpRow3, R.id.sv2ImpRow4, R.id.sv2ImpRow5, R.id.sv2ImpRow6, R.id.sv2ImpRow7, R.id.sv2ImpRow8, R.id.sv2ImpRow9};

    /**
     * Fills the given card from top to bottom: a status note, the save and share card, the pick
     * card, then either an empty-state card or one row per backup entry, and finally the info row
     * and a bottom spacer.
     */
    public final void buildExportPage(LinearLayout card) {
        BackupFile lastExport;
        // Loads backup entries on first use so that the status note and the list below read the
        // same sorted list.
        if (entries == null) loadEntries();
        card.setId(R.id.sv2ImpExpPage);
        SheetBuilder sheet = new SheetBuilder(activity);
        Iterator entryIterator = entries.iterator();
        // Finds the first EXPORT entry in sorted order. `continue` in a do-while jumps to the
        // condition, which takes next() and tests its type. For [CLOUD, EXPORT]: CLOUD fails the
        // test, so the loop runs again; EXPORT passes, so the loop exits with lastExport set to
        // it. If the iterator runs out first, lastExport becomes null.
        do {
            if (entryIterator.hasNext()) continue;
            lastExport = null;
            break;
        } while ((lastExport = (BackupFile) entryIterator.next()).type != BackupType.EXPORT);
        boolean account = AccountUtils.hasUser();
        LinearLayout note = builder.newRow();
        // Gravity.TOP keeps the badge aligned with the first text line.
        note.setGravity(Gravity.TOP);
        note.setBackground(builder.roundedBackground(builder.colorCard, builder.colorCardBorder, 16.0f, 1.0f));
        note.setPadding(builder.toPx(12.0f), builder.toPx(11.0f), builder.toPx(12.0f), builder.toPx(11.0f));
        FrameLayout iconBadge = new FrameLayout(activity);
        android.graphics.drawable.GradientDrawable badgeBg = new android.graphics.drawable.GradientDrawable();
        badgeBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
        badgeBg.setColor(builder.colorSurface);
        iconBadge.setBackground(badgeBg);
        // A shield-check icon is shown when an on-device export exists, and an info icon when none
        // does.
        iconBadge.addView(builder.buildIcon(17.0f, lastExport != null ? R.drawable.sv2_ic_shieldck : R.drawable.ie_ic_info, builder.colorAccent), new FrameLayout.LayoutParams(builder.toPx(17.0f), builder.toPx(17.0f), Gravity.CENTER));
        LinearLayout.LayoutParams badgeLp = new LinearLayout.LayoutParams(builder.toPx(34.0f), builder.toPx(34.0f));
        badgeLp.setMarginEnd(builder.toPx(10.0f));
        note.addView(iconBadge, badgeLp);
        LinearLayout textCol = builder.newColumn();
        // Either names the date and time of the export found above or says that nothing has been
        // saved yet.
        String lastText = lastExport != null ? activity.getString(R.string.ie_last_saved, formatDate(sheet, lastExport.lastModified)) : builder.activity.getString(R.string.ie_not_saved);
        textCol.addView(builder.buildText(lastText, 12.5f, builder.colorTitle, true));
        String cloudText = null;
        // Chooses the second line. Signed in: daily backup off, or on with today's time, an older
        // date, or not yet backed up. Not signed in but with an export: an only-on-this-device
        // hint, and only when accounts are enabled. Neither: a prompt to save first.
        if (account) {
            long lastDaily = CloudBackup.lastBackupTime(activity);
            // A missing "daily_on" preference counts as on.
            boolean dailyOn = CloudBackup.prefs(activity).getBoolean("daily_on", true);
            // For example, a backup from earlier today reads as cloud-on with "today at" plus the
            // time, while one from an earlier day reads as cloud-on with just the date.
            cloudText = !dailyOn ? builder.activity.getString(R.string.ie_cloud_off) : (lastDaily > 0L ? activity.getString(R.string.ie_cloud_on, SheetBuilder.isToday(lastDaily) ? activity.getString(R.string.ie_today_at, sheet.formatTime(lastDaily)) : sheet.formatDate(lastDaily)) : activity.getString(R.string.ie_cloud_on, activity.getString(R.string.acc_not_backed_yet)));
        } else if (lastExport != null) {
            if (AccountUtils.isAccountEnabled()) cloudText = builder.activity.getString(R.string.ie_only_here);
        } else {
            cloudText = builder.activity.getString(R.string.ie_save_before);
        }
        if (cloudText != null) {
            TextView line = builder.buildText(cloudText, 10.5f, builder.colorSubtitle, false);
            LinearLayout.LayoutParams lineLp = SettingsPanel.fullWidthParams();
            builder.setMargins(lineLp, 0.0f, 1.0f, 0.0f, 0.0f);
            textCol.addView(line, lineLp);
        }
        // The account link appears only when accounts are enabled, whether or not a user is signed
        // in, with an arrow that points the reading direction.
        if (AccountUtils.isAccountEnabled()) {
            String linkLabel = builder.activity.getString(R.string.acc_title) + (builder.isRtl ? " \u2039" : " \u203a");
            TextView link = builder.buildText(linkLabel, 10.5f, builder.colorAccent, true);
            link.setPadding(0, builder.toPx(4.0f), builder.toPx(8.0f), builder.toPx(2.0f));
            // Sets a minimum height so the small text link still gets a usable touch target.
            link.setMinHeight(builder.toPixels(32.0f));
            link.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            link.setBackground(builder.rippleFor(null));
            link.setId(R.id.sv2ImpAccount);
            link.setContentDescription(builder.activity.getString(R.string.acc_title));
            link.setOnClickListener(new ActionClickListener4(this, 7));
            // The link is only as wide as its text.
            textCol.addView(link, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        // Weighted parameters let the text column take the width left over after the badge.
        note.addView(textCol, SettingsPanel.weightedParams());
        note.setId(R.id.sv2ImpStatus);
        LinearLayout.LayoutParams noteLp = SettingsPanel.fullWidthParams();
        builder.setMargins(noteLp, 10.0f, 10.0f, 10.0f, 0.0f);
        note.setLayoutParams(noteLp);
        card.addView(note);
        card.addView(builder.buildSectionHeader(builder.activity.getString(R.string.ie_save_copy), true));
        ThemeHelper.isDarkTheme(activity);
        // The result is passed to BidiFormatter as its right-to-left context flag, so the file
        // name is wrapped with direction marks to suit that context and stays in one piece inside
        // the translated sentence.
        boolean emDash = CalendarFormat.usesEmDashSeparator();
        // Font scale is clamped here but the result is not applied
        float fontScale = 1.0f;
        try {
            fontScale = activity.getResources().getDimension(R.dimen.nd100dp) / (activity.getResources().getDisplayMetrics().density * 100.0f);
        }
        catch (Throwable ignored) {
        }
        Math.max(1.0f, Math.min(1.25f, fontScale));
        Object[] saveLineArgs = {BidiFormatter.getInstance(emDash).unicodeWrap("islamicCalPlus_an.iapp")};
        // The subtitle embeds the export file name through the ie_save_line format argument.
        View saveRow = builder.buildRow(R.drawable.sv2_ic_tray, builder.activity.getString(R.string.export_sdcard), activity.getString(R.string.ie_save_line, saveLineArgs), false, new DispatchClickListener(this, 13));
        saveRow.setId(R.id.sv2ImpSave);
        View shareRow = builder.buildRow(R.drawable.ie_ic_share, builder.activity.getString(R.string.ie_share), builder.activity.getString(R.string.ie_share_line), false, new ActionClickListener2(this, 10));
        shareRow.setId(R.id.sv2ImpShare);
        card.addView(builder.buildCard(saveRow, shareRow));
        card.addView(builder.buildSectionHeader(builder.activity.getString(R.string.ie_restore_label), true));
        View pickRow = builder.buildRow(R.drawable.ie_ic_folder, builder.activity.getString(R.string.ie_pick), builder.activity.getString(R.string.ie_pick_line), false, new SecondaryActionClickListener(this, 9));
        pickRow.setId(R.id.sv2ImpPick);
        card.addView(builder.buildCard(pickRow));
        // When no backup files were found, a dashed empty-state card replaces the list.
        if (entries.isEmpty()) {
            LinearLayout emptyCard = builder.newColumn();
            emptyCard.setGravity(Gravity.CENTER_HORIZONTAL);
            android.graphics.drawable.GradientDrawable dashBg = new android.graphics.drawable.GradientDrawable();
            dashBg.setColor(builder.colorCard);
            dashBg.setCornerRadius(builder.toPx(16.0f));
            // The stroke is at least one pixel wide, dashed with 4 dp dashes and 3 dp gaps, and
            // takes a different colour for dark and light themes.
            dashBg.setStroke(Math.max(1, builder.toPx(1.0f)), builder.isDark ? -12959684 : -2761768, builder.toPx(4.0f), builder.toPx(3.0f));
            emptyCard.setBackground(dashBg);
            emptyCard.setPadding(builder.toPx(16.0f), builder.toPx(16.0f), builder.toPx(16.0f), builder.toPx(16.0f));
            FrameLayout emptyIconBadge = new FrameLayout(activity);
            android.graphics.drawable.GradientDrawable emptyBadgeBg = new android.graphics.drawable.GradientDrawable();
            emptyBadgeBg.setShape(android.graphics.drawable.GradientDrawable.OVAL);
            emptyBadgeBg.setColor(builder.colorSeparator);
            emptyIconBadge.setBackground(emptyBadgeBg);
            emptyIconBadge.addView(builder.buildIcon(19.0f, R.drawable.sv2_ic_tray, builder.colorSubtitle), new FrameLayout.LayoutParams(builder.toPx(19.0f), builder.toPx(19.0f), Gravity.CENTER));
            LinearLayout.LayoutParams emptyBadgeLp = new LinearLayout.LayoutParams(builder.toPx(42.0f), builder.toPx(42.0f));
            emptyBadgeLp.gravity = Gravity.CENTER_HORIZONTAL;
            emptyCard.addView(emptyIconBadge, emptyBadgeLp);
            TextView emptyTitle = builder.buildCenteredText(builder.activity.getString(R.string.ie_empty_title), 12.0f, builder.colorTitle, true);
            LinearLayout.LayoutParams emptyTitleLp = SettingsPanel.fullWidthParams();
            builder.setMargins(emptyTitleLp, 0.0f, 8.0f, 0.0f, 3.0f);
            emptyCard.addView(emptyTitle, emptyTitleLp);
            emptyCard.addView(builder.buildCenteredText(builder.activity.getString(R.string.ie_empty_line), 10.0f, builder.colorSubtitle, false));
            emptyCard.setId(R.id.sv2ImpEmpty);
            LinearLayout.LayoutParams emptyLp = SettingsPanel.fullWidthParams();
            builder.setMargins(emptyLp, 10.0f, 8.0f, 10.0f, 0.0f);
            emptyCard.setLayoutParams(emptyLp);
            card.addView(emptyCard);
        } else {
            ArrayList rows = new ArrayList();
            // Builds one row per entry, in the order loadEntries sorted them.
            for (int i = 0; i < entries.size(); ++i) {
                BackupFile entry = (BackupFile) entries.get(i);
                // A fresh SheetBuilder supplies the locale and the time formatting used by
                // formatDate and the picked-file label.
                final SheetBuilder parentSheet = new SheetBuilder(activity);
                LinearLayout row = builder.newRow();
                row.setMinimumHeight(builder.toPixels(56.0f));
                row.setPaddingRelative(builder.toPx(12.0f), builder.toPx(8.0f), builder.toPx(4.0f), builder.toPx(8.0f));
                row.setBackground(builder.rippleFor(null));
                FrameLayout iconBox = new FrameLayout(activity);
                iconBox.setBackground(builder.roundedBackground(builder.colorSurface, 0, 10.0f, 0.0f));
                // Cloud entries get a cloud icon, picked files get a file icon, and EXPORT and
                // PREVIOUS entries share the phones icon.
                iconBox.addView(builder.buildIcon(16.0f, entry.type == BackupType.CLOUD ? R.drawable.acc_ic_cloud : (entry.type == BackupType.PICKED ? R.drawable.ie_ic_file : R.drawable.acc_ic_phones), builder.colorAccent), new FrameLayout.LayoutParams(builder.toPx(16.0f), builder.toPx(16.0f), Gravity.CENTER));
                LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(builder.toPx(30.0f), builder.toPx(30.0f));
                boxLp.setMarginEnd(builder.toPx(10.0f));
                row.addView(iconBox, boxLp);
                LinearLayout text = builder.newColumn();
                String fileName = this.getEntryName(entry);
                // Picked files are shown through a helper label built from the raw file name;
                // other types show the fixed name from getEntryName.
                String source = entry.type == BackupType.PICKED ? AdDisposer.pickedFileLabel(parentSheet, fileName) : fileName;
                TextView nameView = builder.buildText(source, 12.0f, builder.colorTitle, false);
                nameView.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                nameView.setMaxLines(2);
                // Middle ellipsis keeps both the start and the extension of a long file name
                // visible within two lines.
                nameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                text.addView(nameView);
                // Combines the date from formatDate and the size from formatSize into one
                // dash-separated string.
                String dateSize = activity.getString(R.string.ie_dash_pair, formatDate(parentSheet, entry.lastModified), formatSize(entry.size));
                TextView metaView = builder.buildText(dateSize, 10.0f, builder.colorSubtitle, false);
                LinearLayout.LayoutParams metaLp = SettingsPanel.fullWidthParams();
                builder.setMargins(metaLp, 0.0f, 1.0f, 0.0f, 0.0f);
                text.addView(metaView, metaLp);
                int chipBg;
                int chipText;
                // Chip colours depend on the backup type and the theme; PICKED and any other type
                // fall to the default pair.
                switch (entry.type) {
                    case EXPORT: {
                        chipBg = builder.isDark ? -15323105 : -1115918;
                        chipText = builder.isDark ? -9448550 : -14714296;
                        break;
                    }
                    case CLOUD: {
                        chipBg = builder.isDark ? -15062467 : -1576709;
                        chipText = builder.isDark ? -6503440 : -14722402;
                        break;
                    }
                    case PREVIOUS: {
                        chipBg = builder.isDark ? -12964334 : -3639;
                        chipText = builder.isDark ? -871589 : -7710208;
                        break;
                    }
                    default: {
                        chipBg = builder.isDark ? -14012885 : -1117713;
                        chipText = builder.isDark ? -3551285 : -11840157;
                    }
                }
                String chipName = this.getChipLabel(entry.type);
                TextView chip = builder.buildText(chipName, 9.0f, chipText, true);
                chip.setTypeface(Typeface.create("sans-serif-black", Typeface.NORMAL));
                chip.setBackground(builder.roundedBackground(chipBg, 0, 99.0f, 0.0f));
                chip.setPadding(builder.toPx(6.0f), builder.toPx(1.0f), builder.toPx(6.0f), builder.toPx(1.0f));
                chip.setMaxLines(1);
                LinearLayout.LayoutParams chipLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                builder.setMargins(chipLp, 0.0f, 3.0f, 0.0f, 0.0f);
                text.addView(chip, chipLp);
                row.addView(text, SettingsPanel.weightedParams());
                FrameLayout moreBox = new FrameLayout(activity);
                moreBox.setBackground(builder.rippleFor(null));
                moreBox.addView(builder.buildIcon(16.0f, R.drawable.ie_ic_more, builder.colorSubtitle), new FrameLayout.LayoutParams(builder.toPx(16.0f), builder.toPx(16.0f), Gravity.CENTER));
                moreBox.setContentDescription(activity.getString(R.string.ie_more) + ", " + fileName);
                // The overflow button carries this row's entry, so its menu acts on that file.
                moreBox.setOnClickListener(new MenuClickListener(0, this, entry));
                if (i < moreButtonIds.length) moreBox.setId(moreButtonIds[i]);
                // Takes the larger of the two dp conversions of 44 and 30, so the button is never
                // smaller than either.
                int moreSize = Math.max(builder.toPixels(44.0f), builder.toPx(30.0f));
                row.addView(moreBox, new LinearLayout.LayoutParams(moreSize, moreSize));
                // Tapping anywhere on the row passes the same entry to a separate listener.
                row.setOnClickListener(new ActionClickListener(2, this, entry));
                StringBuilder description = new StringBuilder();
                // Screen readers hear the name, then the date and size, then the chip label, for
                // example "name, date – size, chip".
                BuilderAppend.append(description, fileName, ", ", dateSize, ", ");
                row.setContentDescription(description.append(chipName).toString());
                if (i < importRowIds.length) {
                    row.setId(importRowIds[i]);
                }
                rows.add(row);
            }
            // All rows share one card, with an 8 dp gap above it.
            View listCard = builder.buildCard((View[]) rows.toArray(new View[0]));
            ((LinearLayout.LayoutParams) listCard.getLayoutParams()).topMargin = builder.toPx(8.0f);
            card.addView(listCard);
        }
        View whatRow = builder.buildRow(R.drawable.ie_ic_info, builder.activity.getString(R.string.ie_what_row), null, false, new MainActionClickListener(this, 16));
        whatRow.setId(R.id.sv2ImpWhat);
        View whatCard = builder.buildCard(whatRow);
        ((LinearLayout.LayoutParams) whatCard.getLayoutParams()).topMargin = builder.toPx(8.0f);
        card.addView(whatCard);
        card.addView(builder.buildBottomSpacer());
    }

    /**
     * Lists the backup files, wraps each in a BackupFile, sorts them and stores the result. Any
     * failure along the way leaves an empty list, so `entries` is never null after this method
     * returns.
     */
    public final void loadEntries() {
        System.currentTimeMillis();
        try {
            Context appContext = activity.getApplicationContext();
            ArrayList list = new ArrayList();
            Iterator fileIterator = BackupFiles.listBackupFiles(appContext).iterator();
            while (fileIterator.hasNext()) {
                File f = (File) fileIterator.next();
                list.add(new BackupFile(f));
            }
            // The sort order decides both the list order and which EXPORT entry buildExportPage
            // reports as the last save.
            Collections.sort(list, new EntryComparator(0));
            entries = list;
        }
        catch (Throwable t) {
            entries = new ArrayList();
        }
        entries.size();
        System.currentTimeMillis();
    }

    /**
     * EXPORT, CLOUD and PREVIOUS have their own chip text; every other type gets the picked label.
     */
    public final String getChipLabel(BackupType type) {
        int label = type == BackupType.EXPORT ? R.string.ie_chip_phone : (type == BackupType.CLOUD ? R.string.ie_chip_cloud : (type == BackupType.PREVIOUS ? R.string.ie_chip_previous : R.string.ie_chip_picked));
        return builder.activity.getString(label);
    }

    /**
     * Returns a fixed translated name for EXPORT, PREVIOUS and CLOUD entries; any other type shows
     * the file's own name.
     */
    public final String getEntryName(BackupFile e) {
        int labelRes;
        switch (e.type) {
            case EXPORT: {
                labelRes = R.string.ie_name_export;
                break;
            }
            case PREVIOUS: {
                labelRes = R.string.ie_name_previous;
                break;
            }
            case CLOUD: {
                UserInfo user = AccountUtils.currentUserInfo();
                // The cloud name has an e-mail variant used only when a user is signed in by
                // password; with no user it uses the plain cloud name.
                labelRes = user != null && user.isPasswordSignIn() ? R.string.ie_name_cloud_email : R.string.ie_name_cloud;
                break;
            }
            default: {
                return e.file.getName();
            }
        }
        Context ctx = builder.activity;
        return ctx.getString(labelRes);
    }

    /**
     * Sizes of 1 MiB or more show one decimal in MB; smaller sizes round up to whole KB, with at
     * least 1. For example, 1500000 bytes gives "1.4" MB, 1025 bytes gives (1025+1023)/1024 = 2
     * KB, and 0 bytes gives 1 KB.
     */
    public final String formatSize(long bytes) {
        if (bytes >= 1048576L) {
            float mb = bytes / 1048576.0f;
            // Formats with Locale.US so the decimal point is fixed, then localizeText converts the
            // result for display.
            return activity.getString(R.string.ie_mb, ReminderUtils.localizeText(String.format(Locale.US, "%.1f", Float.valueOf(mb))));
        }
        // Below 1048576 bytes the result is at most 1024, so the int cast cannot overflow.
        long kb = Math.max(1L, (bytes + 1023L) / 1024L);
        return activity.getString(R.string.ie_kb, ReminderUtils.formatNumberByLocale((int) kb));
    }

    /**
     * Builds the date from the locale's best pattern for day, short month and year, then joins it
     * with the sheet's time string through ie_date_time. If building the pattern or formatting
     * throws, the sheet's own date format is used instead.
     */
    public final String formatDate(final SheetBuilder sheet, long time) {
        String datePart;
        try {
            Locale locale = sheet.locale();
            String pattern = DateFormat.getBestDateTimePattern(locale, "dMMMy");
            datePart = ReminderUtils.localizeText(new SimpleDateFormat(pattern, locale).format(new Date(time)));
        }
        catch (Throwable t) {
            datePart = sheet.formatDate(time);
        }
        String timePart = sheet.formatTime(time);
        return activity.getString(R.string.ie_date_time, datePart, timePart);
    }

    /**
     * Offers a backup file to other apps through the system chooser. It does nothing when the file
     * is null or not a regular file, and on failure it only logs the exception class name.
     */
    public final void shareFile(File file) {
        Settingview act = activity;
        if (file != null && file.isFile()) {
            try {
                Intent send = new Intent("android.intent.action.SEND");
                send.setType("application/*");
                Context ctx = builder.activity;
                send.putExtra("android.intent.extra.SUBJECT", ctx.getString(R.string.export_share_subject));
                send.putExtra("android.intent.extra.TITLE", ctx.getString(R.string.export_share_subject));
                // Without FLAG_GRANT_READ_URI_PERMISSION, the receiving app cannot
                // open the content URI.
                send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The authority is the package name plus ".provider" and must match a FileProvider
                // declared by the app, or getUriForFile throws and the share is only logged.
                Uri uri = FileProvider.getUriForFile(act, act.getPackageName() + ".provider", file);
                send.putExtra("android.intent.extra.STREAM", uri);
                act.startActivity(Intent.createChooser(send, ctx.getString(R.string.export_share_title)));
            }
            catch (Exception ex) {
                String name = ex.getClass().getSimpleName();
                Log.w("ImpExpV2", "share: " + name);
            }
        }
    }

    /**
     * Opens the system picker for any MIME type. The chosen file is returned to the callback
     * registered with pickLauncher, and a failure to launch shows a short toast.
     */
    public final void openFilePicker() {
        if (busy || pickLauncher == null) return;
        try {
            Intent picker = new Intent("android.intent.action.GET_CONTENT");
            picker.setType("*/*");
            pickLauncher.launch(picker, null);
        }
        catch (Exception ex) {
            Toast.makeText(activity, R.string.acc_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets busy before queuing the task, so a second tap made before the worker starts is ignored.
     */
    public final void startImportTask(BackupFile entry) {
        if (busy) {
            return;
        }
        busy = true;
        executor.execute(new BackgroundTask(2, this, entry));
    }

    /**
     * Starts an export through the legacy settings fragment found by its tag. When that fragment
     * is missing, it returns without setting busy.
     */
    public final void saveLegacy(int requestId) {
        if (busy) return;
        BaseFragment found = (BaseFragment) builder.activity.getSupportFragmentManager().findFragmentByTag("settings_v2_legacy");
        SettingMoreFragment more = found instanceof SettingMoreFragment ? (SettingMoreFragment) found : null;
        if (more == null) return;
        busy = true;
        // Only request 0 shows a saving progress dialog; any other request stores null, which
        // replaces an earlier dialog reference.
        Dialog dialog = requestId == 0 ? AdDisposer.showProgress(activity, R.string.ie_saving) : null;
        this.dialog = dialog;
        // The callback is attached before the export is requested so a result delivered during
        // startExport still reaches this page.
        more.exportV2Callback = new androidx.credentials.playservices.a_2(this);
        more.startExport(requestId);
    }

    /**
     * Adds the explanatory section: a header, one card with seven rows about what a backup holds,
     * a how-to paragraph with bold key words, and a closing note about automatic backups.
     */
    public final void buildInfoSection(LinearLayout section) {
        Object[] howArgs = new Object[1];
        TextView holds = builder.buildText(builder.activity.getString(R.string.ie_holds), 10.5f, builder.colorMuted, true);
        LinearLayout.LayoutParams holdsLp = SettingsPanel.fullWidthParams();
        builder.setMargins(holdsLp, 14.0f, 12.0f, 14.0f, 6.0f);
        holds.setLayoutParams(holdsLp);
        section.addView(holds);
        View[] itemRows = new View[]{builder.buildIconRow(R.drawable.sv2_ic_book, builder.activity.getString(R.string.ie_w_quran), builder.activity.getString(R.string.ie_w_quran_line), false, null), builder.buildIconRow(R.drawable.ie_ic_heart, builder.activity.getString(R.string.ie_w_fav), builder.activity.getString(R.string.ie_w_fav_line), false, null), builder.buildIconRow(R.drawable.sv2_ic_check, builder.activity.getString(R.string.ie_w_tracker), builder.activity.getString(R.string.ie_w_tracker_line), false, null), builder.buildIconRow(R.drawable.sv2_ic_hands, builder.activity.getString(R.string.ie_w_lansalor), builder.activity.getString(R.string.ie_w_lansalor_line), false, null), builder.buildIconRow(R.drawable.sv2_ic_cal, builder.activity.getString(R.string.ie_w_events), builder.activity.getString(R.string.ie_w_events_line), false, null), builder.buildIconRow(R.drawable.sv2_ic_doc, builder.activity.getString(R.string.ie_w_zakat), builder.activity.getString(R.string.ie_w_zakat_line), false, null), builder.buildIconRow(R.drawable.sv2_ic_sliders, builder.activity.getString(R.string.ie_w_settings), builder.activity.getString(R.string.ie_w_settings_line), false, null)};
        View itemsCard = builder.buildCard(itemRows);
        section.addView(itemsCard);
        String pickLabel = builder.activity.getString(R.string.ie_pick);
        howArgs[0] = pickLabel;
        // The paragraph is the how-to title, a space, then the body text with the pick label
        // inserted as its argument.
        String howBody = builder.activity.getString(R.string.ie_how_title) + " " + activity.getString(R.string.ie_how_body, howArgs);
        ThemeHelper.isDarkTheme(activity);
        // Font scale is clamped here but the result is not applied
        float fontScale = 1.0f;
        try {
            fontScale = activity.getResources().getDimension(R.dimen.nd100dp) / (activity.getResources().getDisplayMetrics().density * 100.0f);
        }
        catch (Throwable throwable) {
        }
        Math.max(1.0f, Math.min(1.25f, fontScale));
        String[] headings = {builder.activity.getString(R.string.ie_how_title), pickLabel};
        SpannableStringBuilder styledText = new SpannableStringBuilder(howBody);
        // Bold the title and the picker label where they occur in the text
        for (int i = 0; i < 2; i++) {
            String heading = headings[i];
            // Empty headings are skipped because indexOf("") returns 0 and would produce an empty
            // span.
            if (!TextUtils.isEmpty(heading)) {
                // The title always matches at index 0, because howBody starts with it; the pick
                // label is bolded where it first appears, which can be inside the title if the
                // title contains it.
                int start = howBody.indexOf(heading);
                if (start >= 0) {
                    // Only the
                    // first occurrence of each heading is bolded.
                    styledText.setSpan(new StyleSpan(Typeface.BOLD), start, heading.length() + start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        TextView how = builder.buildText(styledText, 11.0f, builder.colorMuted, false);
        how.setLineSpacing(0.0f, 1.15f);
        LinearLayout.LayoutParams howLp = SettingsPanel.fullWidthParams();
        builder.setMargins(howLp, 14.0f, 12.0f, 14.0f, 0.0f);
        how.setLayoutParams(howLp);
        section.addView(how);
        TextView note = builder.buildText(builder.activity.getString(R.string.ie_auto_note), 10.0f, builder.colorSubtitle, false);
        note.setLineSpacing(0.0f, 1.15f);
        LinearLayout.LayoutParams noteLp = SettingsPanel.fullWidthParams();
        builder.setMargins(noteLp, 14.0f, 10.0f, 14.0f, 16.0f);
        note.setLayoutParams(noteLp);
        section.addView(note);
    }

    /**
     * Builds the invalid-file dialog: the primary button offers to pick another file and runs
     * ActionRunnable3 with this page, while the OK button has no action.
     */
    public final Dialog buildBadFileDialog() {
        return AdDisposer.showDialog(activity, R.drawable.ie_ic_warn, 2, builder.activity.getString(R.string.ie_bad_title), builder.activity.getString(R.string.ie_bad_body), builder.activity.getString(R.string.ie_pick_another), new ActionRunnable3(this, 9), builder.activity.getString(R.string.ok), null, false);
    }

    /**
     * Chooses the dialog by testing the cases in order: bad file, nothing to import, limit
     * reached, up to date, and otherwise a summary. Because status 4 is tested before the
     * restart-free checks, it always leads to the limit dialog.
     */
    public final void showResult(ImportResult result) {
        this.pendingResult = result;
        boolean restart = result.restartNeeded;
        LinkedHashMap<String, Integer> after = result.totalCounts;
        LinkedHashMap<String, Integer> before = result.restoredCounts;
        // A follow-up action is built only when the import needs a restart.
        DeferredActionRunnable3 afterAction = restart ? new DeferredActionRunnable3(this, 3) : null;
        Dialog dialog;
        // Status 3 counts as an invalid file only when no items were found and no restart is
        // needed; otherwise it reaches the summary, flagged as partial.
        if (result.status == 3 && result.itemCount == 0 && !restart) {
            dialog = buildBadFileDialog();
        } else if (result.status == 2 && !restart) {
            dialog = AdDisposer.showDialog(activity, R.drawable.ie_ic_info, 0, builder.activity.getString(R.string.ie_nothing_title), builder.activity.getString(R.string.import_nothing_msg), null, null, null, null, false);
        } else if (result.status == 4) {
            // The limit dialog reads only the "MirefenData" counts, treating a missing key as 0,
            // and the title plural is chosen by the totalCounts value.
            Integer maxValue = before.get("MirefenData");
            int maxTotal = maxValue == null ? 0 : maxValue.intValue();
            Integer nowValue = after.get("MirefenData");
            int nowTotal = nowValue == null ? 0 : nowValue.intValue();
            String ieLimit = activity.getResources().getQuantityString(R.plurals.ie_limit_title, nowTotal, ReminderUtils.formatNumberByLocale(maxTotal), ReminderUtils.formatNumberByLocale(nowTotal));
            // When a restart is needed, the restart message is added after a blank line.
            String bodyText = builder.activity.getString(R.string.ie_limit_body) + (restart ? "\n\n" + builder.activity.getString(R.string.import_restart_msg) : "");
            String strupgrade = builder.activity.getString(R.string.strupgrade);
            DeferredAction upgradeAction = new DeferredAction(this, 8);
            String okLabel = builder.activity.getString(R.string.ok);
            dialog = AdDisposer.showDialog(activity, R.drawable.sv2_ic_crown, 1, ieLimit, bodyText, strupgrade, upgradeAction, okLabel, afterAction, restart);
        } else if (result.status == 1 && !restart) {
            dialog = AdDisposer.showDialog(activity, R.drawable.sv2_ic_check, 0, builder.activity.getString(R.string.ie_uptodate_title), builder.activity.getString(R.string.ie_uptodate_body), null, null, null, null, false);
        } else {
            ArrayList<int[]> stats = new ArrayList<>();
            // Walks the eight category rows; countFor receives the whole row, whose table names
            // start at index 3.
            for (int i = 0; i < 8; ++i) {
                Object[] cat = categories[i];
                int total = AdDisposer.countFor(before, cat);
                if (total <= 0) continue;
                // Each entry stores the category index and its restored total; categories with a
                // total of zero or less are left out.
                stats.add(new int[]{i, total});
            }
            // Keep the four largest categories, then restore their original order
            if (stats.size() > 4) {
                Collections.sort(stats, new DescendingSecondColumnComparator());
                stats = new ArrayList<>(stats.subList(0, 4));
                Collections.sort(stats, new AscendingFirstColumnComparator());
            }
            ArrayList resultStats = new ArrayList();
            for (int[] stat : stats) {
                Object[] record = categories[stat[0]];
                // Index 2 of a category row is its plural resource, chosen by the total, for
                // example "7 bookmarks".
                resultStats.add(new AdDisposer.Stat(stat[1], activity.getResources().getQuantityString(((Integer) record[2]).intValue(), stat[1])));
            }
            // If no category matched but items were counted, one generic items figure is shown
            // instead.
            if (resultStats.isEmpty() && result.itemCount > 0) {
                int itemCount = result.itemCount;
                resultStats.add(new AdDisposer.Stat(itemCount, activity.getResources().getQuantityString(R.plurals.ie_t_items, result.itemCount)));
            }
            // Sums how much each table grew from restoredCounts to totalCounts, ignoring
            // "DailyShown" and negative changes. For example, PrayerLog 5 to 12 adds 7. If
            // addedCount is 4, skipped becomes 7 - 4 = 3.
            int imported = 0;
            for (Map.Entry<String, Integer> entry : after.entrySet()) {
                if ("DailyShown".equals(entry.getKey())) continue;
                Integer valueBefore = before.get(entry.getKey());
                imported += Math.max(0, entry.getValue().intValue() - (valueBefore == null ? 0 : valueBefore.intValue()));
            }
            int skipped = Math.max(0, imported - result.addedCount);
            // Reaching this branch with status 3 means items were found or a restart is needed, so
            // the partial-restore note is shown.
            boolean fillBlanked = result.status == 3;
            // Done either runs the restart follow-up or a placeholder task.
            Object clickListener = restart ? new DeferredActionRunnable3(this, 3) : new PlaceholderTask();
            Dialog built = null;
            // The summary is built only while the activity is alive; otherwise no dialog is shown
            // and lastResult is cleared below.
            if (AccountSheet.isActivityAlive(activity)) {
                SheetBuilder sheet = new SheetBuilder(activity);
                Dialog dlg = sheet.createDialog();
                // When a restart is needed, the sheet cannot be dismissed by back or an outside
                // tap, so Done is the only way out and it runs the restart action.
                if (restart) {
                    dlg.setCancelable(false);
                    dlg.setCanceledOnTouchOutside(false);
                }
                LinearLayout card = sheet.createCard();
                card.addView(sheet.iconBadge(R.drawable.sv2_ic_check, sheet.fieldFillColor, sheet.buttonTextColor));
                TextView title = sheet.centeredText(activity.getString(R.string.ie_restored), 15.0f, sheet.titleColor, true);
                LinearLayout.LayoutParams titleLp = SheetBuilder.fullWidthParams();
                sheet.setMargins(titleLp, 0.0f, 8.0f, 0.0f, 8.0f);
                card.addView(title, titleLp);
                if (!resultStats.isEmpty()) {
                    LinearLayout countRow = sheet.horizontalLayout();
                    countRow.setGravity(Gravity.TOP);
                    ArrayList breakdownViews = new ArrayList();
                    for (int index = 0; index < resultStats.size(); ++index) {
                        AdDisposer.Stat stat = (AdDisposer.Stat) resultStats.get(index);
                        LinearLayout breakdownCol = sheet.verticalLayout();
                        breakdownCol.setGravity(Gravity.CENTER_HORIZONTAL);
                        breakdownCol.setBackground(sheet.roundedRect(sheet.dark ? -14012885 : -854541, 0, 12.0f, 0.0f));
                        breakdownCol.setPadding(sheet.dp(4.0f), sheet.dp(7.0f), sheet.dp(4.0f), sheet.dp(7.0f));
                        int count = stat.count;
                        String catName = stat.label;
                        TextView numText = sheet.centeredText(ReminderUtils.formatNumberByLocale(count), 16.0f, sheet.buttonTextColor, true);
                        numText.setMaxLines(1);
                        breakdownCol.addView(numText);
                        TextView label = sheet.centeredText(catName, 9.0f, sheet.subtitleColor, false);
                        label.setMaxLines(3);
                        breakdownViews.add(label);
                        LinearLayout.LayoutParams labelLp = SheetBuilder.fullWidthParams();
                        sheet.setMargins(labelLp, 0.0f, 1.0f, 0.0f, 0.0f);
                        breakdownCol.addView(label, labelLp);
                        breakdownCol.setContentDescription(ReminderUtils.formatNumberByLocale(stat.count) + " " + catName);
                        // Zero width with equal weight gives every stat column the same share of
                        // the row.
                        LinearLayout.LayoutParams colLp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                        if (index > 0) {
                            colLp.setMarginStart(sheet.dp(5.0f));
                        }
                        countRow.addView(breakdownCol, colLp);
                    }
                    // The listener receives all the label views and the row, so it can act on them
                    // together after each layout pass.
                    countRow.addOnLayoutChangeListener(new AutoSizeLayoutListener(breakdownViews, countRow, false));
                    LinearLayout.LayoutParams rowLp = SheetBuilder.fullWidthParams();
                    sheet.setMargins(rowLp, 0.0f, 0.0f, 0.0f, 7.0f);
                    card.addView(countRow, rowLp);
                }
                if (skipped > 0) {
                    String skippedMsg = activity.getResources().getQuantityString(R.plurals.ie_skipped, skipped, ReminderUtils.formatNumberByLocale(skipped));
                    TextView skippedView = sheet.centeredText(skippedMsg, 10.0f, sheet.subtitleColor, false);
                    LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
                    sheet.setMargins(lp, 0.0f, 0.0f, 0.0f, 6.0f);
                    card.addView(skippedView, lp);
                }
                if (fillBlanked) {
                    TextView blankedMsg = sheet.centeredText(activity.getString(R.string.ie_partly), 10.0f, sheet.subtitleColor, false);
                    LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
                    sheet.setMargins(lp, 0.0f, 0.0f, 0.0f, 6.0f);
                    card.addView(blankedMsg, lp);
                }
                if (restart) {
                    TextView restartMsg = sheet.centeredText(activity.getString(R.string.import_restart_msg), 10.5f, sheet.bodyColor, false);
                    LinearLayout.LayoutParams lp = SheetBuilder.fullWidthParams();
                    sheet.setMargins(lp, 0.0f, 0.0f, 0.0f, 6.0f);
                    card.addView(restartMsg, lp);
                }
                View doneButton = sheet.actionButton(activity.getString(R.string.done), false);
                doneButton.setId(R.id.ieDone);
                // The Done button's listener gets the dialog and the chosen follow-up action.
                doneButton.setOnClickListener(new DialogActionClickListener2(2, dlg, clickListener));
                LinearLayout.LayoutParams btnLp = SheetBuilder.fullWidthParams();
                sheet.setMargins(btnLp, 0.0f, 4.0f, 0.0f, 6.0f);
                card.addView(doneButton, btnLp);
                sheet.showCard(dlg, card);
                built = dlg;
            }
            dialog = built;
        }
        // lastResult keeps the result only when a dialog appeared; lastShownTime is updated in
        // every case.
        lastResult = dialog == null ? null : result;
        lastShownTime = System.currentTimeMillis();
        if (dialog != null) {
            // The dismiss listener receives this result.
            dialog.setOnDismissListener(new DismissClearListener(result));
        }
    }

    /**
     * Restarts at the splash screen and finishes the current activity; any failure is logged and
     * the current screen stays open.
     */
    public final void restartApp() {
        Settingview activity = this.activity;
        try {
            Intent intent = new Intent(activity.getApplicationContext(), SplashScreen.class);
            // NEW_TASK is
            // required when starting from the application context, and CLEAR_TASK drops the old
            // activity stack before the splash screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.getApplicationContext().startActivity(intent);
            activity.finish();
        }
        catch (Exception e) {
            Log.e("ImpExpV2", "restart", e);
        }
    }

}
