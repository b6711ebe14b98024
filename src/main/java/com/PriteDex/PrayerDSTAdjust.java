/*
 * Lets the user set a daylight-saving offset in hours with a seek bar, or switch on automatic DST,
 * which locks the bar. onCreate loads PrayerSettings, wires the listeners, draws the automatic
 * toggle, and turns the stored dstAdjust into both label text and a bar position. Each progress
 * change goes through applyDstOffset, which maps the position to an offset, saves it as
 * "DSTAdjust" and shows it in the chosen language's digits. onResume takes a settings signature
 * from PTService, and onPause hands it back to PTService.rearmIfSettingsChanged. Non-purchasers
 * get a collapsible banner and may see an interstitial when leaving.
 */
package com.PriteDex;

import dramerex.StringJoin;
import dramerex.ListTailAndLog;
import dramerex.ZeroPadAndBuilder;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.format2.ReminderUtils;
import app.settings3.BannerAdHelper;
import app.settings3.PrayerSettings;
import com.SydaTro.IslamicCalFree.R;
import com.PriviTec.PTService;
import com.google.android.libraries.ads.mobile.sdk.banner.AdView;
import com.utils.InterstitialAdManager;

public class PrayerDSTAdjust extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public RelativeLayout backView;
    public RelativeLayout automaticLayout;
    public TextView titleLabel;
    public TextView offsetValueLabel;
    public SeekBar offsetSeekBar;
    public ImageView automaticIcon;

    public PrayerSettings settings;
    public LinearLayout nativeAdLayout;
    public AdView adView;
    /**
     * Holds the signature from PTService.buildSettingsSignature taken at the last onResume. It is
     * null until the first resume.
     */
    public String savedState;

    /**
     * Turns a bar position into an offset equal to seekValue - 2, then labels it and saves it. For
     * example, position 0 gives -2, position 2 gives 0 and position 4 gives +2; the reachable
     * range depends on the bar's max. The returned offset is what onProgressChanged formats again.
     */
    public final int applyDstOffset(int seekValue) {
        String str;
        // Map seekbar progress to an offset, with progress 2 meaning no offset
        int offset = seekValue < 2 ? -(2 - seekValue) : (seekValue - 2);
        Log.e("SETTING", "progress ==> "+offset);
        ListTailAndLog.debug("HijriCorrectionday ==> ", String.valueOf(offset - 1), "SETTING");
        
        // For languages 1, 8 and 9, the converted digits are reversed before display. Language 4
        // uses Bengali digits, and any other language shows the plain integer. Each text is padded
        // with spaces and followed by the hour string.
        if (PrayerSettings.languageType == 1) {
            str = ReminderUtils.formatArabicIndic(offset);
            StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
            offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
        } else {
            if (PrayerSettings.languageType == 8) {
                str = ReminderUtils.formatNumberInScript(offset, PrayerSettings.languageType);
                StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
                offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
            } else {
                if (PrayerSettings.languageType == 9) {
                    str = ReminderUtils.formatNumberInScript(offset, PrayerSettings.languageType);
                    StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
                    offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
                } else {
                    if (PrayerSettings.languageType == 4) {
                        str = ReminderUtils.toBengaliDigits(offset);
                        offsetValueLabel.setText(ZeroPadAndBuilder.builder(" ",str," ").append(getResources().getString(R.string.strhour)).toString());
                    } else {
                        offsetValueLabel.setText(ZeroPadAndBuilder.builder(" ", offset, " ").append(getResources().getString(R.string.strhour)).toString());
                    }
                }
            }
        }

        // Saved as a plain decimal string whatever script the label uses; for example, an offset
        // of -1 is saved as "-1".
        str = "" + offset;
        PrayerSettings.putString("DSTAdjust", str);
        return offset;
    }

    /**
     * While automatic DST is on, the bar is disabled so the manual offset cannot change. The icon
     * shows the switch state.
     */
    public final void updateAutomaticToggle(Boolean isOn) {
        if (isOn) {
            this.automaticIcon.setBackgroundResource(R.drawable.switchon);
            this.offsetSeekBar.setEnabled(false);
            return;
        }
        this.automaticIcon.setBackgroundResource(R.drawable.switchoff);
        this.offsetSeekBar.setEnabled(true);
    }

    @Override 
    public final void onBackPressed() {
        // Same exit path as the calendar type screen. Purchasers leave at once; others may see an
        // interstitial, and the stored callback finishes the activity when it closes.
        PrayerSettings.getInstance(this);
        if (PrayerSettings.purchased) {
            finish();
            return;
        }
        InterstitialAdManager.pendingCloseCallback = new InterstitialAdManager.AdClosedCallback() {
            @Override public final void onAdClosed() { PrayerDSTAdjust.this.finish(); }
        };
        if (!InterstitialAdManager.tryShowOnBackPress(this, this)) {
            finish();
        }
    }

    @Override 
    public void onClick(View v) {
        int id = v.getId();
        if (id == this.backView.getId()) {
            onBackPressed();
            return;
        }
        if (id == this.automaticLayout.getId()) {
            Boolean valueOf;
            // Flips the automatic flag. The new value is written under "isautomaticdst" with
            // apply, which saves asynchronously. The static PrayerSettings.autoDst is also
            // updated, so updateAutomaticToggle sees the change at once.
            if (PrayerSettings.autoDst) {
                valueOf = Boolean.FALSE;
                PrayerSettings.settingsEditor.putBoolean("isautomaticdst", false);
                PrayerSettings.settingsEditor.apply();
                PrayerSettings.autoDst = valueOf;
            } else {
                valueOf = Boolean.TRUE;
                PrayerSettings.settingsEditor.putBoolean("isautomaticdst", true);
                PrayerSettings.settingsEditor.apply();
                PrayerSettings.autoDst = valueOf;
            }
            updateAutomaticToggle(PrayerSettings.autoDst);
        }
    }

    @Override 
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.prayerdstadjust);
        this.settings = PrayerSettings.getInstance(this);
        PrayerSettings.loadSettings();
        this.backView = (RelativeLayout) findViewById(R.id.rlbackview);
        this.automaticLayout = (RelativeLayout) findViewById(R.id.rlautomatic);
        this.titleLabel = (TextView) findViewById(R.id.lbltitle);
        this.offsetValueLabel = (TextView) findViewById(R.id.lbldstvalue);
        this.offsetSeekBar = (SeekBar) findViewById(R.id.seekBarDST);
        this.automaticIcon = (ImageView) findViewById(R.id.imgautomatic);
        this.titleLabel.setText(getResources().getString(R.string.dstadjust));
        this.nativeAdLayout = (LinearLayout) findViewById(R.id.llForNative);
        if (PrayerSettings.purchased) {
            this.nativeAdLayout.setVisibility(8);
        } else {
            this.nativeAdLayout.setVisibility(0);
            FrameLayout adPlaceholder = findViewById(R.id.fl_adplaceholder);
            adView = BannerAdHelper.loadCollapsibleBanner(this, adPlaceholder, "prayer_dst");
        }
        this.backView.setOnClickListener(this);
        // The bar listener is registered before setProgress below. If the stored offset moves the
        // bar from its layout position, onProgressChanged runs and writes the same value again
        // through applyDstOffset.
        this.offsetSeekBar.setOnSeekBarChangeListener(this);
        this.automaticLayout.setOnClickListener(this);
        // Draws the toggle from the loaded setting, which also decides whether the bar is enabled.
        updateAutomaticToggle(PrayerSettings.autoDst);
        ProgressBar seekBar = this.offsetSeekBar;
        // dstValue is the saved offset. Both setProgress branches below reduce to dstValue + 2, so
        // -1 maps to position 1 and 2 maps to position 4.
        int dstValue = PrayerSettings.dstAdjust;
        // Shows the stored offset with the same script rules as applyDstOffset, but without the
        // leading space.
        if (PrayerSettings.languageType == 1) {
            String str = ReminderUtils.formatArabicIndic(dstValue);
            StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
            this.offsetValueLabel.setText(stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
        } else {
            if (PrayerSettings.languageType == 8) {
                String str = ReminderUtils.formatNumberInScript(dstValue, PrayerSettings.languageType);
                StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
                this.offsetValueLabel.setText(stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
            } else {
                if (PrayerSettings.languageType == 9) {
                    String str = ReminderUtils.formatNumberInScript(dstValue, PrayerSettings.languageType);
                    StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
                    this.offsetValueLabel.setText(stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
                } else {
                    if (PrayerSettings.languageType == 4) {
                        String str = ReminderUtils.toBengaliDigits(dstValue);
                        this.offsetValueLabel.setText(ZeroPadAndBuilder.builder("",str," ").append(getResources().getString(R.string.strhour)).toString());
                    } else {
                        this.offsetValueLabel.setText(ZeroPadAndBuilder.builder("", dstValue, " ").append(getResources().getString(R.string.strhour)).toString());
                    }
                }
            }
        }
        // Offset 0 corresponds to seekbar progress 2
        seekBar.setProgress(dstValue < 0 ? 2 - (-dstValue) : dstValue + 2);
    }

    @Override 
    public final void onDestroy() {
        // Only a banner loaded for a non-purchaser is destroyed.
        if (adView != null) { adView.destroy(); }
        super.onDestroy();
    }

    @Override 
    public final void onPause() {
        super.onPause();
        // Hands back the signature taken in onResume, after any changes made on this screen.
        PTService.rearmIfSettingsChanged(this, this.savedState);
    }

    /**
     * Runs for user drags and for programmatic setProgress alike, since fromTouch is not checked.
     * Each branch calls applyDstOffset, which saves the offset and sets the label. The label is
     * then set again from the returned offset using the same script rules.
     */
    @Override 
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
        String str;
        if (PrayerSettings.languageType == 1) {
            str = ReminderUtils.formatArabicIndic(applyDstOffset(progress));
            StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
            this.offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
            return;
        }
        if (PrayerSettings.languageType == 8) {
            str = ReminderUtils.formatNumberInScript(applyDstOffset(progress), PrayerSettings.languageType);
            StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
            this.offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
            return;
        }
        if (PrayerSettings.languageType == 9) {
            str = ReminderUtils.formatNumberInScript(applyDstOffset(progress), PrayerSettings.languageType);
            StringBuffer stringBuffer = new StringBuffer(StringJoin.join("", str));
            this.offsetValueLabel.setText(" " + stringBuffer.reverse() + " " + getResources().getString(R.string.strhour));
        } else {
            if (PrayerSettings.languageType == 4) {
                str = ReminderUtils.toBengaliDigits(applyDstOffset(progress));
                this.offsetValueLabel.setText(ZeroPadAndBuilder.builder(" ",str," ").append(getResources().getString(R.string.strhour)).toString());
            } else {
                this.offsetValueLabel.setText(" " + applyDstOffset(progress) + " " + getResources().getString(R.string.strhour));
            }
        }
    }

    @Override 
    public final void onResume() {
        super.onResume();
        // Taken each time the screen becomes visible, so onPause has the signature from the start
        // of this visible period.
        this.savedState = PTService.buildSettingsSignature(this);
    }

    /**
     * Nothing is needed when a drag starts or stops; each change is handled in onProgressChanged.
     */
    @Override 
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override 
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
