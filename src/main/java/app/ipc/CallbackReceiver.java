/*
 * Carries an IResultReceiver binder through a Parcel so that another process can deliver results
 * back here. Writing to a parcel lazily creates a CallbackStub when no callback is held yet, and
 * that stub forwards each incoming send to onResult. Reading from a parcel instead keeps whatever
 * interface the binder resolves to, usually a proxy to the sender's stub. Because handler is
 * always null, onResult runs on the thread that delivers send. onResult is empty here, so results
 * reach other code only through an override.
 */
package app.ipc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {
    public static final Parcelable.Creator<CallbackReceiver> CREATOR = new Parcelable.Creator<CallbackReceiver>() {
        @Override
        public CallbackReceiver createFromParcel(Parcel parcel) {
            return new CallbackReceiver(parcel);
        }

        @Override
        public CallbackReceiver[] newArray(int size) {
            return new CallbackReceiver[size];
        }
    };
    public final boolean local = false;
    public final Handler handler = null;
    public IResultReceiver callback;

    /**
     * Rebuilds the receiving side: asInterface wraps the binder read from the parcel, so a later
     * send on this object goes back to the stub that wrote it, not to this object's onResult.
     */
    public CallbackReceiver(Parcel in) {
        this.callback = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock makes the null check and the assignment one step, so two threads writing this
        // object at once share a single stub rather than each creating one.
        synchronized (this) {
            if (this.callback == null) {
                this.callback = new CallbackStub();
            }
            // An unmarshalled instance already has a callback, so it writes that proxy's binder
            // again and forwards the original stub instead of making a new one.
            out.writeStrongBinder(this.callback.asBinder());
        }
    }

    public void onResult(int resultCode, Bundle resultData) {
    }

    public class CallbackStub extends IResultReceiver.Stub {
        @Override
        public void send(int resultCode, Bundle resultData) {
            // handler is final and null, so onResult runs directly on whichever thread delivers
            // send.
            Handler h = CallbackReceiver.this.handler;
            if (h != null) {
                h.post(new CallbackRunnable(resultCode, resultData));
            } else {
                CallbackReceiver.this.onResult(resultCode, resultData);
            }
        }
    }

    /**
     * Holds one result's code and bundle so that it can be posted to a Handler and handed to
     * onResult later on that handler's thread.
     */
    public class CallbackRunnable implements Runnable {
        public final int resultCode;
        public final Bundle resultData;

        public CallbackRunnable(int resCode, Bundle resData) {
            this.resultCode = resCode;
            this.resultData = resData;
        }

        @Override
        public void run() {
            CallbackReceiver.this.onResult(this.resultCode, this.resultData);
        }
    }
}
