/*
 * Renders a video message as a preview image with a play icon and a duration bar over it.
 * VideoContentLayout picks the image from the thumbnail, local file or server URL. When the
 * message carries positive width and height, getRatioPath caps long-strip sizes and measureSize
 * returns the final dp size and scale mode. Otherwise every branch uses a fixed 100dp square.
 * DurationWrap supplies the shared rounded frame and overlays for all branches.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_placehold_feed_img
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import library.widget.image.ResImage
import platform.widget.NetImage
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Movie
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Photo
import imlib.model.content.message.VideoContent
import kotlin.Pair
import library.extension.ColorA
import library.extension.background
import platform.util.FileUtil
import platform.util.getScreenSize

private val placeholderLambda: @Composable () -> Unit = {
    NetImage(
        url = null,
        modifier = Modifier.fillMaxSize(),
        placeholder = Res.drawable.ic_placehold_feed_img,
        contentScale = ContentScale.Fit
    )
}

private val resImageLambda: @Composable () -> Unit = {
    ResImage(
        res = Res.drawable.ic_placehold_feed_img,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Fit
    )
}

@Composable
fun VideoContentLayout(content: VideoContent) {
    val density = LocalDensity.current.density
    val screenSize = getScreenSize()
    val screenWidth = screenSize.width
    val screenHeight = screenSize.height

    val width = content.width
    val height = content.height
    val path = content.path
    // checkExists runs only for a non-empty path because of short-circuit evaluation, and a path
    // naming no existing file counts as absent.
    val exitsLocal = !path.isNullOrEmpty() && FileUtil.checkExists(path)
    val thumbnail = content.thumbnail
    val exitsThumbnail = !thumbnail.isNullOrEmpty()
    val url = content.url
    val exitsServer = !url.isNullOrEmpty()
    val duration = content.duration

    // Both dimensions must be positive; zero or negative values fall through to the fixed 100dp
    // boxes and never reach the width/height division.
    if (width > 0 && height > 0) {
        // 已经从消息体获得到尺寸
        val size = getRatioPath(density, screenWidth, screenHeight, width, height)
        DurationWrap(size.first, duration) {
            NetImage(
                url = if (exitsThumbnail) thumbnail else if (exitsLocal) path else url,
                modifier = Modifier.fillMaxSize(),
                contentScale = size.second
            )
        }
    } else {
        // 消息体未带尺寸，按缩略图、服务器地址、本地文件的顺序显示
        when {
            exitsThumbnail -> {
                DurationWrap(DpSize(100.dp, 100.dp), duration) {
                    NetImage(
                        url = thumbnail,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            exitsServer -> {
                DurationWrap(DpSize(100.dp, 100.dp), duration) {
                    NetImage(
                        url = url,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            exitsLocal -> {
                DurationWrap(DpSize(100.dp, 100.dp), duration) {
                    NetImage(
                        url = path,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Fit
                    )
                }
            }

            else -> {
                DurationWrap(DpSize(100.dp, 100.dp), duration) {
                    Icon(
                        imageVector = Icons.Outlined.Movie,
                        contentDescription = null,
                        modifier = Modifier.size(40.dp)
                    )
                }
            }
        }
    }
}

@Composable
private fun DurationWrap(
    size: DpSize,
    duration: Long,
    content: @Composable () -> Unit,
) {
    // Clipping the outer box rounds the corners of the preview and of both overlays together.
    Box(
        modifier = Modifier
            .size(size)
            .clip(RoundedCornerShape(4.dp))
    ) {
        // Box stacks children in order, so the preview drawn here lies under the play icon and the
        // duration bar.
        content()

        ResImage(
            res = Res.drawable.vector_video_play,
            modifier = Modifier
                .size(56.dp)
                .align(Alignment.Center)
        )
        // A 32dp bar along the bottom carries a gradient from transparent to a dark shade behind
        // the light grey duration text.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(32.dp)
                .background(colors = listOf(Color.Transparent, ColorA(0, 0.77f)), orientation = 0)
                .padding(end = 12.dp, bottom = 8.dp)
                .align(Alignment.BottomCenter),
            contentAlignment = Alignment.BottomEnd
        ) {
            Text(
                text = Photo.convertDuration(duration),
                color = ColorA(0xE4E4E4),
                fontSize = 12.sp
            )
        }
    }
}

/**
 * @param width 宽度
 * @param height 高度
 * 1） 小图，宽高都小于预定值。只要适配
 * 2)  中图宽或者高其中之一大于预定值。 2个比例范围
 * 3) 长图 (条)宽高都大于预值 1个比例 1个最大
 * 4）超长图长或宽之一 很大。会在临界点，进行动态适配，不在处理范围
 *
 */
