/*
 * Decodes binder transaction 1 into a Status and a CreateRestoreCredentialResponse and passes
 * both, with the create task, to q_2.p; other codes return false.
 */
package credentials.gms

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.q_2
import ipc.BaseBinderStub
import ipc.ParcelCodec
import restorecredential.CreateRestoreCredentialResponse

abstract class StatusResponseStub(str: String) : BaseBinderStub(str) {
    final override fun onTransactStatus(parcel: Parcel, i: Int): Boolean =
        when (i) {
            1 -> {
                // Status must be read before the response to match the sender's write order;
                // either may come back null.
                val status = ParcelCodec.createParcelable(parcel, Status.CREATOR) as Status?
                val response =
                    ParcelCodec.createParcelable(parcel, CreateRestoreCredentialResponse.CREATOR) as CreateRestoreCredentialResponse?
                BaseBinderStub.enforceNoDataAvail(parcel)
                // The concrete stub must also be a CreateRestoreCredentialCallback, or this cast
                // throws ClassCastException.
                q_2.p(status, response, (this as CreateRestoreCredentialCallback).createTask)
                true
            }

            else -> false
        }
}
