/*
 * CircularProgressBar is the attribute array passed to obtainStyledAttributes. Each
 * CircularProgressBar_ field is an index into the TypedArray it returns, and the indexes mean
 * something only for that array.
 */
package app.res

import com.bravarix.live.pro.R

/**
 * Styleable arrays and attribute indexes.
 */
object StyleableIds {
    @JvmField val CircularProgressBar = R.styleable.CircularProgressBar
    @JvmField val CircularProgressBar_color = R.styleable.CircularProgressBar_color
    @JvmField val CircularProgressBar_colors = R.styleable.CircularProgressBar_colors
    @JvmField val CircularProgressBar_strokeWidth = R.styleable.CircularProgressBar_strokeWidth
    @JvmField val CircularProgressBar_minSweepAngle = R.styleable.CircularProgressBar_minSweepAngle
    @JvmField val CircularProgressBar_maxSweepAngle = R.styleable.CircularProgressBar_maxSweepAngle
    @JvmField val CircularProgressBar_sweepSpeed = R.styleable.CircularProgressBar_sweepSpeed
    @JvmField val CircularProgressBar_rotationSpeed = R.styleable.CircularProgressBar_rotationSpeed
}
