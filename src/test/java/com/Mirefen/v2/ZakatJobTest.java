package com.Mirefen.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.Mirefen.MirefenCalculation;
import com.Mirefen.mirefenCalculationSave;
import com.PriteDex.HomeScreen;
import com.SydaTro.IslamicCalFree.R;

import java.io.File;
import java.util.ArrayList;

import app.calendar.hijri.CalendarFormat;
import app.config.RemoteConfig;
import app.settings3.MirefenSettings;
import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Zakat: home opens the saved list, which forwards to the zakat home; a new calculation on the gold
 * nisab with cash entered shows 2.5% of it, on the steps and on the result, and once saved it is
 * listed on the zakat home.
 */
@RunWith(RobolectricTestRunner.class)
public class ZakatJobTest {
    @Test
    public void cashAboveGoldNisabShowsQuarterTenth() {
        storeTodaysPrices();
        ZakatStepsActivity steps = goldNisabSteps(openZakatHome());
        cash(steps, "10,000");
        assertEquals("USD 250", steps.zakatSoFar.getText().toString());

        for (int i = 0; i < steps.getStepCount(); i++) steps.nextButton.performClick();
        ZakatResultActivity result = Robolectric.buildActivity(ZakatResultActivity.class,
                next(steps, ZakatResultActivity.class)).setup().get();
        assertEquals("USD 250.00", ((TextView) result.findViewById(R.id.zakatV2Due)).getText().toString());
        Screens.assertOnScreen(result.findViewById(R.id.zakatV2Due));

        // Saved, it is listed on the zakat home with its due amount.
        result.findViewById(R.id.zakatV2Save).performClick();
        ZakatHomeActivity listed = Robolectric.buildActivity(ZakatHomeActivity.class,
                next(result, ZakatHomeActivity.class)).setup().get();
        ArrayList<View> rows = new ArrayList<>();
        listed.contentLayout.findViewsWithText(rows, listed.getString(R.string.zv2_row_due, "USD 250.00"), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, rows.size());
        Screens.assertOnScreen(rows.get(0));
    }

    /**
     * A saved calculation opens in the older editor as its edit action opens it, with its totals and
     * Calculate and Save on screen; new, with the flag off, the editor's note shows its check box and OK.
     */
    @Test
    public void savedCalculationOpensInTheEditorAndItsNoteShowsOk() {
        saveCashCalculation();
        String id;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT MAX(z_Id) FROM tblUserData", null)) {
            c.moveToFirst();
            id = c.getString(0);
        }
        MirefenCalculation editor = Robolectric.buildActivity(MirefenCalculation.class, new Intent(RuntimeEnvironment.getApplication(),
                MirefenCalculation.class).putExtra("isupdate", "true").putExtra("zid", id)).setup().get();
        assertEquals("250.00 USD", editor.mirefenDueLabel.getText().toString());
        for (View v : new View[] {editor.titleLabel, editor.totalAssetsLabel, editor.mirefenDueLabel,
                editor.calculateButton, editor.saveButton, editor.resetButton}) Screens.assertOnScreen(v);

