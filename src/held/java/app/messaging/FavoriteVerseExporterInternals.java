// Held out: Firebase Messaging's component factory (the registrar building the messaging client
// for an app), merged into FavoriteVerseExporter; the program registers no Firebase components.
package app.messaging;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;

import app.injection2.ComponentKey;
import app.injection2.Resolver;
import app.injection2.GlyphDatabase;

public final class FavoriteVerseExporterInternals implements Resolver {

    public final Object helper;

    public FavoriteVerseExporterInternals(Object obj) {
        this.helper = obj;
    }

    @Override
    public Object resolve(GlyphDatabase container) {
        ComponentKey firebaseApp = (ComponentKey) this.helper;
        return FirebaseMessagingRegistrar.a(firebaseApp, container);
    }
}
