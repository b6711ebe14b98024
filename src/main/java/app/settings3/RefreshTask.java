/*
 * Runs a callback's doWork on a background thread and then its onFinished on the main thread.
 */
package app.settings3;

import android.os.AsyncTask;

public final class RefreshTask extends AsyncTask<Void, Void, Void> {

    public interface RefreshCallback {
        void doWork();
        void onFinished();
    }

    public final RefreshCallback callback;

    public RefreshTask(RefreshCallback callback) {
        this.callback = callback;
    }

    public final void start() {
        // An AsyncTask instance can be executed only once, so each refresh needs a new
        // RefreshTask.
        execute();
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Void doInBackground(Void... params) {
        callback.doWork();
        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        try {
            super.onPostExecute(result);
            // Any exception thrown by onFinished is caught and dropped here.
            callback.onFinished();
        } catch (Exception ignored) {
        }
    }
}
