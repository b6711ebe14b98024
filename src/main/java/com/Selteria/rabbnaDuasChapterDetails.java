/*
 * Shows one dua from a local SQLite dua database in the user's chosen language: its Arabic text,
 * transliteration, translation, a reference or Quran source verses, and notes. From this screen
 * the user can play audio, step between duas, mark favourites, resize text and share the dua as an
 * image. The current position, table name, repeat count and free-play counter live in static
 * AppSettings preferences. So every navigation method writes a new rabbnaDuaPosition, then reruns
 * loadDua, readArabicText, loadSource and showDua in that order, and may call playAudio. For free
 * users, repeated navigation or playback passes through gateWithRewardAd, which offers a rewarded
 * ad or runs a countdown before the requested action.
 */
package com.Selteria;

import app.quran.ui.ActionRunnable2;
import app.quran.ui.DatabaseHelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import base.BaseActivity;
import app.listeners.MyDayTracker;

import app.settings.AppSettings;
import app.settings3.PrayerSettings;
import app.settings3.LocaleHelper;
import app.settings3.ImageUtils;
import app.settings3.RewardUnlocks;
import app.settings3.NetworkUtils;
import app.settings3.InfoDialog;
import app.config.RemoteConfig;
import app.format.CalendarText;
import app.format2.ReminderUtils;

import com.SydaTro.IslamicCalFree.R;
import com.Selteria.v2.DuaGrades;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.pelmemex.FileDownloadService;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.utils.InterstitialAdManager;

import app.dua.DownloadConfirmListener;
import app.dua.DismissListener;
import app.dua.UpgradeClickListener;
import app.dua.ProceedClickListener;
import app.dua.DialogCancelListener;
import app.dua.DialogCancelOnClickListener;
import app.dua.PopupDismissClickListener;
import app.dua.ChapterTextSizeListener;
import app.dua.NormalTextSizeListener;
import app.dua.PopupDismissNoOpListener;
import app.dua.PlayCountdownTimer;
import app.dua.AudioPlayerHelper;
import app.dua.ChapterPlaybackCompletionListener;
import app.dua.DismissOnClickListener;
import app.dua.DuaTextUtils;
import app.dua.DuaChapterListFragment;
import app.dua.DuaDbHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import android.database.SQLException;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Every tappable layout registered in onCreate sends its clicks to the single onClick switch,
 * which branches on the view id. Most per-screen state is kept in public fields that the load and
 * show methods fill and read in turn.
 */
