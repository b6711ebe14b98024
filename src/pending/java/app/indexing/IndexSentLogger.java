/*
 * Callback for a finished request that writes a fixed app-events log line under the indexer's tag;
 * it does not read the response.
 */
package app.indexing;

import com.facebook.internal.w_2;

import app.runtime.LoggingBehavior;

public final class IndexSentLogger implements com.facebook.f_2.b_2 {
    @Override
    public final void b(com.facebook.j_2 response) {
        w_2.a_2 loggerCompanion = w_2.d;
        loggerCompanion.a(LoggingBehavior.APP_EVENTS, Indexer.getTag(), "App index sent to FB!");
    }
}
