package app.zenvitra;

import android.os.IBinder;

import java.util.Map;

/**
 * A request to prewarm a target app.
 */
public abstract class PrewarmRequest {

  /** Returns the package name of the target app. */
  public abstract String getTargetAppPackageName();

  /** Returns the referrer associated with this request. */
  public abstract String getReferrer();

  /** Returns the extra query parameters of this request. */
  public abstract Map<String, String> getExtraQueryParams();

  /** Returns the window token of this request, or null if none is set. */
  public abstract IBinder getWindowToken();
}
