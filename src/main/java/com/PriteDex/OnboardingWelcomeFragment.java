/*
 * Welcome fragment that inflates the first onboarding page and wires its call-to-action to
 * MultiActionClickListener2 with id 1. It also starts a background thread named "ob2-today" that
 * runs CallbackRunnable.
 */
package com.PriteDex;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.SydaTro.IslamicCalFree.R;

public class OnboardingWelcomeFragment
extends WelcomeBaseFragment {
    public View welcomeView;

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Drops the view reference so the fragment does not keep the destroyed view.
        this.welcomeView = null;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.welcomeView = layoutInflater.inflate(R.layout.ob2_page_welcome, viewGroup, false);
        this.welcomeView.findViewById(R.id.ob2_cta).setOnClickListener(new MultiActionClickListener2(this, 1));
        // The application context is given to the thread because it outlives this fragment.
        Context context = this.requireContext().getApplicationContext();
        new Thread(new CallbackRunnable(0, this, context), "ob2-today").start();
        return this.welcomeView;
    }
}
