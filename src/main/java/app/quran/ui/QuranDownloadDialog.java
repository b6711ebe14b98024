/*
 * A ProgressDialog that shows its content in a themed bottom sheet when a hosting activity exists
 * and ThemeUtils.isReaderV2Enabled is true, and otherwise falls back to the stock dialog, as it
 * also does if building the sheet fails. Progress passed to setProgress is copied onto the sheet's
 * bar and percent label on the main thread, and cancel, dismiss and isShowing each account for
 * both the sheet and the base dialog. The negative-button listener captured in setButton drives
 * the sheet's own cancel button. Static helpers build titles and prompt text from sura numbers,
 * verse keys, reciter names, cached sizes and network state.
 */
package app.quran.ui;

import dramerex.SineAndJoin;
import dramerex.ZeroPadAndBuilder;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import app.zenvitra.DurationFormat;
import app.settings3.QuranSettings;
import app.format2.ReminderUtils;
import com.SydaTro.IslamicCalFree.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.ConcurrentHashMap;

public final class QuranDownloadDialog extends ProgressDialog {

    public static final int DEFAULT_STYLE = 0;
    /**
     * When true the sheet shows only an indeterminate spinner, hides the bar and percent label,
     * and never offers the cancel button.
     */
    public final boolean spinnerOnly;
    public final android.app.Activity activity;
    /**
     * Set by buildContentView and cleared by dismissBottomSheet or by a failed show, so non-null
     * means a sheet is current.
     */
    public BottomSheetDialog bottomSheet;
    public android.widget.TextView percentText;
    public android.widget.ProgressBar progressBar;
    /**
     * Title and note are read only when the sheet is built, so they must be set before show to
     * appear.
     */
    public String titleText = "";
    public String noteText = "";
    /**
     * Captured from setButton for the negative button (-2) and reused by the sheet's cancel
     * button.
     */
    public android.content.DialogInterface.OnClickListener cancelListener;
    public final android.os.Handler mainHandler;

    public QuranDownloadDialog(android.content.Context ctx, boolean spinnerOnly) {
        super(ctx);
        this.mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
        android.content.Context c = ctx;
        android.app.Activity act = null;
        // Unwraps context wrappers until an Activity is found; for a non-activity context,
        // activity stays null and show uses the stock dialog.
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof android.app.Activity) {
                act = (android.app.Activity) c;
                break;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        this.activity = act;
        this.spinnerOnly = spinnerOnly;
    }

