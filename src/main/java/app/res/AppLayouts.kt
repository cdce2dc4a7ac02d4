/*
 * Re-exports R.layout ids as static fields for Java callers. The fields are grouped as activity,
 * fragment and list-item layouts, followed by native-ad layouts and ad rows for lists.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Layouts: the data-binding layouts, the native-ad views and the ad rows of lists.
 */
object AppLayouts {
    @JvmField val activity_add_pkg = R.layout.activity_add_pkg
    @JvmField val activity_main = R.layout.activity_main
    @JvmField val activity_splash = R.layout.activity_splash
    @JvmField val fragment_detail_video = R.layout.fragment_detail_video
    @JvmField val fragment_home = R.layout.fragment_home
    @JvmField val fragment_list_data = R.layout.fragment_list_data
    @JvmField val item_app_bundle = R.layout.item_app_bundle
    @JvmField val item_app_episode = R.layout.item_app_episode
    @JvmField val item_app_footer = R.layout.item_app_footer
    @JvmField val item_app_genre = R.layout.item_app_genre
    @JvmField val item_app_home_genre = R.layout.item_app_home_genre
    @JvmField val item_app_pk = R.layout.item_app_pk
    @JvmField val item_app_season = R.layout.item_app_season
    @JvmField val item_app_series = R.layout.item_app_series
    @JvmField val item_app_video = R.layout.item_app_video
    @JvmField val item_empty_states = R.layout.item_empty_states
    @JvmField val item_home_horizontal_list = R.layout.item_home_horizontal_list
    @JvmField val item_no_padding_toolbar = R.layout.item_no_padding_toolbar
    /**
     * The ad layouts come in admob and facebook pairs. ad_row_default is a third row layout that
     * belongs to neither network.
     */
    @JvmField val ad_native_admob = R.layout.ad_native_admob
    @JvmField val ad_native_facebook = R.layout.ad_native_facebook
    @JvmField val ad_row_admob = R.layout.ad_row_admob
    @JvmField val ad_row_facebook = R.layout.ad_row_facebook
    @JvmField val ad_row_default = R.layout.ad_row_default
}
