/*
 * Looks up a stored package by the given uri through the async runner. It emits -1 when one is
 * found and -3 otherwise, and never any other value.
 */
package app.usecase

import io.reactivex.Observable
import app.cache.IptvLocalStore
import app.usecase.base.UriHolder
import app.usecase.base.UseCase
import app.util.AsyncRunner
import javax.inject.Inject

class CheckUserUseCase @Inject constructor(private val dbRepository: IptvLocalStore) : UseCase<UriHolder, Long>() {
    override fun execute(params: UriHolder): Observable<Long> {
        return AsyncRunner.asyncRun {
            if (dbRepository.getPkgByUri(params.uri) != null) -1L else -3L
        }
    }
}
