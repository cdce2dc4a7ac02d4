/*
 * Re-exports R.id values as @JvmField fields, so Java code reads them as static fields. The
 * binding classes use this when they register AppIds.imageView and AppIds.playIcon as slots found
 * by id. The fields are set when the object is loaded and are not compile-time constants, so Java
 * cannot use them as switch case labels. Most fields repeat the resource name, and a few give an
 * id a second name.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * View and menu-item ids. d is the main menu's group filter, N the detail screen's content area (it plays) and x its share button.
 */
object AppIds {
    @JvmField val main_tabs = R.id.main_tabs
    @JvmField val navigation_view = R.id.navigation_view
    @JvmField val appBar = R.id.appBar
    @JvmField val logoImage = R.id.logoImage
    @JvmField val sectionLayout = R.id.sectionLayout
    @JvmField val contentFrame = R.id.contentFrame
    @JvmField val toolbar = R.id.toolbar
    @JvmField val tabLayout = R.id.tabLayout
    @JvmField val viewPager = R.id.viewPager
    /**
     * d refers to R.id.menu_group_filter, which has no other field in this object.
     */
    @JvmField val d = R.id.menu_group_filter
    @JvmField val menuShare = R.id.menuShare
    @JvmField val menuDelete = R.id.menuDelete
    @JvmField val menuReload = R.id.menuReload
    @JvmField val search_input = R.id.search_input
    @JvmField val search_input_secondary = R.id.search_input_secondary
    @JvmField val layout_container = R.id.layout_container
    @JvmField val results_container = R.id.results_container
    @JvmField val progress_image = R.id.progress_image
    @JvmField val progress_bar = R.id.progress_bar
    @JvmField val swipeRefresh = R.id.swipeRefresh
    @JvmField val scrollView = R.id.scrollView
    @JvmField val contentLayout = R.id.contentLayout
    @JvmField val emptyText = R.id.emptyText
    @JvmField val progressBar = R.id.progressBar
    @JvmField val recyclerView = R.id.recyclerView
    @JvmField val header_title = R.id.header_title
    @JvmField val header_subtitle = R.id.header_subtitle
    @JvmField val subtitleText = R.id.subtitleText
    @JvmField val titleText = R.id.titleText
    @JvmField val sectionRipple = R.id.sectionRipple
    @JvmField val sectionRecyclerView = R.id.sectionRecyclerView
    @JvmField val itemRipple = R.id.itemRipple
    @JvmField val season_label = R.id.season_label
    @JvmField val video_container = R.id.video_container
    @JvmField val playIcon = R.id.playIcon
    /**
     * N and contentLayout hold the same id, so either finds the same view, and a change to that id
     * affects both.
     */
    @JvmField val N = R.id.contentLayout
    /**
     * x is the only field in this object for R.id.shareButton.
     */
    @JvmField val x = R.id.shareButton
    @JvmField val durationText = R.id.durationText
    @JvmField val imageView = R.id.imageView
    @JvmField val container = R.id.container
    @JvmField val title = R.id.title
    @JvmField val adChoicesContainer = R.id.adChoicesContainer
    @JvmField val nativeAdTitle = R.id.nativeAdTitle
    @JvmField val nativeAdMedia = R.id.nativeAdMedia
    @JvmField val nativeAdSocialContext = R.id.nativeAdSocialContext
    @JvmField val nativeAdBody = R.id.nativeAdBody
    @JvmField val nativeAdSponsoredLabel = R.id.nativeAdSponsoredLabel
    @JvmField val nativeAdCallToAction = R.id.nativeAdCallToAction
}
