/*
 * Holds the four values captured for a credential request. When the Play Services task fails, it
 * casts each field back to its type and passes them, with the exception, to the provider's failure
 * handler. Constructor arguments must come in the order panel, cancellation signal, executor,
 * callback.
 */
package androidx.credentials.playservices;

import a1.l_2;

import android.os.CancellationSignal;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.concurrent.Executor;

public final class d_2
implements OnFailureListener {

	public final Object panel;
	public final Object cancel;
	public final Object executor;
	public final Object callback;

	@Override
	public void onFailure(Exception error) {
		CredentialProviderPlayServicesImpl.$r8$lambda$EEPRZu6PiJcReImfv141_6oqzqk(
				(CredentialProviderPlayServicesImpl) panel, (CancellationSignal) cancel,
				(Executor) executor, (l_2) callback, error);
	}

	public d_2(Object obj, Object obj2, Object obj3, Object obj4) {
		this.panel = obj;
		this.cancel = obj2;
		this.executor = obj3;
		this.callback = obj4;
	}
}
