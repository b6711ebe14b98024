package app.account;

import app.quran.ui.CallbackAdapter;

import dramerex.TaskDoneListener;

import app.analytics.PrayerTrackerHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import background.VerifiedCheckTask;
import app.backup.CloudBackup;
import app.cards3.VerifyCallback;

import com.SydaTro.IslamicCalFree.R;
import com.PriteDex.HomeScreen;
import com.PriteDex.Settingview;
import com.google.android.gms.internal.firebase_auth_api.yb_2;
import com.google.android.gms.internal.measurement.i2_2;
import com.google.android.gms.internal.measurement.v2_2;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import app.config.RemoteConfig;
import app.handlers.AdCallbackListener;
import messaging.ReauthCredentialListener;
import app.widget.tasks.WidgetTask;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Firebase account helpers: sign-in, verification, the user doc and sign-out.
 *
 * <p>Most calls catch their own failures and log them rather than throw.
 */
public final class AccountUtils {

    /** Snapshot of the signed-in Firebase user. */
    public static final class UserInfo {
        public final String uid;
        public final String name;     // "" if absent
        public final String email;    // "" if absent
        public final String provider; // "google" | "password"
        public final boolean verified;
        public final boolean hasPassword;

        public UserInfo(String uid, String name, String email, String provider, boolean verified,
                boolean hasPassword) {
            this.uid = uid;
            this.name = name == null ? "" : name;
            this.email = email == null ? "" : email;
            this.provider = provider;
            this.verified = verified;
            this.hasPassword = hasPassword;
        }

        /** Uppercased first character of the name, else of the email, or "?" when both are empty. */
        public String initial() {
            String s = name.isEmpty() ? email : name;
            if (s.isEmpty()) {
                return "?";
            }
            // End index of the first code point, so a surrogate pair stays whole; for an emoji
            // followed by "x" this is 2, not 1.
            int cp = s.offsetByCodePoints(0, 1);
            // Uses the default locale, so the result can differ with the device language.
            return s.substring(0, cp).toUpperCase();
        }

        /** True when the recorded sign-in method is email and password. */
        public boolean isPasswordSignIn() {
            return "password".equals(provider);
        }
    }

    /** True while a signed-in user exists. */
    public static boolean hasUser() {
        return currentUserInfo() != null;
    }

    /** Whether the account feature is enabled or a user is already signed in. */
    public static boolean isAccountEnabled() {
        return isAccountFeatureEnabled() || hasUser();
    }

    /** Null when signed out. */
    public static UserInfo currentUserInfo() {
        // Any throwable is logged and yields null, the same as signed out, so hasUser() also
        // answers false on failure.
        try {
            FirebaseAuth auth = FirebaseAuth.getInstance();
            oe.q_2 user = auth.d();
            if (user == null) {
                return null;
            }
            boolean google = hasProvider(user, "google.com");
            boolean password = hasProvider(user, "password");
            // A user can hold both providers; show the one recorded at sign-in.
            String provider = "password";
            // With both providers the stored method decides; signInMethod falls back to "google"
            // when nothing is stored for this uid.
            if (google && password) {
                String method = signInMethod(((pe.g_2) user).c());
                provider = method;
            } else if (!password) {
                provider = "google";
            }
            boolean verified = ((pe.g_2) user).b0();
            String uid = ((pe.g_2) user).c();
            String displayName = user.w();
            String email = user.y();
            // Reflects the linked provider, not the shown one, so it can be true while provider is
            // "google".
            boolean hasPassword = password;
            return new UserInfo(uid, displayName, email, provider, verified, hasPassword);
        } catch (Throwable t) {
            Log.w(TAG, "user()", t);
            return null;
        }
    }

    /** True for Firebase network errors and Firestore UNAVAILABLE. */
    public static boolean isNetworkError(Exception e) {
        if (e instanceof fe.h_2) {
            return true;
        }
        if (e instanceof com.google.firebase.firestore.b_2) {
            com.google.firebase.firestore.b_2.a_2 code = ((com.google.firebase.firestore.b_2) e).b;
            return code == com.google.firebase.firestore.b_2.a_2.UNAVAILABLE;
        }
        return false;
    }

