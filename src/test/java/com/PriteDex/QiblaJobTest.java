package com.PriteDex;

import static org.junit.Assert.assertTrue;

import com.PriteDex.qibla.QiblaV2Activity;

import app.settings3.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The qibla tile opens Qibla, which hands on to the new qibla screen, and that starts. */
@RunWith(RobolectricTestRunner.class)
public class QiblaJobTest {
    @Test
    public void homeOpensQibla() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.qiblaLayout.performClick();
        Screens.idle();

        Qibla screen = Screens.open(home, Qibla.class);
        Screens.idle(2000);
        // With the default remote flag the old screen hands on to the new qibla screen.
        QiblaV2Activity compass = Screens.open(screen, QiblaV2Activity.class);
        assertTrue(!compass.isFinishing());
    }
}
