/*
 * FusedLocationCallbackStub calls onResult for transaction code 1 and onComplete for code 2.
 */
package app.location;

import android.os.IInterface;

public interface FusedLocationCallbackInterface extends IInterface {

    void onResult(StatusResponse result);
    void onComplete();
}
