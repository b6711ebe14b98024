// Stand-in for an internal executor type of the Google Mobile Ads SDK that the app's code names by
// its obfuscated name.
package com.google.android.gms.internal.ads;

import java.util.concurrent.Executor;

public interface n60 extends Executor {
}
