/*
 * Runs the repository's m3u lookup for the given uri through the async runner and emits the list
 * it returns, with no filtering or other processing here.
 */
package app.usecase

import io.reactivex.Observable
import app.data.repository.M3uRepository
import app.usecase.base.UriHolder
import app.usecase.base.UseCase
import app.util.AsyncRunner
import com.app.data.repository.database.model.LocalM3uModel
import javax.inject.Inject

class M3uUseCase @Inject constructor(private val m3uRepository: M3uRepository) : UseCase<UriHolder, ArrayList<LocalM3uModel>>() {
    override fun execute(params: UriHolder): Observable<ArrayList<LocalM3uModel>> {
        return AsyncRunner.asyncRun {
            m3uRepository.getM3uByUri(params.uri)
        }
    }
}
