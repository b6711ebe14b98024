/*
 * Runs one of six unrelated deferred actions chosen by kind, casting the two captured objects to
 * whatever that kind expects; objects of other types make run() throw ClassCastException. Kind 0
 * refreshes the placed Ramadan widgets, 1 sends an event to every listener, 2 collects and sends
 * app events, and 3 delivers a success callback. Kind 4 delivers one result once, and 5 or any
 * other value loads verses and returns them to the UI thread.
 */
package app.widget.tasks;

import app.quran.ui.DeferredAction4;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.ZalreLia.v2.NameShareStudio;
import com.ZalreLia.names.VerseTextLoader;
import com.utils.widgets.RamadanWidget;
import com.utils.widgets.WidgetMinuteTick;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import events.Event;
import events.EventRepository;
import listeners.EventListener;
import app.account.AccountUtils.ResultCallback;
import analytics.FacebookAppEvents;
import analytics.AttributionPinger;
import crashreport.ErrorReporter;
import tokens.AccessTokenAppId;
import org.chromium.net.UrlResponseInfo;

/**
 * Runnable that runs one of several deferred tasks, selected by {@code kind}.
 */
public final class WidgetTask implements Runnable {

    /**
     * Chooses the branch in run(); the second constructor fixes it at 5.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public WidgetTask(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:

                Context context = (Context) first;
                AppWidgetManager appWidgetManager = (AppWidgetManager) second;
                RamadanWidget.updateWidgets(context, appWidgetManager,
                        WidgetMinuteTick.getWidgetIds(context,appWidgetManager,RamadanWidget.class));
                break;

            case 1:

                Event event = (Event) this.second;
                EventRepository outer = (EventRepository) this.first;
                // Each listener receives the repository state's instance along with the event, in
                // the order getListeners returns them.
                for (EventListener listener : outer.state.getListeners()) {
                    listener.onEvent(outer.state.getInstance(), event);
                }
                break;

            case 2:

                final String str = (String) this.first;
                final AccessTokenAppId accessTokenAppId = (AccessTokenAppId) this.second;
                // Both the collection and the send are skipped for a class that
                // ErrorReporter.isTracked reports; a throw from either step is reported against
                // its own class and not rethrown.
                if (!ErrorReporter.isTracked(FacebookAppEvents.class)) {
                    try {
                        final List validReservedEvents = FacebookAppEvents.collectEvents(accessTokenAppId);
                        final AttributionPinger pinger = AttributionPinger.instance;
                        if (!ErrorReporter.isTracked(AttributionPinger.class)) {
                            try {
                                AttributionPinger.instance.send(2, str, validReservedEvents);
                            } catch (Throwable t) {
                                ErrorReporter.report(AttributionPinger.class, t);
                            }
                        }
                    } catch (Throwable error) {
                        ErrorReporter.report(FacebookAppEvents.class, error);
                    }
                }
                break;

            case 3:

                final org.chromium.net.impl.i_2.b_2 valueCallbackCall = (org.chromium.net.impl.i_2.b_2) this.first;
                final UrlResponseInfo info = (UrlResponseInfo) this.second;
                final org.chromium.net.impl.i_2 request = valueCallbackCall.this$0;
                // An exception from onSucceeded goes to the request's static helper, and the two
                // steps after the catch still run, so the counter is decremented either way; only
                // Exception is caught.
                try {
                    valueCallbackCall.a.onSucceeded(request, info);
                } catch (Exception e) {
                    org.chromium.net.impl.i_2.a(request, "onSucceded", e);
                }
                valueCallbackCall.d();
                request.s.e.decrementAndGet();
                break;

            case 4:

                // Only the first of the competing results is delivered.
                final AtomicBoolean done = (AtomicBoolean) this.first;
                final ResultCallback callback = (ResultCallback) this.second;
                // compareAndSet lets exactly one racing caller win: the first flips false to true
                // and reports "network", and later ones see true and do nothing.
                if (done.compareAndSet(false, true)) {
                    callback.onResult("network");
                }
                break;

            default:

                // Loads the verses off the UI thread, then hands them back to the studio.
                NameShareStudio outerStudio = (NameShareStudio) this.second;
                final VerseTextLoader.VerseBundle bundle = VerseTextLoader.loadNameVerses(outerStudio.nameIndex,(Context) this.first, false);
                // runOnUiThread hands the bundle over through DeferredAction4 with kind 5; it runs
                // at once if this thread is already the UI thread and is otherwise posted to it.
                outerStudio.runOnUiThread(new DeferredAction4(5, outerStudio, bundle));
                break;
        }
    }

    /**
     * Constructor for the verse-loading branch; it stores the context as first and the studio as
     * second, the order run() expects.
     */
    public WidgetTask(NameShareStudio studio, Context context) {
        this.kind = 5;
        this.second = studio;
        this.first = context;
    }
}
