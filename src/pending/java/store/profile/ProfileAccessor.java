package store.profile;

import backend.FeatureSupport;
import backend.ProfileStoreClient;
import backend.ProviderFactory;

public interface ProfileAccessor {
	/**
	 * Returns the shared client, creating it on first use.
	 * Throws if the required feature is not supported.
	 */
	static ProfileStoreClient getInstance() {
		// The feature check runs on every call, even after the client exists.
		if (!FeatureSupport.profileFeature.isSupported()) {
			throw FeatureSupport.unsupportedException();
		}
		// The client is created on the first supported call and reused afterwards.
		if (ProfileStoreClient.instance == null) {
			ProfileStoreClient.instance = new ProfileStoreClient(ProviderFactory.Holder.provider.getProfileStore());
		}
		return ProfileStoreClient.instance;
	}

}
