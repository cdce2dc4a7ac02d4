package testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.ui.media.InitCacheViewModel
import di.AppComponent
import di.DaggerAppComponent
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app's graph, as the application builds it. */
fun appComponent(): AppComponent = DaggerAppComponent.factory().create(RuntimeEnvironment.getApplication())

/** The graph after the splash's cache init, as every start runs it. */
fun startedApp(): AppComponent = appComponent().also { component ->
    val init = component.viewModel<InitCacheViewModel>()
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
        ShadowLooper.idleMainLooper()
        val current = value
        if (condition(current)) return current as T
        Thread.sleep(10)
    }
    fail("No value in time; last value: $value")
    throw AssertionError()
}

/** Runs the block on another thread, as the app reaches its database from the io scheduler. */
fun <T> offMain(block: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(block) }
    thread.start()
    thread.join()
    return result!!.getOrThrow()
}
