/*
 * Shared helpers for the Robolectric tests. They build or fetch the Dagger graph, make view
 * models, wait on LiveData and on the main looper, run work off the main thread, and set up
 * network state, remote config and the ApiStandIn server. Use cases post from io threads to the
 * main looper, so await and runUntil both idle that looper in a loop with a real-time deadline.
 * launchApp combines setOnline and runUntil to take the splash through to the main screen.
 */
package testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.ui.media.InitCacheViewModel
import com.app.data.model.PkgModel
import di.AppComponent
import di.DaggerAppComponent
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import org.robolectric.Robolectric
import com.bravarix.live.pro.ui.main.ProIPTVMainActivity
import com.bravarix.live.pro.ui.splash.ProIPTVSplashActivity
import com.bravarix.live.pro.ProIPTVApplication
import android.content.Intent
import android.os.Looper
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo
import android.net.NetworkInfo
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import standin.ApiStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The app's graph, as the application builds it. */
fun appComponent(): AppComponent = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication())

/** The graph after the splash's cache init, as every start runs it. */
fun startedApp(): AppComponent = appComponent().also { component ->
    val init = component.viewModel<InitCacheViewModel>()
    // initCache only starts the work; the graph is returned once await sees a non-null
    // cacheResultLiveData, so callers get a cache that is already set up.
    init.initCache()
    init.cacheResultLiveData.await()
}

inline fun <reified T : ViewModel> AppComponent.viewModel(): T = viewModelFactory().create(T::class.java)

/**
 * Use cases work on the io scheduler and report on the main looper: run the main looper until the value
 * satisfies the condition.
 */
fun <T> LiveData<T>.await(timeoutMs: Long = 10_000, condition: (T?) -> Boolean = { it != null }): T {
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        // Each pass runs the tasks already posted to the main looper and then checks the value;
        // the 10 ms sleep gives io threads time to post more.
        ShadowLooper.idleMainLooper()
        val current = value
        if (condition(current)) return current as T
        Thread.sleep(10)
    }
    fail("No value in time; last value: $value")
    // fail is declared void, so this throw only satisfies the return type and is never reached.
    throw AssertionError()
}

/** Runs the block on another thread, as the app reaches its database from the io scheduler. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(block) }
    thread.start()
    // join also makes result, written on the other thread, visible here; getOrThrow rethrows the
    // block's exception on the caller's thread.
    thread.join()
    return result!!.getOrThrow()
}

/** The more-packages key, as the remote config gives it. */
const val IV_KEY = "0123456789abcdef"

/** Points the settings at the stand-in, as the splash's remote config does, and makes package pkg the active one. */
fun AppComponent.useServer(server: ApiStandIn, pkg: Int? = 0): AppComponent = apply {
    FirebaseRemoteConfig.publish(mapOf("iptv_fld" to server.folder(), "url_more_pkg" to server.morePackagesUrl(), "abc_xyz_iv_key" to IV_KEY))
    val prefs = sharedPrefs()
    // The same three values go to shared preferences as well, so code that reads either source
    // sees the server.
    prefs.put("iptv_fld", server.folder())
    prefs.put("url_more_pkg", server.morePackagesUrl())
    prefs.put("abc_xyz_iv_key", IV_KEY)
    // A null pkg saves nothing, which leaves the app with no active package.
    if (pkg != null) prefs.savePkg(PkgModel(0, uri = server.packageUri(pkg)))
}

/** Runs the main looper, its clock moving on, until the condition holds (splash delays, ad timeouts). */
fun runUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        if (System.currentTimeMillis() > end) fail("Condition not reached in time")
        // Each pass moves the looper's clock forward 200 ms, so a 3 s delay runs after 15 passes;
        // the timeout counts real time, not that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        Thread.sleep(5)
    }
}

/** Puts the device online (a network with internet access) or offline (no active network). */
fun setOnline(online: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val shadow = shadowOf(manager)
    if (!online) {
        shadow.setActiveNetworkInfo(null)
        return
    }
    shadow.setActiveNetworkInfo(
        ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
    )
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    // Both the NetworkInfo and the capabilities of the active network are set, so checks made
    // through either API see the device online.
    shadow.setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The running application's own graph. */
fun app(): AppComponent = (RuntimeEnvironment.getApplication() as ProIPTVApplication).getComponent()

/**
 * Opens the app from the launcher as a user does: the splash runs (remote config, cache init, its ad path) until it
 * starts the main screen, which is then created from that intent and returned.
 */
fun launchApp(online: Boolean = true): ProIPTVMainActivity {
    setOnline(online)
    val splash = Robolectric.buildActivity(ProIPTVSplashActivity::class.java).setup().get()
    var next: Intent? = null
    // Only a started activity ends the wait; a splash that stops at a dialog makes runUntil fail
    // on its timeout.
    runUntil { next = shadowOf(splash).nextStartedActivity; next != null }
    // The main screen is built from the splash's own intent, so that intent's extras reach it.
    return Robolectric.buildActivity(ProIPTVMainActivity::class.java, next).setup().get()
}
