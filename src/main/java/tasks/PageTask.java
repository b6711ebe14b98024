package tasks;

import app.settings2.ImportExportPage;

/**
 * Posted by the settings screen once its first layout is done. Kind 10, the only one posted,
 * shows again the import result sheet that was still open when the screen was recreated:
 * ImportExportPage keeps that result until its sheet is dismissed.
 */
public final class PageTask implements Runnable {
    public final Object target;
    public final int kind;

    public PageTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 10 && ImportExportPage.lastResult != null) {
            ((ImportExportPage) target).showResult(ImportExportPage.lastResult);
        }
    }
}
