/*
 * Shows a scrollable, paged list of ask records inside a dialog drawn over a fixed-ratio
 * background image, with a close icon below it. `showPharmacy404AskRecordDialog` opens the dialog
 * and hands its dismiss callback to the content composable. The content fetches the first page
 * from `Pharmacy404Api.seekLogs` on entry, then watches the scroll position and appends further
 * pages by token when the list nears its end. Each record becomes a row of event text and a
 * formatted time. Passing `previewRecords` turns off all fetching so the layout can be previewed
 * with fixed data.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_ask_record
import and.composeapp.generated.resources.ic_act_dialog_close

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import platform.util.showComposeDialog
import platform.util.time2Date

/**
 * Width-to-height ratio of the background box, so its height is width divided by this value; for
 * example, 300dp wide gives about 325.6dp tall.
 */
private val AskRecordAspect = 0.92137593f

/**
 * Number of records requested per call to `seekLogs`, for both the first page and each appended
 * page.
 */
private const val ASK_RECORD_PAGE_SIZE = 20

private val HeaderColor = ColorA(0x5C3A1F)
private val EventColor = ColorA(0xB84A2A)
private val TimeColor = ColorA(0x8A6A4A)

/**
 * The 20dp horizontal padding is passed to the dialog host, and the `dismiss` callback it supplies
 * is what the close icon invokes.
 */
fun showPharmacy404AskRecordDialog() {
    showComposeDialog(PaddingValues(horizontal = 20.dp)) { dismiss ->
        Pharmacy404AskRecordDialogContent(onDismiss = dismiss)
    }
}

@Composable
internal fun Pharmacy404AskRecordDialogContent(
    onDismiss: () -> Unit,
    previewRecords: List<Pharmacy404SeekLogDto>? = null,
) {
    // Starts with the preview list when one is given; otherwise it stays empty until the first
    // response arrives.
    var records by remember { mutableStateOf(previewRecords.orEmpty()) }
    // True from the start in preview, so the empty state or the list renders at once; otherwise
    // nothing is drawn under the header until a first load completes.
    var loaded by remember { mutableStateOf(previewRecords != null) }
    var pageMore by remember { mutableStateOf(false) }
    // An empty token requests the first page; the scroll trigger also refuses to page while the
    // token is blank.
    var nextPageToken by remember { mutableStateOf("") }
    var loadingMore by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // A first load replaces `records` and an append adds to them. Only appends are guarded by
    // `loadingMore`, so the initial load is never blocked by that flag. The `finally` block clears
    // the flag even if `seekLogs` throws. The exception still reaches the calling effect, and
    // `loaded` then stays false.
    suspend fun loadPage(pageToken: String = "", append: Boolean = false) {
        if (previewRecords != null) return
        if (append) {
            if (loadingMore) return
            loadingMore = true
        }
        try {
            val result = Pharmacy404Api.seekLogs(pageToken, ASK_RECORD_PAGE_SIZE)
            // A null result or null data leaves records, `pageMore` and the token untouched.
            // `loaded` is still set below, so an empty first response shows the empty-state text.
            result?.data?.let { payload ->
                records = if (append) records + payload.items else payload.items
                pageMore = payload.pageMore
                nextPageToken = payload.nextPageToken
            }
            loaded = true
        } finally {
            if (append) loadingMore = false
        }
    }

    LaunchedEffect(Unit) {
        loadPage()
    }

    // Restarts whenever `pageMore` or `loaded` changes. When a page reports no more data, the
    // running collector is cancelled and no further scroll watching happens.
    LaunchedEffect(scrollState, pageMore, loaded) {
        if (!loaded || !pageMore) return@LaunchedEffect
        // Emits each time the scroll offset or the scroll range changes. Because `collect` handles
        // values one at a time, collection pauses while an appended page is loading.
        snapshotFlow { scrollState.value to scrollState.maxValue }
            .collect { (scrollY, maxScroll) ->
                // Fetch the next page once the list is scrolled within 48px of its end.
                val nearBottom = maxScroll > 0 && scrollY >= maxScroll - 48
                // The state values are re-read here because they can change while the collector
                // runs. For example, with `maxScroll` 1000 and `scrollY` 960, the check 960 >= 952
                // passes and the next page is fetched.
                if (nearBottom && pageMore && !loadingMore && nextPageToken.isNotBlank()) {
                    loadPage(pageToken = nextPageToken, append = true)
                }
            }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(AskRecordAspect),
            contentAlignment = Alignment.TopStart,
        ) {
            ResImage(
                res = Res.drawable.bg_404_dialog_ask_record,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp)
                    .padding(top = 51.dp, bottom = 56.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top,
                ) {
                    Text(
                        text = "事件",
                        color = HeaderColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        text = "时间",
                        color = HeaderColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }

                Spacer(Modifier.height(12.dp))

                // Three display states: nothing before the first load, a centered message when
                // loading returned no records, and the scrolling list otherwise.
                when {
                    !loaded -> Unit
                    // `weight(1f)` makes this area take the height left inside the fixed-ratio box
                    // after the header and spacer.
                    records.isEmpty() -> Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "暂无求教记录",
                            color = TimeColor,
                            fontSize = 13.sp,
                        )
                    }
                    else -> Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        records.forEach { dto ->
                            AskRecordRow(dto)
                        }
                        // This footer appears only during appended loads, never during the initial
                        // fetch.
                        if (loadingMore) {
                            Text(
                                text = "加载中...",
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(top = 4.dp),
                                color = TimeColor.copy(alpha = 0.7f),
                                fontSize = 11.sp,
                                textAlign = TextAlign.Center,
                            )
                        }
                    }
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // The only control in this content that calls `onDismiss`.
        ResImage(
            res = Res.drawable.ic_act_dialog_close,
            modifier = Modifier
                .size(32.dp)
                .noIndicationClickable(onClick = onDismiss),
        )
    }
}

