package business.picture

import androidx.compose.foundation.pager.PagerState

import kotlinx.coroutines.CoroutineScope

// Scrolls the pager to the photo of a tapped thumbnail
internal class ThumbnailItemScrollToPage(
    private val pagerState: PagerState,
    private val indexOfPhotos: Int,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Jumps straight to indexOfPhotos without animation, suspending until the pager has moved.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(indexOfPhotos)
    }
}
