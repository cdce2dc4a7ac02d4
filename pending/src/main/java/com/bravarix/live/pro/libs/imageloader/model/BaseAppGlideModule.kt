package com.bravarix.live.pro.libs.imageloader.model

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import m5.ImageLoaderModule

class BaseAppGlideModule : ImageLoaderModule() {
    /**
     * Empty body: no loaders, decoders or other components are added to the registry.
     */
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        // No custom components are registered.
    }
}