    public static boolean isUserNotFound(Exception e) {
        return e instanceof oe.k
                && "ERROR_USER_NOT_FOUND".equals(((oe.k) e).a());
    }

    /** Asks Credential Manager for a Google ID token and reports it to the listener. */
    public static void requestGoogleCredential(Activity activity, CredentialListener listener) {
        // Each outcome reaches the listener: errors map to "cancelled", "no_account" or "failed",
        // and a throw while building the request gives "failed".
        try {
            String clientId = activity.getString(R.string.default_web_client_id);
            xa.b_2 option = new xa.b_2.a_2(clientId).a();
            a1.x0_2.a_2 builder = new a1.x0_2.a_2();
            builder.a(option);
            a1.x0_2 request = builder.b();
            a1.l_2 cb = new a1.l_2() {
                @Override
                public void a(Object o) {
                    b1.o_2 err = (b1.o_2) o;
                    Log.w(TAG, "getCredential: " + err.a(), err);
                    if (err instanceof b1.m_2) {
                        listener.onCredential(null, "cancelled");
                        return;
                    }
                    if (err instanceof b1.t_2) {
                        listener.onCredential(null, "no_account");
                        return;
                    }
                    listener.onCredential(null, "failed");
                }

                @Override
                public void onResult(Object o) {
                    a1.k cred = ((a1.y0_2) o).a;
                    // Only a credential of the Google ID token type is accepted; any other
                    // credential falls through to "failed".
                    if (cred instanceof a1.v0_2
                            && "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL"
                                    .equals(cred.a)) {
                        try {
                            listener.onCredential(xa.c_2.a(cred.b).c, "ok");
                            return;
                        } catch (Throwable t) {
                            // A token that cannot be parsed is logged and then reported as
                            // "failed" below.
                            Log.w(TAG, "GoogleIdTokenCredential", t);
                        }
                    }
                    listener.onCredential(null, "failed");
                }
            };
            a1.m_2.c(activity).e(activity, request, new CancellationSignal(),
                    androidx.core.content.ContextCompat.getMainExecutor(activity), cb);
        } catch (Throwable t) {
            Log.w(TAG, "getGoogleCredential", t);
            listener.onCredential(null, "failed");
        }
    }

    public interface CredentialListener {

        /** [idToken] is null unless [status] is "ok". */
        void onCredential(String idToken, String status);
    }

    /** Completes a partly done account delete, if one is pending. */
    public static void deleteAccountIfConfirmed(Context context) {
        // Does nothing unless a partial delete is recorded; then the restore file is removed
        // before sign-out resets the backup state.
        if (!CloudBackup.isDeletePartly(context)) {
            return;
        }
        CloudBackup.deleteRestoreFile(context);
        signOut(context);
        logEvent(context, "AND_Account_Deleted");
    }

    /** The "account" preferences. */
    public static SharedPreferences accountPrefs(Context context) {
        // The application context is used, so every caller's context opens the same file.
        return context.getApplicationContext().getSharedPreferences(PREF_ACCOUNT, Context.MODE_PRIVATE);
    }

