/*
 * Base fragment that inflates a data binding, restores its FragmentConfigModel and keyword from
 * the arguments or the saved state, and then runs initViews and a first load once per instance.
 * onCreateView must run before loading can happen, because loadData only calls onFirstLoad after
 * isViewCreated is set. The isLoaded, isLoadRequested and isTab flags decide when onFirstLoad
 * runs: non-tab pages load at once, and tabs wait for a visibility change or a search. backToHome
 * removes this fragment and shows the fragment named by its config's fragmentId or tag.
 */
package app.ui.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.base.DialogUtils

abstract class BaseBindingFragment<T : ViewDataBinding> : Fragment() {
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: T
    var configModel: FragmentConfigModel? = null
    var keyword: String? = null
    /**
     * Makes the restore, init and load sequence in onActivityCreated run only once per instance,
     * even if that callback fires again.
     */
    var isCreated: Boolean = false
    var isTab: Boolean = false
    var isViewCreated: Boolean = false
    var isLoaded: Boolean = false
    var isReady: Boolean = false
    /**
     * Set only by syncParentState, and only when the host activity is a DialogUtils; otherwise it
     * stays false.
     */
    var isParentInitialized: Boolean = false
        private set
    var isReloadRequired: Boolean = false
    var isLoadRequested: Boolean = false
    private var savedState: Bundle? = null

    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T

    abstract fun initViews()

    open fun isLazyLoadEnabled(): Boolean = false

    open fun onFirstLoad() {
        // Extend in subclasses.
    }

    /** Releases what the views hold; runs when the view is destroyed. */
    open fun destroy() {
    }

    override fun onDestroyView() {
        destroy()
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = createBinding(inflater, container)
        // Never reset here, so after the first view creation loadData no longer waits for a view.
        isViewCreated = true
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (!isCreated) {
            isCreated = true
            // Both paths reach restoreState with the same keys, because onSaveInstanceState writes
            // under the names that restoreState reads.
            if (savedInstanceState == null) {
                if (arguments != null) {
                    restoreState(requireArguments())
                }
            } else {
                savedState = savedInstanceState
                restoreState(savedInstanceState)
            }
            syncParentState()
            initViews()
            // A tab loads here only if a reload was flagged or loadData was already called before
            // the view existed. For example, a tab with neither flag set waits for
            // onVisibilityChanged(true).
            if (!isTab || isReloadRequired || isLoadRequested) {
                loadData()
            }
        }
        isReady = true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved when configModel is null. The keyword is saved only together with a
        // config and only when it is non-empty.
        configModel?.let { config ->
            outState.putParcelable("configure_model", config)
            if (hasKeyword()) {
                outState.putString("keyword", keyword)
            }
        }
    }

    open val title: String?
        get() = configModel?.title

    open val subtitle: String?
        get() = configModel?.subtitle

    open fun onVisibilityChanged(isVisibleToUser: Boolean) {
        // isLoaded is cleared even when the fragment is hidden, so the next visible call runs
        // onFirstLoad again.
        isLoaded = false
        if (isVisibleToUser) {
            loadData()
        }
    }

    open fun hasKeyword(): Boolean = !TextUtils.isEmpty(keyword)

    fun clearKeyword() {
        if (hasKeyword()) {
            keyword = null
            isLoaded = false
        }
    }

    open fun search(keyword: String, force: Boolean) {
        try {
            // An empty keyword is ignored unless force is true. A forced empty search stores "",
            // which hasKeyword treats as no keyword. Exceptions are only printed.
            if (activity != null && (!TextUtils.isEmpty(keyword) || force)) {
                updateKeyword(keyword)
                loadData()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    open fun updateKeyword(keyword: String?) {
        this.keyword = keyword
        isLoaded = false
    }

    /**
     * isLoadRequested is recorded even before the view exists, so onActivityCreated can load later. onFirstLoad
     * runs again only after a keyword or visibility change clears isLoaded.
     */
    open fun loadData() {
        isLoadRequested = true
        if (!isLoaded && isViewCreated) {
            isLoaded = true
            onFirstLoad()
        }
    }

    open fun restoreState(savedInstance: Bundle) {
        configModel = savedInstance.getParcelable("configure_model")
        keyword = savedInstance.getString("keyword")
        // With no config in the bundle, isTab becomes false, so onActivityCreated loads at once.
        isTab = configModel?.isTab ?: false
    }

    fun backToHome(mContext: DialogUtils, copyTitles: Boolean = true) {
        try {
            val fm = mContext.supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.remove(this)
            // The target is found from this fragment's own config. The remove and the show are
            // committed together in one transaction.
            val target = findTargetFragment(mContext)
            if (target != null) {
                if (copyTitles) {
                    // If the target is not a BaseBindingFragment, the cast throws, the catch below
                    // prints it, and the transaction is never committed.
                    val targetTitle = (target as BaseBindingFragment<*>).title
                    if (!TextUtils.isEmpty(targetTitle)) {
                        mContext.updateTitle(targetTitle!!)
                    }
                    val targetSubtitle = (target as BaseBindingFragment<*>).subtitle
                    if (!TextUtils.isEmpty(targetSubtitle)) {
                        mContext.updateSubtitle(targetSubtitle!!)
                    }
                }
                transaction.show(target)
            }
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun syncParentState() {
        try {
            val parentActivity = activity
            if (parentActivity is DialogUtils) {
                isParentInitialized = parentActivity.isInitialized()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun findTargetFragment(activity: FragmentActivity): Fragment? {
        var target: Fragment? = null
        val config = configModel
        // A positive fragmentId takes priority over the tag. A zero or negative id, or a null
        // config, falls back to the tag. An empty or null tag returns null.
        if ((config?.fragmentId ?: 0) > 0) {
            target = activity.supportFragmentManager.findFragmentById(config?.fragmentId ?: 0)
        } else {
            val tag = config?.tag
            if (!TextUtils.isEmpty(tag)) {
                target = activity.supportFragmentManager.findFragmentByTag(tag ?: "")
            }
        }
        return target
    }
}
