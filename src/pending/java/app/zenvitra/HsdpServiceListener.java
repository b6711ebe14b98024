/*
 * Abstract listener stub created with the service-listener descriptor, holding the d_2 service for
 * subclasses.
 */
package app.zenvitra;

import app.binder.ServiceListenerStub;

public abstract class HsdpServiceListener extends ServiceListenerStub {

  public final com.google.android.play.core.hsdp.service.d_2 service;

  public HsdpServiceListener(com.google.android.play.core.hsdp.service.d_2 service) {
    super("com.google.android.play.core.hsdp.protocol.IHsdpServiceListener");

    this.service = service;
  }
}
