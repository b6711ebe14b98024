/*
 * Subscribes to events and ignores their content. On each event it asks the wrapped
 * FirebaseMessaging helper a(), then checks the messaging instance with h(d()). If both pass, it
 * calls g(0L) under the instance's lock, but only while l is false.
 */
package app.messaging;

import app.events.Event;
import app.events.EventSubscriber;

import com.google.firebase.messaging.FirebaseMessaging;

public final class AutoInitListener implements EventSubscriber {

    public final FirebaseMessaging.a_2 subscriber;

    public AutoInitListener(FirebaseMessaging.a_2 _subscriber) {
        this.subscriber = _subscriber;
    }

    @Override
    public final void handle(Event unused) {
        FirebaseMessaging.a_2 subscriber = this.subscriber;
        if (subscriber.a()) {
            FirebaseMessaging messaging = subscriber.this$0;
            com.google.firebase.messaging.a_2 logger = FirebaseMessaging.n;
            if (messaging.h(messaging.d())) {
                FirebaseMessaging messaging2 = subscriber.this$0;
                // The test of l and the call to g run under the messaging instance's monitor, so
                // other code locking that instance cannot interleave between them.
                synchronized (messaging2) {
                    if(!messaging2.l) messaging2.g(0L);
                }
            }
        }
    }
}
