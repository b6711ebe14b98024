package export;

import java.util.ArrayList;

import analytics.AnalyticsSource;
import callbacks.IndexedCallback;
import components.DeferredComponent;
import deferred.Deferred;
import events.EventSink;
import events.PlaceholderEventSink;
import handlers.DefaultBundleHandler;
import receivers.BundleHandler;

/**
 * Holds the current event sink, the events kept while the placeholder sink is active,
 * and the bundle handler.
 */
public final class EventHub {
    public volatile EventSink listener;
    /**
     * Guarded by the hub's monitor, since QuoteExporter.dispatch adds to it only inside
     * synchronized (hub).
     */
    public final ArrayList pending;
    public volatile BundleHandler handler;

    /**
     * The provider must be a DeferredComponent. All fields are set before subscribing, so the hub
     * is complete even if the callback runs at once.
     */
    public EventHub(Deferred<AnalyticsSource> provider) {
        PlaceholderEventSink eventListener = new PlaceholderEventSink();
        DefaultBundleHandler handlerImpl = new DefaultBundleHandler();
        this.listener = eventListener;
        this.pending = new ArrayList<>();
        this.handler = handlerImpl;
        ((DeferredComponent) provider).subscribe(new IndexedCallback(this, 1));
    }
}
