/*
 * Reacts to a configuration change by having the host DailyViewFactory dispatch it, but only after
 * the host reports isReady.
 */
package app.host;

import android.content.res.Configuration;

import app.util2.ReferenceResolver;

public final class ConfigurationChangeListener implements ReferenceResolver {
    public final DailyViewFactory host;

    public ConfigurationChangeListener(DailyViewFactory dailyViewFactory) {
        this.host = dailyViewFactory;
    }

    @Override
    public final void accept(Object obj) {
        // The argument must be a Configuration; any other type throws ClassCastException.
        Configuration configuration = (Configuration) obj;
        DailyViewFactory dailyViewFactory = this.host;
        if (dailyViewFactory.isReady()) {
            dailyViewFactory.dispatchConfigurationChanged(false);
        }
    }
}
