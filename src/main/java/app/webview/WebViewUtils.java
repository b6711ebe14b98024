/*
 * Fetches the PackageInfo of the loaded WebView implementation by calling the static
 * getLoadedPackageInfo of android.webkit.WebViewFactory through reflection; any lookup or
 * invocation failure is thrown to the caller.
 */
package app.webview;

import android.content.pm.PackageInfo;
import android.net.Uri;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class WebViewUtils {

  public static final int defaultFlags = 0;

  static {
    Uri.parse("*");
    Uri.parse("");
  }

  public static PackageInfo getWebViewPackageInfo()
          throws ClassNotFoundException, IllegalAccessException,
          NoSuchMethodException, InvocationTargetException {
    Method method =
            Class.forName("android.webkit.WebViewFactory").getMethod("getLoadedPackageInfo");
    // The target is null because the reflected method is static.
    return (PackageInfo) method.invoke(null);
  }

  public interface Marker {}
}
