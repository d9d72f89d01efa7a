/*
 * A suspend effect that writes calculateImageSize's result into imageSize. It uses a fixed photo
 * count and the current measured size, capped by the two maximum sizes.
 */
package business.me.verify

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class StoryHistoryItemEffect(
    private val photoCount: Int,
    private val max3ImgSize: Float,
    private val max2ImgSize: Float,
    private val imgSize: MutableState<Pair<Int, Int>>,
    private val imageSize: MutableState<Pair<Int, Int>>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        imageSize.value = calculateImageSize(
            photoCount,
            imgSize.value,
            max3ImgSize,
            max2ImgSize,
        )
    }
}
