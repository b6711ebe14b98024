/*
 * Holds a prewarm request whose fields are fixed at construction. It compares equal to any
 * PrewarmRequest with matching getter values. The package name, referrer and extraQueryParams must
 * be non-null because equals, hashCode and toString dereference them; the window token may be
 * null.
 */
package app.zenvitra;

import dramerex.BuilderAppend;
import dramerex.ListTailAndLog;

import android.os.IBinder;

import java.util.Map;

/**
 * A basic implementation of {@link PrewarmRequest} using values directly.
 */
public final class PrewarmRequestValue extends PrewarmRequest {

  public final String targetAppPackageName;
  public final String referrer;
  public final Map extraQueryParams;
  public final IBinder windowToken;

  public PrewarmRequestValue(
      String targetAppPackageName,
      String referrer,
      Map extraQueryParams,
      IBinder windowToken) {
    this.targetAppPackageName = targetAppPackageName;
    this.referrer = referrer;
    this.extraQueryParams = extraQueryParams;
    this.windowToken = windowToken;
  }

  @Override
  public String getTargetAppPackageName() {
    return targetAppPackageName;
  }

  @Override
  public String getReferrer() {
    return referrer;
  }

  @Override
  public Map<String, String> getExtraQueryParams() {
    return extraQueryParams;
  }

  @Override
  public IBinder getWindowToken() {
    return windowToken;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    } else if (o instanceof PrewarmRequest) {
      PrewarmRequest that = (PrewarmRequest) o;
      // Reads the other side through its getters rather than its fields, so any PrewarmRequest
      // subclass can match. Two null tokens count as equal.
      return targetAppPackageName.equals(that.getTargetAppPackageName())
          && referrer.equals(that.getReferrer())
          && extraQueryParams.equals(that.getExtraQueryParams())
          && (windowToken == null
              ? that.getWindowToken() == null
              : windowToken.equals(that.getWindowToken()));
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    // Starting from 1, each field is mixed in by multiplying by 1000003 and then XOR-ing its hash,
    // in the same order as equals. The first step gives 1000003 ^ the package name's hash, and a
    // null token contributes 0.
    int result = 1;
    result *= 1000003;
    result ^= targetAppPackageName.hashCode();
    result *= 1000003;
    result ^= referrer.hashCode();
    result *= 1000003;
    result ^= extraQueryParams.hashCode();
    result *= 1000003;
    result ^= (windowToken == null) ? 0 : windowToken.hashCode();
    return result;
  }

  @Override
  public String toString() {
    String extraQueryParams1 = extraQueryParams.toString();
    // String.valueOf prints a null token as "null" instead of throwing.
    String valueOf = String.valueOf(windowToken);

    StringBuilder d = new StringBuilder("HsdpPrewarmRequest{targetAppPackageName=");
    d.append(targetAppPackageName);
    d.append(", referrer=");
    BuilderAppend.append(d, referrer, ", extraQueryParams=", extraQueryParams1, ", windowToken=");
    return ListTailAndLog.append(d, valueOf, "}");
  }
}
