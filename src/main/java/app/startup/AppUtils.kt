/*
 * Gathers static helpers and several interface implementations in one class. The companion does
 * four jobs: it parses numbers typed in several digit scripts, converts weights to grams, computes
 * a net value and a fee, and opens one of two screens when a remote flag allows it. When the
 * screen can't be opened, that helper returns false so the caller can fall back. The instance
 * methods turn serialized records carrying a Tink AES-GCM-SIV or AES-SIV type URL into key or
 * parameter objects, and reject any other URL. Apart from the context field, the helpers keep no
 * state, so they can be called in any order.
 */
package app.startup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import ads.AdsInitializer
import dramerex.StringJoin
import app.config.RemoteConfig
import com.Lansalor.v2.LansalorCounterV2Activity
import com.Lansalor.v2.LansalorListV2Activity
import com.google.android.gms.internal.firebase_auth_api.a6_2
import com.google.android.gms.internal.firebase_auth_api.ac_2
import com.google.android.gms.internal.firebase_auth_api.cg_2
import com.google.android.gms.internal.firebase_auth_api.d9_2
import com.google.android.gms.internal.firebase_auth_api.dd_2
import com.google.android.gms.internal.firebase_auth_api.dk_2
import com.google.android.gms.internal.firebase_auth_api.e5_2
import com.google.android.gms.internal.firebase_auth_api.e9_2
import com.google.android.gms.internal.firebase_auth_api.g0_2
import com.google.android.gms.internal.firebase_auth_api.g9_2
import com.google.android.gms.internal.firebase_auth_api.hh_2
import com.google.android.gms.internal.firebase_auth_api.jd_2
import com.google.android.gms.internal.firebase_auth_api.kk_2
import com.google.android.gms.internal.firebase_auth_api.la_2
import com.google.android.gms.internal.firebase_auth_api.m_2
import com.google.android.gms.internal.firebase_auth_api.o4_2
import com.google.android.gms.internal.firebase_auth_api.oa_2
import com.google.android.gms.internal.firebase_auth_api.pe_2
import com.google.android.gms.internal.firebase_auth_api.ud_2
import com.google.android.gms.internal.firebase_auth_api.zg_2
import androidx.datastore.preferences.protobuf.n_2
import common.ArabicText
import common.DescriptionOnAdClosed
import crypto.TierCalculator
import setup.SetupTarget

import java.security.GeneralSecurityException
import kotlin.math.max
import kotlin.math.min

class AppUtils() : cg_2, zg_2, hh_2, DescriptionOnAdClosed, AdsInitializer {

    /**
     * The variant argument is ignored, so this behaves exactly like the no-argument constructor.
     */
    constructor(variant: Int) : this()

