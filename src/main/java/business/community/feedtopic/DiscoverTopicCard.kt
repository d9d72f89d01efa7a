/*
 * Shows a feed card with two side-by-side topic pages in a horizontal scroll: hot topics, and
 * followed topics that fall back to recommendations when nothing is followed. DiscoverTopicCard
 * reads the lists and load state from the model and refreshes the model on each resume. It also
 * passes the ids of the visible topics to BindTopicPostCovers and sizes each page so the next one
 * peeks in. DiscoverTopicCardPage draws a header with a "more" link and up to four
 * DiscoverTopicRow entries. The link stores the tab in TopicBoardSession before opening the board,
 * and each row opens that topic's feed list.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.hot_topic
import and.composeapp.generated.resources.ic_feed_arrow_next
import and.composeapp.generated.resources.my_follows
import and.composeapp.generated.resources.share_more
import and.composeapp.generated.resources.topic_follow_empty_card
import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import business.community.model.FeedTopic
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.background
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
fun DiscoverTopicCard(model: DiscoverTopicCardModel, modifier: Modifier = Modifier) {
    // The callback is remembered per model, so observeLifecycle gets the same lambda across
    // recompositions. It ignores every event except ON_RESUME.
    val onLifecycle = remember(model) {
        { event: Lifecycle.Event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                model.refresh()
            }
        }
    }
    observeLifecycle(onLifecycle)

    // When followed is empty, the second page lists recommends instead. For example, no follows
    // and six recommends gives a page showing the first four recommends.
    val followed = if (model.followed.isNotEmpty()) model.followed else model.recommends
    // Each page renders at most four rows, so these are the ids that can appear: at most eight. A
    // topic in both lists contributes its id twice.
    BindTopicPostCovers((model.hot.take(4) + followed.take(4)).map { it.id })

    // stripGap is used both as the spacing between pages and inside the page width sum, so the
    // peek stays exactly peekWidth wide.
    val stripGap = 10.dp
    val peekWidth = 22.dp
    BoxWithConstraints(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
    ) {
        // 每页宽度扣除左边距、间距与 22dp，使下一页露出一部分
        val pageWidth = maxWidth - 12.dp - stripGap - peekWidth
        // IntrinsicSize.Max height, together with fillMaxHeight on each page, makes both pages as
        // tall as the taller one, so the borders line up.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .height(IntrinsicSize.Max)
                .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(stripGap),
            verticalAlignment = Alignment.Top,
        ) {
            DiscoverTopicCardPage(
                tab = 0,
                topics = model.hot,
                showEmptyHint = false,
                modifier = Modifier
                    .width(pageWidth)
                    .fillMaxHeight(),
            )
            // The hint shows only once follows have loaded and none exist; before loading, an
            // empty list shows no hint. With the hint shown, the page still lists recommends below
            // it.
            DiscoverTopicCardPage(
                tab = 1,
                topics = followed,
                showEmptyHint = model.followLoaded && model.followed.isEmpty(),
                modifier = Modifier
                    .width(pageWidth)
                    .fillMaxHeight(),
            )
        }
    }
}

@Composable
private fun DiscoverTopicCardPage(
    tab: Int,
    topics: List<FeedTopic>,
    showEmptyHint: Boolean,
    modifier: Modifier = Modifier,
) {
    // Tab 0 gets the hot styling, and any other value gets the follow styling. The border and
    // background share the 16dp corner shape, so they match.
    val accent = if (tab == 0) ColorA(0xEFE8FF) else ColorA(0xEBF6FF)
    val palette = if (tab == 0) {
        listOf(ColorA(0xEFE8FF), ColorA(0xFEFDFF))
    } else {
        listOf(ColorA(0xE8F4FF), ColorA(0xFAFDFE))
    }
    Column(
        modifier = modifier
            .padding(vertical = 4.dp)
            .border(1.dp, accent, RoundedCornerShape(16.dp))
            .background(palette, RoundedCornerShape(16.dp))
            .padding(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = if (tab == 0) stringResource(Res.string.hot_topic) else stringResource(Res.string.my_follows),
                modifier = Modifier.weight(1f),
                color = color333,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // Keyed on tab, so the click lambda is rebuilt only when the page's tab changes.
            val onMore = remember(tab) { { navigateTopicBoard(tab) } }
            Row(
                modifier = Modifier.noIndicationClickable(onClick = onMore),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.share_more),
                    color = lightTextColor,
                    fontSize = 13.sp,
                )
                WidthSpace(2.dp)
                ResImage(
                    Res.drawable.ic_feed_arrow_next,
                    modifier = Modifier.size(10.dp),
                )
            }
        }
        // The 14dp spacer sits inside the branch so pages without the hint keep the header tight
        // against the first row.
        if (showEmptyHint) {
            HeightSpace(14.dp)
            Text(
                text = stringResource(Res.string.topic_follow_empty_card),
                modifier = Modifier.fillMaxWidth(),
                color = lightTextColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )
        }
        // Each row is preceded by a 12dp spacer. An empty list with no hint leaves only the
        // header.
        topics.take(4).forEach {
            HeightSpace(12.dp)
            // The source label is a fixed string chosen by tab, not the localized header text, so
            // it stays the same in every locale.
            DiscoverTopicRow(it, if (tab == 0) "热门话题" else "我的关注")
        }
    }
}

private fun navigateTopicBoard(tab: Int) {
    // The tab is kept both in the shared session and in the page argument.
    TopicBoardSession.tab = tab
    navigate(TopicBoardPage(tab))
}

@Composable
private fun DiscoverTopicRow(topic: FeedTopic, source: String) {
    // Keyed on source and topic, so a row rebuilds its click lambda only when either changes.
    val onAction = remember(source, topic) {
        { navigate(TopicFeedsListPage(source, topic)) }
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onAction),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopicPostCover(topic.id, 44.dp)
        WidthSpace(10.dp)
        Column(modifier = Modifier.weight(1f)) {
            // A null tag renders as a bare "#".
            Text(
                text = "#${topic.tag ?: ""}",
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Null and empty content are treated alike: the description and its 3dp spacer are
            // skipped, leaving only the title beside the 44dp cover.
            val desc = topic.content.orEmpty()
            if (desc.isNotEmpty()) {
                HeightSpace(3.dp)
                Text(
                    text = desc,
                    color = lightTextColor,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    lineHeight = 16.sp,
                )
            }
        }
    }
}
