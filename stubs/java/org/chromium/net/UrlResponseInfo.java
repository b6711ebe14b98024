// Stand-in for Cronet (org.chromium.net, not served): the response type the app's callbacks receive.
package org.chromium.net;

public abstract class UrlResponseInfo {
}
