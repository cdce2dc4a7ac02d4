/*
 * Tries a local answer first. It decrypts params.second with an iv read from preferences and, on a
 * non-empty result, wraps it as one MorePkgModel with status 200. When that result does not count
 * as online-ok, the same two params go to mfuApiRepository instead.
 */
package app.usecase

import io.reactivex.Observable
import app.data.repository.MfuApiRepository
import app.prefs.PrefsHelper
import app.usecase.base.UseCase
import app.util.AsyncRunner
import app.util.CryptoHelper
import com.app.base.entity.AppResult
import com.app.data.model.MorePkgModel
import javax.inject.Inject

class FetchMfuPkgUseCase @Inject constructor(
    private val mfuApiRepository: MfuApiRepository,
    private val sharedPref: PrefsHelper
) : UseCase<StringPairRequest, AppResult<MorePkgModel>>() {
    override fun execute(params: StringPairRequest): Observable<AppResult<MorePkgModel>> {
        val cacheAll = AsyncRunner.asyncRun {
            val result = AppResult<MorePkgModel>(0)
            try {
                val iv : String? = sharedPref.get("abc_xyz_iv_key", String::class)
                val data = CryptoHelper.decrypt(iv, params.second!!)
                // A null or empty decrypt result is handled like a failure: datas stays unset and
                // the status keeps its constructed value, so the API path below is taken.
                if (data != null && data.isNotEmpty()) {
                    val cached: ArrayList<MorePkgModel> = ArrayList()
                    cached.add(MorePkgModel(0L, abcXyz = data))
                    result.datas = cached
                    result.status = 200
                }
            } catch (ex: Exception) {
                // Any exception here, including the one thrown when params.second is null, is only
                // printed. The result is still emitted, so the flatMap below decides what happens
                // next.
                ex.printStackTrace()
            }
            result
        }

        // Falls back to the API when the locally decrypted result is not usable
        return cacheAll.flatMap { result: AppResult<MorePkgModel> ->
            when {
                result.isResultOnlineOk -> cacheAll
                else -> mfuApiRepository.getMfuPkgs(params.first!!, params.second!!)
            }
        }
    }
}
