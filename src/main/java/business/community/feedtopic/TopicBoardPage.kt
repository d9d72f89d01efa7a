/*
 * Shows a two-page topic board: a ranked hot-topic list and a follow list, in a pager under a
 * gradient header. The route screen gets both view models and passes them to the content
 * composable. That composable keeps the pager on the requested tab and records the visible page in
 * TopicBoardSession, which openTopicDetail later reads to pick the source label. Every list
 * renders its entries with TopicBoardRow, after binding post covers for the ids it is about to
 * show.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import platform.navigate
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.hot_topic
import and.composeapp.generated.resources.my_follows
import and.composeapp.generated.resources.topic_feed_count
import and.composeapp.generated.resources.topic_hotness
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedTopic
import business.community.widget.getSimpleCount
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.pager.Pager
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource

class TopicBoardPage(val tab: Int = 0) : RouteScreen() {

    /**
     * The tab is part of the route, so each starting tab gets its own route, e.g. tab 1 gives
     * "topicBoardPage_1".
     */
    override val route: String = ROUTE + "_" + tab

    @Composable
    override fun Content() {
        // Both models are obtained here whichever tab opens first, so the hidden page has its data
        // source ready when the user swipes to it.
        val model = viewModel { AllTopicsPageModel() }
        val followModel = viewModel { TopicFollowBoardModel() }
        TopicBoardPageContent(tab, model, followModel)
    }

    companion object {
        const val ROUTE = "topicBoardPage"
    }
}

@Composable
fun TopicBoardPageContent(
    initialTab: Int,
    hotModel: AllTopicsPageModel,
    followModel: TopicFollowBoardModel,
) {
    // The page count is fixed at 2, which is why the starting tab is clamped to 0..1 below and any
    // index other than 0 shows the follow list.
    val pager = rememberPagerState(pageCount = { 2 })
    val scope = rememberCoroutineScope()

    // Runs again only when initialTab changes. Out-of-range values are clamped, e.g. 5 becomes 1
    // and -1 becomes 0. The page jumps without animation, and the scroll is skipped if the pager
    // is already on the target page.
    LaunchedEffect(initialTab) {
        val target = initialTab.coerceIn(0, 1)
        if (pager.currentPage != target) pager.scrollToPage(target)
    }

    // Reruns on each page change, so the session tab matches the page on screen when a row is
    // tapped.
    LaunchedEffect(pager.currentPage) {
        TopicBoardSession.tab = pager.currentPage
    }

    Box {
        // Drawn first inside the Box so the Scaffold sits on top of it, and its transparent
        // backgrounds let the 150dp gradient show behind the title bar.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color(0xFFE1D4FF), Color.White)
                    )
                )
        )
        Scaffold(
            title = {
                TopicBoardTabs(
                    selectedIndex = pager.currentPage,
                    onSelect = { index ->
                        scope.launch {
                            // animateScrollToPage suspends, so tab taps run it in the
                            // composition's coroutine scope. This gives an animated change, unlike
                            // the instant jump used for the starting tab.
                            pager.animateScrollToPage(index)
                        }
                    },
                )
            },
            contentBackgroundColor = Color.Transparent,
            actions = {},
            titleBarBackgroundColor = Color.Transparent,
        ) {
            Pager(state = pager, modifier = Modifier.weight(1f).fillMaxWidth()) { index ->
                when (index) {
                    0 -> TopicBoardHotList(model = hotModel)
                    else -> TopicBoardFollowList(model = followModel)
                }
            }
        }
    }
}

@Composable
private fun TopicBoardTabs(
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    val labels = listOf(
        stringResource(Res.string.hot_topic),
        stringResource(Res.string.my_follows),
    )
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 28dp gap goes only between labels, not before the first one. The selected label is
        // larger, bolder and darker.
        labels.forEachIndexed { index, label ->
            if (index > 0) WidthSpace(28.dp)
            val selected = index == selectedIndex
            Text(
                text = label,
                modifier = Modifier.noIndicationClickable { onSelect(index) },
                color = if (selected) color333 else lightTextColor,
                fontSize = if (selected) 17.sp else 16.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
            )
        }
    }
}

