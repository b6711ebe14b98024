/*
 * Builds a TopicSubscriber on each call and wires it to a process-wide TopicStore and to a new
 * RpcClient made from the installation, messaging and platform objects. The store is backed by the
 * "com.google.android.gms.appid" shared preferences and is reachable only through a weak
 * reference. It is therefore recreated after being garbage-collected. The lock on TopicStore.class
 * stops two concurrent calls from creating separate stores.
 */
package app.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import installations.Installations;
import platform.PlatformInfo;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class TokenLoaderTask implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final DailyViewFactory dailyViewFactory;
    public final Installations installations;
    public final FirebaseMessaging firebaseMessaging;
    public final PlatformInfo platformInfo;

    public TokenLoaderTask(Context context, ScheduledThreadPoolExecutor executor, DailyViewFactory dailyViewFactory, Installations installations, FirebaseMessaging firebaseMessaging, PlatformInfo platformInfo) {
        this.context = context;
        this.executor = executor;
        this.dailyViewFactory = dailyViewFactory;
        this.installations = installations;
        this.firebaseMessaging = firebaseMessaging;
        this.platformInfo = platformInfo;
    }

    @Override
    public final Object call() {
        TopicStore store;
        // Reuse the shared store while it is still reachable, else create it
        synchronized (TopicStore.class) {
            Reference instanceRef = TopicStore.instanceRef;
            if (instanceRef != null) {
                store = (TopicStore) instanceRef.get();
            } else {
                store = null;
            }
            // A null reference on the first call and a cleared reference after collection both
            // lead to a fresh store.
            if (store == null) {
                SharedPreferences sharedPreferences = this.context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                store = new TopicStore(sharedPreferences, this.executor);
                synchronized (store) {
                    // The queue is filled from the same preferences and executor before the store
                    // is published through instanceRef, so later callers never see a store without
                    // a queue.
                    store.queue = PreferenceQueue.create(sharedPreferences, this.executor);
                }
                TopicStore.instanceRef = new WeakReference<>(store);
            }
        }
        // Only the store is shared; each call gets its own subscriber and RpcClient.
        return new TopicSubscriber(this.dailyViewFactory, store, new RpcClient(this.installations, this.firebaseMessaging, this.platformInfo), this.context, this.executor);
    }
}
