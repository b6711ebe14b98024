/*
 * Wraps a call to getConditionalUserProperties on the host's service with the origin, name and
 * callback it was given. b instead passes null to the callback's i method.
 */
package com.google.android.gms.internal.measurement;

import com.google.android.gms.common.internal.r_2;

public final class l1 extends j2_2 {
  public final v2_2 i;
  public final String f;
  public final String g;
  public final u0_2 h;

  public l1(final v2_2 host, final String origin, final String name, final u0_2 callback) {
    super(host, true);
    this.i = host;
    this.f = origin;
    this.g = name;
    this.h = callback;
  }

  @Override
  public final void a() {
    final y0_2 service = this.i.i;
    r_2.i(service);
    service.getConditionalUserProperties(this.f, this.g, this.h);
  }

  @Override
  public final void b() {
    this.h.i(null);
  }
}
