// Stand-in for Cronet (org.chromium.net): the response type its callbacks receive.
package org.chromium.net;

public abstract class UrlResponseInfo {
}
