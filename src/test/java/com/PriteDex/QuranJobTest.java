package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import app.settings3.PrayerSettings;
import com.Garvalix.Quranview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Quran card opens the sura list read from the bundled QuranDB. */
@RunWith(RobolectricTestRunner.class)
public class QuranJobTest {
    /** The settings singleton keeps an earlier test's preferences file; start from this test's. */
    @Before
    public void freshSettings() {
        PrayerSettings.instance = null;
    }

    @Test
    public void quranCardListsAllSuras() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Quranview quran = Robolectric.buildActivity(Quranview.class, home.intentForTarget("2", null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(114, list(quran.getWindow().getDecorView()).getCount());
    }

    private static AdapterView<?> list(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                AdapterView<?> found = list(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }
}
