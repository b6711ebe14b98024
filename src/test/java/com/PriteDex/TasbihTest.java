package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.config.RemoteConfig;
import app.tasbih.DeleteTasbihListener;
import app.tasbih.TasbihLongClickListener;
import app.tasbih.TasbihSelectAdapter;
import app.settings3.PrayerSettings;
import app.settings3.Screens;
import com.SydaTro.IslamicCalFree.R;

import com.Lansalor.Activityy.LansalorCounter;
import com.Lansalor.v2.LansalorCounterV2Activity;

import java.io.File;
import java.util.ArrayList;

import model.TasbeehItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import tasbih.ItemClickListener;

/** Tasbih: home opens the counter, which forwards to the v2 counter; each tap on the counter raises the count shown; a custom target is set. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class TasbihTest {
    @Test
    public void tappingCounterRaisesCountShown() throws Exception {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Intent toCounter = home.intentForTarget("7", null);
        assertEquals(LansalorCounter.class.getName(), toCounter.getComponent().getClassName());

        LansalorCounter old = Robolectric.buildActivity(LansalorCounter.class, toCounter).create().get();

        LansalorCounterV2Activity counter = Screens.open(old, LansalorCounterV2Activity.class);
        assertEquals("0", counter.countText.getText().toString());
        // The header's back, history and no-ads buttons each show their own shape.
        View root = counter.getWindow().getDecorView();
        Screens.assertShapesDiffer(Screens.icon(Screens.withDescription(root, counter.getString(R.string.daily_back))),
                Screens.icon(Screens.withDescription(root, counter.getString(R.string.save_lansalor))),
                Screens.icon(Screens.withDescription(root, counter.getString(R.string.get_pro))));
        // The tap area holds the bead frame that holds the count.
        View tapArea = (View) counter.countText.getParent().getParent().getParent().getParent();
        tapArea.performClick();
        tapArea.performClick();
        tapArea.performClick();
        assertEquals("3", counter.countText.getText().toString());

        // The target's custom chip asks for a number, which becomes the target shown.
        View chip = null;
        for (String shown : Screens.texts(counter.getWindow().getDecorView()))
            if (shown.equals(counter.getString(R.string.names_custom)) || shown.endsWith("✎")) chip = Screens.find(counter, shown);
        Screens.clickable(chip).performClick();
        Screens.idle(500);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        Screens.assertOnScreen(input);
        input.setText("21");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle(500);
        Screens.assertOnScreen(Screens.find(counter, counter.getString(R.string.names_of_target, "21")));

        // The target chips, and "Again" once the target is reached, read on their backgrounds.
        for (String target : new String[]{"33", "99", "100", "21 ✎"})
            assertTrue(target, Screens.contrast(Screens.find(counter, target)) >= 4.5);
        for (int i = 3; i < 21; i++) tapArea.performClick();
        Screens.idle(500);
        TextView again = Screens.find(counter, counter.getString(R.string.names_again));
        Screens.assertOnScreen(again);
        assertTrue(Screens.contrast(again) >= 4.5);
    }

    /** In the dark theme the counter's Change opens the dhikr list on a dark page: its new-dhikr link reads on it. */
    @Test
    @Config(qualifiers = "w360dp-h720dp-night")
    public void dhikrListReadsInTheDarkTheme() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+night");
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        LansalorCounter old = Robolectric.buildActivity(LansalorCounter.class, home.intentForTarget("7", null)).create().get();
        LansalorCounterV2Activity counter = Screens.open(old, LansalorCounterV2Activity.class);
        Screens.clickable(Screens.find(counter, counter.getString(R.string.quran_change))).performClick();
        Screens.idle(500);
        com.Lansalor.v2.LansalorListV2Activity list = Screens.open(counter, com.Lansalor.v2.LansalorListV2Activity.class);
        TextView add = Screens.findStartingWith(list, "+ " + list.getString(R.string.enter_new_word));
        Screens.assertOnScreen(add);
        assertTrue("unreadable: " + add.getText(), Screens.contrast(add) >= 4.5);
    }

    /** With lansalor_v2 off, home's tasbih is the older counter: its dhikr and count on screen, a tap raises the count, the sound toggle shows its state. */
    @Test
    public void olderCounterCountsOnScreen() throws Exception {
        RemoteConfig.prefs.edit().putBoolean("lansalor_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            LansalorCounter counter = Robolectric.buildActivity(LansalorCounter.class, home.intentForTarget("7", null)).setup().get();
            Screens.idle(500);
            Screens.assertOnScreen(counter.readText);
            assertTrue(counter.readText.getText().length() > 0);
            Screens.assertOnScreen(counter.lblGreenCount);
            assertEquals("0", counter.lblGreenCount.getText().toString());
            counter.rlTasbihCount.performClick();
            assertEquals("1", counter.lblGreenCount.getText().toString());
            // The sound toggle shows its mode, and a tap moves it on to another picture.
            Screens.assertOnScreen(counter.imgvolumn);
            Drawable before = counter.imgvolumn.getDrawable();
            counter.rlVolumn.performClick();
            Screens.assertShapesDiffer(before, counter.imgvolumn.getDrawable());
        } finally {
            RemoteConfig.prefs.edit().remove("lansalor_v2").commit();
        }
    }

    /** The older counter keeps unsaved taps in its total when the screen is left and resumed. */
    @Test
    public void olderCounterKeepsTapsAcrossPauseAndResume() {
        RemoteConfig.prefs.edit().putBoolean("lansalor_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            org.robolectric.android.controller.ActivityController<LansalorCounter> controller =
                    Robolectric.buildActivity(LansalorCounter.class, home.intentForTarget("7", null)).setup();
            LansalorCounter counter = controller.get();
            Screens.idle(500);
            String total = counter.getString(R.string.Total) + ": ";
            for (int i = 0; i < 3; i++) counter.rlTasbihCount.performClick();
            assertEquals(total + "3", counter.lblCount.getText().toString());
            controller.pause().stop().restart().start().resume();
            Screens.idle(500);
            Screens.assertOnScreen(counter.lblCount);
            assertEquals(total + "3", counter.lblCount.getText().toString());
            assertEquals("3", counter.lblGreenCount.getText().toString());
        } finally {
            RemoteConfig.prefs.edit().remove("lansalor_v2").commit();
        }
    }

    /** In Arabic, right to left, the older counter's target chip shows its target on screen. */
    @Test
    public void olderCounterShowsItsTargetInArabic() {
        RemoteConfig.prefs.edit().putBoolean("lansalor_v2", false).commit();
        try {
            HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
            PrayerSettings.putString("LanguageType", "1");
            PrayerSettings.loadSettings();
            LansalorCounter counter = Robolectric.buildActivity(LansalorCounter.class, home.intentForTarget("7", null)).setup().get();
            Screens.idle(500);
            assertEquals(View.LAYOUT_DIRECTION_RTL, counter.lblselectCount.getLayoutDirection());
            assertTrue(counter.lblselectCount.getText().length() > 0);
            Screens.assertOnScreen(counter.lblselectCount);
        } finally {
            RemoteConfig.prefs.edit().remove("lansalor_v2").commit();
            PrayerSettings.putString("LanguageType", "0");
            PrayerSettings.loadSettings();
        }
    }

    /** Deleting a tasbih title from the older list deletes that title's saved counts and no other row. */
    @Test
    public void deletingATitleDeletesItsCountsOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The app's data folder at its fixed path, as installing the app makes it.
        new File("/data/data/com.SydaTro.IslamicCalFree").mkdirs();
        new ItemClickListener(app).CopyTasbihDatabase();
        String path = "/data/data/com.SydaTro.IslamicCalFree/databases/TasbihDB.sqlite";
        SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, 0);
        // A count of title 3 whose row id is 12, and a count of title 12.
        db.execSQL("INSERT INTO tblTasbihData (tId, date, total, userTotal, tasbihTitleId) VALUES (12, 'd', '33', '5', '3'), (13, 'd', '33', '7', '12')");
        db.close();
        ArrayList<TasbeehItem> items = new ArrayList<>();
        for (String id : new String[]{"1", "12"}) {
            TasbeehItem item = new TasbeehItem();
            item.titleId = id;
            items.add(item);
        }
        TasbihSelectAdapter adapter = new TasbihSelectAdapter(app, items);
        new DeleteTasbihListener(new TasbihLongClickListener(adapter, 1)).onClick(null, DialogInterface.BUTTON_POSITIVE);
        db = SQLiteDatabase.openDatabase(path, null, 0);
        Cursor left = db.rawQuery("SELECT tasbihTitleId FROM tblTasbihData", null);
        assertEquals(1, left.getCount());
        left.moveToFirst();
        assertEquals("3", left.getString(0));
        left.close();
        db.close();
    }
}
