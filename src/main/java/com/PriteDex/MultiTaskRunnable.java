/*
 * A Runnable that carries one of several unrelated deferred tasks, selected by actionType and
 * applied to target cast to the type that case expects. Some tasks open a screen: the
 * Makkah_madina_live screen or the prayer table. Others refresh the home location card, notify
 * event listeners, render a reader page or set a flag. The rest switch the zakat form mode, show
 * an ad failure toast, start playback, fire an ad-closed callback, or show the soft keyboard. A
 * target of the wrong type for its actionType makes run() throw ClassCastException.
 */
package com.PriteDex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.Selteria.briviren.BrivirenReaderActivity;
import com.SydaTro.IslamicCalFree.R;
import com.Mirefen.v2.ZakatStepsActivity;
import com.utils.InterstitialAdManager.AdClosedCallback;

import app.handlers.AdLoadResult;
import app.home.HomeAdapter;
import app.home.HomeAdapter.CardsClickListener;
import events.EventRepository;
import listeners.EventListener;
import media.MediaPlayerHolder;

import java.util.concurrent.atomic.AtomicBoolean;

public final class MultiTaskRunnable implements Runnable {
    public final int actionType;
    public final Object target;

    /**
     * Target comes first and the type second; any type outside 0 to 9 reaches the default branch,
     * which needs a View.
     */
    public MultiTaskRunnable(Object targetObject, int type) {
        this.actionType = type;
        this.target = targetObject;

    }

    @Override
    public final void run() {
        switch (actionType) {
            case 4:
                CardsClickListener adapter = (CardsClickListener) target;
                HomeAdapter o = adapter.adapter;
                Intent intent9 = new Intent(o.context,Makkah_madina_live.class);
                o.context.startActivity(intent9);
                break;

            case 6:
                Activity a = (Activity) target;

                // Any other activity is accepted and left unchanged.
                if (a instanceof HomeScreen) {
                    ((HomeScreen) a).refreshLocationCard();
                }
                break;

            case 5:
                EventRepository eventRepository = (EventRepository) target;
                EventRepository.EventRepositoryState state = eventRepository.state;
                // Every registered listener receives the same instance from the repository state,
                // in the order getListeners returns them.
                for (EventListener listener : state.getListeners()) {
                    listener.onEvent(state.getInstance());
                }
                break;
            case 0:
                int yearsType = 1;
                PrayersTime prayersTime = (PrayersTime) target;
                PrayerTableActivity.openTable(prayersTime,yearsType);
                break;

            case 1:
                ((BrivirenReaderActivity) target).pager.render();
                break;

            case 2:
                AtomicBoolean flag = (AtomicBoolean) target;
                flag.set(true);
                break;
            case 7:
                ZakatStepsActivity zakatStepsActivity = (ZakatStepsActivity) target;
                // The form mode is set before fillCryptoOptions runs, so the fill sees the new
                // mode.
                zakatStepsActivity.form.mode = 2;
                zakatStepsActivity.fillCryptoOptions();
                break;
            case 3:
                Context application = ((AdLoadResult) target).owner.context;
                Toast.makeText(application, application.getString(R.string.ads_failed_to_show), Toast.LENGTH_SHORT).show();
                break;

            case 8:
                ((MediaPlayerHolder) target).player.start();
                break;

            case 9:
                AdClosedCallback cb = (AdClosedCallback) target;
                cb.onAdClosed();
                break;
            default: {
                View dialog = (View) target;
                InputMethodManager inputMethodManager = (InputMethodManager) dialog.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(dialog, 0);
            }
        }
    }

    /**
     * This constructor always builds the listener-notify task (type 5); the float argument is not
     * used.
     */
    public MultiTaskRunnable(EventRepository eventRepository, float value) {
        this.actionType = 5;
        this.target = eventRepository;
    }
}
