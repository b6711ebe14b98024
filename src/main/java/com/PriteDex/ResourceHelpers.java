package com.PriteDex;

import com.google.android.gms.tasks.OnFailureListener;

// The Firestore, coroutines, datatransport and protobuf helpers merged into this class are held
// out in ResourceHelpersInternals.
public final class ResourceHelpers implements OnFailureListener {

	@Override
	public void onFailure(Exception e) {
		e.printStackTrace();
	}
}
