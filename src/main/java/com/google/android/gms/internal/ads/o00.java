package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

public final class o00 {
    public final Context a;

    public o00(Context context) {
        this.a = context;
    }

    /**
     * Failures to load the proxy class or to call it remotely are only logged, so the caller gets
     * no signal.
     */
    public final void a(mf0 listener) {
        try {
            p00 supplier = (p00) w7.r_2.b(a, "com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy", n00.a);
            supplier.a3(listener);
        } catch (w7.q_2 e) {
            w7.n_2.g("Could not load com.google.android.gms.ads.flags.FlagRetrieverSupplierProxy:" + e.getMessage());
        } catch (RemoteException e) {
            w7.n_2.g("Error calling setFlagsAccessedBeforeInitializedListener: " + e.getMessage());
        }
    }
}
