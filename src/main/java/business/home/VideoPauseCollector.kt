package business.home

import business.community.FeedsViewModel
import kotlinx.coroutines.flow.FlowCollector

// Pauses the videos of the feeds that are not on the selected page.
class VideoPauseCollector(
    private val modelNew: FeedsViewModel,
    private val modelLatest: FeedsViewModel,
    private val modelRecommend: FeedsViewModel,
    private val modelFriend: FeedsViewModel,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // Values outside 0 to 3 pause nothing. Value 0 leaves modelFriend playing, 1 leaves
        // modelRecommend, 2 leaves modelNew and 3 leaves modelLatest.
        when (value) {
            0 -> {
                modelNew.pauseAllVideo()
                modelLatest.pauseAllVideo()
                modelRecommend.pauseAllVideo()
            }
            1 -> {
                modelFriend.pauseAllVideo()
                modelNew.pauseAllVideo()
                modelLatest.pauseAllVideo()
            }
            2 -> {
                modelRecommend.pauseAllVideo()
                modelLatest.pauseAllVideo()
                modelFriend.pauseAllVideo()
            }
            3 -> {
                modelNew.pauseAllVideo()
                modelFriend.pauseAllVideo()
                modelRecommend.pauseAllVideo()
            }
        }
    }
}
