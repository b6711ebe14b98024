/*
 * Shows one sura of the Quran as a scrolling list of ayas read from a local SQLite database,
 * joined with one or two translation tables, and plays per-aya MP3 files from local folders
 * through a single static MediaPlayer. onCreate reads the intent extras, loads the sura list,
 * builds the aya rows and the ayaIds playlist, and routes most buttons to the shared onClick
 * dispatch. Playback runs as a loop: playAyaAt chooses a single file or a pair, playAya starts one
 * file, and playbackCompletionListener releases the player and uses the aya and sura repeat counts
 * to decide what plays next. Much state is static and shared with helper classes that receive this
 * activity (suraId, mediaPlayer, isAudioPlaying and the AppPrefs fields). So suraId must be set
 * before loadAyaIds, loadAyaList or updateDownloadState run, and AppPrefs.suraList must be loaded
 * before updateSuraTitle.
 */
package com.Garvalix;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.donation.IndexPreferences;
import model.AyahItem;
import model.SuraItem;
import app.settings3.TajweedHelpers;
import app.quran.ui.ArabicTextSizeListener;
import app.quran.ui.WheelSelectionListener;
import app.quran.ui.BackClickListener;
import app.quran.ui.BottomSheetCloseListener;
import app.quran.ui.CancelClickListener2;
import app.quran.ui.ScrollToAyahTask;
import app.quran.ui.DialogCancelListener;
import app.quran.ui.LastRead;
import app.quran.ui.DownloadProgressListener;
import app.quran.ui.FontTypeChangeListener;
import app.quran.ui.HideOnAnimationEndGroup;
import app.quran.ui.BottomMarginUpdaterGroup;
import app.quran.ui.ShowInfoDialogClickListener;
import quran.QuranDatabaseHelper;
import app.quran.ui.RefreshListener;
import app.quran.ui.ScrollRunnable;
import app.quran.ui.ShareClickListener;
import app.quran.ui.EmptyAnimationEndListener;
import app.quran.ui.BottomMarginUpdaterDetail;
import app.quran.ui.TajweedGuideListener;
import app.quran.ui.TajweedToggleListener;
import app.quran.ui.TranslationTextSizeListener;
import app.quran.ui.UpgradeClickListener;
import app.quran.ui.SurahPickerCancelListener;
import app.quran.ui.SurahSelectClickListener;
import app.quran.ui2.SurahDetailAdapter;
import util.NumberFormatter;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import app.settings.AppPrefs;
import app.settings.AppSettings2;
import app.settings.AppUtils;
import app.settings.FontTypePreferences;
import app.settings.PlaybackState;

import chen.you.wheel.WheelView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.pelmemex.FileDownloadService;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.utils.ArabicTextUtils;
import com.utils.BookViewQuran;
import com.utils.OptionSelectAdapter;

import java.io.File;
import java.io.IOException;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * The activity handles most of its own button taps: those views register this object as their
 * OnClickListener, and onClick tells them apart by view id. As the audio focus listener it pauses
 * and resumes the shared MediaPlayer; focus is requested in onCreate and abandoned in onDestroy.
 */
public class QuranSurahDetail extends Activity implements View.OnClickListener, AudioManager.OnAudioFocusChangeListener {

    /**
     * Request code that requestStoragePermission passes to ActivityCompat.requestPermissions.
     * onRequestPermissionsResult and onActivityResult both branch on it, and a denial under this
     * code sets the keyIsStorageDeny preference.
     */
    private static final int PERMISSIONS_REQUEST_STORAGE = 5000;

    /**
     * Current sura number as an unpadded decimal string, for example "2", compared with equals
     * against "1" and "9" and parsed with Integer.parseInt throughout. It is static, so helper
     * classes handed this activity and any later instance read the same value. onCreate sets it
     * from the suraid extra, and showNextSura, showPreviousSura and updateSurahPage move it.
     */
    public static String suraId;
    /**
     * Set in onCreate from AppPrefs.getInstance. isSuraDownloaded, onResume and several click
     * handlers call loadSettings on it, so none of them may run before onCreate reaches that
     * assignment.
     */
    public static AppPrefs appPrefs;
    /**
     * Parallel static arrays built at the end of onCreate from suraItems: entry i holds the label
     * and the aya count of the i-th sura row. For language types 1, 4, 8 and 9 both use native
     * digits. suraAyaCounts feeds buildAyaNumbers, and suraNames feeds SuraWheelAdapter.
     */
    public static String[] suraNames;
    public static String[] suraAyaCounts;
    /**
     * Labels for the aya wheel, rebuilt by buildAyaNumbers. AyaWheelAdapter reads this static
     * field on every call, so replacing the array changes what the wheel shows.
     */
    public static String[] ayaNames;
    /**
     * Static playback flags that, like mediaPlayer, outlive a single activity instance.
     * isAudioPlaying means playback is wanted, not that sound is playing at this moment: a focus
     * loss pauses the player but leaves the flag true, so onAudioFocusChange can resume, while a
     * user pause clears it.
     */
    public static Boolean isAudioPlaying = false;
    public static Boolean isAudioPaused = false;
    /**
     * List position recorded before the adapter is asked to redraw. playAya and the completion
     * listener set it to the position they scroll to; onActivityResult sets it to the returned
     * position.
     */
    public static int currentAyaPosition = 0;

    public RelativeLayout headerAllContent;
    public RelativeLayout bottomDetailView;
    /**
     * Sura number taken from the indexId column of the AppPrefs.suraList row at suraIndex, or
     * parsed straight from the suraid extra in onCreate. onPause saves it as the last-read sura,
     * and btnChange passes it as the SURA extra.
     */
    public int currentSuraId;
    public RelativeLayout imageViewLayout;
    public int lastSuraIndex;
    public LinearLayout bottomMenu;
    public TextView suraNameText;
    public SurahDetailAdapter ayaAdapter;
    public TextView suraEnglishNameText;
    public TextView languageText;
    /**
     * Translator labels of the form languageShort:translator, set by getTableName and shown in
     * languageText, joined with " + " when two tables are in use.
     */
    public String firstTranslatorLabel;
    public TextView nameText;
    public String secondTranslatorLabel;
    /**
     * Labels for repeat counts 0 to 5, built in onCreate and offered by showRepeatDialog.
     */
    public String[] repeatOptions;
    public TextView reciterNameText;
    public Button ayaRepeatButton;
    public TextView suraNameSmallText;
    public Button suraRepeatButton;
    public TextView fontStyleNameText;
    public RelativeLayout audioPreviousLayout;
    public FontTypePreferences fontTypePrefs;
    public RelativeLayout audioNextLayout;
    public Button cancelButton;
    public RelativeLayout playPauseLayout;
    public Button jumpButton;
    public ImageView playPauseImage;
    public Button closeButton;
    /**
     * Playback list of six-character ids, three digits of sura then three of aya, built by
     * loadAyaIds. For every sura except 1 and 9 it begins with "001001", so it holds one more
     * entry than the sura's own rows. playAyaAt and playAya handle the last entry through
     * isLastAya.
     */
    public ArrayList<String> ayaIds;
    public RelativeLayout infoButton;
    public RelativeLayout moonButton;
    public ImageView playAllImage;
    public ImageView moonImage;
    public AppSettings2 settings;
    public ImageView bismillahImage;
    public SwipyRefreshLayout swipeRefreshLayout;
    public WheelView ayaWheel;
    /**
     * The choice in the open repeat dialog; only that dialog's OK button commits it.
     */
    public int repeatSelection;
    public LinearLayout translationLayout;
    public String tabSelect;
    public LinearLayout reciterLayout;
    /**
     * Cached result of isSuraDownloaded from the last updateDownloadState. onCreate reads it for
     * autoplay, while the play-all button queries isSuraDownloaded again.
     */
    public Boolean suraDownloaded;
    public RelativeLayout jumpLayout;
    public RelativeLayout recitationLayout;
    public RelativeLayout languageLayout;
    /**
     * Column name spliced into the two-table query in loadAyaList; every load resets it to indexID
     * first.
     */
    public String indexColumnName;
    public RelativeLayout textSizeLayout;
    /**
     * Created once in onCreate; refreshAdapter posts a delayed runnable on it.
     */
    public Handler handler;
    public RelativeLayout titleLayout;
    public RelativeLayout fontStyleLayout;
    public RelativeLayout playAllLayout;
    public RelativeLayout previousLayout;
    public LinearLayout fontStyleOptions;
    public RecyclerView suraRecyclerView;
    public AyaWheelAdapter ayaWheelAdapter;
    public RelativeLayout nextLayout;
    /**
     * The slide animator most recently started by collapseView or expandView, kept so the next
     * slide can end it first.
     */
    public ValueAnimator slideAnimator;
    public TextView speedText;
    public ValueAnimator secondAnimator;
    public RelativeLayout lockLayout;
    public RelativeLayout headerLayout;
    /**
     * Progress dialog of the running sura download; each startDownload call replaces it.
     */
    public ProgressDialog downloadProgressDialog;
    /** Auto-hide of the reader's bars in night mode; null while the screen has none. */
    public OverlayController overlayController;
    public AlertDialog wheelDialog;
    /**
     * A single player shared by every instance, because the field is static. It is released and
     * set to null after each file completes and whenever playback is stopped or skipped. playAya
     * creates a new one when it finds null, so null means no file is loaded.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Handles reused by every query method. Each method fetches the shared helper's writable
     * database and, on its normal path, closes it before returning, so none stays open between
     * calls.
     */
    public QuranDatabaseHelper dbHelper;
    public Cursor cursor;
    public SQLiteDatabase database;
    /**
     * Rows of the current sura, rebuilt by loadAyaList and handed to SurahDetailAdapter. playAyaAt
     * reads the download flags from it by index.
     */
    public ArrayList<AyahItem> ayaItems;
    public RelativeLayout ayaPlayerLayout;
    /**
     * Zero-based row to scroll to after every adapter refresh, for example 4 when the startaya
     * extra is "5".
     */
    public int startAyaIndex;
    public RelativeLayout tapToScrollLayout;
    /**
     * Number of rows in tbl_sura, set by loadSuraList. showNextSura wraps past it to sura 1, and
     * showPreviousSura wraps from sura 1 to it.
     */
    public int suraCount;
    public ArrayList<SuraItem> suraItems;
    /**
     * Speeds and labels share indexes, so index 3 is 1.75f shown as "1.75x". The speed button
     * cycles through them in this order, which places 0.5x and 0.75x after 2x.
     */
    public final float[] playbackSpeeds = {1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 0.5f, 0.75f};
    public final String[] speedLabels = {"1x", "1.25x", "1.5x", "1.75x", "2x", "0.5x", "0.75x"};
    /**
     * A one-element array, so the anonymous speed listener in onCreate and the onCreate code can
     * both change the same index.
     */
    public final int[] indexHolder = {0};
    /**
     * Mode last passed to showBottomMenu: 101 shows the reciter row, 104 the font style row, and
     * any other value, such as 102 from the language button, the translation row.
     */
    public int viewMode = -1;
    /**
     * Row of ayaItems that the completion listener plays again as the second file of a pair while
     * isRepeatingAya is set.
     */
    public int repeatAyaIndex = 0;
    /**
     * Selection hint for the aya wheel in the jump dialog: 0 selects the first item, and any other
     * value v selects item v + 1. The -1 set by showNextSura and showPreviousSura therefore also
     * selects item 0.
     */
    public int ayaWheelIndex = 0;
    /**
     * Zero-based index into AppPrefs.suraList of the sura on screen, kept equal to suraId minus
     * one.
     */
    public int suraIndex = 0;
    /**
     * Position of the sura wheel in the jump dialog. onCreate sets it to suraId minus one before
     * any dialog can open.
     */
    public int suraWheelIndex = -2;
    // Scroll state of the header: HeaderScrollListener collapses or restores the header once the
    // summed scroll passes 180 px either way.
    public int firstVisibleItem;
    public int scrollDistance;
    public boolean isHeaderShowing;
    // The jump dialog's sura wheel, and a guard that keeps wheel listeners from re-entering while
    // one of them moves the wheels.
    public WheelView surahWheel;
    public boolean isUpdating;

    /** Each of the 30 juz as {first sura, first aya, last sura, last aya}. */
    public static final int[][] juzRanges = {
            {1, 1, 2, 141}, {2, 142, 2, 252}, {2, 253, 3, 92}, {3, 93, 4, 23}, {4, 24, 4, 147},
            {4, 148, 5, 81}, {5, 82, 6, 110}, {6, 111, 7, 87}, {7, 88, 8, 40}, {8, 41, 9, 92},
            {9, 93, 11, 5}, {11, 6, 12, 52}, {12, 53, 14, 52}, {15, 1, 16, 128}, {17, 1, 18, 74},
            {18, 75, 20, 135}, {21, 1, 22, 78}, {23, 1, 25, 20}, {25, 21, 27, 55}, {27, 56, 29, 45},
            {29, 46, 33, 30}, {33, 31, 36, 27}, {36, 28, 39, 31}, {39, 32, 41, 46}, {41, 47, 45, 37},
            {46, 1, 51, 30}, {51, 31, 57, 29}, {58, 1, 66, 12}, {67, 1, 77, 50}, {78, 1, 114, 6}};

    /** The juz (1..30) that holds sura:aya, or 0 for a sura outside 1..114. */
    public static int getJuz(int sura, int aya) {
        if (sura < 1 || sura > 114) {
            return 0;
        }
        // Juz 1 needs no test, because every valid position is at or after its start, 1:1.
        int juz = 1;
        // Rows are in ascending order of their starts, so the scan stops at the first start beyond
        // sura:aya, and the juz is the last row passed. Example getJuz(2, 200): row 1 starts at
        // 2:142, which is passed, so juz becomes 2; row 2 starts at 2:253 and 200 is below 253, so
        // the result is 2.
        for (int i = 1; i < juzRanges.length; i++) {
            int startSura = juzRanges[i][0];
            int startAya = juzRanges[i][1];
            // Only start positions are compared. The end columns are never read, and aya is not
            // checked against the sura's length.
            if (sura > startSura || (sura == startSura && aya >= startAya)) {
                juz = i + 1;
            } else {
                break;
            }
        }
        return juz;
    }

    /**
     * Index into ayaIds of the file that is playing or due next.
     */
    public int playlistIndex = 0;
    /**
     * Extra plays of the current entry so far, compared with AppPrefs.ayaRepeat by the completion
     * listener. With ayaRepeat 2 the counter goes 0, 1, 2 across three plays, and only the third
     * completion advances, so each entry sounds ayaRepeat + 1 times.
     */
    public int ayaRepeatCounter = 0;
    /**
     * Whole passes use the same scheme: with suraRepeat 1 the playlist runs twice before playback
     * stops.
     */
    public int suraRepeatCounter = 0;
    /**
     * Set by playAyaAt when both files of a paired recitation are present. While it is true,
     * playAya reads from arabicAudioFolderPath. The next completion clears it and plays the same
     * row from audioFolderPath, so the entry plays as two files in that order.
     */
    public Boolean isRepeatingAya = false;
    public Boolean isDownloading = false;
    /**
     * Read by refreshAdapter. needsAdapterCreate builds a new SurahDetailAdapter and takes
     * precedence; needsAdapterRefresh alone swaps the static item list into the existing adapter.
     */
    public Boolean needsAdapterRefresh = false;
    public Boolean needsAdapterCreate = false;
    /**
     * True in the two paired recitation modes. There the play-all button shows a message instead
     * of the single-recitation download dialog.
     */
    public Boolean isDownloadAllAvailable = false;
    /**
     * Font type read from FontTypePreferences in onCreate and handed to the font sheet as its
     * selected option.
     */
    public int fontType = 1;
    /**
     * Set when playAyaAt lowers an index equal to ayaItems.size() by one. playAya then adds the
     * one back, so the last ayaIds entry is the one that plays.
     */
    public Boolean isLastAya = false;
    /**
     * Speed applied to every player after it starts; onCreate replaces this default with the saved
     * speed index.
     */
    public float currentSpeed = playbackSpeeds[0];
    public boolean pointSpeedBoolean = false;
    public int currentSpeedIndex = 0;
    /**
     * Set when the intent carries an isback extra. onBackPressed then opens Quranview and leaves
     * audio running instead of stopping it.
     */
    public boolean openedFromQuranView = false;
    /**
     * Handle of the running download. startDownload clears it first, so a failure to start leaves
     * it null; DownloadCancelListener clears its listener.
     */
    public FileDownloadService.ProgressReceiver downloadHandle = null;
    public boolean downloadCancelled;

