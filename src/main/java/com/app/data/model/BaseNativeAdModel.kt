/*
 * Each ad kind supplies onDestroyAds for its own cleanup.
 */
package com.app.data.model

/**
 * A native ad placed in a list row; the ad providers fill it and release it here.
 */
abstract class BaseNativeAdModel {
    abstract fun onDestroyAds()
}
