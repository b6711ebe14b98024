/*
 * For kind 5, passes the message held in second to the error callback held in first. Any other
 * kind does nothing.
 */
package app.quran.ui;

import app.backup.CloudBackup;

public final class TaskRunnable implements Runnable {

    public final int kind;
    public final Object first;
    public final Object second;

    public TaskRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        switch (kind) {
            case 5: {
                CloudBackup.ErrorCallback errorListener = (CloudBackup.ErrorCallback) first;
                String message = (String) second;
                errorListener.onError(message);
                break;
            }
        }
    }
}
