/*
 * A suspend effect that writes calculateImageSize's result into imageSize. It reads the current
 * photo count and measured size from state each time it runs, and caps them by the two maximum
 * sizes.
 */
package business.me.verify

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class PostHistoryItemEffect(
    private val max3ImgSize: Float,
    private val max2ImgSize: Float,
    private val photoCount: MutableState<Int>,
    private val imgSize: MutableState<Pair<Int, Int>>,
    private val imageSize: MutableState<Pair<Int, Int>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        imageSize.value = calculateImageSize(
            photoCount.value,
            imgSize.value,
            max3ImgSize,
            max2ImgSize,
        )
    }
}
