/*
 * Shows and edits five per-prayer time offsets in minutes, one slider and one label per prayer.
 * onCreate loads the shared PrayerSettings, moves each slider to the stored offset plus 30, and
 * builds each label from the slider position using a number style chosen by languageType. Only
 * after that does it attach this activity as the listener. From then on, each slider move rewrites
 * that prayer's label and commits the new offset at once under its preference key. There is no
 * save button, and the back view simply closes the screen.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.settings3.PrayerSettings;
import app.util2.NumberFormatter;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Manual prayer-time adjustment screen.
 *
 * <p>Five SeekBars, one per prayer (Fajr, Dhuhr, Asr, Maghrib, Isha), each shift the corresponding
 * prayer time by a number of minutes. A seek bar's progress is the stored adjustment plus 30.
 */
public class PrayerManualAdjust extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The only clickable view this activity handles; onClick compares ids against it to decide
     * when to close the screen.
     */
    public RelativeLayout backView;

    /**
     * Settings instance shared by onCreate and onProgressChanged. onCreate fills it via
     * getInstance and loadSettings, so it is still null until onCreate runs. Its languageType
     * picks the label style, and its settings editor receives each new offset.
     */
    public PrayerSettings appsettings = null;
    /**
     * Label texts built once in onCreate, one per prayer. onProgressChanged builds its text inline
     * and does not update these fields.
     */
    public String fajrText = null, duhrText = null, asrText = null, maghribText = null, ishaText = null;
    /**
     * Holds the magnitude of the most recent negative offset that was formatted, for example 5 for
     * an offset of -5. Both onCreate and onProgressChanged overwrite it, and no other code shown
     * here reads it apart from the log call.
     */
    public int progress = 0;

    /**
     * Sliders whose position is the offset plus 30, so the minute value is always getProgress() -
     * 30.
     */
    public SeekBar sbfajr, sbduhr, sbasr, sbmaghrib, sbisha;
    /**
     * Labels that show each prayer's minute offset followed by the localized minutes string.
     */
    public TextView lblfajr, lblduhr, lblasr, lblmaghrib, lblisha;

    /**
     * Back view is the only view given this listener, so any other id that reaches here does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == backView.getId()) {
            finish();
        }

    }

    /**
     * Order matters here. Settings must be loaded before the offsets are read, sliders must be
     * positioned before labels are built from them, and listeners are attached last.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prayermanualadjust);

        // The instance is requested with this activity as context, and loadSettings must run
        // before the TimeAdjust fields and languageType below are read.
        appsettings = appsettings.getInstance(PrayerManualAdjust.this);
        appsettings.loadSettings();

        backView = (RelativeLayout) findViewById(R.id.rlbackview);
        TextView titlelbl = (TextView) findViewById(R.id.lbltitle);
        // Title text comes from a string resource, so it follows the app's resource locale.
        titlelbl.setText(getResources().getString(R.string.manualadjust));

        sbfajr = (SeekBar) findViewById(R.id.seekBarfajr);
        sbduhr = (SeekBar) findViewById(R.id.seekBardhuhr);
        sbasr = (SeekBar) findViewById(R.id.seekBarasr);
        sbmaghrib = (SeekBar) findViewById(R.id.seekBarmaghrib);
        sbisha = (SeekBar) findViewById(R.id.seekBarisha);

        lblfajr = (TextView) findViewById(R.id.lblfajradjust);
        lblduhr = (TextView) findViewById(R.id.lbldhuhradjust);
        lblasr = (TextView) findViewById(R.id.lblasradjust);
        lblmaghrib = (TextView) findViewById(R.id.lblmaghribadjust);
        lblisha = (TextView) findViewById(R.id.lblishaadjust);

        // Stored adjustments are shifted by 30 so that negative values fit the seek bar.

        int fajr1 = appsettings.fajrTimeAdjust + 30;
        // Example: a stored fajrTimeAdjust of -5 gives progress 25, and an offset of 10 gives
        // progress 40. This call runs before the listener is attached, so it does not trigger
        // onProgressChanged or a preference write.
        sbfajr.setProgress(fajr1);
        int duhr1 = appsettings.dhuhrTimeAdjust + 30;
        sbduhr.setProgress(duhr1);
        int asr1 = appsettings.asrTimeAdjust + 30;
        sbasr.setProgress(asr1);
        int maghrib1 = appsettings.maghribTimeAdjust + 30;
        sbmaghrib.setProgress(maghrib1);
        int isha1 = appsettings.ishaTimeAdjust + 30;
        sbisha.setProgress(isha1);

        // For these languages a negative value is shown with its minus sign after the digits.
        if (appsettings.languageType == 1) {

            // Example: progress 25 gives -5, which takes this branch. progress becomes 5 and
            // fajrText becomes "5-". The same pattern repeats for the other four prayers below.
            if ((sbfajr.getProgress() - 30) < 0) {
                int ProgressText = sbfajr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                fajrText = String.format("%d-", progress);

            } else {
                // Non-negative case: progress 40 gives fajrText "10", with no plus sign.
                fajrText = String.format("%d", sbfajr.getProgress() - 30);
            }

            // Each prayer's check overwrites the shared progress field, so after this block it
            // holds the magnitude from the last negative prayer that was processed.
            if ((sbduhr.getProgress() - 30) < 0) {
                int ProgressText = sbduhr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                duhrText = String.format("%d-", progress);

            } else {
                duhrText = String.format("%d", sbduhr.getProgress() - 30);
            }

            if ((sbasr.getProgress() - 30) < 0) {
                int ProgressText = sbasr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                asrText = String.format("%d-", progress);

            } else {
                asrText = String.format("%d", sbasr.getProgress() - 30);
            }

            if ((sbmaghrib.getProgress() - 30) < 0) {
                int ProgressText = sbmaghrib.getProgress() - 30;
                progress = Math.abs(ProgressText);
                maghribText = String.format("%d-", progress);

            } else {
                maghribText = String.format("%d", sbmaghrib.getProgress() - 30);
            }

            if ((sbisha.getProgress() - 30) < 0) {
                int ProgressText = sbisha.getProgress() - 30;
                progress = Math.abs(ProgressText);
                ishaText = String.format("%d-", progress);

            } else {
                ishaText = String.format("%d", sbisha.getProgress() - 30);
            }

        } else if (appsettings.languageType == 8) {


            // Example: an offset of -12 is first formatted as "12-", and that string is what the
            // formatter receives.
            if ((sbfajr.getProgress() - 30) < 0) {
                int ProgressText = sbfajr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                fajrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d-", progress));
            } else {
                // Non-negative offsets are also formatted plainly, then passed through the same
                // formatter.
                fajrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d", sbfajr.getProgress() - 30));
            }


            if ((sbduhr.getProgress() - 30) < 0) {
                int ProgressText = sbduhr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                duhrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d-", progress));
            } else {
                duhrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d", sbduhr.getProgress() - 30));
            }

            if ((sbasr.getProgress() - 30) < 0) {
                int ProgressText = sbasr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                asrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d-", progress));
            } else {
                asrText = NumberFormatter.toPersianDigitsNoDash(String.format("%d", sbasr.getProgress() - 30));
            }

            if ((sbmaghrib.getProgress() - 30) < 0) {
                int ProgressText = sbmaghrib.getProgress() - 30;
                progress = Math.abs(ProgressText);
                maghribText = NumberFormatter.toPersianDigitsNoDash(String.format("%d-", progress));
            } else {
                maghribText = NumberFormatter.toPersianDigitsNoDash(String.format("%d", sbmaghrib.getProgress() - 30));
            }

            if ((sbisha.getProgress() - 30) < 0) {
                int ProgressText = sbisha.getProgress() - 30;
                progress = Math.abs(ProgressText);
                ishaText = NumberFormatter.toPersianDigitsNoDash(String.format("%d-", progress));
            } else {
                ishaText = NumberFormatter.toPersianDigitsNoDash(String.format("%d", sbisha.getProgress() - 30));
            }


        } else if (appsettings.languageType == 9) {
            if ((sbfajr.getProgress() - 30) < 0) {
                int ProgressText = sbfajr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                fajrText = String.format("%d-", progress);
            } else {
                fajrText = String.format("%d", sbfajr.getProgress() - 30);
            }


            if ((sbduhr.getProgress() - 30) < 0) {
                int ProgressText = sbduhr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                duhrText = String.format("%d-", progress);
            } else {
                duhrText = String.format("%d", sbduhr.getProgress() - 30);
            }

            if ((sbasr.getProgress() - 30) < 0) {
                int ProgressText = sbasr.getProgress() - 30;
                progress = Math.abs(ProgressText);
                asrText = String.format("%d-", progress);
            } else {
                asrText = String.format("%d", sbasr.getProgress() - 30);
            }

            if ((sbmaghrib.getProgress() - 30) < 0) {
                int ProgressText = sbmaghrib.getProgress() - 30;
                progress = Math.abs(ProgressText);
                maghribText = String.format("%d-", progress);
            } else {
                maghribText = String.format("%d", sbmaghrib.getProgress() - 30);
            }

            if ((sbisha.getProgress() - 30) < 0) {
                int ProgressText = sbisha.getProgress() - 30;
                progress = Math.abs(ProgressText);
                ishaText = String.format("%d-", progress);
            } else {
                ishaText = String.format("%d", sbisha.getProgress() - 30);
            }
            // Logs the progress field, which holds the magnitude of the last negative offset
            // formatted in this block. If none was negative, it keeps its previous value, which is
            // 0 on a fresh instance.
            Log.e("ProgressFaText--1", String.valueOf(progress));
        } else if (appsettings.languageType == 4) {

            // Example: progress 25 gives "-5" here, with the minus sign first.
            fajrText = String.format("%d", sbfajr.getProgress() - 30);
            duhrText = String.format("%d", sbduhr.getProgress() - 30);
            asrText = String.format("%d", sbasr.getProgress() - 30);
            maghribText = String.format("%d", sbmaghrib.getProgress() - 30);
            ishaText = String.format("%d", sbisha.getProgress() - 30);
        } else {
            fajrText = String.valueOf(sbfajr.getProgress() - 30);
            duhrText = String.valueOf(sbduhr.getProgress() - 30);
            asrText = String.valueOf(sbasr.getProgress() - 30);
            maghribText = String.valueOf(sbmaghrib.getProgress() - 30);
            ishaText = String.valueOf(sbisha.getProgress() - 30);
        }
        // Each label is the formatted number, a space, and the strminutes resource, for example
        // "5- " followed by the minutes word. onProgressChanged builds its labels with the same
        // pattern.
        lblfajr.setText(fajrText + " " + getResources().getString(R.string.strminutes));
        lblduhr.setText(duhrText + " " + getResources().getString(R.string.strminutes));
        lblasr.setText(asrText + " " + getResources().getString(R.string.strminutes));
        lblmaghrib.setText(maghribText + " " + getResources().getString(R.string.strminutes));
        lblisha.setText(ishaText + " " + getResources().getString(R.string.strminutes));

        // Listeners are attached only after the initial setProgress calls, so opening the screen
        // does not write the loaded values back to preferences.
        sbfajr.setOnSeekBarChangeListener(PrayerManualAdjust.this);
        sbduhr.setOnSeekBarChangeListener(PrayerManualAdjust.this);
        sbasr.setOnSeekBarChangeListener(PrayerManualAdjust.this);
        sbmaghrib.setOnSeekBarChangeListener(PrayerManualAdjust.this);
        sbisha.setOnSeekBarChangeListener(PrayerManualAdjust.this);

        // Clicks anywhere on the back view go to onClick, which finishes the activity.
        backView.setOnClickListener(PrayerManualAdjust.this);


    }

    /**
     * Requests a garbage collection before the normal teardown. Offsets are already committed on
     * every slider move, so nothing is saved here.
     */
    @Override
    public final void onDestroy() {
    	// System.gc is only a request, and the runtime may ignore it.
    	System.gc();
        super.onDestroy();
    }

    /**
     * Handles every slider move. It finds which slider moved by comparing view ids, turns its
     * position back into a minute offset, shows it in the same style as onCreate, and commits it
     * under that prayer's key. fromUser is not checked, so programmatic moves are written too once
     * listeners are attached. The parameter progress shadows the field, which is why the field is
     * written as this.progress.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        String lang = Locale.getDefault().getLanguage();

        Locale locale = Resources.getSystem().getConfiguration().locale;
        String language = locale.getLanguage();
        Locale itlocale = new Locale("ar", "EG");
        NumberFormat nf = NumberFormat.getInstance(itlocale);
        DecimalFormat decf = new DecimalFormat("+#;-#");

        // Branches are matched by id in the order Fajr, Dhuhr, Asr, Maghrib, Isha. A slider whose
        // id matches none of the five leaves every label and preference unchanged.
        if (seekBar.getId() == sbfajr.getId()) {
            // Language 1 mirrors onCreate. Example: position 22 gives -8, so the label reads "8-"
            // and "-8" is stored.
            if (appsettings.languageType == 1) {
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblfajr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    // The offset is stored as a String under "fajrTimeAdjust", keeping the leading
                    // minus whatever label style is used. commit writes synchronously, once for
                    // every progress step during a drag.
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
                } else {
                    // Zero and positive offsets: position 30 stores "0" and position 45 stores
                    // "15".
                    lblfajr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 8) {

                // Language 8: the label text passes through NumberFormatter.toPersianDigitsNoDash,
                // but the stored value is still the plain String.valueOf form.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblfajr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d-", this.progress)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblfajr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d", ProgressText)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
                }
            } else if (appsettings.languageType == 9) {
                // Language 9 handles Fajr exactly as language 1 does.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblfajr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
                } else {
                    lblfajr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
                }
            } else if (appsettings.languageType == 4) {
                // Language 4: the label uses String.format with the default locale, and a negative
                // value keeps its leading minus, for example "-8".
                int ProgressText = progress - 30;
                String text = String.format("%d", ProgressText);
                lblfajr.setText(text + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
            } else {
                // All remaining languageType values show String.valueOf, which is the same text
                // that gets stored.
                int ProgressText = progress - 30;
                lblfajr.setText(String.valueOf(ProgressText) + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("fajrTimeAdjust", String.valueOf(ProgressText)).commit();
            }
        } else if (seekBar.getId() == sbduhr.getId()) {
            if (appsettings.languageType == 1) {
                // Example: position 0 gives -30, so the label reads "30-" and "-30" is committed.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblduhr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblduhr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 8) {

                // Same as the Fajr branch for language 8: the label is converted by the formatter,
                // and the stored string keeps its minus sign first.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblduhr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d-", this.progress)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblduhr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d", ProgressText)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 9) {
                // Language 9 again repeats language 1, here for Dhuhr.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblduhr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblduhr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 4) {
                // Language 4 for Dhuhr, using default-locale String.format.
                int ProgressText = progress - 30;
                String text = String.format("%d", ProgressText);
                lblduhr.setText(text + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();
            } else {
                // Fallback for other languages: the label and the stored value share the same
                // text.
                int ProgressText = progress - 30;
                lblduhr.setText(String.valueOf(ProgressText) + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("dhuhrTimeAdjust", String.valueOf(ProgressText)).commit();
            }
        } else if (seekBar.getId() == sbasr.getId()) {
            if (appsettings.languageType == 1) {
                // Example: position 35 gives 5, so the label reads "5" and "5" is stored.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblasr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblasr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 8) {
                // Language 8 Asr label goes through NumberFormatter.toPersianDigitsNoDash, with
                // trailing minus text for negatives.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblasr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d-", this.progress)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblasr.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d", ProgressText)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();
                }


            } else if (appsettings.languageType == 9) {
                // Language 9 Asr is the same as language 1.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblasr.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblasr.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 4) {
                // Language 4 Asr keeps the leading minus sign, using default-locale digits.
                int ProgressText = progress - 30;
                String text = String.format("%d", ProgressText);
                lblasr.setText(text + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();
            } else {
                // Fallback Asr uses String.valueOf for the label.
                int ProgressText = progress - 30;
                lblasr.setText(String.valueOf(ProgressText) + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("asrTimeAdjust", String.valueOf(ProgressText)).commit();
            }
        } else if (seekBar.getId() == sbmaghrib.getId()) {
            if (appsettings.languageType == 1) {
                // Negative offsets set this.progress to their magnitude before the label is built,
                // exactly as in the other prayers.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblmaghrib.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblmaghrib.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();
                }
            } else if (appsettings.languageType == 8) {
                // Language 8 Maghrib: trailing minus text is passed through the formatter for
                // display only.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblmaghrib.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d-", this.progress)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblmaghrib.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d", ProgressText)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();
                }
            } else if (appsettings.languageType == 9) {
                // Language 9 Maghrib matches language 1.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblmaghrib.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblmaghrib.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();
                }
            } else if (appsettings.languageType == 4) {
                // Language 4 Maghrib uses String.format with the default locale.
                int ProgressText = progress - 30;
                String text = String.format("%d", ProgressText);
                lblmaghrib.setText(text + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();
            } else {
                // Fallback Maghrib shows the plain signed integer.
                int ProgressText = progress - 30;
                lblmaghrib.setText(String.valueOf(ProgressText) + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("maghribTimeAdjust", String.valueOf(ProgressText)).commit();
            }
        } else if (seekBar.getId() == sbisha.getId()) {
            if (appsettings.languageType == 1) {
                // Example: position 29 gives -1, so the label reads "1-" and "-1" is committed
                // under "ishaTimeAdjust".
                int ProgressText = progress - 30;
                if (ProgressText < 0) {

                    this.progress = Math.abs(ProgressText);
                    lblisha.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblisha.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 8) {
                // Language 8 Isha label is converted by NumberFormatter.toPersianDigitsNoDash,
                // while the stored value stays ASCII with its minus sign first.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblisha.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d-", this.progress)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblisha.setText(NumberFormatter.toPersianDigitsNoDash(String.format("%d", ProgressText)) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 9) {
                // Language 9 Isha is identical to language 1.
                int ProgressText = progress - 30;
                if (ProgressText < 0) {
                    this.progress = Math.abs(ProgressText);
                    lblisha.setText(String.format("%d-", this.progress) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();

                } else {
                    lblisha.setText(String.format("%d", ProgressText) + " " + getResources().getString(R.string.strminutes));
                    appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();
                }

            } else if (appsettings.languageType == 4) {
                // Language 4 Isha uses the default-locale String.format, with a leading minus.
                int ProgressText = progress - 30;
                String text = String.format("%d", ProgressText);
                lblisha.setText(text + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();
            } else {
                // Fallback Isha uses String.valueOf for both the label and the stored value.
                int ProgressText = progress - 30;
                lblisha.setText(String.valueOf(ProgressText) + " " + getResources().getString(R.string.strminutes));
                appsettings.settings.edit().putString("ishaTimeAdjust", String.valueOf(ProgressText)).commit();
            }
        }


    }

    /**
     * Nothing happens when a drag starts, because every position is handled and saved in
     * onProgressChanged.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Nothing is needed when a drag ends, since the last position was already committed by
     * onProgressChanged.
     */
    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
