/*
 * Runs a tasbih counter screen. Each tap on the count area advances a round position, today's
 * count and an all-time count, with sound, vibration or silence chosen by
 * LansalorPrefs.volumeMode. Counts are kept per tasbih and per day in tblTasbihData of
 * TasbihDB.sqlite, and the selected tasbih's text comes from tblTasbih. onCreate binds the views
 * and the tap handler. onResume decides whether to keep the running count, reload it or offer to
 * save it, and the load methods refill the fields and labels from the database. Save and back ask
 * before writing or leaving when mode is nonzero, and a second tab lists the saved days for the
 * current tasbih.
 */
package com.Lansalor.Activityy;

import app.quran.ui.TaskRunnable3;
import app.listeners.MyDayTracker;
import app.storage.TasbihDatabase;
import app.format2.ReminderUtils;
import app.startup.AppUtils;
import app.quaralia.SavedTasbihAdapter;
import app.settings3.BundledDbs;
import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.LansalorPrefs;

import dramerex.PrefixJoin;
import dramerex.CursorAndLabel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;
import com.PriteDex.HomeScreen;
import com.Lansalor.Utilss.AutoResizeTextView;
import com.utils.InterstitialAdManager;

import app.lansalor.dialog.CancelDialogListener;
import app.lansalor.dialog.ItemClickListener;
import app.lansalor.dialog.SaveCancelListener;
import app.lansalor.dialog.SaveConfirmListener;
import app.lansalor.dialog.DeleteCancelListener;
import app.lansalor.dialog.DeleteOptionListener;
import app.lansalor.dialog.ResetCancelListener;
import app.lansalor.dialog.ResetConfirmListener;
import app.lansalor.dialog.ResumeCancelListener;
import app.lansalor.dialog.ResumeSaveListener;

import app.tasbihdata.TasbihEntry;

import java.util.ArrayList;
import java.util.Locale;

public class LansalorCounter extends Activity implements View.OnClickListener {
    /**
     * This handle is static, so all methods and instances share it. Each database method here
     * reassigns it with a fresh openDatabase call and closes it before returning normally, so
     * between calls it must not be read as an open handle.
     */
    public static SQLiteDatabase mSQLiteDatabase;

    /**
     * loadSettings runs again in onResume, so PrayerSettings.purchased and languageType are
     * re-read on each resume.
     */
    public PrayerSettings appConfig;

    public LinearLayout rootLayout;
    public LinearLayout mainContainer;
    public LinearLayout actionBarRow;
    public LinearLayout segmentTabsRow;
    public LinearLayout segmentsContainer;
    public RelativeLayout actionStartGroup;
    public RelativeLayout actionEndGroup;
    public View actionBarCenter;

    /**
     * Typeface loaded from the asset fonts/me_quran2.ttf. It is used for built-in entries' Arabic
     * text, while user-created entries get bold sans serif instead.
     */
    public Typeface faceHindStencil;
    /**
     * Created in onCreate, or again on a tap if null. It is reset and prepared anew for every
     * sounded tap, stopped in onPause and released in onDestroy.
     */
    public MediaPlayer mPlayer;
    public AlertDialog.Builder alertbox;
    public AlertDialog.Builder alertbox2;
    /**
     * Opened lazily on the first sounded tap and reused for every later one. onDestroy closes it
     * and sets it back to null.
     */
    public AssetFileDescriptor descriptor;
    /**
     * Rows for the saved-list tab. Each loadSavedTasbihs call rebuilds it from scratch and hands
     * the same list object to the adapter.
     */
    public ArrayList<TasbihEntry> tasbihArray;
    /**
     * Cursor slot shared by the query methods; each one replaces it and closes it after reading.
     */
    public Cursor mCur;
    public TextView lblProgress;
    public TextView lblTotal;
    public TextView lblCount;
    public RelativeLayout rlTasbihCount;
    public RelativeLayout rlVolumn;
    public RelativeLayout rlCountList;
    public AutoResizeTextView lblselectCount;
    public TextView lblGreenCount;
    public TextView readText;
    public TextView meaningText;
    public TextView lblTitle;
    public RelativeLayout rlTasbih;
    public Button btnSave;
    public Button btnReset;
    public Button btnClear;
    public RelativeLayout rlTranlation;
    public Button btnSaveTasbihTotal;
    public ImageView imgtranlate;
    public ImageView imgvolumn;
    public RelativeLayout rlcounetrview;
    public RelativeLayout rlcounetrlistview;
    public RelativeLayout rlviewcounter;
    public RelativeLayout rlviewlist;
    public RelativeLayout rlback;
    public ListView lvSavedLansalor;
    /**
     * All-time tap total for the current tasbih. loadTodayTotals sets it to the sum of the saved
     * userTotal values, each tap adds 1, and lblCount shows it after the Total label.
     */
    public int eventCount = 0;
    /**
     * Position within the current round. It is 0 before the first tap, then runs 1..noofIncrement
     * and wraps back to 1. Save, back and onResume treat any nonzero value as taps that are not
     * yet saved.
     */
    public int mode = 0;
    /**
     * Round target, read from LansalorPrefs.selectCounter in onCreate. saveCount also stores it in
     * the total column when it inserts a new row.
     */
    public int noofIncrement = 10;
    /**
     * Today's count: today's saved userTotal plus the taps made since. saveCount writes this value
     * as userTotal.
     */
    public int totalCounter = 0;
    /**
     * Taps made in this activity instance. It starts at 0 and nothing in this class resets it. It
     * is used only by the once-per-instance check in the tap handler.
     */
    public int counter = 0;
    /**
     * The selected tasbih. loadSelectedTasbih replaces it, and it is null until that first runs.
     * The save prompts read entry.tasbihWord or entry.arabicText from it.
     */
    public TasbihEntry entry;
    public ImageView imgtasbeeh;
    public ImageView imglist;
    public ImageView imgsagment;
    public LansalorPrefs sharedPreferences;
    /**
     * Becomes true the first time the tap handler's condition holds, so MyDayTracker.recordAct
     * runs at most once per activity instance.
     */
    public boolean isAlertShow = false;
    public RelativeLayout rlNoAds;

