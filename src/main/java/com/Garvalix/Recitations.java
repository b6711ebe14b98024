/*
 * Lets the user pick one audio recitation for a sura from a list of checkbox rows: plain
 * recitations, Arabic-with-English combinations and Arabic-with-Urdu combinations. onCreate reads
 * the sura id from the intent and runs one tbl_quranText query per combination. It enables a
 * combination row only when no row of that sura still has its audio or translation column at '0',
 * then restores the saved choice. Row taps in onClick change only in-memory selection state and
 * the checks. Done saves the choice, unless it needs translation 54 or 47/57 that isn't active, in
 * which case it goes through confirm or download dialogs; downloadRecitation imports a translation
 * table from a SQL file.
 */
package com.Garvalix;

import app.quran.ui.DialogCancelListener;
import app.quran.ui.DownloadClickListener;
import app.quran.ui.DownloadPromptListener;
import app.quran.ui.LanguageChoiceListener;
import app.quran.ui.DatabaseHelper;
import app.quran.ui.SqlStatementValidator;

import dramerex.AffixJoin;
import dramerex.ShapeAndPrefs;
import dramerex.StringJoin;
import dramerex.BuilderDebugLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;
import com.EllaVik.UpgradeInAppActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;

import app.settings3.LocaleHelper;
import app.settings3.PrayerSettings;
import app.settings3.QuranSettings;

/**
 * Acts as the click listener for every row and the four buttons, so onClick tells them apart only
 * by comparing view ids. Every view field below is assigned in onCreate and is null before it
 * runs.
 */
public class Recitations extends Activity implements View.OnClickListener {

    /**
     * proButton opens UpgradeInAppActivity, manageAudioButton opens ManageAudio, cancelButton
     * finishes without saving the recitation choice, and doneButton turns the current selection
     * into saved preferences.
     */
    public Button proButton;
    public Button manageAudioButton;
    public Button cancelButton;
    public Button doneButton;

    /**
     * Plain recitation checks plus the two base combination checks, arabicEnglishCheck and
     * arabicUrduCheck. None of them is clickable itself; the enclosing row takes the tap.
     * uncheckAllCheckBoxes clears every one of them, so any select call leaves exactly one box
     * checked.
     */
    public CheckBox afasyCheck;
    public CheckBox braianWalksCheck;
    public CheckBox shamshadCheck;
    public CheckBox arabicEnglishCheck;
    public CheckBox arabicUrduCheck;
    public CheckBox saalAlGhamdiCheck;
    public CheckBox sudaisCheck;
    public CheckBox hudhaifyCheck;
    public CheckBox shuraymCheck;
    public CheckBox hussaryCheck;
    public CheckBox murattalCheck;
    public CheckBox mujawwadCheck;

    /**
     * Arabic-with-English checks. Their order matches QuranSettings.arabicRecitationIndex 1 to 7
     * and the strSelectArabicEnglish values "1" to "7" that onClick writes; index 0 belongs to
     * arabicEnglishCheck.
     */
    public CheckBox ghamdiEngCheck;
    public CheckBox sudaisEngCheck;
    public CheckBox hudhaifyEngCheck;
    public CheckBox shuraymEngCheck;
    public CheckBox hussaryEngCheck;
    public CheckBox murattalEngCheck;
    public CheckBox mujawwadEngCheck;


    /**
     * Arabic-with-Urdu checks, indexed like the English ones by QuranSettings.urduRecitationIndex
     * 1 to 7; index 0 belongs to arabicUrduCheck.
     */
    public CheckBox ghamdiUrduCheck;
    public CheckBox sudaisUrduCheck;
    public CheckBox hudhaifyUrduCheck;
    public CheckBox shuraymUrduCheck;
    public CheckBox hussaryUrduCheck;
    public CheckBox murattalUrduCheck;
    public CheckBox mujawwadUrduCheck;

    /**
     * Tappable rows that hold the checks. onClick finds the row by id in a fixed if-chain, so two
     * views with the same id would always land in the earlier branch; each row needs its own id in
     * the layout.
     */
    public RelativeLayout afasyLayout;
    public RelativeLayout braianWalksLayout;
    public RelativeLayout shamshadLayout;
    public RelativeLayout arabicEnglishLayout;
    public RelativeLayout arabicUrduLayout;
    public RelativeLayout saalAlGhamdiLayout;
    public RelativeLayout sudaisLayout;
    public RelativeLayout hudhaifyLayout;
    public RelativeLayout shuraymLayout;
    public RelativeLayout hussaryLayout;
    public RelativeLayout murattalLayout;
    public RelativeLayout mujawwadLayout;

    /**
     * Combination rows get their clickability and label colour from the availability queries in
     * onCreate.
     */
    public RelativeLayout ghamdiEngLayout;
    public RelativeLayout sudaisEngLayout;
    public RelativeLayout hudhaifyEngLayout;
    public RelativeLayout shuraymEngLayout;
    public RelativeLayout hussaryEngLayout;
    public RelativeLayout murattalEngLayout;
    public RelativeLayout mujawwadEngLayout;

    public RelativeLayout ghamdiUrduLayout;
    public RelativeLayout sudaisUrduLayout;
    public RelativeLayout hudhaifyUrduLayout;
    public RelativeLayout shuraymUrduLayout;
    public RelativeLayout hussaryUrduLayout;
    public RelativeLayout murattalUrduLayout;
    public RelativeLayout mujawwadUrduLayout;
    /**
     * Labels for the combination rows only. onCreate colours each #000000 when the combination is
     * available for this sura and #808080 when it is not.
     */
    public TextView arabicEnglishLabel;

    public TextView arabicUrduLabel;
    public TextView ghamdiEngLabel;
    public TextView sudaisEngLabel;
    public TextView hudhaifyEngLabel;
    public TextView shuraymEngLabel;
    public TextView hussaryEngLabel;
    public TextView murattalEngLabel;
    public TextView mujawwadEngLabel;

    public TextView ghamdiUrduLabel;
    public TextView sudaisUrduLabel;
    public TextView hudhaifyUrduLabel;
    public TextView shuraymUrduLabel;
    public TextView hussaryUrduLabel;
    public TextView murattalUrduLabel;
    public TextView mujawwadUrduLabel;

    /**
     * Handles reused for every availability query in onCreate and for the import in
     * downloadRecitation. onCreate opens the database, reads one count, then closes the cursor and
     * the database before the next check, so no handle stays open between checks.
     */
    public Cursor cursor;
    /**
     * Settings object from QuranSettings.getInstance. Preferences are written both through it and
     * through the static QuranSettings.prefsEditor, and loadSettings is called again after each
     * save path.
     */
    public QuranSettings prefs;
    public SQLiteDatabase database;
    /**
     * Used by the download prompt to ask isTableDownloaded and getTableTranslator about a language
     * id.
     */
    public DatabaseHelper dbHelper;
    /** The translation archive being downloaded, for example "tbl_en_talal.sql.zip". */
    public String pendingText;

    /**
     * Dismissed, if showing, and cleared in onDestroy.
     */
    public ProgressDialog progressDialog;

    /**
     * Plain recitation index in list order: 0 afasyLayout, 1 braianWalksLayout, 2 shamshadLayout,
     * 3 saalAlGhamdiLayout up to 9 mujawwadLayout. Combination rows reuse 3 to 9 for the reciter
     * they pair with. Done saves the value as recitationpos.
     */
    public int selectedPosition = 0;
    /**
     * Every row branch in onClick sets both flags together, so at most one is true after a tap.
     * Done tests arabicEnglishSelected before arabicUrduSelected. They are boxed, so they must
     * never be null when an if unboxes them.
     */
    public Boolean arabicEnglishSelected = false;
    public Boolean arabicUrduSelected = false;
    /**
     * Static, so it holds the last "suraid" extra that any instance read. It is bound into every
     * availability query in onCreate.
     */
    public static String suraId;
    /**
     * Holds the most recent availability SQL; onCreate overwrites it before each query, so after
     * onCreate it keeps the last Urdu query.
     */
    public String audioQuery;

