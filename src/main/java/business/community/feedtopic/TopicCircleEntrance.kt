/*
 * Builds the feed's recommended-topic UI in Compose: a titled two-column chip block, a
 * horizontally scrolling compact bar, and a pinned version of that bar whose height and opacity
 * follow a 0..1 progress value. It also maps circle type codes to a background color, an optional
 * icon and a caption. The header block and the compact bar each draw nothing for an empty topic
 * list. Chips and compact items both get their optional badge from topicLabelStyle and
 * TopicLabelChip, and on click they build a TopicFeedsListPage from a source label and the topic
 * and pass it to navigate. The pinned bar wraps the compact bar in a custom Layout, so any change
 * to the compact bar's height also changes the pinned bar's scaled height.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_active_task_tag
import and.composeapp.generated.resources.ic_circle_chat
import and.composeapp.generated.resources.ic_circle_city
import and.composeapp.generated.resources.ic_circle_cp
import and.composeapp.generated.resources.ic_circle_game
import and.composeapp.generated.resources.ic_circle_interest
import and.composeapp.generated.resources.ic_feed_arrow_next
import and.composeapp.generated.resources.recommend_topics
import and.composeapp.generated.resources.share_more
import and.composeapp.generated.resources.topic_heat_times

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.model.FeedTopic
import business.community.widget.getSimpleCount

import kotlin.math.roundToInt

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.themeColorPurple

import org.jetbrains.compose.resources.stringResource

import platform.navigate

/** 圈型 -> 视觉；未知型兜底。 */
internal fun circleVisual(code: Int): CircleVisual = when (code) {
    // Codes 1 to 5 each get their own color, icon and caption. Any other code, including 0 and
    // negatives, falls back to a neutral color with a null icon, which CircleIcon then skips
    // drawing.
    1 -> CircleVisual(Color(0xFFFFE1EA), Res.drawable.ic_circle_cp, "滋润甜蜜心动")
    2 -> CircleVisual(Color(0xFFEFE4FF), Res.drawable.ic_circle_game, "组队快乐开黑")
    3 -> CircleVisual(Color(0xFFE3F2FF), Res.drawable.ic_circle_chat, "随时快乐畅聊")
    4 -> CircleVisual(Color(0xFFEDE6FF), Res.drawable.ic_circle_interest, "寻觅同频知己")
    5 -> CircleVisual(Color(0xFFFFE4DC), Res.drawable.ic_circle_city, "就近寻欢搭子")
    else -> CircleVisual(Color(0xFFF6F6F6), null, "发现更多有趣内容")
}

/** 圈型图标；无图标时不绘制。 */
@Composable
fun CircleIcon(visual: CircleVisual, modifier: Modifier = Modifier, size: Dp = 32.dp) {
    // Returning early here emits no node at all, so the caller's layout reserves no slot for the
    // icon when it is absent.
    val icon = visual.icon ?: return
    ResImage(icon, modifier.size(size))
}

/**
 * 成员人数展示，复用 widget.getSimpleCount。
 */
fun formatCircleMemberCount(count: Long): String =
    getSimpleCount(count.coerceIn(0, Int.MAX_VALUE.toLong()).toInt())

/**
 * Feed 流推荐话题顶部区块：
 * 「推荐话题 >」文字入口行 + 两列标签区，每标签独立可点跳话题详情。
 */
@Composable
fun RecommendTopicsHeader(
    topics: List<FeedTopic>,
    onViewAll: () -> Unit = { navigate(TopicPlazaPage()) },
) {
    // An empty list emits nothing, not even the title row, so the section takes no vertical space.
    if (topics.isEmpty()) return
    Column(modifier = Modifier.fillMaxWidth().padding(top = 12.dp, bottom = 8.dp)) {
        // The default onViewAll opens TopicPlazaPage, so callers only pass one to change the
        // target.
        TopicCircleSectionTitle(stringResource(Res.string.recommend_topics), onViewAll = onViewAll)
        HeightSpace(10.dp)
        RecommendTopicChips(topics)
    }
}

