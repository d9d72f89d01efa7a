/*
 * Shows a ranked topic list, either all topics sorted by heat or a single category, with a follow
 * button on each row. The route includes the category when it is positive, and that route doubles
 * as the viewModel key, so each category gets its own AllTopicsPageModel. AllTopicRow keeps local
 * follow state seeded from the FeedTopic and sets it before the request finishes. When
 * model.toggleFollow calls back, it either commits the change to the topic or reverts it.
 * Unfollowing asks for confirmation first and following does not; TopicRankBadge draws a coloured
 * ribbon for ranks 1 to 5 and a grey number for the rest.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.all_topics
import and.composeapp.generated.resources.topic_follow
import and.composeapp.generated.resources.topic_follow_success
import and.composeapp.generated.resources.topic_followed
import and.composeapp.generated.resources.topic_followers
import and.composeapp.generated.resources.topic_hotness
import and.composeapp.generated.resources.topic_unfollow_confirm
import and.composeapp.generated.resources.topic_unfollow_keep
import and.composeapp.generated.resources.topic_unfollow_ok
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.model.FeedTopic
import business.community.widget.getSimpleCount
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.appButtonColorsPurple
import library.widget.dialog.showAlertDialog
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.toast

class AllTopicsPage(
    val category: Int = 0,
    val title: String = "",
) : RouteScreen() {

    /**
     * For example, category 3 gives "allTopicsPage_3", while a category of 0 or below gives the
     * plain ROUTE.
     */
    override val route = if (category > 0) "${ROUTE}_$category" else ROUTE

    @Composable
    override fun Content() {
        // Keying on the route keeps different categories from sharing one model in the same owner,
        // since without a key viewModel returns one instance per class.
        val viewModel = viewModel(
            key = route,
            initializer = { AllTopicsPageModel(category) },
        )
        AllTopicsPageContent(viewModel, title)
    }

    companion object {
        const val ROUTE = "allTopicsPage"
    }
}

@Composable
fun AllTopicsPageContent(
    model: AllTopicsPageModel = viewModel { AllTopicsPageModel() },
    title: String = "",
) {
    // A blank title falls back to the localized all-topics string.
    val pageTitle = title.ifBlank { stringResource(Res.string.all_topics) }
    Scaffold(
        title = pageTitle, actions = {},
    ) {
        // Each row's key is the topic id, falling back to the tag and then to an empty string;
        // rank is index + 1, so the first item is rank 1.
        ListDataBox(
            model = model,
            modifier = Modifier.weight(1f).fillMaxSize(),
            contentPadding = PaddingValues(top = 8.dp, bottom = 16.dp),
            content = {
                itemsIndexed(
                    items = model.data,
                    key = { _, item -> item.id.ifEmpty { item.tag ?: "" } },
                ) { index, item ->
                    AllTopicRow(topic = item, rank = index + 1, model = model)
                }
            },
        )
    }
}

