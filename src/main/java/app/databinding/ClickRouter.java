/*
 * Lets a binding give each clickable view one router and handle all of its clicks in a single
 * onClick that switches on the source id.
 */
package app.databinding;

import android.view.View;

/**
 * A view click listener that hands the click to a binding with the source id it was created with,
 * so that one binding can tell its clickable views apart.
 */
public final class ClickRouter implements View.OnClickListener {
    final ClickListener mListener;
    final int mSourceId;

    public ClickRouter(ClickListener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onClick(View callbackArg_0) {
        // The clicked view is passed through unchanged.
        mListener.onClick(mSourceId, callbackArg_0);
    }

    public interface ClickListener {
        void onClick(int sourceId, View callbackArg_0);
    }
}
