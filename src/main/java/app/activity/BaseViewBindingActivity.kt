/*
 * Base activity that inflates a view binding, wires up connectivity callbacks, and routes
 * repository responses and results to dialogs, messages or caller lambdas. onCreate sets the
 * binding as content, stores the saved bundle and analytics instance, then calls initData,
 * initView and onViewCreated in that order. Overrides of initData can therefore read savedBundle
 * and firebaseAnalytics. The paused flag turns every resume that follows a pause into
 * onReturnToForeground.
 */
package app.activity

import android.os.Bundle
import app.base.DialogUtils
import androidx.viewbinding.ViewBinding
import app.dialog.DialogManager
import app.network.NetworkChecker
import app.res.StringRes
import com.app.base.entity.AppResponse
import com.app.base.entity.AppResult
import com.google.firebase.analytics.FirebaseAnalytics

abstract class BaseViewBindingActivity<T : ViewBinding> : DialogUtils() {

    /**
     * Holds the bundle passed to onCreate, which is null on a first launch; it is set before
     * initData so overrides can restore state.
     */
    var savedBundle: Bundle? = null
        private set
    /**
     * Set in onPause and cleared in onResume, so the first resume after onCreate does not count as
     * a return.
     */
    private var paused = false
    open fun onViewCreated() {}

    lateinit var binding: T

    abstract fun createViewBinding(): T

    open fun initData() {
        // Calls onConnected at once when already online, then registers for later changes, so
        // onConnected can run several times in one activity's life.
        if (NetworkChecker.isConnected(this)) onConnected()
        setConnectionCallback(object : DialogUtils.ConnectionCallback {
            override fun onConnectionChanged(connected: Boolean) {
                when (connected) {
                    true -> this@BaseViewBindingActivity.onConnected()
                    false -> onDisconnected()
                }
            }
        })
    }

    open fun onDisconnected() {}

    open fun onConnected() {}

    open fun onReturnToForeground() {
        // Override in subclasses to handle return from background
    }

    open fun handleResponse(
        response: AppResponse,
        dialogManager: DialogManager
    ) {
        // Loading shows progress, success dismisses the dialog, and error dismisses it and shows
        // the message or a fallback. Other states are ignored.
        when (response.state) {
            AppResponse.STATE_LOADING -> dialogManager.showProgressDialog(StringRes.loadingMessage)
            AppResponse.STATE_SUCCESS -> dialogManager.dismissDialog()
            AppResponse.STATE_ERROR -> {
                dialogManager.dismissDialog()
                val msg = response.msg ?: getString(StringRes.responseError)
                showMessage(msg)
            }

            else -> Unit
        }
    }

    /**
     * An online-OK result goes to onSuccessList, with the whole list, in preference to onSuccess,
     * with the first model, and only when non-empty. onError gets the message only when neither
     * success handler is given. Any other status runs failed, or else shows the message or a
     * fallback. Exceptions from the handlers are caught and printed.
     */
    fun <T> processResult(
        result: AppResult<T>,
        onSuccess: ((T) -> Unit)? = null,
        onError: ((String?) -> Unit)? = null,
        onSuccessList: ((ArrayList<T>) -> Unit)? = null,
        failed: (() -> Unit)? = null
    ) {
        try {
            when (result.status) {
                AppResult.STATUS_RESULT_ONLINE_OK -> {
                    when {
                        onSuccess != null || onSuccessList != null -> {
                            if (result.isNotEmpty) {
                                if (onSuccessList != null) onSuccessList.invoke(result.datas!!)
                                else onSuccess?.invoke(result.firstModel()!!)
                            }
                        }

                        onError != null -> onError.invoke(result.msg)
                    }

                }


                else -> {
                    if (failed != null) failed()
                    else {
                        val msg = result.msg ?: getString(StringRes.requestFailed)
                        showMessage(msg)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = createViewBinding()
        setContentView(binding.root)

        savedBundle = savedInstanceState
        // Assigned before initData so subclass setup can log events.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        initData()
        initView()
        onViewCreated()
    }


    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        if (paused) {
            paused = false
            onReturnToForeground()
        }
    }

    lateinit var firebaseAnalytics: FirebaseAnalytics
}
