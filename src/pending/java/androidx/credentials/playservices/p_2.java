/*
 * Passes a successful task result and its l_2 target to one of two handlers. Kind 0 goes to
 * HiddenActivity, and every other kind goes to the digital credential controller.
 */
package androidx.credentials.playservices;

import androidx.credentials.playservices.controllers.GetRestoreCredential.CredentialProviderGetDigitalCredentialController;

import com.google.android.gms.tasks.OnSuccessListener;

import im.l_2;

public final class p_2
implements OnSuccessListener {

	public final int kind;
	public final l_2 target;

	@Override
	public final void onSuccess(Object obj) {
		switch (kind) {
		default:
			CredentialProviderGetDigitalCredentialController.$r8$lambda$_IbKyRaIxxXTX1LNwia_hBSJsqc(
					target, obj);
			break;
		case 0:
			HiddenActivity.$r8$lambda$8029HvfIkyuQLdhX5BYT4HccZOc(target, obj);
			break;
		}
	}

	public p_2(l_2 obj, int i) {
		this.kind = i;
		this.target = obj;
	}
}
