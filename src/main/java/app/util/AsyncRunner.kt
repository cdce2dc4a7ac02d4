/*
 * Nothing runs at creation; each subscription runs the block again, and a thrown exception reaches
 * onError.
 */
package app.util

import io.reactivex.Observable

/**
 * Runs blocking work as a call: the block runs when the call is subscribed, on the subscriber's scheduler.
 */
object AsyncRunner {
    fun <T : Any> asyncRun(block: () -> T): Observable<T> = Observable.fromCallable(block)
}
