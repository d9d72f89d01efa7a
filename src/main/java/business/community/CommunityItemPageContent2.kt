/*
 * Wires one paged feed list together. Remembered per-page state (row index, topic header data and
 * topic guides) is filled by launched effects. The paging callback handed to CommunityFeedLazyList
 * runs the caller's request, converts the page with transform(pageIndex) and gives it to
 * model.solveResult, whose return value goes back to the list. Editing, deleting and pinning feeds
 * all go through shared helpers on the same model. A long press stores a FeedLongPressMenuState on
 * the model, and FeedLongPressMenuHost reads it, so the host is drawn next to the list.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import business.community.feedtopic.validFeedSubject
import business.community.feedtopic.validVoiceAnchorList
import business.community.model.FeedListPage
import business.community.model.FeedTopic
import business.community.model.FeedTopicGuide
import business.community.model.OperatePosItem
import business.model.api.CommunityApi
import library.databox.TokenDataBoxResult
import library.databox.startRefreshing
import library.extension.ListViewModel
import library.request.Result

/** 动态流每次请求的条数 */
private const val FEED_PAGE_SIZE = 20

/**
 * 一页动态流：按 [request] 分页拉取动态、转成 [business.community.model.Feed] 填进 [model]，
 * 再交给 [CommunityFeedLazyList] 绘制，并挂上长按菜单。
 *
 * @param pageIndex 动态流标识（"FRIEND"、"RECOMMEND"、"SAME_CITY"、"NEW"、"CIRCLE"…），决定转换与空页样式
 * @param fromPage 来源页面名，传给动态卡片
 * @param feedSubject 是否在推荐/最新流中插入话题引导
 * @param sources 来源标签，传给动态卡片
 * @param selected 是否为当前可见页；只有可见页在首次出现时自动刷新
 * @param request 拉一页：(每页条数, 分页 token)
 * @param onRefresh 每次请求完成后回调（用于发布状态的收尾）
 * @param adItem 运营位广告，显示在第三条动态之后
 */
@Composable
fun CommunityItemPageContent2(
    pageIndex: String,
    model: FeedsViewModel,
    fromPage: String,
    feedSubject: Boolean,
    sources: List<Any>? = null,
    selected: Boolean = true,
    request: suspend (Int, String) -> Result<FeedListPage>?,
    onRefresh: (() -> Unit)? = null,
    adItem: OperatePosItem? = null,
) {
    val rowIndex = remember { CommunityFeedRowIndex() }
    val topicHeaderModel = remember { ListViewModel<FeedTopic>() }
    val topicGuides = remember { mutableStateListOf<FeedTopicGuide>() }
    // Topic guides, the topic-circle entrance and the list's feedSubject flag all follow this one
    // value, so a caller's true has no effect on pages that validFeedSubject rejects.
    val showFeedSubject = feedSubject && validFeedSubject(pageIndex)
    val showVoiceAnchorList = validVoiceAnchorList(pageIndex)
    val sourceNames = remember(sources) { sources?.map { it.toString() } }

    LaunchedEffect(showFeedSubject) {
        // The emptiness check stops guides from being added twice when showFeedSubject flips off
        // and on again. A null reply leaves the list empty, so the next flip to true tries the
        // request again.
        if (showFeedSubject && topicGuides.isEmpty()) {
            CommunityApi.feedSubjectGuildList()?.data?.items?.let {
                topicGuides.addAll(it.sortedWith(FeedTopicGuideIndexComparator()))
            }
        }
    }
    // The discover tab's top block lists the recommended topics; its "more" opens the topic plaza.
    LaunchedEffect(pageIndex) {
        // runCatching turns a thrown request into an empty header instead of a failed effect, and
        // only the first eight topics are kept. The emptiness check skips a second load when
        // pageIndex comes back to RECOMMEND.
        if (pageIndex == "RECOMMEND" && topicHeaderModel.data.isEmpty()) {
            runCatching { CommunityApi.feedSubjectList() }.getOrNull()?.data?.items?.take(8)?.let { topicHeaderModel.data.addAll(it) }
        }
    }
    LaunchedEffect(selected) {
        // 可见页第一次出现且还没有数据时拉第一页
        if (selected && model.data.isEmpty()) {
            // When data is already present nothing is fetched, so switching back to a tab keeps
            // its loaded list.
            model.startRefreshing()
        }
    }

    CommunityFeedLazyList(
        model = model,
        rowIndex = rowIndex,
        onRequest = { token ->
            // 第一页顺带刷新主播列表
            if (token.isNullOrEmpty() && showVoiceAnchorList) {
                model.loadChatRooms()
            }
            val page = request(FEED_PAGE_SIZE, token.orEmpty())?.data
            val result = if (page == null) {
                // When the request fails or carries no data, the same token is handed back instead
                // of a new one.
                TokenDataBoxResult(true, token)
            } else {
                // solveResult gets the token this page was asked with, which is null or empty for
                // the first page.
                model.solveResult(page.transform(pageIndex), token)
            }
            onRefresh?.invoke()
            result
        },
        pageIndex = pageIndex,
        fromPage = fromPage,
        sources = sourceNames,
        feedSubject = showFeedSubject,
        hasCustomHeader = false,
        showTopicCircleEntrance = showFeedSubject,
        topFeedTopicList = pageIndex == "RECOMMEND",
        showVoiceAnchorList = showVoiceAnchorList,
        topicGuides = topicGuides,
        topicHeaderModel = topicHeaderModel,
        customItem = null,
        adItem = adItem,
        canLocClick2SameCityFeeds = !isSameCityFeedPage(pageIndex),
        onUpdateFeed = { applyCommunityFeedUpdate(model, it) },
        onDeleteFeed = { deleteCommunityFeed(model, it) },
        onTopFeed = { topCommunityFeed(model, it) },
        onLongPressFeed = { feed, rect -> model.longPressMenuState = FeedLongPressMenuState(feed, rect) },
    )
    FeedLongPressMenuHost(model)
}
