// Stand-in for an internal completion listener of the Places SDK.
package com.google.android.libraries.places.internal;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class ta0 implements OnCompleteListener<Object> {
    public final String text;

    public ta0(ph0 owner, String text) {
        this.text = text;
    }

    @Override
    public void onComplete(Task<Object> task) {
        if (!task.isSuccessful()) {
            Log.w("Places", "request for \"" + text + "\" failed", task.getException());
        }
    }
}
