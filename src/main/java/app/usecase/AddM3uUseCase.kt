package app.usecase

import io.reactivex.Observable
import app.cache.IptvLocalStore
import app.usecase.base.UseCase
import app.util.AsyncRunner
import com.app.data.repository.database.model.LocalM3uModel
import javax.inject.Inject

/**
 * Returns how many entries were stored. It is 0 when m3uList is null (the package is then not
 * inserted) or the package insert fails. For example, three entries with one empty uri gives at
 * most 2.
 */
class AddM3uUseCase @Inject constructor(private val dbRepository: IptvLocalStore) : UseCase<LocalPkgHolder, Long>() {
    override fun execute(params: LocalPkgHolder): Observable<Long> {
        return AsyncRunner.asyncRun {
            var result = 0L
            val m3us: ArrayList<LocalM3uModel>? = params.m3uList
            if (m3us == null) return@asyncRun result
            val m3uId = dbRepository.insertPkg(params.bundle)
            if (m3uId > 0) {
                result = 0
                for (m3u in m3us) {
                    if (m3u.uri == null || m3u.uri.isNullOrEmpty()) continue
                    // Link each entry to the package id just inserted, before it is stored.
                    m3u.bundleId = m3uId
                    val status = dbRepository.insertM3u(m3u)
                    if (status > 0) result++
                }
            }
            result
        }
    }
}
