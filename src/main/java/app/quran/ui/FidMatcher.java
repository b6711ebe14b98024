/*
 * Each method casts value to the type its role needs, and calling a method for another role throws
 * ClassCastException. then fails unless the Task succeeded and its String result ends with value,
 * and otherwise returns value. onOptionSelected sets a text mode on a QuranShareStudio, then
 * saves, refreshes and re-renders in that order. onSuccess passes the SuspendAction and the result
 * to a HiddenActivity helper.
 */
package app.quran.ui;

import android.text.TextUtils;

import androidx.credentials.playservices.HiddenActivity;

import functions.SuspendAction;

import com.Garvalix.QuranShareStudio;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.ExecutionException;

// Serves one of three roles, chosen by the type of the value it was created with.
public final class FidMatcher implements Continuation, QuranShareStudio.OptionListener, OnSuccessListener {

	public final Object value;

	public FidMatcher(Object value) {
		this.value = value;
	}

	@Override
	public Object then(Task task) throws ExecutionException {
		String str = (String) this.value;
		if (!task.isSuccessful()) {
			throw new ExecutionException(task.getException());
		}
		String str2 = (String) task.getResult();
		// TextUtils.isEmpty also catches a null result. With value "abc", a result of "xyzabc"
		// passes, while "abcx" or "" throws.
		if (TextUtils.isEmpty(str2) || !str2.endsWith(str)) {
			throw new ExecutionException(new IllegalArgumentException("Unexpected Error: FID NOT matching!"));
		}
		return str;
	}

    @Override
    public void onOptionSelected(int mode) {
        QuranShareStudio qs = (QuranShareStudio) value;
        qs.textMode = mode; qs.savePrefs(); qs.refreshPanel(); qs.renderPreview();
    }

    @Override
    public void onSuccess(Object result) { HiddenActivity.$r8$lambda$xk6z1pBgwfylIivjcQlijI8e3RM((SuspendAction) this.value, result); }

}
