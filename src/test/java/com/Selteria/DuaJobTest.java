package com.Selteria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PriteDex.HomeScreen;
import com.Selteria.v2.DuaHomeActivity;
import com.Selteria.v2.DuaReaderActivity;
import com.Selteria.v2.DuaTableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Duas: home opens the dua home, its Quranic duas tile lists the bundled duas, and a dua opens to its text. */
@RunWith(RobolectricTestRunner.class)
public class DuaJobTest {
    @Test
    public void quranicDuasListAndOpen() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        DuaActivity old = Robolectric.buildActivity(DuaActivity.class, home.intentForTarget("6", null)).create().get();
        DuaHomeActivity duaHome = Robolectric.buildActivity(DuaHomeActivity.class, next(old, DuaHomeActivity.class)).setup().get();

        clickable(find(duaHome, duaHome.getString(com.SydaTro.IslamicCalFree.R.string.dv2_quran_duas))).performClick();
        DuaTableActivity table = Robolectric.buildActivity(DuaTableActivity.class, next(duaHome, DuaTableActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        clickable(find(table, "Good in both worlds")).performClick();
        DuaReaderActivity reader = Robolectric.buildActivity(DuaReaderActivity.class, next(table, DuaReaderActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(find(reader, "Our Lord, give us good in this world"));
    }

    static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static View clickable(View v) {
        while (!v.isClickable()) v = (View) v.getParent();
        return v;
    }

    static TextView find(Activity a, String text) {
        TextView found = find(a.getWindow().getDecorView(), text);
        assertNotNull(text, found);
        return found;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
