// Held out: Firebase Firestore's, a task library's and Cronet's runnables (cases 1 to 5), merged into MultiTaskRunnable; nothing in the program's start builds them (RunnableTask, the one caller of case 2, copies a task library's internals).
package app.lansalor.ui;

import dramerex.FollowUpRunnable;

import android.os.Trace;
import android.util.SparseArray;

import androidx.datastore.preferences.protobuf.n_2;

import com.PriteDex.ActionRunnable;
import com.PriteDex.IndexedTaskRunnable;
import com.google.android.gms.internal.firebase_auth_api.w9_2;
import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import re.h_2$a;

import sf.e0_2;
import sf.o_2;

import uf.a1_2;
import uf.m_2;

import vf.j_2;
import vf.r_2;

import yf.z_2;

/**
 * Runs one of several deferred actions, selected by {@code actionType}.
 */
public final class MultiTaskRunnableInternals implements Runnable {
    /**
     * actionType selects the branch in run. Values 1 to 4 have their own cases. The value 5, set
     * by the two-argument constructor, and any other value go to the default branch.
     */
    public final int actionType;
    /**
     * run casts target and extra to the types its chosen branch expects, so mismatched arguments
     * throw ClassCastException only when run executes.
     */
    public final Object target;
    public final Object extra;

    public MultiTaskRunnableInternals(int actionType, Object target, Object extra) {
        this.actionType = actionType;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        int actionType = this.actionType;
        Object target = this.target;
        Object extra = this.extra;
        switch (actionType) {
            case 1:
                {
                    nj.i_2 bridge = (nj.i_2) target;
                    nj.d_2 event = (nj.d_2) extra;
                    nj.i_2.a_2 callbacks = bridge.a;
                    // Every listener receives the same instance and event, in the order
                    // getListeners yields them.
                    for (oj.d_2 listener : callbacks.getListeners()) {
                        listener.e(callbacks.getInstance(), event);
                    }
                    return;
                }
            case 2:
                {
                    Runnable runnable = (Runnable) target;
                    h_2$a callback = (h_2$a) extra;
                    // Only an Exception is handed to callback.b; an Error thrown by the runnable
                    // propagates out of run.
                    try {
                        runnable.run();
                    } catch (Exception e) {
                        callback.b(e);
                    }
                    return;
                }
            case 3:
                {
                    o_2 client = (o_2) target;
                    rf.f_2 user = (rf.f_2) extra;
                    // The check passes only when client.g is non-null. Every later step reads
                    // client.g as syncEngine.
                    w9_2.k(client.g != null, "SyncEngine not yet initialized");
                    zf.h_2.a("FirestoreClient", "Credential changed. Current user: %s", user.a);
                    e0_2 syncEngine = client.g;
                    // The previous user is compared before it is overwritten. The cleanup below
                    // runs only when the user differs, but the new user is stored in both cases.
                    boolean sameUser = syncEngine.l.equals(user);
                    syncEngine.l = user;
                    if (!sameUser) {
                        HashMap pending = syncEngine.j;
                        Iterator iterator = pending.entrySet().iterator();
                        while (iterator.hasNext()) {
                            // Every TaskCompletionSource in every list held by pending is failed
                            // with a CANCELLED FirebaseFirestoreException. The map is then
                            // emptied.
                            for (TaskCompletionSource source : (List<TaskCompletionSource>) ((Map.Entry) iterator.next())
                                    .getValue()) {
                                source.setException(new FirebaseFirestoreException("'waitForPendingWrites' task is cancelled due to User change.",
                                        FirebaseFirestoreException.Code.CANCELLED));
                            }
                        }
                        pending.clear();
                        m_2 localStore = syncEngine.a;
                        n_2 persistence = localStore.a;
                        // The batch list is read once before localStore.c(user) and again after
                        // the two persistence.y steps. This lets changedKeys gather mutation keys
                        // from the lists on both sides of the switch to the new user.
                        List<wf.g_2> oldBatches = localStore.c.j();
                        localStore.c(user);
                        persistence.y(new IndexedTaskRunnable(localStore, 8), "Start IndexManager");
                        persistence.y(new FollowUpRunnable(localStore, 7), "Start MutationQueue");
                        List<wf.g_2> newBatches = localStore.c.j();
                        // Starting from j_2.d, each mutation's key is passed to changedKeys.a in
                        // turn. For example, an old batch touching A and B and a new batch
                        // touching B give the calls a(A), a(B), a(B).
                        gf.e_2 changedKeys = j_2.d;
                        for (Iterator batchLists = Arrays.asList(new List[]{oldBatches, newBatches}).iterator(); batchLists.hasNext();) {
                            List batches = (List) batchLists.next();
                            Iterator batchIterator = batches.iterator();
                            while (batchIterator.hasNext()) {
                                for (wf.f_2 mutation : ((wf.g_2) batchIterator.next()).d) {
                                    changedKeys = changedKeys.a(mutation.a);
                                }
                            }
                        }
                        syncEngine.b(localStore.f.b(changedKeys), null);
                    }
                    z_2 remoteStore = syncEngine.b;
                    // This step runs whether or not the user changed: whenever remoteStore.f is
                    // set, remoteStore.d() is called after the message is recorded.
                    if (remoteStore.f) {
                        zf.h_2.a("RemoteStore", "Restarting streams for new credential.");
                        remoteStore.d();
                    }
                    return;
                }
            case 4:
                {
                    m_2 localStore = (m_2) target;
                    ArrayList changes = (ArrayList) extra;
                    SparseArray<a1_2> targets = localStore.j;
                    d0_2 references = localStore.h;
                    // size is read once, so the changes list must not grow while this loop runs.
                    // Each entry is cast to uf.n_2.
                    int size = changes.size();
                    int i = 0;
                    while (i < size) {
                        Object o = changes.get(i);
                        i++;
                        uf.n_2 change = (uf.n_2) o;
                        int targetId = change.a;
                        gf.e_2<j_2> addedKeys = change.c;
                        // Each added key becomes a uf.c_2 of (key, targetId). That reference is
                        // passed to .a on both references.b and references.c, and each field is
                        // replaced with the result.
                        Iterator<j_2> iterator = addedKeys.iterator();
                        while (true) {
                            gf.e_2.a_2 keyIterator = (gf.e_2.a_2) iterator;
                            if (!keyIterator.b.hasNext()) {
                                break;
                            }
                            j_2 key = (j_2) keyIterator.next();
                            uf.c_2 reference = new uf.c_2(key, targetId);
                            references.b = ((gf.e_2) references.b).a(reference);
                            references.c = ((gf.e_2) references.c).a(reference);
                        }
                        gf.e_2<j_2> removedKeys = change.d;
                        // Removed keys are walked twice. The first pass hands each key to
                        // localStore.a.i().c. The second pass, over the same set, passes the
                        // matching (key, targetId) reference to .c on both reference fields.
                        Iterator<j_2> iterator1 = removedKeys.iterator();
                        while (true) {
                            gf.e_2.a_2 keyIterator = (gf.e_2.a_2) iterator1;
                            if (!keyIterator.b.hasNext()) {
                                break;
                            }
                            j_2 key = (j_2) keyIterator.next();
                            localStore.a.i().c(key);
                        }
                        Iterator<j_2> iterator2 = removedKeys.iterator();
                        while (true) {
                            gf.e_2.a_2 keyIterator = (gf.e_2.a_2) iterator2;
                            if (!keyIterator.b.hasNext()) {
                                break;
                            }
                            j_2 key = (j_2) keyIterator.next();
                            uf.c_2 reference = new uf.c_2(key, targetId);
                            references.b = ((gf.e_2) references.b).c(reference);
                            references.c = ((gf.e_2) references.c).c(reference);
                        }
                        // The target's record is rebuilt only when change.b is false. Its fifth
                        // and sixth constructor arguments both take targetData.e, and the other
                        // fields are copied.
                        if (!change.b) {
                            a1_2 targetData = targets.get(targetId);
                            // The condition is false when targets holds no entry for targetId, and
                            // targetData is dereferenced on the next line.
                            w9_2.k(targetData != null, "Can't set limbo-free snapshot version for unknown target: %s", targetId);
                            r_2 version = targetData.e;
                            a1_2 updated = new a1_2(targetData.a, targetData.b, targetData.c, targetData.d, version, version, targetData.g, targetData.h);
                            targets.put(targetId, updated);
                            // The rebuilt record is always stored in targets. It is passed to
                            // localStore.i.d only when m_2.d(old, updated, null) returns true.
                            if (m_2.d(targetData, updated, null)) {
                                localStore.i.d(updated);
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    String callBackName = (String) extra;
                    ActionRunnable callback = (ActionRunnable) target;
                    // The string passed to sn.a_2.a joins a fixed prefix with callBackName, which
                    // the two-argument constructor supplies.
                    sn.a_2.a("JavaUploadDataSinkBase#executeOnExecutor " + callBackName + " running callback");
                    try {
                        callback.run();
                    } catch (Throwable throwable) {
                        // Trace.endSection runs on both the normal and the failing path. If it
                        // throws after the callback has already failed, that second error is
                        // attached as suppressed and the callback's own throwable is rethrown.
                        try {
                            Trace.endSection();
                        } catch (Throwable throwable2) {
                            throwable.addSuppressed(throwable2);
                        }
                        throw throwable;
                    }
                    Trace.endSection();
                    return;
                }
        }
    }

    /**
     * Builds the default-branch task. It fixes actionType at 5, which run sends to the default
     * case because no case 5 exists.
     */
    public MultiTaskRunnableInternals(ActionRunnable r, String callBackName) {
        this.actionType = 5;
        this.extra = callBackName;
        this.target = r;
    }
}
