// Held out: the Places SDK's pending call cleanup (kind 2) and a worker thread's queue loop (kind 3), library internals merged into QuranReaderTaskRunnable; the program builds only kinds 0, 1 and the book view refresh.
package app.quran.ui;

import com.google.android.libraries.places.internal.n00;
import com.google.android.libraries.places.internal.t00;

import java.util.Collection;
import java.util.Objects;

import worker.QueueWorker;

/**
 * One Runnable for several jobs. kind selects the job and fixes the type that target must have.
 * The n00 constructor always uses kind 2.
 */
public final class QuranReaderTaskRunnableInternals implements Runnable {
	public final int kind;
	public final Object target;

	public QuranReaderTaskRunnableInternals(Object target, int kind) {
		this.kind = kind;
		this.target = target;
	}

	public QuranReaderTaskRunnableInternals(n00 pending) {
		this.kind = 2;
		Objects.requireNonNull(pending);
		this.target = pending;
	}

	@Override
	public final void run() {
		// target is cast according to kind, so a kind paired with the wrong target type throws
		// ClassCastException.
		switch (kind) {
			case 2:
				n00 entry = (n00) this.target;
				t00 owner = entry.q.d;
				Collection collection = owner.A;
				if (collection != null) {
					collection.remove(entry);
					// The follow-up calls run only when this removal empties the collection.
					if (owner.A.isEmpty()) {
						Object obj = owner.B;
						owner.X.a(obj, false);
						owner.A = null;
						if (owner.E.get()) {
							owner.D.a(t00.e0);
							return;
						}
						return;
					}
					return;
				}
				return;
			case 3:
				// Processes queued tasks for as long as the thread lives
				QueueWorker queueWorker = (QueueWorker) this.target;
				// This loop never returns, so kind 3 must run on a thread of its own. An interrupt
				// is re-flagged and the loop keeps going.
				while (true) {
					try {
						queueWorker.handle((QueueWorker.Task) queueWorker.queue.remove());
					} catch (InterruptedException unused) {
						Thread.currentThread().interrupt();
					}
				}
		}
	}
}
