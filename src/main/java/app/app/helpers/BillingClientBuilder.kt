/*
 * Gathers unrelated helpers in one class. The class's own methods implement several single-method
 * interfaces: an SQLite helper factory, a continuation that screens bundles, a consumer that
 * reports cache read errors, a DataStore corruption handler and a map constructor. The companion
 * holds static logging wrappers, argument checks, an encodation-mode look-ahead for barcode text,
 * duration packing, RSA signature checks, coroutine cancellation and exception routing, byte
 * escaping, color blending and Custom Tabs package discovery. The shared mutable state is the
 * companion's settings and billingHelper, which initPreferences fills lazily, plus the cached
 * customTabsPackage. The file-level suppression lets the code reference internal coroutine
 * declarations such as platformExceptionHandlers.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.helpers

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View

import androidx.datastore.core.CorruptionException
import com.google.protobuf.ByteString

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import com.SydaTro.IslamicCalFree.R
import com.facebook.e_2
import com.google.android.gms.internal.ads.c0
import com.google.android.gms.internal.ads.eo0
import com.google.android.gms.internal.ads.sb0
import com.google.android.gms.internal.ads.tk1
import com.google.android.gms.internal.ads.w8_2
import com.google.android.gms.internal.firebase_auth_api.kf_2
import com.google.android.material.color.MaterialColors
import com.google.gson.internal.ObjectConstructor
import com.google.android.gms.internal.measurement.ka_2
import com.google.android.gms.internal.measurement.t5_2
import com.google.android.gms.internal.measurement.u5_2
import com.google.android.gms.internal.measurement.v5_2

import androidx.datastore.core.CorruptionHandler
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

import java.io.Closeable
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock

import kotlin.jvm.internal.Ref
import kotlin.ranges.LongProgression
import kotlin.ranges.LongRange
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.internal.platformExceptionHandlers

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

import app.settings.AppSettings2
import app.settings3.GiftPackPrefs



import sg.s1_2
import sg.w2_2

import java.util.function.Consumer


import w9.o2_2
import androidx.core.graphics.ColorUtils

import yb.m_2

/**
 * Instances hold no fields, so every instance created in the companion behaves the same. Each
 * overridden method answers a different interface.
 */
