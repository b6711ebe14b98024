/*
 * Runs a deferred action picked by taskType; only type 0 does anything, fading in the splash
 * content through SplashHelper.fadeInViews with the provider, content view and view array held in
 * the fields.
 */
package com.PriteDex;

import android.view.View;

public final class RunnableTask implements Runnable {
	public final int taskType;
	public final Object first;
	public final Object second;
	public final Object third;

	public RunnableTask(int taskType, Object first, Object second, Object third) {
		this.taskType = taskType;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public void run() {
		switch (taskType) {
			case 0: {
				SplashHelper.fadeInViews((androidx.core.splashscreen.SplashScreenViewProvider) first, (View) second, (View[]) third);
				break;
			}
		}
	}
}
