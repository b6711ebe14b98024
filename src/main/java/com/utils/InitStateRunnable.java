/*
 * Runs on the UI thread after DeferredInitRunnable posts it. It queues a QuranPageUpdater and
 * prints the reader's and LastRead's sura, ayah and page to standard output. It then overwrites
 * the reader's position from LastRead when the rules below hold, and applies any pending page
 * index once.
 */
package com.utils;

import java.io.PrintStream;

import app.settings.QuranPageUpdater;
import navigation.PendingPage;
import state.LastRead;

// Applies the saved reading position to the Quran view once the pager is ready
public final class InitStateRunnable implements Runnable {
    /**
     * The runnable that posted this one; only its quran reference is used.
     */
    public final DeferredInitRunnable deferred;

    public InitStateRunnable(DeferredInitRunnable deferred) {
        this.deferred = deferred;
    }

    @Override
    public final void run() {
        DeferredInitRunnable r = this.deferred;
        BookViewQuran q = r.quran;
        // Posted rather than called, so the updater runs after this method returns and sees sura,
        // ayah and page as adjusted below.
        q.viewPager.post(new QuranPageUpdater(q));

        PrintStream out = System.out;
        StringBuilder sb = new StringBuilder();
        sb.append("FINAL TESTING >>>>> ");
        q = r.quran;
        out.println(sb.append(q.sura).toString());

        PrintStream out2 = System.out;
        StringBuilder sb2 = new StringBuilder();
        sb2.append("FINAL TESTING >>>>> ");
        q = r.quran;
        out2.println(sb2.append(q.ayah).toString());

        PrintStream out3 = System.out;
        StringBuilder sb3 = new StringBuilder();
        sb3.append("FINAL TESTING >>>>> ");
        q = r.quran;
        out3.println(sb3.append(q.page).toString());

        PrintStream out4 = System.out;
        StringBuilder sb4 = new StringBuilder();
        sb4.append("FINAL TESTING <<<<< ");
        out4.println(sb4.append(LastRead.sura).toString());

        PrintStream out5 = System.out;
        StringBuilder sb5 = new StringBuilder();
        sb5.append("FINAL TESTING <<<<< ");
        out5.println(sb5.append(LastRead.ayah).toString());
        
        PrintStream out6 = System.out;
        StringBuilder sb6 = new StringBuilder();
        sb6.append("FINAL TESTING <<<<< ");
        out6.println(sb6.append(LastRead.page).toString());
        
        q = r.quran;
        // LastRead is copied only when the reader still sits on sura 1, page 1, or was opened with
        // a SURA extra, and only if LastRead.sura is neither 0 nor 1. Example: a reader at 1/1
        // with LastRead 18/10/293 ends at 18/10/293.
        if (q.sura == 1 && q.page == 1 && LastRead.sura != 1 && LastRead.sura != 0) {
            q.sura = LastRead.sura;
            q.ayah = LastRead.ayah;
            q.page = LastRead.page;
        } else {
            q = r.quran;
            if (q.getIntent().getStringExtra("SURA") != null && LastRead.sura != 1 && LastRead.sura != 0) {
                q.sura = LastRead.sura;
                q.ayah = LastRead.ayah;
                q.page = LastRead.page;
            }
        }

        // -1 means no pending page; the jump skips animation and the index is reset, so it is
        // applied only once.
        if (PendingPage.index != -1) {
            System.out.println("SET CURRENT ITEM 12");
            q = r.quran;
            q.viewPager.setCurrentItem(PendingPage.index, false);
            PendingPage.index = -1;
        }
    }
}
