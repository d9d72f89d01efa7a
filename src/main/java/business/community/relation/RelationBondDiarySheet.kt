/*
 * Shows a bottom sheet that pages through a bond's diary events, fetched from
 * getRelationBondDiaryList 20 at a time with a cursor token. showRelationBondDiarySheet opens the
 * dialog. RelationBondDiarySheetContent keeps the list, the cursor and the loading flags in
 * remembered state. One effect loads the first page when bondId changes, and a second watches the
 * scroll position to request the next page near the end. Fetches run on the IO dispatcher and
 * write state back on Main. Each event is drawn by DiaryEventCard, which takes its colors from
 * diaryCardStyle using the event type and the bond's theme.
 */
package business.community.relation

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_change_name_dialog_close
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.setValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.relation.model.BondDiaryItem
import business.model.api.getRelationBondDiaryList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.distinctUntilChanged
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import platform.util.time2Date

/**
 * 羁绊日记底部面板
 */
fun showRelationBondDiarySheet(
    bondId: String,
    bondType: Int = 1
) {
    // An empty bondId returns without opening any dialog.
    if (bondId.isEmpty()) return
    // closeDialog is passed on as onClose, so the close icon in the header dismisses this dialog.
    showBottomDialog { closeDialog ->
        RelationBondDiarySheetContent(
            bondId = bondId,
            bondType = bondType,
            onClose = closeDialog
        )
    }
}

@Composable
private fun RelationBondDiarySheetContent(
    bondId: String,
    bondType: Int,
    onClose: () -> Unit
) {
    // All paging state lives in this composition and starts over each time the sheet is shown.
    var items by remember { mutableStateOf<List<BondDiaryItem>>(emptyList()) }
    var nextPageToken by remember { mutableStateOf<String?>(null) }
    var pageMore by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(true) }
    var loadingMore by remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // refresh 为 true 时重新加载第一页，否则在还有更多时加载下一页
    fun load(refresh: Boolean) {
        // A refresh only sets loading and has no early return. A next-page load returns early when
        // the server reported no more pages or a page request is already running, so at most one
        // append request is in flight at a time.
        if (refresh) {
            loading = true
        } else {
            if (!pageMore || loadingMore) return
            loadingMore = true
        }
        // The network call runs on IO, and every state write below happens after switching back to
        // Main.
        scope.launch(Dispatchers.IO) {
            // A refresh sends a null cursor to get the first page. An append sends the token from
            // the previous reply.
            val cursor = if (refresh) null else nextPageToken
            val reply = getRelationBondDiaryList(bondId, cursor, 20)?.data
            withContext(Dispatchers.Main) {
                // When the call yields no data, items, token and pageMore keep their old values
                // and only the loading flag is cleared. The shown list stays as it was, and since
                // pageMore is unchanged, a later scroll can ask for the same page again.
                if (reply != null) {
                    val newItems = reply.items
                    // For example, with 20 items shown, an append that returns 20 more gives 40
                    // items. A refresh replaces the list instead.
                    items = if (refresh) newItems else items + newItems
                    nextPageToken = reply.nextPageToken
                    pageMore = reply.pageMore
                }
                // Clears only the flag that matches the path that started this request.
                if (refresh) loading = false else loadingMore = false
            }
        }
    }

    // Keyed on bondId: the list and cursor are cleared before the first-page load, so items from
    // another bond are not shown while it runs.
    LaunchedEffect(bondId) {
        items = emptyList()
        nextPageToken = null
        pageMore = false
        load(refresh = true)
    }

    // The keys restart the collection whenever a flag changes. A fresh flow emits its first value
    // again, so a list that is still near the end after a page arrives triggers the next page.
    // Without the restart, distinctUntilChanged would hold back the repeated true.
    LaunchedEffect(listState, pageMore, loadingMore, loading) {
        snapshotFlow {
            val layoutInfo = listState.layoutInfo
            // When nothing is visible, the index falls back to 0.
            val lastVisible = layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            val total = layoutInfo.totalItemsCount
            // Near the end means the last visible index is within three of the total. For example,
            // with 20 rows this is true once index 17 is visible. The total > 0 check keeps an
            // empty list from counting as near the end.
            total > 0 && lastVisible >= total - 3
        }
            .distinctUntilChanged()
            .collect { nearEnd ->
                if (nearEnd && pageMore && !loading && !loadingMore) {
                    load(refresh = false)
                }
            }
    }

    // The sheet starts 50dp below the status bar and has a white background with rounded top
    // corners. Padding is added above the navigation bar.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(top = 50.dp)
            .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
            .navigationBarsPadding()
            .padding(bottom = 12.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 14.dp)
        ) {
            Text(
                text = "羁绊日记",
                modifier = Modifier.align(Alignment.Center),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            // The close icon is tinted and clickable without a ripple, and it calls onClose.
            ResImage(
                res = Res.drawable.ic_change_name_dialog_close,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .size(16.dp)
                    .noIndicationClickable { onClose() },
                colorFilter = ColorFilter.tint(middleTextColor)
            )
        }

        // weight(1f) gives this area all the height left under the header, and it never shrinks
        // below 240dp.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .heightIn(min = 240.dp)
        ) {
            when {
                // The loading text shows only while the list is empty. During a refresh with items
                // already shown, the old list stays on screen.
                loading && items.isEmpty() -> {
                    Text(
                        text = "加载中…",
                        modifier = Modifier.align(Alignment.Center),
                        color = color999,
                        fontSize = 13.sp
                    )
                }
                // Reached when a load finished with no items, or when the first load returned no
                // data.
                items.isEmpty() -> {
                    Text(
                        text = "暂无羁绊日记",
                        modifier = Modifier.align(Alignment.Center),
                        color = color999,
                        fontSize = 14.sp
                    )
                }
                else -> {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth(),
                        state = listState,
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 4.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                        // Item keys use the id. When the id is empty, the key falls back to
                        // eventType and eventAt joined by an underscore.
                        items(
                            items,
                            key = { item ->
                                if (item.id.isEmpty()) "${item.eventType}_${item.eventAt}" else item.id
                            }
                        ) { item ->
                            DiaryEventCard(
                                item = item,
                                bondType = bondType
                            )
                        }
                        // The spinner row is added after the items with its own fixed key while an
                        // append is running.
                        if (loadingMore) {
                            item(key = "loading_more") {
                                RelationBondLoadingMore()
                            }
                        }
                    }
                }
            }
        }
    }
}

