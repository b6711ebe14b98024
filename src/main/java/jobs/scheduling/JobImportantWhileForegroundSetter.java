/*
 * Sets the important-while-foreground flag on a JobInfo builder, changing it in place.
 */
package jobs.scheduling;

import android.app.job.JobInfo;

public final class JobImportantWhileForegroundSetter {
    public static void markImportantWhileForeground(JobInfo.Builder infoBuilder) {
        infoBuilder.setImportantWhileForeground(true);
    }
}
