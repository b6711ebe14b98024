/*
 * Runs one of twelve actions picked by kind: 0 to 10, plus a default for every other value,
 * including negatives. Each branch casts owner to the type it needs, so a kind paired with an
 * owner of another type throws ClassCastException when run. The branches share no state through
 * this class. Kind 3 sends a POST and reads and writes AppIndexingManager fields, and the others
 * act on the owner or on app preferences.
 */
package app.messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.widget.Toast
import app.names.ui.HomeLoadCallback
import app.settings3.RewardedAdHelper
import app.settings3.LansalorPrefs
import com.ZalreLia.names.NamesCounterView
import com.ZalreLia.names.NamesHomeActivity
import com.SydaTro.IslamicCalFree.R
import com.EllaVik.UpgradeInAppActivity
import com.PriteDex.PrayerTimesScreen
import com.Lansalor.v2.LansalorCounterV2Activity
import com.Melletix.v2.DailyCardActivity
import com.Melletix.v2.DailyContent
import com.Mirefen.v2.ZakatHomeActivity
import com.Mirefen.v2.ZakatStepsActivity
import com.utils.widgets.PrayerMonthWidget
import crashreport.ErrorReporter
import display.DisplayPrefs
import app.indexing.AppIndexingManager
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/* Runnables merged into one class: `kind` picks the task and `owner` is the
   object the task works on. */
