/*
 * Builds the intent the home makes for link target "16", starts the browser screen with it, and
 * checks that the screen hands the link on in a view intent and finishes.
 */
package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A link target ("16") opens the browser screen, which hands the link to a browser and closes. */
@RunWith(RobolectricTestRunner.class)
public class BrowserJobTest {
    @Test
    public void linkOpensInABrowserAndTheScreenCloses() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // The spaces around the link must be trimmed, as the expected data string shows.
        Intent toBrowser = home.intentForTarget("16", " https://example.org/ramadan ");
        // Only create runs, so the hand-off and the finish both happen during creation.
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, toBrowser).create().get();
        Intent view = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/ramadan", view.getDataString());
        assertTrue(browser.isFinishing());
    }
}
