// Held out: library runnables (an event bus, a snapshot listener, a task callback, datatransport's job service, gRPC header logging, a run tracker: kinds 1 to 4, 6 and the default), merged into TaskRunnable, and kind 0, whose SurahDetailHelper the first commit does not hold; the program builds only kind 5.
package app.quran.ui;

import dramerex.FollowUpRunnable;
import dramerex.wt0;

import android.app.job.JobParameters;

import com.Garvalix.QuranSurahDetail;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import app.notifications.ZalreLiaNotifier;
import app.notifications.EventPayload;

import app.tasks.TaskCallback;

import app.data.Snapshot;
import app.log.Logger;
import app.log.RunTracker;
import app.net.Headers;
import app.stream.BaseStream;
import app.stream.StreamConfig;

/**
 * run casts first and second to the types each kind expects, so a mismatched pair throws
 * ClassCastException when run. Every kind other than 0 to 4 and 6 goes to the default branch.
 */
public final class TaskRunnableInternals implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnableInternals(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            // The update runs with true before the optional inner runnable. A null inner is
            // skipped.
            case 0: {
                QuranSurahDetail activity = (QuranSurahDetail) first;
                Runnable inner = (Runnable) second;
                SurahDetailHelper.update(activity, true);
                if (inner != null) {
                    inner.run();
                }
                break;
            } case 1:
                ((wt0) first).a((EventPayload) second);
                break;
            case 2:
                ((ZalreLiaNotifier) first).onSnapshot((Snapshot) second);
                break;
            // The callback's onFailure gets the exception, which is then rethrown so the caller
            // still sees the failure. Throwables that are not Exceptions bypass onFailure.
            case 3: {
                Runnable command = (Runnable) second;
                TaskCallback callback = (TaskCallback) first;
                try {
                    command.run();
                } catch (Exception e) {
                    callback.onFailure(e);
                    throw e;
                }
                break;
            } case 4: {
                // Passing false to jobFinished tells the system not to reschedule this job.
                JobInfoSchedulerService service = (JobInfoSchedulerService) first;
                JobParameters params = (JobParameters) second;
                service.jobFinished(params, false);
                break;
            } case 6: {
                BaseStream.StreamCallback streamCallback = (BaseStream.StreamCallback) first;
                Headers headerFrame = (Headers) second;
                BaseStream stream = streamCallback.outer;
                // Logs only the received headers listed in StreamConfig.loggedHeaders.
                HashMap<String, String> received = new HashMap<>();
                Set<String> names;
                // An empty frame yields an empty set without allocating. Otherwise each name is
                // built with the String(byte[], hibyte) constructor using hibyte 0, so byte 0x41
                // becomes 'A'.
                if (headerFrame.size == 0) {
                    names = Collections.emptySet();
                } else {
                    // The set removes repeated names, so a header that appears twice is looked up
                    // and logged once.
                    HashSet<String> nameSet = new HashSet<>(headerFrame.size);
                    for (int i = 0; i < headerFrame.size; i++) {
                        nameSet.add(new String(headerFrame.nameAt(i), 0));
                    }
                    names = Collections.unmodifiableSet(nameSet);
                }
                for (String name : names) {
                    // Names are lowercased with Locale.ENGLISH, so "Content-Type" matches a listed
                    // "content-type" whatever the device locale. The map keeps the original
                    // spelling.
                    if (StreamConfig.loggedHeaders.contains(name.toLowerCase(Locale.ENGLISH))) {
                        Headers.Marshaller marshaller = Headers.stringMarshaller;
                        received.put(name, (String) headerFrame.get(new Headers.Key<>(name, marshaller)));
                    }
                }
                if (!received.isEmpty()) {
                    // Nothing is logged unless a listed header arrived. %x prints the identity
                    // hash in hex, so 255 shows as ff.
                    Logger.debug(stream.getClass().getSimpleName(), "(%x) Stream received headers: %s",
                            System.identityHashCode(stream), received);
                }
                break;
            }
            default: {
                RunTracker tracker = (RunTracker) first;
                FollowUpRunnable runnable = (FollowUpRunnable) second;
                // lastRunMillis is set before the follow-up runs. The time is recorded even if run
                // throws.
                tracker.lastRunMillis = new Date().getTime();
                runnable.run();
                break;
            }
        }
    }

    /**
     * This constructor fixes kind to 3. It stores the callback as first and the command as second,
     * matching the casts in case 3.
     */
    public TaskRunnableInternals(Runnable command, TaskCallback callback) {
        kind = 3;
        second = command;
        first = callback;
    }
}
