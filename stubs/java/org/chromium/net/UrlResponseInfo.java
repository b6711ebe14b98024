// Stand-in for Cronet (org.chromium.net, not served): the response type the app's callbacks receive.
package org.chromium.net;

import java.util.List;
import java.util.Map;

public abstract class UrlResponseInfo {
    public abstract String getUrl();

    public abstract int getHttpStatusCode();

    public abstract String getHttpStatusText();

    public abstract Map<String, List<String>> getAllHeaders();
}
