/*
 * Hosts tabs on a view pager. initData restores the tab index from the saved bundle and then
 * builds the adapter, and a page listener routes every page change to selectTab. Subclasses fill
 * fragments by tab position and supply the adapter, and both selectTab and initViewPager index
 * into fragments.
 */
package app.activity

import android.os.Bundle
import androidx.viewbinding.ViewBinding
import app.res.AppIds
import app.ui.fragment.BaseBindingFragment
import app.ui.fragment.MainPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bravarix.live.pro.libs.view.AppViewPager

abstract class TabAdActivity<T : ViewBinding> : AdBaseActivity<T>() {

    private var tabIndex = 0
    private var tabAdapter: MainPagerAdapter? = null
    lateinit var viewPager: AppViewPager

    var previousTab = -1
        private set

    val fragments: ArrayList<BaseBindingFragment<*>> = arrayListOf()

    /**
     * Negative indexes are ignored. The old index is stored as previousTab, the subclass is told,
     * and that tab's fragment loads its data before tabIndex changes.
     */
    fun selectTab(index: Int) {
        if (index < 0) return
        previousTab = tabIndex
        onTabSelected(index)
        fragments[index].loadData()
        tabIndex = index
    }

    abstract fun onTabSelected(index: Int)

    abstract fun createTabAdapter(): MainPagerAdapter?

    fun initViewPager() {
        viewPager = findViewById(AppIds.viewPager)

        tabAdapter = createTabAdapter()
        // A null adapter leaves the pager without a listener or adapter.
        tabAdapter ?: return

        setupPageListener()
        viewPager.setAdapter(tabAdapter!!)
        // An offscreen limit equal to the fragment count keeps every page alive.
        viewPager.setOffscreenPageLimit(fragments.size)
        viewPager.enabledPaging = true
        // Marks the fragment of the restored or default tab for reload.
        fragments[tabIndex].isReloadRequired = true

    }

    open fun setupPageListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageSelected(position: Int) {
                selectTab(position)
            }
        })
    }

    override fun initData() {
        // super.initData runs first, so onConnected may already have run before the tab index is
        // restored.
        super.initData()

        savedBundle?.let {
            // Restored before initViewPager, so the reload flag lands on the saved tab.
            tabIndex = it.getInt("tab_index", 0)
        }

        initViewPager()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (viewPager.getCurrentItem() >= 0) {
            // This key is read back in initData.
            outState.putInt("tab_index", viewPager.getCurrentItem())
        }
    }

    companion object
}
