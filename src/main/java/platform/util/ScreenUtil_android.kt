package platform.util

import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp

import com.welbelio.and.MainApp
import com.welbelio.and.getCustomDensity

/**
 * Computed once per process, so later rotation or resizing is not reflected.
 */
// Read as screenSize or getScreenSize(); the JVM name keeps the two apart.
@get:JvmName("screenSizeValue")
val screenSize by lazy {
    try {
        val displayMetrics = MainApp.context.resources.displayMetrics
        IntSize(
            width = displayMetrics.widthPixels,
            height = displayMetrics.heightPixels
        )
    } catch (e: Exception) {
        // 如果获取失败，返回默认值
        IntSize(1080, 1920)
    }
}

@get:JvmName("screenSizeDpValue")
val screenSizeDp by lazy {
    try {
        val displayMetrics = MainApp.context.resources.displayMetrics
        // A zero density would divide by zero, so getCustomDensity is used instead.
        val density = (displayMetrics.density.takeIf { it > 0 } ?: getCustomDensity(displayMetrics.widthPixels))
        DpSize(width = (displayMetrics.widthPixels / density).dp, height = (displayMetrics.heightPixels / density).dp)
    } catch (e: Exception) {
        // This matches the 1080x1920 pixel fallback at density 3.
        DpSize(360.dp, 640.dp)
    }
}

fun getScreenSize() = screenSize
fun getScreenSizeDp() = screenSizeDp
