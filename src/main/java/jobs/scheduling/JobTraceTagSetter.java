/*
 * Copies a trace tag string onto a JobInfo builder, changing it in place.
 */
package jobs.scheduling;

import android.app.job.JobInfo;

public final class JobTraceTagSetter {
    public static void applyTraceTag(JobInfo.Builder info, String traceTag) {
        info.setTraceTag(traceTag);
    }
}
