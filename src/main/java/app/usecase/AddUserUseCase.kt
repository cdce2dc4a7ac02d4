/*
 * Inserts a package through the async runner and, only when the returned id is positive, copies
 * the store's cached count into preferences. The emitted value is always the insert result itself.
 */
package app.usecase

import io.reactivex.Observable
import app.cache.IptvLocalStore
import app.prefs.PrefsHelper
import app.usecase.base.UseCase
import app.util.AsyncRunner
import javax.inject.Inject

class AddUserUseCase @Inject constructor(
    private val dbRepository: IptvLocalStore,
    private val sharedPref: PrefsHelper
) : UseCase<LocalPkgHolder, Long>() {
    override fun execute(params: LocalPkgHolder): Observable<Long> {
        return AsyncRunner.asyncRun {
            val data = dbRepository.insertPkg(params.bundle)
            if (data > 0) {
                val cached = dbRepository.getCachedCount()
                sharedPref.setCachedCount(cached)
            }
            data
        }
    }
}