    companion object {

        @JvmStatic
        fun parseLocalizedNumber(text: String?): Double {
            // Null, empty or unparseable input all yield 0.0 rather than an exception.
            if (text == null) return 0.0
            val sb = StringBuilder()
            // Native digits are mapped to ASCII, grouping marks and spaces are dropped, and any
            // character not listed is silently skipped.
            for (ch in text.trim()) {
                val cc = ch.code
                when {
                    cc in 0x0660..0x0669 -> sb.append((cc - 0x0660 + '0'.code).toChar())   // Arabic
                    cc in 0x06F0..0x06F9 -> sb.append((cc - 0x06F0 + '0'.code).toChar())   // Persian/Urdu
                    cc in 0x09E6..0x09EF -> sb.append((cc - 0x09E6 + '0'.code).toChar())   // Bengali
                    cc == 0x066B -> sb.append('.')                            // Arabic decimal
                    cc == 0x066C || cc == 0x00A0 || cc == 0x202F || cc == ' '.code ||
                        cc == '\''.code || cc == 0x2019 -> {}                          // grouping / space / stray
                    cc in '0'.code..'9'.code || cc == '.'.code || cc == ','.code ||
                        cc == 'e'.code || cc == 'E'.code || cc == '-'.code -> sb.append(ch)
                }
            }
            var t = sb.toString()
            val dot = t.lastIndexOf('.')
            val comma = t.lastIndexOf(',')
            // Decides which separator is decimal: "1.234,56" has its last comma after its last
            // dot, so dots go and the comma becomes a dot, giving 1234.56.
            when {
                dot >= 0 && comma >= 0 -> t = if (comma > dot) t.replace(".", "").replace(",", ".")
                                              else t.replace(",", "")
                comma >= 0 -> {
                    val after = t.length - comma - 1
                    // A single comma followed by one or two digits is decimal ("12,5" gives 12.5);
                    // otherwise commas are grouping ("1,234" gives 1234).
                    t = if (t.indexOf(',') == comma && after in 1..2) t.replace(",", ".")
                        else t.replace(",", "")
                }
                // Several dots mean grouping, so "1.234.567" becomes 1234567, while a single dot
                // stays decimal.
                dot >= 0 -> if (t.indexOf('.') != dot) t = t.replace(".", "")
            }
            if (t.isEmpty()) return 0.0
            return try {
                val v = t.toDouble()
                // Negative, NaN and infinite results are clamped to 0.0, so a leading minus always
                // ends as zero.
                if (!v.isNaN() && !v.isInfinite() && v >= 0.0) v else 0.0
            } catch (e: Exception) {
                0.0
            }
        }

        // Grams per unit: 0 = troy ounce, 2 = kilogram, anything else = gram
        @JvmStatic
        fun unitFactor(unit: Int): Double = when (unit) {
            0 -> 31.1034768
            2 -> 1000.0
            else -> 1.0
        }

        @JvmStatic
        fun netValue(isGrams: Boolean, amount: Double, grams: Double, unit: Int,
                     price: Double, billOn: Boolean, bill: Double): Double {
            // Negative inputs are clamped to zero, and the deduction is capped at the quantity so
            // the result never goes below zero.
            val billSafe = max(0.0, bill)
            return if (isGrams) {
                val g = max(0.0, grams)
                val gNet = g - (if (billOn) min(billSafe, g) else 0.0)
                // Example: 10 grams, bill 2 on, unit 0, price 2 gives 8 × 31.1034768 × 2 =
                // 497.6556288.
                gNet * unitFactor(unit) * price
            } else {
                val v = max(0.0, amount)
                // In amount mode, price and unit are not used; only the bill is subtracted.
                v - (if (billOn) min(billSafe, v) else 0.0)
            }
        }

        @JvmStatic
        fun computeCharge(amount: Double, vat: Double, monthly: Double, transfer: Double,
                          deposit: Double, cap: Double): Double {
            // This also catches a NaN cap, because the negated comparison is true for NaN; -1.0
            // marks that case.
            if (!(cap > 0.0)) return -1.0
            val monthlyFee = TierCalculator.tiered(transfer, 7.5, 100.0,
                TierCalculator.tiered(monthly, 5.0, 100.0, 10.0 * vat / 100.0))
            return if (amount + vat + monthly + transfer - deposit < cap) {
                monthlyFee
            } else {
                // Example: amount 1000 and deposit 200 against cap 500, with the other inputs 0,
                // reaches 800 ≥ 500 and adds (1000 − 200) × 0.025 = 20.
                monthlyFee + max(0.0, (amount - deposit) * 0.025)
            }
        }

        @SuppressLint("StaticFieldLeak")
        @JvmField
        var context: Context? = null

        // On any failure the caller opens the old screen.
        @JvmStatic
        fun openLansalorScreen(activity: Activity, fromList: Boolean): Boolean {
            return try {
                // If the flag lookup throws, the new screen is treated as enabled.
                val enabled = try { RemoteConfig.getBoolean("lansalor_v2", true) } catch (e: Throwable) { true }
                if (!enabled) {
                    false
                } else {
                    val intent = Intent(
                        activity,
                        if (fromList) LansalorListV2Activity::class.java else LansalorCounterV2Activity::class.java
                    )
                    // The caller's FROM_ACTIVITY extra, if present, is forwarded so the new screen
                    // sees the same origin.
                    activity.intent?.getStringExtra("FROM_ACTIVITY")?.let { intent.putExtra("FROM_ACTIVITY", it) }
                    activity.startActivity(intent)
                    // Passing zeros suppresses the transition animation.
                    activity.overridePendingTransition(0, 0)
                    true
                }
            } catch (t: Throwable) {
                Log.e("LansalorV2", "forward failed, the old screen opens", t)
                false
            }
        }

        // The declared return type is Unit, so the compiler doesn't treat calls to these helpers
        // as ending the flow, although they always throw.
        @JvmStatic
        fun failArgument(message: String) {
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun failState(message: String?) {
            throw IllegalStateException(message)
        }
    }

    @Throws(GeneralSecurityException::class)
    override fun a_6(key: n_2): Any? {
        // The cast throws ClassCastException for any key that isn't a ud_2.
        return pe_2.a(key as ud_2)
    }

    /**
     * Intentionally empty; the target is not used.
     */
    override fun initialize(target: SetupTarget) {}

    @Throws(GeneralSecurityException::class)
    override fun c(serialization: e9_2): n_2 {
        if (serialization.a != "type.googleapis.com/google.crypto.tink.AesGcmSivKey") {
            throw IllegalArgumentException("Wrong type URL in call to AesGcmSivProtoSerialization.parseKey")
        }
        try {
            val keyProto = dk_2.w(serialization.b, e5_2.b)
            // Any nonzero result from v() is rejected.
            if (keyProto.v() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            val paramsBuilder = oa_2.b()
            paramsBuilder.b(keyProto.A().c())
            paramsBuilder.b = ac_2.b(serialization.d)
            val parameters = paramsBuilder.a()
            val keyBuilder = la_2.a_2()
            // The builder's fields are cleared before being set, so nothing from a previous state
            // carries into the built key.
            keyBuilder.b = null
            keyBuilder.c = null
            keyBuilder.a = parameters
            val keyBytes = keyProto.A().w()
            // The raw key bytes from the parsed record become the key material, and
            // serialization.e is stored beside them.
            keyBuilder.b = com.google.android.gms.internal.firebase_auth_api.n_2(m_2.a(keyBytes))
            keyBuilder.c = serialization.e
            return keyBuilder.a()
        } catch (e: a6_2) {
            // The parse error is replaced without its cause.
            throw GeneralSecurityException("Parsing AesGcmSivKey failed")
        }
    }

    /**
     * Rethrows the given exception as is; the Nothing return type lets callers use it as an
     * expression.
     */
    override fun throwUnchecked(e: ArabicText): Nothing {
        throw e
    }

    @Throws(GeneralSecurityException::class)
    override fun e(serialization: g0_2): d9_2 {
        // The cast fails with ClassCastException if c isn't a String, before the URL is checked.
        val typeUrl = serialization.c as String
        if (typeUrl != "type.googleapis.com/google.crypto.tink.AesSivKey") {
            throw IllegalArgumentException(
                StringJoin.join("Wrong type URL in call to AesSivParameters.parseParameters: ", typeUrl)
            )
        }
        val keyProto: kk_2 = try {
            val proto = kk_2.w(serialization.b as o4_2, e5_2.b)
            if (proto.y() != 0) {
                throw GeneralSecurityException("Only version 0 keys are accepted")
            }
            proto
        } catch (e: a6_2) {
            // Unlike the key parser above, this keeps the original parse error as the cause.
            throw GeneralSecurityException("Parsing AesSivParameters failed: ", e)
        }
        val builder = dd_2.b()
        builder.b(keyProto.v())
        builder.b = jd_2.a(serialization.d as g9_2)
        return builder.a()
    }
}
