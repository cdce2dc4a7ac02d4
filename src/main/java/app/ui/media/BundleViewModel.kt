/*
 * Drives a screen of locally stored packages. Paging reads every package from the local store on a
 * background runner and wraps the list in a success result. deleteBundle and reloadM3u fill one
 * shared BundleInput and pass it to their use cases, with countStream as the output. Because the
 * object is reused, a uri set by reloadM3u stays on it afterwards. Both use cases are cleared when
 * the model is cleared.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import app.usecase.BundleInput
import app.usecase.ClearBundleUseCase
import app.usecase.ImportM3uUseCase
import app.usecase.PageModelUseCase
import app.cache.IptvLocalStore
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import app.livedata.SwitchLiveData
import javax.inject.Inject
import io.reactivex.Observable
import app.util.AsyncRunner
import app.usecase.base.PageInput

class BundleViewModel @Inject constructor(
    private val deleteUseCase: ClearBundleUseCase,
    private val reloadM3uUseCase: ImportM3uUseCase,
    pageModelUseCase: PageModelUseCase<PkgModel, IptvLocalStore>,
) : BasePageViewModel<PkgModel, IptvLocalStore>(pageModelUseCase) {

    var bundle = BundleInput()

    var response = MutableLiveData<AppResponse>()
    var count = MutableLiveData<Int>()
    val countStream = SwitchLiveData(count, response)

    override fun onCleared() {
        super.onCleared()
        deleteUseCase.clear()
        reloadM3uUseCase.clear()
    }

    override fun fetchPage(
        repository: IptvLocalStore, input: PageInput
    ): Observable<AppResult<PkgModel>> {
        return AsyncRunner.asyncRun {
            // The page number, page size and keyword are ignored, so each page request returns the
            // whole package list as one result.
            val result = AppResult<PkgModel>(AppResult.STATUS_RESULT_ONLINE_OK)
            result.datas = repository.getAllPkgs()
            result.msg = "Success"
            return@asyncRun result
        }
    }

    fun deleteBundle(id: Long) {
        bundle.bundleId = id
        deleteUseCase.execute(bundle, countStream)
    }

    fun reloadM3u(id: Long, uri: String) {
        bundle.bundleId = id
        bundle.uri = uri
        reloadM3uUseCase.execute(bundle, countStream)
    }
}
