@file:JvmName("PagerContentTransformationKt")

package business.me.widget.banner

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * remember has no keys, so later maxScale or minScale values are ignored.
 */
@Composable
fun rememberScalePagerContentTransformation(maxScale: Float, minScale: Float) = remember {
    ScalePagerContentTransformation(maxScale,minScale)
}
