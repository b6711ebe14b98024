package com.utils;

public final class IndexUpdater implements Runnable {

  public final DelayedIndexUpdate owner;

  /**
   * @param owner
   */
  public IndexUpdater(DelayedIndexUpdate owner){
    this.owner = owner;
  }

  /**
   * @see java.lang.Runnable#run()
   */
  @Override
  public final void run() {
    // showPage gets the looked-up page minus one; e.g. page 5 opens index 4.
    BookViewQuran.showPage(owner.quran, QuranUtils.getPageOfAyah(owner.quran, owner.sura, owner.ayah) - 1);
  }
}
