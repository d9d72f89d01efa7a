@file:JvmName("RouteActivityKt")

package com.welbelio.and

/**
 * Scales density so the screen is always 411 dp wide. For example, 1080 px / 411 gives a density
 * of about 2.628.
 */
fun getCustomDensity(widthPixel: Int): Float {
    val widthDp = 411 // 你可以根据需要修改这个值
    return widthPixel / widthDp.toFloat()
}