    /**
     * Walks the view tree depth first and gives every view the same layout direction and locale
     * text direction. Example: a root with 3 children that each hold 2 leaves gets 1 + 3 + 6 = 10
     * calls. direction is a View layout-direction constant, such as the value
     * TextUtils.getLayoutDirectionFromLocale returns.
     */
    public static void applyLayoutDirection(View view, int direction) {
        view.setLayoutDirection(direction);
        view.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        // Only ViewGroups have children to visit; a leaf view ends the recursion here.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childrenCount = group.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                applyLayoutDirection(group.getChildAt(i), direction);
            }
        }
    }

    /**
     * Shows message with a single OK button whose OkClickListener only dismisses the dialog;
     * nothing is reported back to the caller.
     */
    public final void showMessage(String message)
    {
        new AlertDialog.Builder(this).setMessage(message)
                .setPositiveButton(getString(R.string.ok), new Recitations.OkClickListener()).show();
    }

    @Override
    public final void attachBaseContext(Context base) {
        // Wraps the base context before the activity uses it, so every resource looked up later,
        // including each getString in this class, follows the language
        // LocaleHelper.applyAppLanguage applies.
        super.attachBaseContext(LocaleHelper.applyAppLanguage(base));
    }

    /**
     * Returns true when the first or the second translation id in QuranSettings parses to 54,
     * trying the first id first. Null or empty ids are skipped, but any other non-numeric text
     * makes Integer.parseInt throw NumberFormatException. Example: first "12" and second "54" give
     * true, and first "054" also gives true because parseInt accepts leading zeros.
     */
    public static Boolean isSaheehInternalSelected()
    {
        Boolean isSahihSelected = false;

        if (QuranSettings.firstLanguageId != null && !QuranSettings.firstLanguageId.equals("") &&
                Integer.parseInt(QuranSettings.firstLanguageId) == 54) {
            isSahihSelected = true;
        } else if (QuranSettings.secondLanguageId != null && !QuranSettings.secondLanguageId.equals("") &&
                Integer.parseInt(QuranSettings.secondLanguageId) == 54) {
            isSahihSelected = true;
        } else {
            isSahihSelected = false;
        }

        return isSahihSelected;
    }

    /**
     * Same scan as isSaheehInternalSelected, but accepting ids 47 or 57. Example: first "57"
     * returns true without reading the second id; first "" and second "47" also return true; "12"
     * and "30" return false.
     */
    public static Boolean isJalandhrySelected()
    {
        Boolean isJalandhrySel = false;

        if (QuranSettings.firstLanguageId != null && !QuranSettings.firstLanguageId.equals("")) {
            if(Integer.parseInt(QuranSettings.firstLanguageId) == 47 || Integer.parseInt(QuranSettings.firstLanguageId) == 57) {
                isJalandhrySel = true;
            }
        }
        // The !isJalandhrySel guard keeps the second id from being parsed once the first matched,
        // so in that case a non-numeric second id cannot throw.
        if (!isJalandhrySel && QuranSettings.secondLanguageId != null && !QuranSettings.secondLanguageId.equals("")) {
            if (Integer.parseInt(QuranSettings.secondLanguageId) == 47 ||
                    Integer.parseInt(QuranSettings.secondLanguageId) == 57) {
                isJalandhrySel = true;
            }
        }

        return isJalandhrySel;
    }

    /**
     * Clears all 26 checks: 12 plain and base rows, 7 English and 7 Urdu. Both select helpers call
     * it first, which is what makes the list behave as a single choice.
     */
    public final void uncheckAllCheckBoxes()
    {
        afasyCheck.setChecked(false);
        braianWalksCheck.setChecked(false);
        shamshadCheck.setChecked(false);
        arabicEnglishCheck.setChecked(false);
        arabicUrduCheck.setChecked(false);

        saalAlGhamdiCheck.setChecked(false);
        sudaisCheck.setChecked(false);
        hudhaifyCheck.setChecked(false);
        shuraymCheck.setChecked(false);
        hussaryCheck.setChecked(false);
        murattalCheck.setChecked(false);
        mujawwadCheck.setChecked(false);

        ghamdiEngCheck.setChecked(false);
        sudaisEngCheck.setChecked(false);
        hudhaifyEngCheck.setChecked(false);
        shuraymEngCheck.setChecked(false);
        hussaryEngCheck.setChecked(false);
        murattalEngCheck.setChecked(false);
        mujawwadEngCheck.setChecked(false);

        ghamdiUrduCheck.setChecked(false);
        sudaisUrduCheck.setChecked(false);
        hudhaifyUrduCheck.setChecked(false);
        shuraymUrduCheck.setChecked(false);
        hussaryUrduCheck.setChecked(false);
        murattalUrduCheck.setChecked(false);
        mujawwadUrduCheck.setChecked(false);
    }

    /**
     * Dispatches on the tapped view's id through one if-chain: buttons first, then plain rows,
     * then combination rows. A row tap changes only selectedPosition, the two combination flags,
     * the checks and, for combination rows, the two strSelect preferences; the recitation itself
     * is saved only by Done.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        // Cancel leaves without saving recitationpos, but strSelectArabicEnglish and
        // strSelectArabicUrdu written by earlier combination taps stay written.
        if (viewId == cancelButton.getId()) {

            finish();

        } else if (viewId == doneButton.getId()) {

            // Prints the position about to be saved, through ShapeAndPrefs.printLine, to standard
            // output.
            PrintStream out = System.out;
            ShapeAndPrefs.printLine(new StringBuilder("SELECTED POS "), selectedPosition, out);

            // Combination choices are handled before selectedPosition is looked at. Arabic-English
            // needs translation 54 to be active, and Arabic-Urdu needs 47 or 57.
            if (arabicEnglishSelected) {

                if(isSaheehInternalSelected()){
                    // Translation 54 is already active: store the English combination flag through
                    // prefsEditor and the static field, and store recitationpos "1", the same
                    // position the plain braianWalksLayout row checks against 54.
                    QuranSettings.prefsEditor.putBoolean("isArabic_English", true);
                    QuranSettings.prefsEditor.commit();
                    prefs.putString("recitationpos", "1");
                    QuranSettings.isArabicEnglish = true;
                    finish();
                }else {

                    // Translation 54 is not active: ask first. The dialog's Yes listener gets
                    // position 1, language "54" and the key isArabic_English, and nothing is
                    // stored at this point.
                    showConfirmDialog(1, getResources().getString(R.string.quran), "54", "isArabic_English");

                }

            } else if (arabicUrduSelected) {

                if(isJalandhrySelected()){

                    // Mirror of the English path with recitationpos "2", the position of
                    // shamshadLayout. It turns the English combination off in storage and in
                    // QuranSettings.isArabicEnglish, and stores isArabic_Urdu from
                    // arabicUrduSelected, which is true here.
                    QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                    QuranSettings.prefsEditor.commit();
                    prefs.putBoolean("isArabic_Urdu", arabicUrduSelected);
                    prefs.putString("recitationpos", "2");
                    QuranSettings.isArabicUrdu = true;
                    QuranSettings.isArabicEnglish = false;
                    finish();

                }else {

                    // Language "47" is not 54, so showConfirmDialog words this prompt with the
                    // jalandhry string.
                    showConfirmDialog(2, getResources().getString(R.string.quran), "47", "isArabic_Urdu");

                }


            } else {


                // Plain rows: positions 1 and 2 need a translation to be active first, 54 and
                // 47/57 respectively, and every other position saves at once. Example:
                // braianWalksLayout chosen while the ids are "12" and "30" has no 54, so this
                // calls showDownloadPrompt(1, title, "54") and stores nothing yet.
                if (selectedPosition == 1) {

                    if(isSaheehInternalSelected()){

                        // Saving a plain recitation turns both combination preferences off. Each
                        // putBoolean is committed synchronously before the next one is written.
                        prefs.putString("recitationpos", "" + selectedPosition);
                        QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                        QuranSettings.prefsEditor.commit();
                        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                        QuranSettings.prefsEditor.commit();
                        finish();

                    }else {

                        String title = getResources().getString(R.string.quran);
                        showDownloadPrompt(selectedPosition, title, "54");

                    }

                } else if(selectedPosition == 2) {

                    if(isJalandhrySelected()){

                        prefs.putString("recitationpos", "" + selectedPosition);
                        QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                        QuranSettings.prefsEditor.commit();
                        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                        QuranSettings.prefsEditor.commit();
                        finish();

                    }else {

                        String title = getResources().getString(R.string.quran);
                        showDownloadPrompt(selectedPosition, title, "47");

                    }

                }else {

                    // Positions 0 and 3 to 9 are not tied to a translation, so they are saved and
                    // the screen closes.
                    prefs.putString("recitationpos", "" + selectedPosition);
                    QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                    QuranSettings.prefsEditor.commit();
                    QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                    QuranSettings.prefsEditor.commit();
                    finish();

                }
            }

            // Runs on every Done path, including right after finish(), because finish() does not
            // end this method. When a dialog was shown instead, nothing was written, so the reload
            // sees the earlier preferences.
            prefs.loadSettings();

        } else if (viewId == proButton.getId()) {

            // Both buttons start another screen from the application context and leave this
            // activity open underneath.
            Intent intent = new Intent(getApplicationContext(), UpgradeInAppActivity.class);
            startActivity(intent);

        } else if (viewId == manageAudioButton.getId()) {

            Intent intent = new Intent(getApplicationContext(), ManageAudio.class);
            startActivity(intent);

        } else if (viewId == afasyLayout.getId()) {

            // Plain rows clear both combination flags, so a later Done takes the selectedPosition
            // branch. The positions run 0 to 9 in list order.
            selectCheckBoxAndClearFlags(afasyCheck);
            selectedPosition = 0;

        } else if (viewId == braianWalksLayout.getId()) {

            selectCheckBoxAndClearFlags(braianWalksCheck);
            selectedPosition = 1;

        } else if (viewId == shamshadLayout.getId()) {

            selectCheckBoxAndClearFlags(shamshadCheck);
            selectedPosition = 2;

        } else if (viewId == saalAlGhamdiLayout.getId()) {

            selectCheckBoxAndClearFlags(saalAlGhamdiCheck);
            selectedPosition = 3;

        } else if (viewId == sudaisLayout.getId()) {

            selectCheckBoxAndClearFlags(sudaisCheck);
            selectedPosition = 4;

        } else if (viewId == hudhaifyLayout.getId()) {

            selectCheckBoxAndClearFlags(hudhaifyCheck);
            selectedPosition = 5;

        } else if (viewId == shuraymLayout.getId()) {

            selectCheckBoxAndClearFlags(shuraymCheck);
            selectedPosition = 6;

        } else if (viewId == hussaryLayout.getId()) {

            selectCheckBoxAndClearFlags(hussaryCheck);
            selectedPosition = 7;

        } else if (viewId == murattalLayout.getId()) {

            selectCheckBoxAndClearFlags(murattalCheck);
            selectedPosition = 8;

        } else if (viewId == mujawwadLayout.getId()) {

            selectCheckBoxAndClearFlags(mujawwadCheck);
            selectedPosition = 9;

        } else if (viewId == arabicEnglishLayout.getId()) {
            // Greyed rows still reach this method: the setOnClickListener calls at the end of
            // onCreate come after the setClickable(false) calls, and View.setOnClickListener makes
            // a view clickable again. This availability flag is what keeps an unavailable
            // combination from being chosen.
            if (QuranSettings.isSurahDownloadDone) {
                // The base English combination writes index "0" to both strSelect preferences
                // right away, even if the user later cancels, and resets selectedPosition to 0.
                prefs.putString("strSelectArabicEnglish", "0");
                prefs.putString("strSelectArabicUrdu", "0");
                selectedPosition = 0;
                selectCheckBox(arabicEnglishCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == ghamdiEngLayout.getId()) {
            if (QuranSettings.isAyahDownloadDone) {
                // Combination rows pair index n in strSelectArabicEnglish and strSelectArabicUrdu
                // with plain position n + 2. Here n = 1 gives selectedPosition 3, the position of
                // saalAlGhamdiLayout.
                prefs.putString("strSelectArabicEnglish", "1");
                prefs.putString("strSelectArabicUrdu", "1");
                selectedPosition = 3;
                selectCheckBox(ghamdiEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == ghamdiUrduLayout.getId()) {
            // Urdu rows write the same two indexes as their English counterpart and raise
            // arabicUrduSelected instead. The guard is QuranSettings.isUrduRecitationOn, which
            // onCreate sets from the ghamdiUrdu query.
            if (QuranSettings.isUrduRecitationOn) {
                prefs.putString("strSelectArabicEnglish", "1");
                prefs.putString("strSelectArabicUrdu", "1");
                selectedPosition = 3;
                selectCheckBox(ghamdiUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == sudaisEngLayout.getId()) {
            // isLanguageDownloadDone is the flag onCreate sets from the sudaisEng query; n = 2
            // gives position 4.
            if (QuranSettings.isLanguageDownloadDone) {
                prefs.putString("strSelectArabicEnglish", "2");
                prefs.putString("strSelectArabicUrdu", "2");
                selectedPosition = 4;
                selectCheckBox(sudaisEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == sudaisUrduLayout.getId()) {
            // isMoonEnabled is the flag onCreate sets from the sudaisUrdu query; same indexes as
            // sudaisEng.
            if (QuranSettings.isMoonEnabled) {
                prefs.putString("strSelectArabicEnglish", "2");
                prefs.putString("strSelectArabicUrdu", "2");
                selectedPosition = 4;
                selectCheckBox(sudaisUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == hudhaifyEngLayout.getId()) {
            // isSurahBonusGiven is set in onCreate from the hudhaifyEng query; n = 3 gives
            // position 5.
            if (QuranSettings.isSurahBonusGiven) {
                prefs.putString("strSelectArabicEnglish", "3");
                prefs.putString("strSelectArabicUrdu", "3");
                selectedPosition = 5;
                selectCheckBox(hudhaifyEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == hudhaifyUrduLayout.getId()) {
            // isFontLoaded is set in onCreate from the hudhaifyUrdu query; same indexes as
            // hudhaifyEng.
            if (QuranSettings.isFontLoaded) {
                prefs.putString("strSelectArabicEnglish", "3");
                prefs.putString("strSelectArabicUrdu", "3");
                selectedPosition = 5;
                selectCheckBox(hudhaifyUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == shuraymEngLayout.getId()) {
            // isSurahRewardGiven is set in onCreate from the shuraymEng query; n = 4 gives
            // position 6.
            if (QuranSettings.isSurahRewardGiven) {
                prefs.putString("strSelectArabicEnglish", "4");
                prefs.putString("strSelectArabicUrdu", "4");
                selectedPosition = 6;
                selectCheckBox(shuraymEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == shuraymUrduLayout.getId()) {
            // isDarkMode is set in onCreate from the shuraymUrdu query; same indexes as
            // shuraymEng.
            if (QuranSettings.isDarkMode) {
                prefs.putString("strSelectArabicEnglish", "4");
                prefs.putString("strSelectArabicUrdu", "4");
                selectedPosition = 6;
                selectCheckBox(shuraymUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == hussaryEngLayout.getId()) {
            // isBabyNameDone is set in onCreate from the hussaryEng query; n = 5 gives position 7.
            if (QuranSettings.isBabyNameDone) {
                prefs.putString("strSelectArabicEnglish", "5");
                prefs.putString("strSelectArabicUrdu", "5");
                selectedPosition = 7;
                selectCheckBox(hussaryEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == hussaryUrduLayout.getId()) {
            // isReaderOpen is set in onCreate from the hussaryUrdu query; same indexes as
            // hussaryEng.
            if (QuranSettings.isReaderOpen) {
                prefs.putString("strSelectArabicEnglish", "5");
                prefs.putString("strSelectArabicUrdu", "5");
                selectedPosition = 7;
                selectCheckBox(hussaryUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == murattalEngLayout.getId()) {
            // isArabicDownloadDone is set in onCreate from the murattalEng query; n = 6 gives
            // position 8.
            if (QuranSettings.isArabicDownloadDone) {
                prefs.putString("strSelectArabicEnglish", "6");
                prefs.putString("strSelectArabicUrdu", "6");
                selectedPosition = 8;
                selectCheckBox(murattalEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == murattalUrduLayout.getId()) {
            // isSearchActive is set in onCreate from the murattalUrdu query; same indexes as
            // murattalEng.
            if (QuranSettings.isSearchActive) {
                prefs.putString("strSelectArabicEnglish", "6");
                prefs.putString("strSelectArabicUrdu", "6");
                selectedPosition = 8;
                selectCheckBox(murattalUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == mujawwadEngLayout.getId()) {
            // isUrduDownloadDone is set in onCreate from the mujawwadEng query; n = 7 gives
            // position 9, the last plain position.
            if (QuranSettings.isUrduDownloadDone) {
                prefs.putString("strSelectArabicEnglish", "7");
                prefs.putString("strSelectArabicUrdu", "7");
                selectedPosition = 9;
                selectCheckBox(mujawwadEngCheck);
                arabicEnglishSelected = true;
                arabicUrduSelected = false;
            }

        } else if (viewId == mujawwadUrduLayout.getId()) {
            // isBookmarkSynced is set in onCreate from the mujawwadUrdu query; same indexes as
            // mujawwadEng.
            if (QuranSettings.isBookmarkSynced) {
                prefs.putString("strSelectArabicEnglish", "7");
                prefs.putString("strSelectArabicUrdu", "7");
                selectedPosition = 9;
                selectCheckBox(mujawwadUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }

        } else if (viewId == arabicUrduLayout.getId()) {
            // The base Urdu row is the only row that writes different values to the two
            // preferences, "8" and "0". It also leaves selectedPosition as it was.
            if (QuranSettings.isArabicRecitationOn) {
                prefs.putString("strSelectArabicEnglish", "8");
                prefs.putString("strSelectArabicUrdu", "0");
                selectCheckBox(arabicUrduCheck);
                arabicUrduSelected = true;
                arabicEnglishSelected = false;
            }
        }

    }

    /**
     * Builds a cancellable two-button dialog and stores nothing itself. Cancel gets a
     * DialogCancelListener, and Yes gets a LanguageChoiceListener carrying this activity, key,
     * languageId and position. languageId must be numeric or Integer.parseInt throws. "54" picks
     * the saheeh_international string, and any other number, such as "47", picks the jalandhry
     * string.
     */
    public final void showConfirmDialog(final int position, String title, final String languageId, final String key)
    {

        String messageText = null;
        String temp = null;

        if (Integer.parseInt(languageId) == 54) {
            temp = getResources().getString(R.string.saheeh_international);
        } else {
            temp = getResources().getString(R.string.jalandhry);
        }

        // Joins five resource strings with single spaces and names the translation twice:
        // audio_recitation, name, Translation_selected, name, tras_reac.
        messageText = getResources().getString(R.string.audio_recitation) + " " + temp + " "
                + getResources().getString(R.string.Translation_selected) + " " + temp + " "
                + getResources().getString(R.string.tras_reac);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setMessage(messageText);

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new DialogCancelListener());

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes),
                new LanguageChoiceListener(this, key, languageId, position));

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Uses the same message and wording rule as showConfirmDialog, but Cancel only cancels and Yes
     * is handled inline. Yes saves at once when the translation table is present; otherwise it
     * opens a second, non-cancellable dialog that offers the download.
     */
    public final void showDownloadPrompt(final int position, String title, final String languageId)
    {

        String messageText = null;
        String temp = null;

        if (Integer.parseInt(languageId) == 54) {
            temp = getResources().getString(R.string.saheeh_international);
        } else {
            temp = getResources().getString(R.string.jalandhry);
        }

        messageText = getResources().getString(R.string.audio_recitation) + " " + temp + " "
                + getResources().getString(R.string.Translation_selected) + " " + temp + " "
                + getResources().getString(R.string.tras_reac);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setTitle(title);

        alertDialogBuilder.setMessage(messageText);

        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setNegativeButton(getResources().getString(R.string.cancel), new CancelClickListener());

        alertDialogBuilder.setPositiveButton(getResources().getString(R.string.yes),new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                // Table already present: store the position, make languageId the first
                // translation, turn both combination preferences off, reload and close. Example:
                // Yes after picking braianWalksLayout with table 54 present stores recitationpos
                // "1" and languagefirstid "54".
                if (dbHelper.isTableDownloaded(languageId)) {
                    prefs.putString("recitationpos", "" + position);
                    prefs.putString("languagefirstid", languageId);
                    QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
                    QuranSettings.prefsEditor.commit();
                    QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
                    QuranSettings.prefsEditor.commit();
                    prefs.loadSettings();
                    finish();

                } else {

                    // Translator details stay empty strings when getTableTranslator returns null,
                    // so the question is still asked. A non-null result needs at least two
                    // elements: result[1] goes before the translationby text and result[0] after
                    // it.
                    String temp = "";
                    String temp2 = "";
                    String[] result = dbHelper.getTableTranslator(languageId);
                    if (result != null) {

                        temp = result[0];
                        temp2 = result[1];

                    }

                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                            Recitations.this);

                    // The dialog cannot be cancelled with back or an outside tap, so the user must
                    // pick Yes, which gets a DownloadClickListener with languageId and position,
                    // or Cancel, which gets a DownloadPromptListener.
                    alertDialogBuilder.setTitle(getResources().getString(R.string.strdownload));

                    // set dialog message
                    alertDialogBuilder
                            .setMessage(
                                    getResources().getString(R.string.download) + " " + temp2 + " " + getResources().getString(R.string.translationby) + " " + temp + " ?")
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.yes), new DownloadClickListener(
                                            Recitations.this, languageId, position)
                            )
                            .setNegativeButton(getResources().getString(R.string.cancel), new DownloadPromptListener(Recitations.this)
                            );

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();

                }
                // Closes the first dialog on both paths; the download dialog, if one was opened,
                // stays on screen by itself.
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }

    /**
     * Leaves only checkBox checked. Callers set arabicEnglishSelected and arabicUrduSelected
     * themselves afterwards.
     */
    public final void selectCheckBox(CheckBox checkBox)
    {
        uncheckAllCheckBoxes();
        checkBox.setChecked(true);
    }

    /**
     * Variant for plain rows that also clears both combination flags, so Done falls through to the
     * selectedPosition branch.
     */
    public final void selectCheckBoxAndClearFlags(CheckBox checkBox)
    {
        uncheckAllCheckBoxes();
        checkBox.setChecked(true);
        arabicUrduSelected = false;
        arabicEnglishSelected = false;
    }

    /**
     * Static nested class, so it holds no reference to the activity; it only dismisses the dialog
     * it belongs to.
     */
    private static final class OkClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
        }
    }

    /**
     * Imports translation data by running the lines of a SQL file, marks languageId as downloaded
     * in tbl_TableList, then saves position and languageId the way the download prompt does for a
     * table that is already present. It runs on the calling thread for the whole file. If the file
     * cannot be opened it throws IOException before any line runs or the table is marked.
     */
    public final void downloadRecitation(int position, String totalPath, String languageId) throws IOException {
        // Removes the "__MACOSX/._" marker wherever it appears in the folder name, so
        // "__MACOSX/._tbl.sql" becomes "tbl.sql". The result is joined to totalPath by
        // StringJoin.join to form the file path.
        String selectedAudioFolder = QuranSettings.activeAudioFolder.replace("__MACOSX/._", "");
        database = new DatabaseHelper(Recitations.this).getWritableDatabase();
        database=SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        // Each line is executed as its own statement, so the file must hold one complete statement
        // per line.
        BufferedReader in = new BufferedReader(new FileReader(new File(StringJoin.join(totalPath, selectedAudioFolder))));
        // For a regular file, ready() stays true while unread characters remain, so the loop ends
        // at end of file.
        while (in.ready()) {
            try {
                String sql = in.readLine();
                // Lines that SqlStatementValidator.isAllowedStatement rejects are skipped. An
                // exception from a single line is swallowed, so the remaining lines still run.
                if (!SqlStatementValidator.isAllowedStatement(sql)) {
                    continue;
                }
                database.execSQL(sql);
            } catch (Exception ex) {
            }
        }
        in.close();
        database.close();

        new DatabaseHelper(Recitations.this);

        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);
        // Runs once the whole file has been read, whatever happened to individual lines.
        // AffixJoin.wrap builds the UPDATE around languageId.
        String updateQuery = AffixJoin.wrap("UPDATE tbl_TableList SET isDownloaded= '1' Where tableID = '", languageId, "'");
        database.execSQL(updateQuery);
        database.close();

        // Same preference writes as the inline Yes handler in showDownloadPrompt, but this method
        // does not finish the activity.
        prefs.putString("recitationpos", "" + position);
        prefs.putString("languagefirstid", languageId);
        QuranSettings.prefsEditor.putBoolean("isArabic_English", false);
        QuranSettings.prefsEditor.commit();
        QuranSettings.prefsEditor.putBoolean("isArabic_Urdu", false);
        QuranSettings.prefsEditor.commit();
        prefs.loadSettings();

    }

    /**
     * Order matters here. Views are found before any result is applied to them, every availability
     * flag is reset and then recomputed, and the saved choice is restored. Click listeners are
     * attached last, so onClick cannot run for these views before the flags and checks are in
     * place.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.recitations);

        Configuration config = getResources().getConfiguration();
        // Direction comes from the first locale of the current configuration; for example, an
        // Arabic or Urdu locale gives LAYOUT_DIRECTION_RTL. A layout without recitationsRoot is
        // left unchanged.
        int nativeDirection = TextUtils.getLayoutDirectionFromLocale(config.getLocales().get(0));
        View rootView = findViewById(R.id.recitationsRoot);
        if (rootView != null) {
            applyLayoutDirection(rootView, nativeDirection);
        }

        Intent bundle = getIntent();
        // When the "suraid" extra is absent, getStringExtra returns null and suraId is null.
        suraId = bundle.getStringExtra("suraid");

        dbHelper = new DatabaseHelper(Recitations.this);
        prefs = QuranSettings.getInstance(Recitations.this);
        prefs.loadSettings();

        PrayerSettings.getInstance(getApplicationContext()).loadSettings();

        // Every combination starts locked. The queries below set each flag again from this sura's
        // rows, and onClick reads the same flags as guards.
        QuranSettings.isSurahDownloadDone = false;
        QuranSettings.isAyahDownloadDone = false;
        QuranSettings.isLanguageDownloadDone = false;
        QuranSettings.isSurahBonusGiven = false;
        QuranSettings.isSurahRewardGiven = false;
        QuranSettings.isBabyNameDone = false;
        QuranSettings.isArabicDownloadDone = false;
        QuranSettings.isUrduDownloadDone = false;

        QuranSettings.isArabicRecitationOn = false;
        QuranSettings.isUrduRecitationOn = false;
        QuranSettings.isMoonEnabled = false;
        QuranSettings.isFontLoaded = false;
        QuranSettings.isDarkMode = false;
        QuranSettings.isReaderOpen = false;
        QuranSettings.isSearchActive = false;
        QuranSettings.isBookmarkSynced = false;

        proButton = findViewById(R.id.btnpro);
        manageAudioButton = findViewById(R.id.btnmanageaudio);
        cancelButton = findViewById(R.id.btncancel);
        doneButton = findViewById(R.id.btndone);

        afasyLayout = findViewById(R.id.rlafasy);
        saalAlGhamdiLayout = findViewById(R.id.rlSaalAlGhamdi);
        sudaisLayout = findViewById(R.id.rlSudais);
        hudhaifyLayout = findViewById(R.id.rlHudhaify);
        shuraymLayout = findViewById(R.id.rlShuraym);
        hussaryLayout = findViewById(R.id.rlHussary);
        murattalLayout = findViewById(R.id.rlAbdulBasitMurattal);
        mujawwadLayout = findViewById(R.id.rlAbdulBasitMujawwad);

        ghamdiEngLayout = findViewById(R.id.rlGhamdiEng);
        sudaisEngLayout = findViewById(R.id.rlSudaisEng);
        hudhaifyEngLayout = findViewById(R.id.rlHudhaifyEng);
        shuraymEngLayout = findViewById(R.id.rlShuraymEng);
        hussaryEngLayout = findViewById(R.id.rlHussaryEng);
        murattalEngLayout = findViewById(R.id.rlAbdulBasitMurattalEng);
        mujawwadEngLayout = findViewById(R.id.rlAbdulBasitMujawwadEng);

        ghamdiUrduLayout = findViewById(R.id.rlGhamdiUrdu);
        sudaisUrduLayout = findViewById(R.id.rlSudaisUrdu);
        hudhaifyUrduLayout = findViewById(R.id.rlHudhaifyUrdu);
        shuraymUrduLayout = findViewById(R.id.rlShuraymUrdu);
        hussaryUrduLayout = findViewById(R.id.rlHussaryUrdu);
        murattalUrduLayout = findViewById(R.id.rlAbdulBasitMurattalUrdu);
        mujawwadUrduLayout = findViewById(R.id.rlAbdulBasitMujawwadUrdu);

        braianWalksLayout = findViewById(R.id.rlBraianWalks);
        shamshadLayout = findViewById(R.id.rlShamshad);
        arabicEnglishLayout = findViewById(R.id.rlArabicEnglish);
        arabicUrduLayout = findViewById(R.id.rlArabicUrdu);

        arabicEnglishLabel = findViewById(R.id.lblArabicEnglish);
        arabicUrduLabel = findViewById(R.id.lblArabicUrdu);
        ghamdiEngLabel = findViewById(R.id.lblGhamdiEng);
        sudaisEngLabel = findViewById(R.id.lblSudaisEng);
        hudhaifyEngLabel = findViewById(R.id.lblHudhaifyEng);
        shuraymEngLabel = findViewById(R.id.lblShuraymEng);
        hussaryEngLabel = findViewById(R.id.lblHussaryEng);
        murattalEngLabel = findViewById(R.id.lblAbdulBasitMurattalEng);
        mujawwadEngLabel = findViewById(R.id.lblAbdulBasitMujawwadEng);

        ghamdiUrduLabel = findViewById(R.id.lblGhamdiUrdu);
        sudaisUrduLabel = findViewById(R.id.lblSudaisUrdu);
        hudhaifyUrduLabel = findViewById(R.id.lblHudhaifyUrdu);
        shuraymUrduLabel = findViewById(R.id.lblShuraymUrdu);
        hussaryUrduLabel = findViewById(R.id.lblHussaryUrdu);
        murattalUrduLabel = findViewById(R.id.lblAbdulBasitMurattalUrdu);
        mujawwadUrduLabel = findViewById(R.id.lblAbdulBasitMujawwadUrdu);

        // Numbered ids chk1 to chk5 hold the plain and base checks in list order: afasyCheck,
        // braianWalksCheck, shamshadCheck, arabicEnglishCheck, arabicUrduCheck.
        afasyCheck = findViewById(R.id.chk1);
        braianWalksCheck = findViewById(R.id.chk2);
        shamshadCheck = findViewById(R.id.chk3);
        arabicEnglishCheck = findViewById(R.id.chk4);
        arabicUrduCheck = findViewById(R.id.chk5);
        saalAlGhamdiCheck = findViewById(R.id.chkSaalAlGhamdi);
        sudaisCheck = findViewById(R.id.chkSudais);
        hudhaifyCheck = findViewById(R.id.chkHudhaify);
        shuraymCheck = findViewById(R.id.chkShuraym);
        hussaryCheck = findViewById(R.id.chkHussary);
        murattalCheck = findViewById(R.id.chkAbdulBasitMurattal);
        mujawwadCheck = findViewById(R.id.chkAbdulBasitMujawwad);

        ghamdiEngCheck = findViewById(R.id.chkGhamdiEng);
        sudaisEngCheck = findViewById(R.id.chkSudaisEng);
        hudhaifyEngCheck = findViewById(R.id.chkHudhaifyEng);
        shuraymEngCheck = findViewById(R.id.chkShuraymEng);
        hussaryEngCheck = findViewById(R.id.chkHussaryEng);
        murattalEngCheck = findViewById(R.id.chkAbdulBasitMurattalEng);
        mujawwadEngCheck = findViewById(R.id.chkAbdulBasitMujawwadEng);

        ghamdiUrduCheck = findViewById(R.id.chkGhamdiUrdu);
        sudaisUrduCheck = findViewById(R.id.chkSudaisUrdu);
        hudhaifyUrduCheck = findViewById(R.id.chkHudhaifyUrdu);
        shuraymUrduCheck = findViewById(R.id.chkShuraymUrdu);
        hussaryUrduCheck = findViewById(R.id.chkHussaryUrdu);
        murattalUrduCheck = findViewById(R.id.chkAbdulBasitMurattalUrdu);
        mujawwadUrduCheck = findViewById(R.id.chkAbdulBasitMujawwadUrdu);

        // Non-clickable checks do not consume the tap, so it reaches the enclosing row and onClick
        // controls every check change.
        afasyCheck.setClickable(false);
        braianWalksCheck.setClickable(false);
        shamshadCheck.setClickable(false);
        arabicEnglishCheck.setClickable(false);
        arabicUrduCheck.setClickable(false);
        saalAlGhamdiCheck.setClickable(false);
        sudaisCheck.setClickable(false);
        hudhaifyCheck.setClickable(false);
        shuraymCheck.setClickable(false);
        hussaryCheck.setClickable(false);
        murattalCheck.setClickable(false);
        mujawwadCheck.setClickable(false);

        ghamdiEngCheck.setClickable(false);
        sudaisEngCheck.setClickable(false);
        hudhaifyEngCheck.setClickable(false);
        shuraymEngCheck.setClickable(false);
        hussaryEngCheck.setClickable(false);
        murattalEngCheck.setClickable(false);
        mujawwadEngCheck.setClickable(false);

        ghamdiUrduCheck.setClickable(false);
        sudaisUrduCheck.setClickable(false);
        hudhaifyUrduCheck.setClickable(false);
        shuraymUrduCheck.setClickable(false);
        hussaryUrduCheck.setClickable(false);
        murattalUrduCheck.setClickable(false);
        mujawwadUrduCheck.setClickable(false);

        // The sura id is passed as a bound argument to every availability query
        String[] suraArgs = new String[]{String.valueOf(suraId)};

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        // Each availability check opens the database, counts this sura's rows that still lack
        // audio or translation, and closes cursor and database before the next check.
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        // A row counts when its Arabic audio column or its English translation column is '0'; a
        // count of 0 means the whole sura is ready. Example: one ayah with isArabicDownload '0'
        // gives count 1 and greys out arabicEnglishLayout.
        audioQuery = "Select sura from tbl_quranText where ( isArabicDownload= '0' OR isEnglishDownload= '0') AND sura = ?";
        BuilderDebugLog.debug(new StringBuilder("AudioQry==> "), audioQuery, "AudioQry");

        // The sura id is bound as a query argument instead of being written into the SQL text.
        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count = cursor.getCount();
        cursor.close();

        database.close();

        int arabicEnglishAvailable = 0;
        // 1 means available and 0 means not; the local is only read in the apply step further
        // down.
        if (count == 0) {
            arabicEnglishAvailable = 1;

        } else {

            arabicEnglishAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        // ghamdiEng check: the same test with isArabicGhamdiDownload in place of isArabicDownload.
        // The following checks swap in each reciter's audio column the same way.
        audioQuery = "Select sura from tbl_quranText where ( isArabicGhamdiDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count2 = cursor.getCount();
        cursor.close();

        database.close();

        int ghamdiEngAvailable = 0;
        if (count2 == 0) {
            ghamdiEngAvailable = 1;

        } else {

            ghamdiEngAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicSudaisDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count3 = cursor.getCount();
        cursor.close();

        database.close();
        int sudaisEngAvailable = 0;
        if (count3 == 0) {
            sudaisEngAvailable = 1;

        } else {
            sudaisEngAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicHudhaifyDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count4 = cursor.getCount();
        cursor.close();

        database.close();

        int hudhaifyEngAvailable = 0;
        if (count4 == 0) {
            hudhaifyEngAvailable = 1;

        } else {
            hudhaifyEngAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicShuraymDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count5 = cursor.getCount();
        cursor.close();

        database.close();

        int shuraymEngAvailable = 0;
        if (count5 == 0) {
            shuraymEngAvailable = 1;

        } else {
            shuraymEngAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicHussaryDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count6 = cursor.getCount();
        cursor.close();

        database.close();

        int hussaryEngAvailable = 0;
        if (count6 == 0) {
            hussaryEngAvailable = 1;

        } else {

            hussaryEngAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicMurattalDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count7 = cursor.getCount();
        cursor.close();

        database.close();

        int murattalEngAvailable = 0;

        if (count7 == 0) {
            murattalEngAvailable = 1;

        } else {
            murattalEngAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null,
                SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where ( isArabicMijawwadDownload= '0' OR isEnglishDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count8 = cursor.getCount();
        cursor.close();

        database.close();
        int mujawwadEngAvailable = 0;

        if (count8 == 0) {
            mujawwadEngAvailable = 1;

        } else {

            mujawwadEngAvailable = 0;
        }

        // Results are applied in query order, and each combination gets its QuranSettings flag,
        // label colour and clickability together. The flag names don't match the rows
        // (isAyahDownloadDone for ghamdiEng, isLanguageDownloadDone for sudaisEng, and so on);
        // onClick reads the same flag for the same row, so both places must change together.
        if (arabicEnglishAvailable == 1) {
            QuranSettings.isSurahDownloadDone = true;
            arabicEnglishLabel.setTextColor(Color.parseColor("#000000"));
            arabicEnglishLayout.setClickable(true);
        } else {

            QuranSettings.isSurahDownloadDone = false;

            arabicEnglishLabel.setTextColor(Color.parseColor("#808080"));
            arabicEnglishLayout.setClickable(false);
        }

        if (ghamdiEngAvailable == 1) {
            QuranSettings.isAyahDownloadDone = true;
            ghamdiEngLabel.setTextColor(Color.parseColor("#000000"));
            ghamdiEngLayout.setClickable(true);
        } else {
            QuranSettings.isAyahDownloadDone = false;

            ghamdiEngLabel.setTextColor(Color.parseColor("#808080"));
            ghamdiEngLayout.setClickable(false);
        }

        if (sudaisEngAvailable == 1) {
            QuranSettings.isLanguageDownloadDone = true;
            sudaisEngLabel.setTextColor(Color.parseColor("#000000"));
            sudaisEngLayout.setClickable(true);
        } else {
            QuranSettings.isLanguageDownloadDone = false;
            sudaisEngLabel.setTextColor(Color.parseColor("#808080"));
            sudaisEngLayout.setClickable(false);
        }

        if (hudhaifyEngAvailable == 1) {
            QuranSettings.isSurahBonusGiven = true;
            hudhaifyEngLabel.setTextColor(Color.parseColor("#000000"));
            hudhaifyEngLayout.setClickable(true);
        } else {
            QuranSettings.isSurahBonusGiven = false;

            hudhaifyEngLabel.setTextColor(Color.parseColor("#808080"));
            hudhaifyEngLayout.setClickable(false);
        }

        if (shuraymEngAvailable == 1) {
            QuranSettings.isSurahRewardGiven = true;
            shuraymEngLabel.setTextColor(Color.parseColor("#000000"));
            shuraymEngLayout.setClickable(true);
        } else {
            QuranSettings.isSurahRewardGiven = false;

            shuraymEngLabel.setTextColor(Color.parseColor("#808080"));
            shuraymEngLayout.setClickable(false);
        }

        if (hussaryEngAvailable == 1) {
            QuranSettings.isBabyNameDone = true;
            hussaryEngLabel.setTextColor(Color.parseColor("#000000"));
            hussaryEngLayout.setClickable(true);
        } else {
            QuranSettings.isBabyNameDone = false;

            hussaryEngLabel.setTextColor(Color.parseColor("#808080"));
            hussaryEngLayout.setClickable(false);
        }

        if (murattalEngAvailable == 1) {
            QuranSettings.isArabicDownloadDone = true;
            murattalEngLabel.setTextColor(Color.parseColor("#000000"));
            murattalEngLayout.setClickable(true);
        } else {
            QuranSettings.isArabicDownloadDone = false;

            murattalEngLabel.setTextColor(Color.parseColor("#808080"));
            murattalEngLayout.setClickable(false);
        }

        if (mujawwadEngAvailable == 1) {
            QuranSettings.isUrduDownloadDone = true;
            mujawwadEngLabel.setTextColor(Color.parseColor("#000000"));
            mujawwadEngLayout.setClickable(true);
        } else {
            QuranSettings.isUrduDownloadDone = false;

            mujawwadEngLabel.setTextColor(Color.parseColor("#808080"));
            mujawwadEngLayout.setClickable(false);
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        // Urdu checks repeat the English ones reciter by reciter, with isUrduDownload in place of
        // isEnglishDownload.
        audioQuery = "Select sura from tbl_quranText where (isArabicDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count11 = cursor.getCount();
        cursor.close();

        database.close();

        int arabicUrduAvailable = 0;
        if (count11 == 0) {
            arabicUrduAvailable = 1;

        } else {

            arabicUrduAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicGhamdiDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count12 = cursor.getCount();
        cursor.close();

        database.close();

        int ghamdiUrduAvailable = 0;
        if (count12 == 0) {
            ghamdiUrduAvailable = 1;

        } else {

            ghamdiUrduAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicSudaisDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count13 = cursor.getCount();
        cursor.close();

        database.close();

        int sudaisUrduAvailable = 0;
        if (count13 == 0) {
            sudaisUrduAvailable = 1;

        } else {

            sudaisUrduAvailable = 0;
        }

        prefs.loadSettings();

        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicHudhaifyDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count14 = cursor.getCount();
        cursor.close();

        database.close();

        int hudhaifyUrduAvailable = 0;

        if (count14 == 0) {
            hudhaifyUrduAvailable = 1;

        } else {

            hudhaifyUrduAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicShuraymDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count15 = cursor.getCount();
        cursor.close();

        database.close();

        int shuraymUrduAvailable = 0;
        if (count15 == 0) {
            shuraymUrduAvailable = 1;

        } else {
            shuraymUrduAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicHussaryDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count16 = cursor.getCount();
        cursor.close();

        database.close();

        int hussaryUrduAvailable = 0;
        if (count16 == 0) {
            hussaryUrduAvailable = 1;

        } else {
            hussaryUrduAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicMurattalDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count17 = cursor.getCount();
        cursor.close();

        database.close();

        int murattalUrduAvailable = 0;

        if (count17 == 0) {
            murattalUrduAvailable = 1;

        } else {
            murattalUrduAvailable = 0;
        }

        prefs.loadSettings();
        new DatabaseHelper(Recitations.this);
        database = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/QuranDB.sqlite", null, SQLiteDatabase.OPEN_READWRITE);

        audioQuery = "Select sura from tbl_quranText where (isArabicMijawwadDownload= '0' OR isUrduDownload= '0') AND sura = ?";

        cursor = database.rawQuery(audioQuery, suraArgs);
        cursor.moveToFirst();
        int count18 = cursor.getCount();
        cursor.close();

        database.close();
        int mujawwadUrduAvailable = 0;

        if (count18 == 0) {
            mujawwadUrduAvailable = 1;

        } else {

            mujawwadUrduAvailable = 0;
        }

        // Urdu results feed the second set of flags, from isArabicRecitationOn for the base row to
        // isBookmarkSynced for mujawwadUrdu, which the Urdu branches of onClick check.
        if (arabicUrduAvailable == 1) {
            QuranSettings.isArabicRecitationOn = true;
            arabicUrduLabel.setTextColor(Color.parseColor("#000000"));
            arabicUrduLayout.setClickable(true);
        } else {
            QuranSettings.isArabicRecitationOn = false;

            arabicUrduLabel.setTextColor(Color.parseColor("#808080"));
            arabicUrduLayout.setClickable(false);
        }

        if (ghamdiUrduAvailable == 1) {
            QuranSettings.isUrduRecitationOn = true;
            ghamdiUrduLabel.setTextColor(Color.parseColor("#000000"));
            ghamdiUrduLayout.setClickable(true);
        } else {
            QuranSettings.isUrduRecitationOn = false;

            ghamdiUrduLabel.setTextColor(Color.parseColor("#808080"));
            ghamdiUrduLayout.setClickable(false);
        }

        if (sudaisUrduAvailable == 1) {
            QuranSettings.isMoonEnabled = true;
            sudaisUrduLabel.setTextColor(Color.parseColor("#000000"));
            sudaisUrduLayout.setClickable(true);
        } else {
            QuranSettings.isMoonEnabled = false;

            sudaisUrduLabel.setTextColor(Color.parseColor("#808080"));
            sudaisUrduLayout.setClickable(false);
        }

        if (hudhaifyUrduAvailable == 1) {
            QuranSettings.isFontLoaded = true;
            hudhaifyUrduLabel.setTextColor(Color.parseColor("#000000"));
            hudhaifyUrduLayout.setClickable(true);
        } else {
            QuranSettings.isFontLoaded = false;

            hudhaifyUrduLabel.setTextColor(Color.parseColor("#808080"));
            hudhaifyUrduLayout.setClickable(false);
        }

        if (shuraymUrduAvailable == 1) {
            QuranSettings.isDarkMode = true;
            shuraymUrduLabel.setTextColor(Color.parseColor("#000000"));
            shuraymUrduLayout.setClickable(true);
        } else {
            QuranSettings.isDarkMode = false;

            shuraymUrduLabel.setTextColor(Color.parseColor("#808080"));
            shuraymUrduLayout.setClickable(false);
        }

        if (hussaryUrduAvailable == 1) {
            QuranSettings.isReaderOpen = true;
            hussaryUrduLabel.setTextColor(Color.parseColor("#000000"));
            hussaryUrduLayout.setClickable(true);
        } else {
            QuranSettings.isReaderOpen = false;

            hussaryUrduLabel.setTextColor(Color.parseColor("#808080"));
            hussaryUrduLayout.setClickable(false);
        }

        if (murattalUrduAvailable == 1) {
            QuranSettings.isSearchActive = true;
            murattalUrduLabel.setTextColor(Color.parseColor("#000000"));
            murattalUrduLayout.setClickable(true);
        } else {
            QuranSettings.isSearchActive = false;

            murattalUrduLabel.setTextColor(Color.parseColor("#808080"));
            murattalUrduLayout.setClickable(false);
        }

        if (mujawwadUrduAvailable == 1) {
            QuranSettings.isBookmarkSynced = true;
            mujawwadUrduLabel.setTextColor(Color.parseColor("#000000"));
            mujawwadUrduLayout.setClickable(true);
        } else {
            QuranSettings.isBookmarkSynced = false;

            mujawwadUrduLabel.setTextColor(Color.parseColor("#808080"));
            mujawwadUrduLayout.setClickable(false);
        }

        // Set system selected recitation from settings

        this.selectedPosition = QuranSettings.recitationIndex;

        // Restores the saved choice. The English combination is tested before the Urdu one, and an
        // index outside 0 to 7 for combinations or 0 to 9 for plain rows changes no check.
        // selectedPosition has already been taken from recitationIndex, even when a combination is
        // restored.
        if(QuranSettings.isArabicEnglish) {

            // arabicRecitationIndex 0 is the base arabicEnglish row and 1 to 7 follow the English
            // rows in list order; for example, 2 checks sudaisEngCheck.
            if(QuranSettings.arabicRecitationIndex == 0) {
                selectCheckBox(arabicEnglishCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 1) {
                selectCheckBox(ghamdiEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 2) {
                selectCheckBox(sudaisEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 3) {
                selectCheckBox(hudhaifyEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 4) {
                selectCheckBox(shuraymEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 5) {
                selectCheckBox(hussaryEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 6) {
                selectCheckBox(murattalEngCheck);
                arabicEnglishSelected = true;

            }else if(QuranSettings.arabicRecitationIndex == 7) {
                selectCheckBox(mujawwadEngCheck);
                arabicEnglishSelected = true;

            }

        }else if(QuranSettings.isArabicUrdu) {

            // urduRecitationIndex follows the same order for the Urdu rows; for example, 5 checks
            // hussaryUrduCheck.
            if(QuranSettings.urduRecitationIndex == 0) {
                selectCheckBox(arabicUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 1) {
                selectCheckBox(ghamdiUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 2) {
                selectCheckBox(sudaisUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 3) {
                selectCheckBox(hudhaifyUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 4) {
                selectCheckBox(shuraymUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 5) {
                selectCheckBox(hussaryUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 6) {
                selectCheckBox(murattalUrduCheck);
                arabicUrduSelected = true;

            }else if(QuranSettings.urduRecitationIndex == 7) {
                selectCheckBox(mujawwadUrduCheck);
                arabicUrduSelected = true;

            }

        }else {

            // Plain restore uses the flag-clearing helper, so both combination flags stay false;
            // for example, recitationIndex 8 checks murattalCheck.
            if(QuranSettings.recitationIndex == 0) {
                selectCheckBoxAndClearFlags(afasyCheck);

            }else if(QuranSettings.recitationIndex == 1) {
                selectCheckBoxAndClearFlags(braianWalksCheck);

            }else if(QuranSettings.recitationIndex == 2) {

                selectCheckBoxAndClearFlags(shamshadCheck);

            }else if(QuranSettings.recitationIndex == 3) {

                selectCheckBoxAndClearFlags(saalAlGhamdiCheck);

            }else if(QuranSettings.recitationIndex == 4) {

                selectCheckBoxAndClearFlags(sudaisCheck);

            }else if(QuranSettings.recitationIndex == 5) {

                selectCheckBoxAndClearFlags(hudhaifyCheck);

            }else if(QuranSettings.recitationIndex == 6) {

                selectCheckBoxAndClearFlags(shuraymCheck);

            }else if(QuranSettings.recitationIndex == 7) {

                selectCheckBoxAndClearFlags(hussaryCheck);

            }else if(QuranSettings.recitationIndex == 8) {

                selectCheckBoxAndClearFlags(murattalCheck);

            }else if(QuranSettings.recitationIndex == 9) {

                selectCheckBoxAndClearFlags(mujawwadCheck);

            }

        }

        // Add Recitation Click Events ...

        afasyLayout.setOnClickListener(this);
        braianWalksLayout.setOnClickListener(this);
        shamshadLayout.setOnClickListener(this);
        arabicEnglishLayout.setOnClickListener(this);
        arabicUrduLayout.setOnClickListener(this);
        saalAlGhamdiLayout.setOnClickListener(this);
        sudaisLayout.setOnClickListener(this);
        hudhaifyLayout.setOnClickListener(this);
        shuraymLayout.setOnClickListener(this);
        hussaryLayout.setOnClickListener(this);
        murattalLayout.setOnClickListener(this);
        mujawwadLayout.setOnClickListener(this);

        ghamdiUrduLayout.setOnClickListener(this);

        sudaisEngLayout.setOnClickListener(this);
        sudaisUrduLayout.setOnClickListener(this);
        hudhaifyEngLayout.setOnClickListener(this);

        ghamdiEngLayout.setOnClickListener(this);
        shuraymEngLayout.setOnClickListener(this);
        hussaryEngLayout.setOnClickListener(this);
        murattalEngLayout.setOnClickListener(this);
        hudhaifyUrduLayout.setOnClickListener(this);

        shuraymUrduLayout.setOnClickListener(this);
        hussaryUrduLayout.setOnClickListener(this);
        murattalUrduLayout.setOnClickListener(this);
        mujawwadUrduLayout.setOnClickListener(this);

        mujawwadEngLayout.setOnClickListener(this);

        // The buttons are wired last. Cancel and Done work whether or not any row was tapped, and
        // Done then saves the restored selection.
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        proButton.setOnClickListener(this);
        manageAudioButton.setOnClickListener(this);

    }

    @Override
    public final void onDestroy() {
        // Dismisses a dialog that is still on screen before the activity goes away. An exception
        // from the dismiss is ignored, and the field is cleared either way.
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            } catch (Exception ignored) {
            }

            this.progressDialog = null;
        }

        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 5000 is handled. An empty grantResults array, which means the request
        // was interrupted, is treated like a denial and stores keyIsStorageDeny as true in
        // PrayerSettings; a grant changes nothing.
        switch (requestCode) {
            case 5000:
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                } else {
                    PrayerSettings.settingsEditor.putBoolean("keyIsStorageDeny", true);
                    // apply writes the change asynchronously, unlike the commit calls used for
                    // QuranSettings above.
                    PrayerSettings.settingsEditor.apply();
                }
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Repeats the direction pass from onCreate each time the screen comes back to the
        // foreground; a missing root view is skipped.
        Configuration config = getResources().getConfiguration();
        int nativeDirection = TextUtils.getLayoutDirectionFromLocale(config.getLocales().get(0));
        View rootView = findViewById(R.id.recitationsRoot);
        if (rootView != null) {
            applyLayoutDirection(rootView, nativeDirection);
        }
    }

    /**
     * Cancel listener for showDownloadPrompt. It only calls cancel, which for a dialog also runs
     * any OnCancelListener before the dialog is dismissed.
     */
    public static final class CancelClickListener implements DialogInterface.OnClickListener
    {
        @Override
        public final void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    }
}