class TaskRunner(val owner: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val droppedIntentTask = owner as ah.j1_2.a_2
                val intent = droppedIntentTask.a
                // The warning names the intent action before b gets a null result through
                // trySetResult.
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " +
                        intent.action +
                        " finishing.",
                )
                droppedIntentTask.b.trySetResult(null)
            }

            1 -> {
                val activity = owner as PrayerTimesScreen
                val host = activity.host
                // dayOffset is copied from loadState first, so updateDay gets the same value that
                // the host now keeps.
                host.dayOffset = activity.loadState
                host.updateDay(host.dayOffset)
            }

            2 -> PrayerMonthWidget.updateAll(owner as Context)

            3 -> {
                val appId = owner as String
                // Nothing runs when ErrorReporter tracks this class; any throwable below is
                // handed to ErrorReporter.report instead of escaping.
                if (!ErrorReporter.isTracked(AppIndexingManager::class.java)) {
                    try {
                        val configBundle = Bundle()
                        val externalEventsInfo = com.facebook.internal.a_2.a_3.a(com.facebook.e_2.b())
                        val extInfomation = JSONArray()
                        // extinfo gets five strings in fixed order: Build.MODEL or "",
                        // externalEventsInfo.a() or "", the constant "0", the emulator flag "1" or
                        // "0", and language_country, so one case is ["", "", "0", "1", "en_US"].
                        extInfomation.put(if (Build.MODEL != null) Build.MODEL else "")
                        if (externalEventsInfo?.a() != null) {
                            extInfomation.put(externalEventsInfo.a())
                        } else {
                            extInfomation.put("")
                        }
                        extInfomation.put("0")
                        extInfomation.put(if (a6.DeviceInfo.isEmulator()) "1" else "0")
                        var currentLocale: Locale? = null
                        // A configuration lookup that throws or returns null falls back to the
                        // default locale, so currentLocale is non-null when it is used.
                        try {
                            currentLocale = com.facebook.e_2.b().resources.configuration.locale
                        } catch (_: Exception) {
                        }
                        if (currentLocale == null) {
                            currentLocale = Locale.getDefault()
                        }
                        extInfomation.put(currentLocale.language + "_" + currentLocale.country)
                        configBundle.putString("device_session_id", AppIndexingManager.getCurrentDeviceSessionId())
                        configBundle.putString("extinfo", extInfomation.toString())
                        // Locale.US keeps the path formatting independent of the device locale;
                        // the path is appId followed by /app_indexing_session.
                        val response = com.facebook.f_2(null, String.format(Locale.US, "%s/app_indexing_session", appId), configBundle, d7.r_2.POST, null).c()
                        val settingsJSON: JSONObject? = response.b
                        // A null body or a missing flag counts as disabled. Disabling clears
                        // deviceSessionId, and enabling schedules viewIndexer if it is set.
                        AppIndexingManager.isAppIndexingEnabled.set(settingsJSON != null && settingsJSON.optBoolean("is_app_indexing_enabled", false))
                        if (!AppIndexingManager.isAppIndexingEnabled.get()) {
                            AppIndexingManager.deviceSessionId = null
                        } else {
                            val appEventsLoggerImpl = AppIndexingManager.viewIndexer
                            appEventsLoggerImpl?.schedule()
                        }
                        // isCheckingSession is cleared only when the block completes; a reported
                        // throwable leaves it as it was.
                        AppIndexingManager.isCheckingSession = false
                    } catch (ex: Throwable) {
                        ErrorReporter.report(AppIndexingManager::class.java, ex)
                    }
                }
            }

            4 -> {
                val activity = owner as LansalorCounterV2Activity
                // count drops only when it is above zero, and dayOffset likewise, so neither goes
                // negative here; count 5 with dayOffset 0 becomes 4 and 0.
                if (activity.count > 0) {
                    activity.count--
                    if (activity.dayOffset > 0) activity.dayOffset--
                    activity.saveCurrentCount()
                    // A failing haptic call is ignored, so updateUi still runs after the save.
                    try {
                        activity.countText.performHapticFeedback(
                            HapticFeedbackConstants.KEYBOARD_TAP,
                        )
                    } catch (ignored: Throwable) {
                    }
                    activity.updateUi()
                }
            }

            5 -> {
                val activity = owner as DailyCardActivity
                // Marks every verse card as not loaded, then redraws the
                // current page.
                activity.density = DisplayPrefs.loadTextScale(activity)
                for (card in activity.cards) {
                    if (card is DailyContent.VerseEntry) card.loaded = false
                }
                // adapter and pager must be set before this runs; either one being null throws
                // NullPointerException.
                activity.adapter!!.notifyDataSetChanged()
                activity.onPageChanged(activity.pager!!.currentItem)
            }

            6 -> {
                val activity = owner as Activity
                Toast.makeText(
                        activity,
                        activity.getString(R.string.ads_failed_to_show),
                        Toast.LENGTH_SHORT,
                    )
                    .show()
            }

            7 -> {
                val activity = owner as ZakatHomeActivity
                // Opens UpgradeInAppActivity from the zakat home screen.
                val intent = Intent(activity, UpgradeInAppActivity::class.java)
                activity.startActivity(intent)
            }

            8 -> (owner as ZakatStepsActivity).renderStep()

            9 -> {
                val database: SQLiteDatabase = (owner as ed.SQLiteSchema).db
                // Each index follows the table it covers, which must exist first. No statement
                // uses IF NOT EXISTS, so running this where the tables already exist throws
                // SQLException and skips the later statements.
                database.execSQL(
                    "CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER,target_proto BLOB)",
                )
                database.execSQL(
                    "CREATE INDEX query_targets ON targets (canonical_id, target_id)",
                )
                database.execSQL(
                    "CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)",
                )
                database.execSQL(
                    "CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))",
                )
                database.execSQL(
                    "CREATE INDEX document_targets ON target_documents (path, target_id)",
                )
            }

            10 -> {
                val activity = owner as NamesHomeActivity
                // The rewarded ad is shown with a HomeLoadCallback built around the same activity.
                RewardedAdHelper.showRewarded(activity, HomeLoadCallback(activity))
            }

            else -> {
                // Switches the volume mode between 1 and 3, saves it and
                // refreshes the counter.
                val counter = owner as NamesCounterView
                // Mode 1 becomes 3 and any other value becomes 1, so 3 goes to 1 and 0 also goes
                // to 1; the string is saved before the in-memory field changes.
                val nextMode = if (LansalorPrefs.volumeMode != 1) 1 else 3
                LansalorPrefs.setString("volumemode", nextMode.toString())
                LansalorPrefs.volumeMode = nextMode
                counter.updateDisplay()
            }
        }
    }
}
