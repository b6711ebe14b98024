package com.ZalreLia.Allahname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.PriteDex.HomeScreen;

import app.ui2.NamesDatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The 99 names card opens the list of names read from the bundled 99names database; a name opens its description. */
@RunWith(RobolectricTestRunner.class)
public class NamesJobTest {
    @Test
    public void namesCardListsAllNamesAndOpensOne() {
        // The splash's preload installs the bundled database at every start, before home shows.
        NamesDatabaseHelper.copyDatabaseIfNeeded(RuntimeEnvironment.getApplication());
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        NamesList names = Robolectric.buildActivity(NamesList.class, home.intentForTarget("1", null)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(99, names.getListView().getCount());
        assertTrue(shows(names.getListView(), "1. Ar-Rahman"));

        // Tapping a name opens its description.
        find(names.getListView(), "1. Ar-Rahman").performClick();
        Intent toDescription = shadowOf(names).getNextStartedActivity();
        Description description = Robolectric.buildActivity(Description.class, toDescription).setup().get();
        assertTrue(shows(description.getWindow().getDecorView(), "The Most Gracious"));
    }

    private static boolean shows(View v, String text) {
        return find(v, text) != null;
    }

    private static TextView find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
