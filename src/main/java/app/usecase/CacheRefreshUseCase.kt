/*
 * Runs the subclass's refreshCache through the async runner, then emits this instance's single
 * CacheData object, so every call on one instance emits the same object.
 */
package app.usecase

import io.reactivex.Observable
import app.usecase.base.CacheData
import app.usecase.base.CacheInput
import app.usecase.base.UseCase
import app.util.AsyncRunner

abstract class CacheRefreshUseCase : UseCase<CacheInput, CacheData>() {
    private val resultHolder = CacheData()

    override fun execute(params: CacheInput): Observable<CacheData> {
        return AsyncRunner.asyncRun {
            refreshCache()
            resultHolder
        }
    }

    abstract fun refreshCache()
}
