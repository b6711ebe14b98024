/*
 * Screen for one daily reminder, chosen by AppSettings.version: 1 is the Quran verse, 2 the
 * hadith, 3 the quote. onStart reloads settings and fills the switch image, the remindersEnabled
 * flag and the time picker from that reminder's stored state. Tapping the notification row flips
 * that reminder's notify flag in preferences, in memory and on screen. Tapping save, only while
 * enabled, writes the flag and the picked time, schedules the matching alarm and copies the time
 * into AppSettings.
 */
package app.syvetia;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import com.SydaTro.IslamicCalFree.R;

import app.host.BaseFragment;
import app.settings3.AppSettings;

public class ReminderFragment extends BaseFragment implements
        View.OnClickListener {

    /**
     * Instance from AppSettings.getInstance; the settings themselves are read and written through
     * static members.
     */
    public AppSettings reminders;
    public TimePicker timePicker;
    /**
     * Time shown in the picker at onStart, taken from the current reminder's stored hour and
     * minute.
     */
    public int selectedHour, selectedMinute;
    /**
     * Mirrors the current reminder's notify flag; onStart and the row toggle set it, and while it
     * is false save only shows a warning.
     */
    public boolean remindersEnabled = false;
    public Button saveButton;
    public ImageView switchImage;
    public RelativeLayout notificationRow;

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {

        // Starts false for a new view until onStart reads the stored flag.
        remindersEnabled = false;
        // Inflated without attaching; the fragment host adds the returned view.
        View rootView = inflater.inflate(R.layout.reminderview, container,
                false);

        // Fetched on each view creation, with the host activity as context.
        this.reminders = AppSettings.getInstance(getHostActivity());

        this.timePicker = (TimePicker) rootView.findViewById(R.id.timePicker);
        // Shows AM and PM, but getCurrentHour still reports 0 to 23, so 7 PM reads as 19.
        this.timePicker.setIs24HourView(/* is24HourView */false);
        this.saveButton = (Button) rootView.findViewById(R.id.btnSave);
        this.notificationRow = (RelativeLayout) rootView.findViewById(R.id.rlnotification);
        this.switchImage = (ImageView) rootView.findViewById(R.id.imgswitch);

        // Both clicks go to onClick here, which tells them apart by view id.
        this.saveButton.setOnClickListener(this);
        this.notificationRow.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == this.saveButton.getId()) {
            System.out.println("DTAA>>>>>>");
            System.out.println(this.remindersEnabled);
            // While disabled, only the reminderoff toast is shown; nothing is saved or scheduled.
            if (!this.remindersEnabled) {
                Toast.makeText(this.getHostActivity(),
                        this.getResources().getString(R.string.reminderoff), Toast.LENGTH_LONG)
                        .show();
            } else {
                Toast.makeText(this.getHostActivity(),
                        this.getResources().getString(R.string.remidersave), Toast.LENGTH_LONG)
                        .show();

                // Example: 7:30 PM gives timeHour 19 and timeMinute 30, saved below as the strings
                // 19 and 30.
                int timeHour = this.timePicker.getCurrentHour();
                int timeMinute = this.timePicker.getCurrentMinute();

                AppSettings settings = this.reminders;
                // Version selects the reminder; a value other than 1, 2 or 3 shows the saved toast
                // but stores nothing.
                int currentVersion = AppSettings.version;
                if (currentVersion == 1) {
                    boolean enabled = AppSettings.quranVerseNeedNotify;
                    settings.getClass();
                    // commit writes the flag synchronously before the time strings are saved.
                    AppSettings.prefsEditor.putBoolean("quranVerseneednotify ", enabled);

                    AppSettings.prefsEditor.commit();

                    AppSettings hourSetter = this.reminders;
                    String hourStr = String.valueOf(timeHour);
                    hourSetter.getClass();
                    // saveString stores the hour as a decimal string under quranVersetimehour; the
                    // minute follows under quranVersetimeminute.
                    AppSettings.saveString("quranVersetimehour", hourStr);

                    AppSettings minuteSetter = this.reminders;
                    String minuteStr = String.valueOf(timeMinute);
                    minuteSetter.getClass();
                    AppSettings.saveString("quranVersetimeminute", minuteStr);

                    this.reminders.getClass();
                    // Settings are reloaded before scheduling, and scheduleQuranVerseAlarm reloads
                    // again and reads quranVerseTimeHour and quranVerseTimeMinute.
                    AppSettings.loadSettings();

                    AlarmScheduler.scheduleQuranVerseAlarm(this.getHostActivity());

                    // After scheduling, the static time is set to the picked values, so the
                    // in-memory settings match the picker whatever the reload read.
                    AppSettings.quranVerseTimeHour = timeHour;
                    AppSettings.quranVerseTimeMinute = timeMinute;
                } else if (currentVersion == 2) {
                    // Same steps as the verse branch, using the hadith keys and
                    // scheduleHadithAlarm.
                    boolean enabled = AppSettings.hadithNeedNotify;
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("hadithneednotify ", enabled);

                    AppSettings.prefsEditor.commit();

                    AppSettings hourSetter = this.reminders;
                    String hourStr = String.valueOf(timeHour);
                    hourSetter.getClass();
                    AppSettings.saveString("hadithtimehour", hourStr);

                    AppSettings minuteSetter = this.reminders;
                    String minuteStr = String.valueOf(timeMinute);
                    minuteSetter.getClass();
                    AppSettings.saveString("hadithtimeminute", minuteStr);

                    this.reminders.getClass();
                    AppSettings.loadSettings();

                    // The hadith alarm goes out with request code 1011.
                    AlarmScheduler.scheduleHadithAlarm(this.getHostActivity());

                    AppSettings.hadithTimeHour = timeHour;
                    AppSettings.hadithTimeMinute = timeMinute;
                } else if (currentVersion == 3) {
                    boolean enabled = AppSettings.quoteNeedNotify;

                    // Only this branch also records the picked time in selectedHour and
                    // selectedMinute.
                    this.selectedHour = timeHour;
                    this.selectedMinute = timeMinute;

                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("quoteneednotify ", enabled);

                    AppSettings.prefsEditor.commit();

                    AppSettings hourSetter = this.reminders;
                    String hourStr = String.valueOf(timeHour);
                    hourSetter.getClass();
                    AppSettings.saveString("quotetimehour", hourStr);

                    AppSettings minuteSetter = this.reminders;
                    String minuteStr = String.valueOf(timeMinute);
                    minuteSetter.getClass();
                    AppSettings.saveString("quotetimeminute", minuteStr);

                    this.reminders.getClass();
                    AppSettings.loadSettings();

                    // The quote alarm goes out with request code 1012.
                    AlarmScheduler.scheduleQuoteAlarm(this.getHostActivity());

                    AppSettings.quoteTimeHour = timeHour;
                    AppSettings.quoteTimeMinute = timeMinute;
                }
            }
        } else if (id == this.notificationRow.getId()) {
            // The row only flips the stored flag, the switch image, remindersEnabled and the
            // static flag; no alarm is scheduled or cancelled here.
            AppSettings settings = this.reminders;
            int currentVersion = AppSettings.version;
            if (currentVersion == 2) {
                // Enabled turns off with the switchoff image, and disabled turns on with switchon;
                // the same pattern repeats for quotes and verses.
                if (AppSettings.hadithNeedNotify) {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("hadithneednotify ", false);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchoff);
                    this.remindersEnabled = false;

                    AppSettings.hadithNeedNotify = false;
                } else {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("hadithneednotify ", true);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchon);
                    this.remindersEnabled = true;

                    AppSettings.hadithNeedNotify = true;
                }
            } else if (currentVersion == 3) {
                if (AppSettings.quoteNeedNotify) {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("quoteneednotify ", false);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchoff);
                    this.remindersEnabled = false;

                    AppSettings.quoteNeedNotify = false;
                } else {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("quoteneednotify ", true);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchon);
                    this.remindersEnabled = true;

                    AppSettings.quoteNeedNotify = true;
                }
            } else if (currentVersion == 1) {
                if (AppSettings.quranVerseNeedNotify) {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("quranVerseneednotify ", false);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchoff);
                    this.remindersEnabled = false;

                    AppSettings.quranVerseNeedNotify = false;
                } else {
                    settings.getClass();
                    AppSettings.prefsEditor.putBoolean("quranVerseneednotify ", true);

                    AppSettings.prefsEditor.commit();

                    this.switchImage
                            .setBackgroundResource(R.drawable.switchon);
                    this.remindersEnabled = true;

                    AppSettings.quranVerseNeedNotify = true;
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        AppSettings settings = this.reminders;
        settings.getClass();
        // Reload first so that version, flags and times reflect saved preferences before the
        // screen is filled.
        AppSettings.loadSettings();

        // With a version outside 1 to 3, the switch image and flag are left untouched and the
        // picker gets the selected fields as they stand, which is 0 and 0 (12:00 AM) on a fresh
        // fragment.
        int currentVersion = AppSettings.version;
        if (currentVersion == 3) {
            if (AppSettings.quoteNeedNotify) {
                this.switchImage.setBackgroundResource(R.drawable.switchon);
                this.remindersEnabled = true;
            } else {
                this.switchImage.setBackgroundResource(R.drawable.switchoff);
                this.remindersEnabled = false;
            }
            this.selectedHour = AppSettings.quoteTimeHour;
            this.selectedMinute = AppSettings.quoteTimeMinute;
        } else if (currentVersion == 2) {
            if (AppSettings.hadithNeedNotify) {
                this.switchImage.setBackgroundResource(R.drawable.switchon);
                this.remindersEnabled = true;
            } else {
                this.switchImage.setBackgroundResource(R.drawable.switchoff);
                this.remindersEnabled = false;
            }
            this.selectedHour = AppSettings.hadithTimeHour;
            this.selectedMinute = AppSettings.hadithTimeMinute;
        } else if (currentVersion == 1) {
            if (AppSettings.quranVerseNeedNotify) {
                this.switchImage.setBackgroundResource(R.drawable.switchon);
                this.remindersEnabled = true;
            } else {
                this.switchImage.setBackgroundResource(R.drawable.switchoff);
                this.remindersEnabled = false;
            }
            this.selectedHour = AppSettings.quranVerseTimeHour;
            this.selectedMinute = AppSettings.quranVerseTimeMinute;
        }

        // Runs on every onStart, so coming back to the screen replaces unsaved picker changes with
        // the stored time.
        this.timePicker.setCurrentHour(this.selectedHour);
        this.timePicker.setCurrentMinute(this.selectedMinute);
    }
}