    // Advances through the aya playlist, honouring the aya and sura repeat counts.
    public final MediaPlayer.OnCompletionListener playbackCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {

            // Each file gets a fresh player: releasing here and setting null makes playAya build a
            // new MediaPlayer for the next file.
            mediaPlayer.release();
            mediaPlayer = null;
            Log.e("AYACOUNTEr", "==> " + playlistIndex);
            // Suras other than 1 and 9 scroll here, once an entry has used up its repeats, because
            // playAya scrolls only for 1 and 9. With the leading "001001" entry, playlist index i
            // is aya i. If list rows map one to one onto ayaItems, list position playlistIndex is
            // the row after the aya just heard, the one about to start.
            if (!suraId.equals("9") && !suraId.equals("1")) {

                if (!isRepeatingAya) {
                    if (ayaRepeatCounter < AppPrefs.ayaRepeat) {
                        Log.e("ayaplaycounter", "ayaplaycounter: if " + playlistIndex + "Aya count: " + ayaRepeatCounter);

                    } else {
                        try {
                            // Any exception from the scroll or redraw is ignored, and the playback
                            // decision below still runs.
                            suraRecyclerView.smoothScrollToPosition(playlistIndex);
                            currentAyaPosition = playlistIndex;
                            ayaAdapter.notifyDataSetChanged();
                            Log.e("ayaplaycounter", "ayaplaycounter: else " + playlistIndex + "Aya count: " + ayaRepeatCounter);
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Second half of a pair: the same row plays again, now from audioFolderPath, without
            // counting a repeat.
            if (isRepeatingAya) {
                isRepeatingAya = false;
                playAya(repeatAyaIndex);
            } else {
                // While the counter is below the limit, the same entry plays again through
                // playAyaAt, which also arms the pair again in paired modes.
                if (ayaRepeatCounter < AppPrefs.ayaRepeat) {
                    ayaRepeatCounter++;
                    playAyaAt(playlistIndex);
                } else {
                    // The entry is done: move to the next one and reset the per-entry counter.
                    // Past the end, the whole list restarts while sura repeats remain; otherwise
                    // playback stops and the icon returns to play.
                    playlistIndex++;
                    ayaRepeatCounter = 0;

                    if (playlistIndex < ayaIds.size()) {
                        playAyaAt(playlistIndex);
                    } else if (suraRepeatCounter < AppPrefs.suraRepeat) {
                        suraRepeatCounter++;
                        playlistIndex = 0;
                        playAyaAt(0);
                    } else {
                        // The player was already released above, so only the flag, list and icon
                        // change. playlistIndex stays at ayaIds.size(); the play/pause button
                        // replaces it with 0 when it finds no player.
                        isAudioPlaying = false;
                        ayaAdapter.notifyDataSetChanged();
                        playPauseImage.setBackgroundResource(R.drawable.audio_play_white);
                    }
                }
            }
        }
    };

    /**
     * Rebuilds the rows from the database, refreshes the adapter, then posts ScrollRunnable so it
     * runs after the list has laid out. loadAyaList already calls refreshAdapter when its query
     * succeeds, so on success refreshAdapter runs twice and scrolls to startAyaIndex both times.
     */
    public static void refreshContent(QuranSurahDetail detail) {
        detail.loadAyaList();
        detail.refreshAdapter();
        detail.suraRecyclerView.post(new ScrollRunnable(detail));
    }

    /**
     * Starts a background download of one sura's zip for the current recitation into the app's
     * files directory. filename must already be padded, as showDownloadDialog receives it from
     * padNumber, for example "002". Back presses and outside taps cannot dismiss the progress
     * dialog; its Cancel button runs DownloadCancelListener.
     */
    public static void startDownload(QuranSurahDetail detail, String filename) {
        detail.downloadHandle = null;

        if (detail.downloadProgressDialog != null) {
            detail.downloadProgressDialog = null;
        }
        detail.downloadProgressDialog = new ProgressDialog(detail);
        detail.downloadProgressDialog.setMessage(detail.getResources().getString(R.string.downloding_file));
        detail.downloadProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        detail.downloadProgressDialog.setCancelable(false);
        detail.isDownloading = false;
        detail.downloadProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, detail.getResources().getString(R.string.cancel), new DownloadCancelListener(detail));
        if (detail.downloadProgressDialog != null) detail.downloadProgressDialog.show();

        try {
            // The remote path is built as base + recitationFolder + filename + ".zip". The folder
            // ends with a separator and filename must be the padded sura id.
            String serverFilePath = "http://audio-files.example/" + AppPrefs.recitationFolder + filename + ".zip";
            Log.e("serverFilePath", "serverFilePath ====> " + serverFilePath);
            Log.e("localFilePath1", "localFilePath1 ====> " + detail.getFilesDir().getAbsolutePath());

            // The request names getFilesDir(), the app-private directory, as its destination.
            FileDownloadService.DownloadDetails request = new FileDownloadService.DownloadDetails(serverFilePath, detail.getFilesDir().getAbsolutePath(), true);

            // Progress events go to a DownloadProgressListener bound to this activity, and the
            // handle is kept so DownloadCancelListener can clear its listener. Any exception while
            // building or starting the request is ignored, and by then the dialog is already
            // showing.
            detail.downloadHandle = FileDownloadService.ProgressReceiver.create(request, new DownloadProgressListener(detail));
            detail.downloadHandle.start(detail.getApplicationContext());
        } catch (Exception ex) {
        }
    }

    /**
     * Builds the labels 1..n for the jump dialog's aya wheel, where n is suraAyaCounts[iPosition +
     * 2]. The caller passes suraWheelIndex - 2, so the count read belongs to the wheel's own sura:
     * wheel index 1 gives iPosition -1 and reads suraAyaCounts[1]. The array is stored in the
     * static ayaNames and also returned.
     */
    public static String[] buildAyaNumbers(int iPosition) {
        Log.d("ata", "selectedIndex aya " + suraAyaCounts[iPosition + 2]);
        // Integer.parseInt accepts any Unicode decimal digit. The native-digit counts that
        // onCreate stores for language types 1, 4, 8 and 9 therefore parse to the same number.
        int iSelectedAya = Integer.parseInt("" + suraAyaCounts[iPosition + 2]);
        ayaNames = new String[iSelectedAya];
        for (int i = 0; i < iSelectedAya; i++) {
            String strAyaNumber;
            // Type 1 uses Arabic-Indic digits, types 8 and 9 share the Urdu-Persian form, type 4
            // uses Bengali digits, and every other type uses plain digits. The same mapping recurs
            // in showRepeatDialog, onCreate and the text size dialog.
            if (AppSettings2.languageType == 1) {
                strAyaNumber = NumberFormatter.toArabicIndic(i + 1);
            } else if (AppSettings2.languageType == 8) {
                strAyaNumber = NumberFormatter.toUrduPersian(i + 1);
            } else if (AppSettings2.languageType == 9) {
                strAyaNumber = NumberFormatter.toUrduPersian(i + 1);
            } else if (AppSettings2.languageType == 4) {
                strAyaNumber = NumberFormatter.toBengali(i + 1);
            } else {
                strAyaNumber = String.valueOf(i + 1);
            }

            ayaNames[i] = "" + strAyaNumber;
        }
        return ayaNames;
    }

    // Left-pads a sura or aya number with zeros to three digits.
    public static String padNumber(String ayaNumber) {
        // Prepends one zero per missing digit: "7" becomes "007", "45" becomes "045", and "114" or
        // anything longer is returned unchanged. loadAyaIds joins two results into ids such as
        // "002005", and the download file name uses the padded sura id.
        String zeros = "";

        if (ayaNumber.length() < 3) {
            for (int i = ayaNumber.length(); i < 3; i++) {
                zeros = "0" + zeros;
            }
        }

        return zeros + ayaNumber;
    }

    public static boolean isContentBrowsed(Context context) {

        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        // True when the system reports an active network that is connected or connecting; it does
        // not test whether any server answers. Both download paths check it before starting and
        // otherwise show the nointernet alert.
        return connectivity.getActiveNetworkInfo() != null
                && connectivity.getActiveNetworkInfo().isConnectedOrConnecting();

    }

    /**
     * Opens sura surahNumber at aya ayaNumber (1-based), as the surah wheel turns.
     */
    public static void updateSurahPage(QuranSurahDetail detail, int surahNumber, int ayaNumber) {
        // suraId is set first because loadAyaIds, loadAyaList and updateDownloadState all read it.
        // Example: surahNumber 2 and ayaNumber 255 give suraIndex 1 and startAyaIndex 254, which
        // refreshAdapter then scrolls to.
        suraId = "" + surahNumber;
        detail.suraIndex = surahNumber - 1;
        detail.startAyaIndex = ayaNumber - 1;
        detail.updateSuraTitle(detail.suraIndex);
        detail.loadAyaIds(suraId);
        // Makes loadAyaList, through refreshAdapter, build a new adapter for the new rows instead
        // of refreshing the old one. This path leaves the bismillah image, suraWheelIndex and
        // currentSuraId as they were.
        detail.needsAdapterCreate = true;
        detail.loadAyaList();
        detail.updateDownloadState();
    }

    /**
     * Moves to the following sura, wrapping from the last one to sura 1, and reloads the playlist,
     * rows and download state. playlistIndex and the player are not touched here.
     */
    public final void showNextSura() {
        // This static adapter field is reset to 0, so the play-all button starts the new sura at
        // its first entry instead of offering to resume.
        SurahDetailAdapter.playingIndex = 0;
        ayaWheelIndex = -1;
        // suraId is advanced before the visibility test, so the test checks the sura being opened.
        // An id past suraCount wraps to sura 1 below, so it is treated as sura 1 here.
        suraId = "" + (Integer.parseInt(suraId) + 1);
        // Suras 1 and 9 hide the bismillah image and its container. Both branches set the same
        // background colors for the current night mode.
        if (suraId.equals("1") || suraId.equals("9") || Integer.parseInt(suraId) > suraCount) {
            bismillahImage.setVisibility(View.GONE);
            imageViewLayout.setVisibility(View.GONE);
            suraRecyclerView.setBackgroundColor(AppPrefs.isNightMode ? Color.BLACK : Color.WHITE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        } else {
            bismillahImage.setVisibility(View.VISIBLE);
            imageViewLayout.setVisibility(View.VISIBLE);
            suraRecyclerView.setBackgroundColor(AppPrefs.isNightMode ? Color.BLACK : Color.WHITE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        }

        // Wrap example: with suraId "114" and suraCount 114, the increment gives "115", which
        // exceeds suraCount, so suraId becomes "1" and suraIndex 0.
        if (Integer.parseInt(suraId) <= suraCount) {
            startAyaIndex = 0;
            suraIndex = Integer.parseInt(suraId) - 1;

            updateSuraTitle(suraIndex);
        } else {
            startAyaIndex = 0;
            suraId = "" + 1;
            suraIndex = Integer.parseInt("1") - 1;

            updateSuraTitle(suraIndex);
        }
        // The playlist is rebuilt only after suraId is final, so it matches the rows loaded below.
        loadAyaIds(suraId);
        try {
            // The wheel index and currentSuraId come from the indexId column of the row at
            // suraIndex; for example "3" gives suraWheelIndex 2 and currentSuraId 3. If the lookup
            // throws, both keep their previous values.
            if (AppPrefs.suraList.size() > 0) {
                if (AppPrefs.suraList != null) {
                    suraWheelIndex = Integer.parseInt(AppPrefs.suraList.get(suraIndex).indexId) - 1;
                }
            }
        } catch (Exception ex) {
        }
        try {
            if (AppPrefs.suraList.size() > 0) {
                if (AppPrefs.suraList != null) {
                    currentSuraId = Integer.parseInt(AppPrefs.suraList.get(suraIndex).indexId);
                }
            }
        } catch (Exception ex) {
        }
        Log.i("srapos", "id-->" + currentSuraId);
        // Forces a new adapter for the new rows, as updateSurahPage does.
        needsAdapterCreate = true;
        loadAyaList();
        updateDownloadState();
    }

    /**
     * Moves to the preceding sura, wrapping from sura 1 to suraCount, with the same reload steps
     * as showNextSura.
     */
    public final void showPreviousSura() {
        SurahDetailAdapter.playingIndex = 0;
        ayaWheelIndex = -1;
        // This test runs before suraId is decremented, so "2" and "10" stand for the target suras
        // 1 and 9.
        if (suraId.equals("2") || suraId.equals("10")) {
            bismillahImage.setVisibility(View.GONE);
            imageViewLayout.setVisibility(View.GONE);
            suraRecyclerView.setBackgroundColor(AppPrefs.isNightMode ? Color.BLACK : Color.WHITE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        } else {
            bismillahImage.setVisibility(View.VISIBLE);
            imageViewLayout.setVisibility(View.VISIBLE);
            suraRecyclerView.setBackgroundColor(AppPrefs.isNightMode ? Color.BLACK : Color.WHITE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));
        }

        // Wrap example: from "1" the id becomes suraCount as a string, for example "114" with
        // suraIndex 113.
        if (Integer.parseInt(suraId) > 1) {
            startAyaIndex = 0;
            suraId = "" + (Integer.parseInt(suraId) - 1);
            suraIndex = Integer.parseInt(suraId) - 1;
            updateSuraTitle(suraIndex);
        } else {
            startAyaIndex = 0;
            suraId = "" + suraCount;
            suraIndex = Integer.parseInt(suraId) - 1;
            updateSuraTitle(suraIndex);
        }
        loadAyaIds(suraId);
        // Unlike in showNextSura, a failed lookup here sets both values to 0.
        try {
            suraWheelIndex = Integer.parseInt(AppPrefs.suraList.get(suraIndex).indexId) - 1;
            currentSuraId = Integer.parseInt(AppPrefs.suraList.get(suraIndex).indexId);
        } catch (Exception ex) {
            suraWheelIndex = 0;
            currentSuraId = 0;
        }

        Log.i("srapos", "id-->" + currentSuraId);
        needsAdapterCreate = true;
        loadAyaList();
        updateDownloadState();
    }

    /**
     * Writes the sura number and name to the header texts in the active language. Types 1, 8 and 9
     * show the Arabic name with native digits. The others show the transliterated name with the
     * subtitle in that language. selectedSuraIndex must be a valid index into AppPrefs.suraList,
     * or the call throws.
     */
    public final void updateSuraTitle(int selectedSuraIndex) {
        // With no sura list, only nameText is cleared; the other title texts keep their old text.
        if (AppPrefs.suraList != null) {
            if (AppSettings2.languageType == 1) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).ename);
                String indexID = NumberFormatter.toArabicIndic(Integer.parseInt(AppPrefs.suraList.get(selectedSuraIndex).indexId));
                suraNameText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
                suraNameSmallText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
            } else if (AppSettings2.languageType == 2) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).malayMeaning);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 3) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indoMeaning);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 4) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).banglaMeaning);
                String indexID = NumberFormatter.toBengali(Integer.parseInt(AppPrefs.suraList.get(selectedSuraIndex).indexId));
                suraNameText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 5) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).turkishMeaning);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 6) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).frenchMeaning);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 7) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).russianMeaning);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            } else if (AppSettings2.languageType == 8) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).urduMeaning);
                String indexID = NumberFormatter.toUrduPersian(Integer.parseInt(AppPrefs.suraList.get(selectedSuraIndex).indexId));
                suraNameText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
                suraNameSmallText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
            } else if (AppSettings2.languageType == 9) {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).farsiMeaning);
                String indexID = NumberFormatter.toUrduPersian(Integer.parseInt(AppPrefs.suraList.get(selectedSuraIndex).indexId));
                suraNameText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
                suraNameSmallText.setText(indexID + ". " + AppPrefs.suraList.get(selectedSuraIndex).name);
            } else {
                suraEnglishNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).ename);
                suraNameText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
                suraNameSmallText.setText(AppPrefs.suraList.get(selectedSuraIndex).indexId + ". " + AppPrefs.suraList.get(selectedSuraIndex).tname);
            }
            // nameText copies whatever title suraNameText now shows.
            nameText.setText(suraNameText.getText());
        } else {
            nameText.setText("");
        }
    }

    /**
     * Switches the bottom detail panel to one of three rows and slides it in or out. The slide
     * runs between 0 and the nd50dp dimension in pixels, and the listeners attached in
     * collapseView and expandView receive each value.
     */
    public final void showBottomMenu(int mode, boolean isShown) {
        viewMode = mode;
        int design_bottom_sheet_peek_height = (int) getResources().getDimension(R.dimen.nd50dp);
        // Only one row is shown. The hidden font row uses GONE, while the hidden reciter and
        // translation rows use INVISIBLE and keep their space in the layout.
        if (viewMode == 101) {
            fontStyleOptions.setVisibility(View.GONE);
            reciterLayout.setVisibility(View.VISIBLE);
            translationLayout.setVisibility(View.INVISIBLE);
        } else if (viewMode == 104) {
            translationLayout.setVisibility(View.INVISIBLE);
            fontStyleOptions.setVisibility(View.VISIBLE);
            reciterLayout.setVisibility(View.INVISIBLE);
        } else {
            fontStyleOptions.setVisibility(View.GONE);
            reciterLayout.setVisibility(View.INVISIBLE);
            translationLayout.setVisibility(View.VISIBLE);
        }
        // onClick passes isShown true when the panel is not visible, so each tap on the same
        // button toggles it.
        if (isShown) {
            if (bottomDetailView.getVisibility() != View.VISIBLE)
                bottomDetailView.setVisibility(View.VISIBLE);
            expandView(bottomDetailView, 0, design_bottom_sheet_peek_height);
        } else {
            collapseView(bottomDetailView, design_bottom_sheet_peek_height, 0);
        }
    }

    /**
     * Asks whether to download the current recitation for this sura. On yes it calls startDownload
     * or explains why it cannot. filename is the padded sura id, for example "002".
     */
    public final void showDownloadDialog(final String filename) {
        // Counts are refreshed first, so the free-download limit below sees the current
        // AppPrefs.suraDownloadCount.
        AppPrefs.refreshDownloadCounts();
        AlertDialog.Builder builder = new AlertDialog.Builder(QuranSurahDetail.this);
        String recitionValue;
        builder.setTitle(getResources().getString(R.string.quran));
        recitionValue = AppPrefs.recitationName;

        String reciterType = getResources().getString(R.string.arabic);
        // Maps the stored recitation name to a display label; an unrecognised name keeps the
        // arabic label set above.
        if (recitionValue.equals("Arabic")) {
            reciterType = getResources().getString(R.string.arabic);
        } else if (recitionValue.equals("English")) {
            reciterType = getResources().getString(R.string.english);
        } else if (recitionValue.equals("Urdu")) {
            reciterType = getResources().getString(R.string.urdu);
        } else if (recitionValue.equals("Ghamidi")) {
            reciterType = getResources().getString(R.string.strSaadAlGhmdi);
        } else if (recitionValue.equals("Sudais")) {
            reciterType = getResources().getString(R.string.strSudais);
        } else if (recitionValue.equals("Shuraym")) {
            reciterType = getResources().getString(R.string.strShuraym);
        } else if (recitionValue.equals("Hudhaify")) {
            reciterType = getResources().getString(R.string.strHudhaify);
        } else if (recitionValue.equals("Hussary")) {
            reciterType = getResources().getString(R.string.strHussary);
        } else if (recitionValue.equals("AbdulBasitMurattal")) {
            reciterType = getResources().getString(R.string.strMurattal);
        } else if (recitionValue.equals("AbdulBasitMujawwad")) {
            reciterType = getResources().getString(R.string.strMujawwad);
        }
        builder.setMessage(getResources().getString(R.string.download) + " " + reciterType + " " + getResources().getString(R.string.recitation));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Purchased users can always download. Other users can download while
                // suraDownloadCount is 0 or 1; at 2 or more, a dialog offers the upgrade screen
                // instead.
                if (AppSettings2.isPurchased) {
                    if (isContentBrowsed(QuranSurahDetail.this)) {

                        startDownload(QuranSurahDetail.this, filename);

                    } else {
                        showAlert(getResources().getString(R.string.nointernet));
                    }
                    dialog.cancel();
                } else {
                    if (AppPrefs.suraDownloadCount < 2) {

                        if (isContentBrowsed(QuranSurahDetail.this)) {

                            startDownload(QuranSurahDetail.this, filename);
                        } else {
                            showAlert(getResources().getString(R.string.nointernet));
                        }
                        dialog.cancel();
                    } else {
                        String strMyPlannerTitle = getResources()
                                .getString(R.string.quran);
                        String strMsg = getResources().getString(
                                R.string.msgQuranSuralimit);
                        AlertDialog.Builder limitBuilder = new AlertDialog.Builder(
                                QuranSurahDetail.this);
                        limitBuilder.setTitle(strMyPlannerTitle);
                        limitBuilder.setMessage(strMsg)
                                .setCancelable(true)
                                .setNegativeButton(
                                        getResources().getString(R.string.ok),
                                        new CancelClickListener())
                                .setPositiveButton(
                                        getResources().getString(
                                                R.string.strupgrade),
                                        new UpgradeClickListener(QuranSurahDetail.this));
                        limitBuilder.create().show();
                    }
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DismissDialogListener());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Animates an int from start to end over 380 ms. BottomMarginUpdaterGroup receives each value,
     * and HideOnAnimationEndGroup is the end listener.
     */
    public final void collapseView(final ViewGroup v, int start, int end) {
        // ValueAnimator.end() jumps the running slide to its final value and fires its end
        // listeners. A tap during a slide therefore finishes the old slide before the new one
        // starts from its own start value.
        if (slideAnimator != null) {
            slideAnimator.end();
        }
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(380L);
        animator.addListener(new HideOnAnimationEndGroup(v));
        animator.addUpdateListener(new BottomMarginUpdaterGroup(this, v));
        slideAnimator = animator;
        animator.start();
    }

    /**
     * Works like collapseView, except that v is made visible before the slide and the end listener
     * is an empty one.
     */
    public final void expandView(final ViewGroup v, int start, int end) {
        if (slideAnimator != null) {
            slideAnimator.end();
        }
        v.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(380L);
        animator.addListener(new EmptyAnimationEndListener());
        animator.addUpdateListener(new BottomMarginUpdaterDetail(this, v));
        slideAnimator = animator;
        animator.start();
    }

    /**
     * Both helpers show a message with a single OK button; they differ only in the click listener
     * class.
     */
    public final void showMessage(final String strMessage) {
        new AlertDialog.Builder(this).setMessage(strMessage).setPositiveButton(getResources().getString(R.string.ok), new DismissDialogListener()).show();
    }

    public final void showAlert(String strMessage) {
        new AlertDialog.Builder(this).setMessage(strMessage).setPositiveButton(getResources().getString(R.string.ok), new DismissClickListener()).show();
    }

    /**
     * Rebuilds ayaIds for the given sura from tbl_quranText, one id per returned row, after the
     * optional leading entry.
     */
    public final void loadAyaIds(String suraId) {
        ayaIds = new ArrayList<>();
        // Every sura except 1 and 9 starts with the bismillah recitation.
        if (!suraId.equals("9") && !suraId.equals("1")) {
            ayaIds.add("001001");
        }

        // A new helper is stored in dbHelper, but the query runs on the database of the shared
        // instance returned by getInstance.
        dbHelper = new QuranDatabaseHelper(this);
        database = QuranDatabaseHelper.getInstance(this).getWritableDatabase();

        String strQuran = "Select * from tbl_quranText where sura = '" + suraId + "'";
        cursor = database.rawQuery(strQuran, null);
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                String strSura = cursor.getString(cursor.getColumnIndex("sura"));
                String strAya = cursor.getString(cursor.getColumnIndex("aya"));
                // Both parts are padded to three digits, so sura "2" aya "5" becomes "002005", the
                // form that playAya splits into a folder and a file name.
                strSura = padNumber(strSura);
                strAya = padNumber(strAya);
                ayaIds.add(strSura + strAya);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();
        Log.e("ALL AYA", "==> " + ayaIds);
    }

    /**
     * Starts the playlist entry at pos as either a single file or a pair. In the paired recitation
     * modes, a pair is armed only when the row's flag for the chosen reciter and the translation
     * flag are both "1"; otherwise one file plays from audioFolderPath.
     */
    public final void playAyaAt(int pos) {

        isLastAya = false;
        if (AppPrefs.isArabicEnglish) {

            // When ayaIds has the leading entry and one entry per row, pos equals ayaItems.size()
            // only at the last entry. Example: 7 rows give 8 ids, so pos 7 is lowered to row 6 for
            // the flag checks, and isLastAya makes playAya play ids entry 7.
            if (pos == ayaItems.size()) {
                isLastAya = true;
                pos -= 1;
            }

            // Position 0 checks arabicDownload, and positions 1 to 7 each check one other reciter
            // flag, in the order of the branches below. A position outside 0..7 matches no branch,
            // so nothing plays and the completion chain stops.
            if (AppPrefs.arabicEnglishPosition == 0) {
                if (ayaItems.get(pos).arabicDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 1) {
                if (ayaItems.get(pos).ghamdiDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 2) {
                if (ayaItems.get(pos).sudaisDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 3) {
                if (ayaItems.get(pos).hudhaifyDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 4) {
                if (ayaItems.get(pos).shuraymDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 5) {

                if (ayaItems.get(pos).hussaryDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 6) {
                if (ayaItems.get(pos).murattalDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicEnglishPosition == 7) {
                if (ayaItems.get(pos).mujawwadDownload.equals("1") && ayaItems.get(pos).englishDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            }
        } else if (AppPrefs.isArabicUrdu) {
            // Same selection as the English branch, pairing each reciter flag with urduDownload
            // instead of englishDownload.
            Log.e("ASIZE", "==> " + ayaItems.size());
            Log.e("ASIZE", "Pos ==> " + pos);

            if (pos == ayaItems.size()) {
                isLastAya = true;
                pos -= 1;
            }


            if (AppPrefs.arabicUrduPosition == 0) {
                if (ayaItems.get(pos).arabicDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 1) {

                if (ayaItems.get(pos).ghamdiDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 2) {
                if (ayaItems.get(pos).sudaisDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 3) {
                if (ayaItems.get(pos).hudhaifyDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 4) {
                if (ayaItems.get(pos).shuraymDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 5) {

                if (ayaItems.get(pos).hussaryDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 6) {
                if (ayaItems.get(pos).murattalDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            } else if (AppPrefs.arabicUrduPosition == 7) {
                if (ayaItems.get(pos).mujawwadDownload.equals("1") && ayaItems.get(pos).urduDownload.equals("1")) {
                    isRepeatingAya = true;
                    repeatAyaIndex = pos;
                    playAya(pos);

                } else {
                    isRepeatingAya = false;
                    playAya(pos);
                }
            }
        } else {
            // Single-recitation mode never pairs, so every file comes from audioFolderPath.
            isRepeatingAya = false;
            playAya(pos);
        }
    }

    /**
     * Decides whether every row of the sura has the current recitation's download flag set, plus
     * the translation flag in paired modes. It counts matching rows and compares the count with
     * the sura's total: 7 of 7 returns true, 6 of 7 returns false, and 0 matches returns false at
     * once.
     */
    public final Boolean isSuraDownloaded(String suraId) {

        // Settings are reloaded first, so downloadPrefKey and the mode flags are current.
        appPrefs.loadSettings();
        if (dbHelper == null) {
            dbHelper = QuranDatabaseHelper.getInstance(this);
        }
        database = dbHelper.getWritableDatabase();

        String strQuran = "";
        if (AppPrefs.isArabicEnglish) {

            // In the English pair mode, a key naming the English column is switched to the Arabic
            // one. This also changes the shared AppPrefs.downloadPrefKey for later callers.
            if (AppPrefs.downloadPrefKey.equals("isEnglishDownload")) {
                AppPrefs.downloadPrefKey = "isArabicDownload";
            }

            // downloadPrefKey is spliced in as a column name, so it must name a column of
            // tbl_quranText.
            strQuran = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND " + "isEnglishDownload" + "= '1') and sura = '" + suraId + "'";
        } else if (AppPrefs.isArabicUrdu) {
            strQuran = "Select sura from tbl_quranText where (" + AppPrefs.downloadPrefKey + " = '1' AND " + "isUrduDownload" + "= '1') and sura = '" + suraId + "'";
        } else {
            strQuran = "Select sura from tbl_quranText where " + AppPrefs.downloadPrefKey + " = '1' and sura = '" + suraId + "'";
        }
        Cursor c = database.rawQuery(strQuran, null);
        c.moveToFirst();
        if (c.getCount() > 0) {
            c.moveToFirst();
            while (c.moveToNext()) {
            }
        }
        int iDownloadCount = c.getCount();
        c.close();
        if (iDownloadCount == 0) {
            database.close();
            return false;
        }
        if (database == null) {
            database = dbHelper.getWritableDatabase();
        }

        // Total rows of the sura, the denominator of the comparison below.
        Cursor c1 = database.rawQuery("Select * from   tbl_quranText where sura = " + suraId, null);
        c1.moveToFirst();
        int iTotal = c1.getCount();
        c1.close();
        if (iDownloadCount == iTotal) {
            database.close();
            return true;
        } else {
            database.close();
            return false;
        }
    }

    /**
     * Recomputes isDownloadAllAvailable from the mode flags and suraDownloaded from the database,
     * then picks the play-all icon from the result. It depends on suraId and appPrefs already
     * being set.
     */
    public final void updateDownloadState() {
        if (AppPrefs.isArabicEnglish) {
            isDownloadAllAvailable = true;
        } else if (AppPrefs.isArabicUrdu) {
            isDownloadAllAvailable = true;
        } else {
            isDownloadAllAvailable = false;
        }
        suraDownloaded = isSuraDownloaded(suraId);
        if (suraDownloaded) {
            playAllImage.setBackgroundResource(R.drawable.whitedownloadall);
        } else {
            playAllImage.setBackgroundResource(R.drawable.whiteplay);
        }
    }

    /**
     * Returns whether the storage or media permission for this API level is granted:
     * READ_MEDIA_AUDIO from API 33, READ_EXTERNAL_STORAGE from API 30, and WRITE_EXTERNAL_STORAGE
     * below that. A result of 0 is PackageManager.PERMISSION_GRANTED. requestStoragePermission
     * asks for the matching permissions.
     */
    public final boolean hasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int readMediaAudio = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_AUDIO);
            return readMediaAudio == 0;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            int PERMISSION_READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
            return PERMISSION_READ_EXTERNAL_STORAGE == 0;
        } else {
            int PERMISSION_WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            return PERMISSION_WRITE_EXTERNAL_STORAGE == 0;
        }
    }

    /**
     * Loads every sura row, ordered numerically by indexID, into both this.suraItems and the
     * shared AppPrefs.suraList. Several getString calls read columns without storing them. Any
     * exception leaves the lists partly filled and suraCount unchanged.
     */
    public final void loadSuraList() {
        try {
            AppPrefs.suraList = new ArrayList<>();
            database = QuranDatabaseHelper.getInstance(this).getWritableDatabase();
            suraItems = new ArrayList<>();
            // indexID is cast because sorting it as text would put "10" before "2". SQLite gives
            // the type name unsigned numeric affinity, so rows come back as 1, 2, and so on up to
            // the last sura.
            cursor = database.rawQuery("SELECT * from tbl_sura ORDER BY  CAST(indexID AS unsigned)   ASC", null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    SuraItem obj = new SuraItem();
                    obj.indexId = cursor.getString(cursor.getColumnIndex("indexID"));
                    obj.ayas = cursor.getString(cursor.getColumnIndex("ayas"));
                    cursor.getString(cursor.getColumnIndex("start"));
                    obj.name = cursor.getString(cursor.getColumnIndex("name"));
                    obj.tname = cursor.getString(cursor.getColumnIndex("tname"));
                    obj.ename = cursor.getString(cursor.getColumnIndex("ename"));
                    obj.malayMeaning = cursor.getString(cursor.getColumnIndex("malaymean"));
                    obj.indoMeaning = cursor.getString(cursor.getColumnIndex("indomean"));
                    obj.banglaMeaning = cursor.getString(cursor.getColumnIndex("banglamean"));
                    obj.turkishMeaning = cursor.getString(cursor.getColumnIndex("turkishmean"));
                    obj.frenchMeaning = cursor.getString(cursor.getColumnIndex("frenchmean"));
                    obj.russianMeaning = cursor.getString(cursor.getColumnIndex("russianmean"));
                    obj.urduMeaning = cursor.getString(cursor.getColumnIndex("urdumean"));
                    obj.farsiMeaning = cursor.getString(cursor.getColumnIndex("farsimean"));
                    obj.type = cursor.getString(cursor.getColumnIndex("type"));
                    obj.order = cursor.getString(cursor.getColumnIndex("order"));
                    cursor.getString(cursor.getColumnIndex("rukus"));
                    cursor.getString(cursor.getColumnIndex("suras_Id"));
                    cursor.getString(cursor.getColumnIndex("tbl_quranText"));
                    cursor.getString(cursor.getColumnIndex("tbl_en_sahih"));
                    cursor.getString(cursor.getColumnIndex("tbl_ur_jalandhry"));
                    suraItems.add(obj);
                    AppPrefs.suraList.add(obj);
                } while (cursor.moveToNext());
            }
            // Read after the loop, so it counts every returned row.
            suraCount = cursor.getCount();
            cursor.close();
            database.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Rebuilds ayaItems for suraId from tbl_quranText joined with one translation table, or two
     * when AppPrefs.tableCount is 2, then refreshes the adapter. The table names come from
     * tbl_TableList through getTableName, which also sets the labels shown in languageText.
     * fontTypePrefs must already be set for a two-table load, because only the one-table branch
     * creates it; onCreate sets it before its first load.
     */
    public final void loadAyaList() {
        Log.i("languagefirstid", "id==>" + AppPrefs.firstLanguageId);
        indexColumnName = "indexID";
        String strQuran = "";

        // With one table, the translation row is matched to tbl_quranText by rowid, so row n of
        // the translation table must hold the same aya as row n of tbl_quranText.
        if (AppPrefs.tableCount == 1) {
            String strupTableName = getTableName(AppPrefs.firstLanguageId, "1");
            Log.i("tablename1==", "id==>" + strupTableName);
            languageText.setText(firstTranslatorLabel);
            strQuran = "SELECT  \n" +
                    "    tbl_quranText.sura, \n" +
                    "    tbl_quranText.aya,  \n" +
                    "    tbl_quranText.arabicTextCol as arabictextcol, \n" +
                    "    tbl_quranText.text as qurantext, \n" +
                    "    tbl_quranText.isBookMarked as isbookmark, \n" +
                    "    tbl_quranText.isNote as isnote, \n" +
                    "    tbl_quranText.Notes as notes, \n" +
                    "    tbl_quranText.isTagged as istag, \n" +
                    "    tbl_quranText.tagID as tagid, \n" +
                    "    tbl_quranText.isArabicDownload as ArabicDownload,\n" +
                    "    tbl_quranText.isArabicGhamdiDownload as GhamdiDownload,\n" +
                    "    tbl_quranText.isArabicSudaisDownload as SudaisDownload,\n" +
                    "    tbl_quranText.isArabicHudhaifyDownload as HudhaifyDownload,\n" +
                    "    tbl_quranText.isArabicShuraymDownload as ShuraymDownload,\n" +
                    "    tbl_quranText.isArabicHussaryDownload as HussaryDownload,\n" +
                    "    tbl_quranText.isArabicMurattalDownload as MurattalDownload,\n" +
                    "    tbl_quranText.isArabicMijawwadDownload as MijawwadDownload, \n" +
                    "    tbl_quranText.isEnglishDownload as EnglishDownload,\n" +
                    "    tbl_quranText.isUrduDownload as UrduDownload,\n" +
                    "    tbl_quranText.isAudio as isaudio,  \n" +
                    "    " + strupTableName + ".indexID as indexID, \n" +
                    "    " + strupTableName + ".text as text,\n" +
                    "    " + strupTableName + ".sura as en_sura,\n" +
                    "    " + strupTableName + ".aya as en_aya\n" +
                    "FROM \n" +
                    "    tbl_quranText \n" +
                    "JOIN \n" +
                    "    " + strupTableName + " ON tbl_quranText.rowid = " + strupTableName + ".rowid \n" +
                    "WHERE \n" +
                    "  " + strupTableName + ".sura = '" + suraId + "'";

            Log.e("strQur", "s" + strQuran);
        } else if (AppPrefs.tableCount == 2) {
            // With two tables, the first is still matched by rowid and the second by sura and aya,
            // and all three tables are filtered to suraId.
            String strupTableName1 = getTableName(AppPrefs.firstLanguageId, "1");
            String strupTableName2 = getTableName(AppPrefs.secondLanguageId, "2");
            languageText.setText(firstTranslatorLabel + " + " + secondTranslatorLabel);
            strQuran = "SELECT tbl_quranText.arabicTextCol as arabictextcol, tbl_quranText.text as qurantext, tbl_quranText.isBookMarked as isbookmark, tbl_quranText.isNote as isnote, tbl_quranText.Notes as notes, tbl_quranText.isTagged as istag, tbl_quranText.tagID as tagid, tbl_quranText.isArabicDownload as ArabicDownload, tbl_quranText.isArabicGhamdiDownload as GhamdiDownload, tbl_quranText.isArabicSudaisDownload as SudaisDownload, tbl_quranText.isArabicHudhaifyDownload as HudhaifyDownload, tbl_quranText.isArabicShuraymDownload as ShuraymDownload, tbl_quranText.isArabicHussaryDownload as HussaryDownload, tbl_quranText.isArabicMurattalDownload as MurattalDownload, tbl_quranText.isArabicMijawwadDownload as MijawwadDownload, tbl_quranText.isEnglishDownload as EnglishDownload, tbl_quranText.isUrduDownload as UrduDownload, tbl_quranText.isAudio as isaudio, " + strupTableName1 + "." + indexColumnName + " as indexID, " + strupTableName1 + ".text as text, " + strupTableName1 + ".sura as sura, " + strupTableName1 + ".aya as aya, " + strupTableName2 + ".text as secondtext FROM tbl_quranText JOIN " + strupTableName1 + " ON tbl_quranText.rowid = " + strupTableName1 + ".rowid JOIN " + strupTableName2 + " ON tbl_quranText.sura = " + strupTableName2 + ".sura AND tbl_quranText.aya = " + strupTableName2 + ".aya WHERE " + strupTableName1 + ".sura = '" + suraId + "' AND " + strupTableName2 + ".sura = '" + suraId + "' AND tbl_quranText.sura = '" + suraId + "'";

            Log.e("strQur", "strQur==>>>2" + strQuran);
        }
        database = QuranDatabaseHelper.getInstance(this).getWritableDatabase();
        ayaItems = new ArrayList<>();
        SharedPreferences sharedPreferences = getSharedPreferences("TajweedPreferences", MODE_PRIVATE);

        // If any row read fails, the chosen languages and both stored language ids are cleared,
        // settings are reloaded and the activity is recreated, so the next start runs with the
        // cleared selection. refreshAdapter is not called for the failed load.
        try {

            cursor = database.rawQuery(strQuran, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    AyahItem obj = new AyahItem();
                    obj.sura = cursor.getString(cursor.getColumnIndex("sura"));
                    obj.aya = cursor.getString(cursor.getColumnIndex("aya"));
                    obj.indexId = cursor.getString(cursor.getColumnIndex("indexID"));

                    // Only the two-table query returns secondtext; one-table rows get an empty
                    // second text.
                    if (AppPrefs.tableCount == 2) {
                        obj.text = cursor.getString(cursor.getColumnIndex("text"));
                        obj.secondText = cursor.getString(cursor.getColumnIndex("secondtext"));
                    } else {
                        obj.secondText = "";
                        if (fontTypePrefs == null) {
                            fontTypePrefs = new FontTypePreferences(this);
                        }
                    }
                    // Font type 1 takes the Arabic text from tbl_quranText.text. Types 2 and 3
                    // take arabictextcol and try to remove the escaped search phrase below. In
                    // every case, tajweedText is filled only when isTajweedOn is set in
                    // TajweedPreferences.
                    if (fontTypePrefs.getFontType() == 1) {
                        Boolean tajweedEnabled = sharedPreferences.getBoolean("isTajweedOn", false);
                        if (tajweedEnabled) {
                            obj.tajweedText = TajweedHelpers.getTajweedText(this, Integer.parseInt(cursor.getString(cursor.getColumnIndex("sura"))), Integer.parseInt(cursor.getString(cursor.getColumnIndex("aya"))));
                        } else {
                            obj.tajweedText = "";
                        }

                        obj.arabicText = cursor.getString(cursor.getColumnIndex("qurantext"));
                    } else if (fontTypePrefs.getFontType() == 2 || fontTypePrefs.getFontType() == 3) {
                        System.out.println("LMDLADMLSDNL<>> :" + cursor.getString(cursor.getColumnIndex("arabictextcol")));

                        Boolean tajweedEnabled = sharedPreferences.getBoolean("isTajweedOn", false);
                        if (tajweedEnabled) {
                            obj.tajweedText = TajweedHelpers.getTajweedText(this, Integer.parseInt(cursor.getString(cursor.getColumnIndex("sura"))), Integer.parseInt(cursor.getString(cursor.getColumnIndex("aya"))));
                        } else {
                            obj.tajweedText = "";
                        }


                        // The first pass skips sura 1 aya 1. The second pass below always assigns
                        // obj.arabicText, so its result is what the row keeps: the raw column for
                        // sura 9 aya 1, and otherwise content1 as processed by both passes.
                        String strAya = cursor.getString(cursor.getColumnIndex("aya"));
                        String content1 = cursor.getString(cursor.getColumnIndex("arabictextcol"));
                        if (strAya.trim().equals("1") && suraId.trim().equals("1")) {

                        } else {
                            // The loose match compares NFKD forms with diacritics and zero-width
                            // characters removed, so differing marks do not hide the phrase. The
                            // replacement itself still needs the exact string in the raw text.
                            String originalString = Normalizer.normalize(content1, Normalizer.Form.NFKD);
                            String searchString = Normalizer.normalize("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ", Normalizer.Form.NFKD);

                            // Remove diacritical marks for comparison purposes
                            String originalStringWithoutDiacritics = ArabicTextUtils.stripDiacritics(originalString);
                            String searchStringWithoutDiacritics = ArabicTextUtils.stripDiacritics(searchString);

                            // Check if the original string (without diacritics) contains the search string (without diacritics)
                            if (ArabicTextUtils.removeZeroWidth(originalStringWithoutDiacritics).trim().contains(ArabicTextUtils.removeZeroWidth(searchStringWithoutDiacritics).trim())) {
                                // If the loose match succeeds but the exact phrase is absent,
                                // nothing is replaced, yet the text is still normalised and
                                // trimmed of marks at its ends below.
                                if (content1.contains("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ")) {
                                    // Perform the replacement only if required
                                    content1 = content1.replace("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ", "\u0650");
                                } else {
                                    System.out.println("Search string not found exactly in mainelement.");
                                }

                                // Drop combining marks left at the start or end of the text
                                content1 = Normalizer.normalize(content1, Normalizer.Form.NFKD).replaceAll("^\\p{M}+", "").replaceAll("\\p{M}+$", "");
                            }

                            obj.arabicText = content1;
                        }

                        // Sura 9 aya 1 keeps the column text unchanged.
                        if (strAya.trim().equals("1") && suraId.trim().equals("9")) {
                            System.out.println("LMDLADMLSDNL<>> :" + cursor.getString(cursor.getColumnIndex("arabictextcol")));
                            obj.arabicText = cursor.getString(cursor.getColumnIndex("arabictextcol"));
                        } else {
                            String originalString = Normalizer.normalize(content1, Normalizer.Form.NFKD);
                            String searchString = Normalizer.normalize("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ", Normalizer.Form.NFKD);

                            // Remove diacritical marks for comparison purposes
                            String originalStringWithoutDiacritics = ArabicTextUtils.stripDiacritics(originalString);
                            String searchStringWithoutDiacritics = ArabicTextUtils.stripDiacritics(searchString);

                            // Check if the original string (without diacritics) contains the search string (without diacritics)
                            if (ArabicTextUtils.removeZeroWidth(originalStringWithoutDiacritics).trim().contains(ArabicTextUtils.removeZeroWidth(searchStringWithoutDiacritics).trim())) {
                                if (content1.contains("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ")) {
                                    // Perform the replacement only if required
                                    content1 = content1.replace("\u0628\u0650\u0633\u0652\u0645\u0650 \u0671\u0644\u0644\u0651\u064e\u0647\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0671\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 ", "\u0650");
                                }

                                // Drop combining marks left at the start or end of the text
                                content1 = Normalizer.normalize(content1, Normalizer.Form.NFKD).replaceAll("^\\p{M}+", "").replaceAll("\\p{M}+$", "");
                            }
                            System.out.println("LMDLADMLSDNL<>> :" + content1);
                            obj.arabicText = content1;

                        }

                    }
                    // text is read again for every row, so in the two-table case it overwrites the
                    // value read above with the same column.
                    obj.text = cursor.getString(cursor.getColumnIndex("text"));
                    obj.isBookmark = cursor.getString(cursor.getColumnIndex("isbookmark"));
                    obj.isNote = cursor.getString(cursor.getColumnIndex("isnote"));
                    obj.notes = cursor.getString(cursor.getColumnIndex("notes"));
                    obj.isTagged = cursor.getString(cursor.getColumnIndex("istag"));
                    String tagid = cursor.getString(cursor.getColumnIndex("tagid"));
                    String isaudio = cursor.getString(cursor.getColumnIndex("isaudio"));
                    // Rows whose branches left arabicText null, such as a font type other than 1
                    // to 3 or a null qurantext, fall back to the raw arabictextcol.
                    if (obj.arabicText == null) {
                        obj.arabicText = cursor.getString(cursor.getColumnIndex("arabictextcol"));
                    }
                    obj.arabicDownload = cursor.getString(cursor.getColumnIndex("ArabicDownload"));
                    obj.ghamdiDownload = cursor.getString(cursor.getColumnIndex("GhamdiDownload"));
                    obj.sudaisDownload = cursor.getString(cursor.getColumnIndex("SudaisDownload"));
                    obj.hudhaifyDownload = cursor.getString(cursor.getColumnIndex("HudhaifyDownload"));
                    obj.shuraymDownload = cursor.getString(cursor.getColumnIndex("ShuraymDownload"));
                    obj.hussaryDownload = cursor.getString(cursor.getColumnIndex("HussaryDownload"));
                    obj.murattalDownload = cursor.getString(cursor.getColumnIndex("MurattalDownload"));
                    obj.mujawwadDownload = cursor.getString(cursor.getColumnIndex("MijawwadDownload"));
                    obj.arabicDownload = cursor.getString(cursor.getColumnIndex("ArabicDownload"));
                    obj.englishDownload = cursor.getString(cursor.getColumnIndex("EnglishDownload"));
                    obj.urduDownload = cursor.getString(cursor.getColumnIndex("UrduDownload"));
                    ayaItems.add(obj);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.close();
            // Reached only when every row was read. refreshAdapter then creates or refreshes the
            // adapter according to its two flags.
            refreshAdapter();
        } catch (Exception ex) {

            ex.printStackTrace();
            AppPrefs.selectedLanguages.clear();
            appPrefs.putString("languagefirstid", "");
            appPrefs.putString("languagesecondid", "");
            appPrefs.loadSettings();
            recreate();
        }
    }

    /**
     * Looks up the translation table name for a tableID in tbl_TableList. With several matching
     * rows the last one wins; with none, it returns an empty string and leaves the labels
     * unchanged. index "1" or "2" also sets firstTranslatorLabel or secondTranslatorLabel to
     * languageShort and translator joined by a colon.
     */
    public final String getTableName(String keyId, String index) {

        database = QuranDatabaseHelper.getInstance(this).getWritableDatabase();

        String strQuery = "Select * from tbl_TableList where tableID = " + "'" + keyId + "'";

        cursor = database.rawQuery(strQuery, null);
        String tableName = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                if (index.equals("1")) {
                    String languageShort = cursor.getString(cursor.getColumnIndex("languageShort"));
                    String translator = cursor.getString(cursor.getColumnIndex("translator"));
                    firstTranslatorLabel = languageShort + ":" + translator;
                }
                if (index.equals("2")) {
                    String languageShort = cursor.getString(cursor.getColumnIndex("languageShort"));
                    String translator = cursor.getString(cursor.getColumnIndex("translator"));
                    secondTranslatorLabel = languageShort + ":" + translator;
                }
                tableName = cursor.getString(cursor.getColumnIndex("tableName"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.close();

        return tableName;
    }

    /**
     * Always slides from the nd50dp value to 0, even when the panel is already hidden.
     */
    public final void hideBottomMenu() {
        int resId = (int) getResources().getDimension(R.dimen.nd50dp);
        collapseView(bottomDetailView, resId, 0);
    }

    /**
     * requestCode 1 carries a one-based position extra that defaults to 1. Any value other than 0
     * is scrolled to 100 ms later at list position minus one and recorded as currentAyaPosition; a
     * null intent throws inside the try and is ignored. The storage request code scrolls only on
     * API 30 and up, and only when all-files access is granted.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            try {
                int position = data.getIntExtra("position", 1);
                Log.e("Refresh Adapter", "Called Activity 2 :onActivityResult > " + position);
                if (position != 0) {
                    final int finalPosition = position;
                    // onActivityResult runs before onResume, whose refreshAdapter scrolls to
                    // startAyaIndex. Posting 100 ms later lets this scroll land after that one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            suraRecyclerView.scrollToPosition(finalPosition - 1);
                            currentAyaPosition = finalPosition;
                            ayaAdapter.notifyDataSetChanged();
                        }
                    }, 100);
                }
            } catch (Exception e) {
            }
        } else if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (!Environment.isExternalStorageManager()) {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        int position = data.getIntExtra("position", 1);
                        Log.e("Refresh Adapter", "Called Activity 2 :onActivityResult > " + position);
                        if (position != 0) {
                            final int finalPosition = position;
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    suraRecyclerView.scrollToPosition(finalPosition - 1);
                                    currentAyaPosition = finalPosition;
                                    ayaAdapter.notifyDataSetChanged();
                                }
                            }, 100);
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            // Any loss pauses without touching isAudioPlaying, so the gain branch can tell a focus
            // pause from a user pause, which clears that flag.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                break;
            // Ducking is ignored, and playback continues unchanged.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Only playback paused by a focus loss resumes; a pause by the user stays.
                if (mediaPlayer != null && !mediaPlayer.isPlaying() && isAudioPlaying) {
                    mediaPlayer.start();

                    // Speed is applied only once the player is playing, and only on API 23 and up,
                    // where PlaybackParams exists.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null
                            && mediaPlayer.isPlaying()) {
                        PlaybackParams params = mediaPlayer.getPlaybackParams();
                        System.out.println("SETTING SPEED 1 " + currentSpeed);
                        params.setSpeed(currentSpeed);
                        mediaPlayer.setPlaybackParams(params);
                    }
                }
                break;
        }
    }

    /**
     * When the screen was opened from Quranview, back returns there and leaves the static player
     * running. Otherwise playback stops and the player is released before the activity finishes.
     */
    @Override
    public final void onBackPressed() {
        if (openedFromQuranView) {
            Intent intent = new Intent(QuranSurahDetail.this, Quranview.class);
            startActivity(intent);
            finish();
        } else {
            isAudioPlaying = false;
            isAudioPaused = false;

            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }

            finish();
        }
    }

    /**
     * Dispatches on the tapped view's id. The jump and title views fall through the negated test
     * to the final else, which opens the sura and aya wheels. A tap on the aya player bar itself
     * matches no branch and does nothing.
     */
    @Override
    public void onClick(View v) {
        SystemClock.elapsedRealtime();

        // The three menu buttons toggle the bottom panel into its reciter, translation or font
        // mode.
        if (v.getId() == recitationLayout.getId()) {
            Boolean isBottomVisible = bottomDetailView.getVisibility() != View.VISIBLE ? true : false;
            showBottomMenu(101, isBottomVisible);
        } else if (v.getId() == languageLayout.getId()) {
            Boolean isBottomVisible = bottomDetailView.getVisibility() != View.VISIBLE ? true : false;
            showBottomMenu(102, isBottomVisible);
        } else if (v.getId() == fontStyleLayout.getId()) {
            Boolean isBottomVisible = bottomDetailView.getVisibility() != View.VISIBLE ? true : false;
            showBottomMenu(104, isBottomVisible);
        } else if (v.getId() == fontStyleOptions.getId()) {

            // Font row: opens a bottom sheet that lists three font types with the current fontType
            // selected, plus a tajweed switch that is dimmed and disabled for font type 3. The
            // panel is hidden once the sheet is showing.
            ArrayList<String> options = new ArrayList<String>();
            options.add(getResources().getString(R.string.fonttype_me_quran));
            options.add(getResources().getString(R.string.fonttype_indo_pak));
            options.add(getResources().getString(R.string.fonttype_uthmani));

            PlaybackState setting = new PlaybackState(this);

            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
            View sheetView = LayoutInflater.from(this).inflate(R.layout.font_select_bottom_sheet, null);
            bottomSheetDialog.setContentView(sheetView);


            LinearLayout tajweedguide = sheetView.findViewById(R.id.linear_tajweed_duide);
            LinearLayout disablelayout = sheetView.findViewById(R.id.linear_layout_disable);
            ImageView switchonoff = sheetView.findViewById(R.id.image_switch_onoftajweed);
            tajweedguide.setOnClickListener(new TajweedGuideListener(this));

            if (fontTypePrefs.getFontType() == 3) {
                switchonoff.setImageDrawable(getResources().getDrawable(R.drawable.switchoff));
                disablelayout.setEnabled(false);
                disablelayout.setClickable(false);
                disablelayout.setAlpha(0.5f);
            } else {
                disablelayout.setAlpha(1f);
                disablelayout.setEnabled(true);
                disablelayout.setClickable(true);

                if (setting.isTajweedOn()) {
                    switchonoff.setImageDrawable(getResources().getDrawable(R.drawable.switchon));
                } else {
                    switchonoff.setImageDrawable(getResources().getDrawable(R.drawable.switchoff));
                }
            }
            switchonoff.setOnClickListener(new TajweedToggleListener(this, setting, switchonoff, this));

            ImageView sheetCloseButton = sheetView.findViewById(R.id.closeButton);
            sheetCloseButton.setOnClickListener(new BottomSheetCloseListener(bottomSheetDialog));
            RecyclerView recyclerView = sheetView.findViewById(R.id.font_rv_bottom_sheet);

            recyclerView.setAdapter(new OptionSelectAdapter(options, fontType, new FontTypeChangeListener(this, setting, switchonoff, this, options, disablelayout)));
            recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            bottomSheetDialog.show();
            hideBottomMenu();
        } else if (v.getId() == reciterLayout.getId()) {
            // Opens Recitations for this sura; on return, onResume reloads settings, the reciter
            // label and the rows.
            System.out.println("SHARING >>>>> " + suraId);
            Intent intent = new Intent(this, Recitations.class);
            intent.putExtra("suraid", suraId);
            startActivity(intent);
            hideBottomMenu();
        } else if (v.getId() == translationLayout.getId()) {
            startActivity(new Intent(this, transLanguage.class));
            hideBottomMenu();

        } else if (v.getId() != jumpLayout.getId() && v.getId() != titleLayout.getId()) {
            // Text size dialog: seekbar progress is size minus 14, so a size of 20 shows progress
            // 6, and the labels show progress plus 14 in the language's digits.
            if (v.getId() == textSizeLayout.getId()) {
                appPrefs.loadSettings();
                AlertDialog.Builder alertDialog2 = new AlertDialog.Builder(this);
                View dialoglayout = getLayoutInflater().inflate(R.layout.qurantextsizeview, null);
                alertDialog2.setView(dialoglayout);
                SeekBar arabictextSizeSeekBar = dialoglayout.findViewById(R.id.sbarbictextsize);
                SeekBar transtextSizeSeekBar = dialoglayout.findViewById(R.id.sbtranstextsize);
                TextView lblarbictextsize = dialoglayout.findViewById(R.id.lblarbictextsize);
                TextView lbltranstextsize = dialoglayout.findViewById(R.id.lbltranstextsize);
                arabictextSizeSeekBar.setProgress(AppPrefs.arabicTextSize - 14);
                transtextSizeSeekBar.setProgress(AppPrefs.translationTextSize - 14);
                lblarbictextsize.setTextSize(AppPrefs.arabicTextSize);
                lbltranstextsize.setTextSize(AppPrefs.translationTextSize);

                String strArabic_text_size = String.valueOf(arabictextSizeSeekBar.getProgress() + 14);
                String strTranslation_text_size = String.valueOf(transtextSizeSeekBar.getProgress() + 14);
                if (AppSettings2.languageType == 1) {
                    strArabic_text_size = NumberFormatter.toArabicIndic(Integer.parseInt(strArabic_text_size));
                    strTranslation_text_size = NumberFormatter.toArabicIndic(Integer.parseInt(strTranslation_text_size));
                } else if (AppSettings2.languageType == 8) {
                    strArabic_text_size = NumberFormatter.toUrduPersian(Integer.parseInt(strArabic_text_size));
                    strTranslation_text_size = NumberFormatter.toUrduPersian(Integer.parseInt(strTranslation_text_size));
                } else if (AppSettings2.languageType == 9) {
                    strArabic_text_size = NumberFormatter.toUrduPersian(Integer.parseInt(strArabic_text_size));
                    strTranslation_text_size = NumberFormatter.toUrduPersian(Integer.parseInt(strTranslation_text_size));
                } else if (AppSettings2.languageType == 4) {
                    strArabic_text_size = NumberFormatter.toBengali(Integer.parseInt(strArabic_text_size));
                    strTranslation_text_size = NumberFormatter.toBengali(Integer.parseInt(strTranslation_text_size));
                }
                lblarbictextsize.setText("" + strArabic_text_size);
                lbltranstextsize.setText("" + strTranslation_text_size);
                arabictextSizeSeekBar.setOnSeekBarChangeListener(new ArabicTextSizeListener(this, lblarbictextsize));
                transtextSizeSeekBar.setOnSeekBarChangeListener(new TranslationTextSizeListener(this, lbltranstextsize));
                alertDialog2.setNegativeButton(getResources().getString(R.string.done), new DialogCancelListener());
                alertDialog2.create().show();
                hideBottomMenu();
            } else if (v.getId() == nextLayout.getId()) {
                // Next and previous sura also hide the bottom panel.
                showNextSura();
                hideBottomMenu();
            } else if (v.getId() == previousLayout.getId()) {
                showPreviousSura();
                hideBottomMenu();
            } else if (v.getId() == infoButton.getId()) {
                // Info dialog for the sura at suraIndex: name and meaning in the active language,
                // aya count and order in native digits for types 1, 4, 8 and 9, and origin Meccan
                // when type equals "Meccan", otherwise Medinan. If anything throws, the counts
                // read 0 and the origin reads Meccan.
                final Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.surainfo);
                TextView name = dialog.findViewById(R.id.lblsuraname);
                TextView meaning = dialog.findViewById(R.id.lblmaning);
                TextView totalaya = dialog.findViewById(R.id.lbltotalaya);
                TextView origin = dialog.findViewById(R.id.lblorigin);
                TextView order = dialog.findViewById(R.id.lblorder);
                LinearLayout linearmeaning = dialog.findViewById(R.id.linearmeaning);
                try {
                    if (AppPrefs.suraList.size() > 0) {
                        String ayaCount = AppPrefs.suraList.get(suraIndex).ayas;
                        String strOrder = AppPrefs.suraList.get(suraIndex).order;

                        if (AppSettings2.languageType == 0) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).ename);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 1) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).name);
                            name.setText(AppPrefs.suraList.get(suraIndex).name);
                            ayaCount = NumberFormatter.toArabicIndic(Integer.parseInt(ayaCount));
                            strOrder = NumberFormatter.toArabicIndic(Integer.parseInt(strOrder));
                        } else if (AppSettings2.languageType == 2) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).malayMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 3) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).indoMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 4) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).banglaMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                            ayaCount = NumberFormatter.toBengali(Integer.parseInt(ayaCount));
                            strOrder = NumberFormatter.toBengali(Integer.parseInt(strOrder));
                        } else if (AppSettings2.languageType == 5) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).turkishMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 6) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).frenchMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 7) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).russianMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        } else if (AppSettings2.languageType == 8) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).urduMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).name);
                            ayaCount = NumberFormatter.toUrduPersian(Integer.parseInt(ayaCount));
                            strOrder = NumberFormatter.toUrduPersian(Integer.parseInt(strOrder));
                        } else if (AppSettings2.languageType == 9) {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).farsiMeaning);
                            name.setText(AppPrefs.suraList.get(suraIndex).name);
                            ayaCount = NumberFormatter.toUrduPersian(Integer.parseInt(ayaCount));
                            strOrder = NumberFormatter.toUrduPersian(Integer.parseInt(strOrder));
                        } else {
                            linearmeaning.setVisibility(View.VISIBLE);
                            meaning.setText(AppPrefs.suraList.get(suraIndex).ename);
                            name.setText(AppPrefs.suraList.get(suraIndex).tname);
                        }
                        totalaya.setText(ayaCount);
                        order.setText(strOrder);
                        if (AppPrefs.suraList.get(suraIndex).type.equals("Meccan")) {
                            origin.setText("" + getResources().getString(R.string.str_meccan));
                        } else {
                            origin.setText("" + getResources().getString(R.string.str_medinan));
                        }
                    }
                } catch (Exception e) {
                    totalaya.setText("0");
                    order.setText("0");
                    origin.setText("" + getResources().getString(R.string.str_meccan));
                }
                dialog.show();
            } else if (v.getId() != ayaPlayerLayout.getId()) {
                // Close stops and releases the player, clears both flags and swaps the player bar
                // for the tap-to-scroll bar; playlistIndex keeps its value.
                if (v.getId() == closeButton.getId()) {

                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }

                    isAudioPlaying = false;
                    isAudioPaused = false;
                    ayaAdapter.notifyDataSetChanged();
                    ayaPlayerLayout.setVisibility(View.INVISIBLE);
                    tapToScrollLayout.setVisibility(View.VISIBLE);
                } else if (v.getId() == moonButton.getId()) {
                    // Flips the ismoon preference and reloads settings, so AppPrefs.isNightMode
                    // holds its new value before the adapter refresh and the drawable choices
                    // below. The bismillah image is hidden for suras 1 and 9 and otherwise gets
                    // the drawable for the new mode.
                    hideBottomMenu();
                    if (AppPrefs.isNightMode) {
                        appPrefs.putBoolean("ismoon", false);
                        appPrefs.loadSettings();
                        refreshAdapter();
                        if (suraId.equals("1") || suraId.equals("9")) {
                            bismillahImage.setVisibility(View.GONE);
                            imageViewLayout.setVisibility(View.GONE);

                        } else {
                            bismillahImage.setVisibility(View.VISIBLE);
                            imageViewLayout.setVisibility(View.VISIBLE);
                            bismillahImage.setBackgroundResource(AppPrefs.isNightMode ? R.drawable.bismillah_white_font : R.drawable.bismillah_black_font);

                        }
                        imageViewLayout.setBackgroundColor(getResources().getColor(R.color.White));
                        suraRecyclerView.setBackgroundColor(Color.WHITE);
                    } else {
                        appPrefs.putBoolean("ismoon", true);
                        appPrefs.loadSettings();
                        refreshAdapter();
                        if (suraId.equals("1") || suraId.equals("9")) {
                            bismillahImage.setVisibility(View.GONE);
                            imageViewLayout.setVisibility(View.GONE);
                        } else {
                            bismillahImage.setVisibility(View.VISIBLE);
                            imageViewLayout.setVisibility(View.VISIBLE);
                            bismillahImage.setBackgroundResource(AppPrefs.isNightMode ? R.drawable.bismillah_white_font : R.drawable.bismillah_black_font);
                        }
                        imageViewLayout.setBackgroundColor(getResources().getColor(R.color.Black));
                        suraRecyclerView.setBackgroundColor(Color.BLACK);
                    }
                    moonImage.setImageResource(AppPrefs.isNightMode ? R.drawable.icon_sun : R.drawable.blackmoon);
                } else if (v.getId() == playAllLayout.getId()) {
                    // Play all queries the database again instead of trusting suraDownloaded. When
                    // all files are present it plays. Otherwise, with a network, it shows the
                    // paired-mode message or runs the permission check before the download dialog.
                    Log.e("Sura ID", "SURA ID  = " + suraId);
                    hideBottomMenu();
                    if (isSuraDownloaded(suraId)) {
                        // playingIndex is a static adapter field. A nonzero value offers to resume
                        // there or to restart at 0, and the player is released first so the chosen
                        // entry starts on a fresh one.
                        playlistIndex = SurahDetailAdapter.playingIndex;
                        ayaPlayerLayout.setVisibility(View.VISIBLE);
                        tapToScrollLayout.setVisibility(View.INVISIBLE);
                        isAudioPlaying = true;
                        if (playlistIndex != 0) {
                            if (mediaPlayer != null) {
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }
                            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                            builder.setTitle(getResources().getString(R.string.quran));
                            builder.setMessage(getResources().getString(R.string.resume_from_first));
                            builder.setCancelable(false);
                            builder.setPositiveButton(getResources().getString(R.string.resume), new
                                    DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                                            playAyaAt(playlistIndex);
                                        }
                                    });
                            // The negative button, labelled yes, restarts from entry 0 with both
                            // repeat counters reset; the positive one resumes at playlistIndex
                            // with the counters as they are.
                            builder.setNegativeButton(getResources().getString(R.string.yes), new
                                    DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog, int which) {
                                            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                                            playlistIndex = 0;
                                            ayaRepeatCounter = 0;
                                            suraRepeatCounter = 0;
                                            playAyaAt(0);
                                            dialog.cancel();
                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } else {
                            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                            // At index 0, a new play starts only when no player exists. With an
                            // existing player, this branch only sets the flag and the icon.
                            if (mediaPlayer == null) {
                                playAyaAt(playlistIndex);
                            }
                        }
                    } else {
                        if (isContentBrowsed(this)) {

                            ayaPlayerLayout.setVisibility(View.GONE);
                            tapToScrollLayout.setVisibility(View.VISIBLE);
                            if (isDownloadAllAvailable) {
                                String strMsg = getResources().getString(R.string.not_download_both);
                                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                                builder.setMessage(strMsg);
                                builder.setCancelable(true);
                                builder.setNegativeButton(getResources().getString(R.string.ok), new ShareClickListener(this));
                                builder.setPositiveButton(getResources().getString(R.string.cancel), new CancelClickListener2());
                                builder.create().show();
                            } else {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    if (hasStoragePermission()) {
                                        showDownloadDialog(padNumber(suraId));
                                    } else if (AppSettings2.getBooleanPref("keyIsStorageDeny", false)) {
                                        AppUtils.showPermissionSettingsDialog(this);
                                    } else {
                                        requestStoragePermission();
                                    }
                                } else {
                                    showDownloadDialog(padNumber(suraId));
                                }
                            }
                        } else {
                            showAlert(getResources().getString(R.string.nointernet));
                        }
                    }
                } else if (v.getId() == tapToScrollLayout.getId()) {

                    if (suraRecyclerView.getLayoutManager() != null) {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) suraRecyclerView.getLayoutManager();
                        View lastchild = layoutManager.findViewByPosition(layoutManager.findLastCompletelyVisibleItemPosition());
                        if (lastchild != null) {
                            layoutManager.getPosition(lastchild);
                        }
                    }

                    // Scrolls by one list height less the nd60dp or nd36dp dimension, depending on
                    // whether the bottom menu is visible, so part of the previous page stays in
                    // view.
                    if (bottomMenu.getVisibility() == View.VISIBLE)
                        suraRecyclerView.smoothScrollBy(0, (int) (suraRecyclerView.getHeight() - getResources().getDimension(R.dimen.nd60dp)));
                    else
                        suraRecyclerView.smoothScrollBy(0, (int) (suraRecyclerView.getHeight() - getResources().getDimension(R.dimen.nd36dp)));
                } else if (v.getId() == ayaRepeatButton.getId()) {
                    // The repeat buttons open the single-choice dialog with the current count
                    // preselected.
                    showRepeatDialog(AppPrefs.ayaRepeat, "aya");

                } else if (v.getId() == suraRepeatButton.getId()) {
                    showRepeatDialog(AppPrefs.suraRepeat, "sura");
                } else if (v.getId() == audioPreviousLayout.getId()) {
                    // Previous entry. From index 0 it wraps to the last ayaIds entry and resets
                    // both counters, for example from 0 to 7 with 8 entries; a step within the
                    // list leaves the counters unchanged.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (playlistIndex > 0) {
                        isAudioPlaying = true;
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        playlistIndex--;
                        playAyaAt(playlistIndex);
                    } else {
                        playlistIndex = ayaIds.size() - 1;
                        ayaRepeatCounter = 0;
                        suraRepeatCounter = 0;
                        isAudioPlaying = true;
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        playAyaAt(playlistIndex);
                    }
                } else if (v.getId() == audioNextLayout.getId()) {
                    // Next entry. From the last entry it wraps to 0 and resets both counters.
                    if (mediaPlayer != null) {
                        mediaPlayer.release();
                        mediaPlayer = null;
                    }
                    if (playlistIndex < ayaIds.size() - 1) {
                        isAudioPlaying = true;
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        playlistIndex++;
                        playAyaAt(playlistIndex);
                    } else {
                        playlistIndex = 0;
                        ayaRepeatCounter = 0;
                        suraRepeatCounter = 0;
                        isAudioPlaying = true;
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        playAyaAt(playlistIndex);
                    }
                } else if (v.getId() == playPauseLayout.getId()) {
                    // Pause keeps the player, so the same file resumes, and resuming applies
                    // currentSpeed again. With no player, playback starts over at entry 0.
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            isAudioPaused = true;
                            mediaPlayer.pause();
                            isAudioPlaying = false;
                            ayaAdapter.notifyDataSetChanged();
                            playPauseImage.setBackgroundResource(R.drawable.audio_play_white);
                        } else {
                            mediaPlayer.start();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null
                                    && mediaPlayer.isPlaying()) {
                                System.out.println("SETTING SPEED 2 " + currentSpeed);
                                PlaybackParams params = mediaPlayer.getPlaybackParams();
                                params.setSpeed(currentSpeed);
                                mediaPlayer.setPlaybackParams(params);
                            }
                            isAudioPlaying = true;
                            isAudioPaused = false;
                            ayaAdapter.notifyDataSetChanged();
                            playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        }
                    } else {
                        playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                        isAudioPlaying = true;
                        isAudioPaused = false;
                        playlistIndex = 0;
                        playAyaAt(0);
                    }
                } else if (v.getId() == lockLayout.getId()) {
                    startActivity(new Intent(getApplicationContext(), UpgradeInAppActivity.class));
                }
            }
        } else {
            // Jump dialog: the sura wheel starts at suraWheelIndex, and the aya wheel lists the
            // labels of that sura. surahWheel is stored so the wheel listeners can reach it
            // through this activity.
            String folderPath = AppPrefs.arabicAudioFolderPath;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View dialogLayout = getLayoutInflater().inflate(R.layout.qurantablelistview, null);
            builder.setView(dialogLayout);
            WheelView suraWheel = dialogLayout.findViewById(R.id.suraview);
            surahWheel = suraWheel;
            suraWheel.setAdapter(new SuraWheelAdapter());
            SurahWheelChangeListener suraChangeListener = new SurahWheelChangeListener(this);
            if (suraWheel.j == null) {
                suraWheel.j = new ArrayList<>();
            }
            suraWheel.j.add(suraChangeListener);
            suraWheel.setCurrentItem(suraWheelIndex);
            cancelButton = dialogLayout.findViewById(R.id.btncancel);
            jumpButton = dialogLayout.findViewById(R.id.btnjump);
            // suraWheelIndex - 2 cancels the + 2 inside buildAyaNumbers, so the count of the
            // wheel's own sura is used.
            ayaNames = buildAyaNumbers(suraWheelIndex - 2);
            ayaWheel = dialogLayout.findViewById(R.id.ayaview);
            ayaWheel.requestLayout();
            ayaWheelAdapter = new AyaWheelAdapter();
            ayaWheel.setAdapter(ayaWheelAdapter);
            // An ayaWheelIndex of 0 or -1 selects the first aya item, and a value v above 0
            // selects item v + 1; for example, 4 selects item 5.
            if (ayaWheelIndex == 0) {
                ayaWheel.setCurrentItem(0);
            } else {
                ayaWheel.setCurrentItem(ayaWheelIndex + 1);
            }
            WheelSelectionListener ayaChangeListener = new WheelSelectionListener(this);
            if (ayaWheel.j == null) {
                ayaWheel.j = new ArrayList<>();
            }
            ayaWheel.j.add(ayaChangeListener);
            cancelButton.setOnClickListener(new SurahPickerCancelListener(this));
            jumpButton.setOnClickListener(new SurahSelectClickListener(this));
            wheelDialog = builder.create();
            wheelDialog.show();
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Landscape and portrait apply the same locale for the language type: 0 en, 1 ar, 2 ms, 3
        // in, 4 bn, 5 tr, 6 fr, 7 ru, 8 ur, 9 fa, and any other type en. Other orientation values
        // leave the locale as it is.
        int currentOrientation = configuration.orientation;
        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (AppSettings2.languageType == 0) {
                setLocale("en");
            } else if (AppSettings2.languageType == 1) {
                setLocale("ar");
            } else if (AppSettings2.languageType == 2) {
                setLocale("ms");
            } else if (AppSettings2.languageType == 3) {
                setLocale("in");
            } else if (AppSettings2.languageType == 4) {
                setLocale("bn");
            } else if (AppSettings2.languageType == 5) {
                setLocale("tr");
            } else if (AppSettings2.languageType == 6) {
                setLocale("fr");
            } else if (AppSettings2.languageType == 7) {
                setLocale("ru");
            } else if (AppSettings2.languageType == 8) {
                setLocale("ur");
            } else if (AppSettings2.languageType == 9) {
                setLocale("fa");
            } else {
                setLocale("en");
            }

        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            if (AppSettings2.languageType == 0) {
                setLocale("en");
            } else if (AppSettings2.languageType == 1) {
                setLocale("ar");
            } else if (AppSettings2.languageType == 2) {
                setLocale("ms");
            } else if (AppSettings2.languageType == 3) {
                setLocale("in");
            } else if (AppSettings2.languageType == 4) {
                setLocale("bn");
            } else if (AppSettings2.languageType == 5) {
                setLocale("tr");
            } else if (AppSettings2.languageType == 6) {
                setLocale("fr");
            } else if (AppSettings2.languageType == 7) {
                setLocale("ru");
            } else if (AppSettings2.languageType == 8) {
                setLocale("ur");
            } else if (AppSettings2.languageType == 9) {
                setLocale("fa");
            } else {
                setLocale("en");
            }
        }
    }

    /**
     * Builds the screen from the intent extras. suraid, tabselect and playall must be present,
     * since each is used with equals or parseInt without a null check; startaya, chapterIndex,
     * isShowDownloadAlert and isback are optional. Steps that read a field come after its
     * assignment: appPrefs before updateDownloadState, fontTypePrefs before loadAyaList, and
     * suraItems before the wheel label arrays at the end.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quransurahdetail);

        openedFromQuranView = false;

        // Records this screen as type 0 under type_last in LastScreenPreference.
        SharedPreferences sharedPreferencesLast = getSharedPreferences("LastScreenPreference", MODE_PRIVATE);
        SharedPreferences.Editor editorLast = sharedPreferencesLast.edit();
        editorLast.putInt("type_last", 0);
        editorLast.apply();

        // The sura list is loaded here and again below. This first call fills AppPrefs.suraList
        // before any view reads it.
        loadSuraList();

        imageViewLayout = findViewById(R.id.rlImageView);
        bismillahImage = findViewById(R.id.imgView);
        // Keeps the display on while this window is shown.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Focus is requested on the music stream for the life of the screen. Changes arrive in
        // onAudioFocusChange, and onDestroy abandons the focus.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);


        if (handler == null) handler = new Handler();
        SurahDetailAdapter.playingIndex = 0;
        tabSelect = getIntent().getStringExtra("tabselect");
        if (tabSelect.equals("surah"))
            getIntent().getIntExtra("rowindex", 0);
        else if (tabSelect.equals("juz"))
            getIntent().getIntExtra("rowindex", 0);
        else if (tabSelect.equals("sajdas"))
            getIntent().getIntExtra("rowindex", 0);


        RelativeLayout btnChange = findViewById(R.id.btn_Change);
        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes home with a cleared task, then opens BookViewQuran with the first visible
                // row plus 2 as AYAH and currentSuraId as SURA, stops audio and finishes. Example:
                // with row 0 at the top, AYAH is "2".
                Intent intent = new Intent(QuranSurahDetail.this, HomeScreen.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                LinearLayoutManager layoutManager = (LinearLayoutManager) suraRecyclerView.getLayoutManager();
                int visibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                Intent intent2 = new Intent(QuranSurahDetail.this, BookViewQuran.class);
                intent2.putExtra("AYAH", String.valueOf(visibleItemPosition + 2));
                intent2.putExtra("SURA", String.valueOf(currentSuraId));
                startActivity(intent2);
                isAudioPlaying = false;
                isAudioPaused = false;
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                finish();
            }
        });
        // appPrefs is usable from here on; loadSuraList above uses only the static
        // AppPrefs.suraList.
        appPrefs = AppPrefs.getInstance(this);
        appPrefs.loadSettings();
        speedText = findViewById(R.id.text_Increase_speed);
        // Called here only to set the translator labels; loadAyaList looks the tables up again.
        getTableName(AppPrefs.firstLanguageId, "1");
        getTableName(AppPrefs.secondLanguageId, "2");
        settings = AppSettings2.getInstance(this);
        settings.loadSettings();
        Typeface myTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/HelveticaNeueLTStd-Th.otf");

        ayaRepeatButton = findViewById(R.id.btnayarepeat);
        suraRepeatButton = findViewById(R.id.btnsurarepeat);

        // The repeat button labels show the stored counts in the language's digits.
        if (AppSettings2.languageType == 1) {
            ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + NumberFormatter.toArabicIndic(AppPrefs.ayaRepeat));
            suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + NumberFormatter.toArabicIndic(AppPrefs.suraRepeat));
        } else if (AppSettings2.languageType == 8) {
            ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + NumberFormatter.toUrduPersian(AppPrefs.ayaRepeat));
            suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + NumberFormatter.toUrduPersian(AppPrefs.suraRepeat));
        } else if (AppSettings2.languageType == 9) {
            ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + NumberFormatter.toUrduPersian(AppPrefs.ayaRepeat));
            suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + NumberFormatter.toUrduPersian(AppPrefs.suraRepeat));
        } else if (AppSettings2.languageType == 4) {
            ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + NumberFormatter.toBengali(AppPrefs.ayaRepeat));
            suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + NumberFormatter.toBengali(AppPrefs.suraRepeat));
        } else {
            ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + AppPrefs.ayaRepeat);
            suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + AppPrefs.suraRepeat);
        }

        suraNameText = findViewById(R.id.lblsuratname);
        suraEnglishNameText = findViewById(R.id.lblsuraename);
        suraNameSmallText = findViewById(R.id.lblsuratnameSmall);
        nameText = findViewById(R.id.lblname);
        playPauseImage = findViewById(R.id.imgplaypause);
        playAllLayout = findViewById(R.id.rlplayall);
        previousLayout = findViewById(R.id.rlprevious);
        nextLayout = findViewById(R.id.rlnext);
        lockLayout = findViewById(R.id.rllock);
        titleLayout = findViewById(R.id.rltitle);
        ayaPlayerLayout = findViewById(R.id.rlayaplayer);
        ayaPlayerLayout.setVisibility(View.INVISIBLE);
        audioPreviousLayout = findViewById(R.id.rlaudioprevious);
        audioNextLayout = findViewById(R.id.rlaudionext);
        playPauseLayout = findViewById(R.id.rlplaypause);

        suraNameSmallText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        suraNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        suraEnglishNameText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        closeButton = findViewById(R.id.btnclose);

        RelativeLayout backlayout = findViewById(R.id.rlbackview);
        backlayout.setOnClickListener(new BackClickListener(this));

        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        playAllLayout.setOnClickListener(this);
        ayaPlayerLayout.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        ayaRepeatButton.setOnClickListener(this);
        suraRepeatButton.setOnClickListener(this);
        audioPreviousLayout.setOnClickListener(this);
        audioNextLayout.setOnClickListener(this);
        playPauseLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        lockLayout.setOnClickListener(this);

        // onPause and btnChange cast this layout manager to LinearLayoutManager.
        suraRecyclerView = (RecyclerView) findViewById(R.id.lvquransurahdetail);
        suraRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        loadSuraList();

        suraId = getIntent().getStringExtra("suraid");
        Log.e("SURAh", "==> " + suraId);

        bismillahImage.setBackgroundResource(AppPrefs.isNightMode ? R.drawable.bismillah_white_font : R.drawable.bismillah_black_font);
        imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        if (suraId.equals("1") || suraId.equals("9")) {
            bismillahImage.setVisibility(View.GONE);
            imageViewLayout.setVisibility(View.GONE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        } else {
            bismillahImage.setVisibility(View.VISIBLE);
            imageViewLayout.setVisibility(View.VISIBLE);
            imageViewLayout.setBackgroundColor(AppPrefs.isNightMode ? getResources().getColor(R.color.black) : getResources().getColor(R.color.White));

        }

        // startaya is one-based: "5" gives startAyaIndex 4. Without it, the list starts at the
        // top.
        if (getIntent().getStringExtra("startaya") != null) {
            startAyaIndex = Integer.parseInt(getIntent().getStringExtra("startaya")) - 1;
        } else {
            startAyaIndex = 0;
        }
        // All three sura indexes derive from the same extra; for example "3" gives suraIndex 2,
        // suraWheelIndex 2 and currentSuraId 3.
        suraIndex = Integer.parseInt(suraId) - 1;
        suraWheelIndex = Integer.parseInt(suraId) - 1;
        currentSuraId = Integer.parseInt(suraId);

        lastSuraIndex = 0;
        ayaWheelIndex = 0;

        fontTypePrefs = new FontTypePreferences(this);
        fontType = fontTypePrefs.getFontType();

        jumpLayout = findViewById(R.id.rljump);
        recitationLayout = findViewById(R.id.rlrecitation);
        languageLayout = findViewById(R.id.rllanguage);
        fontStyleNameText = findViewById(R.id.lblfontstylename);
        fontStyleNameText.setText(fontTypePrefs.getFontName(this));
        fontStyleLayout = findViewById(R.id.rlfontstyle);
        textSizeLayout = findViewById(R.id.rltextsize);
        bottomMenu = findViewById(R.id.rlBottomMenu);

        bottomMenu.setTag(false);
        headerLayout = findViewById(R.id.rlheader);
        swipeRefreshLayout = findViewById(R.id.swipyrefreshlayout);
        // Pulls in both directions go to RefreshListener.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);

        playAllImage = findViewById(R.id.imgplayall);
        moonImage = findViewById(R.id.imgMoon);
        moonImage.setImageResource(AppPrefs.isNightMode ? R.drawable.icon_sun : R.drawable.blackmoon);

        languageText = findViewById(R.id.lbllanguage);
        reciterNameText = findViewById(R.id.lblrecitername);
        suraNameSmallText = findViewById(R.id.lblsuratnameSmall);

        translationLayout = findViewById(R.id.reciterTranslation);
        reciterLayout = findViewById(R.id.reciterLayout);
        fontStyleOptions = findViewById(R.id.linearfontstyle);
        translationLayout.setOnClickListener(this);
        reciterLayout.setOnClickListener(this);
        fontStyleOptions.setOnClickListener(this);
        infoButton = findViewById(R.id.btninfo);
        moonButton = findViewById(R.id.btnmoon);
        bottomDetailView = findViewById(R.id.rlBottomDetailView);
        headerAllContent = findViewById(R.id.layoutHeaderAllContent);
        tapToScrollLayout = findViewById(R.id.rltaptoscroll);
        jumpLayout.setOnClickListener(this);
        recitationLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        fontStyleLayout.setOnClickListener(this);
        textSizeLayout.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        moonButton.setOnClickListener(this);
        tapToScrollLayout.setOnClickListener(this);

        // Label index i stands for repeat count i, because showRepeatDialog stores the chosen
        // index as the count.
        repeatOptions = new String[6];
        repeatOptions[0] = getResources().getString(R.string.str0time);
        repeatOptions[1] = getResources().getString(R.string.str1time);
        repeatOptions[2] = getResources().getString(R.string.str2time);
        repeatOptions[3] = getResources().getString(R.string.str3time);
        repeatOptions[4] = getResources().getString(R.string.str4time);
        repeatOptions[5] = getResources().getString(R.string.str5time);

        swipeRefreshLayout.setOnRefreshListener(new RefreshListener(this));

        // updateSuraTitle needs the sura list loaded above and suraIndex set.
        updateSuraTitle(suraIndex);
        // The first load builds the adapter. onResume, which follows onCreate, switches to
        // refreshing it, so the rows are read twice at startup.
        needsAdapterRefresh = false;
        needsAdapterCreate = true;


        // The rows and the playlist come from two separate queries on suraId, so their order here
        // does not matter.
        loadAyaList();
        loadAyaIds(suraId);

        String playall = getIntent().getStringExtra("playall");
        String chapterIndex = getIntent().getStringExtra("chapterIndex");

        // Posted so ScrollToAyahTask runs after the list has laid out; chapterIndex may be null.
        suraRecyclerView.post(new ScrollToAyahTask(this, chapterIndex));
        String strIsDownloadAlert = getIntent().getStringExtra("isShowDownloadAlert");
        // Boolean.valueOf gives true only for the text "true", ignoring case, so a missing extra
        // gives false.
        Boolean isShowDownloadAlert = Boolean.valueOf(strIsDownloadAlert);
        updateDownloadState();

        // playall "1" starts playback at once when the sura is downloaded. Otherwise the download
        // prompt or the permission flow runs, and only when isShowDownloadAlert is true.
        if (playall.equals("1")) {
            if (suraDownloaded) {
                ayaPlayerLayout.setVisibility(View.VISIBLE);
                tapToScrollLayout.setVisibility(View.INVISIBLE);
                playPauseImage.setBackgroundResource(R.drawable.audio_pause_white);
                isAudioPlaying = true;
                playAyaAt(playlistIndex);
            } else {
                if (isShowDownloadAlert) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (hasStoragePermission() && isShowDownloadAlert) {
                            showDownloadDialog(padNumber(suraId));
                        } else if (AppSettings2.getBooleanPref("keyIsStorageDeny", false)) {
                            AppUtils.showPermissionSettingsDialog(QuranSurahDetail.this);
                        } else {
                            requestStoragePermission();
                        }
                    } else {

                        showDownloadDialog(padNumber(suraId));
                    }
                }
            }
        }
        // Labels are built per language type. Types 1, 8 and 9 use the Arabic name with native
        // digits, type 4 uses Bengali digits with the transliterated name, and the other types use
        // plain digits with the transliterated name. A type outside 0..9 leaves every entry null.
        suraNames = new String[suraItems.size()];
        suraAyaCounts = new String[suraItems.size()];

        switch (AppSettings2.languageType) {
            case 0:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 1:
                for (int i = 0; i < suraItems.size(); i++) {

                    String indexID = suraItems.get(i).indexId;
                    String ayas = suraItems.get(i).ayas;

                    indexID = NumberFormatter.toArabicIndic(Integer.parseInt(indexID));
                    ayas = NumberFormatter.toArabicIndic(Integer.parseInt(ayas));

                    suraNames[i] = indexID + " " + suraItems.get(i).name;
                    suraAyaCounts[i] = ayas;
                }
                break;
            case 2:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 3:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 4:
                for (int i = 0; i < suraItems.size(); i++) {

                    String indexID = suraItems.get(i).indexId;
                    String ayas = suraItems.get(i).ayas;

                    indexID = NumberFormatter.toBengali(Integer.parseInt(indexID));
                    ayas = NumberFormatter.toBengali(Integer.parseInt(ayas));

                    suraNames[i] = indexID + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = ayas;
                }
                break;
            case 5:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 6:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 7:
                for (int i = 0; i < suraItems.size(); i++) {
                    suraNames[i] = suraItems.get(i).indexId + " " + suraItems.get(i).tname;
                    suraAyaCounts[i] = suraItems.get(i).ayas;
                }
                break;
            case 8:
                for (int i = 0; i < suraItems.size(); i++) {

                    String indexID = suraItems.get(i).indexId;
                    String ayas = suraItems.get(i).ayas;

                    indexID = NumberFormatter.toUrduPersian(Integer.parseInt(indexID));
                    ayas = NumberFormatter.toUrduPersian(Integer.parseInt(ayas));

                    suraNames[i] = indexID + " " + suraItems.get(i).name;
                    suraAyaCounts[i] = ayas;
                }
                break;
            case 9:
                for (int i = 0; i < suraItems.size(); i++) {

                    String indexID = suraItems.get(i).indexId;
                    String ayas = suraItems.get(i).ayas;

                    indexID = NumberFormatter.toUrduPersian(Integer.parseInt(indexID));
                    ayas = NumberFormatter.toUrduPersian(Integer.parseInt(ayas));

                    suraNames[i] = indexID + " " + suraItems.get(i).name;
                    suraAyaCounts[i] = ayas;
                }
                break;
        }
        Log.i("isshowtname", "data==>" + AppPrefs.showTranslatorName);
        // Both branches show suraNameText and hide the small and plain name texts; the preference
        // only decides whether suraEnglishNameText is shown.
        if (AppPrefs.showTranslatorName) {
            suraEnglishNameText.setVisibility(View.VISIBLE);
            suraNameText.setVisibility(View.VISIBLE);
            suraNameSmallText.setVisibility(View.INVISIBLE);
            nameText.setVisibility(View.GONE);
        } else {
            suraEnglishNameText.setVisibility(View.GONE);
            suraNameText.setVisibility(View.VISIBLE);
            suraNameSmallText.setVisibility(View.INVISIBLE);
            nameText.setVisibility(View.GONE);
        }
        // showQuranInfo defaults to true, so the info dialog appears until something stores false.
        Boolean logFlag = appPrefs.getBoolean("showQuranInfo", true);
        if (logFlag) {
            String strmsg1 = getResources().getString(R.string.strquraninfomsg1);
            String strmsg2 = getResources().getString(R.string.strquraninfomsg2);
            String strmsg3 = getResources().getString(R.string.strquraninfomsg3);
            String message = strmsg1 + "\n\n" + strmsg2 + "\n\n" + strmsg3;
            new AlertDialog.Builder(QuranSurahDetail.this).setMessage(message).setCancelable(false).setPositiveButton(getResources().getString(R.string.ok), new ShowInfoDialogClickListener(this)).show();
        }

        suraRecyclerView.addOnScrollListener(new HeaderScrollListener(this));
        if (getIntent().getStringExtra("isback") != null) {
            openedFromQuranView = true;
        }

        // Each tap applies the speed at the stored index, then stores the next index, wrapping
        // after the last. Example: a stored 2 shows "1.5x", sets 1.5 and stores 3. A playing
        // player gets the new speed at once; later players get it from currentSpeed.
        speedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                indexHolder[0] = IndexPreferences.getCurrentIndex(QuranSurahDetail.this);

                String custom = speedLabels[indexHolder[0]];
                System.out.println("SSSS>>>>> " + indexHolder[0]);
                System.out.println("SSSS>>>>> " + currentSpeed);
                System.out.println("SSSS>>>>> " + custom);

                speedText.setText(custom);

                currentSpeed = playbackSpeeds[indexHolder[0]];
                if (mediaPlayer != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer.isPlaying()) {
                    PlaybackParams params = mediaPlayer.getPlaybackParams();
                    params.setSpeed(currentSpeed);
                    System.out.println("SETTING SPEED 2 " + currentSpeed);

                    mediaPlayer.setPlaybackParams(params);

                }

                indexHolder[0]++;
                if (indexHolder[0] >= playbackSpeeds.length) {
                    indexHolder[0] = 0;
                }

                SharedPreferences.Editor editor = getSharedPreferences("AppPreferences", MODE_PRIVATE).edit();
                editor.putInt("currentIndex", indexHolder[0]);
                editor.apply();
            }
        });
        // The stored index already points at the next speed, so step back one.
        indexHolder[0] = IndexPreferences.getCurrentIndex(this);
        indexHolder[0] = indexHolder[0] - 1;
        // Trace: a stored 3 becomes 2, restoring 1.5x. A stored 0, saved after the 0.75x tap
        // wrapped around, becomes -1 and falls back to index 0.
        if (indexHolder[0] >= playbackSpeeds.length || indexHolder[0] == -1) {
            indexHolder[0] = 0;
        }

        System.out.println("SAVED INDEX <<< " + indexHolder[0]);

        currentSpeed = playbackSpeeds[indexHolder[0]];

        String custom = speedLabels[indexHolder[0]];
        speedText.setText(custom);

        System.out.println(">>>>> " + currentSpeed);
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // Request code 2 and the storage code both open the download dialog when the permission is
        // granted. A denial under the storage code sets keyIsStorageDeny, which sends later
        // attempts to the settings dialog.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDownloadDialog(padNumber(suraId));
            }
        } else if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDownloadDialog(padNumber(suraId));

            } else {
                int circleValue = AppSettings2.circleValue;
                AppSettings2.putBooleanPref("keyIsStorageDeny", true);
            }
        }
    }

    /** The first ayah in view is saved as the last-read position as the user leaves the reader. */
    @Override
    protected void onPause() {
        super.onPause();
        final int sura = currentSuraId;
        // One-based aya from the first visible row; for example, row 0 gives aya 1. The values are
        // captured before the background task runs, so the task never reads this activity's
        // fields.
        final int aya = ((LinearLayoutManager) suraRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() + 1;
        final Context context = getApplicationContext();
        // Only an ayah that LastRead.isValidAyah accepts is saved. The save runs on
        // LastRead.executor with the application context, so the task does not hold the activity.
        if (LastRead.isValidAyah(sura, aya)) {
            LastRead.executor.execute(new Runnable() {
                @Override
                public void run() {
                    LastRead.save(context, sura, aya);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Gives up the focus requested in onCreate; the static player is not released here.
        audioManager.abandonAudioFocus(this);
        super.onDestroy();
    }

    /**
     * Runs after onCreate and after returning from other screens. It reloads settings, shows the
     * current recitation name, sets the list background for night mode and reloads the rows into
     * the existing adapter.
     */
    @Override
    public final void onResume() {
        super.onResume();
        appPrefs.loadSettings();
        dbHelper = new QuranDatabaseHelper(QuranSurahDetail.this);

        String recitionValue = AppPrefs.recitationEdition;
        String reciterType = getResources().getString(R.string.reciter1);

        // Known recitation codes map to a resource label or a fixed text; an unknown code keeps
        // the reciter1 label.
        if (recitionValue.equals("ar:Afasy")) {
            reciterType = getResources().getString(R.string.reciter1);
        } else if (recitionValue.equals("en:BrianWalks")) {
            reciterType = getResources().getString(R.string.reciter2);
        } else if (recitionValue.equals("ur:Shamshad")) {
            reciterType = getResources().getString(R.string.reciter3);
        } else if (recitionValue.equals("Ar_En")) {
            reciterType = getResources().getString(R.string.reciter4);
        } else if (recitionValue.equals("Ar_Ur")) {
            reciterType = getResources().getString(R.string.reciter5);
        } else if (recitionValue.equals("ar:Ghamidi")) {
            reciterType = "ar:Ghamidi";
        } else if (recitionValue.equals("ar:Sudais")) {
            reciterType = "ar:Sudais";
        } else if (recitionValue.equals("ar:Shuraym")) {
            reciterType = "ar:Shuraym";
        } else if (recitionValue.equals("ar:Hudhaify")) {
            reciterType = "ar:Hudhaify";
        } else if (recitionValue.equals("ar:Hussary")) {
            reciterType = "ar:Hussary";
        } else if (recitionValue.equals("ar:AbdulBasitMurattal")) {
            reciterType = "ar:AbdulBasitMurattal";
        } else if (recitionValue.equals("ar:AbdulBasitMujawwad")) {
            reciterType = "ar:AbdulBasitMujawwad";
        } else if (recitionValue.equals("Afasy_En")) {
            reciterType = "Afasy + En";
        } else if (recitionValue.equals("Ghamidi_En")) {
            reciterType = "Ghamidi + En";
        } else if (recitionValue.equals("Sudais_En")) {
            reciterType = "Sudais + En";
        } else if (recitionValue.equals("Hudhaify_En")) {
            reciterType = "Hudhaify + En";
        } else if (recitionValue.equals("Shuraym_En")) {
            reciterType = "Shuraym + En";
        } else if (recitionValue.equals("Hussary_En")) {
            reciterType = "Hussary + En";
        } else if (recitionValue.equals("AbdulBasitMurattal_En")) {
            reciterType = "AbdulBasitMurattal + En";
        } else if (recitionValue.equals("AbdulBasitMujawwad_En")) {
            reciterType = "AbdulBasitMujawwad + En";
        } else if (recitionValue.equals("Afasy_Ur")) {
            reciterType = "Afasy + Ur";
        } else if (recitionValue.equals("Ghamidi_Ur")) {
            reciterType = "Ghamidi + Ur";
        } else if (recitionValue.equals("Sudais_Ur")) {
            reciterType = "Sudais + Ur";
        } else if (recitionValue.equals("Hudhaify_Ur")) {
            reciterType = "Hudhaify + Ur";
        } else if (recitionValue.equals("Shuraym_Ur")) {
            reciterType = "Shuraym + Ur";
        } else if (recitionValue.equals("Hussary_Ur")) {
            reciterType = "Hussary + Ur";
        } else if (recitionValue.equals("AbdulBasitMurattal_Ur")) {
            reciterType = "AbdulBasitMurattal + Ur";
        } else if (recitionValue.equals("AbdulBasitMujawwad_Ur")) {
            reciterType = "AbdulBasitMujawwad + Ur";
        }


        Log.e("reciterName", "====>" + reciterType);

        String recitationName = !reciterType.equals("null") ? reciterType : "ar:Afasy";
        // Remove any line breaks from the recitation name
        recitationName = recitationName.replace("\n", " ");

        reciterNameText.setText(recitationName);
        if (AppPrefs.isNightMode) {
            suraRecyclerView.setBackgroundColor(Color.BLACK);
        } else {
            suraRecyclerView.setBackgroundColor(Color.WHITE);
        }


        // The existing adapter is refreshed rather than replaced, so it receives the newly read
        // rows. Because refreshAdapter also scrolls, every return to this screen goes back to
        // startAyaIndex.
        needsAdapterRefresh = true;
        needsAdapterCreate = false;

        loadAyaList();
        updateDownloadState();

    }

    /**
     * Plays ayaIds entry position from the folder chosen by isRepeatingAya. A missing or
     * unreadable file is treated as finished by calling the completion listener directly, so the
     * chain moves on to the next entry. Any other exception, such as an index outside ayaIds, is
     * ignored and ends the chain.
     */
    public final void playAya(int position) {
        try {
            // Undoes the decrement that playAyaAt makes for the last entry.
            if (isLastAya) {
                position += 1;
            }

            // Suras 1 and 9 have no leading extra entry, so playlist and list positions match and
            // scrolling happens here; other suras scroll in the completion listener.
            if (suraId.equals("9") || suraId.equals("1")) {
                suraRecyclerView.smoothScrollToPosition(position);
                currentAyaPosition = position;
                ayaAdapter.notifyDataSetChanged();
            }


            String ayaId = ayaIds.get(position);
            Log.e("Paly AYA", "PLAY_AYA....." + ayaId);

            // Example: id "002005" gives "002/002005.mp3", a sura folder and file under the audio
            // folder path.
            String path = ayaId.substring(0, 3) + "/" + ayaId + ".mp3";
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }

            try {
                Uri strAudioUri = null;

                if (isRepeatingAya) {
                    strAudioUri = Uri.parse(AppPrefs.arabicAudioFolderPath + path);
                    Log.e("audioUri", "====>" + strAudioUri);
                    Log.e("audioUri1", "====>" + path);
                } else {
                    strAudioUri = Uri.parse(AppPrefs.audioFolderPath + path);
                    Log.e("audioUri2", "====>" + strAudioUri);
                }

                // The URI text is checked as a plain file path. If no file exists there, one fixed
                // fragment of the path is replaced and the result is checked again.
                if (!new File(strAudioUri.toString()).exists()) {
                    strAudioUri = Uri.parse(strAudioUri.toString().replace("IslamicFree", "PriteDex"));
                }
                Log.e("audioUri23", "---->" + strAudioUri);

                // The data source is set and started only for an existing file. prepare() is
                // synchronous, so start() follows at once.
                if (new File(strAudioUri.toString()).exists()) {
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(this, strAudioUri);
                    mediaPlayer.prepare();
                    mediaPlayer.start();

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mediaPlayer != null
                            && mediaPlayer.isPlaying()) {
                        System.out.println("SETTING SPEED 3 " + currentSpeed);
                        PlaybackParams params = mediaPlayer.getPlaybackParams();
                        params.setSpeed(currentSpeed);
                        mediaPlayer.setPlaybackParams(params);
                    }

                    // The listener is attached after start(). If the file could not be prepared,
                    // the IOException branch below calls the listener directly, skipping ahead as
                    // for a missing file.
                    mediaPlayer.setOnCompletionListener(playbackCompletionListener);
                } else {
                    playbackCompletionListener.onCompletion(mediaPlayer);
                }
            } catch (IOException e) {
                e.printStackTrace();
                playbackCompletionListener.onCompletion(mediaPlayer);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Shows the six repeat choices with selected preselected. Choosing an item updates
     * repeatSelection, and OK stores it under ayarepeat or surarepeat and in the static AppPrefs
     * count; Cancel leaves everything as it was. Example: choosing index 3 for aya makes each
     * entry sound 4 times.
     */
    public final void showRepeatDialog(int selected, final String type) {
        this.repeatSelection = selected;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (type.equals("aya"))
            builder.setTitle(getResources().getString(R.string.play_aya));
        else if (type.equals("sura"))
            builder.setTitle(getResources().getString(R.string.play_sura));
        builder.setSingleChoiceItems(repeatOptions, selected, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("SELECT_REPEAT", String.valueOf(repeatSelection));
                repeatSelection = which;
            }
        }).setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String strSelectRepeat;
                if (AppSettings2.languageType == 1) {
                    strSelectRepeat = NumberFormatter.toArabicIndic(repeatSelection);
                } else if (AppSettings2.languageType == 8) {
                    strSelectRepeat = NumberFormatter.toUrduPersian(repeatSelection);
                } else if (AppSettings2.languageType == 9) {
                    strSelectRepeat = NumberFormatter.toUrduPersian(repeatSelection);
                } else if (AppSettings2.languageType == 4) {
                    strSelectRepeat = NumberFormatter.toBengali(repeatSelection);
                } else {
                    strSelectRepeat = String.valueOf(repeatSelection);
                }

                if (type.equals("aya")) {
                    ayaRepeatButton.setText(getResources().getString(R.string.aya_repeat) + strSelectRepeat);
                    appPrefs.putString("ayarepeat", "" + repeatSelection);
                    AppPrefs.ayaRepeat = repeatSelection;
                } else if (type.equals("sura")) {
                    suraRepeatButton.setText(getResources().getString(R.string.sura_repeat) + strSelectRepeat);
                    appPrefs.putString("surarepeat", "" + repeatSelection);
                    AppPrefs.suraRepeat = repeatSelection;
                }
            }
        }).setNegativeButton(getResources().getString(R.string.cancel), new CancelDialogListener()).show();
    }

    /**
     * Asks for the permissions that hasStoragePermission checks, plus WRITE_EXTERNAL_STORAGE
     * alongside READ on API 30 to 32. The answer arrives in onRequestPermissionsResult under
     * PERMISSIONS_REQUEST_STORAGE.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, PERMISSIONS_REQUEST_STORAGE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSIONS_REQUEST_STORAGE);
        }
    }

    /**
     * Creates a new adapter when needsAdapterCreate is set and then clears that flag; otherwise,
     * with needsAdapterRefresh, hands ayaItems to the existing adapter. With neither flag set, the
     * adapter keeps its old rows. In every case the list then jumps to startAyaIndex.
     */
    public final void refreshAdapter() {
        if (needsAdapterCreate) {
            Log.e("CallMethod", "CallMethod===> OnCreate " + needsAdapterCreate);
            ayaAdapter = new SurahDetailAdapter(this, ayaItems);
            suraRecyclerView.setAdapter(ayaAdapter);
            needsAdapterCreate = false;
        } else if (needsAdapterRefresh) {
            Log.e("CallMethod", "CallMethod===> OnResume " + needsAdapterRefresh);
            // SurahDetailAdapter.items is static, so every SurahDetailAdapter instance sees this list.
            SurahDetailAdapter.items = ayaItems;
            ayaAdapter.notifyDataSetChanged();
        }

        // This scroll runs on every call, so any reload through loadAyaList returns the list to
        // startAyaIndex.
        int iStartAyaIndex = startAyaIndex;
        if (suraRecyclerView.getLayoutManager() != null)
            suraRecyclerView.getLayoutManager().scrollToPosition(iStartAyaIndex);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String currentSura = suraId;
            }
        }, 380L);
    }

    /**
     * Changes the locale of this activity's Resources in place through the deprecated
     * updateConfiguration. Texts already set keep their language until they are set again.
     */
    public final void setLocale(String language) {
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;
        resources.updateConfiguration(configuration, dm);
    }

    /**
     * Wheel adapter over the static suraNames, read on every call: a returns the label at index,
     * and b returns the number of labels.
     */
    public final class SuraWheelAdapter extends WheelView.a_2 {

        @Override
        public final String a(int index) {
            return Arrays.asList(suraNames).get(index);
        }

        @Override
        public final int b() {
            return Arrays.asList(suraNames).size();
        }
    }

    /**
     * Same as the sura adapter but over the static ayaNames, so rebuilding that array through
     * buildAyaNumbers changes what this adapter reports.
     */
    public final class AyaWheelAdapter extends WheelView.a_2 {

        @Override
        public final String a(int index) {
            return Arrays.asList(ayaNames).get(index);
        }

        @Override
        public final int b() {
            return Arrays.asList(ayaNames).size();
        }
    }

    /** The surah player's side of a single ayah played from the list. */
    public final AudioControls getAudioControls() {
        // Returns a new wrapper on each call; it holds no state of its own and acts on this
        // activity's fields.
        return new AudioControls();
    }

    public final class AudioControls {
        /** A single ayah started from the list: the surah player pauses so the two don't overlap. */
        public void onAyahPlaybackStarted() {
            // isAudioPlaying is cleared even when nothing was playing, so a later focus gain does
            // not resume this player. playPauseImage can still be null before onCreate has found
            // it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                isAudioPaused = true;
            }
            isAudioPlaying = false;
            if (playPauseImage != null) {
                playPauseImage.setBackgroundResource(R.drawable.audio_play_white);
            }
        }
    }

    /**
     * Cancel button of the sura download progress dialog: stops the download service and
     * detaches this screen from the running download.
     */
    public static final class DownloadCancelListener implements DialogInterface.OnClickListener {
        public final QuranSurahDetail detail;

        public DownloadCancelListener(QuranSurahDetail detail) {
            this.detail = detail;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The stop broadcast is sent first, and then the service is stopped, both through the
            // application context.
            Context context = detail.getApplicationContext();
            FileDownloadService.sendStopBroadcast(context);
            context.stopService(new Intent(context, FileDownloadService.class));
            // The handle can be null when startDownload failed before creating it.
            if (detail.downloadHandle != null) {
                detail.downloadHandle.listener = null;
            }
            detail.isDownloading = false;
            dialog.dismiss();
        }
    }

    /** What the header's menu button runs (HeaderStyler.applyHeaderTheme). */
    public interface HeaderMenuAction extends Runnable {
    }
}
