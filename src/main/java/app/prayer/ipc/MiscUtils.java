/*
 * Groups small static helpers: a check for whether an alarm is active, system property parsing
 * with range checks, and a task continuation that turns a failed request into an IOException. The
 * shared instance is that continuation, so callers can chain it onto a Task that yields a Bundle.
 */
package app.prayer.ipc;

import android.media.Ringtone;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.PriviTec.PTReciver;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import java.io.IOException;

public final class MiscUtils implements Continuation {
    public static final MiscUtils instance;
    /**
     * Elapsed-realtime millis of the last alarm playback, where 0 means none; volatile so that a
     * write from another thread is seen here.
     */
    public static volatile long lastPlayTime = 0;

    static {
        instance = new MiscUtils();
    }

    /**
     * True while the receiver's current ringtone is playing, or for 180000 ms (three minutes)
     * after lastPlayTime. For example, a lastPlayTime of 1000000 gives true until elapsed time
     * reaches 1180000. Any throw while checking the ringtone falls through to the time test.
     */
    public static boolean isAlarmActive() {
        try {
            Ringtone ringtone = PTReciver.currentRingtone;
            if (ringtone != null && ringtone.isPlaying()) {
                return true;
            }
        } catch (Throwable th) {
        }
        long last = lastPlayTime;
        return last != 0 && SystemClock.elapsedRealtime() - last < 180000;
    }

    public static void logVerbose() {
        Log.isLoggable("FIAM.Headless", Log.DEBUG);
    }

    public static void logInfo() {
        Log.isLoggable("FIAM.Headless", Log.INFO);
    }

    public static void logWarning(String msg) {
        Log.w("FIAM.Headless", msg);
    }

    /**
     * A successful task passes its Bundle result through; a failed one becomes IOException
     * SERVICE_NOT_AVAILABLE, with the task's exception as the cause.
     */
    public final Object then(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            String valueOf = String.valueOf(task.getException());
            StringBuilder sb = new StringBuilder(valueOf.length() + 23);
            sb.append("Error making request: ");
            sb.append(valueOf);
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }

    /**
     * Returns defaultVal when the property is missing or cannot be read. A value that is not a
     * whole number, or that lies outside minVal..maxVal inclusive, throws IllegalStateException
     * naming the key.
     */
    public static final long getSystemPropertyLong(String key, long defaultVal, long minVal, long maxVal) {
        String systemPropertyStr = null;
        try {
            systemPropertyStr = System.getProperty(key);
        } catch (SecurityException e) {
        }
        if (systemPropertyStr == null) {
            return defaultVal;
        }

        Long valueLongOrNull = kotlin.text.StringsKt.toLongOrNull(systemPropertyStr);
        if (valueLongOrNull == null) {
            StringBuilder msgBuilder = new StringBuilder(86 + key.length() + systemPropertyStr.length());
            msgBuilder.append("System property '");
            msgBuilder.append(key);
            msgBuilder.append("' has unrecognized value '");
            msgBuilder.append(systemPropertyStr);
            msgBuilder.append('\'');
            throw new IllegalStateException(msgBuilder.toString().toString());
        }
        long longVal = valueLongOrNull.longValue();
        if (minVal <= longVal && longVal <= maxVal) {
            return longVal;
        }
        StringBuilder msgBuilder2 = new StringBuilder(74 + key.length() + 9 + 9 + 29);
        msgBuilder2.append("System property '");
        msgBuilder2.append(key);
        msgBuilder2.append("' should be in range ");
        msgBuilder2.append(minVal);
        msgBuilder2.append("..");
        msgBuilder2.append(maxVal);
        msgBuilder2.append(", but is '");
        msgBuilder2.append(longVal);
        msgBuilder2.append('\'');
        throw new IllegalStateException(msgBuilder2.toString().toString());
    }

    /**
     * The argument order differs from the long version. The minimum is 1. The maximum is
     * Integer.MAX_VALUE when bit 8 of bitMask is set and 2097150 otherwise, so bitMask 9 allows up
     * to 2147483647 and bitMask 1 caps at 2097150.
     */
    public static int getSystemPropertyInt(int defaultVal, int bitMask, String key) {
        return (int) getSystemPropertyLong(key, (long) defaultVal, 1, (bitMask & 8) != 0 ? Integer.MAX_VALUE : 2097150);
    }
}