public class rabbnaDuasChapterDetails extends BaseActivity implements View.OnClickListener {
    /**
     * Base directory for downloaded audio. setupAudioSource appends audioFolder to it to check for
     * completeness, and getAudioUri appends audioFolder and a file name to build the path that
     * playback uses.
     */
    public static String storedMediaPath = "/data/data/com.SydaTro.IslamicCalFree/files/stored_media/";
    /**
     * These player views, the audio service and the last audio URI are static, so they outlive any
     * one instance of the screen. onDestroy nulls the two layouts and this image.
     */
    public static ImageView playPauseImage;
    public static RelativeLayout playAllLayout;
    public static RelativeLayout playPauseLayout;
    public static AudioPlayerHelper audioService;
    public static Uri audioUri;
    /**
     * Set to true on every exit through onBackPressed. Nothing in this class sets it back to
     * false.
     */
    public static Boolean backPressed = Boolean.FALSE;
    /**
     * Recomputed by setupAudioSource from the files on disk. While it is false, the play-all
     * button offers the download dialog instead of playing.
     */
    public static boolean audioDownloaded = false;
    public ImageButton homeButton;
    /**
     * Holds the radio choice of the repeat dialog until OK stores it as "repeatNo". Cancelling
     * leaves the stored preference untouched.
     */
    public int selectedRepeat;
    public Button unlockButton;
    public ProgressDialog progressDialog;
    public RelativeLayout counterLayout;
    public boolean busy;
    public RelativeLayout detailLayout;
    public AlertDialog noInternetDialog;
    public RelativeLayout referenceLayout;
    public androidx.appcompat.app.AlertDialog downloadDialog;
    public RelativeLayout nextChapterLayout;
    public androidx.appcompat.app.AlertDialog unlockDialog;
    public RelativeLayout previousChapterLayout;
    public RelativeLayout textSizeLayout;
    public RelativeLayout shareLayout;
    public RelativeLayout nextLayout;
    public RelativeLayout previousLayout;
    public RelativeLayout repeatLayout;
    public RelativeLayout notesLayout;
    public RelativeLayout backLayout;
    public RelativeLayout favouriteLayout;
    public RelativeLayout mediaPlayerLayout;
    public Typeface quranTypeface;
    public Typeface translationTypeface;
    public CountDownTimer countDownTimer;
    public SQLiteDatabase duasDb;
    public SQLiteDatabase quranDb;
    public DuaDbHelper duaDbHelper;
    public DatabaseHelper quranDbHelper;
    /**
     * Shared by loadDua and loadSource. Each query replaces it and closes it before the method
     * returns, so it is never left open between loads.
     */
    public Cursor cursor;
    public int duaId;
    public int sura;
    public int fromAya;
    public int toAya;
    /**
     * Copied from the row's isFavorite column, where 1 means favourite. showDua and onCreate turn
     * it into the star image and a tag of 2 (favourite) or 1 (not favourite).
     */
    public int isFavorite;
    public String duaTitle;
    public String translation;
    public String transliteration;
    public String contextMain;
    public String arabicText;
    public String downloadUrl;
    public String notes;
    public String audioFolder;
    public TextView titleText;
    public String reference;
    public TextView chapterTitleText;
    public String duaTranslation;
    public TextView arabicTextView;
    public String verseLabel;
    public TextView transliterationTextView;
    public TextView transliterationLabel;
    public TextView translationTextView;
    /**
     * Seven labels whose index is the stored repeatNo value, so the dialog can preselect the saved
     * choice directly. Index 6 is the endless option, which the repeat label shows as ∞.
     */
    public String[] repeatOptions;
    public TextView referenceTextView;
    public PrayerSettings settingsManager;
    public TextView closeLabel;
    public LinearLayout actionBarMainRow;
    public TextView repeatLabel;
    public LinearLayout actionStartGroup;
    public TextView translationLabel;
    public LinearLayout actionEndGroup;
    public TextView referenceLabel;
    public LinearLayout mediaControlGroup;
    public TextView notesLabel;
    public View actionBarCenterContainer;
    public TextView notesTextView;
    /**
     * Written by the share tasks on their background thread and read in their onPostExecute on the
     * UI thread, after the image file has been saved.
     */
    public File shareFile;
    public TextView countLabel;
    public ProgressDialog shareProgress;
    public ImageView favouriteImage;
    public Bitmap bismillahBitmap;
    public ImageView playAllImage;
    /**
     * loadSource appends verses to this string instead of replacing it. Every reload path
     * therefore resets it to "" first; without that reset, the previous dua's verses would stay at
     * the front of the Source box.
     */
    public String sourceText = "";
    public int arabicTextSize = 0;
    public int normalTextSize = 0;
    public String shareText = "";
    /**
     * Binder for the download service. It starts as null and nothing in this class assigns it.
     */
    public FileDownloadService.ProgressReceiver downloadBinder = null;
    /**
     * The audio download started from the download dialog: its progress dialog, its progress
     * receiver, and whether it was cancelled before finishing.
     */
    public ProgressDialog downloadProgress;
    public FileDownloadService.ProgressReceiver downloadListener;
    public boolean pendingFlag;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app language from LocaleHelper before the activity
        // resolves any resources. getString calls from onCreate onward then return strings in the
        // app language, not the device language.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    /**
     * Picks right-to-left for languageType 1, 8 or 9 and left-to-right for every other value, then
     * applies that direction to containers and text views one by one. The action bar row is
     * mirrored by re-adding its three groups in reverse order rather than by flipping the row
     * itself. The chapter arrows are mirrored by swapping their parent-alignment rules. It runs
     * from onCreate after the views are bound and again from every onResume, so each step has to
     * give the same result when repeated.
     */
    public final void applyLayoutDirection() {
        int i = PrayerSettings.languageType;
        int nDir = (i == 1 || i == 8 || i == 9) ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

        if (detailLayout != null) detailLayout.setLayoutDirection(nDir);
        if (actionBarMainRow != null) {
            // The row itself stays left-to-right because its mirroring comes from the order of its
            // children below. A right-to-left row would reverse that order a second time and put
            // the groups back where they started.
            actionBarMainRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (actionStartGroup != null) {
            actionStartGroup.setLayoutDirection(nDir);
        }
        if (actionEndGroup != null) actionEndGroup.setLayoutDirection(nDir);
        if (actionBarCenterContainer != null) actionBarCenterContainer.setLayoutDirection(nDir);
        if (mediaControlGroup != null) mediaControlGroup.setLayoutDirection(nDir);

        if (titleText != null) {
            titleText.setLayoutDirection(nDir);
            titleText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
        // Body labels and texts align to the reading side, Gravity.RIGHT for right-to-left and
        // Gravity.LEFT otherwise. Each view also gets the same layout direction so that view-start
        // alignment agrees with the gravity.
        int textAlign = (nDir == View.LAYOUT_DIRECTION_RTL) ? Gravity.RIGHT : Gravity.LEFT;
        TextView[] bodyTexts = {notesLabel, referenceLabel, translationLabel, translationTextView,
                referenceTextView, notesTextView, transliterationTextView, transliterationLabel};
        for (TextView tv : bodyTexts) {
            if (tv != null) {
                tv.setLayoutDirection(nDir);
                tv.setGravity(textAlign);
                tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            }
        }
        // The Arabic text is always right-to-left and centred, whatever the interface language.
        if (arabicTextView != null) {
            arabicTextView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
            arabicTextView.setTextDirection(View.TEXT_DIRECTION_RTL);
            arabicTextView.setGravity(Gravity.CENTER);
        }
        if (chapterTitleText != null) {
            chapterTitleText.setLayoutDirection(nDir);
            chapterTitleText.setGravity(Gravity.CENTER);
        }
        if (repeatLabel != null) {
            repeatLabel.setLayoutDirection(nDir);
            repeatLabel.setGravity(Gravity.CENTER);
        }
        if (closeLabel != null) {
            closeLabel.setLayoutDirection(nDir);
        }
        // All four views are needed because the row is emptied and rebuilt. If any of them is
        // null, the row keeps the order it was inflated with.
        if (actionBarMainRow != null && actionStartGroup != null && actionBarCenterContainer != null
                && actionEndGroup != null) {
            LinearLayout.LayoutParams pStart = (LinearLayout.LayoutParams) actionStartGroup.getLayoutParams();
            LinearLayout.LayoutParams pCenter = (LinearLayout.LayoutParams) actionBarCenterContainer.getLayoutParams();
            LinearLayout.LayoutParams pEnd = (LinearLayout.LayoutParams) actionEndGroup.getLayoutParams();
            // Start and end groups take their natural width with weight 0 and fill the row's
            // height. The centre container gets width 0 and weight 1, so it absorbs all remaining
            // space and keeps the title between the two groups.
            pStart.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pStart.weight = 0;
            pEnd.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pEnd.weight = 0;
            pCenter.width = 0;
            pCenter.height = LinearLayout.LayoutParams.MATCH_PARENT;
            pCenter.weight = 1;
            // Each group's contents hug the outer edge it sits at after mirroring. In
            // right-to-left mode the start group is placed on the right, so its gravity is RIGHT.
            if (nDir == View.LAYOUT_DIRECTION_RTL) {
                actionStartGroup.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                actionEndGroup.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            } else {
                actionStartGroup.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                actionEndGroup.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }
            // All children are removed before addView because a view can have only one parent;
            // adding a view that is still attached would throw IllegalStateException. For
            // right-to-left the result, from left to right, is end group, centre, start group.
            actionBarMainRow.removeAllViews();
            if (nDir == View.LAYOUT_DIRECTION_RTL) {
                actionBarMainRow.addView(actionEndGroup, pEnd);
                actionBarMainRow.addView(actionBarCenterContainer, pCenter);
                actionBarMainRow.addView(actionStartGroup, pStart);
            } else {
                actionBarMainRow.addView(actionStartGroup, pStart);
                actionBarMainRow.addView(actionBarCenterContainer, pCenter);
                actionBarMainRow.addView(actionEndGroup, pEnd);
            }
            if (titleText != null) {
                titleText.setGravity(Gravity.CENTER);
            }
            actionBarMainRow.requestLayout();
        }
        // Both the absolute and the relative alignment rules are cleared before one is set. This
        // method runs again on every resume, and a rule left from an earlier run could pin an
        // arrow to both sides at once. In right-to-left mode the previous arrow goes to the right
        // edge and the next arrow to the left.
        if (previousChapterLayout != null && nextChapterLayout != null) {
            RelativeLayout.LayoutParams pPrevious = (RelativeLayout.LayoutParams) previousChapterLayout.getLayoutParams();
            RelativeLayout.LayoutParams pNext = (RelativeLayout.LayoutParams) nextChapterLayout.getLayoutParams();
            pPrevious.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            pPrevious.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            pNext.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
            pNext.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
            pPrevious.removeRule(RelativeLayout.ALIGN_PARENT_START);
            pPrevious.removeRule(RelativeLayout.ALIGN_PARENT_END);
            pNext.removeRule(RelativeLayout.ALIGN_PARENT_START);
            pNext.removeRule(RelativeLayout.ALIGN_PARENT_END);
            if (nDir == View.LAYOUT_DIRECTION_RTL) {
                pPrevious.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                pNext.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else {
                pPrevious.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                pNext.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
            previousChapterLayout.setLayoutParams(pPrevious);
            nextChapterLayout.setLayoutParams(pNext);
        }
    }

    /**
     * Chooses the audio archive and folder from duasNo: 0 selects the Dua set, any other value
     * selects the prophets set. It then records whether that folder already holds the whole set.
     * onCreate calls it last, so audioFolder stays null until onCreate finishes.
     */
    public final void setupAudioSource() {
        if (AppSettings.duasNo == 0) {
            downloadUrl = "https://media.example/duasMp3.zip";
            audioFolder = "/duasMp3";
            audioDownloaded = isAudioComplete(storedMediaPath + audioFolder);
        } else {
            downloadUrl = "https://media.example/prophetsMp3.zip";
            audioFolder = "/prophetsMp3";
            audioDownloaded = isAudioComplete(storedMediaPath + audioFolder);
        }
    }

    /**
     * Returns true only when dirPath is a directory holding every file from prefix1.mp3 to
     * prefixN.mp3. For a folder whose name starts with "prophets" the prefix is "prophet" and N is
     * 102; otherwise the prefix is "Dua" and N is 40. Example: a Dua folder missing Dua17.mp3
     * returns false, and so does one where that file is only 500 bytes. Any exception while
     * checking also gives false.
     */
    public static boolean isAudioComplete(String dirPath) {
        try {
            File dir = new File(dirPath);
            if (!dir.isDirectory()) return false;
            // The set is recognised by the folder's own name, so the folder name that
            // setupAudioSource passes in, "prophetsMp3" or "duasMp3", decides both the prefix and
            // the count.
            boolean isProphets = dir.getName().startsWith("prophets");
            String namePrefix = isProphets ? "prophet" : "Dua";
            int expected = isProphets ? 102 : 40;
            for (int i = 1; i <= expected; i++) {
                File f = new File(dir, namePrefix + i + ".mp3");
                // A file under 1024 bytes counts as absent, so a truncated or empty partial
                // download does not pass as complete.
                if (!f.isFile() || f.length() < 1024) return false;
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Stacks two bitmaps onto a canvas that is always 600 px wide and as tall as both inputs
     * combined plus 10 px. w1 and w2 hold the heights. The first bitmap is centred horizontally at
     * x = 300 − width/2, 10 px from the top; the second is drawn at x = 10, starting just below the
     * first bitmap. Example: a 220×80 header and a 570×300 text image give a 600×390 result, with
     * the header at (190, 10) and the text at (10, 90).
     */
    public final Bitmap combineBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        int w1 = bitmap1.getHeight();
        int w2 = bitmap2.getHeight();

        Bitmap result = Bitmap.createBitmap(600, w1 + w2 + 10, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        // A new ARGB_8888 bitmap starts fully transparent. The white fill gives the shared image
        // an opaque background behind the black text.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap1, 300 - bitmap1.getWidth() / 2, 10, null);
        canvas.drawBitmap(bitmap2, 10f, w1 + 10, null);
        return result;
    }

    /**
     * Reloads settings, then, only for the "tbl_data" table, reads the raw resource named "dua"
     * plus the current position (for example raw/dua5 at position 5) and returns its whole content
     * as a string. Any other table returns null, because for those tables loadDua takes the Arabic
     * text from the database instead. getIdentifier returns 0 when no such resource exists, and
     * openRawResource(0) then throws Resources.NotFoundException, so every position in "tbl_data"
     * needs a matching raw file.
     */
    public final String readArabicText() {
        AppSettings.loadSettings(this);
        if (AppSettings.tableName.toString().equals("tbl_data")) {
            int resourceId = getResources().getIdentifier("raw/dua" + AppSettings.rabbnaDuaPosition, null, this.getPackageName());
            InputStream inputStream1 = getResources().openRawResource(resourceId);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

            int i;
            try {
                // Copies one byte at a time until read returns -1 at end of stream. An IOException
                // part-way through keeps the bytes read so far, and those are still returned.
                i = inputStream1.read();
                while (i != -1) {
                    outputStream.write(i);
                    i = inputStream1.read();
                }
                inputStream1.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // ByteArrayOutputStream.toString decodes with the platform default charset, which is
            // UTF-8 on Android, so the raw files must be UTF-8 for the Arabic to display
            // correctly.
            return outputStream.toString();
        }
        return null;
    }

    /**
     * Builds a file URI under storedMediaPath and the current audioFolder. audioFolder must
     * already be set by setupAudioSource, or the path contains the text "null".
     */
    public final Uri getAudioUri(String audioName) {
        return Uri.fromFile(new File(storedMediaPath + audioFolder + "/" + audioName));
    }

    /**
     * Loads the row whose DuaID equals the stored rabbnaDuaPosition and fills the screen's text
     * fields from it. Each language branch reads its own column names. For types 1, 4, 8 and 9 the
     * dua number in the title is written in local digits. For "tbl_data" rows it fills contextMain
     * and duaTranslation (used later by loadSource); for other tables it fills reference,
     * arabicText and notes directly. If no row matches, or the languageType matches no branch, the
     * fields keep the values of the previously loaded dua.
     */
    public final void loadDua() {
        AppSettings.loadSettings(this);
        new ArrayList<>();
        // The table name is concatenated into the SQL because SQLite cannot bind identifiers. Only
        // the DuaID value is passed as a bound argument.
        cursor = duasDb.rawQuery("SELECT * FROM " + AppSettings.tableName + " where DuaID = ?", new String[]{
                String.valueOf(AppSettings.rabbnaDuaPosition)});
        this.cursor.getCount();

        // Type 0, and any type that CalendarText.isInLocaleRange accepts, share one branch. In
        // it, CalendarText.findLocalizedColumnIndex is given the default column name and a german alternative,
        // so a single loop serves both column sets.
        if (PrayerSettings.languageType == 0 || CalendarText.isInLocaleRange(PrayerSettings.languageType)) {
            if (this.cursor.moveToFirst()) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    // Titles take the form "<id>.<title>", for example "12.Title", and showDua
                    // formats them for display.
                    duaTitle = this.duaId + "." + cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "Title", "germanTitle"));
                    translation = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "English", "german"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    // Settings are reloaded on every row, so the tableName test below always sees
                    // the stored value. That is the same table the query above used, unless the
                    // preference changed in between.
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "Reference", "germanReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(CalendarText.findLocalizedColumnIndex(cursor, "Notes", "germanNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 1) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(ReminderUtils.formatArabicIndic(this.duaId));
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("arabicTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("Arabic"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("arabicReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("arabicNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 2) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.duaId);
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("malayTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("Malay"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("malayReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("malayNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 4) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    // For type 4 the dua number in the title is written in Bangla digits through
                    // toBanglaNumber.
                    sb.append(ReminderUtils.toBengaliDigits(this.duaId));
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("banglaTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("bangla"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("banglaReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("banglaNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 3) {
            // For type 3 both sub-branches read the same indo columns. When duasNo is not 0, the
            // loop runs inside a try whose catch ignores any exception, so a failure stops filling
            // the fields and keeps whatever was read before it.
            int i = AppSettings.duasNo;
            Log.e("DUASNO", String.valueOf(i));
            if (i == 0) {
                if ((this.cursor.moveToFirst())) {
                    while (!this.cursor.isAfterLast()) {
                        this.duaId = this.cursor.getInt(0);
                        StringBuilder sb = new StringBuilder();
                        sb.append(this.duaId);
                        sb.append(".");
                        duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("indoTitle"))).toString();
                        translation = cursor.getString(cursor.getColumnIndex("indo"));
                        transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                        isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                        AppSettings.loadSettings(this);
                        if (AppSettings.tableName.toString().equals("tbl_data")) {
                            contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                            duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                            DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                        } else {
                            reference = cursor.getString(cursor.getColumnIndex("indoReference"));
                            arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                            notes = cursor.getString(cursor.getColumnIndex("indoNotes"));
                        }
                        this.cursor.moveToNext();
                    }
                }
            } else {
                try {
                    if ((this.cursor.moveToFirst())) {
                        Log.e("DUASNO_100ch", String.valueOf(i));
                        while (!this.cursor.isAfterLast()) {
                            this.duaId = this.cursor.getInt(0);
                            duaTitle = this.duaId + "." + cursor.getString(cursor.getColumnIndex("indoTitle"));
                            translation = cursor.getString(cursor.getColumnIndex("indo"));
                            transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                            isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                            AppSettings.loadSettings(this);
                            if (AppSettings.tableName.toString().equals("tbl_data")) {
                                contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                                duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                                DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                            } else {
                                reference = cursor.getString(cursor.getColumnIndex("indoReference"));
                                arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                                notes = cursor.getString(cursor.getColumnIndex("indoNotes"));
                            }
                            this.cursor.moveToNext();
                        }
                    }
                } catch (Exception ignored) {
                }

            }

        } else if (PrayerSettings.languageType == 5) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.duaId);
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("turkishTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("turkish"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {

                        reference = cursor.getString(cursor.getColumnIndex("turkishReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("turkishNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 6) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.duaId);
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("frenchTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("french"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("frenchReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("frenchNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 7) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(this.duaId);
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("russianTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("russian"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("russianReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("russianNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 8) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    // For types 8 and 9 the number is converted with toLocalNumber, which is given
                    // the language type so it can pick the digit set.
                    sb.append(ReminderUtils.formatNumberInScript(this.duaId, PrayerSettings.languageType));
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("urduTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("urdu"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("urduReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("urduNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        } else if (PrayerSettings.languageType == 9) {
            if ((this.cursor.moveToFirst())) {
                while (!this.cursor.isAfterLast()) {
                    this.duaId = this.cursor.getInt(0);
                    StringBuilder sb = new StringBuilder();
                    sb.append(ReminderUtils.formatNumberInScript(this.duaId, PrayerSettings.languageType));
                    sb.append(".");
                    duaTitle = sb.append(cursor.getString(cursor.getColumnIndex("farsiTitle"))).toString();
                    translation = cursor.getString(cursor.getColumnIndex("farsi"));
                    transliteration = cursor.getString(cursor.getColumnIndex("Transliteration"));
                    isFavorite = cursor.getInt(cursor.getColumnIndex("isFavorite"));
                    AppSettings.loadSettings(this);
                    if (AppSettings.tableName.toString().equals("tbl_data")) {
                        contextMain = cursor.getString(cursor.getColumnIndex("ContextMain"));
                        duaTranslation = DuaTextUtils.getContextValue(cursor, PrayerSettings.languageType);
                        DuaTextUtils.readCommentary(cursor, PrayerSettings.languageType);
                    } else {
                        reference = cursor.getString(cursor.getColumnIndex("farsiReference"));
                        arabicText = cursor.getString(cursor.getColumnIndex("Arabic"));
                        notes = cursor.getString(cursor.getColumnIndex("farsiNotes"));
                    }
                    this.cursor.moveToNext();
                }
            }
        }


        // The cursor is closed once every branch is done, including when the languageType matched
        // no branch and nothing was read.
        this.cursor.close();
    }

    /**
     * Plays the current dua's file from the downloaded folder. The file is "Dua<n>.mp3" when
     * isRabbnaDua is set and "prophet<n>.mp3" otherwise; for example, position 7 with isRabbnaDua
     * gives Dua7.mp3 inside audioFolder. The folder is chosen from duasNo but the file name from
     * isRabbnaDua, so the two settings must agree, or the path names a file the folder does not
     * hold. The URI is also kept in the static audioUri.
     */
    public final void playAudio() throws IOException {
        MediaPlayer mediaPlayer = AudioPlayerHelper.mediaPlayer;
        if (AppSettings.isRabbnaDua) {
            audioUri = getAudioUri("Dua" + AppSettings.rabbnaDuaPosition + ".mp3");
        } else {
            audioUri = getAudioUri("prophet" + AppSettings.rabbnaDuaPosition + ".mp3");
        }
        AudioPlayerHelper.playUri(audioUri, AppSettings.rabbnaDuaPosition);
    }

    /**
     * For "tbl_data" duas only, turns contextMain into sura and verse numbers, then appends each
     * verse's text from a translation table to sourceText. The expected form is "sura:fromANDto".
     * For example, "2:127AND128" splits on ":" into "2" and "127AND128", and then on "AND" into
     * "127" and "128". A null value, a missing ":" or "AND", or non-numeric parts each log the
     * reason, leave sourceText empty and return early. A single-verse value such as "2:127" fails
     * the "AND" test. Callers reset sourceText to "" before calling.
     */
    public final void loadSource() {
        AppSettings.loadSettings(this);
        if (!AppSettings.tableName.toString().equals("tbl_data")) return;
        if (contextMain == null) {
            Log.e("rabbnaDuasDetails", "no reference for this dua - leaving the Source box empty");
            sourceText = "";
            return;
        }
        String[] parts = contextMain.split(":");
        if (parts.length < 2) {
            Log.e("rabbnaDuasDetails", "reference '" + contextMain + "' has no ':' - leaving the Source box empty");
            sourceText = "";
            return;
        }
        String[] ayaParts = parts[1].split("AND");
        if (ayaParts.length < 2) {
            Log.e("rabbnaDuasDetails", "reference '" + contextMain + "' has no 'AND' - leaving the Source box empty");
            sourceText = "";
            return;
        }
        try {
            sura = Integer.parseInt(parts[0].trim());
            fromAya = Integer.parseInt(ayaParts[0].trim());
            toAya = Integer.parseInt(ayaParts[1].trim());
        } catch (NumberFormatException e) {
            Log.e("rabbnaDuasDetails", "reference '" + contextMain + "' is not a number pair - leaving the Source box empty");
            sourceText = "";
            return;
        }
        // English and any type not listed below read "tbl_en_hilali" from the dua database. Types
        // 1 through 9 read their own table from the Quran database instead, with type 1 using the
        // Arabic text table.
        SQLiteDatabase sourceDb = duasDb;
        String tbl = "tbl_en_hilali";
        if (PrayerSettings.languageType == 1) {
            sourceDb = quranDb;
            tbl = "tbl_quranText";
        } else if (PrayerSettings.languageType == 2) {
            sourceDb = quranDb;
            tbl = "tbl_ms_basmeih";
        } else if (PrayerSettings.languageType == 3) {
            sourceDb = quranDb;
            tbl = "tbl_id_indonesian";
        } else if (PrayerSettings.languageType == 4) {
            sourceDb = quranDb;
            tbl = "tbl_bn_bengali";
        } else if (PrayerSettings.languageType == 5) {
            sourceDb = quranDb;
            tbl = "tbl_tr_diyanetisleri";
        } else if (PrayerSettings.languageType == 6) {
            sourceDb = quranDb;
            tbl = "tbl_fr_hamidullah";
        } else if (PrayerSettings.languageType == 7) {
            sourceDb = quranDb;
            tbl = "tbl_ru_kuliev";
        } else if (PrayerSettings.languageType == 8) {
            sourceDb = quranDb;
            tbl = "tbl_ur_jalandhry";
        } else if (PrayerSettings.languageType == 9) {
            sourceDb = quranDb;
            tbl = "tbl_fa_makarem";
        }
        // hasRows tells whether the chosen table has any rows. If it has none, the dua's stored
        // translation is used when DuaTextUtils.normalizeText produces one, and otherwise the
        // English table in the dua database is used.
        boolean isAvailable = (sourceDb == quranDb) ? quranDbHelper.hasRows(tbl) : DatabaseHelper.hasRows(sourceDb, tbl);

        // Without the translation table, use the dua's stored translation, else the Hilali table.
        if (!isAvailable) {
            String fallback = DuaTextUtils.normalizeText(duaTranslation);
            if (fallback != null) {
                sourceText = fallback;
                return;
            }
            sourceDb = duasDb;
            tbl = "tbl_en_hilali";
        }

        // Both ends of the range are included, so "2:127AND128" runs two queries. If fromAya is
        // greater than toAya the loop does not run and sourceText stays empty.
        for (int aya = fromAya; aya <= toAya; aya++) {
            cursor = sourceDb.rawQuery("SELECT * FROM " + tbl + " where sura = ? and aya = ?",
                    new String[]{String.valueOf(sura), String.valueOf(aya)});
            // U+200E is the left-to-right mark. Wrapping the label in it keeps "[2:127]" in the
            // correct order when it appears inside right-to-left translation text.
            verseLabel = '\u200E' + "[" + sura + ":" + aya + ']' + '\u200E';
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    // Each verse adds its label line, then its text, then a blank line. Two verses
                    // give "[2:127]\n<text>\n\n[2:128]\n<text>\n\n", with the marks around each
                    // label.
                    sourceText = sourceText + verseLabel + "\n";
                    sourceText = sourceText + cursor.getString(cursor.getColumnIndex("text")) + "\n\n";
                    cursor.moveToNext();
                }
            }
            cursor.close();
        }
    }

    /**
     * Free users go through the interstitial manager first. pendingCloseCallback is set before the
     * attempt so that finish runs when an ad closes. If no ad is shown, the countdown and audio
     * are stopped and the screen finishes at once. Purchased users take the same direct exit with
     * no ad.
     */
    @Override
    public void onBackPressed() {
        PrayerSettings.getInstance(this);
        if (!PrayerSettings.purchased) {
            // Free users see an interstitial first; the activity finishes when it closes.
            InterstitialAdManager.pendingCloseCallback = this::finish;
            if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
                if (countDownTimer != null) countDownTimer.cancel();
                if (audioService != null) audioService.pausePlayback();
                backPressed = true;
                finish();
            }
            return;
        }
        if (countDownTimer != null) countDownTimer.cancel();
        if (audioService != null) audioService.pausePlayback();
        backPressed = true;
        finish();
    }

    /**
     * Handles every click for the screen, branching on the view id. Free-user navigation and
     * playback share one gate: a purchased user acts at once. When playDuaCounter is 2 or more and
     * RewardUnlocks does not report "dua" unlocked, the action goes through gateWithRewardAd.
     * Otherwise the counter is incremented, committed and reloaded, and then the action runs.
     * Example: from 0, the first two gated taps store 1 and 2, and the third is held back.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rltextsize:
                LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
                View layout = inflater.inflate(R.layout.duastextsizelayout, null, false);
                // The popup is focusable so it takes key and touch input, and its transparent
                // background lets taps outside dismiss it.
                final PopupWindow window = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.showAtLocation(layout, Gravity.CENTER, 10, 10);
                window.setOutsideTouchable(true);
                window.setFocusable(true);
                AppSettings.loadSettings(this);
                TextView markertextsize = (TextView) layout.findViewById(R.id.tv_font_size);
                TextView done = (TextView) layout.findViewById(R.id.lbldone);
                SeekBar seekBartextsize = (SeekBar) layout.findViewById(R.id.font_size_bar);
                TextView normaltextsize = (TextView) layout.findViewById(R.id.lblnormalfont);
                SeekBar seekBarnormalFont = (SeekBar) layout.findViewById(R.id.normalfontseekBar);
                // Each seek bar's progress is the stored size minus 12. For example, a saved
                // Arabic size of 24 puts the bar at 12, and a saved size of 12 puts it at 0.
                seekBartextsize.setProgress(AppSettings.textSize - 12);
                seekBarnormalFont.setProgress(AppSettings.normalTextSize - 12);
                markertextsize.setText(String.valueOf(AppSettings.textSize));
                normaltextsize.setText(String.valueOf(AppSettings.normalTextSize));

                // The size numbers shown are converted to local digits for types 1, 8, 9 and 4.
                // Every other language shows western digits.
                String arabicSize = String.valueOf(AppSettings.textSize);
                String normalSize = String.valueOf(AppSettings.normalTextSize);
                if (PrayerSettings.languageType == 1) {
                    arabicSize = ReminderUtils.formatArabicIndic(Integer.parseInt(arabicSize));
                    normalSize = ReminderUtils.formatArabicIndic(Integer.parseInt(normalSize));
                } else {
                    if (PrayerSettings.languageType == 8) {
                        arabicSize = ReminderUtils.formatNumberInScript(Integer.parseInt(arabicSize), PrayerSettings.languageType);
                        normalSize = ReminderUtils.formatNumberInScript(Integer.parseInt(normalSize), PrayerSettings.languageType);
                    } else if (PrayerSettings.languageType == 9) {
                        arabicSize = ReminderUtils.formatNumberInScript(Integer.parseInt(arabicSize), PrayerSettings.languageType);
                        normalSize = ReminderUtils.formatNumberInScript(Integer.parseInt(normalSize), PrayerSettings.languageType);
                    } else if (PrayerSettings.languageType == 4) {
                        arabicSize = ReminderUtils.toBengaliDigits(Integer.parseInt(arabicSize));
                        normalSize = ReminderUtils.toBengaliDigits(Integer.parseInt(normalSize));
                    }
                }

                markertextsize.setText("" + arabicSize);
                normaltextsize.setText("" + normalSize);

                done.setOnClickListener(new PopupDismissClickListener(window));
                seekBartextsize.setOnSeekBarChangeListener(new ChapterTextSizeListener(this, markertextsize));
                seekBarnormalFont.setOnSeekBarChangeListener(new NormalTextSizeListener(this, normaltextsize));
                window.setOnDismissListener(new PopupDismissNoOpListener());
                window.showAsDropDown(v);
                return;
            // Closing the player hides it together with the repeat control, sets the play-all tag
            // back to 1 (not playing all) and pauses playback.
            case R.id.lblclose:
                mediaPlayerLayout.setVisibility(View.GONE);
                repeatLayout.setVisibility(View.GONE);
                playAllLayout.setTag(1);
                audioService.pausePlayback();
                return;
            case R.id.btnUnlock:
                startActivity(new Intent(this.getApplicationContext(), UpgradeInAppActivity.class));
                return;
            case R.id.rlbackview:
                onBackPressed();
                return;
            case R.id.btnhome:
                Intent h = new Intent(this.getApplicationContext(), HomeScreen.class);
                h.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(h);
                this.finish();
                return;
            // Chapter arrows count toward the free limit only while the player is visible. With
            // the player hidden, a free user can browse without using up plays.
            case R.id.rlnextChapter:
                if (PrayerSettings.purchased) {
                    nextChapter();
                } else if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                    if (AppSettings.playDuaCounter >= 2 && !RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                        gateWithRewardAd(this::nextChapter);
                    } else {
                        AppSettings.prefsEditor.putInt("playduacounter", AppSettings.playDuaCounter + 1);
                        AppSettings.prefsEditor.commit();
                        AppSettings.loadPlayDuaCounter();
                        nextChapter();
                    }
                } else {
                    nextChapter();
                }
                return;
            case R.id.rlpreviousChapter:
                if (PrayerSettings.purchased) {
                    previousChapter();
                } else if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                    if (AppSettings.playDuaCounter >= 2 && !RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                        gateWithRewardAd(this::previousChapter);
                    } else {
                        AppSettings.prefsEditor.putInt("playduacounter", AppSettings.playDuaCounter + 1);
                        AppSettings.prefsEditor.commit();
                        AppSettings.loadPlayDuaCounter();
                        previousChapter();
                    }
                } else {
                    previousChapter();
                }
                return;
            case R.id.rlfavourite:
                AppSettings.loadSettings(this);
                // A tag of 1 means the dua is not a favourite. Tapping it writes isFavorite 1 for
                // the current position in the current table and switches the tag to 2, so the next
                // tap writes 0 and switches it back. If opening the database throws, the exception
                // is printed and the update is still attempted.
                if (favouriteImage.getTag().equals(1)) {
                    favouriteImage.setImageResource(R.drawable.whitestar);
                    favouriteImage.setTag(2);
                    ContentValues values = new ContentValues();
                    values.put("isFavorite", 1);
                    try {
                        duaDbHelper.openReadDb();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    duaDbHelper.updateDua(AppSettings.tableName, values, AppSettings.rabbnaDuaPosition);
                } else {
                    favouriteImage.setImageResource(R.drawable.whiteunstar);
                    favouriteImage.setTag(1);
                    ContentValues values = new ContentValues();
                    values.put("isFavorite", 0);
                    try {
                        duaDbHelper.openReadDb();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                    duaDbHelper.updateDua(AppSettings.tableName, values, AppSettings.rabbnaDuaPosition);

                }
                return;
            case R.id.rlrepeat:
                // selectedRepeat starts from the saved value, so pressing OK without choosing an
                // option stores the same value again.
                selectedRepeat = AppSettings.repeatNo;
                androidx.appcompat.app.AlertDialog.Builder builder_my = new
                        androidx.appcompat.app.AlertDialog.Builder(this);
                builder_my.setTitle("" + getResources().getString(R.string.str_Repeat_Duas));
                builder_my.setSingleChoiceItems(repeatOptions, AppSettings.repeatNo,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface a, int which) {
                                selectedRepeat = which;
                            }
                        });
                builder_my.setPositiveButton(getResources().getString(R.string.ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // The choice is committed synchronously, and settings are reloaded
                                // before the label is built, so the label shows the value just
                                // saved. Index 6 is shown as ∞; other values are shown in local
                                // digits for types 1, 8, 9 and 4.
                                AppSettings.prefsEditor.putInt("repeatNo", selectedRepeat);
                                AppSettings.prefsEditor.commit();
                                AppSettings.loadSettings(getApplicationContext());

                                if (AppSettings.repeatNo == 6) {
                                    repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas) + " = ∞");
                                } else {
                                    String num;
                                    if (PrayerSettings.languageType == 1) {
                                        num = ReminderUtils.formatArabicIndic(AppSettings.repeatNo);
                                    } else if (PrayerSettings.languageType == 8) {
                                        num = ReminderUtils.formatNumberInScript(AppSettings.repeatNo, PrayerSettings.languageType);
                                    } else if (PrayerSettings.languageType == 9) {
                                        num = ReminderUtils.formatNumberInScript(AppSettings.repeatNo, PrayerSettings.languageType);
                                    } else if (PrayerSettings.languageType == 4) {
                                        num = ReminderUtils.toBengaliDigits(AppSettings.repeatNo);
                                    } else {
                                        num = String.valueOf(AppSettings.repeatNo);
                                    }
                                    repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas) + " = " + num);
                                }

                                dialog.cancel();

                            }

                        });
                builder_my.setNegativeButton(getResources().getString(R.string.cancel),
                        new CancelClickListener());
                builder_my.show();
                return;
            // The next and previous dua buttons count toward the free limit whether or not the
            // player is visible, unlike the chapter arrows.
            case R.id.rlnext:
                if (PrayerSettings.purchased) {
                    nextDua();
                    return;
                } else if (AppSettings.playDuaCounter >= 2 && !RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                    gateWithRewardAd(this::nextDua);
                    return;
                } else {
                    AppSettings.prefsEditor.putInt("playduacounter", AppSettings.playDuaCounter + 1);
                    AppSettings.prefsEditor.commit();
                    AppSettings.loadPlayDuaCounter();
                    nextDua();
                }
                return;
            case R.id.rlprevious:
                if (PrayerSettings.purchased) {
                    previousDua();
                    return;
                } else if (AppSettings.playDuaCounter >= 2 && !RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                    gateWithRewardAd(this::previousDua);
                    return;
                } else {
                    AppSettings.prefsEditor.putInt("playduacounter", AppSettings.playDuaCounter + 1);
                    AppSettings.prefsEditor.commit();
                    AppSettings.loadPlayDuaCounter();
                    previousDua();
                }
                return;
            // Both share paths offer the same five choices: Arabic, transliteration, translation,
            // reference and all. When duasNo is 0 the choice goes to ShareOptionsListener;
            // otherwise showShareDialog builds the dialog and hands the choice to
            // ShareDialogListener.
            case R.id.rlaboutus:
                if (AppSettings.duasNo == 0) {
                    final CharSequence[] items = {getResources().getString(R.string.arabic), getResources().getString(R.string.Transliteration),
                            getResources().getString(R.string.translation), getResources().getString(R.string.reference), getResources().getString(R.string.all)};
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(
                            this);
                    builder.setTitle(getResources().getString(R.string.popmenu_share));
                    builder.setItems(items, new ShareOptionsListener(this, items));
                    builder.setNegativeButton(getResources().getString(R.string.cancel),
                            new DialogCancelOnClickListener());
                    androidx.appcompat.app.AlertDialog a = builder.create();
                    a.show();
                    return;
                } else {
                    showShareDialog();

                }
                return;
            // A purchased user, or one whose "dua" unlock or streak is active, either gets the
            // download flow when the audio set is incomplete or starts play-all when the player is
            // hidden. Other users can play a sample only at position 1, using bundled raw audio;
            // at any other position they get the unlock dialog.
            case R.id.rlplayerall:
                if (PrayerSettings.purchased || RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                    if (!audioDownloaded) {
                        if (NetworkUtils.isOnline(this)) {
                            // The download and no-internet dialogs are built once and kept in
                            // fields, so later taps show the same dialog again.
                            if (downloadDialog == null) {
                                androidx.appcompat.app.AlertDialog.Builder builder_my1 = new androidx.appcompat.app.AlertDialog.Builder(this);
                                builder_my1.setTitle(getString(top.defaults.colorpicker.R.string.app_name));
                                builder_my1.setMessage(getString(R.string.want_to_download_msg));
                                builder_my1.setPositiveButton(getString(R.string.yes),
                                        new DownloadConfirmListener(this));
                                builder_my1.setNegativeButton(getString(R.string.no),
                                        new DismissOnClickListener());
                                downloadDialog = builder_my1.create();
                            }
                            downloadDialog.show();

                        } else {

                            if (noInternetDialog == null) {
                                AlertDialog.Builder builder9 = new AlertDialog.Builder(this);
                                builder9.setTitle(getResources().getString(
                                        R.string.str_fail));
                                builder9.setMessage(getResources().getString(R.string.nointernet));
                                builder9.setPositiveButton(getResources().getString(
                                        R.string.ok), new DismissClickListener());
                                noInternetDialog = builder9.create();
                                noInternetDialog.show();
                            } else {
                                if (!noInternetDialog.isShowing()) {
                                    noInternetDialog.show();
                                }
                            }
                        }
                        return;
                    }
                    // Play-all starts only while the player is hidden. Once the player is visible,
                    // this button does nothing more until the player is closed.
                    if (mediaPlayerLayout.getVisibility() != View.VISIBLE) {
                        if (PrayerSettings.purchased) {
                            togglePlayAll();
                        } else if (AppSettings.playDuaCounter >= 2 && !RewardUnlocks.isUnlockedOrStreak(this, "dua")) {
                            gateWithRewardAd(new ActionRunnable2(this, 4));
                        } else {
                            AppSettings.prefsEditor.putInt("playduacounter", AppSettings.playDuaCounter + 1);
                            AppSettings.prefsEditor.commit();
                            AppSettings.loadPlayDuaCounter();
                            togglePlayAll();
                        }
                    }
                } else {
                    // At position 1 the button toggles the bundled sample. If audio is playing, it
                    // releases the player and shows the play icon; otherwise it creates a player
                    // from the raw resource and starts it after requesting audio focus.
                    // MediaPlayer.create returns null when it fails, and in that case nothing
                    // starts and the icon stays as it was.
                    if (AppSettings.rabbnaDuaPosition == 1) {
                        int audioResId = AppSettings.isRabbnaDua ? R.raw.dua_audio_1 : R.raw.prophet1;
                        boolean isPlaying = AudioPlayerHelper.isPlaying();
                        AudioPlayerHelper.releasePlayer();
                        if (isPlaying) {
                            playAllImage.setImageResource(R.drawable.play_all);
                        } else {
                            AudioPlayerHelper.mediaPlayer = MediaPlayer.create(this, audioResId);
                            if (AudioPlayerHelper.mediaPlayer != null) {
                                playAllImage.setImageResource(R.drawable.stop);
                                AudioPlayerHelper.mediaPlayer.setOnCompletionListener(new ChapterPlaybackCompletionListener(this));
                                AudioPlayerHelper.requestFocus();
                                AudioPlayerHelper.mediaPlayer.start();
                            }
                        }
                        return;
                    }
                    if (unlockDialog == null) {
                        androidx.appcompat.app.AlertDialog.Builder builderDua = new androidx.appcompat.app.AlertDialog.Builder(this);
                        builderDua.setTitle(getString(R.string.unlock));
                        builderDua.setMessage(getString(R.string.promsg_for_dua));
                        builderDua.setPositiveButton(getString(R.string.strupgrade), new UpgradeClickListener(this));
                        builderDua.setNegativeButton(getString(R.string.cancel), new DismissListener());
                        boolean offerRewardAd;
                        // A failure of any kind in the remote config check is caught and treated
                        // as "no reward ad", so the dialog is still built with only Upgrade and
                        // Cancel.
                        try {
                            offerRewardAd = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
                        } catch (Throwable t) {
                            offerRewardAd = false;
                        }
                        if (offerRewardAd) {
                            builderDua.setNeutralButton(getString(R.string.watch_ad_to_unlock), new ProceedClickListener(this));
                        }
                        unlockDialog = builderDua.create();
                    }
                    unlockDialog.show();
                }
                return;
            case R.id.rlplaypause:
                // A tag of 1 means paused and 2 means playing. Starting playback sets the pause
                // icon and tag 2. Pausing sets tag 1 on both this layout and play-all and pauses
                // the service. Position 1 builds its URI directly instead of calling playAudio.
                if (playPauseLayout.getTag().equals(1)) {
                    try {
                        if (AppSettings.rabbnaDuaPosition == 1) {
                            if (AppSettings.isRabbnaDua) {
                                audioUri = getAudioUri("Dua" + AppSettings.rabbnaDuaPosition + ".mp3");
                            } else {
                                audioUri = getAudioUri("prophet" + AppSettings.rabbnaDuaPosition + ".mp3");
                            }
                            AudioPlayerHelper.playUri(audioUri, 1);
                        } else {
                            playAudio();
                        }
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        playPauseLayout.setTag(2);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    playPauseImage.setBackgroundResource(R.drawable.audio_play_white);
                    playPauseLayout.setTag(1);
                    playAllLayout.setTag(1);
                    audioService.pausePlayback();
                }
                return;
            default:
                return;
        }
    }

    /**
     * The order of steps matters. The databases open before loadDua queries them. loadDua runs
     * before loadSource because it sets contextMain and duaTranslation. All views are bound before
     * showDua and applyLayoutDirection use them. setupAudioSource runs last, so audioFolder is set
     * before any click can start playback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyDayTracker.recordAct(this, 8);
        setContentView(R.layout.rabbnduaschapterdetails);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putString("screen_name", "rabbnaDuasChapterDetails");
        analytics.logEvent("AND_rabbnaDuasChapterDetails", params);
        // The list fragment's static settings helper is created here if it does not exist yet, so
        // it is never null after this screen opens.
        if (DuaChapterListFragment.settingsHelper == null) {
            (DuaChapterListFragment.settingsHelper = PrayerSettings.getInstance(this))
                    .loadSettings();
        }
        AppSettings.loadSettings(this);
        settingsManager = PrayerSettings.getInstance(this.getApplicationContext());
        settingsManager.loadSettings();

        duaDbHelper = new DuaDbHelper(this);
        quranDbHelper = new DatabaseHelper(this);

        // CREATE_IF_NECESSARY creates an empty database when the file is absent, so both files
        // must already contain their tables; otherwise the first query fails with a "no such
        // table" error.
        duasDb = SQLiteDatabase.openDatabase(DuaDbHelper.DATABASE_PATH + "IslamicDuasDB.sqlite",
                null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
        quranDb = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.CREATE_IF_NECESSARY);
        AppSettings.loadSettings(this);

        // The seven labels are stored in the order of the stored repeatNo index: 0 to 5
        // repetitions, then keep playing.
        repeatOptions = new String[7];
        repeatOptions[0] = getResources().getString(R.string.str0time);
        repeatOptions[1] = getResources().getString(R.string.str1time);
        repeatOptions[2] = getResources().getString(R.string.str2time);
        repeatOptions[3] = getResources().getString(R.string.str3time);
        repeatOptions[4] = getResources().getString(R.string.str4time);
        repeatOptions[5] = getResources().getString(R.string.str5time);
        repeatOptions[6] = getResources().getString(R.string.strkeep_play);
        audioService = new AudioPlayerHelper(this.getApplicationContext());
        AppSettings.loadSettings(this);
        AppSettings.loadPlayDuaCounter();
        Locale.getDefault().getLanguage();
        loadDua();
        readArabicText();
        loadSource();
        if (PrayerSettings.languageType == 1) {
            translationTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/me_quran2.ttf");
        } else if (PrayerSettings.languageType == 8) {
            translationTypeface = null;
        } else if (PrayerSettings.languageType == 9) {
            translationTypeface = null;
        } else {
            translationTypeface = null;
        }
        quranTypeface = Typeface.createFromAsset(this.getAssets(), "fonts/me_quran2.ttf");
        shareProgress = new ProgressDialog(this);
        unlockButton = (Button) findViewById(R.id.btnUnlock);
        countLabel = (TextView) findViewById(R.id.lblcount);
        counterLayout = (RelativeLayout) findViewById(R.id.rlcounetr);
        detailLayout = (RelativeLayout) findViewById(R.id.rldetailview);
        referenceLayout = (RelativeLayout) findViewById(R.id.rlrefrence);
        titleText = (TextView) findViewById(R.id.lbltitle);
        chapterTitleText = (TextView) findViewById(R.id.lblchaptertitle);
        arabicTextView = (TextView) findViewById(R.id.lblarabictext);
        transliterationTextView = (TextView) findViewById(R.id.lbltransliterationtext);
        transliterationLabel = (TextView) findViewById(R.id.lbltransliteration);
        this.translationTextView = (TextView) findViewById(R.id.lbltranslationtext);
        referenceTextView = (TextView) findViewById(R.id.lblreferencetext);
        closeLabel = (TextView) findViewById(R.id.lblclose);
        this.repeatLabel = (TextView) findViewById(R.id.lblrepeat);
        translationLabel = (TextView) findViewById(R.id.lbltranslation);
        referenceLabel = (TextView) findViewById(R.id.lblreference);
        notesLabel = (TextView) findViewById(R.id.lblnotes);
        notesTextView = (TextView) findViewById(R.id.lblnotestext);
        homeButton = (ImageButton) findViewById(R.id.btnhome);
        nextChapterLayout = (RelativeLayout) findViewById(R.id.rlnextChapter);
        previousChapterLayout = (RelativeLayout) findViewById(R.id.rlpreviousChapter);
        textSizeLayout = (RelativeLayout) findViewById(R.id.rltextsize);
        backLayout = (RelativeLayout) findViewById(R.id.rlbackview);
        favouriteLayout = (RelativeLayout) findViewById(R.id.rlfavourite);
        playAllLayout = (RelativeLayout) findViewById(R.id.rlplayerall);
        mediaPlayerLayout = (RelativeLayout) findViewById(R.id.rlmediaplayer);
        playPauseLayout = (RelativeLayout) findViewById(R.id.rlplaypause);
        nextLayout = (RelativeLayout) findViewById(R.id.rlnext);
        previousLayout = (RelativeLayout) findViewById(R.id.rlprevious);
        repeatLayout = (RelativeLayout) findViewById(R.id.rlrepeat);
        shareLayout = (RelativeLayout) findViewById(R.id.rlaboutus);
        notesLayout = (RelativeLayout) findViewById(R.id.rlnotes);
        actionBarMainRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
        actionStartGroup = (LinearLayout) findViewById(R.id.actionStartGroup);
        actionBarCenterContainer = findViewById(R.id.actionBarCenterContainer);
        actionEndGroup = (LinearLayout) findViewById(R.id.actionEndGroup);
        mediaControlGroup = (LinearLayout) findViewById(R.id.mediaControlGroup);
        // These tags carry the toggle state of the buttons: 1 is the idle state, and 2 is playing
        // or favourite.
        playPauseLayout.setTag(1);
        playAllLayout.setTag(1);
        favouriteImage = (ImageView) findViewById(R.id.imgviewfavourite);
        playAllImage = (ImageView) findViewById(R.id.imgviewplay);
        playPauseImage = (ImageView) findViewById(R.id.imgplaypause);
        favouriteImage.setTag(1);
        playAllImage.setTag(1);

        // The favourite star is set up from the row loaded above. showDua sets it again from the
        // same value.
        if (isFavorite == 1) {
            favouriteImage.setImageResource(R.drawable.whitestar);
            favouriteImage.setTag(Integer.valueOf(2));
        } else {
            favouriteImage.setImageResource(R.drawable.whiteunstar);
            favouriteImage.setTag(1);
        }
        titleText.setText(AppSettings.duaNames);
        // A repeatNo of 6 is shown as ∞. Any other value is written in the language's digits, for
        // example Bangla digits for type 4.
        if (AppSettings.repeatNo == 6) {
            repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas) + " = ∞");
        } else {
            String rep;
            if (PrayerSettings.languageType == 1) {
                rep = ReminderUtils.formatArabicIndic(AppSettings.repeatNo);
            } else if (PrayerSettings.languageType == 8) {
                rep = ReminderUtils.formatNumberInScript(AppSettings.repeatNo, PrayerSettings.languageType);
            } else if (PrayerSettings.languageType == 9) {
                rep = ReminderUtils.formatNumberInScript(AppSettings.repeatNo, PrayerSettings.languageType);
            } else if (PrayerSettings.languageType == 4) {
                rep = ReminderUtils.toBengaliDigits(AppSettings.repeatNo);
            } else {
                rep = String.valueOf(AppSettings.repeatNo);
            }
            repeatLabel.setText(getResources().getString(R.string.str_Repeat_Duas) + " = " + rep);
        }

        showDua();

        // Sizes are applied in sp, so they scale with the user's system font setting. The Arabic
        // view uses its own size, and every other text view shares the normal size.
        arabicTextSize = AppSettings.textSize;
        arabicTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, arabicTextSize);
        normalTextSize = AppSettings.normalTextSize;
        referenceTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        translationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        transliterationTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);
        notesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, normalTextSize);

        arabicTextView.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/me_quran2.ttf"));

        previousChapterLayout.setOnClickListener(this);
        nextChapterLayout.setOnClickListener(this);
        textSizeLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        favouriteLayout.setOnClickListener(this);
        playAllLayout.setOnClickListener(this);
        playPauseLayout.setOnClickListener(this);
        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        closeLabel.setOnClickListener(this);
        homeButton.setOnClickListener(this);
        repeatLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        unlockButton.setOnClickListener(this);
        counterLayout.setOnClickListener(this);

        // Run after every field view is bound, so none of the null checks in applyLayoutDirection
        // skip a view that exists in the layout.
        applyLayoutDirection();
        setupAudioSource();
    }

    /**
     * Stops the countdown, releases the shared player and closes both databases, ignoring any
     * close error. It then drops static references so that the static fields and the ad manager's
     * callback no longer point at this instance.
     */
    @Override
    protected void onDestroy() {
        if (countDownTimer != null) countDownTimer.cancel();
        AudioPlayerHelper.releasePlayer();
        if (duasDb != null) try {
            duasDb.close();
        } catch (Exception ignored) {
        }
        if (quranDb != null) try {
            quranDb.close();
        } catch (Exception ignored) {
        }
        quranDb = null;
        duasDb = null;
        // Clear the interstitial callback to avoid leaking this activity through the static registry
        InterstitialAdManager.pendingCloseCallback = null;
        // Clear static UI references to avoid leaking the activity
        playPauseLayout = null;
        playAllLayout = null;
        playPauseImage = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // A cancelled CountDownTimer never calls onFinish, so an action still waiting on a
        // countdown is dropped when the screen goes to the background. Audio is paused through the
        // service's static method.
        super.onPause();
        AudioPlayerHelper.pausePlayback();
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 5000 is the one this screen handles. A grant opens the share dialog. A
        // denial stores keyIsStorageDeny in the prayer settings instead.
        if (requestCode == 5000) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showShareDialog();
            } else {
                PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                PrayerSettings.settingsEditor.apply();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settings are read again on every resume, and the layout direction is reapplied, so it
        // follows the current languageType.
        if (settingsManager == null) {
            settingsManager = PrayerSettings.getInstance(this.getApplicationContext());
        }
        settingsManager.loadSettings();
        applyLayoutDirection();
    }

    /**
     * Gates an action: offers a rewarded ad when reward ads are enabled for a free user,
     * otherwise runs the action after a countdown.
     */
    public final void gateWithRewardAd(final Runnable nextAction) {
        boolean rewardAds;
        try {
            // Any failure while reading the remote flag counts as "no reward ad", so the action
            // falls through to the countdown instead of being lost.
            rewardAds = RemoteConfig.isRewardAdEnabled() && !PrayerSettings.purchased;
        } catch (Throwable t) {
            rewardAds = false;
        }
        if (rewardAds) {
            InfoDialog.show(this,
                    getString(R.string.reward_dua_title),
                    getString(R.string.reward_dua_desc),
                    new UpgradeCallback(this, nextAction));
            return;
        }
        startCountdown(nextAction);
    }

    /**
     * Advances to the next dua, wrapping from totalRabbnaDuas back to 1; for example, with 40
     * duas, position 40 becomes 1. commit writes synchronously, so the loadSettings call inside
     * loadDua reads the new position. The pause icon is set first because playAudio always starts
     * playback here, whether or not the player is visible.
     */
    public final void nextDua() {
        if (AppSettings.rabbnaDuaPosition < AppSettings.totalRabbnaDuas) {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.rabbnaDuaPosition + 1);
            AppSettings.prefsEditor.commit();
        } else {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", 1);
            AppSettings.prefsEditor.commit();
        }
        if (playPauseLayout.getTag().equals(1)) {
            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
            playPauseLayout.setTag(2);
        }

        sourceText = "";
        loadDua();
        readArabicText();
        loadSource();
        showDua();
        try {
            playAudio();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves to the next dua with the same wrap-around as nextDua, but settings are reloaded first.
     * Playback starts only when the player is visible, and the pause icon is updated only in that
     * case.
     */
    public final void nextChapter() {
        AppSettings.loadSettings(this);
        if (AppSettings.rabbnaDuaPosition < AppSettings.totalRabbnaDuas) {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.rabbnaDuaPosition + 1);
            AppSettings.prefsEditor.commit();
            sourceText = "";
            loadDua();
            readArabicText();
            loadSource();
            showDua();

            if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                try {
                    playAudio();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (playPauseLayout.getTag().equals(1)) {
                    playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                    playPauseLayout.setTag(2);
                }
            }
        } else {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", 1);
            AppSettings.prefsEditor.commit();
            sourceText = "";
            loadDua();
            readArabicText();
            loadSource();
            showDua();

            if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                try {
                    playAudio();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (playPauseLayout.getTag().equals(1)) {
                    playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                    playPauseLayout.setTag(2);
                }
            }

        }
    }

    /**
     * Moves back one dua, wrapping from 1 to totalRabbnaDuas, and always starts playback. Any
     * exception anywhere in the reload or playback is printed and stops the remaining steps.
     */
    public final void previousDua() {
        try {
            if (AppSettings.rabbnaDuaPosition > 1) {
                AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.rabbnaDuaPosition - 1);
                AppSettings.prefsEditor.commit();
            } else {
                AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.totalRabbnaDuas);
                AppSettings.prefsEditor.commit();
            }
            if (playPauseLayout.getTag().equals(1)) {
                playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                playPauseLayout.setTag(2);
            }

            sourceText = "";
            loadDua();
            readArabicText();
            loadSource();
            showDua();
            playAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The chapter version of previousDua. It reloads settings first, wraps 1 to the total, and
     * plays only while the player is visible.
     */
    public final void previousChapter() {
        AppSettings.loadSettings(this);
        if (AppSettings.rabbnaDuaPosition > 1) {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.rabbnaDuaPosition - 1);
            AppSettings.prefsEditor.commit();
            sourceText = "";
            loadDua();
            readArabicText();
            loadSource();
            showDua();

            if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                try {
                    playAudio();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (playPauseLayout.getTag().equals(1)) {
                    playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                    playPauseLayout.setTag(2);
                }
            }
        } else {
            AppSettings.prefsEditor.putInt("rabbnaDuaPosition", AppSettings.totalRabbnaDuas);
            AppSettings.prefsEditor.commit();
            sourceText = "";
            loadDua();
            readArabicText();
            loadSource();
            showDua();

            if (mediaPlayerLayout.getVisibility() == View.VISIBLE) {
                try {
                    playAudio();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (playPauseLayout.getTag().equals(1)) {
                    playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                    playPauseLayout.setTag(2);
                }
            }

        }

    }

    /**
     * Tag 1 opens the player and the repeat control, marks both toggles as playing and starts the
     * current file. Tag 2 only resets the tag and the play-all icon; it does not pause playback.
     */
    public final void togglePlayAll() {
        AppSettings.loadSettings(this);
        if ((playAllLayout.getTag().equals(1))) {
            playAllLayout.setTag(2);
            playPauseLayout.setTag(2);
            mediaPlayerLayout.setVisibility(View.VISIBLE);
            repeatLayout.setVisibility(View.VISIBLE);
            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
            try {
                playAudio();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else if (playAllLayout.getTag().equals(2)) {
            playAllLayout.setTag(1);
            (playAllImage).setImageResource(R.drawable.play_all);
        }
    }

    /**
     * Always writes to the same file, shareImage0.png in IslamicShareDirectory under the app's
     * files directory, replacing the previous share. The image is passed through
     * ImageUtils.downsample and compressed as JPEG at quality 90. On any exception the File is
     * still returned, and it may be empty or partial. FileProvider.getUriForFile throws
     * IllegalArgumentException unless the provider's path configuration covers this directory.
     */
    public final File saveShareImage(Bitmap bitmap) {
        File root = getFilesDir();
        File pathfir = new File(root.getAbsolutePath() + "/IslamicShareDirectory/");
        if (!pathfir.exists()) {
            pathfir.mkdirs();
        }
        File file = new File(pathfir.getAbsolutePath(), "shareImage" + "0" + ".png");

        try {
            file.createNewFile();
            FileOutputStream ostream = new FileOutputStream(file);
            bitmap = ImageUtils.downsample(bitmap);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, ostream);
            ostream.flush();
            ostream.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Puts the loaded fields on screen. For "tbl_data" the Arabic comes from the raw file, the
     * reference box shows sourceText (localised except for type 1), and the translation is
     * rendered as HTML. For other tables the Arabic and translation come from the row. The
     * reference box shows the DuaGrades grade when one exists, otherwise the reference unless it
     * is null or "0", and otherwise it is hidden. Notes follow the same null-or-"0" rule.
     * Transliteration is always rendered as HTML.
     */
    public final void showDua() {
        AppSettings.loadSettings(this);
        if (isFavorite == 1) {
            this.favouriteImage.setImageResource(R.drawable.whitestar);
            this.favouriteImage.setTag(2);
        } else {
            this.favouriteImage.setImageResource(R.drawable.whiteunstar);
            this.favouriteImage.setTag(1);
        }
        // The title is localised, formatted by ReminderUtils and then parsed as HTML.
        chapterTitleText.setText(Html.fromHtml(ReminderUtils.wrapRtl(ReminderUtils.localizeText(duaTitle))));
        if (AppSettings.tableName.toString().equals("tbl_data")) {
            arabicTextView.setText(readArabicText());
            referenceTextView.setTypeface(translationTypeface);
            if (PrayerSettings.languageType == 1) {
                referenceTextView.setText(sourceText);
            } else {
                referenceTextView.setText(ReminderUtils.localizeText(sourceText));
            }
            translationTextView.setTypeface(translationTypeface);
            translationTextView.setText(Html.fromHtml(translation));
        } else {
            try {
                arabicTextView.setText(arabicText);
                referenceTextView.setTypeface(translationTypeface);
                translationTextView.setTypeface(translationTypeface);
                translationTextView.setText(translation);
                DuaGrades.Grade grade = DuaGrades.getGrade(this, duaId);
                if (grade != null) {
                    // The grade text is shown in the default typeface in place of the translation
                    // typeface, and it takes priority over the row's reference.
                    referenceTextView.setTypeface(Typeface.DEFAULT);
                    referenceTextView.setText(DuaGrades.buildGradeText(this, grade, PrayerSettings.languageType));
                    referenceLayout.setVisibility(View.VISIBLE);
                } else if (reference != null && !reference.equals("0")) {
                    referenceTextView.setText(ReminderUtils.localizeText(reference));
                    referenceLayout.setVisibility(View.VISIBLE);
                } else {
                    referenceTextView.setText("");
                    referenceLayout.setVisibility(View.GONE);
                }
                if (notes != null && !"0".equals(notes)) {
                    notesLayout.setVisibility(View.VISIBLE);
                    notesTextView.setText(Html.fromHtml(ReminderUtils.localizeText(notes)));
                } else {
                    notesLayout.setVisibility(View.GONE);
                    notesTextView.setText("");
                }
            } catch (Exception e) {

            }
        }

        arabicTextView.getText().toString();
        transliterationTextView.setText(Html.fromHtml(transliteration));
    }

    public final void showShareDialog() {
        System.out.println("KSADKASDLANDAS");
        // Builds a fresh dialog on every call. The chosen index goes to ShareDialogListener
        // together with the same items array.
        final CharSequence[] items = {getResources().getString(R.string.arabic), getResources().getString(R.string.Transliteration),
                getResources().getString(R.string.translation), getResources().getString(R.string.reference), getResources().getString(R.string.all)};
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.popmenu_share));
        builder.setItems(items, new ShareDialogListener(this, items));
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogCancelListener());
        androidx.appcompat.app.AlertDialog a = builder.create();
        a.show();
    }

    /**
     * Lays the text out 400 px wide at 18 px in the Quran typeface, on a white bitmap 570 px wide
     * and exactly as tall as the laid-out text, drawn 10 px in from the left. The appended line
     * break ends the text with an empty line, which adds one line of height at the bottom.
     */
    public final Bitmap textToBitmap(String content) {

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(content);
        final String findBreakPoint = "\n";
        content = stringBuilder.toString() + findBreakPoint;

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);
        paint.setTextSize(18f);
        paint.setTypeface(quranTypeface);

        @SuppressWarnings("deprecation")
        StaticLayout mTextLayout = new StaticLayout(content, paint, 400,
                Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

        Bitmap testBitmap = Bitmap.createBitmap(570, mTextLayout.getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(testBitmap);
        Paint paintTest = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
        paintTest.setStyle(Paint.Style.FILL);
        paintTest.setColor(Color.WHITE);
        canvas.drawPaint(paintTest);

        canvas.save();
        canvas.translate(10, 0);
        mTextLayout.draw(canvas);
        canvas.restore();

        return testBitmap;
    }

    /**
     * Shows the counter overlay, switches the play button to its paused state and pauses audio,
     * then starts PlayCountdownTimer with the action to run. The timer is kept in countDownTimer
     * so that back, pause and destroy can cancel it. Any error from pausing is ignored so the
     * countdown still starts.
     */
    public final void startCountdown(Runnable nextAction) {
        counterLayout.setVisibility(View.VISIBLE);
        playPauseImage.setBackgroundResource(R.drawable.audio_play_white);
        playPauseLayout.setTag(1);
        try {
            audioService.pausePlayback();
        } catch (Throwable ignored) {
        }
        countDownTimer = new PlayCountdownTimer(this, nextAction).start();
    }

    /**
     * Builds the share image off the UI thread and opens a share chooser once it is ready. The
     * progress dialog is shown before the work starts and dismissed when it is done.
     */
    public final class ShareAlbumArtTask extends AsyncTask<String, Void, String> {
        ShareAlbumArtTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shareProgress.show();
        }

        @Override
        protected String doInBackground(String[] arrString) {
            int newWidth;
            int newHeight;
            // The header drawable is scaled so its longer side becomes 220 px, keeping the aspect
            // ratio with integer division. For example, 440×160 gives 220×80, and 100×300 gives
            // 73×220.
            bismillahBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bismillah1);
            int width = bismillahBitmap.getWidth();
            int height = bismillahBitmap.getHeight();
            if (width > height) {
                newWidth = 220;
                newHeight = (newWidth * height) / width;
            } else {
                newHeight = 220;
                newWidth = (newHeight * width) / height;
            }
            bismillahBitmap = Bitmap.createScaledBitmap(bismillahBitmap, newWidth, newHeight, false);
            Bitmap bitmap = textToBitmap(shareText);
            Bitmap src = bismillahBitmap;
            Bitmap album = bitmap;
            Bitmap bitmapShare = combineBitmaps(src, album);
            shareFile = saveShareImage(bitmapShare);
            // The result is always "", so onPostExecute takes the share branch once the file is
            // saved.
            return "";
        }

        @Override
        protected void onPostExecute(String message) {
            shareProgress.dismiss();
            System.out.println("PostExecution of fetch Album Art: " + message);
            if (message != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);

                // The image is shared as a content URI from the FileProvider at package name plus
                // ".provider". The read-grant flag lets the receiving app open it. If no installed
                // app accepts an image send, a toast is shown and no chooser opens.
                Uri fileUri = FileProvider.getUriForFile(rabbnaDuasChapterDetails.this, getPackageName() + ".provider", shareFile);
                shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
                shareIntent.setDataAndType(fileUri, "image/*");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_GRANT_READ_URI_PERMISSION);

                if (shareIntent.resolveActivity(getPackageManager()) == null) {
                    Toast.makeText(rabbnaDuasChapterDetails.this, getString(R.string.no_app_to_open_image), Toast.LENGTH_SHORT).show();
                    return;
                }
                rabbnaDuasChapterDetails.this.startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.popmenu_share)));

            } else {
                Toast.makeText(rabbnaDuasChapterDetails.this, getString(R.string.error_in_sharing), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * {@link AsyncTask} for sharing the current media.
     */
    public final class ShareImageTask extends AsyncTask<String, Void, String> {
        ShareImageTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            shareProgress.show();
        }

        @Override
        protected String doInBackground(String[] arrString) {
            // Renders and saves the image exactly as ShareAlbumArtTask does. It differs only in
            // how the send intent is built afterwards.
            int newWidth;
            int newHeight;
            bismillahBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.bismillah1);
            int width = bismillahBitmap.getWidth();
            int height = bismillahBitmap.getHeight();
            if (width > height) {
                newWidth = 220;
                newHeight = (newWidth * height) / width;
            } else {
                newHeight = 220;
                newWidth = (newHeight * width) / height;
            }
            bismillahBitmap = Bitmap.createScaledBitmap(bismillahBitmap, newWidth, newHeight, false);
            Bitmap bitmap = textToBitmap(shareText);
            Bitmap src = bismillahBitmap;
            Bitmap album = bitmap;
            Bitmap bitmapShare = combineBitmaps(src, album);
            shareFile = saveShareImage(bitmapShare);
            return "";
        }

        @Override
        protected void onPostExecute(String message) {
            shareProgress.dismiss();
            System.out.println("PostExecution of fetch Album Art: " + message);
            if (message != null) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                // This intent carries only the MIME type and the stream extra. It adds no flags
                // and is passed to the chooser without first checking that some app can handle it.
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(rabbnaDuasChapterDetails.this,
                        rabbnaDuasChapterDetails.this.getApplicationContext().getPackageName() + ".provider", shareFile));
                rabbnaDuasChapterDetails.this.startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.popmenu_share)));
            } else {
                Toast.makeText(rabbnaDuasChapterDetails.this, getString(R.string.error_in_sharing), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
