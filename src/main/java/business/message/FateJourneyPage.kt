/*
 * Shows a friend's shared journey screen. A routed screen class hands its friend id and nickname
 * to a composable, which fetches the journey data, keeps it in remembered state and renders a
 * header, a tab row and a three-page pager. The fetch runs on the IO dispatcher and moves to the
 * main dispatcher through small suspend-function classes: one raises the loading flag and one
 * writes every result into state in one block. The tab row and the pager share one PagerState, so
 * tapping a tab moves the pager and swiping moves the tab highlight. A second effect logs a view
 * for the current page once loading is done.
 */
package business.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.ChatPlayCollectibleBean
import business.message.model.bean.ChatPlayHomeBean
import business.message.model.bean.ChatPlayRecordPage
import business.message.model.bean.ChatPlaySessionRecordBean
import business.message.model.bean.ChatPlayTimelineBean
import business.message.model.bean.ChatPlayTimelinePage
import business.message.model.bean.chatPlayTypeName
import business.model.api.BaseAPI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.request.Result
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import platform.RouteScreen
import platform.util.time2Date

/**
 * Routed screen for one friend; it only forwards friendId and nickname to FateJourneyPageContent,
 * and its route is the fixed ROUTE constant, so the route string carries no friend id.
 */
class FateJourneyPage(
    val friendId: String,
    val nickname: String
) : RouteScreen() {

    override val route: String = ROUTE

    companion object {
        const val ROUTE = "FateJourneyPage"
    }

    @Composable
    override fun Content() {
        FateJourneyPageContent(
            friendId = friendId,
            nickname = nickname
        )
    }
}

/**
 * Suspend-function object that sets the loading flag; it ignores the scope it is given and is
 * invoked inside withContext(Dispatchers.Main), so the state write happens on the main thread.
 */
private class FateJourneyPageReloadStart(
    private val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        loading.value = true
    }
}

/**
 * Carries the four raw fetch results plus the target states, and applies them in one main-thread
 * call so the screen never mixes new and old fields from a single fetch.
 */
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
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null or failed home result clears home to null rather than keeping the previous value,
        // which brings back the blank pager while loading is true.
        home.value = homeResult?.data
        collectibles.value = collectList
        // A null result or a page without items both become an empty list, so the pages render
        // empty instead of failing.
        timelines.value = timelineResult?.data?.items.orEmpty()
        records.value = recordResult?.data?.items.orEmpty()
        loading.value = false
    }
}

/**
 * Wraps scrollToPage so a tab tap jumps straight to the page; it does not animate the move.
 */
private class FateJourneyPageScrollToPage(
    private val pagerState: PagerState,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollToPage(index)
    }
}

/**
 * Page order matters: the tracking effect and the pager branch both treat index 0 as the
 * collection grid, 1 as the timeline and every other index as records.
 */
private val FateJourneyTabs = listOf("收集", "时间线", "记录")

/**
 * 缘分之旅全页：顶部等级与缘分值，下面三页——收集墙、时间线、玩法记录。
 * 进入时一次拉取 home、收集、时间线与记录（v1/chat_play/…，带 friend_id），全部写回后 loading 置 false。
 */
