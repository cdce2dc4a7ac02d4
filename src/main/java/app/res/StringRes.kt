/*
 * Re-exports R.string ids as static fields for Java callers. Each field holds the id of the string
 * with the same name, so renaming a resource means renaming its field too. The ids cover ad unit
 * strings, progress-bar defaults, status and error messages, list titles, dialog texts and update
 * prompts.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * String resources. F, H, V, X, d0 and k0 are names the code hides; each string's value is its own name.
 */
object StringRes {
    @JvmField val app_name = R.string.app_name
    /**
     * The ad unit ids are string resources: one per ad format for the facebook network, plus a
     * default set.
     */
    @JvmField val facebookBannerId = R.string.facebookBannerId
    @JvmField val facebookInterstitialId = R.string.facebookInterstitialId
    @JvmField val facebookNativeId = R.string.facebookNativeId
    @JvmField val defaultBannerId = R.string.defaultBannerId
    @JvmField val defaultInterstitialId = R.string.defaultInterstitialId
    @JvmField val defaultNativeId = R.string.defaultNativeId
    /**
     * These two speeds are string resources, so whoever reads them gets text and has to convert it
     * to a number.
     */
    @JvmField val defaultSweepSpeed = R.string.defaultSweepSpeed
    @JvmField val defaultRotationSpeed = R.string.defaultRotationSpeed
    /**
     * Each single-letter field holds the id of the resource with the same name.
     */
    @JvmField val F = R.string.F
    @JvmField val H = R.string.H
    @JvmField val V = R.string.V
    @JvmField val X = R.string.X
    @JvmField val d0 = R.string.d0
    @JvmField val k0 = R.string.k0
    /**
     * The loading and failure messages come first, followed by the list and empty-state titles.
     */
    @JvmField val loadingMessage = R.string.loadingMessage
    @JvmField val responseError = R.string.responseError
    @JvmField val requestFailed = R.string.requestFailed
    @JvmField val empty_list_title = R.string.empty_list_title
    @JvmField val unavailable = R.string.unavailable
    @JvmField val load_failed = R.string.load_failed
    @JvmField val login_required = R.string.login_required
    @JvmField val no_internet = R.string.no_internet
    @JvmField val invalid_package = R.string.invalid_package
    @JvmField val more_packages = R.string.more_packages
    @JvmField val featured_movies = R.string.featured_movies
    @JvmField val newest_movies = R.string.newest_movies
    @JvmField val series = R.string.series
    @JvmField val genres = R.string.genres
    @JvmField val emptyPackagesTitle = R.string.emptyPackagesTitle
    @JvmField val emptySeriesTitle = R.string.emptySeriesTitle
    @JvmField val emptyVideosTitle = R.string.emptyVideosTitle
    @JvmField val operationSucceeded = R.string.operationSucceeded
    @JvmField val operationNotice = R.string.operationNotice
    @JvmField val operationFailed = R.string.operationFailed
    /**
     * The dialog title, the delete and reload confirmations, and the three button labels.
     */
    @JvmField val dialogTitle = R.string.dialogTitle
    @JvmField val confirmDeletePackage = R.string.confirmDeletePackage
    @JvmField val confirmReloadPackage = R.string.confirmReloadPackage
    @JvmField val deleteButton = R.string.deleteButton
    @JvmField val reloadButton = R.string.reloadButton
    @JvmField val cancelButton = R.string.cancelButton
    /**
     * Texts for the screen that adds a bundle: the title, the field label, the validation messages
     * and the result messages.
     */
    @JvmField val add_bundle_title = R.string.add_bundle_title
    @JvmField val label_uri = R.string.label_uri
    @JvmField val msg_field_required = R.string.msg_field_required
    @JvmField val msg_invalid_url = R.string.msg_invalid_url
    @JvmField val msg_no_network = R.string.msg_no_network
    @JvmField val msg_bundle_added = R.string.msg_bundle_added
    @JvmField val msg_bundle_failed = R.string.msg_bundle_failed
    @JvmField val msg_bundle_error = R.string.msg_bundle_error
    /**
     * Texts for the update prompt and its two buttons.
     */
    @JvmField val update_message = R.string.update_message
    @JvmField val update_ok = R.string.update_ok
    @JvmField val update_cancel = R.string.update_cancel
}
