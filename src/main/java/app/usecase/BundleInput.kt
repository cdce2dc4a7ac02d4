package app.usecase

import app.usecase.base.ParamsBase

/**
 * A stored package: its id and its address.
 */
class BundleInput(var bundleId: Long = 0, var uri: String = "") : ParamsBase()