    /**
     * Shows an AlertDialog's message and buttons through the app's message dialog instead of the
     * AlertDialog itself. Returns false, so the caller can show the original, when no live
     * activity is found, the dialog is null, the reader-v2 flag is off, there is no positive
     * button, or anything throws.
     */
    public static boolean showPopupAtButton(Context ctx, AlertDialog dialog, String message, String msgCore, String defaultQSize) {
        android.content.Context c = ctx;
        android.app.Activity act = null;
        while (c instanceof android.content.ContextWrapper) {
            if (c instanceof android.app.Activity) {
                act = (android.app.Activity) c;
                break;
            }
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        if (act == null || act.isFinishing() || dialog == null || !ThemeUtils.isReaderV2Enabled()) {
            return false;
        }
        try {
            // create() must run before getButton can return buttons; -1 and -2 are the positive
            // and negative button ids.
            dialog.create();
            android.widget.Button okButton = dialog.getButton(-1);
            android.widget.Button cancelButton = dialog.getButton(-2);
            if (okButton != null) {
                CharSequence negativeText = cancelButton == null ? null : cancelButton.getText();
                ButtonClickRunnable posListener = new ButtonClickRunnable(okButton, 0);
                DownloadDialogRunnable negListener = cancelButton != null ? new DownloadDialogRunnable(cancelButton, 0) : null;
                android.widget.TextView view = com.Garvalix.QuranDialogs.showMessageDialog(act, act.getString(R.string.quran), message, okButton.getText(), posListener, negativeText, negListener);
                // With a msgCore given, a size fetch is started that targets the new dialog's
                // message view.
                if (msgCore != null) {
                    ArtProvider.startSizeFetch(act, view, msgCore, defaultQSize);
                }
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Drops whichever part is null or empty, so ("", "B") gives "B" and (null, null) gives "";
     * only when both are present are they joined with an em-dash separator.
     */
    public static String joinWithDash(String primary, String secondary) {
        if (primary == null || primary.isEmpty()) return secondary == null ? "" : secondary;
        return (secondary == null || secondary.isEmpty()) ? primary : SineAndJoin.join(primary, " \u2014 ", secondary);
    }

    /**
     * Produces "number. name" for the sura, for example "2. " plus the queried name, then appends
     * the reciter. A non-positive number or an empty name leaves only the reciter.
     */
    public static String getSurahTitle(android.content.Context ctx, String num) {
        int suraNumber = com.Garvalix.PairDialogHelper.parseIntSafe(num);
        String suraName = "";
        if (suraNumber <= 0) {
            suraName = "";
        } else {
            suraName = com.Garvalix.PairDialogHelper.querySuraName(suraNumber);
        }
        String title = suraName.isEmpty() ? "" : (Integer.toString(suraNumber) + ". " + suraName);

        String reciter = "";
        int idx = -1;
        try {
            String[] nameArray = com.Garvalix.ReciterHelper.getReciterNames(ctx);
            idx = QuranSettings.recitationIndex;
            // Only indexes 0 to 18 are read; any other index, or a failure loading the names,
            // leaves the reciter empty.
            if (idx >= 0 && idx < 19) {
                reciter = nameArray[idx].trim();
            }
        } catch (Throwable ignored) {
        }
        return joinWithDash(title, reciter);
    }

    /**
     * The result is the title line, then the ask string, then an optional block of size and
     * mobile-data notes, then mainMsg, with null treated as empty.
     */
    public static String buildDownloadMessage(android.content.Context ctx, String title, String mainMsg) {
        String title2 = getSurahTitle(ctx, title);
        java.lang.StringBuilder sb = new java.lang.StringBuilder().append(title2);
        sb.append("\n");
        sb.append(ctx.getString(R.string.quran_download_ask));
        ConcurrentHashMap<String, Long> cacheSz = ArtProvider.sizeCache;
        java.lang.StringBuilder sb2 = new java.lang.StringBuilder();
        try {
            // The size cache is keyed by the full archive address built from the reciter folder
            // and the title, so this must match the key used when the size was stored.
            String url = "https://quran-downloads.example/" + QuranSettings.recitationFolder + title + ".zip";
            ConcurrentHashMap<String, Long> cache = ArtProvider.sizeCache;
            Long l = cache.get(url);
            // Only a cached positive size is shown; a missing or zero entry adds nothing.
            if (l != null && l > 0L) {
                sb2.append("\n\n");
                String sz = ctx.getString(R.string.quran_download_size, DurationFormat.format(l.longValue()));
                sb2.append(sz);
            }
            android.content.Context appCtx = ctx.getApplicationContext();
            android.net.ConnectivityManager connec = (android.net.ConnectivityManager) appCtx.getSystemService("connectivity");
            if (connec != null) {
                android.net.Network net = connec.getActiveNetwork();
                android.net.NetworkCapabilities caps = (net == null) ? null : connec.getNetworkCapabilities(net);
                // Transport 0 is cellular. The note gets a blank-line lead only when no size line
                // came before it, and a single newline otherwise.
                if (caps != null && caps.hasTransport(0)) {
                    sb2.append(sb2.length() == 0 ? "\n\n" : "\n");
                    String note = ctx.getString(R.string.quran_download_mobile_data);
                    sb2.append(note);
                }
            }
        } catch (Throwable ignored) {
        }
        return sb.append(sb2.toString()).append(mainMsg == null ? "" : mainMsg).toString();
    }

    /**
     * Titles a new dialog with the translator and language stored for tableName, joined by
     * joinWithDash. It falls back to the trimmed downloading string when no row matches or the
     * database cannot be read.
     */
    public static QuranDownloadDialog createForTable(android.app.Activity activity, String tableName) {
        QuranDownloadDialog d = new QuranDownloadDialog(activity, false);
        // stays null unless a matching row was found
        String val2 = null;
        android.database.sqlite.SQLiteDatabase db = null;
        android.database.Cursor c = null;
        try {
            // Flag 1 opens the database read-only.
            db = android.database.sqlite.SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, 1);
            String sel = "SELECT translator, language FROM tbl_TableList WHERE tableName = ?";
            // Avoids binding null as a query argument.
            String tblName = (tableName == null) ? "" : tableName;
            String[] selArgs = new String[]{tblName};
            c = db.rawQuery(sel, selArgs);
            if (c != null && c.moveToFirst()) {
                val2 = joinWithDash(c.getString(0), c.getString(1));
            }
        } catch (Throwable ignored) {
        } finally {
            // Cursor and database are closed separately, each guarded, so a failure closing one
            // still lets the other close.
            if (c != null) {
                try {
                    c.close();
                } catch (Throwable ignored) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Throwable ignored) {
                }
            }
        }
        if (val2 == null) {
            val2 = activity.getString(R.string.downloding_file).trim();
        }
        d.titleText = val2;
        return d;
    }

    /**
     * Reads a six-digit key as a three-digit sura and a three-digit ayah, so "002255" gives sura
     * 2, ayah 255 and the label "<name> 2:255". If the sura parses but the ayah does not, the ayah
     * stays 0; if the sura fails, no label is made and only the reciter remains.
     */
    public static String getVerseLabel(Context ctx, String key) {
        int ayah = 0;
        int sura = 0;
        try {
            sura = Integer.parseInt(key.substring(0, 3));
            ayah = Integer.parseInt(key.substring(3, 6));
        } catch (Exception ignored) {
        }
        String suraName = "";
        if (sura > 0) {
            suraName = com.Garvalix.PairDialogHelper.querySuraName(sura);
        }
        StringBuilder sb = new StringBuilder(suraName);
        // The trailing left-to-right mark keeps "sura:ayah" in order inside right-to-left text.
        String label = suraName.isEmpty() ? "" : (sb.append(" ").append(sura).append(":").append(ayah).append("\u200e").toString());

        String reciter = "";
        int ck = -1;
        try {
            String[] reciterNames;
            reciterNames = com.Garvalix.ReciterHelper.getReciterNames(ctx);
            ck = QuranSettings.recitationIndex;
            if (ck >= 0 && ck < 19) {
                reciter = reciterNames[ck].trim();
            }
        } catch (Throwable thr) {
        }
        return joinWithDash(label, reciter);
    }


    /**
     * Inflates and themes the sheet and assigns bottomSheet, percentText and progressBar, which
     * updatePercent needs. It requires a non-null activity, which show checks before calling it.
     */
    public void buildContentView() {
        android.content.Context bsCtx = this.activity;
        int t = ThemeUtils.getThemeMode(bsCtx);
        View inflaterVal = android.view.LayoutInflater.from(bsCtx).inflate(R.layout.quran_download_sheet, null);
        this.bottomSheet = new BottomSheetDialog(bsCtx, R.style.BottomSheetDialog);
        this.bottomSheet.setContentView(inflaterVal);
        // not closable by back press or by touching outside the sheet
        this.bottomSheet.setCancelable(false);
        this.bottomSheet.setCanceledOnTouchOutside(false);

        android.graphics.drawable.GradientDrawable radiiVal = new android.graphics.drawable.GradientDrawable();
        radiiVal.setColor(ThemeUtils.getPanelColor(t));
        float dimenValue = bsCtx.getResources().getDimension(R.dimen.quran_card_radius);
        // Rounds only the top corners, at 1.4 times the card radius; the eight values are x/y
        // pairs for top-left, top-right, bottom-right and bottom-left.
        float baseRadius = dimenValue * 1.4f;
        radiiVal.setCornerRadii(new float[]{baseRadius, baseRadius, baseRadius, baseRadius, 0f, 0f, 0f, 0f});
        inflaterVal.setBackground(radiiVal);
        inflaterVal.setLayoutDirection(com.Garvalix.TranslationUtils.isRtlLanguage() ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);


        android.graphics.drawable.GradientDrawable barVal = new android.graphics.drawable.GradientDrawable();
        barVal.setCornerRadius(100f);
        barVal.setColor(ThemeUtils.getCardColor(t));
        inflaterVal.findViewById(R.id.vQuranDownloadGrab).setBackground(barVal);

        android.widget.TextView titleView = inflaterVal.findViewById(R.id.tvQuranDownloadTitle);
        titleView.setText(this.titleText);
        titleView.setTextColor(ThemeUtils.getSelectedColor(t));
        android.widget.TextView percentVal = inflaterVal.findViewById(R.id.tvQuranDownloadSub);
        this.percentText = percentVal;
        percentVal.setTextColor(ThemeUtils.getHintColor(t));
        this.percentText.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
        android.widget.TextView noteView = inflaterVal.findViewById(R.id.tvQuranDownloadNote);
        noteView.setTextColor(ThemeUtils.getHintColor(t));
        noteView.setText(this.noteText);
        String valStr = this.noteText;
        boolean notEmpty = valStr != null && valStr.length() != 0;
        noteView.setVisibility(notEmpty ? android.view.View.VISIBLE : android.view.View.GONE);
        this.progressBar = inflaterVal.findViewById(R.id.pbQuranDownload);
        android.widget.ProgressBar spinnerView = inflaterVal.findViewById(R.id.pbQuranDownloadSpin);
        android.widget.TextView cancelView = inflaterVal.findViewById(R.id.btnQuranDownloadCancel);
        if (!this.spinnerOnly) {
            this.progressBar.getProgressDrawable().setColorFilter(ThemeUtils.getAccentColor(t), android.graphics.PorterDuff.Mode.SRC_IN);
            // Shows any progress that was set before the sheet existed.
            this.updatePercent(this.getProgress());
        } else {
            this.progressBar.setVisibility(View.GONE);
            this.percentText.setVisibility(View.GONE);
            spinnerView.setVisibility(View.VISIBLE);
            spinnerView.getIndeterminateDrawable().setColorFilter(ThemeUtils.getAccentColor(t), android.graphics.PorterDuff.Mode.SRC_IN);
        }
        // The cancel button appears only when a negative listener exists and the bar is
        // determinate.
        if (this.cancelListener != null && !this.spinnerOnly) {
            cancelView.setTextColor(ThemeUtils.getHintColor(t));
            android.graphics.drawable.GradientDrawable btnBg = new android.graphics.drawable.GradientDrawable();
            btnBg.setCornerRadius(100f);
            btnBg.setColor(ThemeUtils.getBorderColor(t));
            int strokePx = java.lang.Math.round(1 * bsCtx.getResources().getDisplayMetrics().density);
            btnBg.setStroke(strokePx, ThemeUtils.getCardColor(t));
            cancelView.setBackground(btnBg);
            cancelView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View cv) {
                    android.content.DialogInterface.OnClickListener cb = QuranDownloadDialog.this.cancelListener;
                    // The sheet closes before the callback runs, and the callback gets this dialog
                    // with the negative id, as if the base dialog's button had been pressed.
                    QuranDownloadDialog.this.dismissBottomSheet();
                    if (cb != null) cb.onClick(QuranDownloadDialog.this, -2);
                }
            });
        } else {
            cancelView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the field before dismissing, so repeated calls dismiss the sheet only once and
     * isShowing stops counting it at once. Dismissal runs directly on the main thread and is
     * posted there from any other thread.
     */
    public void dismissBottomSheet() {
        BottomSheetDialog sheet = this.bottomSheet;
        this.bottomSheet = null;
        if (sheet == null) return;
        Runnable task = new QuranDownloadDialog.BottomSheetDismisser(sheet);

        android.os.Looper mainLooper = android.os.Looper.getMainLooper();
        android.os.Looper currentLooper = android.os.Looper.myLooper();
        if (currentLooper == mainLooper) {
            task.run();
        } else {
            android.os.Handler h = this.mainHandler;
            h.post(task);
        }
    }

    public static final class BottomSheetDismisser implements Runnable {
        public final BottomSheetDialog sheet;

        public BottomSheetDismisser(BottomSheetDialog sheet) {
            this.sheet = sheet;
        }

        @Override
        public final void run() {
            BottomSheetDialog s = this.sheet;
            try {
                // The showing check skips sheets that are already closed, and errors during
                // dismissal are ignored.
                if (s.isShowing()) s.dismiss();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Closes the sheet as well as the base dialog, ignoring errors from the base.
     */
    @Override
    public void cancel() {
        dismissBottomSheet();
        try {
            super.cancel();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void dismiss() {
        dismissBottomSheet();
        try {
            super.dismiss();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Scales progress to 0 to 100 against getMax, using 100 when max is not positive. For example,
     * 30 of 60 gives 50, and out-of-range results are clamped.
     */
    public void updatePercent(int progressValue) {
        if (this.progressBar == null || this.percentText == null) return;
        if (this.spinnerOnly) return;
        int rawMax = this.getMax();
        int divisor = rawMax > 0 ? rawMax : 100;
        int scaled = Math.round(progressValue * 100f / divisor);
        int clamped = Math.max(0, Math.min(100, scaled));
        this.progressBar.setMax(100);
        this.progressBar.setProgress(clamped);
        String qc = String.valueOf(clamped);
        qc = ReminderUtils.localizeText(qc);
        // When the localized first digit falls in U+0660 to U+06F9, the Arabic percent sign is
        // used; left-to-right marks keep the number and sign in order in RTL layouts.
        boolean arabicDigits = !qc.isEmpty() && qc.charAt(0) >= '\u0660' && qc.charAt(0) <= '\u06f9';
        this.percentText.setText(ZeroPadAndBuilder.builder("\u200e", qc, "\u200e").append(arabicDigits ? "\u066a" : "%").append("\u200e").toString());
    }

    /**
     * True while either the sheet or the base dialog is showing.
     */
    @Override
    public boolean isShowing() {
        BottomSheetDialog s = this.bottomSheet;
        return (s != null && s.isShowing()) || super.isShowing();
    }

    @Override
    public void setButton(int which, CharSequence text, android.content.DialogInterface.OnClickListener listener) {
        super.setButton(which, text, listener);
        if (which == -2) this.cancelListener = listener;
    }

    /**
     * super stores the value that getProgress returns. The sheet update is always posted, so it
     * lands after this call returns, even on the main thread.
     */
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        Runnable updateRequest = new Runnable() {

            @Override
            public void run() {
                QuranDownloadDialog.this.updatePercent(progress);
            }
        };
        this.mainHandler.post(updateRequest);
    }

    /**
     * Uses the stock dialog when there is no activity, the activity is finishing, or the reader-v2
     * flag is off.
     */
    @Override
    public void show() {
        android.app.Activity host = this.activity;
        if (host == null || host.isFinishing() || !ThemeUtils.isReaderV2Enabled()) {
            super.show();
            return;
        }
        boolean isMain = android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
        // Views must be built on the main thread, so a call from another thread re-posts show
        // there.
        if (!isMain) {
            Runnable retry = new Runnable() {
                @Override
                public void run() {
                    QuranDownloadDialog.this.show();
                }
            };
            this.mainHandler.post(retry);
            return;
        }
        BottomSheetDialog bs = this.bottomSheet;
        // A sheet already on screen makes a repeat call do nothing.
        if (bs != null && bs.isShowing()) return;
        try {
            this.buildContentView();
            this.bottomSheet.show();
        } catch (Throwable throwTag) {
            // If building or showing the sheet throws, the field is cleared so isShowing and
            // dismiss ignore it, and the stock dialog is shown instead.
            this.bottomSheet = null;
            super.show();
        }
    }
}
