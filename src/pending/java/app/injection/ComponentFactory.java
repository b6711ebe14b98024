/*
 * Builds AppComponent instances from seven injected providers. The constructor only stores the
 * providers. Each get call asks every provider for a fresh value and passes the values, together
 * with two newly created CheckedChangeListener objects, into a new AppComponent. Nothing is cached
 * here, so repeated calls yield distinct components unless the providers themselves return shared
 * objects.
 */
package app.injection;

import android.app.Application;

import di.InstanceProvider;

import download.DownloadHost;

import factories.ApplicationFactory;
import factories.ButtonClickListenerFactory;
import factories.MapFactory;
import factories.ReferenceResolverFactory;

import ui.ButtonClickListener;
import ui.CheckedChangeListener;
import ui.DataSource;
import ui.ReferenceResolver;
import ui.StateStore;

import java.util.Map;

public final class ComponentFactory implements InstanceProvider {
    public final InstanceProvider<DownloadHost> configProvider;
    public final MapFactory cacheProvider;
    public final InstanceProvider<DataSource> dataProvider;
    public final ButtonClickListenerFactory settingsProvider;
    public final ApplicationFactory applicationProvider;
    public final ReferenceResolverFactory resolverProvider;
    public final InstanceProvider<StateStore> storeProvider;

    /**
     * Raw provider types are accepted and assigned to the typed fields, so a provider of the wrong
     * element type is only detected when get casts its result.
     */
    public ComponentFactory(InstanceProvider configProvider, MapFactory cacheProvider, InstanceProvider dataProvider, ButtonClickListenerFactory settingsProvider, ApplicationFactory applicationProvider, ReferenceResolverFactory resolverProvider, InstanceProvider storeProvider) {
        this.configProvider = configProvider;
        this.cacheProvider = cacheProvider;
        this.dataProvider = dataProvider;
        this.settingsProvider = settingsProvider;
        this.applicationProvider = applicationProvider;
        this.resolverProvider = resolverProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the AppComponent constructor. Results from the factory-typed
        // providers are cast to Map, ButtonClickListener, Application and ReferenceResolver, so a
        // provider returning another type fails here with ClassCastException. The two
        // CheckedChangeListener arguments are separate instances.
        return new AppComponent(this.configProvider.get(), (Map) this.cacheProvider.get(), this.dataProvider.get(), new CheckedChangeListener(), new CheckedChangeListener(), (ButtonClickListener) this.settingsProvider.get(), (Application) this.applicationProvider.get(), (ReferenceResolver) this.resolverProvider.get(), this.storeProvider.get());
    }
}
