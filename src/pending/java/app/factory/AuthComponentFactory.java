/*
 * Supplies AuthComponent instances by pulling one value from each of five providers on every get()
 * call. Both store providers are fixed singleton holders, while the configuration, client and
 * session providers come from the constructor.
 */
package app.factory;

public final class AuthComponentFactory implements di.Factory {
    public final inject.Provider<store.Store> primaryStore = store.PrimaryStoreFactory.InstanceHolder.INSTANCE;
    public final inject.Provider<store.Store> secondaryStore = store.SecondaryStoreFactory.InstanceHolder.INSTANCE;
    public final inject.Provider<items.AyaItem> configProvider;
    public final inject.Provider<remote.Client> clientProvider;
    public final inject.Provider<remote.Session> sessionProvider;

    public AuthComponentFactory(
            items.AyaItemProvider config,
            remote.ClientProvider client,
            remote.SessionProvider session) {
        // The provider is not declared with the AyaItem type argument, so it goes through the raw type.
        this.configProvider = (inject.Provider<items.AyaItem>) (inject.Provider) config;
        this.clientProvider = client;
        this.sessionProvider = session;
    }

    @Override
    public final Object get() {
        // Each call builds a new AuthComponent, and the providers are read in the order the
        // constructor's parameters expect.
        return new AuthComponent(
                primaryStore.get(),
                secondaryStore.get(),
                configProvider.get(),
                clientProvider.get(),
                sessionProvider.get());
    }
}
