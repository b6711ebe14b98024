// Held out: the Play services tasks step that completes a task from a callable's result (id 0),
// merged into MultiTask; the program builds no such task.
package app.messaging;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class MultiTaskInternals implements Runnable {
    public final int id;
    public final Object object;
    public final Object object2;

    public MultiTaskInternals(int id, Object object, Object object2) {
        this.id = id;
        this.object = object;
        this.object2 = object2;
    }

    @Override
    public final void run() {
        switch (this.id) {
            case 0:
                BannerActionListener bannerActionListener = (BannerActionListener) this.object;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.object2;
                try {
                    // Any exception from getResult fails the task rather than escaping run.
                    taskCompletionSource.setResult(bannerActionListener.getResult());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
        }
    }
}
