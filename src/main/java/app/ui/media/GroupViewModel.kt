/*
 * Pages videos of one M3U package from the local store, filtered by keyword and group title, and
 * loads that package's group names. The base class's input is overridden to return groupInput.
 * Callers set bundleId and group on that M3UInput before paging or loading groups. Group names
 * arrive on groupsStream, which shares the base responseLiveData.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import app.cache.IptvLocalStore
import app.usecase.FavoriteUseCase
import app.usecase.GroupNamesUseCase
import app.usecase.PageModelUseCase
import com.app.base.entity.AppResult
import com.app.data.model.AppVideoModel
import app.livedata.SwitchLiveData
import java.util.ArrayList
import javax.inject.Inject
import io.reactivex.Observable
import app.util.AsyncRunner
import app.usecase.base.PageInput

open class GroupViewModel @Inject constructor(
    private val groupUseCase: GroupNamesUseCase,
    pageUseCase: PageModelUseCase<AppVideoModel, IptvLocalStore>,
    favoriteUseCase: FavoriteUseCase,
) : BaseVideoViewModel<IptvLocalStore>(pageUseCase, favoriteUseCase) {
    var groupInput: PageInput = M3UInput()
    var groups = MutableLiveData<ArrayList<String>>()
    val groupsStream = SwitchLiveData(groups, responseLiveData)


    override fun onCleared() {
        super.onCleared()
        groupUseCase.clear()
    }

    override val input: PageInput get() {
        return groupInput
    }

    override fun fetchPage(
        repository: IptvLocalStore, input: PageInput
    ): Observable<AppResult<AppVideoModel>> {
        return AsyncRunner.asyncRun {
            // A PageInput that is not an M3UInput throws ClassCastException here; after the cast,
            // group is read directly.
            repository.getMovies(
                (input as M3UInput).bundleId,
                input.page,
                input.pageSize,
                input.keyword,
                input.group
            )
        }
    }

    fun loadGroups() {
        // This throws ClassCastException if groupInput has been replaced by a PageInput that is
        // not an M3UInput.
        groupUseCase.execute(input as M3UInput, groupsStream)
    }
}
