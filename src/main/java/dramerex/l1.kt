package dramerex

import android.content.Context
import app.scheduling.LocaleUtils

/** Resolves the ad cache manifest for the given context. */
class l1(
    @JvmField val a: Context
) : Function0<Any?> {
    /**
     * Resolves against a on every call, and the result is not cached here.
     */
    override fun invoke(): Any? {
        return LocaleUtils.resolve(a, "google_mobile_ads_ad_cache_manifest.pb")
    }
}
