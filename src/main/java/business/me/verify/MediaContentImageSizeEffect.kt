package business.me.verify

import androidx.compose.runtime.MutableState

/**
 * Only the width is compared with each limit. One photo, or none, matches no branch and keeps
 * imgSize as given.
 */
fun mediaContentImageSizeEffect(
    photoCount: Int,
    imgSize: Pair<Int, Int>,
    max3ImgSize: Float,
    max2ImgSize: Float,
    imageSize: MutableState<Pair<Int, Int>>
) {
    // Oversized images are clamped to a square cell for the grid layouts; otherwise the original size is kept
    val newSize: Pair<Int, Int> = when {
        ((photoCount == 3 || photoCount >= 5) && imgSize.first > max3ImgSize) -> Pair(max3ImgSize.toInt(), max3ImgSize.toInt())
        (photoCount == 2 || photoCount == 4) && imgSize.first > max2ImgSize -> Pair(max2ImgSize.toInt(), max2ImgSize.toInt())
        else -> imgSize
    }
    imageSize.value = newSize
}
