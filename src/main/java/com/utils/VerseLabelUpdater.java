/*
 * Shows the current sura and verse in the Quran reader's label and sets whether navigation is
 * locked. showVerseLabel first records the verse as playing. It then builds the label from the
 * sura number, the sura name from the database helper and the verse. The layout is refreshed after
 * either branch.
 */
package com.utils;

import app.quran.ui.DatabaseHelper;

import dramerex.BuilderAndQuranSetting;
import dramerex.ListTailAndLog;

import com.google.android.gms.common.internal.m0_2;

/**
 * Updates the verse/sura label
 */
public final class VerseLabelUpdater {

  public final BookViewQuran quran;
  public final DatabaseHelper databaseHelper;

  public VerseLabelUpdater(BookViewQuran quran, DatabaseHelper db) {
    this.quran = quran;
    this.databaseHelper = db;
  }

  public final void showVerseLabel(String sura, String ayah, boolean stopPlayer)
  {
    BookViewQuran.setPlayingVerse(quran, sura, ayah);
    // ayah=="X" stands for no verse; the label then shows verse 0
    if (ayah.equals("X")) {
      // Integer.parseInt throws NumberFormatException if sura is not a whole number, so the label
      // is then left unchanged.
      String rah = BuilderAndQuranSetting.newBuilder(quran).append(m0_2.a(Integer.parseInt(sura))).append(". ").append(this.databaseHelper.getSuraName(sura)).append(" : 0").toString();
      quran.verseLabel.setText(rah);
    } else {
      // Lock the navigation buttons
      if (stopPlayer) {
        // With stopPlayer set, the four navigation buttons are greyed to half alpha and the page
        // list stops taking clicks.
        quran.nextPageButton.setClickable(false);
        quran.nextPageButton.setAlpha(0.5F);
        quran.prevPageButton.setClickable(false);
        quran.prevPageButton.setAlpha(0.5F);
        quran.nextSuraButton.setClickable(false);
        quran.nextSuraButton.setAlpha(0.5F);
        quran.prevSuraButton.setClickable(false);
        quran.prevSuraButton.setAlpha(0.5F);
        // Stop the page list from taking clicks
        quran.pageList.setClickable(false);
      } else {
        // Re-enables only the four buttons; the page list keeps whatever clickability an earlier
        // locking call left it with.
        quran.nextPageButton.setClickable(true);
        quran.nextPageButton.setAlpha(1f);
        quran.prevPageButton.setClickable(true);
        quran.prevPageButton.setAlpha(1f);
        quran.nextSuraButton.setClickable(true);
        quran.nextSuraButton.setAlpha(1f);
        quran.prevSuraButton.setClickable(true);
        quran.prevSuraButton.setAlpha(1f);
      }
      String rah = ListTailAndLog.append(BuilderAndQuranSetting.newBuilder(quran).append(m0_2.a(Integer.parseInt(sura))).append(". ").append(this.databaseHelper.getSuraName(sura)), " : ", ayah);
      quran.verseLabel.setText(rah);
    }
    quran.refreshLayout();
  }
}