/** 两列标签区：每行左右各一标签（可只一个，另留空），行间距 14dp。 */
@Composable
private fun RecommendTopicChips(topics: List<FeedTopic>) {
    // Caps the block at 8 topics, so there are at most 4 rows. Extra topics are dropped, not
    // wrapped.
    val list = topics.take(8)
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // chunked(2) yields pairs plus a final single when the count is odd. For example, 5 topics
        // give rows of 2, 2 and 1.
        list.chunked(2).forEach { rowTopics ->
            Row(modifier = Modifier.fillMaxWidth()) {
                rowTopics.forEach { topic ->
                    RecommendTopicChip(topic, Modifier.weight(1f))
                }
                // 奇数个时末项仅占一列：补一个等宽占位，避免单个标签撑满整行
                if (rowTopics.size == 1) Spacer(Modifier.weight(1f))
            }
        }
    }
}

/** 单个可点标签：标签图标 + 话题名 + 角标。可点跳话题详情。 */
@Composable
private fun RecommendTopicChip(topic: FeedTopic, modifier: Modifier = Modifier) {
    val style = topicLabelStyle(topic)
    // Keyed on topic, so the click lambda is rebuilt only when the topic changes. Here the source
    // label is fixed to the recommended-topics string, while the compact item takes it as a
    // parameter.
    val onClick = remember(topic) {
        {
            navigate(TopicFeedsListPage("推荐话题", topic))
        }
    }
    Row(modifier = modifier.noIndicationClickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
        ResImage(Res.drawable.ic_active_task_tag, Modifier.size(16.dp), colorFilter = ColorFilter.tint(themeColorPurple))
        WidthSpace(4.dp)
        // weight(1f, fill = false) lets the name shrink and ellipsize inside its half-width cell,
        // so the badge after it is not pushed out.
        Text(
            text = topic.tag.orEmpty(),
            modifier = Modifier.weight(1f, fill = false),
            color = color333,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        if (style != null) {
            WidthSpace(4.dp)
            TopicLabelChip(style)
        }
    }
}

/**
 * 紧凑推荐话题行：一行横向滚动，可选右侧「查看全部」箭头。
 */
@Composable
fun CompactRecommendTopicBar(
    topics: List<FeedTopic>,
    source: String = "推荐话题",
    onTopicClick: ((FeedTopic) -> Unit)? = null,
    onViewAll: (() -> Unit)? = null,
) {
    if (topics.isEmpty()) return
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the scrolling row whatever width the arrow box leaves, so the arrow
        // stays at the right edge however many topics there are.
        LazyRow(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 8.dp),
            contentPadding = PaddingValues(start = 16.dp, end = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The key combines id and index, so two entries with the same id still get distinct
            // keys, since LazyRow requires unique keys. Because the index is part of the key,
            // reordering the list changes the keys.
            itemsIndexed(topics, key = { i, it -> "${it.id}_$i" }) { _, topic ->
                CompactRecommendTopicItem(topic, source, onTopicClick)
            }
        }
        // There is no default here: the arrow appears only when a caller passes onViewAll.
        if (onViewAll != null) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 7.dp, vertical = 10.dp)
                    .noIndicationClickable(onClick = onViewAll),
            ) {
                ResImage(Res.drawable.ic_feed_arrow_next, Modifier.size(12.dp))
            }
        }
    }
}

/**
 * 紧凑推荐话题条的吸顶版本：
 * [collapse] ∈ [0,1] 为展开比例，自定义 Layout 按比例缩放紧凑条高度，底部分割线锚定底边，
 * 整体 alpha 跟随比例。无推荐话题或比例为 0 时不显示，也不占位。
 */
