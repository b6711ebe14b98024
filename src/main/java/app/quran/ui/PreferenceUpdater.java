package app.quran.ui;

import app.settings3.QuranSettings;

/**
 * Replaces the audio folder path when it still equals the expected value
 * and stores the given flag.
 */
public final class PreferenceUpdater implements Runnable {

  public final String expectedValue;
  public final String newValue;
  public final boolean enabled;

  public PreferenceUpdater(String expectedValue, String newValue, boolean enabled) {
    this.expectedValue = expectedValue;
    this.newValue = newValue;
    this.enabled = enabled;
  }

  @Override
  public void run() {
    String currentValue = QuranSettings.audioFolderPath;
    // The path is replaced only while it still equals expectedValue. A null current path never
    // matches. The flag is stored in every case.
    if (expectedValue.equals(currentValue)) {
      QuranSettings.audioFolderPath = newValue;
    }
    QuranSettings.audioFolderEnabled = enabled;
  }
}
