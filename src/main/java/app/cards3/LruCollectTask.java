/*
 * Handles a card studio list pick by filling a text field, and a failed email sign-in by logging
 * it and reporting a mapped error string to a callback.
 */
package app.cards3;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;

import com.Solnodex.v2.CardStudioActivity;
import com.google.android.gms.tasks.OnFailureListener;

import app.account.AccountUtils;

/**
 * One class serves two callbacks. promise and callback are cast differently in each, so
 * instances must be built with the pair that callback expects.
 */
public final class LruCollectTask implements CardStudioActivity.IndexCallback, OnFailureListener {
    public final Object promise;
    public final Object callback;

    public LruCollectTask(Object promise, Object callback) {
        this.promise = promise;
        this.callback = callback;
    }

    @Override
    public void onSelected(int index) {
        Object rawStart = promise;
        EditText editText = (EditText) rawStart;
        CharSequence[] items = (CharSequence[]) callback;
        int tab = CardStudioActivity.INITIAL_TAB;
        // Replaces the field text with the chosen item and puts the caret at its end; picking "Eid
        // Mubarak" leaves the selection at 11.
        editText.setText(items[index]);
        int dy = editText.getText().length();
        editText.setSelection(dy);
    }

    @Override
    public final void onFailure(Exception e) {
        Activity activity = (Activity) promise;

        AccountUtils.ResultCallback resultCallback = (AccountUtils.ResultCallback) callback;

        Log.w("Account", "signInWithEmail", e);

        // The mapped string both completes the analytics event name, as
        // "AND_Account_Email_SignIn_" plus that string, and is handed to the result callback.
        String mapAuthError = AccountUtils.mapAuthError(e);

        AccountUtils.logEvent(activity, "AND_Account_Email_SignIn_".concat(mapAuthError));

        resultCallback.onResult(mapAuthError);
    }
}
