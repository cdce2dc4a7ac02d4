/*
 * Base for paged list screens. Each subclass supplies fetchPage, which init registers as the use
 * case's page callback. Pages are requested through refresh or loadPage, and both mutate one
 * shared input. setPagination must run first: it feeds page size, page limit and paging state into
 * the input and the use case, and shouldLoadMore asserts it was set.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.ui.fragment.FragmentConfigModel
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import app.livedata.SwitchLiveData
import app.callback.HomeDataCallback
import io.reactivex.Observable
import app.usecase.PageModelUseCase
import app.data.repository.ApiRepository
import app.usecase.base.PageInput
import kotlin.math.floor

abstract class BasePageViewModel<T : Any, R : ApiRepository>(private val pageUseCase: PageModelUseCase<T, R>) : ViewModel() {

    private var pagination: FragmentConfigModel? = null
    private var listener: HomeDataCallback<T>? = null
    /**
     * Open so subclasses can supply a typed input. refresh and loadPage mutate and resend this one
     * object.
     */
    open val input: PageInput = PageInput(pageSize = 21)
    val resultLiveData = MutableLiveData<AppResult<T>>()
    val responseLiveData: MutableLiveData<AppResponse> = MutableLiveData<AppResponse>()
    val resultSource = SwitchLiveData(resultLiveData, responseLiveData)
    /**
     * A value of 0 means no page limit in shouldLoadMore. setPagination replaces the default 10.
     */
    var maxPage: Int = 10

    /**
     * Routes the use case's page requests to the subclass's fetchPage, passing on the repository
     * and input it is given.
     */
    init {
        pageUseCase.setPageRequestCallback(object : PageModelUseCase.PageRequestCallback<T, R> {
            override fun fetch(repository: R, input: PageInput): Observable<AppResult<T>> {
                return fetchPage(repository, input)
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        pageUseCase.clear()
    }

    /**
     * Call only after setPagination, or the non-null assertions throw. Example: resultSize 20,
     * page 0, 10 per page gives pageNumber 2; with maxPage 5 that is true, and also true if
     * maxPage is 0.
     */
    fun shouldLoadMore(resultSize: Int, page: Int): Boolean {
        val pageNumber = floor((resultSize + page).toFloat() / pagination!!.numberItemPerPage).toInt()
        if ((maxPage > 0 && pageNumber < maxPage) || maxPage == 0) {
            if (resultSize >= pagination!!.numberItemPerPage) {
                return true
            }
        }
        return false
    }

    open fun hasMore(resultModel: AppResult<T>, page: Int): Boolean {
        return shouldLoadMore(resultModel.resultSize, page)
    }

    /**
     * Starts again from page 0 with the given keyword. Later loadPage calls change only page, so
     * they keep this keyword.
     */
    fun refresh(allowRefresh: Boolean, allowLoadMore: Boolean, keyword: String?) {
        pageUseCase.forceRefresh = allowRefresh
        pageUseCase.allowEmpty = allowLoadMore
        input.page = 0
        input.keyword = keyword
        pageUseCase.execute(input, resultSource)
    }

    fun getPagination() = pagination

    fun loadPage(page: Int) {
        input.page = page
        pageUseCase.execute(input, resultSource)
    }

    /**
     * True once a page above 0 has been requested; refresh sets it back to false.
     */
    fun hasItems() : Boolean {
        return input.page > 0
    }

    /**
     * A null argument throws at the non-null assertion. This must run before shouldLoadMore.
     */
    fun setPagination(pagination: FragmentConfigModel?) {
        this.pagination = pagination
        maxPage = pagination!!.maxPage
        input.pageSize = pagination.numberItemPerPage
        pageUseCase.pagingState = pagination
    }

    fun setListener(listener: HomeDataCallback<T>?) {
        this.listener = listener
        pageUseCase.callback = listener
    }

    abstract fun fetchPage(repository: R, input: PageInput): Observable<AppResult<T>>
}