@Composable
fun FateJourneyPageContent(friendId: String, nickname: String) {
    val home = remember { mutableStateOf<ChatPlayHomeBean?>(null) }
    val collectibles = remember { mutableStateOf<List<ChatPlayCollectibleBean>>(emptyList()) }
    val timelines = remember { mutableStateOf<List<ChatPlayTimelineBean>>(emptyList()) }
    val records = remember { mutableStateOf<List<ChatPlaySessionRecordBean>>(emptyList()) }
    // Starts true so the first frame shows the blank pager and the view-tracking effect waits
    // until data arrives.
    val loading = remember { mutableStateOf(true) }
    val scope = rememberCoroutineScope()
    // Page count comes from FateJourneyTabs, so adding a tab adds a pager page, which falls to the
    // records branch unless a new case is added.
    val pagerState = rememberPagerState { FateJourneyTabs.size }

    // Keyed on friendId: a new friend cancels any running fetch and starts again, while
    // recompositions with the same id do nothing.
    LaunchedEffect(friendId) {
        // The four requests run one after another on this IO coroutine, so total wait is the sum
        // of their times and a slow home call delays the rest.
        launch(Dispatchers.IO) {
            withContext(Dispatchers.Main) { FateJourneyPageReloadStart(loading)(this) }
            val homeResult = BaseAPI.path("v1/chat_play/home")
                .addQuery("friend_id", friendId)
                .requestAsObjectResultSafe<ChatPlayHomeBean>()
            // Failures here turn into an empty list right away; home is left at the request
            // helper's default error handling while the other three pass toastError = false.
            val collectList = BaseAPI.path("v1/chat_play/collectibles")
                .addQuery("friend_id", friendId)
                .requestAsObjectResultSafe<List<ChatPlayCollectibleBean>>(toastError = false)?.data.orEmpty()
            val timelineResult = BaseAPI.path("v1/chat_play/timeline")
                .addQuery("friend_id", friendId)
                .requestAsObjectResultSafe<ChatPlayTimelinePage>(toastError = false)
            val recordResult = BaseAPI.path("v1/chat_play/records")
                .addQuery("friend_id", friendId)
                .requestAsObjectResultSafe<ChatPlayRecordPage>(toastError = false)
            // Switches back to Main only once, after all four requests, so loading turns false
            // only when every field has been written.
            withContext(Dispatchers.Main) {
                FateJourneyPageReloadApply(
                    homeResult, collectList, timelineResult, recordResult,
                    home, collectibles, timelines, records, loading
                )(this)
            }
        }
    }
    // 切到哪一页就记一次浏览
    LaunchedEffect(pagerState.currentPage, loading.value) {
        // Skips logging while the fetch is in progress; because loading is a key, the effect runs
        // again when it flips to false and logs the page showing at that moment.
        if (loading.value) return@LaunchedEffect
        when (pagerState.currentPage) {
            // The collection-wall dimension is taken from the first collectible's category, or an
            // empty string when the list is empty or the category is null.
            0 -> ChatPlayTrack.collectWallView(ChatPlayTrack.collectDimension(collectibles.value.firstOrNull()?.category.orEmpty()))
            1 -> ChatPlayTrack.timelineView()
            else -> ChatPlayTrack.recordsView()
        }
    }

    Scaffold(
        "缘分之旅",
        contentBackgroundColor = colorBg,
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Null until home loads; every header number below falls back to 0, for example a
            // missing journey shows level 0 and fate value 0.
            val journey = home.value?.journey
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(nickname, color = color333, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                // An empty or missing levelName shows the fixed default label instead of a blank.
                Text(
                    "Lv.${journey?.level ?: 0} ${home.value?.levelName.orEmpty().ifEmpty { "初始" }}  缘份值 ${journey?.fateValue ?: 0}",
                    color = themeColorPurple,
                    fontSize = 14.sp,
                )
                Text(
                    "连续聊天 ${journey?.streakDays ?: 0} 天 · 已收集 ${home.value?.collectCount ?: 0} · 完成挑战 ${home.value?.challengeCount ?: 0}",
                    color = color999,
                    fontSize = 12.sp,
                )
            }
            Row(modifier = Modifier.fillMaxWidth().background(Color.White)) {
                FateJourneyTabs.forEachIndexed { index, tab ->
                    val selected = pagerState.currentPage == index
                    // Each tab has weight 1f, so the three labels split the row evenly; the
                    // highlight follows pagerState.currentPage, which also changes when the user
                    // swipes.
                    Text(
                        tab,
                        modifier = Modifier
                            .weight(1f)
                            .noIndicationClickable { scope.launch { FateJourneyPageScrollToPage(pagerState, index)(this) } }
                            .padding(vertical = 12.dp),
                        color = if (selected) themeColorPurple else color999,
                        fontSize = 15.sp,
                        fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                        textAlign = TextAlign.Center,
                    )
                }
            }
            // weight(1f) gives the pager all height left under the header and tab row.
            HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().weight(1f)) { page ->
                when {
                    // Shown only on the first load: on a reload home still holds the old bean, so
                    // the previous lists stay visible until the new results are applied.
                    loading.value && home.value == null -> Box(Modifier.fillMaxSize())
                    // Three fixed columns; a collectible list of 7 items lays out as rows of 3, 3
                    // and 1.
                    page == 0 -> LazyVerticalGrid(
                        columns = GridCells.Fixed(3),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(12.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                    ) {
                        items(collectibles.value) { CollectibleCard(it) }
                    }
                    page == 1 -> LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp)) {
                        val items = timelines.value
                        // Only the final row is told it is last, so the connector line stops at
                        // the last dot; with 4 items that is index 3.
                        itemsIndexed(items) { i, item -> TimelineRow(item, i == items.lastIndex) }
                    }
                    else -> LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(12.dp)) {
                        items(records.value) { record ->
                            RecordCard(record, friendId)
                            Spacer(Modifier.height(10.dp))
                        }
                    }
                }
            }
        }
    }
}

