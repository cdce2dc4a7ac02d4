/*
 * Passes an ImageView's context, the view itself, the address, a bitmap transformation and a
 * placeholder to GlideImageLoader.displayImage in one call; nothing is loaded here directly.
 */
package com.bravarix.live.pro.libs.imageloader

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.Transformation

/**
 * Binding adapter: loads an image address into an ImageView through GlideImageLoader.
 */
object ImageViewAdapter {
    /**
     * An empty address shows the placeholder; transformation (null in every binding) is applied to the loaded bitmap.
     */
    @JvmStatic
    fun loadImage(view: ImageView, url: String?, placeholder: Drawable?, transformation: Transformation<Bitmap>?) {
        GlideImageLoader.displayImage(view.context, view, url, transformation, placeholderDrawable = placeholder)
    }
}
