/*
 * Decodes transaction 1 as a Status plus an int flag and passes them, with the clear task, to
 * q_2.p; other codes return false.
 */
package credentials.gms

import android.os.Parcel
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.q_2
import ipc.BaseBinderStub
import ipc.ParcelCodec

abstract class StatusFlagStub(str: String) : BaseBinderStub(str) {
    final override fun onTransactStatus(parcel: Parcel, i: Int): Boolean =
        when (i) {
            1 -> {
                val status = ParcelCodec.createParcelable(parcel, Status.CREATOR) as Status?
                val readInt = parcel.readInt()
                BaseBinderStub.enforceNoDataAvail(parcel)
                // Any nonzero int becomes true, so 0 gives false and 1 or 7 give true; the stub
                // must also be a ClearRestoreCredentialCallback for this cast.
                q_2.p(status, readInt != 0, (this as ClearRestoreCredentialCallback).clearTask)
                true
            }

            else -> false
        }
}
