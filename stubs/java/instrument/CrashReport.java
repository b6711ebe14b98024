// Stand-in for the Facebook SDK's crash report.
package instrument;

import android.content.Context;
import com.facebook.FacebookSdk;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

public final class CrashReport {
    public enum Type { CrashReport, CrashShield, ThreadCheck }

    private final Throwable throwable;
    private final Type type;
    private final long timestamp;

    private CrashReport(Throwable throwable, Type type) {
        this.throwable = throwable;
        this.type = type;
        this.timestamp = System.currentTimeMillis();
    }

    public static final class Builder {
        public static CrashReport build(Throwable throwable, Type type) {
            return new CrashReport(throwable, type);
        }
    }

    /** Writes the report to the app's cache folder; without a set-up SDK it is dropped. */
    public void save() {
        Context context = FacebookSdk.j;
        if (context == null) return;
        File dir = new File(context.getCacheDir(), "instrument");
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        StringWriter trace = new StringWriter();
        if (throwable != null) throwable.printStackTrace(new PrintWriter(trace));
        File file = new File(dir, type.name() + "_" + timestamp + ".txt");
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(trace.toString());
        } catch (IOException ignored) {
            // A report that can't be written is dropped, as the SDK drops it.
        }
    }
}
