package com.PriteDex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.PriteDex.qibla.QiblaV2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The qibla tile opens Qibla, which hands on to the new qibla screen, and that starts. */
@RunWith(RobolectricTestRunner.class)
public class QiblaJobTest {
    @Test
    public void homeOpensQibla() {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.qiblaLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(Qibla.class.getName(), next.getComponent().getClassName());

        Qibla screen = Robolectric.buildActivity(Qibla.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With the default remote flag the old screen hands on to the new qibla screen.
        Intent v2 = shadowOf(screen).getNextStartedActivity();
        assertNotNull(v2);
        assertEquals(QiblaV2Activity.class.getName(), v2.getComponent().getClassName());
        QiblaV2Activity compass = Robolectric.buildActivity(QiblaV2Activity.class, v2).setup().get();
        assertTrue(!compass.isFinishing());
    }
}
