// Held out: Firebase Firestore's LRU garbage collection supplier, merged into LruCollectTask (MultiTaskRunner's GC task, itself a Firestore copy, is its one caller).
package app.cards3;

import dramerex.PrefixJoin;
import dramerex.x04;

import android.util.SparseArray;

import com.google.android.gms.internal.play_billing.m5_2;

import java.util.Locale;

import cache.AudioHost;
import cache.GarbageCollector;
import cache.LruDelegate;
import cache.MediaPlayerHolder;
import cache.SequenceVisitor;
import cache.TargetVisitor;

import support.Logger;
import support.Supplier;

/**
 * Runs one LRU collection pass: the holder supplies the host map, and the collector's delegate
 * reports sizes, visits targets and documents, and performs the removals.
 */
public final class LruCollectTaskInternals implements Supplier {
    public final Object promise;
    public final Object callback;

    public LruCollectTaskInternals(Object promise, Object callback) {
        this.promise = promise;
        this.callback = callback;
    }

    @Override
    public Object get() {
        long sequenceNumbersToCollect;
        MediaPlayerHolder holder = (MediaPlayerHolder) promise;
        GarbageCollector initiator = (GarbageCollector) callback;
        SparseArray<AudioHost> sparseArray = holder.hosts;
        Object rawDelegate = initiator.delegate;

        LruDelegate access = (LruDelegate) rawDelegate;
        long startTime = access.cacheSize();
        // Below the threshold nothing is removed, and an empty Results is returned after logging.
        if (startTime < 104857600L) {
            Logger.log("LruGarbageCollector", "Garbage collection skipped; Cache size " + startTime + " is lower than threshold " + 104857600L);

            return new GarbageCollector.Results();
        }

        long currentTimeMillis = System.currentTimeMillis();

        // The count of sequence numbers decides how many are collected below.
        long offset = access.sequenceCount();

        // Collect at most 10% of the sequence numbers, capped at 1000
        int calculatedSize = (int) ((10 / 100.0F) * (float) offset);
        // For example, 25000 sequence numbers give 2500, which is capped to 1000; 9 give 0.9,
        // which the int cast truncates to 0.
        if (calculatedSize > 1000) {
            Logger.log("LruGarbageCollector", PrefixJoin.prefixed(calculatedSize, "Capping sequence numbers to collect down to the maximum of 1000 from "));
            calculatedSize = 1000;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        // With nothing to collect, -1 is used as the cutoff for both removals.
        if (calculatedSize == 0) {
            sequenceNumbersToCollect = -1L;
        } else {
            // The buffer is sized to the collection count and filled by visiting every target and
            // document; the value at the head of its queue becomes the cutoff.
            GarbageCollector.SequenceBuffer buffer = new GarbageCollector.SequenceBuffer(calculatedSize);
            access.visitTargets(new TargetVisitor(buffer));
            access.visitDocuments(new SequenceVisitor(buffer, 0));
            sequenceNumbersToCollect = buffer.queue.peek().longValue();
        }
        long currentTimeMillis3 = System.currentTimeMillis();
        // Targets are removed before documents, and the host map is passed along with the cutoff.
        int countedRemoved = access.removeTargets(sequenceNumbersToCollect, sparseArray);
        long currentTimeMillis4 = System.currentTimeMillis();
        int countedDocuments = access.removeDocuments(sequenceNumbersToCollect);
        long currentTimeMillis5 = System.currentTimeMillis();
        // The four stage durations are differences of consecutive timestamps, and the total spans
        // the first to the last.
        StringBuilder sb = m5_2.c(x04.b(new StringBuilder("LRU Garbage Collection:\n\tCounted targets in "), currentTimeMillis2 - currentTimeMillis, "ms\n"));
        Locale root = Locale.ROOT;
        sb = m5_2.c(sb.append("\tDetermined least recently used " + calculatedSize + " sequence numbers in " + (currentTimeMillis3 - currentTimeMillis2) + "ms\n").toString());
        sb = m5_2.c(sb.append("\tRemoved " + countedRemoved + " targets in " + (currentTimeMillis4 - currentTimeMillis3) + "ms\n").toString());
        sb = m5_2.c(sb.append("\tRemoved " + countedDocuments + " documents in " + (currentTimeMillis5 - currentTimeMillis4) + "ms\n").toString());
        sb.append("Total Duration: " + (currentTimeMillis5 - currentTimeMillis) + "ms");
        Logger.log("LruGarbageCollector", sb.toString());
        // The counts are only logged; a fresh Results is returned whatever was removed.
        return new GarbageCollector.Results();
    }
}
