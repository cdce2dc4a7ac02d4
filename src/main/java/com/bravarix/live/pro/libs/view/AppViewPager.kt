/*
 * A ViewPager whose swiping can be turned off: while enabledPaging is false, both touch
 * interception and touch handling return false, so swipe gestures never move the pager.
 */
package com.bravarix.live.pro.libs.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class AppViewPager : ViewPager {

    var enabledPaging: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (enabledPaging) super.onInterceptTouchEvent(ev) else false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (enabledPaging) super.onTouchEvent(ev) else false
    }
}
