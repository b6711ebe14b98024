package com.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.common.internal.w_2;
import com.google.android.gms.internal.firebase_auth_api.xa_2;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;

import java.lang.ref.WeakReference;

import app.settings3.AdsAnalytics;
import app.settings3.AdsGate;
import app.settings3.PrayerSettings;
import app.config.ApiKeyNames;
import app.config.PrefsStore;
import app.config.RemoteConfig;
import app.prayer.ipc.MiscUtils;

/**
 * Process-wide state for a single interstitial slot. Callers set pendingCloseCallback before
 * calling tryShowInterstitial. When the call returns false, the callback is gone and the caller
 * must continue on its own.
 */
public final class InterstitialAdManager {

    public static InterstitialAd loadedAd = null;
    public static boolean adShowing = false;
    /** true se um intersticial foi exibido na chamada corrente de tryShowInterstitial. */
    public static boolean adShownNow = false;
    public static boolean adRequested = false;
    public static String adKeyValue;

    public static long lastAdTimeMillis = 0;
    public static AdClosedCallback pendingCloseCallback;
    /** Set when an interstitial was dismissed, with the time, so an app-open ad does not follow it at once. */
    public static boolean wasDismissed = false;
    public static long dismissedAt = 0;
    public static SharedPreferences prefs;
    /**
     * adShowCount drives the first round. The first call only preloads. The second call shows an
     * ad if one is cached. The third call switches to the screen-switch counter.
     */
    public static int adShowCount = 0;
    /**
     * normalCounter counts calls after the first round and resets each time it reaches the
     * int_ad_counter threshold.
     */
    public static int normalCounter = 0;
    public static boolean interstitialShownInRound = false;
    /** Contador de intersticiais mostrados na sessão, para o cap inter_session_cap. */
    public static int sessionAdCount = 0;
    /** true enquanto a checagem corrente veio do botão de voltar —
        inter_on_back_enable restringe só esse caso. */
    public static boolean backButtonFlow = false;
    /** Momento em que um full-screen foi exibido. */
    public static long adShownAtMillis = 0;

    public interface AdClosedCallback {
        void onAdClosed();
    }
    public static void loadAd(Context context) {
        // Adia o carregamento até o gate do SDK de anúncios estar pronto.
        if (!AdsGate.ready) {
            // The same request is queued and re-run once the gate is ready, so a call made too
            // early is not lost.
            AdsGate.runWhenReady(() -> loadAd(context));
            return;
        }
        final WeakReference<Context> contextRef = new WeakReference<>(context);
        AdRequest adRequest = new AdRequest.Builder(w_2.f(context)).build();

        InterstitialAd.load(
            adRequest,
            new AdLoadCallback() {
                @Override
                public void onAdLoaded(Object ad) {
                    loadedAd = (InterstitialAd) ad;
                    // Each loaded ad gets its own listener, which clears the cache on show and
                    // reloads on dismiss.
                    loadedAd.setAdEventCallback(new InterstitialAdListener(context));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    AdsAnalytics.logLoadFailed(
                            "interstitial", "Interstitial", loadAdError.getCode());
                    // Nothing stays cached after a failed load, so the next show attempt starts
                    // another load.
                    loadedAd = null;
                }
            }
        );
    }

    public static void markAdTime() {
        lastAdTimeMillis = System.currentTimeMillis();
    }