class BillingClientBuilder() : ObjectConstructor<Any>, SupportSQLiteOpenHelper.Factory, SuccessContinuation<Any?, Bundle?>, Consumer<Any>, o2_2<Any>, CorruptionHandler<Any> {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        // A new framework factory is made on each call. It builds the helper from the caller's
        // configuration unchanged.
        return FrameworkSQLiteOpenHelperFactory().create(configuration)
    }

    override fun zza(): Any {
        // The value comes straight from the chained zza/zzb calls on ka_2.b, with nothing added
        // here.
        return ka_2.b.zza().zzb()
    }

    override fun then(result: Any?): Task<Bundle?> {
        // A non-null result that is not a Bundle fails this cast with ClassCastException, so that
        // task continuation fails.
        val bundle = result as Bundle?
        return if (bundle != null && bundle.containsKey("google.messenger")) {
            // A bundle carrying the "google.messenger" key is dropped. The next step receives an
            // already-completed task whose result is null.
            Tasks.forResult(null)
        } else {
            // Any other bundle, including a null one, is passed through as an already-completed
            // task.
            Tasks.forResult(bundle)
        }
    }

    override suspend fun handleCorruption(ex: CorruptionException): Any {
        // Rethrowing means a corrupt store surfaces as a failed read or write. No replacement data
        // is offered.
        throw ex
    }

    override fun construct(): Any {
        // A concurrent, key-sorted map is returned, so keys must be mutually comparable, or a
        // comparator must be supplied elsewhere.
        return ConcurrentSkipListMap<Any, Any>()
    }

    fun isLoggable(i: Int): Boolean {
        // INFO (4) and higher levels are always logged. VERBOSE (2) and DEBUG (3) are logged only
        // when the tag is enabled for that level. For example, isLoggable(5) returns true without
        // consulting Log.
        return 4 <= i || Log.isLoggable("FirebaseCrashlytics", i)
    }

    fun logVerbose(str: String?) {
        // Verbose output is written only when the tag is enabled at level 2.
        if (isLoggable(2)) {
            Log.v("FirebaseCrashlytics", str, null)
        }
    }

    fun logDebugCrashlytics(str: String?) {
        // Debug output is written only when the tag is enabled at level 3.
        if (isLoggable(3)) {
            Log.d("FirebaseCrashlytics", str, null)
        }
    }

    fun logWarning(str: String?, th: Exception?) {
        // Warnings are always logged, because level 5 passes the first test in isLoggable. The
        // exception, if any, is attached.
        if (isLoggable(5)) {
            Log.w("FirebaseCrashlytics", str, th)
        }
    }

    override fun accept(t: Any) {
        // The argument must be a Throwable, or the cast throws. Only its message text is forwarded
        // to c0.i, and a null message becomes the word "null".
        c0.i("Cache read error: " + (t as Throwable).message)
    }

    companion object {

        /**
         * Set to VERBOSE at startup. No code here reads or changes it.
         */
        var logLevel = Log.VERBOSE
        /**
         * Caches the result of getCustomTabsPackage. Only a non-null value short-circuits later
         * lookups.
         */
        var customTabsPackage: String? = null
        var requestCallback: r2.b_2? = null
        /**
         * Filled once by initPreferences. It stays null until initPreferences runs.
         */
        @JvmField
        var settings: AppSettings2? = null
        /**
         * Filled once by initPreferences from the application context.
         */
        @JvmField
        var billingHelper: GiftPackPrefs? = null
        val preferences = BillingClientBuilder()

        /**
         * Built once when the companion is first used.
         */
        val counter = sb0(2)
        val lock = tk1()
        val secondInstance = BillingClientBuilder()
        /**
         * Attribute ids are held in a fixed order, and the array is shared rather than copied per
         * use.
         */
        val maxSizeAttrs: IntArray = intArrayOf(R.attr.maxHeightPct, R.attr.maxWidthPct)
        val svStyleableAttrs: IntArray = intArrayOf(
            R.attr.sv_backgroundColor, R.attr.sv_buttonBackgroundColor,
            R.attr.sv_buttonForegroundColor, R.attr.sv_buttonText, R.attr.sv_detailTextAppearance,
            R.attr.sv_detailTextColor, R.attr.sv_showcaseColor, R.attr.sv_tintButtonColor,
            R.attr.sv_titleTextAppearance, R.attr.sv_titleTextColor
        )
        /**
         * The three eo0 values are created once with distinct string labels and the same second
         * argument.
         */
        val resumeToken = eo0("RESUME_TOKEN",
            2
        )

        val thirdInstance = BillingClientBuilder()
        val fourthInstance = BillingClientBuilder()

        val nullToken = eo0("NULL", 2)
        val uninitializedToken = eo0("UNINITIALIZED", 2);
        private const val LOG_TAG = "FIAM.Display";

        /**
         * Formats as "label: (x, y)". It goes through logDebug, so nothing is written unless the
         * display tag allows DEBUG.
         */
        fun logDebugPoint(x: Float, y: Float, label: String) {
            logDebug(label + ": (" + x + ", " + y + ")")
        }

        fun logError(message: String) {
            // Errors are written unconditionally, with no isLoggable check.
            Log.e(LOG_TAG, message)
        }

        fun logInfo(message: String) {
            // INFO output is written only when the tag is enabled for INFO.
            if (Log.isLoggable(LOG_TAG, Log.INFO)) {
                Log.i(LOG_TAG, message)
            }
        }

        fun logDebug(message: String) {
            if (Log.isLoggable(LOG_TAG, Log.DEBUG)) {
                Log.d(LOG_TAG, message)
            }
        }

        fun logDebugValue(label: String, value: Float) {
            // Formats as "label: value" and is gated like logDebug.
            logDebug(label + ": " + value)
        }

        /**
         * Estimates which encodation mode (0 ASCII, 1 C40, 2 Text, 3 X12, 4 EDIFACT, 5 Base256)
         * is cheapest for the characters that follow [startPos].
         */
        fun lookAheadTest(msg: String, startPos: Int, currentMode: Int): Int {
            // When nothing remains after startPos, the caller keeps its current mode.
            if (startPos >= msg.length) {
                return currentMode
            }
            val charCounts: FloatArray
            // Each array slot is a running cost per mode. The current mode starts at 0 and the
            // others carry a switch penalty. In ASCII mode, Base256 starts at 1.25, and a latch
            // into any other mode costs 1.
            if (currentMode == 0) {
                charCounts = floatArrayOf(0.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.25f)
            } else {
                charCounts = floatArrayOf(1.0f, 2.0f, 2.0f, 2.0f, 2.0f, 2.25f)
                // For example, with currentMode 3 the start costs are [1, 2, 2, 0, 2, 2.25].
                charCounts[currentMode] = 0.0f
            }
            var charsProcessed = 0
            while (true) {
                val position = startPos + charsProcessed
                // At the end of the message the rounded-up costs decide. ASCII wins any tie at the
                // minimum. Another mode is chosen only when it alone is minimal, checked in the
                // order Base256, EDIFACT, Text, X12, and C40 is the fallback. For example, "12"
                // from ASCII gives costs [1, 2.33, 2.33, 2.33, 2.5, 3.25], so the function returns
                // 0.
                if (position == msg.length) {
                    val mins = ByteArray(6)
                    val intCharCounts = IntArray(6)
                    val min = findMinimums(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    if (intCharCounts[0] == min) {
                        return 0
                    }
                    if (minCount == 1 && mins[5] > 0) {
                        return 5
                    }
                    if (minCount == 1 && mins[4] > 0) {
                        return 4
                    }
                    if (minCount == 1 && mins[2] > 0) {
                        return 2
                    }
                    if (minCount == 1 && mins[3] > 0) {
                        return 3
                    }
                    return 1
                }
                val c = msg[position]
                charsProcessed++
                if (c >= '0' && c <= '9') {
                    charCounts[0] += 0.5f
                } else if (isExtendedASCII(c)) {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 2.0f
                } else {
                    charCounts[0] = Math.ceil(charCounts[0].toDouble()).toFloat() + 1.0f
                }
                // C40 packs three basic characters into two codewords, so each costs 2/3. Other
                // characters cost 4/3, and extended ones cost 8/3.
                if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z')) {
                    charCounts[1] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[1] += 2.6666667f
                } else {
                    charCounts[1] += 1.3333334f
                }
                // Text mode mirrors C40, with lowercase instead of uppercase letters as the cheap
                // set.
                if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z')) {
                    charCounts[2] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[2] += 2.6666667f
                } else {
                    charCounts[2] += 1.3333334f
                }
                // X12 has no shift, so a character outside its set costs 10/3, or 13/3 when
                // extended.
                if (isNativeX12(c)) {
                    charCounts[3] += 0.6666667f
                } else if (isExtendedASCII(c)) {
                    charCounts[3] += 4.3333335f
                } else {
                    charCounts[3] += 3.3333333f
                }
                // EDIFACT packs four 6-bit values into three codewords, so each character in space
                // to '^' costs 0.75.
                if (c >= ' ' && c <= '^') {
                    charCounts[4] += 0.75f
                } else if (isExtendedASCII(c)) {
                    charCounts[4] += 4.25f
                } else {
                    charCounts[4] += 3.25f
                }
                // Base256 costs one codeword per character, whatever the character is.
                charCounts[5] += 1.0f
                // The check waits until at least four characters have been counted, then runs
                // after each further character until a mode is chosen or the end is reached.
                if (charsProcessed >= 4) {
                    val intCharCounts = IntArray(6)
                    val mins = ByteArray(6)
                    findMinimums(charCounts, intCharCounts, mins)
                    var minCount = 0
                    for (i in 0 until 6) {
                        minCount += mins[i]
                    }
                    val asciiCount = intCharCounts[0]
                    val base256Count = intCharCounts[5]
                    // ASCII is chosen early only when it is strictly cheaper than all five other
                    // modes.
                    if (asciiCount < base256Count && asciiCount < intCharCounts[1] && asciiCount < intCharCounts[2]
                        && asciiCount < intCharCounts[3] && asciiCount < intCharCounts[4]
                    ) {
                        return 0
                    }
                    // When Base256 is strictly cheaper than ASCII, this block is skipped and the
                    // function returns 5.
                    if (base256Count >= asciiCount) {
                        val c40Min = mins[1]
                        val textMin = mins[2]
                        val x12Min = mins[3]
                        val edifactMin = mins[4]
                        // When only ASCII and Base256 share the minimum and none of the four
                        // packing modes does, the function returns 5.
                        if (c40Min + textMin + x12Min + edifactMin != 0) {
                            // A packing mode that is the sole minimum is chosen at once, tested in
                            // the order EDIFACT, Text, X12.
                            if (minCount == 1 && edifactMin > 0) {
                                return 4
                            }
                            if (minCount == 1 && textMin > 0) {
                                return 2
                            }
                            if (minCount == 1 && x12Min > 0) {
                                return 3
                            }
                            val c40Count = intCharCounts[1]
                            val c40CountPlusOne = c40Count + 1
                            // C40 must win by more than one codeword over ASCII, Base256, EDIFACT
                            // and Text. Otherwise the loop continues reading characters.
                            if (c40CountPlusOne < asciiCount && c40CountPlusOne < base256Count
                                && c40CountPlusOne < intCharCounts[4] && c40CountPlusOne < intCharCounts[2]
                            ) {
                                val x12Count = intCharCounts[3]
                                if (c40Count < x12Count) {
                                    return 1
                                }
                                // On a C40/X12 tie the scan looks ahead. It picks X12 if a CR, '*'
                                // or '>' appears before the first character outside X12, and
                                // otherwise picks C40.
                                if (c40Count == x12Count) {
                                    for (p in startPos + charsProcessed + 1 until msg.length) {
                                        val tc = msg[p]
                                        if (tc == '\r' || tc == '*' || tc == '>') {
                                            return 3
                                        }
                                        if (!isNativeX12(tc)) {
                                            break
                                        }
                                    }
                                    return 1
                                }
                            }
                            // The look-ahead is not yet decisive, so another character is read and
                            // the costs are re-evaluated.
                            continue
                        }
                    }
                    return 5
                }
            }
        }

        /**
         * A null value throws NullPointerException with the given message, which may itself be
         * null.
         */
        fun throwIfNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Always loads the preference singletons first, so the static setters below have backing
         * storage. Each known SKU sets both the persisted flag and the in-memory field. The first
         * three SKUs then reload settings. An unmatched SKU changes nothing, but it still triggers
         * loadGiftPacks.
         */
        @JvmStatic
        fun handleSkuPurchase(context: Context, sku: String) {
            Log.e("SETTTD SKU IDES >>>>> ", "" + sku)
            initPreferences(context)
            if (sku == "com.sydatro.islamiccalfree.unlockall") {
                AppSettings2.putBooleanPref("ispurchase", true)
                AppSettings2.putBooleanPref("isOneTimePurchaseDone", true)
                AppSettings2.isPurchased = true
                AppSettings2.loadSettings()
            } else if (sku == "com.sydatro.islamiccalfree.monthly") {
                AppSettings2.putBooleanPref("strMonthlyPayment", true)
                AppSettings2.monthlyPayment = true
                AppSettings2.loadSettings()
            } else if (sku == "com.sydatro.islamiccalfree.yearly") {
                AppSettings2.putBooleanPref("strYearlyPayment", true)
                AppSettings2.yearlyPayment = true
                AppSettings2.loadSettings()
            } else {
                // The gift SKUs write their pack flag with commit(), which is synchronous, before
                // loadGiftPacks rereads the packs.
                if (sku == "com.sydatro.islamiccalfree.gift1") {
                    AppSettings2.putBooleanPref("ispurchase", true)
                    GiftPackPrefs.editor.putBoolean("GiftPack1buy", true).commit()
                    GiftPackPrefs.giftPack1Bought = true
                } else if (sku == "com.sydatro.islamiccalfree.gift2") {
                    AppSettings2.putBooleanPref("ispurchase", true)
                    GiftPackPrefs.editor.putBoolean("GiftPack2buy", true).commit()
                    GiftPackPrefs.giftPack2Bought = true
                } else if (sku == "com.sydatro.islamiccalfree.gift3") {
                    AppSettings2.putBooleanPref("ispurchase", true)
                    GiftPackPrefs.editor.putBoolean("GiftPack3buy", true).commit()
                    GiftPackPrefs.giftPack3Bought = true
                } else if (sku == "com.sydatro.islamiccalfree.gift4") {
                    AppSettings2.putBooleanPref("ispurchase", true)
                    GiftPackPrefs.editor.putBoolean("GiftPack4buy", true).commit()
                    GiftPackPrefs.giftPack4Bought = true
                } else if (sku == "com.sydatro.islamiccalfree.wallpaper") {
                    GiftPackPrefs.editor.putBoolean("GiftPack5buy", true).commit()
                    GiftPackPrefs.giftPack4Bought = true
                }
                GiftPackPrefs.loadGiftPacks()
            }
        }

        /**
         * Converts an amount in [unit] to the packed duration form: nanoseconds (low bit 0)
         * or, when out of range, milliseconds (low bit 1), shifted left by one.
         */
        fun toDuration(value: Int, unit: DurationUnit): Long {
            val duration: Long
            // Units up to seconds always fit as nanoseconds for an Int input. For example, 1
            // second becomes 1,000,000,000 ns, which shifted left gives 2,000,000,000 with the low
            // bit 0.
            if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
                duration = DurationUnit.NANOSECONDS.toTimeUnit().convert(value.toLong(), unit.toTimeUnit()) shl 1
            } else {
                val longValue = value.toLong()
                val nanoseconds = DurationUnit.NANOSECONDS
                // This is the nanosecond limit expressed in the target unit. Values inside ±this
                // bound are stored as nanoseconds. For example, 1 minute is stored as
                // 60,000,000,000 ns shifted left.
                val maxNanosInUnit = unit.toTimeUnit().convert(4611686018426999999L, nanoseconds.toTimeUnit())
                val minNanosInUnit = -maxNanosInUnit
                val range: LongProgression = LongRange(minNanosInUnit, maxNanosInUnit)
                if (minNanosInUnit <= longValue && longValue <= range.last) {
                    duration = nanoseconds.toTimeUnit().convert(longValue, unit.toTimeUnit()) shl 1
                } else {
                    val milliseconds = DurationUnit.MILLISECONDS
                    // Larger values are converted to milliseconds and clamped to the given bound
                    // before shifting. Adding 1 marks the millisecond form in the low bit.
                    duration = (milliseconds.toTimeUnit().convert(longValue, unit.toTimeUnit()).coerceIn(
                        -4611686018427387903L,
                        4611686018427387903L
                    ) shl 1) + 1L
                }
            }
            return duration
        }

        /**
         * The signature text is decoded as URL-safe Base64 and checked with SHA-256 and RSA over
         * the UTF-8 bytes of data. Any exception from algorithm lookup, key setup or decoding
         * yields false, so false covers both a mismatch and unusable input.
         */
        fun verifySignature(key: PublicKey?, data: String, signature: String): Boolean {
            try {
                val instance = Signature.getInstance("SHA256withRSA")
                instance.initVerify(key)
                val bytes = data.toByteArray(Charsets.UTF_8)
                instance.update(bytes)
                val decoded = Base64.decode(signature, Base64.URL_SAFE)
                return instance.verify(decoded)
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Zero and negative values both fail. The message embeds the name and the rejected value.
         */
        fun verifyPositive(value: Int, name: String?) {
            if (value <= 0) {
                throw IllegalArgumentException(name + " > 0 required but it was " + value)
            }
        }

        /**
         * The two values are equal when both are null. A non-null str equals str2 only if
         * String.equals accepts it, so a non-String str2 is never equal.
         */
        fun stringsEqual(str: String?, str2: Any?): Boolean {
            if (str == null) {
                if (str2 != null) {
                    return false;
                }
            } else if (!str.equals(str2)) {
                return false;
            }
            return true;
        }

        /**
         * The result keeps input order and skips null entries and entries whose a field is empty.
         * A null or empty list yields an empty list. Any entry that is not a kf_2 makes the cast
         * throw. The m_2 arguments are passed in the order d, b, c, a.
         */
        fun convertKeys(list: List<*>?): ArrayList<m_2> {
            val arrayList: ArrayList<m_2> = ArrayList<m_2>();
            if (list != null && list.isNotEmpty()) {
                for (item in list) {
                    val keyInfo = item as kf_2?
                    val convertKey: m_2? =
                        if (keyInfo == null || TextUtils.isEmpty(keyInfo.a)) null else m_2(
                            keyInfo.d,
                            keyInfo.b,
                            keyInfo.c,
                            keyInfo.a
                        )
                    if (convertKey != null) {
                        arrayList.add(convertKey);
                    }
                }
            }
            return arrayList;
        }

        fun cancelContext(context: CoroutineContext, cause: CancellationException?) {
            // With no Job in the context, this does nothing.
            val job = context[Job]
            job?.cancel(cause)
        }

        /**
         * Zero is accepted. Only negative values throw.
         */
        fun checkNonNegative(value: Int, name: String?) {
            if (value < 0) {
                throw IllegalArgumentException(name + " cannot be negative but was: " + value)
            }
        }

        fun ensureNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Values below 1 throw, so the smallest accepted parallelism is 1.
         */
        fun checkParallelism(parallelism: Int) {
            if (parallelism < 1) {
                val message = "Expected positive parallelism level, but got " + parallelism
                throw IllegalArgumentException(message.toString())
            }
        }

        /**
         * With no cause, a close failure propagates. With a cause, it is caught and handed to
         * added to cause as suppressed instead of being thrown.
         */
        fun closeFinally(closeable: Closeable?, cause: Throwable?) {
            // A null closeable is ignored.
            if (closeable != null) {
                if (cause == null) {
                    closeable.close()
                } else {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                }
            }
        }

        fun createDefault(): s1_2 {
            // Chooses between the two implementations based only on whether the static w2_2.e is
            // null at the time of the call.
            if (w2_2.e == null) {
                return w2_2()
            }
            return w8_2()
        }

        @OptIn(InternalCoroutinesApi::class)
        fun ensureActive(context: CoroutineContext) {
            // A missing Job is treated as active. An inactive job throws its own cancellation
            // exception, so the caller stops at this point.
            context[Job]?.let {
                if (!it.isActive) {
                    throw it.getCancellationException()
                }
            }
        }

        fun escapeBytes(bytes: ByteString): String {
            // The builder is presized to one char per byte. Escaped bytes grow it beyond that.
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val value = bytes.byteAt(i)
                // Quote, apostrophe, backslash and the named control bytes get C-style escapes.
                // Bytes 32–126 are copied as characters.
                when (value.toInt()) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (value.toInt() in 32..126) {
                        builder.append(value.toInt().toChar())
                    } else {
                        // Octal escape of the byte
                        builder.append('\\')
                        // Bytes are signed, so a negative value sign-extends when converted to
                        // Int. The masks keep only the low 8 bits. For example, byte -1 gives the
                        // digits 3, 7, 7, producing "\377", and byte 0 gives "\000".
                        builder.append(((value.toInt() ushr 6 and 3) + 48).toChar())
                        builder.append(((value.toInt() ushr 3 and 7) + 48).toChar())
                        builder.append(((value.toInt() and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }

        /**
         * The function writes each rounded-up cost into intCharCounts, marks with 1 in mins each
         * slot equal to the smallest value, and returns that value. For example, costs [1.5, 2,
         * 2.2, 4, 4, 3] give ints [2, 2, 3, 4, 4, 3], min 2, and mins [1, 1, 0, 0, 0, 0].
         */
        fun findMinimums(charCounts: FloatArray, intCharCounts: IntArray, mins: ByteArray): Int {
            Arrays.fill(mins, 0.toByte())
            var min = Int.MAX_VALUE
            for (i in 0 until 6) {
                val current = Math.ceil(charCounts[i].toDouble()).toInt()
                intCharCounts[i] = current
                if (min > current) {
                    // A new lower value clears earlier marks, so at the end only ties at the final
                    // minimum stay marked.
                    Arrays.fill(mins, 0.toByte())
                    min = current
                }
                if (min == current) {
                    mins[i]++
                }
            }
            return min
        }

        /**
         * Ordinary values compare numerically, and 0.0 equals -0.0 here. NaN sorts below every
         * number, and two NaNs compare equal. For example, (NaN, 1.0) returns -1 and (1.0, NaN)
         * returns 1.
         */
        fun compareDoubles(first: Double, second: Double): Int {
            if (first < second) {
                return -1
            }
            if (first > second) {
                return 1
            }
            if (first == second) {
                return 0
            }
            if (!second.isNaN()) {
                return -1
            }
            if (!first.isNaN()) {
                return 1
            }
            return 0
        }

        fun resolveColor(view: View, attrRes: Int): Int {
            // The attribute is resolved against the view's theme. MaterialColors throws if the
            // attribute is missing.
            return MaterialColors.getColor(view, attrRes)
        }

        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(pubKeyString: String): PublicKey {
            val decoded = Base64.decode(
                pubKeyString.replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""), Base64.DEFAULT
            )
            val spec = X509EncodedKeySpec(decoded)
            return KeyFactory.getInstance("RSA").generatePublic(spec)
        }

        @Throws(InterruptedException::class, MalformedURLException::class)
        fun getRawKeyFromEndPoint(kid: String): String? {
            val host = "www." + e_2.s
            val url = URL("https", host, "/.well-known/oauth/openid/keys/")
            val lock = ReentrantLock()
            val condition: Condition = lock.newCondition()
            val result = Ref.ObjectRef<String>()
            e_2.c().execute(PublicKeyFetchTask(url, result, kid, lock, condition))
            // The lock is taken only after the task is submitted. The task is handed the same lock
            // and condition to signal.
            lock.lock()
            try {
                // Wait at most five seconds for the fetch task to signal
                condition.await(5000L, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }
            return result.element as String?
        }

        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Each platform handler is tried in turn. A handler that throws
            // ExceptionSuccessfullyProcessed ends all further handling.
            for (handler: CoroutineExceptionHandler in platformExceptionHandlers) {
                try {
                    handler.handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    return
                } catch (handlerException: Throwable) {
                    val reported: Throwable
                    // When a handler throws some other error, it is reported on the current
                    // thread. A rethrow of the original exception is reported as is. Any other
                    // error is wrapped with the original attached as suppressed. The loop then
                    // moves on to the next handler.
                    if (exception === handlerException) {
                        reported = exception
                    } else {
                        reported = RuntimeException(
                            "Exception while trying to handle coroutine exception",
                            handlerException
                        )
                        reported.addSuppressed(exception)
                    }
                    val thread = Thread.currentThread()
                    thread.uncaughtExceptionHandler.uncaughtException(thread, reported)
                }
            }
            try {
                // The context is attached for diagnostics. A failure to add it is ignored, so the
                // final report below still happens.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (ignored: Throwable) {
            }
            val thread = Thread.currentThread()
            // This runs after all handlers unless one signalled success. The original exception
            // then reaches the thread's uncaught handler.
            thread.uncaughtExceptionHandler.uncaughtException(thread, exception)
        }

        fun throwIllegalCharacter(c: Char) {
            // The code is padded to four hex digits. For example, 'é' (0xe9) yields "Illegal
            // character: é (0x00e9)".
            val hex = Integer.toHexString(c.code)
            val padded = "0000".substring(0, 4 - hex.length) + hex
            throw IllegalArgumentException("Illegal character: " + c + " (0x" + padded + ")")
        }

        @JvmStatic
        fun initPreferences(context: Context) {
            if (billingHelper == null) {
                billingHelper = GiftPackPrefs.getInstance(context.applicationContext)
            }
            GiftPackPrefs.loadGiftPacks()
            if (settings == null) {
                settings = AppSettings2.getInstance(context)
            }
            AppSettings2.loadSettings()
        }

        fun isExtendedASCII(c: Char): Boolean {
            // Only characters 0x80–0xFF count here. Wider characters fall into each mode's
            // fallback cost.
            return c >= '\u0080' && c <= '\u00ff'
        }

        fun isNativeX12(c: Char): Boolean {
            // The set is CR, '*', '>', space, digits and uppercase letters. Lowercase is not
            // included.
            return c == '\r' || c == '*' || c == '>' || c == ' ' || (c >= '0' && c <= '9')
                    || (c >= 'A' && c <= 'Z')
        }

        fun layer(background: Int, overlay: Int, alpha: Float): Int {
            // The overlay's own alpha is scaled by the factor and rounded, then composited over
            // the background. For example, an overlay alpha of 200 with factor 0.5 becomes 100.
            return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(overlay, Math.round(Color.alpha(overlay) * alpha)), background)
        }

        fun ensureSerializable(t5: t5_2): t5_2 {
            // A value that is already a v5_2 or u5_2 is returned as is. Any other value is
            // wrapped, using u5_2 when it implements Serializable and v5_2 otherwise.
            if (t5 !is v5_2 && t5 !is u5_2) {
                return if (t5 is Serializable) u5_2(t5) else v5_2(t5)
            }
            return t5
        }

        fun getCustomTabsPackage(context: Context): String? {
            // Only a found package is cached. When none was found, every call repeats the package
            // queries.
            if (customTabsPackage != null) {
                return customTabsPackage
            }
            val packageManager = context.packageManager
            // Get default VIEW intent handler.
            val activityIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"))
            // The default handler is only a candidate. It is preferred below only when it also
            // offers the Custom Tabs service.
            val defaultViewHandlerInfo: ResolveInfo? = packageManager.resolveActivity(activityIntent, 0)
            var defaultViewHandlerPackageName: String? = null
            if (defaultViewHandlerInfo != null) {
                defaultViewHandlerPackageName = defaultViewHandlerInfo.activityInfo.packageName
            }

            // Get all apps that can handle VIEW intents.
            val resolvedActivityList = packageManager.queryIntentActivities(activityIntent, 0)
            val packagesSupportingCustomTabs = ArrayList<String>()
            // Every browser-capable activity's package is probed for the Custom Tabs service. A
            // package can be added twice if it has several VIEW activities.
            for (info in resolvedActivityList) {
                val serviceIntent = Intent()
                serviceIntent.action = ACTION_CUSTOM_TABS_CONNECTION
                serviceIntent.setPackage(info.activityInfo.packageName)
                // Check if this package also resolves the Custom Tabs service.
                if (packageManager.resolveService(serviceIntent, 0) != null) {
                    packagesSupportingCustomTabs.add(info.activityInfo.packageName)
                }
            }

            // Now packagesSupportingCustomTabs contains all apps that can handle both VIEW intents
            // and service calls.
            when {
                // The order of preference is: none found, exactly one, the default browser (unless
                // a specialized app claims the URL), then the stable, beta and dev constants. If
                // nothing matches, the value stays null.
                packagesSupportingCustomTabs.isEmpty() -> {
                    customTabsPackage = null
                }
                packagesSupportingCustomTabs.size == 1 -> {
                    customTabsPackage = packagesSupportingCustomTabs[0]
                }
                !defaultViewHandlerPackageName.isNullOrEmpty() &&
                        !hasSpecializedHandlerIntents(context, activityIntent) &&
                        packagesSupportingCustomTabs.contains(defaultViewHandlerPackageName) -> {
                    customTabsPackage = defaultViewHandlerPackageName
                }
                packagesSupportingCustomTabs.contains(STABLE_PACKAGE) -> {
                    customTabsPackage = STABLE_PACKAGE
                }
                packagesSupportingCustomTabs.contains(BETA_PACKAGE) -> {
                    customTabsPackage = BETA_PACKAGE
                }
                packagesSupportingCustomTabs.contains(DEV_PACKAGE) -> {
                    customTabsPackage = DEV_PACKAGE
                }
            }

            return customTabsPackage
        }

        /**
         * Used to check whether there is a specialized handler for a given intent.
         * @param intent The intent to check with.
         * @return Whether there is a specialized handler for the given intent.
         */
        private fun hasSpecializedHandlerIntents(context: Context, intent: Intent): Boolean {
            // The method returns true at the first resolver whose filter declares both data
            // authorities and paths and which has activity info. A runtime exception from the
            // package manager is logged and treated as false.
            var resolveInfoList: List<ResolveInfo>?
            try {
                val pm = context.packageManager
                resolveInfoList = pm.queryIntentActivities(intent,
                    PackageManager.GET_RESOLVED_FILTER)
                if (resolveInfoList == null || resolveInfoList.isEmpty()) {
                    return false
                }
                for (info in resolveInfoList) {
                    val filter: IntentFilter? = info.filter
                    if (filter == null
                        || filter.countDataAuthorities() == 0
                        || filter.countDataPaths() == 0) continue
                    if (info.activityInfo == null) continue
                    return true
                }
            } catch (e: RuntimeException) {
                Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers")
            }

            return false
        }

        private const val STABLE_PACKAGE = "com.android.chrome"
        private const val BETA_PACKAGE = "com.chrome.beta"
        private const val DEV_PACKAGE = "com.chrome.dev"

        /**
         * This is the service intent action the probe above uses to detect Custom Tabs support.
         */
        private const val ACTION_CUSTOM_TABS_CONNECTION =
            "android.support.customtabs.action.CustomTabsService"
    }
}
