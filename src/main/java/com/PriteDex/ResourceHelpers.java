/*
 * Task failure listener that only prints the exception's stack trace.
 */
package com.PriteDex;

import com.google.android.gms.tasks.OnFailureListener;

public final class ResourceHelpers implements OnFailureListener {

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
	}
}
