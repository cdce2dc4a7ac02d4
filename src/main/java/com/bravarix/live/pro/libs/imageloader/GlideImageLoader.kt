/*
 * Glide wrapper that loads images into an ImageView with center-crop, high priority, a 200 ms
 * cross-fade and an optional transformation and placeholder. The String overload turns a path into
 * a Uri, choosing between network, local file and plain parse, and then hands off to the Uri
 * overload. The resource overloads load a drawable id and skip id 0.
 */
package com.bravarix.live.pro.libs.imageloader

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions

import java.io.File

import com.bumptech.glide.load.Transformation

/**
 * The option calls below are made for their effect on options and their return values are dropped,
 * which is the warning being suppressed.
 */
@SuppressLint("CheckResult")
object GlideImageLoader {

    private const val HTTP_PREFIX = "http"

    private const val PREFIX_NEW_ASSETS = "file:///android_asset/"

    private const val PREFIX_ASSETS = "assets://"
    private const val DEFAULT_ANIM_TIME = 200

    fun displayImage(context: Context, imageView: ImageView, uri: android.net.Uri, transformation: Transformation<Bitmap>? = null, placeholderDrawable: Drawable? = null, placeholder: Int? = null) {
        val options = RequestOptions().centerCrop().priority(Priority.HIGH)
        // A placeholder drawable takes precedence, and the resource id is used only when no
        // drawable is given.
        if (placeholderDrawable != null) {
            options.placeholder(placeholderDrawable)
        } else if (placeholder != null) {
            options.placeholder(placeholder)
        }
        if (transformation != null) {
            options.transform(transformation)
        }
        Glide.with(context)
                .load(uri)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_ANIM_TIME))
                .into(imageView)
    }

    fun displayImage(context: Context, imageView: ImageView, path: String?, transformation: Transformation<Bitmap>? = null, placeholderDrawable: Drawable? = null, placeholder: Int? = null) {
        var mPath = path
        // TextUtils.isEmpty is true for both null and "", so either one falls to the placeholder
        // branches and leaves the view unchanged when no placeholder is set.
        if (!TextUtils.isEmpty(mPath)) {
            val uri: android.net.Uri
            if ((mPath ?: "").startsWith(PREFIX_ASSETS)) {
                mPath = (mPath ?: "").replace(PREFIX_ASSETS, PREFIX_NEW_ASSETS)
            }
            if ((mPath ?: "").startsWith(HTTP_PREFIX)) {
                uri = android.net.Uri.parse(mPath)
            } else {
                val file = File(mPath)
                if (file.exists() && file.isFile) {
                    uri = android.net.Uri.fromFile(file)
                } else {
                    uri = android.net.Uri.parse(mPath)
                }
            }
            displayImage(context, imageView, uri, transformation, placeholderDrawable, placeholder)
        } else if (placeholderDrawable != null) {
            imageView.setImageDrawable(placeholderDrawable)
        } else if (placeholder != null) {
            imageView.setImageResource(placeholder)
        }
    }

    fun displayImage(context: Context, imageView: ImageView, imageRes: Int) {
        displayImage(context, imageView, imageRes, null)
    }

    fun displayImage(context: Context, imageView: ImageView, imageRes: Int, transformation: Transformation<Bitmap>? = null) {
        // Zero is treated as no image and returns without touching the view, so any previous image
        // stays.
        if (imageRes == 0) {
            return
        }
        val options = RequestOptions().centerCrop().priority(Priority.HIGH)
        if (transformation != null) {
            options.transform(transformation)
        }
        Glide.with(context)
                .load(imageRes)
                .apply(options)
                .transition(DrawableTransitionOptions.withCrossFade(DEFAULT_ANIM_TIME))
                .into(imageView)
    }
}
