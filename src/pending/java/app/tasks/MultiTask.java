/*
 * Runs one of four deferred jobs picked by kind, casting the two stored objects to the types that
 * branch needs. One branch schedules a DelayedTask of kind 0 on the main looper after a random
 * extra wait. Another passes cancellation from a result future on to a callback future. The last
 * two are app-event and view-tree jobs wrapped in CrashGuard, so a thrown error goes to
 * CrashGuard.handle instead of the caller.
 */
package app.tasks;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.facebook.appevents.k_2;
import com.facebook.appevents.o_2;
import com.facebook.appevents.s_2;
import com.facebook.appevents.y_2;
import com.facebook.internal.h0_2;

import concurrent.CallbackFuture;

import futures.BaseFuture;

import indexing.ViewTreeIndexer;

import java.util.Date;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import runtime.Checks;

import safety.CrashGuard;

import text.Encodings;

import work.WorkRunner;

public final class MultiTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        switch (kind) {
            case 0:
                ProfileInstallerInitializer profileInstallerInitializer = (ProfileInstallerInitializer) first;
                Context context = (Context) second;
                profileInstallerInitializer.getClass();
                Handler mainHandler;
                // From API 28 the handler comes from ProfileInstallerInitializer.b_2.a, and older
                // versions use a plain Handler on the main looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Looper lopper = Looper.getMainLooper();
                    mainHandler = ProfileInstallerInitializer.b_2.a(lopper);
                } else {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                int minDelay = 1000;
                // Math.max keeps the bound at least 1, since nextInt rejects a bound of zero or
                // less. With 1000 the extra wait is 0 to 999 ms, so a draw of 250 posts the task
                // after 5250 ms.
                int delay = random.nextInt(Math.max(minDelay, 1));
                // posts the delayed task on the main looper after 5 to 6 seconds
                mainHandler.postDelayed(new DelayedTask(0, context), 5000 + delay);
                return;
            case 1:
                WorkRunner pdfManager = (WorkRunner) first;
                CallbackFuture future = (CallbackFuture) second;
                // Only a cancelled result is passed on. cancel(true) also asks to interrupt the
                // callback future's work, and any other value leaves that future alone.
                if (pdfManager.resultFuture.value instanceof BaseFuture.Cancellation) {
                    future.cancel(true);
                }
                return;
            case 2:
                com.facebook.appevents.a_2 accessTokenAppId = (com.facebook.appevents.a_2) first;
                com.facebook.appevents.d_2 appEvent = (com.facebook.appevents.d_2) second;
                // static read forces class initialization
                String tag = k_2.a;
                // If CrashGuard already flags the class, the job does nothing and the event is
                // dropped.
                if (CrashGuard.isCrashing(k_2.class)) {
                    return;
                }
                try {
                    Checks.checkNotNullParameter(accessTokenAppId, "$accessTokenAppId");
                    Checks.checkNotNullParameter(appEvent, "$appEvent");
                    com.facebook.appevents.e_2 collection = k_2.c;
                    // The lookup and the add happen under the shared collection's lock, and a null
                    // lookup result means the event is not stored.
                    synchronized (collection) {
                        y_2 eventsState = collection.d(accessTokenAppId);
                        if (eventsState != null) {
                            eventsState.a(appEvent);
                        }
                    }
                    String loggerTag = o_2.c;
                    // Either the threshold branch runs at once, or, when no handle is held in
                    // k_2.e yet, one run of k_2.f is scheduled 15 seconds out; keeping the handle
                    // stops later events from scheduling more.
                    if ((o_2.a_2.c() != 2) && (k_2.c.c() > k_2.b)) {
                        k_2.d(s_2.EVENT_THRESHOLD);
                    } else if (k_2.e == null) {
                        k_2.e = k_2.d.schedule(k_2.f, 15L, TimeUnit.SECONDS);
                    }
                } catch (Throwable throwable) {
                    CrashGuard.handle(k_2.class, throwable);
                }
                return;
            default:
                String str = (String) first;
                ViewTreeIndexer indexer = (ViewTreeIndexer) second;
                // static read forces class initialization
                String indexerTag = ViewTreeIndexer.TAG;
                if (CrashGuard.isCrashing(ViewTreeIndexer.class)) {
                    return;
                }
                try {
                    Checks.checkNotNullParameter(str, "$tree");
                    Checks.checkNotNullParameter(indexer, "this$0");
                    h0_2.a.getClass();
                    byte[] bytes = str.getBytes(Encodings.UTF_8);
                    Checks.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                    String digest = h0_2.u("MD5", bytes);
                    Date initDate = com.facebook.a_2.l;
                    com.facebook.a_2 accessToken = com.facebook.a_2.b_2.b();
                    // only send the tree when its digest changed
                    if (digest == null || !Checks.areEqual(digest, indexer.previousDigest)) {
                        indexer.send(ViewTreeIndexer.Requests.build(str, accessToken, com.facebook.e_2.b()), digest);
                    }
                } catch (Throwable throwable) {
                    CrashGuard.handle(ViewTreeIndexer.class, throwable);
                }
                return;
        }
    }
}
