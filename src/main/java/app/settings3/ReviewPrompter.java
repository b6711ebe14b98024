/*
 * Decides when to ask for an in-app review, using counters in the "AppPreferences" file and
 * remote-config thresholds that fall back to built-in values. countLaunch and addUsageTime record
 * the launch count and the reading time. maybeAskForReview then checks, in order, install age,
 * launch count, ask cap, repeat interval, a pending upgrade prompt, a crash on the previous run
 * and the ad cooldown. Only when every check passes does it start the review request and hand the
 * result to a TaskDoneListener.
 */
package app.settings3;

import dramerex.TaskDoneListener;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.PriteDex.SplashScreen;
import com.utils.InterstitialAdManager;

import app.config.RemoteConfig;

public final class ReviewPrompter {
    public static void countLaunch(SplashScreen context) {
        SharedPreferences preferences = context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // The count starts at 1 on the first launch.
        preferences.edit().putInt("review_launches", preferences.getInt("review_launches",0)+1).apply();
    }

    public static void addUsageTime(Activity activity, long ms) {
        // Zero or negative durations are ignored.
        if (ms<=0) return;
        SharedPreferences prefs = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        // Time adds up across calls. With a 2-minute threshold (120000 ms), 90000 ms stored plus
        // 45000 ms gives 135000 ms, which meets the threshold, resets the total to 0 and records a
        // review moment.
        long t = prefs.getLong("review_quran_ms",0)+ms;
        long th;
        try { th=RemoteConfig.getInt(2,"review_quran_minutes")*60000L; }
        catch (Throwable e){ th=120000L; }
        if (t>=th) { prefs.edit().putLong("review_quran_ms", 0).apply(); recordReviewMoment(activity); }
        else prefs.edit().putLong("review_quran_ms", t).apply();
    }

    public static void maybeAskForReview(Activity activity) {
        // Skip while the activity is closing, and on the splash screen.
        if (activity.isFinishing() || activity.isDestroyed() || activity instanceof SplashScreen) return;
        SharedPreferences prefs = activity.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
        long now=System.currentTimeMillis();
        boolean ok;
        try{ ok=RemoteConfig.getBoolean("review_enable",true); }catch(Throwable e){ ok=true; }
        if(ok) {
            long age;
            try {
                long f = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime;
                age = System.currentTimeMillis() - f;
            } catch (PackageManager.NameNotFoundException n) {
                // An unknown install time counts as very old, so the age check passes.
                age = Long.MAX_VALUE;
            }
            long min;
            // Converts days to milliseconds: the default of 7 days becomes 604800000 ms.
            try{ min=RemoteConfig.getInt(7,"review_min_age_days")*86400000L; }catch(Throwable e){min=7*86400000;}
            if(age<min) {
                try{ RemoteConfig.getInt(7,"review_min_age_days"); }catch(Throwable e){}
                ok=false;
            }
        }
        if(ok){
            int l;
            try{l=RemoteConfig.getInt(10,"review_min_launches");}catch(Throwable e){l=10;}
            if(prefs.getInt("review_launches",0)<l) {
                try{ RemoteConfig.getInt(10,"review_min_launches"); }catch(Throwable e){}
                ok=false;
            }
        }
        if(ok){
            int cap;
            try{cap=RemoteConfig.getInt(3,"review_max_asks");}catch(Throwable e){cap=3;}
            // Review requests stop once review_asked_count reaches the cap (3 by default); this
            // method only reads that count and never writes it.
            if(prefs.getInt("review_asked_count",0)>=cap) ok=false;
        }
        if(ok){
            long last=prefs.getLong("review_last_asked_at",0);
            // A timestamp of 0 means the user has never been asked, so the repeat interval only
            // applies after the first ask; with 120 days, an ask 100 days ago blocks another.
            if(last>0){
                long d;try{d=RemoteConfig.getInt(120,"review_repeat_days")*86400000L;}catch(Throwable e){d=120*86400000L;}
                if(now-last<d) ok=false;
            }
        }
        // Don't ask while an upgrade prompt is due.
        if(ok){
            // A failure in the upgrade check leaves ok unchanged.
            try{ if(UpgradePromptHelper.shouldShowUpgrade(activity)) ok=false; }catch(Throwable e){}
        }
        // Skip after a crash on the previous run
        if(ok&&crashedLastRun()) ok=false;
        // Skip if an ad was shown recently
        if(ok&&!isAdCooldownOver()) ok=false;
        if(ok) try{  ad.g_2 manager = ad.c_2.b(activity);
                 manager.b().addOnCompleteListener(new TaskDoneListener(1,activity,manager)); }
        catch(Throwable e){}
    }
    public static boolean isAdCooldownOver(){
        try{
            long l= InterstitialAdManager.lastAdTimeMillis;
            // A timestamp of 0 or less means no ad has been shown, so the cooldown counts as over.
            // With 90 s, an ad shown 60 s ago still blocks the review, and any failure in this
            // method also blocks it.
            if(l<=0) return true;
            long ms;
            try{ms=RemoteConfig.getInt(90,"review_ad_cooldown_secs")*1000L;}catch(Throwable e){ms=90000;}
            return System.currentTimeMillis()-l>=ms;
        }catch(Throwable e){ return false; }
    }
    private static boolean crashedLastRun() {
        // A missing crash-reporting component, or any other failure, counts as no crash on the
        // previous run.
        try {
            se.e_2 crashlytics = fe.f_2.d().b(se.e_2.class);
            if (crashlytics == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            return crashlytics.a.g;
        } catch (Throwable e) { return false; }
    }
    public static void recordReviewMoment(Context context) {
        context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE).edit()
                .putLong("review_moment_at", System.currentTimeMillis()).apply();
    }
    /**
     * Returns the same preferences file that holds the counters above.
     */
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("AppPreferences", Context.MODE_PRIVATE);
    }
}
