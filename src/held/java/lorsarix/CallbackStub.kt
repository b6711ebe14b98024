/*
 * Receives binder callbacks on one interface after checking its token. Code 1 decodes a Status and
 * an AudioPlayer and delivers them to the callback held by TaskCallback. Codes 2 to 5 decode their
 * payloads and then throw UnsupportedOperationException. Each numbered code first verifies through
 * checkParcelConsumed that no bytes remain unread. Unknown codes return false, and codes above
 * 16777215 are offered to Binder first.
 */
package lorsarix

import dramerex.PrefixJoin
import android.os.BadParcelableException
import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import callbacks.BaseCallback
import callbacks.TaskCallback
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.q_2
import responses.AudioPlayer
import responses.CheckedChangeListener
import responses.DownloadHost
import responses.IconFactory
import responses.ResultData

open class CallbackStub : Binder(), IInterface {
    final override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    final override fun onTransact(i: Int, parcel: Parcel, parcel2: Parcel?, i2: Int): Boolean {
        // Codes above the last user transaction go to Binder; the rest must carry this interface's token.
        val handled =
            if (i > 16777215) {
                super.onTransact(i, parcel, parcel2, i2)
            } else {
                // A missing or mismatched token makes enforceInterface throw SecurityException
                // before any payload is read.
                parcel.enforceInterface(interfaceDescriptor)
                false
            }
        if (handled) {
            return true
        }
        // The receiver must be a BaseCallback, and for code 1 also a TaskCallback, or these casts
        // throw ClassCastException.
        val base = this as BaseCallback
        when (i) {
            1 -> {
                val status = CallbackParcelCodec.readParcelable(parcel, Status.CREATOR) as Status?
                val audioPlayer = CallbackParcelCodec.readParcelable(parcel, AudioPlayer.CREATOR) as AudioPlayer?
                checkParcelConsumed(parcel)
                // Both decoded values may be null; they go to q_2.p together with the stored
                // callback.
                q_2.p(status, audioPlayer, (base as TaskCallback).callback)
                return true
            }

            2 -> {
                val status = CallbackParcelCodec.readParcelable(parcel, Status.CREATOR)
                CallbackParcelCodec.readParcelable(parcel, CheckedChangeListener.CREATOR)
                checkParcelConsumed(parcel)
                // The payload is still read and checked first, so a malformed parcel fails with
                // BadParcelableException instead of this exception.
                throw UnsupportedOperationException()
            }

            3 -> {
                val status = CallbackParcelCodec.readParcelable(parcel, Status.CREATOR)
                CallbackParcelCodec.readParcelable(parcel, ResultData.CREATOR)
                checkParcelConsumed(parcel)
                throw UnsupportedOperationException()
            }

            4 -> {
                val status = CallbackParcelCodec.readParcelable(parcel, Status.CREATOR)
                CallbackParcelCodec.readParcelable(parcel, IconFactory.CREATOR)
                checkParcelConsumed(parcel)
                throw UnsupportedOperationException()
            }

            5 -> {
                val status = CallbackParcelCodec.readParcelable(parcel, Status.CREATOR)
                CallbackParcelCodec.readParcelable(parcel, DownloadHost.CREATOR)
                checkParcelConsumed(parcel)
                throw UnsupportedOperationException()
            }

            else -> return false
        }
    }

    public companion object {
        @JvmStatic
        fun checkParcelConsumed(parcel: Parcel) {
            val initToken = CallbackParcelCodec.initToken
            val dataAvail = parcel.dataAvail()
            if (dataAvail > 0) {
                throw BadParcelableException(PrefixJoin.prefixed(dataAvail, "Parcel data not fully consumed, unread size: "))
            }
        }
    }
}
