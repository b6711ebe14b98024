package app.settings2;

import android.support.v4.media.a_2;

/**
 * Ad callbacks that move HomeScreen past its loading dialog.
 */
public final class AdListenerImpl extends a_2 {

  public final HomeScreenRef host;

  public AdListenerImpl(HomeScreenRef host) {
    this.host = host;
  }

  @Override
  public void A() {
    System.out.println("FAILED TO LOADED");
    if (host.homeScreen.loadingDialog != null) {
      host.homeScreen.loadingDialog.dismiss();
    }
    host.homeScreen.proceedAfterAd();
  }

  @Override
  public void C() {
    // Unlike A(), this does not check for null, so the loading dialog must exist when C() is
    // called.
    host.homeScreen.loadingDialog.dismiss();
  }

  @Override
  public void y() {
    host.homeScreen.proceedAfterAd();
  }
}
