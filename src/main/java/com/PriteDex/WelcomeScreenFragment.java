/*
 * First welcome page: inflates wcscreen1, keeps the root view in rootView, and moves the host to
 * page 1 when the lblstart label is clicked. The host must be a welcomescreen or the cast fails.
 * This page needs no work when the welcome flow finishes.
 */
package com.PriteDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.SydaTro.IslamicCalFree.R;

import app.host.BaseFragment;

public class WelcomeScreenFragment extends BaseFragment
		implements WelcomePage, View.OnClickListener {

	public View rootView;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
								   Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.wcscreen1, container, false);
		TextView lblStart = rootView.findViewById(R.id.lblstart);
		lblStart.setOnClickListener(this);
		return rootView;
	}

	@Override
	public final void onClick(View view) {
		// Only the start label is registered with this listener, so other ids are ignored.
		if (view.getId() == R.id.lblstart) {
			welcomescreen activity = (welcomescreen) getHostActivity();
			activity.goToPage(1);
		}
	}

	@Override
	public final void onWelcomePageDone() {
	}
}