@Composable
private fun AskRecordRow(dto: Pharmacy404SeekLogDto) {
    // A blank `event` is rebuilt as name*count, where a blank name falls back to a label chosen by
    // `stosteId`, and the count is raised to at least 1. For example, an empty event and name with
    // id "B" and count 0 gives "原液B*1".
    val event = dto.event.ifBlank {
        val stosteName = dto.stosteName.ifBlank {
            when (dto.stosteId) {
                "A" -> "原液A"
                "B" -> "原液B"
                "C" -> "原液C"
                "D" -> "原液D"
                "X" -> "原液X"
                else -> "原液"
            }
        }
        "$stosteName*${dto.count.coerceAtLeast(1)}"
    }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The event text takes all width not used by the time, so a long event is cut off with an
        // ellipsis while the time stays whole.
        Text(
            text = event,
            modifier = Modifier.weight(1f),
            color = EventColor,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = formatAskRecordTime(dto.createdAt),
            modifier = Modifier.padding(start = 8.dp),
            color = TimeColor,
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            maxLines = 1,
        )
    }
}

/**
 * Zero or negative timestamps yield an empty string instead of a formatted date.
 */
private fun formatAskRecordTime(createdAt: Long): String {
    if (createdAt <= 0L) return ""
    return time2Date(createdAt, "yyyy年M月d日HH:mm")
}

@Preview
@Composable
private fun PreviewPharmacy404AskRecordDialog() {
    // Supplies nine records whose `createdAt` drops by 86,400,000 per index. Because
    // `previewRecords` is non-null, no request is made.
    Pharmacy404AskRecordDialogContent(
        onDismiss = {},
        previewRecords = List(9) { index ->
            Pharmacy404SeekLogDto(
                createdAt = 1_746_556_800_000L - index * 86_400_000L,
                stosteId = "A",
                stosteName = "原液A",
                count = 1,
                event = "原液A*1",
            )
        },
    )
}
