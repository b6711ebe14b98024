/*
 * Callbacks reporting a Twitter dialog's access tokens, error or cancellation.
 */
package com.SydaTro.IslamicCalFree.twitter;

public interface DialogListener {
    public void onComplete(String accessToken, String accessTokenSecret);
    public void onTwitterError(TwitterError e);
    public void onCancel();
}
