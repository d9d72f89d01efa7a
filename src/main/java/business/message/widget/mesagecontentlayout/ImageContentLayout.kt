/*
 * Shows an image message as a padded, rounded NetImage and works out its size. With positive
 * message dimensions, getRatioPath picks the address and the edges to measure, and measureSize
 * fits those edges into a screen-derived box, returning dp and a scale mode. Without dimensions a
 * fixed 100dp box shows the remote address, else the cached file, else a placeholder.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_placehold_feed_img

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp

import imlib.model.content.message.ImageContent

import platform.debugMode
import platform.platform
import platform.util.FileUtil
import platform.util.getScreenSize
import platform.widget.NetImage

@Composable
fun ImageContentLayout(
    content: ImageContent,
) {
    val density = LocalDensity.current.density
    val screenSize = getScreenSize()
    val screenWidth = screenSize.width
    val screenHeight = screenSize.height
    val width = content.width
    val height = content.height
    //表情
    val isExpression = content.isExpression
    //本地地址
    val path = content.path
    // 是否可用本地缓存
    val isCache = !path.isNullOrEmpty() && FileUtil.checkExists(path)
    // 网络地址
    val url = content.image
    // True when there is no remote address, so the !isUrl branch below runs only for a non-empty
    // url.
    val isUrl = url.isNullOrEmpty()
    // Both edges must be positive because getRatioPath divides width by height; anything else
    // falls through to the fixed 100dp branches.
    if (width > 0 && height > 0) {
        // A cached local file is preferred. A local path never starts with http, so it gets no
        // preview suffix.
        val sizeScaleTypelPair = if (isCache) {
            getRatioPath(
                density,
                screenWidth,
                screenHeight,
                path.orEmpty(),
                width,
                height,
                isExpression
            )
        } else {
            getRatioPath(
                density,
                screenWidth,
                screenHeight,
                url.orEmpty(),
                width,
                height,
                isExpression
            )
        }
        val resultPath = sizeScaleTypelPair.first
        val sizeScaleTypePair = sizeScaleTypelPair.second
        val sizeDp = sizeScaleTypePair.first
        val scaleType = sizeScaleTypePair.second
        // Only iOS debug builds pass the animated flag, false when content.type is 2; elsewhere it
        // is left unset.
        if (platform.os == "iOS" && debugMode) {
            NetImage(
                url = resultPath,
                modifier = Modifier
                    .padding(horizontal = 4.5.dp)
                    .size(sizeDp)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = scaleType,
                animated = content.type != 2
            )
        } else {
            NetImage(
                url = resultPath,
                modifier = Modifier
                    .padding(horizontal = 4.5.dp)
                    .size(sizeDp)
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = scaleType,
            )
        }
    } else if (!isUrl) {
        NetImage(
            url = url,
            modifier = Modifier
                .padding(horizontal = 4.5.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Fit,
        )
    } else if (isCache) {
        NetImage(
            url = path,
            modifier = Modifier
                .padding(horizontal = 4.5.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(4.dp)),
            contentScale = ContentScale.Fit
        )
    } else {
        NetImage(
            url = null,
            modifier = Modifier
                .padding(horizontal = 4.5.dp)
                .size(100.dp)
                .clip(RoundedCornerShape(4.dp)),
            placeholder = Res.drawable.ic_placehold_feed_img,
            contentScale = ContentScale.Fit
        )
    }
}


/**
 * Images with both edges under maxIntrinsicEdge, and every expression, keep their own size and
 * address. Larger ones are measured as a capped strip, and an http address gets a preview suffix.
 */
private fun getRatioPath(
    density: Float,
    screenWidth: Int,
    screenHeight: Int,
    remoteUrl: String?,
    intrinsicWidth: Int,
    intrinsicHeight: Int,
    isExpressionPic: Boolean,
    maxIntrinsicEdge: Int = 400,
    minIntrinsicEdge: Int = 160,
): Pair<String, Pair<DpSize, ContentScale>> {
    var measureWidth: Int
    var measureHeight: Int
    var resultPath = remoteUrl.orEmpty()
    // Strip size suffixes first so the preview suffix below is added to a bare address, e.g.
    // "a-large" becomes "a". Only a trailing one is removed, so a name like "my-larger.jpg" stays.
    resultPath = resultPath.removeSuffix("-large")
    resultPath = resultPath.removeSuffix("-thumbnail")
    // This is the unclamped ratio. measureSize compares it with its clamped ratio to choose
    // between FillBounds and Crop.
    val originalRatio: Float = intrinsicWidth.toFloat() / intrinsicHeight.toFloat()
    //不用缩略图
    if ((intrinsicWidth < maxIntrinsicEdge && intrinsicHeight < maxIntrinsicEdge) || isExpressionPic) {
        measureWidth = intrinsicWidth
        measureHeight = intrinsicHeight
        return Pair(
            resultPath,
            measureSize(
                density,
                screenWidth,
                screenHeight,
                measureWidth,
                measureHeight,
                originalRatio,
                isExpressionPic
            )
        )
    }
    measureWidth = maxIntrinsicEdge
    measureHeight = intrinsicHeight
    when {
        // For a wide image of 1200x300 (ratio 4), the measure is 400x160. An http address gets
        // -preview_scale_crop because 300 > 160. A height of 160 or less is kept and gets
        // -preview_crop.
        originalRatio > 2.5f -> { //长图
            if (resultPath.startsWith("http")) {
                resultPath = if (intrinsicHeight > minIntrinsicEdge) {
                    "$resultPath-preview_scale_crop"
                } else {
                    "$resultPath-preview_crop"
                }
            }
            measureHeight = if (intrinsicHeight > minIntrinsicEdge) {
                minIntrinsicEdge
            } else {
                intrinsicHeight
            }
        }

        // Tall images mirror the wide case: 300x1200 is measured as 160x400, with the suffix rule
        // applied to width.
        originalRatio < 0.4f -> { //长图
            if (resultPath.startsWith("http")) {
                resultPath = if (intrinsicWidth > minIntrinsicEdge) {
                    "$resultPath-preview_scale_crop"
                } else {
                    "$resultPath-preview_crop"
                }
            }
            measureHeight = maxIntrinsicEdge
            measureWidth = if (intrinsicWidth > minIntrinsicEdge) {
                minIntrinsicEdge
            } else {
                intrinsicWidth
            }

        }

        else -> { //普通图
            if (resultPath.startsWith("http")) {
                resultPath = "$resultPath-preview"
            }
            measureWidth = intrinsicWidth
        }
    }
    return Pair(
        resultPath,
        measureSize(
            density,
            screenWidth,
            screenHeight,
            measureWidth,
            measureHeight,
            originalRatio,
            isExpressionPic
        )
    )
}

