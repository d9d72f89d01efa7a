package business.message

import androidx.compose.runtime.MutableState
import business.message.model.bean.ChatPlayCollectibleBean
import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlayRecordPage
import business.message.model.bean.ChatPlaySessionRecordBean
import business.message.model.bean.ChatPlayTimelineBean
import business.message.model.bean.ChatPlayTimelinePage
import kotlinx.coroutines.CoroutineScope
import library.request.Result

private class FateJourneyPageReloadApply(
    private val homeResult: Result<ChatPlayHomeBean>?,
    private val collectList: List<ChatPlayCollectibleBean>,
    private val timelineResult: Result<ChatPlayTimelinePage>?,
    private val recordResult: Result<ChatPlayRecordPage>?,
    private val home: MutableState<ChatPlayHomeBean?>,
    private val collectibles: MutableState<List<ChatPlayCollectibleBean>>,
    private val timelines: MutableState<List<ChatPlayTimelineBean>>,
    private val records: MutableState<List<ChatPlaySessionRecordBean>>,
    private val loading: MutableState<Boolean>
) : suspend CoroutineScope.() -> Unit {
    /**
     * Every state is written before loading turns false, so anything waiting on loading sees the
     * new data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A null result or null data clears home instead of keeping the old value.
        home.value = homeResult?.data
        collectibles.value = collectList
        // A missing result, page or item list becomes an empty list rather than the previous
        // items.
        timelines.value = timelineResult?.data?.items.orEmpty()
        records.value = recordResult?.data?.items.orEmpty()
        loading.value = false
    }
}
