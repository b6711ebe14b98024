// Held out: androidx.webkit's WebView start-up (job 1 of MultiTaskRunnable: the provider's
// start-up or the main-thread fallback); the program starts WebView through no such call.
package app.cards3;

import app.quran.ui.TaskRunnable2;
import webview.StartUpSupport;
import webview.WebFeatures;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;

/**
 * Runs a WebView start-up request on whatever thread executes it. The only constructor sets
 * taskType to 1, so run always takes the case 1 branch; any other value would leave run doing
 * nothing.
 */
public final class MultiTaskRunnableInternals implements Runnable {
    /**
     * Despite the field names, downloadTask holds the WebViewStartUpConfig, context holds the
     * Context, and onSuccess holds the start-up callback.
     */
    public final Object downloadTask;
    public final Object context;
    public final Object onSuccess;
    public final int taskType;

    public MultiTaskRunnableInternals(Context context2, WebViewStartUpConfig webViewStartUpConfig, WebViewCompat.WebViewStartUpCallback webViewStartUpCallback) {
        this.taskType = 1;
        this.downloadTask = webViewStartUpConfig;
        this.onSuccess = webViewStartUpCallback;
        this.context = context2;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        Object primary = this.downloadTask;
        Object secondary = this.context;
        Object version = this.onSuccess;
        switch (i) {
            case 1:
                WebViewStartUpConfig config = (WebViewStartUpConfig) primary;
                WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) version;
                Context versionContext = (Context) secondary;
                Uri uri = WebViewCompat.a;

                StartUpSupport.prepare();
                // When the provider supports start-up, the callback is handed to it in a wrapper.
                // Otherwise the fallback below completes the request itself.
                if (WebFeatures.startUp.isSupported()) {
                    StartUpSupport.Holder.provider.startUp(config, new androidx.credentials.playservices.c_2Internals(callback, 5));
                } else {
                    // The returned user-agent string is discarded, so the call is made only for
                    // its side effect. It runs only when the config asks for UI-thread start-up
                    // tasks, and it uses the application context.
                    if (config.shouldRunUiThreadStartUpTasks()) WebSettings.getDefaultUserAgent(versionContext.getApplicationContext());
                    // The callback is posted to the main looper rather than called directly, so in
                    // the fallback it is delivered on the main thread.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new TaskRunnable2(callback, 1));
                }
                return;
        }
    }
}
