/*
 * The base for units of work that produce an RxJava Observable. Subclasses build the stream in
 * execute(params). Callers run it with execute(input, output), which keeps each subscription in
 * one shared CompositeDisposable until clear().
 */
package app.usecase.base

import app.livedata.SwitchLiveData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * One piece of work: execute(params) builds the call; execute(input, output) runs it on the io scheduler and
 * reports on the main thread, LOADING first, then the data, then SUCCESS, or ERROR with the failure's message.
 * clear() stops what is running; the use case can run again afterwards.
 */
abstract class UseCase<P, R : Any> {
    private val disposables = CompositeDisposable()

    /**
     * Work done while building the Observable runs on the caller's thread. Only work done on
     * subscription moves to the io scheduler.
     */
    abstract fun execute(params: P): Observable<R>

    fun execute(input: P, output: SwitchLiveData<in R>) {
        // Runs at once on the caller's thread, so execute(input, output) must be called on the
        // main thread.
        output.onLoading()
        disposables.add(
            execute(input)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ output.onData(it) }, { output.onFailure(it) }, { output.onDone() })
        )
    }

    open fun clear() {
        disposables.clear()
    }
}
