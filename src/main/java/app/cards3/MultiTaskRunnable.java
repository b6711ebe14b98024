/*
 * Runs one of two background jobs chosen by taskType. Type 0 renders a greeting card to a PNG in
 * the app's files directory and posts the file, or null on failure, to the UI thread through
 * CardActionRunnable. Any other type turns a backup manifest into a restore confirmation sheet: it
 * lists the categories found, adds a settings toggle when the backup has settings, and wires the
 * restore and cancel buttons. The three Object fields carry different types per job and are cast
 * inside run.
 */
package app.cards3;

import app.account.AccountSheet;
import app.quran.ui.DialogDismissListener;
import app.backup.BackupFiles;
import app.settings2.AdDisposer;
import app.settings2.ImportExportPage;
import importexport.RestoreClickListener;
import importexport.SettingsToggle;
import importexport.ToggleAccessibility;
import app.settings2.RestoreTask;
import app.listeners.MultiClickListener2;
import app.settings3.ThemeHelper;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Solnodex.v2.CardRenderer;
import com.Solnodex.v2.CardStudioActivity;
import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.Settingview;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public final class MultiTaskRunnable implements Runnable {
    /**
     * Cast to CardStudioActivity for type 0 and to ImportExportPage for any other type.
     */
    public final Object downloadTask;
    /**
     * A Context used for rendering in type 0; otherwise the backup manifest, read through
     * AdDisposer.countFor and by its "Settings" key as an Integer.
     */
    public final Object context;
    /**
     * CardRenderer.CardOptions for type 0; otherwise the BackupFiles.BackupFile being offered for
     * restore.
     */
    public final Object onSuccess;
    public final int taskType;

    public MultiTaskRunnable(int i, Object downloadTask, Object context, Object onSuccess) {
        taskType = i;
        this.downloadTask = downloadTask;
        this.context = context;
        this.onSuccess = onSuccess;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object primary = this.downloadTask;
        Object secondary = this.context;
        Object version = this.onSuccess;
        switch (i) {
            case 0:
                CardStudioActivity studio = (CardStudioActivity) primary;
                Context ctx = (Context) secondary;
                CardRenderer.CardOptions options = (CardRenderer.CardOptions) version;
                int t = CardStudioActivity.INITIAL_TAB;

                File file = null;

                try {
                    // Rendering, writing and recycling sit in one try, so any failure, including
                    // an Error, is only logged and file stays null.
                    Bitmap bmp = CardRenderer.renderCard(ctx, 1080, options);
                    // Cards go into an "IslamicShareDirectory" subfolder of internal storage,
                    // created on first use.
                    File dir = new File(studio.getFilesDir(), "IslamicShareDirectory");
                    if (!dir.exists()) dir.mkdirs();
                    // The current time in milliseconds keeps each saved card's name distinct.
                    File out = new File(dir, "greeting_card_" + System.currentTimeMillis() + ".png");
                    // try-with-resources closes the stream even when compress throws.
                    try (FileOutputStream fos = new FileOutputStream(out)) {
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    bmp.recycle();
                    // file is set only after the write finished, so the UI step gets either a
                    // complete file or null.
                    file = out;
                } catch (Throwable t2) {
                    Log.e("CardStudio", "share render", t2);
                }
                // Posted in every case, so CardActionRunnable also receives the null from a failed
                // render.
                studio.runOnUiThread(new CardActionRunnable(0, studio, file));
                return;
            default:
                ImportExportPage page = (ImportExportPage) primary;
                LinkedHashMap manifest = (LinkedHashMap) secondary;
                BackupFiles.BackupFile backupFile = (BackupFiles.BackupFile) version;
                // Cleared before the liveness check, so the page stops being busy even when no
                // dialog can be shown.
                page.busy = false;
                Settingview act = page.activity;
                if (AccountSheet.isActivityAlive(act)) {
                    // An empty manifest gets the bad-file dialog instead of the restore sheet.
                    if (manifest.isEmpty()) {
                        page.buildBadFileDialog();
                    } else {
                        Integer errText = (Integer) manifest.get("Settings");
                        AccountSheet.SheetBuilder builder = new AccountSheet.SheetBuilder(act);
                        String providerName = page.getEntryName(backupFile);
                        String metaText = page.formatDate(builder, backupFile.lastModified);
                        List<String> labels = new ArrayList<>();
                        Object[][] categories = ImportExportPage.categories;
                        // Checks the first eight categories; each entry keeps its label string
                        // resource at index 1, and the label is added only when countFor reports
                        // more than zero. The settings label, if any, comes last.
                        for (int i2 = 0; i2 < 8; i2++) {
                            Object[] cat = categories[i2];
                            if (AdDisposer.countFor(manifest, cat) > 0) {
                                labels.add(act.getString(((Integer) cat[1]).intValue()));
                            }
                        }
                        Integer settingsCount = (Integer) manifest.get("Settings");
                        if (settingsCount != null && settingsCount > 0) labels.add(act.getString(R.string.ie_in_settings));
                        String insideText = "";
                        if (!labels.isEmpty()) {
                            // Labels are joined with the localized separator and only the first
                            // character is upper-cased; labels "duas" and "notes" with separator
                            // ", " give "Duas, notes".
                            String joined = TextUtils.join(act.getString(R.string.ie_list_sep), labels);
                            StringBuilder sb = new StringBuilder();
                            String first = joined.substring(0, 1);
                            ThemeHelper.isDarkTheme(act);
                            // The text scale is computed here but its value is not used
                            float scale = 1.0F;
                            try {
                                scale = act.getResources().getDimension(R.dimen.nd100dp)
                                        / (act.getResources().getDisplayMetrics().density * 100.0F);
                            } catch (Throwable ignored) {}
                            Math.max(1.0F, Math.min(1.25F, scale));
                            sb.append(first.toUpperCase(getLocale(act)));
                            sb.append(joined.substring(1));
                            insideText = sb.toString();
                        }
                        // Same test as the settings label above: a present, positive "Settings"
                        // count adds the toggle row.
                        boolean hasSettings = errText != null && errText > 0;
                        // Built before the sheet; the restore button's listener later receives it
                        // together with the shared restoreAds flag.
                        RestoreTask doRestore = new RestoreTask(page, backupFile, false);
                        if (AccountSheet.isActivityAlive(act)) {
                            AccountSheet.SheetBuilder b2 = new AccountSheet.SheetBuilder(act);
                            final Dialog d = b2.createDialog();
                            final LinearLayout card = b2.createCard();
                            // Badge and pill use the field fill color as background and the button
                            // text color as foreground.
                            final int accent = b2.fieldFillColor;
                            final int accentDark = b2.buttonTextColor;
                            {
                                card.addView(b2.iconBadge(R.drawable.acc_ic_clouddn, accent, accentDark));
                                final TextView title = b2.styledText(act.getString(R.string.ie_q_title), 15f, b2.titleColor, true);
                                LinearLayout.LayoutParams lp = AccountSheet.SheetBuilder.fullWidthParams();
                                b2.setMargins(lp, 0f, 8f, 0f, 3f);
                                card.addView(title, lp);
                                // The quoted provider name is bolded inside the formatted name and
                                // date line.
                                String quoted = AdDisposer.quote(b2, providerName);
                                String dateLine = act.getString(R.string.ie_dash_pair, quoted, metaText);
                                TextView meta = b2.styledText(AccountSheet.SheetBuilder.boldNames(dateLine, quoted), 10.5f, b2.subtitleColor, false);
                                LinearLayout.LayoutParams lp3 = AccountSheet.SheetBuilder.fullWidthParams();
                                b2.setMargins(lp3, 0f, 0f, 0f, 8f);
                                card.addView(meta, lp3);
                                // The pill appears only when at least one category or the settings
                                // label was found.
                                if (!TextUtils.isEmpty(insideText)) {
                                    final TextView pill = b2.styledText(insideText, 10.5f, accentDark, false);
                                    pill.setBackground(b2.roundedRect(accent, 0, 10f, 0f));
                                    pill.setPadding(b2.dp(10.0F), b2.dp(6.0F), b2.dp(10.0F), b2.dp(6.0F));
                                    pill.setId(R.id.ieInside);
                                    LinearLayout.LayoutParams lp4 = AccountSheet.SheetBuilder.fullWidthParams();
                                    b2.setMargins(lp4, 0f, 0f, 0f, 6f);
                                    card.addView(pill, lp4);
                                }
                                TextView notice = b2.styledText(act.getString(R.string.ie_adds_missing), 10f, b2.subtitleColor, false);
                                LinearLayout.LayoutParams lp5 = AccountSheet.SheetBuilder.fullWidthParams();
                                b2.setMargins(lp5, 0f, 0f, 0f, 8f);
                                card.addView(notice, lp5);
                                // A one-element array so the toggle drawer, click listener,
                                // accessibility delegate and restore listener share one mutable
                                // flag; it starts false and stays false when no settings row is
                                // shown.
                                final boolean[] restoreAds = {false};
                                if (hasSettings) {
                                    final View section = AdDisposer.divider(b2);
                                    card.addView(section);
                                    final String alsoTitle = act.getString(R.string.ie_also_settings);
                                    final String alsoLine = act.getString(R.string.ie_also_settings_line);
                                    {
                                        final LinearLayout row = b2.horizontalLayout();
                                        row.setMinimumHeight(b2.rawDp(52.0F));
                                        row.setPadding(0, b2.dp(7f), 0, b2.dp(7f));
                                        row.setId(R.id.ieSettingsSwitch);
                                        final ViewGroup col = b2.verticalLayout();
                                        {
                                            final TextView tv1 = b2.styledText(alsoTitle, 11f, b2.titleColor, true);
                                            col.addView(tv1);
                                            final TextView tv2 = b2.styledText(alsoLine, 9.5f, b2.subtitleColor, false);
                                            LinearLayout.LayoutParams lp7 = AccountSheet.SheetBuilder.fullWidthParams();
                                            b2.setMargins(lp7, 0f, 1f, 0f, 0f);
                                            col.addView(tv2, lp7);
                                        }
                                        row.addView(col, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F));
                                        final FrameLayout trackWrap = new FrameLayout(act);
                                        final View thumb = new View(act);
                                        final GradientDrawable thumbBg = new GradientDrawable();
                                        thumbBg.setShape(GradientDrawable.OVAL);
                                        // The thumb color depends on the sheet's dark flag.
                                        thumbBg.setColor(b2.dark ? -1644057 : -1);
                                        thumb.setBackground(thumbBg);
                                        trackWrap.addView(thumb, new FrameLayout.LayoutParams(b2.dp(16f), b2.dp(16f)));
                                        // The track is 34 by 20 dp around a 16 dp thumb, with 8 dp
                                        // of space before it.
                                        LinearLayout.LayoutParams thumbLp = new LinearLayout.LayoutParams(b2.dp(34f), b2.dp(20f));
                                        thumbLp.setMarginStart(b2.dp(8f));
                                        row.addView(trackWrap, thumbLp);
                                        SettingsToggle refreshTrack = new SettingsToggle(trackWrap, b2, restoreAds, thumb, row, alsoTitle, alsoLine);
                                        // Run once now so the track shows the initial off state
                                        // before any click.
                                        refreshTrack.run();
                                        // Each click goes through MultiClickListener2 with the
                                        // shared flag, the redraw runnable and the row.
                                        row.setOnClickListener(new MultiClickListener2(2, restoreAds, refreshTrack, row));
                                        // Accessibility state is read from the same shared flag.
                                        row.setAccessibilityDelegate(new ToggleAccessibility(restoreAds));
                                        card.addView(row);

                                        View bot = AdDisposer.divider(b2);
                                        LinearLayout.LayoutParams lp8 = AccountSheet.SheetBuilder.fullWidthParams();
                                        b2.setMargins(lp8, 0f, 0f, 0f, 10f);
                                        card.addView(bot, lp8);
                                    }
                                }
                                View restore = b2.actionButton(act.getString(R.string.ie_restore), false);
                                restore.setId(R.id.ieRestore);
                                // Restore gets the dialog, the prepared task and the shared flag.
                                restore.setOnClickListener(new RestoreClickListener(0, d, doRestore, restoreAds));
                                card.addView(restore);
                                View cancel = b2.secondaryButton(act.getString(R.string.cancel));
                                cancel.setId(R.id.ieCancel);
                                cancel.setOnClickListener(new DialogDismissListener(d, 1));
                                LinearLayout.LayoutParams lp9 = AccountSheet.SheetBuilder.fullWidthParams();
                                b2.setMargins(lp9, 0f, 4f, 0f, 0f);
                                card.addView(cancel, lp9);
                                // Shown only after every child has been added to the card.
                                b2.showCard(d, card);
                            }
                        }
                    }
                }
                return;
        }
    }

    /**
     * Uses the first locale of the activity's configuration; any Throwable, such as where
     * getLocales is unavailable below API 24, falls back to Locale.getDefault().
     */
    private static Locale getLocale(Settingview act) {
        try {
            return act.getResources().getConfiguration().getLocales().get(0);
        } catch (Throwable ignored) {
            return Locale.getDefault();
        }
    }
}