/**
 * Works in pixels and converts the results to dp by dividing by density.
 */
private fun measureSize(
    density: Float,
    screenWidth: Int,
    screenHeight: Int,
    intrinsicWidth: Int,
    intrinsicHeight: Int,
    originalRatio: Float,
    isExpressionPic: Boolean
): Pair<DpSize, ContentScale> {
    // 最大显示宽度：(屏宽 - 100dp) 的 2/3
    val imgWidth = (screenWidth - 100 * density) * 2f / 3f
    // 最大显示高度：(屏高 - 200dp) 的 1/3
    val imgHeight = (screenHeight - 200 * density) / 3f
    // Expressions keep their pixel size, grown so the shorter edge reaches 40dp, then shrunk to
    // the caps. Every return in this branch uses FillBounds.
    if (isExpressionPic) {
        var w = intrinsicWidth.toFloat()
        var h = intrinsicHeight.toFloat()
        // 表情最小边长 40dp
        val defaultImgSize = 40 * density
        imageScaleFix@ run {
            // 如果有一边小于 40dp，把短边放大到 40dp
            if (w < defaultImgSize || h < defaultImgSize) {
                if (w == h) {
                    return Pair(
                        DpSize((defaultImgSize / density).dp, (defaultImgSize / density).dp),
                        ContentScale.FillBounds
                    )
                } //宽
                else if (w > h) {
                    // At density 3, a 60x30 image has a 120 px minimum. Width becomes
                    // 60*(120/30)=240 and height 120, giving 80x40dp.
                    w *= (defaultImgSize / h)
                    h = defaultImgSize
                } //高
                else {
                    h *= (defaultImgSize / w)
                    w = defaultImgSize
                }
            }
            // The image is capped first by width, then by height. Each time the other edge is
            // divided by the same factor, so the ratio holds.
            if (w > imgWidth) {
                val r = w / imgWidth
                w = imgWidth
                h = h / r
            }
            if(h > imgHeight){
                val r = h / imgHeight
                h = imgHeight
                w /= r
            }
        }
        return Pair(DpSize((w / density).dp, (h / density).dp), ContentScale.FillBounds)
    }
    // The ratio is clamped to 0.4..2.5. The result always fills one cap edge, so the intrinsic
    // size shapes the box but does not set its scale.
    var ratio: Float =
        intrinsicWidth.toFloat() / intrinsicHeight.toFloat() // 使用 toFloat() 避免整数除法
    if (ratio > 2.5f) {
        ratio = 2.5f
    } else if (ratio < 0.4f) {
        ratio = 0.4f
    }
    val contentScale: ContentScale
    var dpSize: DpSize
    // Whichever side is larger relative to its cap fills that cap. On a 1080x2340 px screen at
    // density 3, the caps are 520x580. A 400x160 measure gives 0.77 >= 0.28, so it shows as
    // 520x208 px, about 173x69dp.
    if ((intrinsicWidth.toFloat() / imgWidth) >= (intrinsicHeight.toFloat() / imgHeight)) {
        dpSize = DpSize(
            (imgWidth / density).dp,
            ((imgWidth / ratio) / density).dp
        )
    } else {
        dpSize = DpSize(
            ((imgHeight * ratio) / density).dp,
            (imgHeight / density).dp
        )
    }
    // Ratios are truncated to one decimal and compared. If clamping left the shape unchanged the
    // image is stretched, otherwise cropped. For example, 4 clamped to 2.5 gives 40 vs 25, so the
    // result is Crop.
    contentScale =
        if (((10 * ratio).toInt() == (10 * originalRatio).toInt())) {
            ContentScale.FillBounds
        } else {
            ContentScale.Crop
        }
    return Pair(dpSize, contentScale)
}
