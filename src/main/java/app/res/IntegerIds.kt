/*
 * Re-exports integer resource ids as static fields for Java callers.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Integers.
 */
object IntegerIds {
    @JvmField val defaultMinSweepAngle = R.integer.defaultMinSweepAngle
    @JvmField val defaultMaxSweepAngle = R.integer.defaultMaxSweepAngle
}