@Composable
fun PinnedCompactRecommendTopicBar(
    topics: List<FeedTopic>,
    collapse: Float,
    source: String = "推荐话题",
    onTopicClick: ((FeedTopic) -> Unit)? = null,
    onViewAll: (() -> Unit)? = null,
    backgroundColor: Color = Color.White,
) {
    if (topics.isEmpty()) return
    // Out-of-range input is clamped: 1.4 becomes 1, and -0.2 becomes 0, which then returns before
    // any layout.
    val progress = collapse.coerceIn(0f, 1f)
    if (progress <= 0f) return
    // policy 随 progress 一起重建，Layout 随之重测
    val measurePolicy = remember(progress) {
        // The content lambda below emits the bar first and the divider second, and measurables[0]
        // and [1] rely on that order.
        MeasurePolicy { measurables, constraints ->
            // 紧凑条不受父高度约束测量，取真实高度作缩放基准
            val full = measurables[0].measure(constraints.copy(minHeight = 0, maxHeight = Int.MAX_VALUE))
            // 分割线撑满宽度
            val divider = measurables[1].measure(
                constraints.copy(minWidth = constraints.maxWidth, minHeight = 0),
            )
            // The height is scaled and rounded to whole pixels. A bar measured at 60px reports
            // 30px at progress 0.5 and 15px at 0.25.
            val h = (full.height * progress).roundToInt()
            // The layout reports the full parent width and the scaled height. A very small
            // progress can round h to 0, so the divider offset is floored at 0.
            layout(constraints.maxWidth, h) {
                // The bar is placed at its full height from the top, and clipToBounds on the
                // Layout cuts off whatever extends below h.
                full.place(0, 0)
                // 分割线锚定底边
                divider.place(0, (h - divider.height).coerceAtLeast(0))
            }
        }
    }
    // The divider's color alpha and the layer alpha both equal progress, so the divider's opacity
    // is their product: 0.5 × 0.5 = 0.25 at half progress.
    Layout(
        content = {
            CompactRecommendTopicBar(topics, source, onTopicClick, onViewAll)
            Spacer(Modifier.fillMaxWidth().height(0.5.dp).background(Color(0xFFE9E9E9).copy(alpha = progress)))
        },
        modifier = Modifier
            .fillMaxWidth()
            .clipToBounds()
            .background(backgroundColor)
            .alpha(progress),
        measurePolicy = measurePolicy,
    )
}

/** 单项：# 符 + 话题名 + 角标，文本下垫一条浅紫色短条，下方为热度。 */
@Composable
internal fun CompactRecommendTopicItem(
    topic: FeedTopic,
    source: String,
    onTopicClick: ((FeedTopic) -> Unit)? = null,
) {
    val style = topicLabelStyle(topic)
    // All three captured values are remember keys, so a new callback or source rebuilds the lambda
    // instead of keeping a stale one.
    val onClick = remember(topic, source, onTopicClick) {
        {
            // The caller's callback runs before navigation. With no callback, only navigate runs.
            onTopicClick?.invoke(topic)
            navigate(TopicFeedsListPage(source, topic))
            // The explicit Unit makes the lambda's type () -> Unit for noIndicationClickable,
            // whatever navigate returns.
            Unit
        }
    }
    Row(
        modifier = Modifier.noIndicationClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // wrapContentWidth sizes this box to the text, and matchParentSize gives the
                // strip's box that same size, so the 6dp strip spans exactly the text width. It is
                // declared before the Text, so it is drawn underneath the glyphs.
                Box(modifier = Modifier.wrapContentWidth()) {
                    // 浅紫色短条，BottomStart 与文本底对齐
                    Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.BottomStart) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(6.dp)
                                .background(ColorA(0xE8DEFF), RoundedCornerShape(26.dp)),
                        )
                    }
                    Text(
                        text = "# ${topic.tag.orEmpty()}",
                        color = color333,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                if (style != null) {
                    WidthSpace(4.dp)
                    TopicLabelChip(style)
                }
            }
            HeightSpace(2.dp)
            // The heat count goes through getSimpleCount before it is inserted into the
            // topic_heat_times string.
            Text(
                text = stringResource(Res.string.topic_heat_times, getSimpleCount(topic.hotRate)),
                color = lightTextColor,
                fontSize = 11.sp,
                maxLines = 1,
            )
        }
    }
}

/**
 * 段落小标题：左侧色条 + 标题，可选「查看全部」入口。
 */
@Composable
fun TopicCircleSectionTitle(
    title: String,
    onViewAll: (() -> Unit)? = null,
    viewAllText: String = stringResource(Res.string.share_more),
) {
    // This row uses the same 15dp horizontal padding as the two-column chip block, so the title
    // lines up with the chips.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .width(3.dp)
                .height(14.dp)
                .background(themeColorPurple, RoundedCornerShape(2.dp)),
        )
        WidthSpace(6.dp)
        Text(
            text = title,
            color = color333,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The weighted spacer pushes the optional view-all entry to the right edge. Without it,
        // the entry would sit directly after the title.
        Spacer(modifier = Modifier.weight(1f))
        if (onViewAll != null) {
            Row(
                modifier = Modifier.noIndicationClickable(onClick = onViewAll),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // viewAllText defaults to the share_more string, which is resolved in the default
                // parameter, so callers can pass their own label.
                Text(text = viewAllText, color = lightTextColor, fontSize = 13.sp)
                WidthSpace(2.dp)
                ResImage(Res.drawable.ic_feed_arrow_next, Modifier.size(10.dp))
            }
        }
    }
}
