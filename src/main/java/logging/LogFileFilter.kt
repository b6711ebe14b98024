package logging

import java.io.File
import java.io.FilenameFilter
import java.util.regex.Pattern

// Mode 0 accepts legacy "event" files; any other mode accepts numbered analysis log files.
class LogFileFilter(@JvmField val mode: Int) : FilenameFilter {
  override fun accept(dir: File?, filename: String): Boolean {
    return if (mode == 0) {
      filename.startsWith("event") && !filename.endsWith("_")
    } else {
      // Only whole names of the prefix, one or more digits and json match, e.g.
      // analysis_log_12.json.
      Pattern.compile(String.format("^%s[0-9]+\\.json$", ANALYTICS_LOG_PREFIX)).matcher(filename)
        .matches()
    }
  }

  companion object {
    private const val ANALYTICS_LOG_PREFIX = "analysis_log_"
  }
}
