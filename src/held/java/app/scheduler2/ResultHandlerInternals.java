// Held out: the Android datatransport scheduler's event loading, Firebase Firestore's write
// acknowledgement and Cronet's Java URL request read step, merged into ResultHandler; the program
// builds none of them.
package app.scheduler2;

import com.google.android.gms.internal.firebase_auth_api.w9_2;

import app.analytics.DispatchRunnable2Internals;

import app.widget.tasks.WidgetTask;

import app.calendar.hijri.PendingCallback;

import app.local.DocumentCache;
import app.local.DocumentsView;
import app.local.MediaPlayerHolder;

import app.model.DocumentKey;
import app.model.RouteRecord;
import app.model.SnapshotVersion;

import app.mutation.Mutation;
import app.mutation.MutationBatch;
import app.mutation.MutationBatchResult;
import app.mutation.MutationResult;

import app.sync.SynchronizationGuard;

import app.transport.UploadJob;

import app.util.Supplier;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.chromium.net.impl.i_2;
import org.chromium.net.impl.j_2;

/**
 * Each interface method casts first and second to different types. An instance works only through
 * the method that matches the operands it was built with.
 */
public final class ResultHandlerInternals implements SynchronizationGuard.CriticalSection, Supplier, j_2.a_2 {

    public final Object first;
    public final Object second;

    public ResultHandlerInternals(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object execute() {
        JobUploader host = (JobUploader) this.first;
        UploadJob job = (UploadJob) this.second;
        // Inside the critical section, this returns the events the host's event store loads for
        // the job.
        return host.eventStore.loadEvents(job);
    }

    @Override
    public final Object get() {
        MediaPlayerHolder shoppingCart = (MediaPlayerHolder) this.first;
        MutationBatchResult mutationResult = (MutationBatchResult) this.second;

        MutationBatch batch = mutationResult.batch;
        ArrayList results = mutationResult.results;
        shoppingCart.mutationQueue.acknowledgeBatch(batch, mutationResult.streamToken);
        DocumentCache documentCache = shoppingCart.remoteDocuments;
        HashSet set = batch.getKeys();
        List<Mutation> list = batch.mutations;
        // A cached document is updated only when its version is older than the version the write
        // reported. For example, a cached 5 against a reported 7 applies the mutations, while a
        // cached 7 leaves it unchanged.
        for (Object element : set) {
            DocumentKey key = (DocumentKey) element;
            RouteRecord record = documentCache.get(key);
            SnapshotVersion version = (SnapshotVersion) mutationResult.docVersions.get(key);
            boolean sizesMatch = true;
            w9_2.k(version != null, "docVersions should contain every doc in the write.");
            if (record.version.compareTo(version) < 0) {
                int size = list.size();
                // Mutations and results are paired by index, so mutation i is applied with result
                // i. sizesMatch turns false only when the two counts differ.
                if (results.size() != size) {
                    sizesMatch = false;
                }
                w9_2.k(sizesMatch, "Mismatch between mutations length (%d) and results length (%d)", Integer.valueOf(size), Integer.valueOf(results.size()));
                for (int i = 0; i < size; i++) {
                    Mutation mutation = list.get(i);
                    // Only mutations whose key equals this record's key are applied to it, since
                    // one batch can hold several documents.
                    if (mutation.key.equals(record.key)) {
                        mutation.applyToRemoteDocument(record, (MutationResult) results.get(i));
                    }
                }
                // A record left in the INVALID state is not written back. Any other record is
                // saved with the batch's commitVersion.
                if (!record.state.equals(RouteRecord.State.INVALID)) {
                    documentCache.add(record, mutationResult.commitVersion);
                }
            }
        }
        // The batch is removed and checked only after every key has been handled. Its overlays are
        // dropped by batchId before they are recalculated below.
        shoppingCart.mutationQueue.removeMutationBatch(batch);
        shoppingCart.mutationQueue.performConsistencyCheck();
        shoppingCart.overlayCache.removeOverlaysForBatchId(batch.batchId);
        DocumentsView documentsView = shoppingCart.localDocuments;
        HashSet hashSet = new HashSet<DocumentKey>();
        // Overlays are recalculated only for documents whose result at the same index has
        // non-empty transformResults.
        for (int i = 0; i < results.size(); i++) {
            if (!((MutationResult) results.get(i)).transformResults.isEmpty()) {
                hashSet.add(batch.mutations.get(i).key);
            }
        }
        documentsView.recalculateAndSaveOverlays(documentsView.documentCache.getAll(hashSet));
        // The result covers every key in the batch, not only the documents whose overlays were
        // recalculated.
        return shoppingCart.localDocuments.getDocuments(batch.getKeys());
    }

    @Override
    public final void run() throws IOException {
        i_2 request = (i_2) this.first;
        ByteBuffer byteBuffer = (ByteBuffer) this.second;

        ReadableByteChannel channel = request.n;
        int read = -1;
        // With no channel, read stays -1 and the method goes straight to the completion path.
        // request.w grows once per read actually attempted.
        if (channel != null) {
            request.w++;
            read = channel.read(byteBuffer);
        }
        i_2.b_2 callback = request.a;
        // Any value other than -1, including 0 bytes, posts onReadCompleted with the buffer.
        if (read != -1) {
            callback.getClass();
            callback.b(new PendingCallback(callback,request.o,byteBuffer), "onReadCompleted");
            return;
        }
        Channel openChannel = request.n;
        if (openChannel != null) {
            openChannel.close();
        }
        // compareAndSet(5, 7) lets only one caller finish. If f is 5, it becomes 7 and
        // fireDisconnect and onSucceeded are posted once; any other state posts neither.
        if (request.f.compareAndSet(5, 7)) {
            request.d(new DispatchRunnable2Internals(request,5), "fireDisconnect");

            callback.getClass();
            callback.c(new WidgetTask(3,callback,request.o), "onSucceeded");
        }
    }
}