    /** False only when there is no active network or it lacks the internet capability. */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true; // cannot probe; let the request decide
            }
            Network net = cm.getActiveNetwork();
            if (net == null) {
                return false;
            }
            NetworkCapabilities caps = cm.getNetworkCapabilities(net);
            // Missing capabilities count as available; only a network known to lack internet
            // answers false.
            return caps == null
                    || caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } catch (Throwable t) {
            // A probing failure counts as available, leaving the request itself to report a
            // network problem.
            return true;
        }
    }

    /**
     * commit() writes before returning; retryUserDocIfPending reads both keys back, and signOut
     * removes them.
     */
    public static void markUserDocPending(Context context, boolean optIn) {
        accountPrefs(context).edit()
                .putBoolean("userdoc_pending", true)
                .putBoolean("userdoc_optin", optIn)
                .commit();
    }

    /**
     * Records which provider the current user signed in with, keyed to the uid, and clears a
     * pending partial delete's backup state.
     */
    public static void recordSignIn(Context context, String method) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        if (user != null) {
            // Stored as "uid|method", e.g. "u1|password"; signInMethod only trusts it for the same
            // uid, so an entry left by another account reads as "google".
            accountPrefs(context).edit()
                    .putString("signin_method", ((pe.g_2) user).c() + "|" + method).commit();
        }
        // Removed on every sign-in, even when no user is found.
        accountPrefs(context).edit().remove("verify_optin_uid").commit();
        Context app = context.getApplicationContext();
        // The delete_partly flag is read straight from the cloud_backup file.
        if (app.getSharedPreferences("cloud_backup", Context.MODE_PRIVATE)
                .getBoolean("delete_partly", false)) {
            CloudBackup.deleteRestoreFile(context);
            CloudBackup.resetBackupState(context);
        }
    }

    /** "password" when that method is recorded for this uid, else "google". */
    public static String signInMethod(String uid) {
        try {
            // No Context is passed in, so prefs are opened through the default Firebase app's
            // context; any failure answers "google".
            fe.f_2 firebaseApp = fe.f_2.d();
            firebaseApp.a();
            String saved = accountPrefs(firebaseApp.a)
                    .getString("signin_method", "");
            // Exact match only: uid "u1" needs the stored value "u1|password".
            if ((uid + "|password").equals(saved)) {
                return "password";
            }
        } catch (Throwable t) {
        }
        return "google";
    }

    /**
     * Provider ids compared here are those used by currentUserInfo, "google.com" and "password".
     */
    public static boolean hasProvider(oe.q_2 user, String providerId) {
        for (oe.b0_2 p : user.K()) {
            if (providerId.equals(p.p())) {
                return true;
            }
        }
        return false;
    }

    /** Signs out of Firebase, clears the Credential Manager state, the backup state and the account prefs. */
    public static void signOut(Context context) {
        // Each step is guarded on its own, so a Firebase sign-out failure still clears the
        // credential state and local prefs.
        try {
            FirebaseAuth.getInstance().g();
        } catch (Throwable t) {
            Log.w(TAG, "signOut", t);
        }
        // Clears the credential state held by Credential Manager.
        try {
            a1.m_2.c(context)
                    .a(new a1.a_2(), new CancellationSignal(), androidx.core.content.ContextCompat.getMainExecutor(context),
                            new a1.l_2() {
                                @Override
                                public void a(Object o) {
                                    // An error is only logged; the clear runs asynchronously and
                                    // signOut does not wait for it.
                                    Log.w(TAG, "clearCredentialState", (b1.a_2) o);
                                }

                                @Override
                                public void onResult(Object o) {
                                }
                            });
        } catch (Throwable t) {
            Log.w(TAG, "clearCredentialState", t);
        }
        CloudBackup.resetBackupState(context);
        Context app = context.getApplicationContext();
        // The saveOptIn keys (optin_uid, optin, optin_at) are not among those removed, so they
        // outlive sign-out.
        app.getSharedPreferences("account", Context.MODE_PRIVATE).edit().remove("userdoc_pending").remove("userdoc_optin").remove("userdoc_try_at").remove("verify_optin_uid").remove("verify_sent_at").remove("signin_method").remove("verify_optin").commit();
        // A null method sets the analytics property to "none".
        logSignInMethod(context, null);
        logEvent(context, "AND_Account_SignOut");
    }

    public static final String PREF_ACCOUNT = "account";

    private static final String TAG = "Account";

    /** The device's language code, cut to 20 chars; "en" on failure. */
    public static String currentLanguage(Context context) {
        try {
            // Only the first locale is used; any failure gives "en".
            return truncate(
                    20, context.getResources().getConfiguration()
                    .getLocales().get(0).getLanguage());
        } catch (Throwable t) {
            return "en";
        }
    }

    /** Cuts value to at most max chars; null becomes "". */
    public static String truncate(int max, String value) {
        if (value == null) {
            return "";
        }
        // With max 20, a 25-char value keeps its first 20 chars.
        return value.length() <= max ? value : value.substring(0, max);
    }

    /** Sets Firebase Auth's language code to the device language. */
    public static void applyLanguageCode(Context context) {
        try {
            String lang = currentLanguage(context);
            FirebaseAuth instance = FirebaseAuth.getInstance();
            // Firebase serves Indonesian as "id", and Android still reports the legacy code.
            if ("in".equals(lang)) {
                lang = "id";
            }
            com.google.android.gms.common.internal.r_2.f(lang);
            synchronized (instance.g) {
                instance.h = lang;
            }
        } catch (Throwable t) {
            // On failure the previously set language stays in place.
            Log.w(TAG, "setLanguageCode", t);
        }
    }

    /**
     * Set by checkVerified before a reload starts; nothing in this class clears it.
     */
    public static boolean busy;

    public static boolean pending;

    /** The stored verify opt-in for the current user, or null when none is stored for this uid. */
    public static Boolean getVerifyOptIn(
            Context context) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        String saved = accountPrefs(context).getString("verify_optin_uid", null);
        if (user == null || saved == null) {
            return null;
        }
        // Stored as "uid|1" or "uid|0"; an entry for another uid, or any other suffix, gives null.
        if (saved.equals(((pe.g_2) user).c() + "|1")) {
            return true;
        }
        if (saved.equals(((pe.g_2) user).c() + "|0")) {
            return false;
        }
        return null;
    }

    public static void saveVerifyOptIn(Context context,
                                        boolean optIn) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        // Nothing is stored while signed out.
        if (user != null) {
            accountPrefs(context).edit()
                    .putString("verify_optin_uid", ((pe.g_2) user).c() + (optIn ? "|1" : "|0")).commit();
        }
    }

    /**
     * Reloads the user to learn whether the email is verified. Answers "ok" at once for a verified
     * user with no stored opt-in; one reload runs at a time.
     */
    public static void checkVerified(Context context, ResultCallback cb) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        if (user == null) {
            cb.onResult("failed");
            return;
        }
        // A verified user with no stored opt-in answers "ok" with no reload; a stored opt-in
        // forces the reload even when verified.
        if (((pe.g_2) user).b0()
                && getVerifyOptIn(context) == null) {
            cb.onResult("ok");
            return;
        }

        // Checked before busy, so an offline call answers "network" without taking the flag.
        if (!isNetworkAvailable(context)) {
            cb.onResult("network");
            return;
        }
        if (busy) {
            cb.onResult("busy");
            return;
        }
        // Set before the reload starts, so a second call meanwhile answers "busy".
        busy = true;
        TaskDoneListener settle = new TaskDoneListener(2, context, cb);
        user.N()
                .addOnCompleteListener(new ReloadCompleteListener(settle, context));
    }

    /** Retries the user doc write left pending, at most once an hour, for a verified user. */
    public static void retryUserDocIfPending(Context context) {
        try {
            SharedPreferences prefs = accountPrefs(context);
            // The flag is set by markUserDocPending and removed by signOut.
            if (!prefs.getBoolean("userdoc_pending", false)) {
                return;
            }
            if (!isAccountFeatureEnabled()) {
                return;
            }
            UserInfo info = currentUserInfo();
            if (info == null || !info.verified) {
                return;
            }
            long now = System.currentTimeMillis();
            long lastTry = prefs.getLong("userdoc_try_at", 0L);
            // Skips a retry within an hour: lastTry 1_000_000 and now 2_000_000 differ by
            // 1_000_000 ms, under 3_600_000. A negative difference, after the clock moved back,
            // does not block.
            if (lastTry > 0L && now - lastTry >= 0L && now - lastTry < 3_600_000L) {
                return;
            }
            // Saved before the read starts, so a failed attempt still waits an hour before the
            // next.
            prefs.edit().putLong("userdoc_try_at", now).commit();

            // The application context is passed, so the asynchronous read does not hold on to the
            // caller's context.
            ensureUserDoc(
                    context.getApplicationContext(), prefs.getBoolean("userdoc_optin", false),
                    new app.messaging.ResultCallback(context, 6));
        } catch (Throwable t) {
            Log.w(TAG, "retryUserDoc", t);
        }
    }

    /** Reports the task's completion to cb, or a timeout after 20 s, whichever comes first. */
    public static void waitForTask(Task<Void> task, ResultCallback cb) {
        AtomicBoolean done = new AtomicBoolean();
        // Tied to the main looper, so the timeout runs on the main thread even when called from
        // another thread.
        Handler h = new Handler(Looper.getMainLooper());
        WidgetTask timeout = new WidgetTask(4, done, cb);
        // 20_000 ms is the 20 s timeout.
        h.postDelayed(timeout, 20000L);

        task.addOnCompleteListener(new DeleteStepCompleteListener(done, h, timeout, cb));
    }

    /** The signed-in user's doc in "users", or null when signed out. */
    public static com.google.firebase.firestore.DocumentReference userDocRef() {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        if (user == null) {
            return null;
        }
        // Path is "users/{uid}".
        return FirebaseFirestore.b()
                .a("users")
                .a(((pe.g_2) user).c());
    }

    /** Reads the user's doc for a verified user and hands it on; otherwise reports (false, false). */
    public static void ensureUserDoc(Context context, boolean wantVerify, UserDocCallback cb) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        com.google.firebase.firestore.a_2 doc = userDocRef();
        if (user == null || doc == null) {
            cb.onUserDoc(false, false);
            return;
        }

        // An unverified user never reaches Firestore and gets the same (false, false) as a
        // signed-out one.
        if (!((pe.g_2) user).b0()) {
            cb.onUserDoc(false, false);
            return;
        }
        doc.c()
                .addOnCompleteListener(new UserDocSyncListener(context, wantVerify, cb, user, doc));
    }

    /**
     * True when the account feature is on and either the account_email flag is set or, on a
     * debuggable build, the system property debug.account.email is "1".
     */
    public static boolean isDebugAccountEnabled() {
        if (!isAccountFeatureEnabled()) {
            return false;
        }
        try {
            // A remote config read error is ignored and falls through to the debug check.
            if (RemoteConfig.getBoolean("account_email", false)) {
                return true;
            }
        } catch (Exception e) {
        }
        boolean debugOverride;
        try {
            fe.f_2 firebaseApp = fe.f_2.d();
            firebaseApp.a();
            // ApplicationInfo.FLAG_DEBUGGABLE
            if ((firebaseApp.a.getApplicationInfo().flags & 2) != 0) {
                // Reflection reaches the hidden SystemProperties API; an unset property returns ""
                // and reads as off.
                debugOverride = "1".equals(
                        Class.forName("android.os.SystemProperties")
                                .getMethod("get", String.class, String.class)
                                .invoke(null, "debug.account.email", ""));
            } else {
                debugOverride = false;
            }
        } catch (Throwable ignored) {
            // Any reflection failure counts as off.
            debugOverride = false;
        }
        return debugOverride;
    }

    /** Remote switch for the whole account feature; on by default. */
    public static boolean isAccountFeatureEnabled() {
        try {
            // A read failure keeps the feature on, as the default does.
            return RemoteConfig.getBoolean("account_v1", true);
        } catch (Exception e) {
        }
        return true;
    }

    /** Debounce window for [checkVerifiedQuietly]'s duplicate-post guard. */
    private static final long QUIET_CHECK_DEBOUNCE_MS = 120_000L;

    /** When [checkVerifiedQuietly] last posted a check. */
    public static volatile long lastCheckMillis;

    /**
     * Posts a background verification check for a signed-in user who is unverified or has a
     * stored opt-in, at most once per debounce window.
     */
    public static void checkVerifiedQuietly(HomeScreen home) {
        try {
            UserInfo info = currentUserInfo();
            if (info == null) {
                return;
            }
            if (!isAccountFeatureEnabled()) {
                return;
            }
            // A verified user with no stored opt-in gets no check.
            if (!info.verified || getVerifyOptIn(home) != null) {
                long now = System.currentTimeMillis();
                // Posts at most once per 120 s; a negative difference, after the clock moved back,
                // does not suppress the post.
                if (now - lastCheckMillis >= 0L && now - lastCheckMillis < QUIET_CHECK_DEBOUNCE_MS) {
                    return;
                }
                // Recorded before posting, so a failure while posting still starts the window.
                lastCheckMillis = now;
                // The application context is handed to the task, not the screen.
                Context app = home.getApplicationContext();
                new Handler(Looper.getMainLooper())
                        .post(new VerifiedCheckTask(app, 1));
            }
        } catch (Throwable t) {
            Log.w(TAG, "checkVerifiedQuietly", t);
        }
    }

    /**
     * Reauthenticates the user — with the typed password for a password sign-in, otherwise with a
     * fresh Google credential — and continues the delete from there. Answers "busy" while a backup
     * sync runs.
     */
    public static void deleteAccount(Settingview activity,
                                      oe.q_2 user, String password, DeleteAccountCallback cb) {
        // Read before setDeleting, so it reflects the state before this attempt.
        boolean partly = CloudBackup.prefs(activity).getBoolean("delete_partly", false);
        // Set before the sync check; on "busy" it is cleared only when no partial delete was
        // recorded, so a recorded one stays marked.
        CloudBackup.setDeleting(activity, true);
        if (CloudBackup.syncing) {
            if (!partly) {
                CloudBackup.setDeleting(activity, false);
            }
            cb.onResult("busy");
            return;
        }
        CredentialSignIn reauth = new CredentialSignIn(activity, password, user, cb, partly);

        UserInfo infoss = currentUserInfo();
        if (infoss != null && infoss.isPasswordSignIn()) {
            // An empty or null password answers "wrong" through the same path as a failed sign-in,
            // with no network call.
            if (password == null || password.isEmpty()) {
                reauth.signInWithCredential(null, "wrong");
                return;
            }
            // The email comes from the current user info, paired with the typed password.
            reauth.signInWithCredential(
                    yb_2.f(infoss.email, password), "ok");
        } else {
            // Any user not shown as a password sign-in, including one holding both providers with
            // "google" recorded, reauthenticates with Google.
            requestGoogleCredential(activity, new ReauthCredentialListener(reauth));
        }
    }

    /** Maps a Firebase auth failure to a status string. */
    public static String mapAuthError(Exception e) {
        // "ERROR_EMAIL_ALREADY_IN_USE" maps to "exists"; any other code of this type maps to
        // "other_method".
        if (e instanceof oe.n_2) {
            String code = ((oe.n_2) e).a();
            return "ERROR_EMAIL_ALREADY_IN_USE".equals(code) ? "exists" : "other_method";
        }
        if (e instanceof oe.o_2) {
            return "weak";
        }
        if (e instanceof oe.j_2) {
            String code = ((oe.i_2) e).a();
            // "ERROR_INVALID_EMAIL" maps to "bad_email"; any other code of this type maps to
            // "wrong".
            return "ERROR_INVALID_EMAIL".equals(code) ? "bad_email" : "wrong";
        }
        if (e instanceof oe.k) {
            return "wrong";
        }
        if (e instanceof fe.j_2) {
            return "too_many";
        }
        // Checked after the narrower cases above; of its codes only ERROR_TOO_MANY_REQUESTS has
        // its own status, others fall through to the network check.
        if (e instanceof oe.i_2) {
            String code = ((oe.i_2) e).a();
            if ("ERROR_TOO_MANY_REQUESTS".equals(code)) {
                return "too_many";
            }
        }
        // A null exception ends as "failed".
        if (e != null && isNetworkError(e)) {
            return "network";
        }
        return "failed";
    }

    /** Sends a password-reset email, through Firebase or through [AccountMailer] when it is enabled. */
    public static void sendPasswordReset(Context context, String email,
                                          ResultCallback cb) {
        if (!isNetworkAvailable(context)) {
            cb.onResult("network");
            return;
        }
        // Trimmed so a trailing space still matches the account.
        String address = email.trim();
        if (!AccountMailer.isSesEnabled()) {
            // The Firebase path takes its language from the auth instance; the mailer path gets it
            // as an argument.
            applyLanguageCode(context);
            FirebaseAuth.getInstance().e(address)
                    .addOnSuccessListener(new SignInResultHandler(context, cb))
                    .addOnFailureListener(new CallbackAdapter(cb, 3));
            return;
        }
        AccountMailer.sendResetEmail(address, currentLanguage(context),
                new ResetMailListener(context, address, cb));
    }

    /** Sends Firebase's verification email in the device language. */
    public static void sendVerificationEmail(Context context, oe.q_2 user,
                                              ResultCallback cb) {
        // Set before sending so the email uses the device language.
        applyLanguageCode(context);
        user.O().addOnSuccessListener(new VerifyCallback(context,
                cb)).addOnFailureListener(new AdCallbackListener(cb, 4));
    }

    /** Sends a verification email to the current user, through [AccountMailer] when it is enabled. */
    public static void requestVerificationEmail(Context context, ResultCallback cb) {
        oe.q_2 user = FirebaseAuth.getInstance().d();
        if (user == null) {
            cb.onResult("failed");
            return;
        }
        if (!AccountMailer.isSesEnabled()) {
            sendVerificationEmail(context, user, cb);
            return;
        }
        // With the mailer on, the work continues in EmailVerifyCompleteListener once this task completes.
        user.D(false).addOnCompleteListener(new EmailVerifyCompleteListener(context, user, cb));
    }

    /** Milliseconds left of the 60 s wait after the last verification email; 0 when none. */
    public static long verifyCooldownRemaining(Context context) {
        long sentAt = accountPrefs(context).getLong("verify_sent_at", 0L);
        long now = System.currentTimeMillis();
        // Sent at t and now t+15_000 gives 45_000. A sentAt in the future, after the clock moved
        // back, gives 0.
        if (sentAt > 0L && now >= sentAt) {
            return Math.max(0L, 60000L - (now - sentAt));
        }
        return 0L;
    }

    public static void saveOptIn(Context context, String uid, boolean optIn) {
        // Stored without checking the uid against the signed-in user.
        accountPrefs(context).edit().putString("optin_uid", uid).putBoolean("optin", optIn)
                .putLong("optin_at", System.currentTimeMillis()).commit();
    }

    /** Sets the "account" analytics user property: "none", "email" or "google". */
    public static void logSignInMethod(Context context, String method) {
        try {
            FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context.getApplicationContext());
            // "password" becomes "email", null becomes "none", any other value "google"; failures
            // are ignored.
            String value = method == null ? "none" : "password".equals(method) ? "email" : "google";
            v2_2 host = analytics.a;
            host.b(new i2_2(host, null, "account", value, false));
        } catch (Throwable t) {
        }
    }

    public static void logEvent(Context context, String event) {
        try {
            // Failures are swallowed, so logging never breaks the caller.
            PrayerTrackerHelper.logEvent(context.getApplicationContext(), event);
        } catch (Throwable t) {
        }
    }

    /** Logs a "sign_up" or "login" analytics event with the method, then records the method. */
    public static void logSignIn(Context context, String method, boolean signUp) {
        try {
            Bundle bundle = new Bundle();
            // Any method other than "password" is logged as "google".
            bundle.putString("method", "password".equals(method) ? "email" : "google");
            FirebaseAnalytics.getInstance(context.getApplicationContext()).a(signUp ? "sign_up" : "login", bundle);
        } catch (Throwable t) {
        }
        // Runs even when logging the event failed.
        logSignInMethod(context, method);
    }

    public interface ResultCallback {

        /**
         * Statuses seen in this class include "ok", "network", "busy" and "failed".
         */
        void onResult(String status);
    }

    public interface UserDocCallback {

        /**
         * A signed-out or unverified user gets (false, false) from ensureUserDoc.
         */
        void onUserDoc(boolean created, boolean hasList);
    }
}
