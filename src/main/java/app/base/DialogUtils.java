/*
 * Every screen extends this activity. onCreate injects dependencies before the platform's onCreate
 * and then marks the screen initialized. Prefs and the view-model factory are read from the
 * application's graph on each call, and one DialogManager is created lazily per activity. A single
 * network registration reports online/offline changes on the UI thread, skips repeats, and is
 * removed in onDestroy.
 */
package app.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;

import app.dialog.DialogManager;
import app.network.NetworkChecker;
import app.prefs.PrefsHelper;
import app.util.ToastsKt;
import com.bravarix.live.pro.ProIPTVApplication;
import com.bravarix.live.pro.R;
import di.ActivityComponent;
import di.AppComponent;

/**
 * Base of every screen: the app's graph and what the screens share from it (prefs, the view-model factory,
 * one dialog manager per screen), the toolbar, short messages, and a callback when the connection changes.
 */
public abstract class DialogUtils extends AppCompatActivity {

    public interface ConnectionCallback {
        void onConnectionChanged(boolean connected);
    }

    private ActivityComponent activityComponent;
    private DialogManager dialogManager;
    private ConnectionCallback connectionCallback;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Boxed so that it can be unset until setConnectionCallback fills it. It is filled before
     * registering, so an immediate onAvailable for the current network counts as no change.
     */
    private Boolean connected;
    private boolean initialized;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection precedes super.onCreate, so injected members are in place for anything
        // super.onCreate triggers.
        injectDependencies();
        super.onCreate(savedInstanceState);
        initialized = true;
    }

    /** Subclasses that take injected members ask the graph for them here, before onCreate runs. */
    public void injectDependencies() {
    }

    /** Runs after initData, once the content view is set. */
    public void initView() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public AppComponent component() {
        // The application must be ProIPTVApplication, or this cast throws ClassCastException.
        return ((ProIPTVApplication) getApplication()).getComponent();
    }

    public void setComponent(ActivityComponent component) {
        // activityComponent stays null until a subclass sets it.
        activityComponent = component;
    }

    public ActivityComponent activityComponent() {
        return activityComponent;
    }

    public PrefsHelper getPrefs() {
        return component().sharedPrefs();
    }

    public ViewModelProvider.Factory getViewModelFactory() {
        return component().viewModelFactory();
    }

    public DialogManager getDialogManager() {
        // Created on first use and then reused for the life of this activity instance.
        if (dialogManager == null) dialogManager = new DialogManager(this);
        return dialogManager;
    }

    public void showMessage(@StringRes int resId) {
        // 0 means no message, so nothing is shown.
        if (resId != 0) showMessage(getString(resId));
    }

    public void showMessage(String message) {
        if (message != null && !message.isEmpty()) Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(@StringRes int resId) {
        ToastsKt.showToast(this, resId, null);
    }

    /** Makes the toolbar (R.id.toolbar when toolbarId is 0) the action bar, with an Up button when asked. */
    public void configureToolbar(int toolbarId, boolean homeAsUp) {
        // A toolbarId of 0 falls back to R.id.toolbar. When no toolbar is found, no action bar is
        // set and no Up button is added.
        Toolbar toolbar = findViewById(toolbarId != 0 ? toolbarId : R.id.toolbar);
        if (toolbar == null) return;
        setSupportActionBar(toolbar);
        if (homeAsUp) enableHomeButton();
    }

    public void enableHomeButton() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setToolbarTitle(@StringRes int titleRes) {
        updateTitle(getString(titleRes));
    }

    public void updateTitle(String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setTitle(title);
    }

    public void updateSubtitle(String subtitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setSubtitle(subtitle);
    }

    /** Tells the callback each time the device goes online or offline. */
    public void setConnectionCallback(ConnectionCallback callback) {
        // A new callback replaces the old one on the existing registration, and the state is
        // re-read each time.
        connectionCallback = callback;
        connected = NetworkChecker.INSTANCE.isConnected(this);
        // The network callback is registered at most once per activity.
        if (networkCallback != null) return;
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return;
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // Network events arrive off the main thread, so the check and the callback both
                // run through runOnUiThread.
                runOnUiThread(DialogUtils.this::notifyConnection);
            }

            @Override
            public void onLost(Network network) {
                runOnUiThread(DialogUtils.this::notifyConnection);
            }
        };
        // Only networks with the internet capability produce events.
        manager.registerNetworkCallback(new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(), networkCallback);
    }

    private void notifyConnection() {
        // The current state is re-checked instead of trusting the event. When one of two networks
        // is lost, now stays true, which equals connected, so the callback is not called.
        boolean now = NetworkChecker.INSTANCE.isConnected(this);
        if (connected != null && connected == now) return;
        connected = now;
        if (connectionCallback != null) connectionCallback.onConnectionChanged(now);
    }

    @Override
    protected void onDestroy() {
        // The registration is removed and cleared before super.onDestroy, so no event reaches a
        // destroyed screen.
        if (networkCallback != null) {
            ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (manager != null) manager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
        super.onDestroy();
    }
}