/** 日记卡片（图标 + 时间 + 标题 + 正文） */
@Composable
internal fun DiaryEventCard(item: BondDiaryItem, bondType: Int) {
    // The card colors depend on both the event type and the bond type.
    val style = diaryCardStyle(item.eventType, bondType)
    // An eventAt of zero or below shows "-" instead of a formatted date.
    val time = if (item.eventAt > 0) time2Date(item.eventAt, "yyyy-MM-dd") else "-"
    // A blank title falls back to the content text.
    val title = item.title.ifBlank { item.content }
    // Types 3 and 4 never show a body. Otherwise the body is hidden when it is blank or equal to
    // the title. For example, a blank title makes title equal content, so the text is not shown
    // twice.
    val body = when {
        item.eventType == 3 || item.eventType == 4 -> ""
        item.content.isBlank() || item.content == title -> ""
        else -> item.content
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(style.background, RoundedCornerShape(12.dp))
            .padding(horizontal = 14.dp, vertical = 12.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // This row takes the width left over, which pushes the title to the right edge of the
            // card.
            Row(
                modifier = Modifier.weight(1f),
                verticalAlignment = Alignment.CenterVertically
            ) {
                DiaryCalendarIcon(color = color666)
                WidthSpace(6.dp)
                Text(
                    text = time,
                    color = color666,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Text(
                text = title,
                color = style.accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // The gap and the body are added only when there is body text.
        if (body.isNotEmpty()) {
            HeightSpace(8.dp)
            Text(
                text = body,
                color = color333,
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3
            )
        }
    }
}

@Composable
private fun DiaryCalendarIcon(color: Color) {
    // A 12dp calendar glyph drawn from boxes: a rounded outline, a filled band across the top and
    // a short bar near the bottom, all in the given color at different alphas.
    Box(
        modifier = Modifier
            .size(12.dp)
            .border(1.dp, color, RoundedCornerShape(2.dp))
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(3.dp)
                .align(Alignment.TopCenter)
                .background(color.copy(alpha = 0.7f), RoundedCornerShape(topStart = 2.dp, topEnd = 2.dp))
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 2.dp)
                .width(5.dp)
                .height(1.5.dp)
                .background(color.copy(alpha = 0.55f), RoundedCornerShape(1.dp))
        )
    }
}

/**
 * The card background color and the accent color used for the title.
 */
private data class DiaryCardStyle(
    val background: Color,
    val accent: Color
)

/**
 * Event type 1 and any type not listed use the bond theme from bondInviteTheme. The other types
 * use fixed colors, and some pairs of types share one style.
 */
private fun diaryCardStyle(eventType: Int, bondType: Int): DiaryCardStyle {
    val theme = bondInviteTheme(bondType)
    return when (eventType) {
        1 -> DiaryCardStyle(theme.tokenBg, theme.primary)
        2 -> DiaryCardStyle(Color(0xFFF2F2F5), Color(0xFF8A8A99))
        3 -> DiaryCardStyle(Color(0xFFFFF6E4), Color(0xFFE39B2E))
        4 -> DiaryCardStyle(Color(0xFFF3ECF8), Color(0xFF9B7AB8))
        5, 6 -> DiaryCardStyle(Color(0xFFFFF4D8), Color(0xFFD4921A))
        7, 9 -> DiaryCardStyle(Color(0xFFFFF0E8), Color(0xFFFF7A45))
        8, 10 -> DiaryCardStyle(Color(0xFFFFEEF4), Color(0xFFFF5A9B))
        11 -> DiaryCardStyle(Color(0xFFEAF7FF), Color(0xFF3A9AD9))
        12, 13 -> DiaryCardStyle(Color(0xFFEFFFF4), Color(0xFF3CB371))
        else -> DiaryCardStyle(theme.tokenBg, theme.primary)
    }
}

/**
 * 日记列表底部“加载更多”指示：居中的小号转圈。
 */
@Composable
private fun RelationBondLoadingMore() {
    // A small spinner centered in a padded full-width row.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(20.dp),
            color = middleTextColor,
            strokeWidth = 2.dp
        )
    }
}
