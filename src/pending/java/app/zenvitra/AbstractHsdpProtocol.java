package app.zenvitra;

import app.binder.BinderStub;

/**
 * Base for binder stubs of the HSDP protocol, created with an interface descriptor.
 */
public abstract class AbstractHsdpProtocol extends BinderStub {

  /**
   * The descriptor must match the interface name the remote side uses for this protocol.
   */
  public AbstractHsdpProtocol(String descriptor) {
    super(descriptor);
  }
}
