/*
 * Feature-gate callback that runs only when the feature is enabled. It parses the stored string
 * into an ErrorRecord and writes it to that record's file only when both message and time are
 * present. Any exception from parsing or writing is swallowed, so a bad record is skipped without
 * notice.
 */
package app.runtime;

import app.files.ReportWriter;
import app.instrument.ErrorRecord;

import com.facebook.FacebookException;
import com.facebook.internal.FeatureManager;

public final class ConfigCallback implements FeatureManager.Callback {
    public final String value;

    public ConfigCallback(String str) {
        this.value = str;
    }

    @Override
    public final void onCompleted(boolean enabled) {
        int ignored = FacebookException.a;
        if (enabled) {
            String str = this.value;
            try {
                ErrorRecord record = new ErrorRecord(str);
                String message = record.message;
                boolean valid = false;
                if (!(message == null || record.time == null)) {
                    valid = true;
                }
                if (valid) {
                    ReportWriter.write(record.fileName, record.toString());
                }
            } catch (Exception unused) {
            }
        }
    }
}
