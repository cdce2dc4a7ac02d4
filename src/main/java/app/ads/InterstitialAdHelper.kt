/*
 * One callback with no arguments and no result, so the implementer learns only that an ad was
 * shown.
 */
package app.ads

/**
 * Told when a pop-up interstitial was shown on opening an item.
 */
interface InterstitialAdHelper {
    fun onShown()
}
