/*
 * Collects unrelated static helpers: a short object description for debug text, an ads initializer
 * factory, prayer-tracker status labels and drawables, integer hash mixing, a structural hash for
 * serialization descriptors, null-safe equality, and opening the developer's store page. Only the
 * tracker helpers read app resources or remote config; the others depend solely on their arguments
 * and the context passed in.
 */
package ad_utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.RemoteConfig
import com.SydaTro.IslamicCalFree.R
import reflect.descriptor.Descriptor
import java.util.Arrays

object AppUtils {
    @JvmStatic
    fun appendObjectDescription(obj: Any?, sb: StringBuilder) {
        if (obj == null) {
            sb.append("null")
            return
        }
        var name: String = obj.javaClass.simpleName
        if (name.length <= 0) {
            name = obj.javaClass.name
            val end = name.lastIndexOf('.')
            if (end > 0) name = name.substring(end + 1)
        }
        sb.append(name)
        sb.append('{')
        sb.append(Integer.toHexString(System.identityHashCode(obj)))
    }

    @JvmStatic
    fun createRequestManager(activity: Activity): AdsInitializer {
        // The application context is preferred, and the activity itself is used if that is null.
        val context = activity.applicationContext
        return AdsInitializer(
            ButtonClickListener(context ?: activity)
        )
    }

    @JvmStatic
    fun gsonTroubleshootingUrl(path: String): String {
        return "https://github.com/google/gson/blob/main/Troubleshooting.md#$path"
    }

    @JvmStatic
    fun appendTrackerStatus(ctx: Activity?, status: String, trackerStatus: Int): String {
        // The localized label is appended after a comma. A null ctx, or any failure while
        // resolving the string, returns status unchanged. Codes 1..6 map to tracker labels and any
        // other code to the tick-mark string.
        return try {
            status + ", " + ctx!!.getString(trackerStatusLabel(trackerStatus))
        } catch (ignored: Throwable) {
            status
        }
    }

    private fun trackerStatusLabel(status: Int): Int {
        return when (status) {
            1 -> R.string.tracker_status_prayed
            2 -> R.string.tracker_status_on_time
            3 -> R.string.tracker_status_late
            4 -> R.string.tracker_status_jamaah
            5 -> R.string.tracker_status_excused
            6 -> R.string.tracker_status_missed
            else -> R.string.pt_tick_mark
        }
    }

    @JvmStatic
    fun getStatusDrawable(status: Int): Int {
        // The newer pv2 drawables are the default, including when RemoteConfig throws. In the
        // older set, codes 1 and 2 share one dot, and every unknown code returns 0.
        var isModernUi = true
        try {
            isModernUi = RemoteConfig.isPrayerEnabled()
        } catch (ignored: Throwable) {
        }
        return if (isModernUi) {
            when (status) {
                1 -> R.drawable.pv2_status_prayed
                2 -> R.drawable.pv2_status_ontime
                3 -> R.drawable.pv2_status_late
                4 -> R.drawable.pv2_status_jamaah
                5 -> R.drawable.pv2_status_excused
                6 -> R.drawable.pv2_status_missed
                else -> 0
            }
        } else {
            when (status) {
                3 -> R.drawable.tracker_widget_dot_late
                4 -> R.drawable.tracker_widget_dot_jamaah
                5 -> R.drawable.tracker_widget_dot_excused
                6 -> R.drawable.tracker_widget_dot_missed
                2, 1 -> R.drawable.my_day_widget_dot_done
                else -> 0
            }
        }
    }

    @JvmStatic
    fun mixHash(x: Int): Int {
        // Multiplies, rotates left by 15 bits and multiplies again, with Int overflow wrapping at
        // each step. Input 0 stays 0.
        var result = x * -0x3361d2af
        result = Integer.rotateLeft(result, 15)
        result *= 0x1b873593
        return result
    }

    @JvmStatic
    fun hashOf(value: Any?): Int {
        // null hashes as 0, so it collides with any object whose hashCode is 0.
        return mixHash(value?.hashCode() ?: 0)
    }

    @JvmStatic
    fun hashTypeSignature(
        descriptor: Descriptor,
        typeParams: Array<Descriptor>
    ): Int {
        // Chains four parts with the 31-multiplier scheme: the short name, the array hash of the
        // type parameters, then separate hashes of element names and element kinds that each start
        // at 1. remainingElements counts down, so indices run from 0 to elementsCount - 1 in
        // order. With no elements, both partial hashes stay 1.
        var result = descriptor.shortName.hashCode()
        result = 31 * result + Arrays.hashCode(typeParams)
        var remainingElements = descriptor.elementsCount
        var elementNamesHash = 1
        while (remainingElements > 0) {
            elementNamesHash = 31 * elementNamesHash +
                    descriptor.getElementDescriptor(descriptor.elementsCount - remainingElements).shortName.hashCode()
            remainingElements--
        }
        result = 31 * result + elementNamesHash
        remainingElements = descriptor.elementsCount
        var elementKindsHash = 1
        while (remainingElements > 0) {
            elementKindsHash = 31 * elementKindsHash +
                    descriptor.getElementDescriptor(descriptor.elementsCount - remainingElements)
                        .kind.hashCode()
            remainingElements--
        }
        result = 31 * result + elementKindsHash
        return result
    }

    @JvmStatic
    fun equalsNullSafe(a: Any?, b: Any?): Boolean {
        // Identity is checked first, so two nulls are equal. Otherwise a null a is unequal, and
        // equals is only ever called on a non-null a.
        return a === b || a != null && a == b
    }

    @JvmStatic
    fun openPlayStoreDeveloper(context: Context) {
        val playDevUrl = "https://play.google.com/store/apps/developer?id=ExampleDeveloper"
        val marketIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playDevUrl))
        // Android requires NEW_TASK when an activity is started from a non-activity context.
        if (context !is Activity) {
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // The intent is first pinned to the Play Store package. If no activity handles it, the
        // same unpinned intent is tried, and a second failure is silently dropped.
        try {
            val playIntent = Intent(marketIntent).setPackage("com.android.vending")
            context.startActivity(playIntent)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(marketIntent)
            } catch (ignored: ActivityNotFoundException) {
            }
        }
    }
}