    /**
     * Tenta mostrar um intersticial respeitando as gates. Retorna true SE um
     * anúncio foi de fato exibido neste ciclo; caso contrário o callback de
     * fechamento pendente é descartado.
     *
     * <p>Gates via RemoteConfig (chaves inter_*): inter_min_gap_secs é o
     * intervalo mínimo entre full-screens, inter_session_cap limita
     * intersticiais por sessão, inter_respect_audio pula se o áudio está
     * tocando. Se o alarme toca agora (MiscUtils.isAlarmActive) o
     * intersticial é pulado.
     */
    public static boolean tryShowInterstitial(Context context, Activity activity) {
        // Assinante não vê anúncio.
        if (PrayerSettings.purchased) {
            // The callback is dropped without being run, so the caller must finish on its own.
            pendingCloseCallback = null;
            return false;
        }
        // Reset on each call, so the return value reflects this call only.
        adShownNow = false;
        System.out.println("SDSAD SESSAION >>>> " + interstitialShownInRound);
        // Flag remota; se o RemoteConfig falhar, vale a chave salva localmente.
        boolean rcInd2 = true;
        try {
            rcInd2 = RemoteConfig.getBoolean("int_ad_enable", true);
        } catch (Throwable t) {
            try {
                adKeyValue = PrefsStore.getValue(context, ApiKeyNames.INTERESTIAL_AD_KEY);
            } catch (Exception e) {
                adKeyValue = null;
            }
            // Only a stored "Yes", in any letter case, enables the ad. A missing key gives false.
            rcInd2 = "Yes".equalsIgnoreCase(adKeyValue);
        }
        if (!rcInd2) { // flag OFF
            pendingCloseCallback = null;
            return false;
        }
        // Gates de reexibição — cada uma desligável via RemoteConfig
        // (chaves inter_*); se a config falhar, nenhuma gate veta.
        {
            String blockReason = null; // null = passa, segue o fluxo normal
            try {
                if (backButtonFlow
                        && !RemoteConfig.getBoolean("inter_on_back_enable", true)) {
                    blockReason = "back-button ads switched off";
                } else {
                int gapSecs = RemoteConfig.getInt(60, "inter_min_gap_secs");
                long nowG = System.currentTimeMillis();
                long idleMs = nowG - lastAdTimeMillis;
                // Example: with a 60 s gap and the last ad 45 s ago, idleMs is 45000, which is
                // less than 60000, so the call is blocked. A lastAdTimeMillis of 0 (no ad yet) or
                // a gap of 0 skips this gate.
                if (lastAdTimeMillis > 0 && gapSecs > 0 && idleMs < (long) gapSecs * 1000L) {
                    blockReason = "gap: " + (idleMs / 1000) + "s since the last full-screen ad, need " + gapSecs;
                } else {
                    int sessionCap = RemoteConfig.getInt(10, "inter_session_cap");
                    // A cap of 0 or less disables this gate. The default is 10 per session.
                    if (sessionCap > 0 && sessionAdCount >= sessionCap) {
                        blockReason = "session cap " + sessionCap + " reached";
                    } else if (RemoteConfig.getBoolean("inter_respect_audio", true)
                            && xa_2.b()) {
                        blockReason = "audio";
                    } else if (MiscUtils.isAlarmActive()) {
                        // Nenhum intersticial enquanto o alarme toca.
                        blockReason = "adhan moment (N-551)";
                    }
                }
                } // <- fim do else do botão de voltar
            } catch (Throwable t) {
                blockReason = null; // falha da config = nenhuma gate veta
            }
            if (blockReason != null) {
                // Cada gate que veta um intersticial é registrada no analytics
                // (só rótulo + categoria).
                AdsAnalytics.logEvent("ad_blocked", "interstitial",
                        blockReason.split("[ :]")[0], null);
                // An ad is still preloaded when vetoed, so the next allowed call has one ready.
                if (loadedAd == null) {
                    Context appContext = context.getApplicationContext();
                    loadAd(appContext);
                }
                pendingCloseCallback = null;
                return false;
            }
        }
        if (!interstitialShownInRound) {
            normalCounter = 0;
            adShowCount++;
            if (adShowCount < 2) {
                if (loadedAd == null) {
                    Context appContext = context.getApplicationContext();
                    loadAd(appContext);
                }
            } else if (adShowCount > 2) {
                // Reached when the second call found no cached ad. The round ends without showing
                // anything, and later calls use the counter below.
                interstitialShownInRound = true;
            } else {
                InterstitialAd adToShow = loadedAd;
                if (adToShow != null) {
                    adToShow.setImmersiveMode(true);
                    adToShow.show(activity);
                    adShownNow = true;
                    sessionAdCount++;
                    interstitialShownInRound = true;
                    return true;
                } else {
                    Context appContext = context.getApplicationContext();
                    loadAd(appContext);
                }
            }
        } else {
            normalCounter++;
            // "Mostrar a cada x trocas de tela": valor remoto (int_ad_counter);
            // se ausente ou inválido, vale askReviewPopupDays, senão 3.
            int screenSwitchCount;
            try {
                // The default is 5. A config failure falls through to the stored value below.
                screenSwitchCount = RemoteConfig.getInt(5, "int_ad_counter");
            } catch (Throwable t) {
                screenSwitchCount = 0;
            }
            // Zero or negative falls back to the stored askReviewPopupDays. If that is missing or
            // not a number, the threshold is 3.
            if (screenSwitchCount <= 0) {
                try {
                    String askReviewPopupDays = PrefsStore.getValue(activity,
                            ApiKeyNames.askReviewPopupDays);
                    screenSwitchCount = Integer.parseInt(askReviewPopupDays.trim());
                } catch (Exception e) {
                    screenSwitchCount = 3;
                }
            }
            System.out.println("COUNTER >>>> " + screenSwitchCount);
            System.out.println("NORMAL >>>> " + normalCounter);
            // Example: with a threshold of 5, the fifth call after the first round shows the ad.
            // The counter resets even if nothing is cached, in which case only a load starts.
            if (normalCounter >= screenSwitchCount) {
                normalCounter = 0;
                InterstitialAd adToShow = loadedAd;
                if (adToShow != null) {
                    adToShow.setImmersiveMode(true);
                    adToShow.show(activity);
                    adShownNow = true;
                    sessionAdCount++;
                } else {
                    Context appContext = context.getApplicationContext();
                    loadAd(appContext);
                }
            } else if (loadedAd == null) {
                Context appContext = context.getApplicationContext();
                loadAd(appContext);
            }
            if (!adShownNow) {
                pendingCloseCallback = null;
            }
            return adShownNow;
        }
        // Nenhum anúncio exibido nesta chamada: descarta o callback pendente.
        pendingCloseCallback = null;
        return false;
    }

    /**
     * Entrada do botão de voltar: roda as MESMAS gates, com o flag de origem
     * para inter_on_back_enable poder restringir SÓ este caso.
     */
    public static boolean tryShowOnBackPress(Context context, Activity activity) {
        // Set only here and always cleared in finally, so an exception never leaves later calls
        // treated as back presses.
        backButtonFlow = true;
        try {
            return tryShowInterstitial(context, activity);
        } finally {
            backButtonFlow = false;
        }
    }

    /** Informa se ainda se está dentro do intervalo mínimo entre
     *  full-screens (inter_min_gap_secs). Se a config falhar, retorna false. */
    public static boolean isWithinMinGap() {
        try {
            // Example: 60 becomes 60000 ms. Multiplying by 1000L keeps the product in long.
            long gapMs = RemoteConfig.getInt(60, "inter_min_gap_secs") * 1000L;
            return lastAdTimeMillis > 0 && gapMs > 0
                    && (System.currentTimeMillis() - lastAdTimeMillis) < gapMs;
        } catch (Throwable t) {
            return false; // gate falha aberta, como o caminho de show()
        }
    }

    public static boolean isShowing() {
        return adShowing;
    }
}
