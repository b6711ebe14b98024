/*
 * Takes a random quote and, at most once per calendar day, marks it displayed and saves its text
 * and id as the home quote. Nothing after the lookup runs unless ReminderSettings.quoteNeedNotify
 * is set. The day is tracked in the quotedate setting as yyyy-MM-dd. An empty value, or a stored
 * date earlier than today, counts as a new day and is overwritten with today.
 */
package app.settings;

import android.content.Context;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.util.Log;

import app.homebox.QuoteDatabaseHelper;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * Picks the quote of the day and stores it for the home screen.
 */
public final class QuoteNotifier {

    /**
     * Assigned at the start of showDailyQuote and used for every settings write after it.
     */
    public ReminderSettings settings;

    public final void showDailyQuote(Context context) {
        settings = ReminderSettings.getInstance(context);
        settings.GetSetting();

        QuoteDatabaseHelper database = new QuoteDatabaseHelper(context);
        HashMap<String, String> verse = (HashMap<String, String>) database.getRandomVerse();

        String verseId = null;
        String quoteDescription = null;

        try {
            // An entry without QuoteVerseID is saved under id 1. If the lookup returned null, the
            // get throws, the catch swallows it, and the id and text stay null.
            if (verse.get("QuoteVerseID") == null) {
                verseId = "1";
                quoteDescription = verse.get("Quotedesc");
            } else {
                verseId = verse.get("QuoteVerseID");
                String verseTitle = verse.get("Quotetitle");
                quoteDescription = verse.get("Quotedesc");
            }
        } catch (Exception e) {
            // Ignored; whatever was read so far is used
        }

        if (!ReminderSettings.quoteNeedNotify) {
            return;
        }

        // Check if it's a new day to show a new quote
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        boolean notSameDay = false;

        // A stored date equal to today leaves notSameDay false. So does a stored date after today,
        // for example after the clock moves back, or one that fails to parse; in each case nothing
        // is saved.
        if (!ReminderSettings.quoteDate.toString().equals("")) {
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date quoteDateValue;
            Date currentDate;
            try {
                quoteDateValue = dateFormat.parse(ReminderSettings.quoteDate);
                currentDate = dateFormat.parse(todayDate);
                if (quoteDateValue.equals(currentDate)) {
                    notSameDay = false;
                } else if (dateFormat.parse(todayDate).after(dateFormat.parse(ReminderSettings.quoteDate))) {
                    notSameDay = true;
                    settings.putString("quotedate", todayDate);
                    settings.GetSetting();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            notSameDay = true;
            settings.putString("quotedate", todayDate);
            settings.GetSetting();
        }

        // A locked quote database is logged and skipped, but the quote is still written to the
        // settings.
        if (notSameDay) {
            Log.e("NAME", "audioName");
            new QuoteDatabaseHelper(context);
            try {
                QuoteDatabaseHelper.markVerseDisplayed(verseId);
            } catch (SQLiteDatabaseLockedException e) {
                Log.e("QuoteAlarmError", "" + e);
                e.printStackTrace();
            }

            settings.putString("homequote", quoteDescription);
            settings.putString("homequoteid", verseId);
            settings.GetSetting();

            Log.i("quoteid", "idsave==>" + verseId);
        }
    }
}
