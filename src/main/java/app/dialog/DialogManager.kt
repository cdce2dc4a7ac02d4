/*
 * Builds and shows dialogs for one activity: a reusable progress dialog that the user cannot
 * close, Material dialogs with an accent-colored positive button, a single image dialog, a prompt
 * to install an external player, and the in-app review flow. buildDialog is the shared base that
 * showMessageDialog and showPlayerPrompt extend. The progress dialog in dialog is created on first
 * use by showProgressDialog and hidden by dismissDialog. customDialog holds at most one image
 * dialog at a time. Several methods catch exceptions and print them instead of passing them on.
 */
package app.dialog

import android.view.KeyEvent
import android.view.Window
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.bravarix.live.pro.R
import app.base.DialogUtils
import app.network.NetworkChecker
import app.helper.ShareHelper
import app.prefs.PrefsHelper
import app.util.AppLog
import app.util.SeasonFormatter
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.bravarix.live.pro.libs.imageloader.GlideImageLoader
import com.google.android.play.core.review.ReviewManagerFactory
import javax.inject.Inject

/**
 * As a data class, its equality and toString depend only on activity; the dialog fields play no
 * part in them.
 */
data class DialogManager @Inject constructor(
    private var activity:AppCompatActivity
) {
    private var dialog: AppCompatDialog? = null
    private var customDialog: MaterialDialog? = null
    /**
     * Resolved once at construction, so the activity must already be able to resolve resources
     * when this is injected.
     */
    private val accentColor = ContextCompat.getColor(activity, R.color.accent)

    fun createDialog() {
        dialog = AppCompatDialog(activity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(R.layout.dialog_progress)
            setCancelable(false)
            // Returning true for the back key consumes it, so only dismissDialog can close the
            // progress dialog.
            setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
        }
    }

    fun dismissDialog() {
        try {
            // The instance is kept rather than nulled, so showProgressDialog reuses the same
            // dialog.
            dialog?.dismiss()
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun requestAppReview() {
        try {
            val reviewManager = ReviewManagerFactory.create(activity)

            // The review request runs asynchronously; the review UI is launched only if the
            // request succeeds, and the launch result is only logged.
            reviewManager.requestReviewFlow().addOnCompleteListener { requestTask ->
                if (requestTask.isSuccessful) {
                    val reviewInfo = requestTask.result
                    AppLog.log("PACKAGE_PRO", "======>showAppRate=$reviewInfo")
                    val launchFlow = reviewManager.launchReviewFlow(activity, reviewInfo)

                    launchFlow.addOnCompleteListener { taskLaunch ->
                        AppLog.log("PACKAGE_PRO", "======>taskLaunch=${taskLaunch.isSuccessful}")
                    }
                }
            }
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    fun showPlayerPrompt(sharePrefs:PrefsHelper, onPlayerInstalled:(() -> Unit)?) {
        val playerName = sharePrefs.get("player_name", String::class)
        val playerPkg = sharePrefs.get("player_pkg", String::class)

        // Both texts substitute the player name from preferences into a string resource.
        val message = String.format(activity.getString(R.string.player_install_message), playerName)
        val failedMessage = String.format(activity.getString(R.string.player_not_installed), playerName)

        // titleRes is 0 here; the real title, the player name, is set afterwards on the returned
        // dialog.
        val promptDialog = buildDialog(
            titleRes = 0,
            positiveRes = R.string.player_confirm,
            negativeRes = R.string.cancel,
            onPositive = {
                if (NetworkChecker.isInstalled(activity, playerPkg)) {
                    onPlayerInstalled?.invoke()
                } else {
                    (activity as? DialogUtils)?.showMessage(failedMessage)

                    val marketLink = String.format("https://play.google.com/store/apps/details?id=%s", playerPkg)

                    ShareHelper.openUrl(activity, marketLink)
                }
            }
        )
        promptDialog.title(text = playerName)
        promptDialog.message(text = SeasonFormatter.fromHtml(message))
        promptDialog.show()
    }

    fun showImageDialog(title:String, imgUrl:String, btnTitle:String, onClick:(() -> Unit)?) {
        try {
            // Any earlier image dialog is dismissed so that customDialog always refers to the one
            // being shown.
            if (customDialog?.isShowing == true) {
                customDialog?.dismiss()
            }

            customDialog = MaterialDialog(activity)
            customDialog?.customView(viewRes = R.layout.dialog_image)
            customDialog?.apply {
                cancelable(false)
                cancelOnTouchOutside(false)

                setOnKeyListener { _, keyCode, _ ->
                    keyCode == KeyEvent.KEYCODE_BACK
                }
            }

            customDialog?.findViewById<AppCompatTextView>(R.id.tv_title)?.text = title
            // The !! calls throw if the layout lacks these views; the catch below then still runs
            // onClick.
            customDialog!!.findViewById<AppCompatImageView>(R.id.iv_image)!!.also {
                GlideImageLoader.displayImage(
                    context = activity,
                    imageView = it,
                    path = imgUrl,
                    placeholder = R.drawable.placeholder
                )
            }

            customDialog!!.findViewById<AppCompatTextView>(R.id.btn_action)!!.apply {
                text = btnTitle

                // customDialog is cleared before onClick runs, so the callback may open a new
                // image dialog.
                setOnClickListener {
                    customDialog?.dismiss()
                    customDialog = null
                    onClick?.invoke()
                }
            }

            customDialog?.show()
        } catch (e:Exception) {
            e.printStackTrace()

            // On any failure the callback still runs, so callers go on as if the button had been
            // pressed.
            onClick?.invoke()
        }
    }

    fun buildDialog(
        titleRes:Int,
        positiveRes:Int? = null,
        negativeRes:Int? = null,
        onPositive:(() -> Unit)? = null,
        onNegative:(() -> Unit)? = null
    ):MaterialDialog {
        return MaterialDialog(activity)
            .title(res = titleRes)
            .apply {
                // A resource of 0 is treated like null and adds no button.
                if (positiveRes != null && positiveRes != 0) {
                    // An opaque color gives eight hex digits, for example 0xFF2196F3 becomes
                    // "ff2196f3", and cutting the first two leaves "2196f3" for the font tag.
                    var colorHex = Integer.toHexString(accentColor)

                    // drop the alpha channel
                    colorHex = colorHex.substring(startIndex = 2)

                    // The label is wrapped in a font tag so it shows in the accent color; the
                    // click runs onPositive when one is given.
                    positiveButton(text = SeasonFormatter.fromHtml("<font color=\"#$colorHex\">${activity.getString(positiveRes)}</font>"), click = { onPositive?.invoke() })
                }

                if (negativeRes != null && negativeRes != 0) {
                    negativeButton(res = negativeRes, click = { onNegative?.invoke() })
                }
            }
    }

    fun showMessageDialog(
        iconRes:Int? = null,
        titleRes:Int,
        positiveRes:Int,
        negativeRes:Int,
        message:String,
        onPositive:(() -> Unit)? = null,
        onNegative:(() -> Unit)? = null,
        preventDismiss:Boolean = false
    ):MaterialDialog {
        return buildDialog(
            titleRes = titleRes,
            positiveRes = positiveRes,
            negativeRes = negativeRes,
            onPositive = onPositive,
            onNegative = onNegative
        ).apply {
            // The icon is added only for a non-null, non-zero resource.
            if (iconRes != null && iconRes != 0) {
                icon(res = iconRes)
            }

            // when set, the dialog cannot be dismissed by back key or outside touch
            if (preventDismiss) {
                cancelable(false)
                cancelOnTouchOutside(false)
                setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }

            // The message is parsed as HTML, so markup in it is rendered.
            this.message(text = SeasonFormatter.fromHtml(message))
            // Outside touches are disabled regardless of preventDismiss.
            cancelOnTouchOutside(false)
            // The dialog is shown before it is returned, so callers can only adjust a dialog that
            // is already visible.
            show()
        }
    }

    fun showProgressDialog(message:Int = R.string.loading, customMsg:String? = null) {
        // The progress dialog is built on first use and reused after that.
        if (dialog == null) {
            createDialog()
        }

        dialog?.findViewById<TextView>(R.id.tv_message)?.also {
            // A non-empty customMsg wins; otherwise the message resource is shown.
            it.text = if (customMsg.isNullOrEmpty()) activity.getString(message) else customMsg
        }

        // Showing only when hidden lets repeated calls just update the text of the visible dialog.
        if (!dialog!!.isShowing) {
            dialog!!.show()
        }
    }
}
