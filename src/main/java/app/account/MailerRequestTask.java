/*
 * Runnable with two jobs selected by kind, and it casts its four Object fields differently in
 * each. Kind 0 POSTs a JSON body to the mailer worker, with an optional bearer token, and posts
 * the HTTP status and the worker's error text to the main thread. Every other kind finishes a
 * backup restore: it logs the result and, on "ok" with a live activity, marks the backup cleared,
 * sets a hold window and opens the restore file for import. Each restore outcome is reported
 * through VerifyCallback.onError.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.backup.CloudBackup;
import app.backup.ImportLauncher;
import app.cards3.VerifyCallback;
import app.qibla.ui.DelayedTask;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class MailerRequestTask implements Runnable {
    private final String path;
    private final Object token;
    private final Object body;
    private final Object callback;

    /**
     * For kind 0, arg1 is the id token or null and arg2 the JSONObject body. For other kinds, arg1
     * is a Context, arg2 a VerifyCallback, path holds the result string and callback the Activity.
     */
    public MailerRequestTask(String path, Object arg1, Object arg2, Object callback, int i) {
        this.path = path;
        this.token = arg1;
        this.body = arg2;
        this.callback = callback;
        this.kind = i;
    }

    private final int kind;
    @Override public void run() {
        switch (this.kind) {
            case 0: {
                String path = this.path;
                String idToken = (String) this.token;
                JSONObject body = (JSONObject) this.body;
                AccountMailer.ResultCallback callback = (AccountMailer.ResultCallback) this.callback;
                // code stays -1 unless a response code is read, and any throw resets it to -1, so
                // the callback sees -1 for every failed request.
                int code = -1;
                String message = null;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(AccountMailer.BASE + path);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(15000);
                    conn.setUseCaches(false);
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    // A null token sends the request with no Authorization header, which is how
                    // sendResetEmail calls it.
                    if (idToken != null) {
                        conn.setRequestProperty("Authorization", "Bearer " + idToken);
                    }
                    byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
                    // The fixed length is the UTF-8 byte count, not the string length; a non-ASCII
                    // character adds more than one byte.
                    conn.setFixedLengthStreamingMode(data.length);
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(data);
                    }
                    code = conn.getResponseCode();
                    // Statuses of 400 and above are read from the error stream, where the worker's
                    // JSON error body arrives; getErrorStream may return null, hence the check
                    // below.
                    InputStream in = code < 400
                            ? conn.getInputStream() : conn.getErrorStream();
                    if (in != null) {
                        String raw;
                        // At most about 8 KB of the reply is read.
                        try (InputStream stream = in) {
                            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                            byte[] temp = new byte[1024];
                            int total = 0;
                            int read;
                            // The total is tested after each read, so a chunk is written whenever
                            // total was under 8192 and the buffer can reach 9215 bytes (8191 plus
                            // a 1024-byte chunk); once total reaches 8192 one more chunk is read
                            // and dropped.
                            while ((read = stream.read(temp)) > 0 && total < 8192) {
                                buffer.write(temp, 0, read);
                                total += read;
                            }
                            raw = new String(buffer.toByteArray(),
                                    StandardCharsets.UTF_8);
                        }
                        try {
                            // A body that is not JSON, or has no "error" key, leaves message null;
                            // a cut-off body that fails to parse does the same.
                            message = new JSONObject(raw).optString("error", null);
                        } catch (Exception ignored) {
                        }
                    }
                } catch (Throwable t) {
                    Log.w("OwnMail", path, t);
                    code = -1;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // The callback always runs on the main thread through mainHandler, even after an
                // exception.
                AccountMailer.mainHandler.post(new DelayedTask(callback, code, 1, message));
                return;
            }
            default: {
                Context context = (Context) this.token;
                VerifyCallback callback = (VerifyCallback) this.body;
                Activity activity = (Activity) this.callback;
                String str = this.path;
                // Any result other than "ok" is logged with the result itself as the event suffix
                // and forwarded unchanged.
                if (!"ok".equals(str)) {
                    AccountUtils.logEvent(context, "AND_Account_Restore_" + str);
                    callback.onError(str);
                } else {
                    AccountUtils.logEvent(context, "AND_Account_Restore_open");
                    // With the activity finishing or destroyed, no backup state is changed and
                    // "failed" is reported.
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        callback.onError("failed");
                    } else {
                        CloudBackup.markCleared(context);
                        CloudBackup.prefs(context).edit()
                                .putLong("hold_until", System.currentTimeMillis() + 600000L).commit();
                        try {
                            ImportLauncher.openImport(activity, CloudBackup.restoreFile(context));
                            // Success is reported through onError too, with "ok" as the value.
                            callback.onError("ok");
                        } catch (Exception e) {
                            Log.e("CloudBackup", "open import", e);
                            callback.onError("failed");
                        }
                    }
                }
            }
        }
    }
}
