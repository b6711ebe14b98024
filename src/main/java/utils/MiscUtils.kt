/*
 * Provides static helpers for converting Tink key templates to and from Parameters, for degree
 * arithmetic, UTF-8 byte counts and direction labels. It also declares three shared counters.
 * angleDelta gives the signed shortest turn from deg1 to deg2: from 350 to 10 it computes (10 -
 * 350 + 540) % 360 - 180 = 20. serializeKey reverses parseKeysetHandle. An instance also acts as a
 * task continuation that maps any success to true.
 */
package utils

import com.google.android.gms.common.internal.Objects
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.common.Feature
import com.google.crypto.tink.Parameters
import com.google.crypto.tink.internal.LegacyProtoParameters
import com.google.crypto.tink.internal.MutableSerializationRegistry
import com.google.crypto.tink.internal.ProtoParametersSerialization
import com.google.crypto.tink.proto.KeyTemplate
import com.google.crypto.tink.shaded.protobuf.ExtensionRegistryLite
import java.io.IOException
import java.security.GeneralSecurityException

class MiscUtils() : SuccessContinuation<Void?, Boolean> {

  constructor(unused: Int) : this()

  companion object {

    @JvmStatic
    fun parseKeysetHandle(serialized: ByteArray) : Parameters {
      val keysetProtobuffer = try {
        // A malformed array is rethrown as GeneralSecurityException, with the IOException as its
        // cause.
        KeyTemplate.parseFrom(serialized, ExtensionRegistryLite.getEmptyRegistry())
      } catch (e: IOException) {
        throw GeneralSecurityException("Failed to parse proto", e)
      }
      // With no parser registered for this key type and prefix, the registry wraps the raw
      // template so serializeKey can still write its proto back out.
      return MutableSerializationRegistry.globalInstance()
        .parseParametersWithLegacyFallback(ProtoParametersSerialization.create(keysetProtobuffer))
    }

    @JvmStatic
    fun serializeKey(accessor: Parameters): ByteArray {
      // Parameters from the legacy fallback already hold their template and are written back as
      // is; all other Parameters go through the registry's ProtoParametersSerialization
      // serializer.
      return if (accessor is LegacyProtoParameters) {
        accessor.serialization.keyTemplate.toByteArray()
      } else {
        MutableSerializationRegistry.globalInstance()
          .serializeParameters(accessor, ProtoParametersSerialization::class.java).keyTemplate.toByteArray()
      }
    }

    /**
     * Compute distance between two angles correctly.
     */
    @JvmStatic
    fun angleDelta(deg1: Float, deg2: Float) = (deg2 - deg1 + 540) % 360 - 180


    /**
     * Normalizes degrees.
     */
    @JvmStatic
    fun normalizeDegrees(deg: Float): Float {
      // Kotlin's % keeps the dividend's sign, so negative results are shifted up: -30 gives 330,
      // and 725 gives 5.
      var d = deg % 360
      return if (d < 0) d + 360 else d
    }

    /**
     * Rounds bearing to integer.
     */
    @JvmStatic
    fun roundBearing(deg: Float): Int {
      val rounded = Math.round(normalizeDegrees(deg))
      // A normalized value such as 359.6 rounds to 360, which is folded back to 0 so that results
      // stay within 0..359.
      return if (rounded >= 360) 0 else rounded
    }

    /**
     * Check if array contains value.
     */

    @JvmStatic
    fun containsMatching(items: Array<Any?>, target: Feature): Boolean {
      // Objects.equal tolerates null items, and an empty array returns false.
      for (item in items) {
        if (Objects.equal(item, target)) {
          return true
        }
      }
      return false
    }

    @JvmStatic
    fun toCharSequence(obj: Any): CharSequence {
      // A CharSequence is returned as the same object; anything else is converted with toString.
      return if (obj is CharSequence) {
        obj
      } else {
        obj.toString()
      }
    }

    /**
     * Counts the bytes the string takes when encoded as UTF-8.
     */
    @JvmStatic
    fun utf8Size(s: String): Long {
      val length = s.length
      if (length < 0) {
        throw IllegalArgumentException("endIndex < beginIndex: $length < 0")
      }
      if (length > s.length) {
        throw IllegalArgumentException("endIndex > string.length: $length > ${s.length}")
      }
      var size = 0L
      var i = 0
      while (i < length) {
        val c = s[i]
        if (c < '\u0080') {
          size += 1L
        } else if (c < '\u0800') {
          size += 2L
        } else if (c >= '\ud800' && c <= '\udfff') {
          // A valid surrogate pair takes four bytes; an unpaired surrogate is counted as one.
          val next = if (i + 1 < length) s[i + 1] else '\u0000'
          // Only a high surrogate followed by a low one counts as a pair and advances by two; a
          // lone low surrogate, or a high one at the end, falls through.
          if (c <= '\udbff' && next >= '\udc00' && next <= '\udfff') {
            size += 4L
            i += 2
            continue
          }
          size += 1L
          i++
          continue
        } else {
          size += 3L
        }
        i++
      }
      return size
    }

    /**
     * Get cardinal direction names.
     */
    @JvmStatic
    fun getDirectionNames(language: Int): Array<String> {
      // Each branch returns four labels in the same order as the default N, E, S, W; any code
      // without a branch, including 0 and negatives, gets the default, and every call builds a new
      // array.
      return when (language) {
        1 -> arrayOf<String>("ش","ق","ج","غ")
        2, 3 -> arrayOf("U", "T", "S","B")
        4 -> arrayOf("\u0989", "পূ", "দ", "প")
        5 -> arrayOf("K", "D", "G","B")
        6 -> arrayOf<String>("N","E","S","O")
        7 -> arrayOf<String>("С","В","Ю","З")
        8 -> arrayOf<String>("شمال","مشرق","جنوب","مغرب")
        9 -> arrayOf<String>("شمال","شرق","جنوب","غرب")
        10 -> arrayOf<String>("N","O","S","W")
        11 -> arrayOf<String>("N","E","S","O")
        12 -> arrayOf<String>("N","E","S","O")
        13 -> arrayOf<String>("N","E","S","O")
        14 -> arrayOf<String>("N","O","Z","W")
        15 -> arrayOf<String>("Şimal","Şərq","Cənub","Qərb")
        16 -> arrayOf<String>("S","I","J","Z")
        17 -> arrayOf<String>("Shimol","Sharq","Janub","Gʻarb")
        18 -> arrayOf<String>("Пн","Сх","Пд","Зх")
        19 -> arrayOf<String>("北","東","南","西")
        20 -> arrayOf<String>("북","동","남","서")
        21 -> arrayOf<String>("เหนือ","ตะวันออก","ใต้","ตะวันตก")
        22 -> arrayOf<String>("H","S","T","K")
        23 -> arrayOf<String>("北","东","南","西")
        24 -> arrayOf<String>("N","E","S","V")
        25 -> arrayOf<String>("Pn","Wsch","Pd","Zach")
        26 -> arrayOf<String>("\u0909","पू","द","प")
        27 -> arrayOf<String>("വ","കി","തെ","പ")
        28 -> arrayOf<String>("A","G","K","Y")
        29 -> arrayOf<String>("N","E","S","W")
        30 -> arrayOf<String>("வ","கி","தெ","மே")
        31 -> arrayOf<String>("ఉ","తూ","ద","ప")
        32 -> arrayOf<String>("ಉ","ಪೂ","ದ","ಪ")
        else -> {
          arrayOf("N", "E", "S", "W")
        }
      }
    }

    // Mutable JVM static fields that start at zero and are shared across the whole process; this
    // class only declares them.
    @JvmField
    var pendingCount = 0
    @JvmField
    var failureCount = 0
    @JvmField
    var retryCount = 0
  }

  /**
   * Ignores the Void result and returns an already-completed task that holds true.
   */
  override fun then(result: Void?): Task<Boolean> {
    return Tasks.forResult<Boolean>(true)
  }
}