        RemoteConfig.prefs.edit().putBoolean("zakat_v2", false).commit();
        try {
            Robolectric.buildActivity(MirefenCalculation.class, new Intent(RuntimeEnvironment.getApplication(),
                    MirefenCalculation.class).putExtra("isupdate", "false")).setup();
            Screens.idle();
            AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
            Screens.assertOnScreen(note.findViewById(R.id.chkshowdialog));
            Screens.assertOnScreen(note.getButton(AlertDialog.BUTTON_POSITIVE));
        } finally {
            RemoteConfig.prefs.edit().remove("zakat_v2").commit();
        }
    }

    /** In the editor, a gold and a silver weight entered and then cleared count no more: Calculate gives the cash's due. */
    @Test
    public void clearedMetalWeightsLeaveTheDue() {
        saveCashCalculation();
        String id;
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite", null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT MAX(z_Id) FROM tblUserData", null)) {
            c.moveToFirst();
            id = c.getString(0);
        }
        MirefenCalculation editor = Robolectric.buildActivity(MirefenCalculation.class, new Intent(RuntimeEnvironment.getApplication(),
                MirefenCalculation.class).putExtra("isupdate", "true").putExtra("zid", id)).setup().get();
        for (EditText weight : new EditText[] {editor.goldWeightInput, editor.silverWeightInput}) {
            weight.setText("100");
            weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
            weight.setText("");
            weight.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        editor.calculateButton.performClick();
        assertEquals("250.00 USD", editor.mirefenDueLabel.getText().toString());
        Screens.assertOnScreen(editor.mirefenDueLabel);
    }

    /**
     * With the flag off, home's tile opens the older saved list: the saved calculation's row with its
     * labelled due, New Calculation, and on the FAQ tab its questions; the tabs' icons differ.
     */
    @Test
    public void olderSavedListShowsItsRowsAndFaq() throws Exception {
        saveCashCalculation();
        RemoteConfig.prefs.edit().putBoolean("zakat_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            home.mirefenLayout.performClick();
            mirefenCalculationSave list = Robolectric.buildActivity(mirefenCalculationSave.class,
                    next(home, mirefenCalculationSave.class)).setup().get();
            Screens.idle();
            Screens.assertOnScreen(Screens.find(list, list.getString(R.string.strcalculation) + " 1"));
            Screens.assertOnScreen(Screens.find(list, "250.00 USD"));
            Screens.assertOnScreen(Screens.find(list, list.getString(R.string.zv2_zakat_due)));
            Screens.assertOnScreen(Screens.find(list, list.getString(R.string.zv2_new_calc)));

            list.rlZakaahinfo.performClick();
            Screens.idle();
            assertEquals(list.getString(R.string.zakaahsavefaq), list.lblTitle.getText().toString());
            Screens.assertOnScreen(Screens.find(list, list.getResources().getStringArray(R.array.arrFAQs)[1]));
            Screens.assertShapesDiffer(list.imgList.getBackground(), list.imgInfo.getBackground());
        } finally {
            RemoteConfig.prefs.edit().remove("zakat_v2").commit();
        }
    }

    /** Cash of 10,000 above the gold nisab, worked out and saved through the zakat home. */
    static void saveCashCalculation() {
        storeTodaysPrices();
        ZakatStepsActivity steps = goldNisabSteps(openZakatHome());
        cash(steps, "10,000");
        for (int i = 0; i < steps.getStepCount(); i++) steps.nextButton.performClick();
        ZakatResultActivity result = Robolectric.buildActivity(ZakatResultActivity.class,
                next(steps, ZakatResultActivity.class)).setup().get();
        result.findViewById(R.id.zakatV2Save).performClick();
    }

    /** Home opens the saved list, which forwards to the zakat home, on a fresh install with no saved calculation. */
    static ZakatHomeActivity openZakatHome() {
        new File("/data/data/com.SydaTro.IslamicCalFree/databases/MirefenDB.sqlite").delete();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.mirefenLayout.performClick();
        Activity saved = Robolectric.buildActivity(mirefenCalculationSave.class,
                next(home, mirefenCalculationSave.class)).create().get();
        return Robolectric.buildActivity(ZakatHomeActivity.class, next(saved, ZakatHomeActivity.class)).setup().get();
    }

    /** A new calculation on the gold nisab, with worn jewellery left out: its steps. */
    static ZakatStepsActivity goldNisabSteps(ZakatHomeActivity zakatHome) {
        zakatHome.findViewById(R.id.zakatV2NewCalc).performClick();
        ZakatChoicesActivity choices = Robolectric.buildActivity(ZakatChoicesActivity.class,
                next(zakatHome, ZakatChoicesActivity.class)).setup().get();
        viewDescribed(choices, choices.getString(R.string.zv2_gold_grams, CalendarFormat.toLocalDigits(85)), View.class).performClick();
        viewDescribed(choices, choices.getString(R.string.zv2_leave_it_out), View.class).performClick();
        choices.continueButton.performClick();
        return Robolectric.buildActivity(ZakatStepsActivity.class, next(choices, ZakatStepsActivity.class)).setup().get();
    }

    /** Types the cash at home on its step. */
    static void cash(ZakatStepsActivity steps, String amount) {
        ((EditText) viewDescribed(steps, steps.getString(R.string.zv2_cash_home), EditText.class)).setText(amount);
    }

    /** Prices as a fetch of today leaves them: USD, gold 60 and silver 1 a gram (nisab 5100 by gold, 595 by silver). */
    static void storeTodaysPrices() {
        MirefenSettings.getInstance(RuntimeEnvironment.getApplication());
        String today = PriceFetcher.todayString();
        MirefenSettings.saveString("pricelist", "{\"rates\":{\"USD\":1,\"INR\":83},\"date\":\"" + today + "\"}");
        MirefenSettings.saveString("savegoldPrice", "60");
        MirefenSettings.saveString("savesilverPrice", "1");
        MirefenSettings.saveString("apicalldate", today);
        MirefenSettings.saveString("zv2_price_date", today);
        MirefenSettings.saveString("savecurrencyindex", "122");
        MirefenSettings.saveString("savecurrencyname", "USD");
    }

    /** The screen an activity started next, past the permission requests it makes on the way. */
    static Intent next(Activity from, Class<? extends Activity> screen) {
        for (Intent started; (started = shadowOf(from).getNextStartedActivity()) != null; )
            if (started.getComponent() != null && started.getComponent().getClassName().equals(screen.getName())) return started;
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    static View viewDescribed(Activity activity, String description, Class<? extends View> type) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        for (View view : found) if (type.isInstance(view)) return view;
        throw new AssertionError("no view described " + description);
    }
}
