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
        // Values outside 0 to 3 pause nothing. Value 0 leaves modelFriend playing, 2 leaves
        // modelRecommend, 3 leaves modelLatest, and 1 pauses all four.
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
                modelRecommend.pauseAllVideo()
            }
            2 -> {
                modelNew.pauseAllVideo()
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
