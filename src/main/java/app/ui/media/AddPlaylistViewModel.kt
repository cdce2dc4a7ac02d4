/*
 * Starts the playlist use cases: checking and adding a user, validating a URI, parsing an M3U and
 * adding M3U entries. Each use case delivers its result through a SwitchLiveData. Every one of
 * these sources is built with its own LiveData plus the shared responseLiveData. checkUser,
 * validateUri and parseM3u each write the URI into one shared holder right before executing.
 */
package app.ui.media

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.app.data.model.PkgModel
import com.app.data.repository.database.model.LocalM3uModel
import app.livedata.SwitchLiveData
import javax.inject.Inject
import app.usecase.LocalPkgHolder
import app.usecase.AddM3uUseCase
import app.usecase.AddUserUseCase
import app.usecase.CheckUserUseCase
import app.usecase.M3uUseCase
import app.usecase.FetchPkgUseCase
import app.usecase.base.UriHolder

class AddPlaylistViewModel @Inject constructor(
    private val checkUserUseCase: CheckUserUseCase,
    private val validatorUseCase: FetchPkgUseCase,
    private val m3uUseCase: M3uUseCase,
    private val addM3uUseCase: AddM3uUseCase,
    private val addUserUseCase: AddUserUseCase
) : ViewModel() {

    /**
     * One holder is shared by checkUser, validateUri and parseM3u, and each call overwrites its
     * uri before executing.
     */
    var uriHolder = UriHolder("")
    val responseLiveData = MutableLiveData<AppResponse>()
    val pkgLiveData = MutableLiveData<AppResult<PkgModel>>()
    val m3uListLiveData = MutableLiveData<ArrayList<LocalM3uModel>>()
    val pkgIdLiveData = MutableLiveData<Long>()
    val m3uCountLiveData = MutableLiveData<Long>()
    val pkgResultSource = SwitchLiveData(pkgLiveData, responseLiveData)
    val m3uListSource = SwitchLiveData(m3uListLiveData, responseLiveData)
    val pkgIdSource = SwitchLiveData(pkgIdLiveData, responseLiveData)
    val m3uCountSource = SwitchLiveData(m3uCountLiveData, responseLiveData)

    /**
     * Clears all five use cases when the ViewModel is destroyed.
     */
    override fun onCleared() {
        super.onCleared()
        addUserUseCase.clear()
        checkUserUseCase.clear()
        validatorUseCase.clear()
        m3uUseCase.clear()
        addM3uUseCase.clear()
    }

    fun addM3u(input: LocalPkgHolder) {
        addM3uUseCase.execute(input, m3uCountSource)
    }

    /**
     * addUser and checkUser both deliver to pkgIdSource, so their results reach the same
     * pkgIdLiveData.
     */
    fun addUser(input: LocalPkgHolder) {
        addUserUseCase.execute(input, pkgIdSource)
    }

    fun checkUser(uri: String) {
        uriHolder.uri = uri
        checkUserUseCase.execute(uriHolder, pkgIdSource)
    }

    fun validateUri(uri: String) {
        uriHolder.uri = uri
        validatorUseCase.execute(uriHolder, pkgResultSource)
    }

    fun parseM3u(uri: String) {
        uriHolder.uri = uri
        m3uUseCase.execute(uriHolder, m3uListSource)
    }
}
