package app.settings3;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import replacement.ReplacementServer;

/** Starts the replacement servers (stubs/server) before a test and stops them after it. */
public final class ReplacementRule extends ExternalResource {
    @Override
    protected void before() throws Exception {
        ReplacementServer.start(Paths.get("stubs/server"), 80, 443);
    }

    @Override
    protected void after() {
        ReplacementServer.stop();
    }

    /** Runs the main looper until done holds, for at most ten seconds, while fetches answer. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that from starts with action, waited for as until waits; null if none starts. */
    public static Intent started(Activity from, String action) throws InterruptedException {
        Intent[] found = new Intent[1];
        until(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null && action.equals(next.getAction())) found[0] = next;
            return found[0] != null;
        });
        return found[0];
    }
}
