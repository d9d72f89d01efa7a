/*
 * Shows a dialog that lists the user's open records, fetched page by page from
 * Pharmacy404Api.openLogs, over a fixed-ratio background image with a close icon below. The
 * content composable keeps the list, a loaded flag, hasMore, the next page token and a
 * loading-more flag in remembered state. One effect loads the first page with an empty token, and
 * a second effect watches the scroll position to append later pages. OpenRecordRow turns each
 * record into a display name, a dress-type suffix, a count and a time. Passing previewRecords
 * skips every network call.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_open_record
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.showComposeDialog
import platform.util.time2Date

private const val OPEN_RECORD_PAGE_SIZE = 20
private val OpenRecordAspect = 0.92137593f
private val HeaderColor = ColorA(0x5C3A1F)
private val EventNameColor = ColorA(0xB84A2A)
private val EventRestColor = ColorA(0x5C3A1F)
private val TimeColor = ColorA(0x8A6A4A)
/**
 * Suffixes are checked in list order and the first match wins, so longer ones come before the
 * shorter ones they end with: "尾灯牌" before "尾灯", "头像框" before "头像", and "聊天气泡" and "语音房气泡" before
 * "气泡".
 */
private val OpenRecordDressTypeSuffixes = listOf(
    "帖子装扮",
    "帖子背景",
    "语音房气泡",
    "聊天气泡",
    "麦位连线",
    "主页背景",
    "尾灯牌",
    "头像框",
    "尾灯",
    "头像",
    "主题",
    "声纹",
    "气泡",
)

/**
 * showComposeDialog gives the content a dismiss callback, which the close icon calls.
 */
fun showPharmacy404OpenRecordDialog() {
    showComposeDialog(PaddingValues(horizontal = 20.dp)) { dismiss ->
        Pharmacy404OpenRecordDialogContent(onDismiss = dismiss)
    }
}

@Composable
internal fun Pharmacy404OpenRecordDialogContent(
    onDismiss: () -> Unit,
    previewRecords: List<Pharmacy404OpenLogDto>? = null,
) {
    val records = remember {
        mutableStateOf<List<Pharmacy404OpenLogDto>>(previewRecords.orEmpty())
    }
    // Starts true when preview records are given; otherwise it turns true once the first request
    // returns, with or without data.
    val loaded = remember { mutableStateOf(previewRecords != null) }
    val hasMore = remember { mutableStateOf(false) }
    // A blank token blocks any further page request.
    val nextPageToken = remember { mutableStateOf("") }
    val loadingMore = remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()

    // If the result or its data is null, the list stays empty and "暂无开启记录" shows.
    LaunchedEffect(Unit) {
        if (previewRecords != null) return@LaunchedEffect
        val result = Pharmacy404Api.openLogs("", OPEN_RECORD_PAGE_SIZE)
        result?.data?.let { reply ->
            records.value = reply.items
            hasMore.value = reply.pageMore
            nextPageToken.value = reply.nextPageToken
        }
        loaded.value = true
    }

    // Keyed on hasMore and loaded, so collecting starts once the first page has loaded with more
    // to come, and a reply with pageMore false restarts the effect and stops it.
    LaunchedEffect(scrollState, hasMore.value, loaded.value) {
        if (!loaded.value || !hasMore.value) return@LaunchedEffect
        // With maxValue 1000, a scroll value of 900 is below 952 and is ignored, while 960
        // triggers a request. A max of 0 means the content fits without scrolling, so nothing
        // loads.
        snapshotFlow { scrollState.value to scrollState.maxValue }
            .collect { (value, max) ->
                // 滚动到距底部 48px 以内时加载下一页
                if (max <= 0 || value < max - 48) return@collect
                // The loadingMore check stops a second trigger from sending a duplicate request
                // while one is running.
                if (!hasMore.value || loadingMore.value || nextPageToken.value.isBlank()) return@collect
                if (previewRecords != null) return@collect
                loadingMore.value = true
                try {
                    val result = Pharmacy404Api.openLogs(nextPageToken.value, OPEN_RECORD_PAGE_SIZE)
                    result?.data?.let { reply ->
                        records.value = records.value + reply.items
                        hasMore.value = reply.pageMore
                        nextPageToken.value = reply.nextPageToken
                    }
                    loaded.value = true
                } finally {
                    loadingMore.value = false
                }
            }
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The height is the width divided by OpenRecordAspect, so a box 300dp wide is about
        // 325.6dp tall. FillBounds stretches the background to fill it.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(OpenRecordAspect),
        ) {
            ResImage(
                res = Res.drawable.bg_404_open_record,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds,
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = 40.dp)
                    .padding(top = 51.dp, bottom = 56.dp),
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

                if (!loaded.value) {
                    // 首屏加载中：留空
                } else if (records.value.isEmpty()) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        Text(
                            text = "暂无开启记录",
                            color = TimeColor,
                            fontSize = 13.sp,
                        )
                    }
                } else {
                    // weight(1f) gives the list the height left under the header, so it scrolls
                    // inside the box. The same scrollState drives the paging effect.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .verticalScroll(scrollState),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                    ) {
                        records.value.forEach { item ->
                            OpenRecordRow(item)
                        }
                        if (loadingMore.value) {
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
        ResImage(
            res = Res.drawable.ic_act_dialog_close,
            modifier = Modifier
                .size(32.dp)
                .noIndicationClickable(onClick = onDismiss),
        )
    }
}

