/*
 * Loads a theme image's bytes on the IO dispatcher and shows them in a Compose Image. It tries
 * three sources in order: the requested name in the given theme, then the failsafe name in that
 * same theme, then a name in the "default" theme read with mode 0. Mode 1 reads from the external
 * files directory, and any other mode reads from bundled resources. A shared transparent painter
 * is shown until loading finishes, and also when every read or the decode fails.
 */
package library.widget.theme

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.Res
import platform.util.getExternalFileDir
import platform.util.FileUtil
import platform.util.decodeImageByteArray

/**
 * 显示主题图片
 *
 * @param imageName 图片名称
 * @param failsafeImageName 图片不存在时使用的备用图片
 * @param theme 指定主题，默认为 LocalTheme.current
 * @param contentScale 图片缩放模式
 */
@Composable
fun ThemeImage(
    imageName: String,
    failsafeImageName: String = "",
    modifier: Modifier = Modifier,
    theme: Theme = LocalTheme.current,
    contentScale: ContentScale = ContentScale.Fit,
    colorFilter: ColorFilter? = null
) {
    // Remembered so the loaded painter survives recomposition. It starts transparent, so Image
    // always has a painter to draw.
    val imageBitmap = remember {
        mutableStateOf<Painter>(mEmptyPainter)
    }

    val themeId = theme.id
    val themeMode = theme.mode
    // Changing the theme id, the mode or either name restarts the load. Changing contentScale or
    // colorFilter does not.
    LaunchedEffect(themeId, themeMode, imageName, failsafeImageName) {
        withContext(Dispatchers.IO) {
            // A read that throws is logged and treated as missing, so the next source is tried.
            var bytes: ByteArray? = try {
                readBytes(themeId, themeMode, imageName)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            } //没有资源时，读取默认资源（作为预览使用）

            if (bytes == null && failsafeImageName.isNotEmpty()) {
                bytes = try {
                    readBytes(themeId, themeMode, failsafeImageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            if (bytes == null) {
                bytes = try {
                    // The failsafe name wins when it is given. For example, failsafe "bg2.png"
                    // reads files/themes/default/bg2.png.
                    readBytes("default", 0, if (failsafeImageName.isNotEmpty()) failsafeImageName else imageName)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }

            imageBitmap.value = if (bytes != null) {
                // If decoding returns null, the image stays transparent.
                decodeImageByteArray(bytes)?.let {
                    BitmapPainter(it)
                } ?: mEmptyPainter
            } else {
                mEmptyPainter
            }
        }
    }

    Image(
        painter = imageBitmap.value,
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}

fun isThemeImageDownloaded(themeId: String, imageName: String): Boolean {
    // Checks only the external-directory path, whatever the theme's mode.
    return FileUtil.checkExists("${getExternalFileDir()}/themes/${themeId}/$imageName")
}

private suspend fun readBytes(themeId: String, themeMode: Int, imageName: String): ByteArray? {
    return if (themeMode == 1) {
        FileUtil.readBytes("${getExternalFileDir()}/themes/${themeId}/$imageName")
    } else {
        Res.readBytes("files/themes/$themeId/$imageName")
    }
}

/**
 * One transparent painter, created on first use and shared by every ThemeImage.
 */
private val mEmptyPainter: ColorPainter by lazy {
    ColorPainter(Color.Transparent)
}