    /** Runs a statement on the tasbih database and reloads the saved list. */
    public static void executeAndReload(LansalorCounter activity, String sql) {
        // Only the constructor runs, and the instance is not kept. Flags 0 is
        // SQLiteDatabase.OPEN_READWRITE. The sql runs without bind arguments, so it must already
        // hold any values.
        new TasbihDatabase(activity);
        mSQLiteDatabase = SQLiteDatabase.openDatabase(
            activity.getDatabasePath("TasbihDB.sqlite").getPath(), null, 0);
        mSQLiteDatabase.execSQL(sql);
        mSQLiteDatabase.close();
        // The reload refreshes tasbihArray, the list adapter and the total button for
        // LansalorPrefs.tasbihId.
        activity.loadSavedTasbihs();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context makes every getResources lookup in this activity go through
        // the context that LocaleHelper.applyAppLanguage returns.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, not a restore, can AppUtils.openLansalorScreen end this screen.
        // Finishing inside onCreate skips onStart and onResume. onDestroy then runs with mPlayer
        // and descriptor still null, which its null checks allow.
        if (savedInstanceState == null && AppUtils.openLansalorScreen(this, false)) {
            finish();
            return;
        }
        // Runs before setContentView and before any openDatabase call in this class. Those calls
        // open TasbihDB.sqlite read-write without a create flag.
        BundledDbs.checkTasbihDb(LansalorCounter.this);
        setContentView(R.layout.tasbeehcounter);
        appConfig = PrayerSettings.getInstance(this);
        appConfig.loadSettings();
        mPlayer = new MediaPlayer();
        sharedPreferences = LansalorPrefs.getInstance(this);
        sharedPreferences.load();
        final int lang = PrayerSettings.languageType;
        // Right-to-left languages show the Arabic text by default, once.
        if (!LansalorPrefs.arabicDefaultSeeded
                && (lang == 1 || lang == 8 || lang == 9)) {
            LansalorPrefs.arabicText = true;
            // Both the text flag and the seeded flag are committed. After this has run once, a
            // later choice of transliteration is not overridden on the next start.
            LansalorPrefs.editor.putBoolean("isArbicText", true);
            LansalorPrefs.editor.commit();
            LansalorPrefs.arabicDefaultSeeded = true;
            LansalorPrefs.editor.putBoolean("arabicDefaultSeeded", true);
            LansalorPrefs.editor.commit();
        }
        btnReset = (Button) findViewById(R.id.btnReset);
        btnSave = (Button) findViewById(R.id.btnSave);
        btnSaveTasbihTotal = (Button) findViewById(R.id.btnSaveTasbihTotal);
        btnClear = (Button) findViewById(R.id.btnClear);
        // The clear button belongs to the saved-list tab, so it starts hidden while the counter
        // tab is shown.
        btnClear.setVisibility(Button.GONE);
        readText = (TextView) findViewById(R.id.lblreadtext);
        meaningText = (TextView) findViewById(R.id.lblmeaning);
        lblTitle = (TextView) findViewById(R.id.lblTitle);
        lblTitle.setText(getResources().getString(R.string.tasbeehtitle));
        rootLayout = (LinearLayout) findViewById(R.id.lansalorRoot);
        mainContainer = (LinearLayout) findViewById(R.id.lansalorMainContainer);
        actionBarRow = (LinearLayout) findViewById(R.id.actionBarMainRow);
        actionStartGroup = (RelativeLayout) findViewById(R.id.actionStartGroup);
        actionBarCenter = findViewById(R.id.actionBarCenterContainer);
        actionEndGroup = (RelativeLayout) findViewById(R.id.actionEndGroup);
        segmentTabsRow = (LinearLayout) findViewById(R.id.segmentTabsRow);
        segmentsContainer = (LinearLayout) findViewById(R.id.linearLayout10);
        imgtasbeeh = (ImageView) findViewById(R.id.imgtasbeeh);
        imglist = (ImageView) findViewById(R.id.imglist);
        rlNoAds = (RelativeLayout) findViewById(R.id.rlNoAds);
        rlTasbih = (RelativeLayout) findViewById(R.id.rlTasbih);
        rlTranlation = (RelativeLayout) findViewById(R.id.rlTranlation);
        rlcounetrview = (RelativeLayout) findViewById(R.id.rlcounetrview);
        rlcounetrlistview = (RelativeLayout) findViewById(R.id.rlcounetrlistview);
        rlback = (RelativeLayout) findViewById(R.id.rlback);
        imgtranlate = (ImageView) findViewById(R.id.imgtranslate);
        lvSavedLansalor = (ListView) findViewById(R.id.lvSavedLansalor);

        // The list pane starts hidden. The rlviewlist and rlviewcounter taps in onClick swap the
        // two panes.
        rlcounetrlistview.setVisibility(RelativeLayout.GONE);

        imgvolumn = (ImageView) findViewById(R.id.imgvolumn);
        rlVolumn = (RelativeLayout) findViewById(R.id.rlVolumn);
        rlCountList = (RelativeLayout) findViewById(R.id.rlCountlist);

        rlTasbihCount = (RelativeLayout) findViewById(R.id.rlLansalorCount);
        lblProgress = (TextView) findViewById(R.id.lblProgress);
        lblTotal = (TextView) findViewById(R.id.lblTotal);

        lblselectCount = (AutoResizeTextView) findViewById(R.id.lblselectCount);
        lblCount = (TextView) findViewById(R.id.lblnoofcount);
        lblGreenCount = (TextView) findViewById(R.id.lblGreenCount);

        rlviewcounter = (RelativeLayout) findViewById(R.id.rlviewcounter);
        rlviewlist = (RelativeLayout) findViewById(R.id.rlviewlist);
        imgsagment = (ImageView) findViewById(R.id.imgsagment);
        imgsagment.setBackgroundResource(R.drawable.selectbg);
        // Round target from preferences. setLables then shows 0 taps, position 0 and that target
        // until onResume loads the stored counts.
        noofIncrement = LansalorPrefs.selectCounter;
        setLables(eventCount, mode, noofIncrement);
        rlTasbihCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Volume modes: 1 sound, 2 vibrate, 3 mute.
                if (LansalorPrefs.volumeMode == 1) {
                    // mode is incremented only further down, so mode == noofIncrement - 1 marks
                    // the tap that completes the round. With target 33, the tap taken at position
                    // 32 vibrates.
                    if (mode == noofIncrement - 1) {
                        ((Vibrator) LansalorCounter.this.getSystemService(Context.VIBRATOR_SERVICE))
                                .vibrate(400);
                    }
                    try {
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                        }
                        // openFd returns a descriptor into the packaged asset, so its start offset
                        // and length are passed to setDataSource along with it.
                        if (descriptor == null) {
                            descriptor = getAssets().openFd("tasbihsound.aac");
                        }
                        // reset returns the player to the idle state, where setDataSource is
                        // allowed. prepare then loads the sound synchronously before start.
                        mPlayer.reset();
                        mPlayer.setDataSource(descriptor.getFileDescriptor(),
                            descriptor.getStartOffset(),
                            descriptor.getLength());
                        mPlayer.prepare();
                        mPlayer.start();
                    } catch (Exception e) {
                        // A playback failure is only printed; the tap is still counted below.
                        e.printStackTrace();
                    }
                } else if (LansalorPrefs.volumeMode == 2) {
                    // Vibrate mode buzzes on every tap, not only when a round ends.
                    final Vibrator vibrator = (Vibrator) LansalorCounter.this
                            .getSystemService(Context.VIBRATOR_SERVICE);
                    // Vibrate for 400 milliseconds
                    vibrator.vibrate(400);
                } else if (LansalorPrefs.volumeMode == 3) {
                    // Mute mode stays silent apart from the same round-completing vibration that
                    // sound mode gives.
                    if (mode == noofIncrement - 1) {
                        ((Vibrator) LansalorCounter.this.getSystemService(Context.VIBRATOR_SERVICE))
                                .vibrate(400);
                    }
                }
                // Wraps the round: a tap at position noofIncrement starts again at 1, so with
                // target 33 positions run 1..33 and then 1. The wrap also posts TaskRunnable3 with
                // argument 3 to the main looper after 2000 ms. Any Throwable raised while posting
                // is ignored.
                if (mode == noofIncrement) {
                    mode = 1;
                    try {
                        final Handler handler = new Handler(Looper
                            .getMainLooper());
                        handler.postDelayed(new TaskRunnable3(
                            LansalorCounter.this, 3), 2000);
                    } catch (Throwable error) {
                    }
                } else {
                    // From 0, the first tap moves to position 1.
                    mode = mode + 1;
                }
                // All three counters advance together. eventCount and totalCounter start from
                // database values, while counter starts at 0.
                eventCount = eventCount + 1;
                totalCounter = totalCounter + 1;
                counter = counter + 1;
                // The condition holds on the tap that completes a round, for example the tenth tap
                // of a round with target 10, where mode is 10 after the increment. It also holds
                // on the 33rd tap of this instance. noofIncrement > 0 keeps a target of 0 from
                // matching on mode.
                if (!isAlertShow
                        && ((noofIncrement > 0 && mode == noofIncrement) || counter >= 33)) {
                    isAlertShow = true;
                    MyDayTracker.recordAct(
                        LansalorCounter.this, 1);
                }
                setLables(eventCount, mode, noofIncrement);
            }
        });
        // Loaded once per creation and reused by updateDisplay and the translation toggle.
        faceHindStencil = Typeface.createFromAsset(getAssets(),
            "fonts/me_quran2.ttf");
        // Sets the volume icon to the stored mode before any tap.
        setImage(LansalorPrefs.volumeMode);
        // Language 1 hides the meaning line; every other language shows it.
        meaningText.setVisibility(PrayerSettings.languageType == 1
                ? TextView.GONE
                : TextView.VISIBLE);
        // The null check skips the banner if the layout has no rlNoAds. Only non-purchasers see
        // it.
        if (rlNoAds != null) {
            if (PrayerSettings.purchased) {
                rlNoAds.setVisibility(RelativeLayout.GONE);
            } else {
                rlNoAds.setVisibility(RelativeLayout.VISIBLE);
            }
            rlNoAds.setOnClickListener(this);
        }
        rlVolumn.setOnClickListener(this);
        rlCountList.setOnClickListener(this);
        rlviewlist.setOnClickListener(this);
        rlviewcounter.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        rlTasbih.setOnClickListener(this);
        rlTranlation.setOnClickListener(this);
        rlback.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        // Runs last in onCreate, after every field it touches is bound. onResume runs it again
        // after reloading settings.
        applyLayoutDirection();
    }

    /**
     * Applies RTL for languages 1, 8 and 9 and LTR for all others, without recreating the
     * activity. Each view is null-checked, so a view that is not found is skipped. lblProgress,
     * lblTotal and the action bar row stay LTR in both cases.
     */
    public final void applyLayoutDirection() {
        int lang = PrayerSettings.languageType;
        boolean isRtl = lang == 1 || lang == 8 || lang == 9;
        int direction = isRtl ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR;

        if (rootLayout != null) {
            rootLayout.setLayoutDirection(direction);
            rootLayout.setTextDirection(isRtl
                    ? View.TEXT_DIRECTION_RTL
                    : View.TEXT_DIRECTION_LTR);
        }
        if (mainContainer != null) {
            mainContainer.setLayoutDirection(direction);
        }
        if (segmentTabsRow != null) {
            segmentTabsRow.setLayoutDirection(direction);
        }
        if (segmentsContainer != null) {
            segmentsContainer.setLayoutDirection(direction);
        }
        if (rlTasbih != null) {
            rlTasbih.setLayoutDirection(direction);
        }
        if (rlcounetrview != null) {
            rlcounetrview.setLayoutDirection(direction);
        }
        if (rlcounetrlistview != null) {
            rlcounetrlistview.setLayoutDirection(direction);
        }
        if (rlTasbihCount != null) {
            rlTasbihCount.setLayoutDirection(direction);
        }
        if (lvSavedLansalor != null) {
            lvSavedLansalor.setLayoutDirection(direction);
        }
        if (readText != null) {
            readText.setLayoutDirection(direction);
            readText.setTextDirection(isRtl
                    ? View.TEXT_DIRECTION_RTL
                    : View.TEXT_DIRECTION_LTR);
            readText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            readText.setGravity(Gravity.CENTER);
        }
        if (meaningText != null) {
            meaningText.setLayoutDirection(direction);
            meaningText.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            meaningText.setGravity(Gravity.CENTER);
        }
        if (lblCount != null) {
            lblCount.setLayoutDirection(direction);
            lblCount.setTextDirection(isRtl
                    ? View.TEXT_DIRECTION_RTL
                    : View.TEXT_DIRECTION_LTR);
            // lblCount aligns to the start edge, which is right in RTL and left in LTR.
            lblCount.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            lblCount.setGravity(Gravity.CENTER_VERTICAL
                    | (isRtl ? Gravity.RIGHT : Gravity.LEFT));
        }
        if (lblTitle != null) {
            lblTitle.setLayoutDirection(direction);
            lblTitle.setTextDirection(isRtl
                    ? View.TEXT_DIRECTION_RTL
                    : View.TEXT_DIRECTION_LTR);
            lblTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            lblTitle.setGravity(Gravity.CENTER);
        }
        if (lblProgress != null) {
            // The progress and total numbers read left to right even in RTL languages.
            lblProgress.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            lblProgress.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        if (lblTotal != null) {
            lblTotal.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
            lblTotal.setTextDirection(View.TEXT_DIRECTION_LTR);
        }
        if (actionBarRow != null) {
            actionBarRow.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        if (actionStartGroup != null) {
            actionStartGroup.setLayoutDirection(direction);
        }
        if (actionEndGroup != null) {
            actionEndGroup.setLayoutDirection(direction);
        }
        if (actionBarCenter != null) {
            actionBarCenter.setLayoutDirection(direction);
        }
        if (actionBarRow != null) {
            if (actionStartGroup != null
                    && actionBarCenter != null
                    && actionEndGroup != null) {
                // Both edge groups get a fixed 100 dp width and the centre takes the rest with
                // weight 1. Equal edges keep the centre in the middle of the row. At density 2.0
                // each edge is 200 px; at 1.5 it is 150 px.
                int edgeWidthDp = 100;
                // These casts need the three groups to carry LinearLayout.LayoutParams; any other
                // params type throws ClassCastException.
                LinearLayout.LayoutParams startParams =
                        (LinearLayout.LayoutParams) actionStartGroup.getLayoutParams();
                LinearLayout.LayoutParams centerParams =
                        (LinearLayout.LayoutParams) actionBarCenter.getLayoutParams();
                LinearLayout.LayoutParams endParams =
                        (LinearLayout.LayoutParams) actionEndGroup.getLayoutParams();
                int edgeWidthPx = Math.round(
                        edgeWidthDp * getResources().getDisplayMetrics().density);
                startParams.width = edgeWidthPx;
                startParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                startParams.weight = 0;
                endParams.width = edgeWidthPx;
                endParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                endParams.weight = 0;
                centerParams.width = 0;
                centerParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                centerParams.weight = 1;
                // Clearing the row first lets this method run again on every onResume without
                // adding a group twice. The same params objects are reattached with the new sizes.
                actionBarRow.removeAllViews();
                // The row itself stays LTR, so the edge groups are swapped by hand.
                if (isRtl) {
                    actionBarRow.addView(actionEndGroup, endParams);
                    actionBarRow.addView(actionBarCenter, centerParams);
                    actionBarRow.addView(actionStartGroup, startParams);
                } else {
                    actionBarRow.addView(actionStartGroup, startParams);
                    actionBarRow.addView(actionBarCenter, centerParams);
                    actionBarRow.addView(actionEndGroup, endParams);
                }
                // requestLayout applies the new sizes and order on the next layout pass.
                actionBarRow.requestLayout();
            }
        }
    }

    @Override
    public final void onResume() {
        // Settings are reloaded on every resume, so purchase state and language are current before
        // applyLayoutDirection and the branches below read them.
        super.onResume();
        if (appConfig == null) {
            appConfig = PrayerSettings.getInstance(this);
        }
        appConfig.loadSettings();
        applyLayoutDirection();

        // A different tasbih is selected: offer to save or drop the running count.
        if (!LansalorPrefs.tasbihId.equals(LansalorPrefs.selectedTasbihId)) {
        // Purchasers with unsaved taps get a save prompt that names the tasbih. Without taps, the
        // new tasbih's data loads at once.
        if (PrayerSettings.purchased) {
            if (mode != 0) {
                alertbox = new AlertDialog.Builder(this);
                alertbox.setTitle(getResources().getString(R.string.save_data));
                alertbox.setMessage(getResources()
                        .getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
                // ResumeSaveListener and ResumeCancelListener receive this activity and act on it
                // when the user picks a button.
                alertbox.setPositiveButton(getResources().getString(R.string.yes),
                    new ResumeSaveListener(LansalorCounter.this));
                alertbox.setNegativeButton(getResources().getString(R.string.cancel), new ResumeCancelListener(LansalorCounter.this));
                alertbox.show();
            } else {
                // Clearing totalCounter here has no lasting effect. loadTodayTotals overwrites it
                // with today's saved total and sets eventCount to the all-time sum.
                totalCounter = 0;
                mode = 0;
                loadTodayTotals();
                loadSelectedTasbih();
                setLables(eventCount, mode, noofIncrement);
            }
        } else {
            // Non-purchasers with unsaved taps get the upgrade prompt instead, and either button
            // discards those taps.
            if (mode != 0) {
                alertbox2 = new AlertDialog.Builder(this);
                alertbox2
                    .setMessage(getResources().getString(R.string.lansalor_pro_alert));
                alertbox2.setCancelable(true);
                alertbox2.setNegativeButton(getResources().getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog,
                            final int id) {
                            // These callbacks run after onResume has returned, so loadSavedTasbihs
                            // and updateDisplay below have already shown the old values. Each
                            // button loads the new tasbih and then zeroes totalCounter, mode and
                            // eventCount, so the labels show 0 rather than the loaded totals.
                            loadTodayTotals();
                            loadSelectedTasbih();
                            totalCounter = 0;
                            mode = 0;
                            eventCount = 0;
                            setLables(0, 0, noofIncrement);
                            // and make dialog go away
                            dialog.cancel();
                        }
                    });
                alertbox2.setPositiveButton(getResources().getString(R.string.yes),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog,
                            final int id) {
                            loadTodayTotals();
                            loadSelectedTasbih();
                            totalCounter = 0;
                            mode = 0;
                            eventCount = 0;

                            setLables(0, 0, noofIncrement);
                            // Yes does the same reset as cancel and then opens
                            // UpgradeInAppActivity.
                            startActivity(
                                new Intent(
                                        LansalorCounter.this
                                            .getApplicationContext(),
                                        UpgradeInAppActivity.class));
                            dialog.cancel();
                        }
                    });

                // create alert dialog
                alertbox2.create().show();

            } else {
                // Without taps, a non-purchaser's counts are also zeroed after loading, the same
                // as after the prompt.
                loadTodayTotals();
                loadSelectedTasbih();
                totalCounter = 0;
                mode = 0;
                eventCount = 0;
                setLables(0, 0, noofIncrement);
            }
        }
        } else {
            // Same tasbih as before: reload the totals from the database only when there are no
            // taps since the last load, so running counts are kept. mode keeps the round position.
            if (mode == 0) {
                totalCounter = 0;
                loadTodayTotals();
            }
            loadSelectedTasbih();
            setLables(eventCount, mode, noofIncrement);
        }
        // Every branch ends by refreshing the saved list and the reading text for the current
        // tasbih id.
        loadSavedTasbihs();
        updateDisplay();

    }

    @Override
    public final void onPause() {
        // Stops any sound still playing when the screen is paused. isPlaying and stop throw
        // IllegalStateException in player states that do not allow them, and that exception is
        // ignored.
        if (mPlayer != null) {
            try {
                if (mPlayer.isPlaying()) {
                    mPlayer.stop();
                }
            } catch (IllegalStateException e) {
            }
        }
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        // release frees the native player. mPlayer still refers to the released object afterwards,
        // so nothing may use it after this.
        if (mPlayer != null) {
            try {
                mPlayer.release();
            } catch (Exception e) {
            }
        }
        // Closing the descriptor and setting it to null undoes its lazy open in the tap handler.
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (Exception e) {
            }
            descriptor = null;
        }
        super.onDestroy();
    }

    /**
     * Sets totalCounter to today's userTotal and eventCount to the sum over all days, both for
     * LansalorPrefs.tasbihId. Preferences are reloaded first so that id is current. Today matches
     * either the English or the localized date form, and if several rows match, the last one read
     * wins. Today 12 with earlier days 30 and 21 gives totalCounter 12 and eventCount 63. No
     * matching rows gives 0 for both.
     */
    public final void loadTodayTotals() {

        sharedPreferences.load();

        int totalPushups = 0;
        int todayTotal;

        String todayDate = TasbihDatabase.todayEnglish();
        String todayLocalized = TasbihDatabase.todayLocal();
        mSQLiteDatabase = SQLiteDatabase.openDatabase(
            getDatabasePath("TasbihDB.sqlite").getPath(), null, 0);
        mCur = mSQLiteDatabase.rawQuery(
            "select * from tblTasbihData where date IN (?, ?) AND tasbihTitleId = ?",
            new String[] { todayDate, todayLocalized, LansalorPrefs.tasbihId });

        // With no rows, todayTotal is 0. mCur is closed in both cases.
        if (mCur != null && mCur.getCount() > 0) {

            mCur.moveToFirst();
            do {

                // saveCount binds userTotal as a string; getInt still returns the number it holds.
                todayTotal = mCur.getInt(mCur.getColumnIndex("userTotal"));

            } while (mCur.moveToNext());

        } else {
            todayTotal = 0;
        }
        mCur.close();
        mSQLiteDatabase.close();

        totalCounter = todayTotal;

        // The second query includes today's row, so eventCount already contains the saved part of
        // totalCounter.
        mSQLiteDatabase = SQLiteDatabase.openDatabase(
            getDatabasePath("TasbihDB.sqlite").getPath(), null, 0);
        mCur = mSQLiteDatabase.rawQuery("select * from tblTasbihData where tasbihTitleId = ?",
            new String[] { String.valueOf(LansalorPrefs.tasbihId) });

        if (mCur != null && mCur.getCount() > 0) {

            mCur.moveToFirst();
            do {

                totalPushups = totalPushups
                    + mCur.getInt(mCur.getColumnIndex("userTotal"));

            } while (mCur.moveToNext());

        }
        mCur.close();
        mSQLiteDatabase.close();
        eventCount = totalPushups;

    }

    /**
     * Rebuilds the saved-days list for LansalorPrefs.tasbihId and sets the total button to the sum
     * of its userTotal values. Each row becomes one TasbihEntry that carries date, tId and
     * userTotal, in query order, since the query has no ORDER BY. With no rows, the list is empty
     * and the button shows 0.
     */
    public final void loadSavedTasbihs() {

        new TasbihDatabase(LansalorCounter.this);
        tasbihArray = new ArrayList<TasbihEntry>();
        int totalPushups = 0;

        mSQLiteDatabase = SQLiteDatabase
            .openDatabase(getDatabasePath("TasbihDB.sqlite").getPath(),
                null, 0);

        String query = "SELECT * from tblTasbihData Where tasbihTitleId = ?";
        mCur = mSQLiteDatabase.rawQuery(query,
            new String[] { String.valueOf(LansalorPrefs.tasbihId) });

        if (mCur != null && mCur.getCount() > 0) {

            mCur.moveToFirst();
            do {

                TasbihEntry newTasbih = new TasbihEntry();

                totalPushups = totalPushups
                    + mCur.getInt(mCur.getColumnIndex("userTotal"));

                newTasbih.tasbihDate = mCur.getString(mCur
                    .getColumnIndex("date"));
                newTasbih.Id = mCur.getString(mCur.getColumnIndex("tId"));
                newTasbih.t_selected_count = mCur.getString(mCur
                    .getColumnIndex("userTotal"));

                final String strDate = mCur.getString(mCur
                    .getColumnIndex("date"));
                final String strtotal1 = mCur.getString(mCur
                    .getColumnIndex("userTotal"));

                tasbihArray.add(newTasbih);

            } while (mCur.moveToNext());

        }

        mCur.close();
        mSQLiteDatabase.close();

        // The adapter's fields are set directly. counter gives it a reference back to this
        // activity, and tasbihList is the same list object as tasbihArray.
        SavedTasbihAdapter adapter = new SavedTasbihAdapter();
        adapter.counter = this;
        adapter.tasbihList = tasbihArray;
        adapter.inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        LansalorPrefs.getInstance(this);
        Locale.getDefault().getLanguage();
        lvSavedLansalor.setAdapter(adapter);
        // invalidateViews redraws the rows already on screen after the new adapter is set.
        lvSavedLansalor.invalidateViews();

        int lang = PrayerSettings.languageType;
        // Digits follow the app language: 1 gives Arabic-Indic digits, 8 and 9 go through
        // formatNumberInScript, 4 gives Bengali digits, and any other value gives plain digits.
        // updateDisplay, the count-list dialog and setLables use the same mapping.
        String totalText = lang == 1 ? ReminderUtils.formatArabicIndic(totalPushups)
                : lang == 8 ? ReminderUtils.formatNumberInScript(totalPushups, lang)
                : lang == 9 ? ReminderUtils.formatNumberInScript(totalPushups, lang)
                : lang == 4 ? ReminderUtils.toBengaliDigits(totalPushups)
                : String.valueOf(totalPushups);
        // Only the label and its colon are bold. A sum of 63 in plain digits gives
        // <b>label:</b>63, with no space after the colon.
        String totalPushupsString1 = "<b>"
                + getResources().getString(R.string.Total) + ":"
                + "</b>"
                + totalText;

        btnSaveTasbihTotal.setText(Html.fromHtml(totalPushupsString1));

    }

    /**
     * Clears any pending ad-close action, then finishes. If the intent's FROM_ACTIVITY extra
     * equals Firebase, it first starts HomeScreen with FLAG_ACTIVITY_NEW_TASK and
     * FLAG_ACTIVITY_CLEAR_TASK, so HomeScreen becomes the root of a fresh task.
     */
    public final void exitActivity() {
        InterstitialAdManager.pendingCloseCallback = null;

        String fromActivity = getIntent().getStringExtra("FROM_ACTIVITY");

        if (fromActivity != null && !fromActivity.equals("") && !fromActivity.isEmpty()) {
            if (fromActivity.equals("Firebase")) {
                Intent intent = new Intent(getApplicationContext(), HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }

            finish();
        } else {
            finish();
        }
    }

    /**
     * Does nothing until loadSelectedTasbih has set an entry with a title id. Shows the Arabic
     * text or the transliteration according to LansalorPrefs.arabicText, then writes that flag
     * back. In Arabic mode an empty arabicText falls back to tasbihWord.
     */
    public final void updateDisplay() {
        if (entry != null && entry.tasbihTitleId != null) {
            if (LansalorPrefs.arabicText) {
                // Entries with userCreated "1" go through Html.fromHtml and are shown in bold sans
                // serif. Any other value is set as plain text with faceHindStencil.
                String strCreated = entry.userCreated == null ? "" : entry.userCreated;
                if (strCreated.equals("1")) {
                    String strArabicText = entry.arabicText != null
                            ? entry.arabicText : "";
                    if (strArabicText.equals("")) {
                        readText.setText(Html
                            .fromHtml(entry.tasbihWord));
                    } else {
                        readText.setText(Html
                            .fromHtml(entry.arabicText));
                    }
                    readText.setTypeface(Typeface.SANS_SERIF,
                        Typeface.BOLD);
                } else {
                    if (entry.arabicText.toString().equals("")) {
                        readText.setText(entry.tasbihWord);
                    } else {
                        readText.setText(entry.arabicText);

                    }
                    readText.setTypeface(faceHindStencil);// arabic
                }
                // The flag is written back even when it has not changed, so every call commits
                // preferences.
                LansalorPrefs.editor.putBoolean("isArbicText", true);
                LansalorPrefs.editor.commit();
                LansalorPrefs.arabicText = true;
                imgtranlate.setImageResource(R.drawable.imgarabic);
            } else {
                String strCreated = entry.userCreated != null
                        ? entry.userCreated : "";
                // In transliteration mode a user-created entry keeps whatever typeface was set
                // last; only other entries switch to bold sans serif.
                if (strCreated.equals("1")) {
                    readText
                        .setText(Html.fromHtml(entry.tasbihWord));
                } else {
                    readText.setText(entry.tasbihWord);
                    readText.setTypeface(Typeface.SANS_SERIF,
                        Typeface.BOLD);
                }
                LansalorPrefs.editor.putBoolean("isArbicText", false);
                LansalorPrefs.editor.commit();
                LansalorPrefs.arabicText = false;
                imgtranlate.setImageResource(R.drawable.tasbihconverter);
            }
            // lblCount is overwritten with eventCount in the same "Total: n" form that setLables
            // uses, so the two agree after a reload.
            meaningText.setText(entry.tasbihMeaning);
            int lang = PrayerSettings.languageType;
            String usertaptotal = lang == 1 ? ReminderUtils.formatArabicIndic(eventCount)
                    : lang == 8 ? ReminderUtils.formatNumberInScript(eventCount, lang)
                    : lang == 9 ? ReminderUtils.formatNumberInScript(eventCount, lang)
                    : lang == 4 ? ReminderUtils.toBengaliDigits(eventCount)
                    : String.valueOf(eventCount);
            String totalString = getResources().getString(R.string.Total)
                    + ": " + usertaptotal;
            lblCount.setText(totalString);
        }
    }

    public final void showAlert(final String strMsg) {
        alertbox = new AlertDialog.Builder(this);
        alertbox.setMessage(strMsg);
        alertbox.setPositiveButton(getResources().getString(R.string.ok),
            new DismissListener());
        alertbox.show();
    }

    /** Invoked when the back button is pressed. */
    @Override
    public final void onBackPressed() {

        // A nonzero mode means there are taps since the last load, so the user is asked to save
        // before anything closes. The listeners receive this activity and decide what happens
        // next.
        if (mode != 0) {

            alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle(getResources().getString(R.string.save_data));
            // Language 1 names the tasbih by its Arabic text; every other value uses tasbihWord.
            if (PrayerSettings.languageType == 0) {
                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
            } else if (PrayerSettings.languageType == 1) {

                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.arabicText + " ?");
            } else if (PrayerSettings.languageType == 2) {
                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
            } else if (PrayerSettings.languageType == 3) {
                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
            } else if (PrayerSettings.languageType == 4) {
                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
            } else {

                alertbox.setMessage(getResources().getString(R.string.save_for)
                        + " " + entry.tasbihWord + " ?");
            }
            alertbox.setPositiveButton(getResources().getString(R.string.yes),
                    new SaveConfirmListener(LansalorCounter.this));
            alertbox.setNegativeButton(getResources().getString(R.string.cancel),
                    new SaveCancelListener(LansalorCounter.this));
            alertbox.show();

        } else {
            PrayerSettings.getInstance(this);
        // Non-purchasers may see an interstitial first. Its callback only calls finish, so when
        // tryShowOnBackPress returns true, the FROM_ACTIVITY handling in exitActivity is not
        // applied on that path.
        if(!PrayerSettings.purchased) {
            InterstitialAdManager.pendingCloseCallback =
                () -> LansalorCounter.this.finish();
            if (InterstitialAdManager.tryShowOnBackPress(LansalorCounter.this, LansalorCounter.this)) {
                return;
            }
        }
            // Reached with no taps and no ad shown. exitActivity clears any callback set above and
            // finishes.
            exitActivity();
        }

    }

    @Override
    public void onClick(View v) {
        // The IDs are read from the bound views on every click and compared in turn. The first
        // match wins, and a view that matches none does nothing.
        int id_volumn = rlVolumn.getId();
        int id_countlistview = rlCountList.getId();
        int id_listview = rlviewlist.getId();
        int id_counterlistview = rlviewcounter.getId();
        int id_saveButton = btnSave.getId();
        int id_resetButton = btnReset.getId();
        int id_rltasbihbutton = rlTasbih.getId();
        int id_rltranslation = rlTranlation.getId();
        int id_rlback = rlback.getId();
        int id_rlclear = btnClear.getId();

        if (v.getId() == id_volumn) {

            // Cycle sound (1) -> vibrate (2) -> mute (3).
            if (LansalorPrefs.volumeMode == 1) {
                LansalorPrefs.setString("volumemode", "2");
                LansalorPrefs.volumeMode = 2;
            } else if (LansalorPrefs.volumeMode == 2) {
                LansalorPrefs.setString("volumemode", "3");
                LansalorPrefs.volumeMode = 3;
            } else if (LansalorPrefs.volumeMode == 3) {
                LansalorPrefs.setString("volumemode", "1");
                LansalorPrefs.volumeMode = 1;
            }

            setImage(LansalorPrefs.volumeMode);

        } else if (v.getId() == id_countlistview) { // countertitle

            // Offers round targets 29, 30, 33 and 99 plus a custom entry, with digits in the app's
            // script. ItemClickListener gets the same array, so item positions 0 to 4 follow this
            // order.
            final int lang = PrayerSettings.languageType;
            String str1;
            String str2;
            String str3;
            String str4;
            if (lang == 1) {
                str1 = ReminderUtils.formatArabicIndic(29);
                str2 = ReminderUtils.formatArabicIndic(30);
                str3 = ReminderUtils.formatArabicIndic(33);
                str4 = ReminderUtils.formatArabicIndic(99);
            } else if (lang == 8) {
                str1 = ReminderUtils.formatNumberInScript(29, lang);
                str2 = ReminderUtils.formatNumberInScript(30, PrayerSettings.languageType);
                str3 = ReminderUtils.formatNumberInScript(33, PrayerSettings.languageType);
                str4 = ReminderUtils.formatNumberInScript(99, PrayerSettings.languageType);
            } else if (lang == 9) {
                str1 = ReminderUtils.formatNumberInScript(29, lang);
                str2 = ReminderUtils.formatNumberInScript(30, PrayerSettings.languageType);
                str3 = ReminderUtils.formatNumberInScript(33, PrayerSettings.languageType);
                str4 = ReminderUtils.formatNumberInScript(99, PrayerSettings.languageType);
            } else if (lang == 4) {
                str1 = ReminderUtils.toBengaliDigits(29);
                str2 = ReminderUtils.toBengaliDigits(30);
                str3 = ReminderUtils.toBengaliDigits(33);
                str4 = ReminderUtils.toBengaliDigits(99);
            } else {
                str1 = String.valueOf(29);
                str2 = String.valueOf(30);
                str3 = String.valueOf(33);
                str4 = String.valueOf(99);
            }
            final CharSequence[] items = new CharSequence[] {
                str1,
                str2,
                str3,
                str4,
                getResources().getString(
                    R.string.Add_Your_Counter) };

            // create alert dialog
            alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle(getResources().getString(
                R.string.Add_New_Counter));

            alertbox.setItems(items, new ItemClickListener(LansalorCounter.this, items));
            alertbox.setNegativeButton(getResources().getString(R.string.cancel),
                new CancelDialogListener());

            // create alert dialog
            final AlertDialog alertDialog = alertbox.create();

            // show alert dialog
            alertDialog.show();

        }  else if (v.getId() == id_resetButton) {
            // Reset asks first. ResetConfirmListener receives this activity; ResetCancelListener
            // does not.
            alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle(getResources().getString(R.string.reset));
            alertbox.setMessage(getResources().getString(R.string.reset_counter));
            alertbox.setPositiveButton(getResources().getString(R.string.yes),
                    new ResetConfirmListener(LansalorCounter.this));
            alertbox.setNegativeButton(getResources().getString(R.string.no),
                    new ResetCancelListener());
            alertbox.show();
        } else if (v.getId() == id_rlback) {
            this.onBackPressed();
        } else if (v.getId() == id_saveButton) {
            // Purchasers save totalCounter as today's userTotal and noofIncrement as the target.
            // With mode 0 there is nothing new, so an alert is shown instead. If today's saved
            // total is 12 and 5 more taps follow, totalCounter is 17 and 17 is written.
            if (PrayerSettings.purchased) {
                if (mode == 0) {
                    showAlert(getResources().getString(R.string.not_save_alert));
                } else {
                    String strCounter = "" + totalCounter;
                    String strSeletedCount = "" + noofIncrement;

                    saveCount(strCounter, strSeletedCount);

                }

            } else {
                // Non-purchasers with taps get the upgrade prompt; with mode 0 the button does
                // nothing.
                if (mode != 0) {
                    alertbox2 = new AlertDialog.Builder(this);
                    alertbox2
                        .setMessage(getResources().getString(R.string.lansalor_pro_alert));
                    alertbox2.setCancelable(true);
                    alertbox2.setNegativeButton(getResources().getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog,
                                final int id) {
                                // and make dialog go
                                // away
                                dialog.cancel();
                            }
                        });
                    alertbox2.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(final DialogInterface dialog,
                                final int id) {
                                startActivity(
                                    new Intent(
                                            LansalorCounter.this
                                                .getApplicationContext(),
                                            UpgradeInAppActivity.class));

                                dialog.cancel();

                            }
                        });

                    // create alert dialog
                    alertbox2.create().show();

                }

            }

        } else if (v.getId() == id_counterlistview) {
            lblTitle.setText(getResources().getString(R.string.tasbeehtitle));
            imgsagment.setBackgroundResource(R.drawable.selectbg);
            rlcounetrview.setVisibility(RelativeLayout.VISIBLE);
            rlcounetrlistview.setVisibility(RelativeLayout.GONE);
            btnClear.setVisibility(Button.GONE);

            rlVolumn.setVisibility(RelativeLayout.VISIBLE);
            rlTranlation.setVisibility(RelativeLayout.VISIBLE);

            imgtasbeeh.setBackgroundResource(R.drawable.tasbihicon);
            imglist.setBackgroundResource(R.drawable.zakaahwhitehome);
            if (rlNoAds != null) {
                if (PrayerSettings.purchased) {
                    rlNoAds.setVisibility(RelativeLayout.GONE);
                } else {
                    rlNoAds.setVisibility(RelativeLayout.VISIBLE);
                }
            }

            // Switching back to the counter reloads totals from the database, which drops unsaved
            // taps from totalCounter and eventCount while mode keeps its position. setLables is
            // not called here; updateDisplay inside loadSelectedTasbih refreshes lblCount only.
            totalCounter = 0;
            loadTodayTotals();
            loadSelectedTasbih();

        } else if (v.getId() == id_listview) {
            lblTitle.setText(getResources().getString(R.string.save_lansalor));

            btnClear.setVisibility(Button.VISIBLE);

            // INVISIBLE rather than GONE keeps these views' space in the layout while the list tab
            // is shown.
            rlVolumn.setVisibility(RelativeLayout.INVISIBLE);
            rlTranlation.setVisibility(RelativeLayout.INVISIBLE);
            if (rlNoAds != null) {
                rlNoAds.setVisibility(RelativeLayout.INVISIBLE);
            }

            imgsagment.setBackgroundResource(R.drawable.unselectbg);
            rlcounetrview.setVisibility(RelativeLayout.GONE);
            rlcounetrlistview.setVisibility(RelativeLayout.VISIBLE);
            imgtasbeeh.setBackgroundResource(R.drawable.tasbihwhiteicon);
            imglist.setBackgroundResource(R.drawable.zakaahgreenhome);
            // The list is reloaded from the database each time this tab opens.
            loadSavedTasbihs();
        } else if (v.getId() == id_rltasbihbutton) {
            // The callback opens Tasbih after an interstitial closes. If tryShowInterstitial
            // returns false, Tasbih opens at once.
            InterstitialAdManager.pendingCloseCallback =
                () -> startActivity(
                        new Intent(getApplicationContext(), Tasbih.class));
            if (!InterstitialAdManager.tryShowInterstitial(LansalorCounter.this, LansalorCounter.this)) {
                startActivity(new Intent(getApplicationContext(), Tasbih.class));
            }
        } else if (v.getId() == id_rltranslation) {
            // Only entries with userCreated exactly "0" toggle; "1", null or any other value leave
            // the text as it is. Unlike updateDisplay, this sets arabicText as it is even when it
            // is empty.
            if ((entry.userCreated == null ? "" : entry.userCreated).equals("0")) {
                if (LansalorPrefs.arabicText) {
                    readText.setText(entry.tasbihWord);
                    LansalorPrefs.editor.putBoolean("isArbicText", false);
                    LansalorPrefs.editor.commit();
                    readText.setTypeface(Typeface.SANS_SERIF,
                        Typeface.BOLD);
                    LansalorPrefs.arabicText = false;
                    imgtranlate.setImageResource(R.drawable.tasbihconverter);
                } else {
                    readText.setText(entry.arabicText);
                    LansalorPrefs.editor.putBoolean("isArbicText", true);
                    LansalorPrefs.editor.commit();
                    LansalorPrefs.arabicText = true;
                    readText.setTypeface(faceHindStencil);// arabic
                    imgtranlate.setImageResource(R.drawable.imgarabic);
                }
            }
        } else if (v.getId() == id_rlclear) {
            final CharSequence[] items;

            // Two delete choices: the selected rows or all rows. DeleteOptionListener receives
            // this activity and the position clicked.
            items = new CharSequence[] {
                    getResources().getString(
                            R.string.delete_selected_alert),
                    getResources().getString(
                            R.string.delete_all_alert) };
            // add alert box
            DialogInterface.OnClickListener listener = new DeleteOptionListener(LansalorCounter.this);

            // create alert dialog
            alertbox = new AlertDialog.Builder(this);
            alertbox.setTitle(getResources().getString(
                R.string.delete_action));
            alertbox.setItems(items, listener);
            alertbox.setNegativeButton(getResources().getString(R.string.cancel),
                    new DeleteCancelListener());

            final AlertDialog alertDialog = alertbox.create();

            // show alert dialog
            alertDialog.show();

        } else if (v.getId() == rlNoAds.getId()) {
            startActivity(
                new Intent(
                        LansalorCounter.this.getApplicationContext(),
                        UpgradeInAppActivity.class));
        }

    }

    /**
     * Writes today's count for LansalorPrefs.tasbihId. A row matching today in either date form is
     * updated in place and keeps its stored date string. With no match, a new row is inserted
     * under the English date, with total set to strSeletedCount. Any exception is logged and the
     * success alert is skipped; the cursor and database are closed in every case.
     */
    public final void saveCount(final String strCounter, final String strSeletedCount) {
        String strTodayDate = TasbihDatabase.todayEnglish();
        String strTodayDateLocal = TasbihDatabase.todayLocal();

        Cursor cursor = null;
        mSQLiteDatabase = null;
        try {
            mSQLiteDatabase = SQLiteDatabase.openDatabase(
                getDatabasePath("TasbihDB.sqlite").getPath(), null, 0);

            cursor = mSQLiteDatabase.rawQuery("SELECT date FROM tblTasbihData WHERE date IN (?, ?) AND tasbihTitleId = ?",
                new String[] { strTodayDate, strTodayDateLocal, LansalorPrefs.tasbihId });
            String strDate = null;
            // Only the first matching row's date is read. If several rows share that exact date
            // and id, the UPDATE changes all of them.
            if (cursor != null && cursor.moveToFirst()) {
                strDate = cursor.getString(0);
            }
            if (strDate == null) {
                mSQLiteDatabase.execSQL(
                        "Insert into tblTasbihData ('date','total','userTotal','tasbihTitleId') " +
                                "Values(?, ?, ?, ?)",
                        new Object[] { strTodayDate, strSeletedCount, strCounter,
                                LansalorPrefs.tasbihId });
            } else {
                mSQLiteDatabase.execSQL(
                        "UPDATE tblTasbihData SET userTotal = ? WHERE date = ? AND tasbihTitleId = ?",
                        new Object[] { strCounter, strDate, LansalorPrefs.tasbihId });
            }
        } catch (Exception e) {
            Log.e("Tasbih", "could not save the count", e);
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (mSQLiteDatabase != null && mSQLiteDatabase.isOpen()) {
                mSQLiteDatabase.close();
            }
        }

        // Reached only when no exception occurred; the return in catch skips it once finally has
        // run.
        showAlert(getResources().getString(R.string.save_data_alert));
    }

    /**
     * Loads the selected tasbih into a new entry, fills t_total and t_selected_count, and then
     * calls updateDisplay. If several rows have isSelected '1', the last one read wins. With none,
     * every text field stays null and updateDisplay does nothing.
     */
    public final void loadSelectedTasbih() {

        new TasbihDatabase(LansalorCounter.this);
        entry = new TasbihEntry();

        mSQLiteDatabase = SQLiteDatabase
            .openDatabase(getDatabasePath("TasbihDB.sqlite").getPath(),
                null, 0);

        String query = "SELECT * from tblTasbih Where isSelected = '1'";
        mCur = mSQLiteDatabase.rawQuery(query, null);

        if (mCur != null && mCur.getCount() > 0) {

            mCur.moveToFirst();
            do {

                entry.tasbihTitleId = mCur.getString(mCur
                    .getColumnIndex("tasbihTitleId"));

                entry.tasbihWord = mCur.getString(mCur
                    .getColumnIndex("tasbihWord"));
                entry.tasbihMeaning = TasbihDatabase.getMeaningForLanguage(
                        mCur, PrayerSettings.languageType);

                entry.userCreated = mCur.getString(mCur
                    .getColumnIndex("userCreated"));

                entry.selected = mCur.getString(mCur
                    .getColumnIndex("isSelected"));
                entry.arabicText = mCur.getString(mCur
                    .getColumnIndex("arabicText"));

            } while (mCur.moveToNext());

        }

        mCur.close();
        mSQLiteDatabase.close();
        // tasbihDate is set to today's English date, not to a stored one.
        entry.tasbihDate = TasbihDatabase.todayEnglish();

        int totalPushups = 0;
        int OverTotalPushups = 0;
        mSQLiteDatabase = SQLiteDatabase
            .openDatabase(getDatabasePath("TasbihDB.sqlite").getPath(),
                null, 0);
        mCur = mSQLiteDatabase
            .rawQuery(
                "SELECT * from tblTasbihData Where tasbihTitleId = ?",
                new String[] { String.valueOf(entry.tasbihTitleId) });

        if (mCur != null && mCur.getCount() > 0) {

            mCur.moveToFirst();
            int strCountValue;
            do {

                // t_total comes from the total of the last row read. t_selected_count comes from
                // the userTotal of a row isToday accepts, the last match winning. Rows with totals
                // 30 and 33, the second being today's with userTotal 12, give 33 and 12. No rows
                // give 0 and 0.
                strCountValue = mCur.getInt(mCur.getColumnIndex("total"));
                if (TasbihDatabase.isToday(mCur.getString(mCur.getColumnIndex("date")))) {
                    OverTotalPushups = mCur.getInt(mCur.getColumnIndex("userTotal"));
                }

            } while (mCur.moveToNext());
            totalPushups = strCountValue;

        }
        mCur.close();
        mSQLiteDatabase.close();

        // Both numbers pass through PrefixJoin.prefixed with an empty prefix and are stored as
        // strings.
        entry.t_total = PrefixJoin.prefixed(totalPushups, "");
        entry.t_selected_count = PrefixJoin.prefixed(OverTotalPushups, "");

        updateDisplay();

    }

    /**
     * Shows the icon for volume mode 1, 2 or 3; any other value leaves the icon as it was. mode2
     * is not the round field mode.
     */
    public final void setImage(final int mode2) {
        if (mode2 == 1) {

            imgvolumn.setImageResource(R.drawable.unmute);

        } else if (mode2 == 2) {

            imgvolumn.setImageResource(R.drawable.vibrate);
        } else if (mode2 == 3) {
            imgvolumn.setImageResource(R.drawable.mute);

        }

    }

    /**
     * Writes the counter numbers to the labels in the app's digit script. count1 goes to lblCount
     * after the Total label, mode1 to both lblProgress and lblGreenCount, and targetCount to both
     * lblselectCount and lblTotal. With language 0, the values 63, 5 and 33 give Total: 63,
     * position 5 and target 33.
     */
    public final void setLables(final int count1, final int mode1,
        final int targetCount) {

        int lang = PrayerSettings.languageType;
        String count1String;
        String mode1String;
        String selectCountString;
        String totalString;
        String greenCountString;
        if (lang == 1) {
            count1String = ReminderUtils.formatArabicIndic(count1);
            mode1String = ReminderUtils.formatArabicIndic(mode1);
            selectCountString = ReminderUtils.formatArabicIndic(targetCount);
            totalString = ReminderUtils.formatArabicIndic(targetCount);
            greenCountString = ReminderUtils.formatArabicIndic(mode1);
        } else if (lang == 8) {
            count1String = ReminderUtils.formatNumberInScript(count1, lang);
            mode1String = ReminderUtils.formatNumberInScript(mode1, PrayerSettings.languageType);
            selectCountString = ReminderUtils.formatNumberInScript(targetCount, PrayerSettings.languageType);
            totalString = ReminderUtils.formatNumberInScript(targetCount, PrayerSettings.languageType);
            greenCountString = ReminderUtils.formatNumberInScript(mode1, PrayerSettings.languageType);
        } else if (lang == 9) {
            count1String = ReminderUtils.formatNumberInScript(count1, lang);
            mode1String = ReminderUtils.formatNumberInScript(mode1, PrayerSettings.languageType);
            selectCountString = ReminderUtils.formatNumberInScript(targetCount, PrayerSettings.languageType);
            totalString = ReminderUtils.formatNumberInScript(targetCount, PrayerSettings.languageType);
            greenCountString = ReminderUtils.formatNumberInScript(mode1, PrayerSettings.languageType);
        } else if (lang == 4) {
            count1String = ReminderUtils.toBengaliDigits(count1);
            mode1String = ReminderUtils.toBengaliDigits(mode1);
            selectCountString = ReminderUtils.toBengaliDigits(targetCount);
            totalString = ReminderUtils.toBengaliDigits(targetCount);
            greenCountString = ReminderUtils.toBengaliDigits(mode1);
        } else {
            count1String = String.valueOf(count1);
            mode1String = String.valueOf(mode1);
            selectCountString = String.valueOf(targetCount);
            totalString = String.valueOf(targetCount);
            greenCountString = String.valueOf(mode1);
        }

        lblCount.setText(getResources().getString(R.string.Total) + ": "
            + count1String);
        // CursorAndLabel.setLabel gets an empty first argument for all three labels, while
        // lblselectCount gets its text directly.
        CursorAndLabel.setLabel("", mode1String, lblProgress);
        lblselectCount.setText("" + selectCountString);
        CursorAndLabel.setLabel("", totalString, lblTotal);
        CursorAndLabel.setLabel("", greenCountString, lblGreenCount);

    }
}
