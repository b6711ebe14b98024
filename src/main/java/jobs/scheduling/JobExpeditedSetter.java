/*
 * Marks a JobInfo builder's job as expedited, changing the builder in place.
 */
package jobs.scheduling;

import android.app.job.JobInfo;

public final class JobExpeditedSetter {
    public static void markExpedited(JobInfo.Builder infoBuilder) {
        infoBuilder.setExpedited(true);
    }
}
