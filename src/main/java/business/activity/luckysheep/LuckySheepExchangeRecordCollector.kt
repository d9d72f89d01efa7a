/*
 * Watches emitted Int pairs and requests the next page of fragment exchange records, appended to
 * the list, when the first value comes within 48 of the second. It passes the same MutableState
 * objects to loadExchangeRecordPage, so the checks here read whatever that loader last wrote.
 */
package business.activity.luckysheep

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class LuckySheepExchangeRecordCollector(
    private val pageMore: MutableState<Boolean>,
    private val loadingMore: MutableState<Boolean>,
    private val nextPageToken: MutableState<String>,
    private val records: MutableState<List<LuckySheepFragmentExchangeLogItem>>,
    private val loaded: MutableState<Boolean>,
) : FlowCollector<Pair<Int, Int>> {
    override suspend fun emit(value: Pair<Int, Int>) {
        val firstVisible = value.first
        val lastVisible = value.second
        if (lastVisible <= 0) return
        // For example, (60, 100) gives a threshold of 52 and starts a load, while (40, 100) does
        // not.
        val threshold = lastVisible - 48
        // A load needs more pages, no load already flagged and a non-blank token. The loadingMore
        // check skips emissions that arrive while that flag is set.
        if (
            firstVisible >= threshold &&
            pageMore.value &&
            !loadingMore.value &&
            nextPageToken.value.isNotBlank()
        ) {
            loadExchangeRecordPage(
                loadingMore = loadingMore,
                records = records,
                pageMore = pageMore,
                nextPageToken = nextPageToken,
                loaded = loaded,
                pageToken = nextPageToken.value,
                append = true,
            )
        }
    }
}
