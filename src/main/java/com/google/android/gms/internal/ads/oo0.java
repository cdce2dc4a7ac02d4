package com.google.android.gms.internal.ads;

public final class oo0 extends v7.b0_2 {

  public final kn0 c;

  public final wo0 d;
  public final String e;
  public final String[] f;

  public oo0(kn0 requestInfo, wo0 adapter, String adUnitId, String[] extras) {
    this.c = requestInfo;
    this.d = adapter;
    this.e = adUnitId;
    this.f = extras;
    r7.u_2.A().b(this);
  }

  public final String e() {
    return this.e;
  }

  @Override
  public final void a() {
    // The finally block posts no0 even when d.x throws.
    try {
      d.x(e, f);
    } finally {
      v7.m2_2.l.post(new no0(this));
    }
  }

  @Override
  public final ib.d_2 b() {
    ox flag = xx.W1;
    // Only with the flag on and a gp0 adapter does d.y run through ll0.e. Otherwise the superclass
    // handles it.
    if (((Boolean) s7.y_2.c().a(flag)).booleanValue() && (d instanceof gp0)) {
      return ll0.e.i0(() -> {
        return d.y(e, f, this);
      });
    }
    return super.b();
  }
}
