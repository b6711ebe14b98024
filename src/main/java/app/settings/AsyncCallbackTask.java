package app.settings;

import android.os.AsyncTask;

/**
 * Runs onWorkBackground off the main thread, then onWorkDone on the main thread.
 */
public final class AsyncCallbackTask extends AsyncTask<Void, Void, Void> {

    // Define the callback interface
    public interface TaskCallback {

        public void onWorkDone();

        public void onWorkBackground();
    }

    public final TaskCallback callback;

    // Constructor to pass the observer
    public AsyncCallbackTask(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Void doInBackground(Void... voids) {
        callback.onWorkBackground();

        return null;
    }

    @Override
    public final void onPostExecute(Void result) {
        super.onPostExecute(result);
        callback.onWorkDone(); // Call the interface method
    }

    // Method to start the task
    public final void startTask() {
        // A task object can execute only once; calling this again throws IllegalStateException.
        this.execute();
    }
}
