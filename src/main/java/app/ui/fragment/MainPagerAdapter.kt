package app.ui.fragment

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * The main screen's tabs: one page per fragment, titled by the fragment's title.
 */
class MainPagerAdapter(
    manager: FragmentManager,
    private val fragments: ArrayList<BaseBindingFragment<*>>
) : FragmentPagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = fragments[position].title
}
