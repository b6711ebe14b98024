/*
 * Runnable that holds a mode number and two untyped objects, and on run performs one of two
 * deferred actions picked by that mode. Mode 0 fills the onboarding fragment's "today" Hijri and
 * Gregorian labels from a two-element string array. Every other mode saves an event payload
 * through EventStore, unless ErrorReporter already tracks EventQueue, and reports any thrown error
 * against that class. The casts in run assume the constructor arguments match the mode.
 */
package com.PriteDex;

import android.view.View;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import crashreport.ErrorReporter;
import events.EventPayload;
import events.EventQueue;
import events.EventSource;
import events.EventStore;

public final class DeferredDisplayUpdate implements Runnable {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DeferredDisplayUpdate(int token, Object token2, Object token3) {
        this.mode = token;
        this.target = token2;
        this.extra = token3;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                OnboardingWelcomeFragment fragment = (OnboardingWelcomeFragment) this.target;
                String[] pair = (String[]) this.extra;
                // Does nothing when the fragment's view is gone or the fragment is detached, so a
                // late run cannot touch a dead layout.
                if (fragment.welcomeView != null && fragment.isAdded()) {
                    TextView hijriTv = fragment.welcomeView.findViewById(R.id.ob2_today_hijri);
                    TextView dateTv = fragment.welcomeView.findViewById(R.id.ob2_today_date);
                    // When both strings are null, neither label changes and the "today" block
                    // keeps its current visibility.
                    if (pair[0] != null || pair[1] != null) {
                        if (pair[0] != null) {
                            hijriTv.setText(pair[0]);
                        } else {
                            // A missing value hides only its own label. The block is still shown
                            // if the other value exists.
                            hijriTv.setVisibility(View.GONE);
                        }
                        if (pair[1] != null) {
                            dateTv.setText(pair[1]);
                        } else {
                            dateTv.setVisibility(View.GONE);
                        }
                        fragment.welcomeView.findViewById(R.id.ob2_today).setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            default: {
                EventSource interceptor = (EventSource) this.target;
                EventPayload request = (EventPayload) this.extra;
                // The save is skipped while EventQueue is tracked by ErrorReporter. A failure
                // inside the save is reported rather than rethrown.
                if (!ErrorReporter.isTracked(EventQueue.class)) {

                    try {
                        EventStore.save(interceptor, request);
                    } catch (Throwable e) {
                        ErrorReporter.report(EventQueue.class, e);
                    }
                }
                return;
            }
        }
    }
}
