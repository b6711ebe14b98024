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
    // scrollToPage takes the looked-up page and opens the pager index one less; e.g. page 5 opens index 4.
    BookViewQuran.scrollToPage(owner.quran, JumpToPageDialog.getPageOfAyah(owner.quran, owner.sura, owner.ayah));
  }
}
