// Held out: WorkManager's finished-job notice to its listeners (kind 1) and its serial task executor (the default), merged into RunnableTask; the program builds neither.
package com.PriteDex;

import app.events.EventData;
import app.futures.FutureAdapter;
import app.settings3.NoOpHelper;
import app.scheduling.Listener;
import app.scheduling.ListenerRegistry;
import app.scheduling.ScheduleResult;
import app.lansalor.ui.MultiTaskRunnable;
import app.tasks.TaskExecutor;
import app.tasks.TaskQueue;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Runs one of two jobs chosen by taskType, reading its inputs from the three untyped fields; each
 * field must hold the type its case casts it to, or the cast throws ClassCastException.
 */
public final class RunnableTaskInternals implements Runnable {
	public final int taskType;
	public final Object first;
	public final Object second;
	public final Object third;

	public RunnableTaskInternals(int taskType, Object first, Object second, Object third) {
		this.taskType = taskType;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void run() {
		switch (taskType) {
			case 1: {
				// A finished job: drop it from the registry and tell every listener.
				ListenerRegistry registry = (ListenerRegistry) this.first;
				FutureAdapter.AsyncResult result = (FutureAdapter.AsyncResult) this.second;
				ScheduleResult scheduled = (ScheduleResult) this.third;
				boolean skipJob;
				try {
					// Blocks until the future completes; its Boolean value becomes skipJob, and an
					// interrupt or a failed computation counts as true.
					skipJob = ((Boolean) result.future.get()).booleanValue();
				} catch (InterruptedException | ExecutionException e) {
					skipJob = true;
				}

				synchronized (registry.lock) {
					final EventData eventData = com.google.android.gms.internal.firebase_auth_api.c_2.c(scheduled.spec);
					final String eventType = eventData.id;
					final ScheduleResult scheduledJob = registry.get(eventType);
					// Identity check: the entry is removed only if the registry still holds this
					// same ScheduleResult under the id, so a different one stored under that id
					// stays.
					if (scheduledJob == scheduled) {
						registry.remove(eventType);
					}
					NoOpHelper.doNothing();

					ArrayList listeners = registry.listeners;
					int size = listeners.size();
					// Listeners are called while registry.lock is still held, each with the event
					// data and the skip flag.
					for (int i = 0; i < size; i++) {
						((Listener) listeners.get(i)).onExecuted(eventData, skipJob);
					}
				}
				break;
			}
			default: {
				TaskExecutor taskExecutor = (TaskExecutor) this.first;
				Runnable task = (Runnable) this.second;
				TaskQueue.TaskCallback callback = (TaskQueue.TaskCallback) this.third;
				// Wraps the task and its callback in a kind-2 MultiTaskRunnable and hands it to
				// the executor; run returns without waiting for it.
				taskExecutor.executor.execute(new MultiTaskRunnable(2, task, callback));
			}
		}
	}
}
