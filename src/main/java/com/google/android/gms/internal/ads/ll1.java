package com.google.android.gms.internal.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ll1 implements ik4 {
  public final zk4 a;
  public final zk4 b;
  public final zk4 c;
  public final zk4 d;

  public ll1(zk4 cqProvider, zk4 executorProvider, zk4 contextProvider, zk4 optionsProvider) {
    this.a = cqProvider;
    this.b = executorProvider;
    this.c = contextProvider;
    this.d = optionsProvider;
  }

  @Override
  public final Object J() {
    cq cqInstance = (cq) a.J();
    Executor executor = (Executor) b.J();
    Context context = (Context) c.J();
    s8.f_2 optionsInstance = (s8.f_2) app.ipc.J();
    return new b11(executor, new n01(context, cqInstance), optionsInstance);
  }
}