/** 收集墙的一格：名称、说明、进度；未解锁的灰显。 */
@Composable
internal fun CollectibleCard(item: ChatPlayCollectibleBean) {
    // An unlockedAt of zero or below counts as locked and shows the grey background and grey name.
    val unlocked = item.unlockedAt > 0
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(if (unlocked) Color.White else Color(0xFFF0F0F0), RoundedCornerShape(8.dp))
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Text(item.name, color = if (unlocked) color333 else color999, fontSize = 13.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        if (item.description.isNotEmpty()) {
            Text(item.description, color = color999, fontSize = 11.sp, maxLines = 2, textAlign = TextAlign.Center)
        }
        // Progress shows only for items with a positive target, for example 3/10; items with a
        // target of 0 show no counter.
        if (item.target > 0) {
            Text("${item.progress}/${item.target}", color = themeColorPurple, fontSize = 11.sp)
        }
    }
}

/** 时间线的一行：圆点与竖线（最后一行不画线）、说明与达成时间。 */
@Composable
internal fun TimelineRow(item: ChatPlayTimelineBean, isLast: Boolean) {
    Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(Modifier.padding(top = 4.dp).size(8.dp).background(themeColorPurple, CircleShape))
            // The connector has a fixed 40dp height, so it does not stretch to match a tall
            // description.
            if (!isLast) Box(Modifier.width(1.dp).height(40.dp).background(Color(0xFFE5E0F0)))
        }
        Column(modifier = Modifier.padding(bottom = 12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            Text(item.description, color = color333, fontSize = 14.sp)
            // A zero or negative achievedAt hides the date line instead of formatting that value.
            if (item.achievedAt > 0) Text(time2Date(item.achievedAt), color = color999, fontSize = 11.sp)
        }
    }
}

/** 一局玩法的记录：玩法名、结算文案、缘分值与结算时间。 */
@Composable
internal fun RecordCard(record: ChatPlaySessionRecordBean, friendId: String) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(chatPlayTypeName(record.playType), modifier = Modifier.weight(1f), color = color333, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // Unsettled records (settledAt of 0 or below) show no time and leave the play name
            // with the full row width.
            if (record.settledAt > 0) Text(time2Date(record.settledAt), color = color999, fontSize = 11.sp)
        }
        if (record.resultText.isNotEmpty()) Text(record.resultText, color = color333, fontSize = 13.sp)
        // Only a positive gain is shown, so a 0 or negative fateGain adds no line.
        if (record.fateGain > 0) Text("共同+${record.fateGain}缘分值", color = themeColorPurple, fontSize = 12.sp)
    }
}
