package com.utils;

/**
 * Posts the page update for a verse to the reader's handler
 */
public final class DelayedIndexUpdate implements Runnable {

  public final BookViewQuran quran;
  public final int sura;
  public final int ayah;

  public DelayedIndexUpdate(BookViewQuran quran, int sura, int ayah) {
    this.quran = quran;
    this.sura = sura;
    this.ayah = ayah;
  }

  @Override
  public final void run() {
    // Posts to the reader's handler, so the page switch runs on that handler's thread.
    this.quran.handler.post(new IndexUpdater(this));
  }
}
