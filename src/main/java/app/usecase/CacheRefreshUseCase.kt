package app.usecase

import io.reactivex.Observable as ApiCall
import app.usecase.base.CacheData
import app.usecase.base.CacheInput
import app.usecase.base.UseCase
import app.util.AsyncRunner

abstract class CacheRefreshUseCase : UseCase<CacheInput, CacheData>() {
    /**
     * Every execute returns this same instance. Only refreshCache's side effects differ between
     * runs.
     */
    private val resultHolder = CacheData()

    override fun execute(params: CacheInput): ApiCall<CacheData> {
        return AsyncRunner.asyncRun {
            refreshCache()
            resultHolder
        }
    }

    abstract fun refreshCache()
}