private fun getRatioPath(
    density: Float, screenWidth: Int, screenHeight: Int,
    width: Int, height: Int,
    LONG_RULE: Int = 400,  // 中图 长条规则
    CENTER_RULE: Int = 160 //中图 长条规则
): Pair<DpSize, ContentScale> {
    val rate = width.toFloat() / height.toFloat()
    var w = width
    var h = height
    // Images under 400 on both sides keep their size; in measureSize only their ratio and which
    // side binds matter.
    if (width < LONG_RULE && height < LONG_RULE) {// 小图
        // 1）小图，宽高都小于预定值。只要适配 2)中图宽或者高其中之一大于预定值
        return measureSize(density, screenWidth, screenHeight, w, h, rate)
    } else if (rate > 2.5) { // 长图
        // Wide strips, e.g. 1200x300 (rate 4): height is capped to 160 and width set to 400, so
        // measureSize sees ratio 2.5 against the original 4 and crops.
        if (height > CENTER_RULE) {
            h = CENTER_RULE
        }
        w = LONG_RULE
        return measureSize(density, screenWidth, screenHeight, w, h, rate)
    } else if (rate < 0.4) {   // 长图
        // Tall strips mirror this, with width capped to 160 and height set to 400, which gives a
        // ratio of at most 0.4.
        if (width > CENTER_RULE) {
            w = CENTER_RULE
        }
        h = LONG_RULE
        return measureSize(density, screenWidth, screenHeight, w, h, rate)
    } else {
        // 一般情况
        return measureSize(density, screenWidth, screenHeight, w, h, rate)
    }
}


/**
 * 按屏幕可用区域计算显示尺寸，宽高比限制在 0.4 到 2.5 之间；比例被截断时改用裁剪
 */
private fun measureSize(
    density: Float,
    screenWidth: Int,
    screenHeight: Int,
    width: Int,
    height: Int,
    orginRatio: Float
): Pair<DpSize, ContentScale> {
    // Available width is the screen minus 50dp per side, converted to pixels by density, then two
    // thirds of that; available height is the screen minus 200dp in total, divided by three.
    val w = (screenWidth - 50f * 2f * density) * 2 / 3
    val h = (screenHeight - 100f * 2 * density) / 3
    val imgW = width.toFloat()
    val imgH = height.toFloat()
    val ratio = (imgW / imgH).run {
        if (this > 2.5) {
            2.5f
        } else if (this < 0.4f) {
            0.4f
        } else this
    }
    // Whichever side reaches its limit first sets the box, and the other side follows from the
    // clamped ratio. For example, density 2 and a 1080x2000 screen give w≈586.7 and h≈533.3, so a
    // 300x200 image (0.51 vs 0.38) becomes about 293x196dp.
    val imageSize = if (imgW / w >= imgH / h) DpSize(
        Dp(w / density),
        Dp(w / ratio / density)
    ) else DpSize(Dp(h * ratio / density), Dp(h / density))

    // Ratios are compared after truncating to tenths: 1.5 against 1.5 stretches to fill, while a
    // clamped 2.5 against an original 4 (25 vs 40) crops instead.
    val imgScale = if ((ratio * 10).toInt() == (orginRatio * 10).toInt()) {
        ContentScale.FillBounds
    } else {
        ContentScale.Crop
    }
    return Pair(imageSize, imgScale)
}

@Composable
private fun Preview() {
    DurationWrap(DpSize(100.dp, 100.dp), 0) {

    }
}
