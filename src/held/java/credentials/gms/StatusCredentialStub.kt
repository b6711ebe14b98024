/*
 * Decodes binder transaction 1 into a Status and a GetRestoreCredentialResponse and hands both,
 * with the lookup task, to q_2.p; every other code returns false.
 */
package credentials.gms

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.q_2
import ipc.BaseBinderStub
import ipc.ParcelCodec
import restorecredential.GetRestoreCredentialResponse

abstract class StatusCredentialStub(str: String) : BaseBinderStub(str) {
    final override fun onTransactStatus(parcel: Parcel, i: Int): Boolean =
        when (i) {
            1 -> {
                // Read order must match the sender's write order: Status first, then the response;
                // either may be null.
                val status = ParcelCodec.createParcelable(parcel, Status.CREATOR) as Status?
                val response =
                    ParcelCodec.createParcelable(parcel, GetRestoreCredentialResponse.CREATOR) as GetRestoreCredentialResponse?
                BaseBinderStub.enforceNoDataAvail(parcel)
                // Works only when the concrete stub is also a GetRestoreCredentialCallback;
                // otherwise this cast throws ClassCastException.
                q_2.p(status, response, (this as GetRestoreCredentialCallback).getTask)
                true
            }

            else -> false
        }
}
