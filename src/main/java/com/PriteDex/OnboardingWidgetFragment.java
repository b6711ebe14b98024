package com.PriteDex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.host.AppContext;
import app.quran.ui.TaggedClickListener;

import com.SydaTro.IslamicCalFree.R;
import com.utils.widgets.MyDayWidget;

// Onboarding page offering to pin the My Day widget where the launcher
// supports it; otherwise Finish is the only call to action.

public class OnboardingWidgetFragment extends WelcomeBaseFragment {

	public View rootView;
	public boolean widgetPreviewShown;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.ob2_page_widget, container, false);
		refreshCta();
		return rootView;
	}

	@Override
	public void onWelcomePageDone() {
		// Render the widget preview only once, when the page is shown.
		if (widgetPreviewShown || rootView == null) return;
		// onDestroyView resets this flag, so a recreated view renders the preview again.
		widgetPreviewShown = true;
		final ImageView preview = rootView.findViewById(R.id.ob2_widget_preview);
		MyDayWidget.renderPreview(preview);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Re-check the CTA when returning, e.g. after a pin request.
		refreshCta();
		if (rootView != null) {
			// Posted on rootView, so the follow-up runs 1500 ms later on this view's handler.
			rootView.postDelayed(new DeferredActionRunnable5(this, 0), 1500L);
		}
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		widgetPreviewShown = false;
		super.onDestroyView();
	}

	public void refreshCta() {
		// Does nothing without a view. The layout must contain both ob2_cta and ob2_second.
		if (rootView == null) return;
		final TextView btn = (TextView) rootView.findViewById(R.id.ob2_cta);
		final TextView second = (TextView) rootView.findViewById(R.id.ob2_second);
		final AppContext ctx = getHostActivity();
		final boolean renderSupported = ctx != null
				&& MyDayWidget.isPinSupported(ctx)
				&& !MyDayWidget.hasInstalledWidgets(ctx);
		// Pinning needs a host, launcher support and no widget already placed. Otherwise Finish is
		// the only visible button.
		if (renderSupported) {
			// Widget can be pinned: primary CTA pins it, Finish stays secondary.
			btn.setText(R.string.my_day_widget_add);
			second.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new TaggedClickListener(this, 3));
			second.setOnClickListener(new ActionClickListener4(this, 0));
		} else {
			// Nothing to pin — Finish becomes the only CTA.
			btn.setText(R.string.ob2_finish);
			btn.setOnClickListener(new ActionClickListener4(this, 0));
			second.setVisibility(View.GONE);
		}
	}
}
