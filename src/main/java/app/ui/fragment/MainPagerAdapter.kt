/*
 * Serves the main screen's tabs from a list of fragments that it holds by reference, so the page
 * count and order follow that list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible
 * page is resumed, and the others stay started. A page's title is null when its configure_model
 * argument is missing.
 */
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

    /** The title from the fragment's configuration, which the fragment itself reads only once it is created. */
    override fun getPageTitle(position: Int): CharSequence? =
        fragments[position].arguments?.getParcelable<FragmentConfigModel>("configure_model")?.title
}
