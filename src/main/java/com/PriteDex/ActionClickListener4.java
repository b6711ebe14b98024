/*
 * Dispatches one click to one of eleven actions, chosen by the type given at construction, and
 * acts on the stored target. Each case casts target to the class it needs, so a listener built
 * with a type and an object of the wrong class throws ClassCastException only when clicked. Types
 * 0 to 9 have their own cases. Every other value, negative ones included, takes the default
 * branch, which resets a NamesCounterView.
 */
package com.PriteDex;

import dramerex.PostedActionRunnable;

import android.content.Intent;
import android.view.View;

import app.cards3.CardsUtilKt;
import app.listeners.MyDayPromoHelper;
import app.settings3.PrayerAutoSettings;
import app.settings2.ImportExportPage;
import app.settings2.SettingsPanel;
import com.ZalreLia.Allahname.AudioPlayerService;
import com.ZalreLia.names.NamesCounterView;
import com.ZalreLia.names.NamesHomeActivity;
import com.Solnodex.Activityy.cardsView;
import com.Zalbero.HajjGuideView;
import com.CydeNex.v2.MosqueFinderActivity;
import com.EllaVik.UpgradeInAppActivity;
import com.Obritra.RamadanContent;
import com.LansalorCounter;
import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * Click listener whose action is selected by {@code type}; {@code target} is the object it acts on.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; it is final, so one instance always runs the same action.
     */
    public final int type;
    public final Object target;

    public ActionClickListener4(Object o, int type) {
        this.type = type;
        this.target = o;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
        case 0:
            // Does nothing when getWelcomeScreen returns null.
            welcomescreen welcomeScreen = ((OnboardingWidgetFragment) target).getWelcomeScreen();
            if (welcomeScreen != null) {
                welcomeScreen.finishOnboarding();
            }
            break;
        case 1:
            PrayerSettingsActivity activity = (PrayerSettingsActivity) target;
            int requestNone = PrayerSettingsActivity.REQUEST_NONE;
            // With automatic prayer settings on, the dialog opens at once; otherwise the step is
            // handed to runAfterAd as a PostedActionRunnable of type 2 bound to the same activity.
            if (PrayerAutoSettings.isAutomaticEnabled(activity)) {
                activity.showAutoDialog();
            } else {
                activity.runAfterAd(new PostedActionRunnable(activity, 2));
            }
            break;
        case 2:
            OnboardingFinalFragment fragment = (OnboardingFinalFragment) target;
            try {
                // The analytics call sits in its own try, so any Throwable from it is dropped and
                // the widget pin prompt below still runs.
                FirebaseAnalytics.getInstance(fragment.getHostActivity().getApplicationContext())
                        .a("AND_MyDay_Widget_Onboarding_Add", null);
            } catch (Throwable th) {
            }
            MyDayPromoHelper.promptWidgetPin(fragment.getHostActivity());
            break;
        case 3:
            RamadanContent ramadanContent = (RamadanContent) target;
            try {
                // Both openCardsGallery returning false and openCardsGallery throwing end in the
                // same fallback, which opens the cardsView screen.
                if (!CardsUtilKt.openCardsGallery(ramadanContent.host, "fitr")) {
                    ramadanContent.openActivity(cardsView.class);
                }
            } catch (Throwable error) {
                ramadanContent.openActivity(cardsView.class);
            }
            break;
        case 4:
            HajjGuideView hajjGuideView = (HajjGuideView) target;
            // Moves one step back from currentIndex, e.g. index 3 shows step 2; at index 0 it
            // passes -1, and handling that value is left to showStep.
            hajjGuideView.showStep(hajjGuideView.currentIndex - 1);
            break;
        case 5:
            MosqueFinderActivity mosqueFinder = (MosqueFinderActivity) target;
            int defaultState = MosqueFinderActivity.DEFAULT_STATE;
            mosqueFinder.loadNearby(true);
            break;
        case 6:
            LansalorCounter lansalorCounter = (LansalorCounter) target;
            AudioPlayerService audioPlayerService = LansalorCounter.namesHelper;
            lansalorCounter.increment();
            break;
        case 7:
            // The panel comes from the page's builder field, not from target itself, and
            // needsRefresh is cleared before the section switch.
            SettingsPanel panel = ((ImportExportPage) target).builder;
            panel.needsRefresh = false;
            panel.selectSection(4);
            break;
        case 8:
            ((SettingsPanel) target).loadAccount(60000L);
            break;
        case 9:
            NamesHomeActivity namesHomeActivity = (NamesHomeActivity) target;
            int firstIndex = NamesHomeActivity.FIRST_INDEX;
            namesHomeActivity.getClass();
            // Opens the upgrade screen with the activity as both Intent context and starter;
            // DeferredActionRunnable5 type 7 does the same.
            namesHomeActivity.startActivity(new Intent(namesHomeActivity, UpgradeInAppActivity.class));
            break;
        default:
            // Reached by every type above 9 or below 0: the count goes to 0 before updateDisplay,
            // so the view shows the reset value.
            NamesCounterView namesCounterView = (NamesCounterView) target;
            namesCounterView.count = 0;
            namesCounterView.updateDisplay();
            break;
        }
    }
}
