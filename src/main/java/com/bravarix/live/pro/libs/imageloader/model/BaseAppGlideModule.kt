/*
 * Marks this AppGlideModule with @GlideModule so Glide uses it as the app-wide configuration; it
 * registers no components of its own, so Glide keeps its defaults.
 */
package com.bravarix.live.pro.libs.imageloader.model

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

@GlideModule
class BaseAppGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // No custom components are registered.
    }
}