@Composable
private fun TopicBoardHotList(model: AllTopicsPageModel) {
    // Covers are bound for the ids of all topics the model holds at this composition, before the
    // list is laid out.
    val topics = model.data.toList()
    BindTopicPostCovers(topics.map { it.id })
    ListDataBox(
        model = model,
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 4.dp, bottom = 16.dp),
        content = {
            val visibleTopics = model.data
            itemsIndexed(visibleTopics, key = { _, item -> item.id.ifEmpty { item.tag.orEmpty() } }) { index, topic ->
                TopicBoardRow(
                    topic = topic,
                    rank = index + 1,
                    onClick = { openTopicDetail(topic.id, topic.tag) },
                )
            }
        },
    )
}

/**
 * Opens a topic's feed list from the board. The source label follows the board tab shown
 * (TopicBoardSession), as the discover card's rows name theirs.
 */
private fun openTopicDetail(id: String, tag: String?) {
    // Only id and tag are filled in, so the feed page receives a topic whose other fields keep
    // their defaults.
    val topic = FeedTopic().apply {
        this.id = id
        this.tag = tag
    }
    // Session tab 0 gives the hot-topic label and any other value gives the follows label.
    navigate(TopicFeedsListPage(if (TopicBoardSession.tab == 0) "热门话题" else "我的关注", topic))
}

@Composable
private fun TopicBoardFollowList(model: TopicFollowBoardModel) {
    // Until the model reports it has loaded, an empty full-size box holds the space. This keeps
    // the recommendations from appearing before the follow state is known.
    if (!model.loaded) {
        Box(modifier = Modifier.fillMaxSize())
        return
    }

    // With nothing followed, the page lists recommended topics instead, without ranks.
    if (model.followed.isEmpty()) {
        val recommends = model.recommends
        BindTopicPostCovers(recommends.map { it.id })
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(bottom = 16.dp),
        ) {
            // A fixed-key item with no content comes before the recommendations.
            item(key = "empty") {}
            items(model.recommends, key = { it.id.ifEmpty { it.tag.orEmpty() } }) { topic ->
                TopicBoardRow(
                    topic = topic,
                    rank = null,
                    onClick = { openTopicDetail(topic.id, topic.tag) },
                )
            }
        }
        return
    }

    // Followed topics use the same key rule as the hot list but have no rank badge.
    val topics = model.followed
    BindTopicPostCovers(topics.map { it.id })
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(top = 4.dp, bottom = 16.dp),
    ) {
        items(model.followed, key = { it.id.ifEmpty { it.tag.orEmpty() } }) { topic ->
            TopicBoardRow(
                topic = topic,
                rank = null,
                onClick = { openTopicDetail(topic.id, topic.tag) },
            )
        }
    }
}

@Composable
internal fun TopicBoardRow(
    topic: FeedTopic,
    rank: Int?,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { onClick() }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Only the hot list passes a rank, so only its rows get the badge and the 8dp gap after
        // it.
        if (rank != null) {
            TopicRankBadge(rank = rank)
            WidthSpace(8.dp)
        }

        TopicPostCover(topicId = topic.id, size = 56.dp)
        WidthSpace(10.dp)

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight with fill = false lets a long tag shrink and end in an ellipsis to make
                // room for the chip, but does not stretch a short tag across the row.
                Text(
                    text = "#${topic.tag.orEmpty()}",
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.weight(1f, fill = false),
                )
                // The chip and its spacing appear only when topicLabelStyle gives a style for this
                // topic.
                topicLabelStyle(topic)?.let { style ->
                    WidthSpace(6.dp)
                    TopicLabelChip(style = style)
                }
            }
            HeightSpace(4.dp)
            // Hotness is formatted by getSimpleCount and the feed count by
            // formatCircleMemberCount. The two are joined with two spaces on a single line.
            Text(
                text = stringResource(Res.string.topic_hotness, getSimpleCount(topic.hotRate)) + "  " +
                    stringResource(Res.string.topic_feed_count, formatCircleMemberCount(topic.mentionCount)),
                color = lightTextColor,
                fontSize = 12.sp,
                maxLines = 1,
            )
            // A null content is treated as empty, and then the 4dp gap and the two-line
            // description are both left out.
            val content = topic.content.orEmpty()
            if (content.isNotEmpty()) {
                HeightSpace(4.dp)
                Text(
                    text = content,
                    color = Color(0xFF888888),
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    lineHeight = 18.sp,
                )
            }
        }
    }
}
