/*
 * Shows a network character image at a fixed width-to-height ratio and reports through a callback
 * whether it is ready to show. A null or blank URL gives an empty box of the same size, so the
 * layout does not shift. Otherwise a listener, remembered per URL, reports false on start or
 * cancel and true on success or error.
 */
package business.activity.pharmacy404

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import platform.widget.NetImage
import platform.widget.NetImageListener

// 夜班老人立绘的宽高比。
private val NightGuestNpcAspect = 1080f / 1184f

@Composable
private fun Pharmacy404NightGuestCharacter(
    url: String?,
    modifier: Modifier = Modifier,
    onImageReadyChange: (Boolean) -> Unit = {},
) {
    // Width fills the parent and height follows the ratio, so 1080 px wide gives 1184 px tall.
    val imageModifier = modifier
        .fillMaxWidth()
        .aspectRatio(NightGuestNpcAspect)

    // On this path onImageReadyChange is never called.
    if (url.isNullOrBlank()) {
        Box(modifier = imageModifier)
        return
    }

    // remember(url) 不订阅 onImageReadyChange；当 onImageReadyChange 给新 lambda 但 url 不变时，
    // 已构造的 listener 仍捕获旧闭包，onSuccess/onError 永远回传旧处理。
    // rememberUpdatedState 让 listener callback 自动跟随最新闭包，不必把 onReady 放进 url 的 remember key。
    val onReady by rememberUpdatedState(onImageReadyChange)

    // Keyed on url, so a new URL builds a fresh listener that starts by reporting false again.
    val imageListener = remember(url) {
        object : NetImageListener {
            override fun onStart() {
                onReady(false)
            }

            override fun onSuccess() {
                onReady(true)
            }

            override fun onError() {
                // 图片加载失败时也按就绪处理，不能让流程永远停住。
                onReady(true)
            }

            override fun onCancel() {
                onReady(false)
            }
        }
    }

    NetImage(
        url = url,
        modifier = imageModifier,
        null,
        null,
        Color.Transparent,
        Color.Transparent,
        contentScale = ContentScale.Fit,
        listener = imageListener,
        crossfade = false,
    )
}
