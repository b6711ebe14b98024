/*
 * Abstract listener stub created with the prewarm-listener descriptor, keeping the d_2 service for
 * subclasses to use.
 */
package app.zenvitra;

import app.binder.PrewarmListenerStub;

public abstract class HsdpServicePrewarmListener extends PrewarmListenerStub {

  public final com.google.android.play.core.hsdp.service.d_2 service;

  public HsdpServicePrewarmListener(com.google.android.play.core.hsdp.service.d_2 service) {
    super("com.google.android.play.core.hsdp.protocol.IHsdpServicePrewarmListener");

    this.service = service;
  }
}