@Composable
private fun AllTopicRow(topic: FeedTopic, rank: Int, model: AllTopicsPageModel) {
    // The state is remembered per topic.id and seeded from the topic's fields, so it resets
    // whenever the row's topic id changes.
    var followed by remember(topic.id) { mutableStateOf(topic.followed) }
    var followCount by remember(topic.id) { mutableLongStateOf(topic.followCount) }
    var loading by remember(topic.id) { mutableStateOf(false) }
    val followSuccess = stringResource(Res.string.topic_follow_success)

    // The flag is set before the request (optimistic update), and loading blocks further taps
    // until the callback clears it.
    fun applyFollow(follow: Boolean) {
        followed = follow
        loading = true
        model.toggleFollow(topic, follow) { success ->
            loading = false
            if (success) {
                // Writing back into the shared FeedTopic means a row that is recreated later, for
                // example after scrolling back, is seeded with the new values.
                topic.followed = follow
                // 本地同步粉丝量 +1/-1
                followCount = if (follow) followCount + 1 else (followCount - 1).coerceAtLeast(0)
                topic.followCount = followCount
                if (follow) toast(followSuccess)
            } else {
                // On failure, only the flag reverts; the count was never changed, so nothing else
                // needs undoing.
                followed = !follow
            }
        }
    }

    fun onFollowClick() {
        // Taps while a request is in flight are dropped, so two toggles cannot overlap.
        if (loading) return
        if (!followed) {
            applyFollow(true)
        } else {
            // applyFollow(false) runs only when the user confirms in the dialog.
            showUnfollowTopicDialog { applyFollow(false) }
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { navigate(TopicFeedsListPage(source = "全部话题", topic = topic)) }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TopicRankBadge(rank)
        WidthSpace(12.dp)
        Column(Modifier.weight(1f)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A null tag shows a bare "#"; weight with fill false lets the tag shrink to make
                // room for the label chip without stretching to fill the row.
                Text(
                    text = "#${topic.tag.orEmpty()}",
                    modifier = Modifier.weight(1f, fill = false),
                    color = color333,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The chip and its spacer appear only when topicLabelStyle returns a style for
                // this topic.
                topicLabelStyle(topic)?.let { style ->
                    WidthSpace(6.dp)
                    TopicLabelChip(style)
                }
            }
            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.topic_hotness, getSimpleCount(topic.hotRate)),
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
                WidthSpace(10.dp)
                // The local followCount is shown here, so the number changes right after a
                // successful toggle without a reload.
                Text(
                    text = stringResource(Res.string.topic_followers, formatCircleMemberCount(followCount)),
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
        }
        WidthSpace(10.dp)
        TopicFollowButton(followed = followed) { onFollowClick() }
    }
}

/** 关注/取消关注按钮：未关注紫底白字，已关注白底描边紫字 */
@Composable
private fun TopicFollowButton(followed: Boolean, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    // The fixed 57dp width keeps the button the same size when its label switches between the two
    // strings.
    Box(
        modifier = Modifier
            .then(
                if (followed) Modifier
                    .border(1.dp, Color(0xFFE4D7FF), shape)
                    .background(Color.White, shape)
                else Modifier.background(themeColorPurple, shape)
            )
            .noIndicationClickable { onClick() }
            .width(57.dp)
            .padding(vertical = 5.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = stringResource(if (followed) Res.string.topic_followed else Res.string.topic_follow),
            color = if (followed) themeColorPurple else Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/** 取消关注二次确认弹窗 */
fun showUnfollowTopicDialog(onConfirm: () -> Unit) {
    // The dialog has no title, and onConfirm is wired only to the ok button.
    showAlertDialog(
        title = null,
        message = Res.string.topic_unfollow_confirm,
        okText = Res.string.topic_unfollow_ok,
        onOkClick = { onConfirm() },
        cancelText = Res.string.topic_unfollow_keep,
        okTextColor = Color.White,
        okTextBgColors = appButtonColorsPurple,
    )
}

/**
 * 全部话题排行徽章：前 5 名显示彩色缎带，其余显示灰色数字（位数越多字号越小）
 */
@Composable
fun TopicRankBadge(rank: Int) {
    // Only ranks 1 to 5 get a ribbon colour, with rank 4 reusing lightTextColor; any other rank
    // gets null and falls to the plain-number branch.
    val ribbonColor = when (rank) {
        1 -> Color(0xFFFF2525)
        2 -> Color(0xFFFF5900)
        3 -> Color(0xFFFF9500)
        4 -> lightTextColor
        5 -> Color(0xFFBBBBBB)
        else -> null
    }
    // For example, rank 7 uses 14sp, rank 150 uses 12sp and rank 1200 uses 11sp; this size only
    // applies to the number branch, because ribbons use their own fixed 11sp.
    val numberSize = when {
        rank >= 1000 -> 11.sp
        rank >= 100 -> 12.sp
        else -> 14.sp
    }
    Box(
        modifier = Modifier.width(32.dp).height(24.dp),
        contentAlignment = Alignment.Center,
    ) {
        if (ribbonColor != null) {
            RankRibbon(rank, ribbonColor)
        } else {
            Text(
                text = "$rank",
                color = ColorA(0xC0C0C0),
                fontSize = numberSize,
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}

/** 缎带：底部中间向上收的尖角，Canvas 自绘 */
@Composable
private fun RankRibbon(rank: Int, color: Color) {
    Box(
        modifier = Modifier.width(18.dp).height(24.dp),
        contentAlignment = Alignment.TopCenter,
    ) {
        Canvas(Modifier.fillMaxSize()) {
            val w = size.width
            val h = size.height
            // The path traces the top edge and the right side, rises to a notch tip at mid-width
            // 28% above the bottom, then returns to the bottom-left; at a height of 24dp the tip
            // sits about 17.3dp down.
            val path = Path().apply {
                moveTo(0f, 0f)
                lineTo(w, 0f)
                lineTo(w, h)
                lineTo(w / 2f, h - 0.28f * h)
                lineTo(0f, h)
                close()
            }
            drawPath(path, color)
        }
        // The number is top-aligned with 2dp padding so it stays in the solid part above the
        // notch.
        Text(
            text = "$rank",
            modifier = Modifier.padding(top = 2.dp),
            color = Color.White,
            fontSize = 11.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
