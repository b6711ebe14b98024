// Stand-in for an internal executor type of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface n60 extends Executor {
}
