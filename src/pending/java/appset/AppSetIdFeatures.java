/*
 * Builds one Feature from the name "app_set_id" and the number 1, exposed alone and as the only
 * entry of FEATURES.
 */
package appset;

import feature.Feature;

public final class AppSetIdFeatures
{
    public static final Feature APP_SET_ID_FEATURE;
    public static final Feature[] FEATURES;

    static
    {
        Feature feature = new Feature(1L, "app_set_id");
        APP_SET_ID_FEATURE = feature;
        FEATURES = (new Feature[] {
            feature
        });
    }
}