@Composable
private fun OpenRecordRow(item: Pharmacy404OpenLogDto) {
    // A blank productName falls back to the part of event before '*', so "桃花信*1" gives "桃花信". An
    // event with no '*' is used whole, and a blank result becomes "奖励".
    val productName = item.productName.ifBlank {
        item.event.substringBefore('*').ifBlank { "奖励" }
    }
    // A positive count wins. Otherwise the text after the first '*' is parsed: "星环*3" gives 3, an
    // event with no '*' gives the default "1", and "星环*x" falls back to 1.
    val count = if (item.count > 0) item.count else item.event.substringAfter('*', "1").toIntOrNull() ?: 1
    val (name, dressType) = splitOpenRecordNameAndDressType(productName)
    // "XX头像框" with count 1 shows "XX" in EventNameColor, then "头像框*1" in EventRestColor.
    val rowText = buildAnnotatedString {
        withStyle(SpanStyle(color = EventNameColor, fontWeight = FontWeight.Medium)) {
            append(name)
        }
        withStyle(SpanStyle(color = EventRestColor, fontWeight = FontWeight.Medium)) {
            append(dressType)
            append("*")
            append(count.toString())
        }
    }
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The time keeps its full width, and the event text takes what is left and ends in an
        // ellipsis when it is too long.
        Text(
            text = rowText,
            modifier = Modifier.weight(1f),
            fontSize = 13.sp,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = formatOpenRecordTime(item.createdAt),
            modifier = Modifier.padding(start = 8.dp),
            color = TimeColor,
            fontSize = 12.sp,
            textAlign = TextAlign.End,
            maxLines = 1,
        )
    }
}

/**
 * The text must be strictly longer than the suffix, so a name such as "头像" stays whole with an
 * empty type. The return inside forEach exits the whole function at the first match.
 */
private fun splitOpenRecordNameAndDressType(raw: String): Pair<String, String> {
    val text = raw.trim()
    if (text.isEmpty()) return "奖励" to ""
    OpenRecordDressTypeSuffixes.forEach { suffix ->
        if (text.length > suffix.length && text.endsWith(suffix)) {
            val namePart = text.removeSuffix(suffix)
            if (namePart.isNotEmpty()) return namePart to suffix
        }
    }
    return text to ""
}

private fun formatOpenRecordTime(createdAt: Long): String {
    // Non-positive timestamps show as an empty string.
    if (createdAt <= 0L) return ""
    return createdAt.time2Date("yyyy年M月d日HH:mm")
}

/**
 * Fixed records set loaded to true and leave hasMore false, so neither the first-page request nor
 * the paging collector runs.
 */
@Preview
@Composable
private fun PreviewPharmacy404OpenRecordDialog() {
    Pharmacy404OpenRecordDialogContent(
        onDismiss = {},
        previewRecords = listOf(
            Pharmacy404OpenLogDto(
                event = "桃花信*1",
                productName = "桃花信",
                createdAt = 1_746_556_800_000L,
                count = 1,
            ),
            Pharmacy404OpenLogDto(
                event = "XX头像框*1",
                productName = "XX头像框",
                createdAt = 1_746_470_400_000L,
                count = 1,
            ),
            Pharmacy404OpenLogDto(
                event = "星环*1",
                productName = "星环",
                createdAt = 1_746_384_000_000L,
                count = 1,
            ),
        ),
    )
}
