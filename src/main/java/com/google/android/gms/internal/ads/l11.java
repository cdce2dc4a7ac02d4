package com.google.android.gms.internal.ads;

/**
 * Subclasses must implement both J and a; nothing is provided here.
 */
public abstract class l11 implements g11 {
  @Override
  public abstract s51 J();

  public abstract h11 a(z41 request, ri1 env, i11 callback);
}
