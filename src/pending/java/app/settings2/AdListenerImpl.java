/*
 * Relays three a_2 callbacks to host.screen: A dismisses loadingDialog if present and then calls
 * proceedAfterAd, C only dismisses it, and y only calls proceedAfterAd.
 */
package app.settings2;

import android.support.v4.media.a_2;

public final class AdListenerImpl extends a_2 {

  public final AdLoadCallback host;

  public AdListenerImpl(AdLoadCallback host) {
    this.host = host;
  }

  @Override
  public void A() {
    System.out.println("FAILED TO LOADED");
    if (host.screen.loadingDialog != null) {
      host.screen.loadingDialog.dismiss();
    }
    host.screen.proceedAfterAd();
  }

  @Override
  public void C() {
    host.screen.loadingDialog.dismiss();
  }

  @Override
  public void y() {
    host.screen.proceedAfterAd();
  }
}
