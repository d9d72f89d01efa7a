/*
 * Shows a single topic's home page: a route per topic, a header with the topic's circle, hotness
 * and followers, a sliding feed list, and a floating publish button. Content gets or creates a
 * FeedTopicListViewModel keyed by topic id and hands it to every composable below, which read
 * followed state, counts and the topic from it. On first launch it marks the topic read in the
 * background and reports the enter events. The follow button is shown in the title bar or in the
 * header footer depending on how far the slide panel is open. A true result from the publish page
 * refreshes the feed.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.model.api.CommunityApi
import business.community.model.FeedTopic
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_publish_feed_add
import and.composeapp.generated.resources.topic_follow
import and.composeapp.generated.resources.topic_follow_topic
import and.composeapp.generated.resources.topic_followed
import and.composeapp.generated.resources.topic_followers
import and.composeapp.generated.resources.topic_from_circle_arrow
import and.composeapp.generated.resources.topic_hotness
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.CommunityItemPageContent2
import business.community.PublishFeedPage
import business.splash.noIndicationClickable
import library.databox.startRefreshing
import library.extension.WidthSpace
import library.extension.color333
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.scaffold.Scaffold
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.SlidePanelState
import library.widget.slidepanel.rememberSlidePanelState
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate

/**
 * 话题流列表页面
 */
class TopicFeedsListPage(
    val source: String,
    val topic: FeedTopic,
    val targetFeedId: String? = "",
) : RouteScreen() {
    /**
     * Appending the topic id makes each topic a distinct route; for example, id "abc" gives
     * "topicFeedsListPage_abc".
     */
    override val route: String = "${ROUTE}_${topic.id}"

    companion object {
        const val ROUTE = "topicFeedsListPage"
    }

    @Composable
    override fun Content() {
        // The per-topic key reuses one view model for the same topic and gives other topics their
        // own. The factory runs only when none exists for the key, so theFeedId is set only on
        // creation.
        val viewModel = viewModel<FeedTopicListViewModel>(key = "topic_home_${topic.id}") {
            // A null targetFeedId becomes an empty string.
            FeedTopicListViewModel(topic).apply { theFeedId = targetFeedId.orEmpty() }
        }

        TopicFeedListPageContent(viewModel)

        OnFirstLaunch {
            // This is skipped for an empty id. The call runs on IO in viewModelScope, so it is
            // cancelled when the view model is cleared. Any Exception is swallowed, so a failure
            // never reaches the page.
            if (topic.id.isNotEmpty()) {
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    try {
                        CommunityApi.markTopicRead(topic.id)
                    } catch (e: Exception) {
                        // 标记已读失败时忽略
                    }
                }
            }
            // Gets the raw source; trackTopicEnter maps it and sends nothing for a blank tag.
            TopicCircleTrack.trackTopicEnter(topic, source)
            // A second, separate event carries the unmapped source.
            onEvent("open_feed_topic", "进入话题页", baseEventParams { put("source", source) })
        }
    }
}

@Composable
fun TopicFeedListPageContent(model: FeedTopicListViewModel) {
    val panelState = rememberSlidePanelState {
        backgroundSlideMode = 1
    }
    // Only a true result from the publish page reloads the feed; false leaves it as is.
    OnNavigationResult<Boolean>("publishFeedPage") {
        if (it) model.startRefreshing()
    }
    // The button moves to the title bar only when the panel can slide (contentMaxOffset > 0) and
    // progress is 0.5 or less. For example, progress 0.3 shows it in the title and 0.8 in the
    // footer. With contentMaxOffset 0 it always stays in the footer.
    val showFollowAtTitle = panelState.contentMaxOffset > 0f && panelState.progress <= 0.5f
    Box(Modifier.fillMaxSize()) {
        // A 150dp pink-to-white gradient sits behind the transparent title bar and content so that
        // it shows through both.
        Box(
            Modifier
                .fillMaxWidth()
                .height(150.dp)
                .background(Brush.verticalGradient(listOf(Color(0xFFFCE4F0), Color.White)))
        )
        Scaffold(
            title = { TopicFeedsListTitle(model) },
            titleBarBackgroundColor = Color.Transparent,
            actions = {
                if (showFollowAtTitle) {
                    // The title copy and the footer copy both call onFollowClick. Keep them paired
                    // when changing the handler.
                    TopicHeaderFollowButton(
                        followed = model.followed,
                        onClick = remember(model) { model::onFollowClick },
                        expandedLabel = true,
                        modifier = Modifier.padding(end = 8.dp),
                    )
                }
            },
            contentBackgroundColor = Color.Transparent,
            content = {
                Box(Modifier.weight(1f).fillMaxSize()) {
                    // The background slot holds the circle header and the content slot holds the
                    // feed list; the pinned slot is empty.
                    SlidePanel(
                        state = panelState,
                        background = {
                            TopicHomeBackground(
                                model = model,
                                state = panelState,
                                showFollowInFooter = !showFollowAtTitle,
                                onFollowClick = remember(model) { model::onFollowClick },
                            )
                        },
                        pinned = {},
                        content = {
                            TopicHomeFeeds(model)
                        }
                    )
                    // It is declared after SlidePanel in the same Box, so it draws above the feed.
                    TopicPublishButton(model)
                }
            },
        )
    }
}

/** 背景区：归属圈子展示区 */
@Composable
private fun TopicHomeBackground(
    model: FeedTopicListViewModel,
    state: SlidePanelState,
    showFollowInFooter: Boolean,
    onFollowClick: () -> Unit,
) {
    // Alpha follows panel progress, so the header fades out as progress falls toward 0.
    Column(
        Modifier
            .fillMaxWidth()
            .alpha(state.progress)
    ) {
        TopicBelongCircleRow(
            model = model,
            showFollowInFooter = showFollowInFooter,
            onFollowClick = onFollowClick,
        )
    }
}

@Composable
private fun TopicBelongCircleRow(
    model: FeedTopicListViewModel,
    showFollowInFooter: Boolean,
    onFollowClick: () -> Unit,
) {
    val circle = model.circle
    // hotRate is converted to Long to use the same formatter as the follower count.
    val hotness = formatCircleMemberCount(model.feedTopic.hotRate.toLong())
    val followerCount = formatCircleMemberCount(model.followCount)
    Row(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The "来自" circle row appears only when the topic has a circle.
            circle?.let { c ->
                Row(
                    Modifier
                        .padding(bottom = 15.dp)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircleIcon(
                        visual = circleVisual(c.code),
                        size = 30.dp,
                    )
                    Text(
                        text = "来自",
                        color = middleTextColor, fontSize = 14.sp,
                        modifier = Modifier.padding(horizontal = 6.dp)
                    )
                    Text(
                        text = stringResource(Res.string.topic_from_circle_arrow, c.name),
                        color = Color(0xFFFF6A9A),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        softWrap = false,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f)
                            .noIndicationClickable {
                                // is_followed comes from CircleJoinSnapshot.joined, given the
                                // circle code and c.joined, not from c.joined alone. The entry
                                // text equals ENTRY_TOPIC_BELONG_CIRCLE. Navigation to
                                // CircleTopicsPage happens after the report.
                                TopicCircleTrack.trackCircleCardClick(
                                    circle = c,
                                    entrySource = "话题主页所属圈子",
                                    isFollowed = CircleJoinSnapshot.joined(c.code, c.joined),
                                )
                                navigate(CircleTopicsPage(c))
                            }
                            .padding(vertical = 2.dp)
                    )
                }
            }
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    stringResource(Res.string.topic_hotness, hotness),
                    color = lightTextColor,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
                WidthSpace(8.dp)
                // The avatar stack and its 4dp gap appear only when there are follower avatars.
                if (model.followerAvatars.isNotEmpty()) {
                    CircleMemberAvatarStack(
                        avatars = model.followerAvatars,
                        size = 16.dp,
                        overlapOffset = 10.dp,
                        maxCount = 4,
                        borderWidth = 1.dp
                    )
                    WidthSpace(4.dp)
                }
                Text(
                    stringResource(Res.string.topic_followers, followerCount),
                    color = lightTextColor,
                    fontSize = 13.sp,
                    maxLines = 1,
                )
            }
        }
        WidthSpace(12.dp)
        // In the footer the button stays in the layout even when hidden. visible=false makes it
        // transparent and unclickable, so its space stays reserved while the title-bar copy is
        // shown.
        TopicHeaderFollowButton(
            followed = model.followed,
            onClick = onFollowClick,
            expandedLabel = true,
            visible = showFollowInFooter,
        )
    }
}

@Composable
private fun TopicFeedsListTitle(model: FeedTopicListViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null tag shows just "#".
        val tagText = "#${model.feedTopic.tag ?: ""}"
        Text(
            tagText,
            modifier = Modifier.weight(1f, fill = false),
            fontWeight = FontWeight.SemiBold,
            color = color333,
            fontSize = 17.sp,
            maxLines = 1,
            softWrap = false,
            overflow = TextOverflow.Ellipsis
        )
        // The chip and its spacing appear only when topicLabelStyle returns a style.
        val labelStyle = topicLabelStyle(model.feedTopic)
        if (labelStyle != null) {
            WidthSpace(6.dp)
            TopicLabelChip(labelStyle)
        }
    }
}

@Composable
private fun TopicHeaderFollowButton(
    followed: Boolean,
    onClick: () -> Unit,
    expandedLabel: Boolean = false,
    visible: Boolean = true,
    modifier: Modifier = Modifier,
) {
    val shape = RoundedCornerShape(16.dp)
    // Followed state wins. An unfollowed button shows topic_follow_topic when expandedLabel is
    // set, and topic_follow otherwise. Both call sites here pass expandedLabel = true.
    val followText = when {
        followed -> stringResource(Res.string.topic_followed)
        expandedLabel -> stringResource(Res.string.topic_follow_topic)
        else -> stringResource(Res.string.topic_follow)
    }
    // Hidden gives alpha 0, followed gives 0.5, and unfollowed gives 1. The click handler is
    // attached only when visible, so a followed button can still be clicked.
    Box(
        modifier = modifier
            .alpha(
                when {
                    !visible -> 0f
                    followed -> 0.5f
                    else -> 1f
                }
            )
            .background(themeColorPurple, shape)
            .then(if (visible) Modifier.noIndicationClickable(onClick) else Modifier)
            .padding(horizontal = 14.dp, vertical = 5.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = followText,
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

@Composable
private fun TopicHomeFeeds(model: FeedTopicListViewModel) {
    Box(Modifier.fillMaxSize().background(Color.White)) {
        // Each page is loaded by CommunityApi.topicFeedList with the page, the last time and the
        // view model's feedTopicId.
        CommunityItemPageContent2(
            "FEED_TOPIC",
            model,
            "topicFeedsListPage",
            false,
            sources = mutableListOf<Any>("话题"),
            request = { page, lastTime ->
                CommunityApi.topicFeedList(page, lastTime, model.feedTopicId)
            },
        )
    }
}

@Composable
private fun BoxScope.TopicPublishButton(model: FeedTopicListViewModel) {
    // It is pinned to the bottom end of the content Box. It opens PublishFeedPage with the current
    // topic, and the "publishFeedPage" result handler above refreshes the list when that page
    // returns true.
    ResImage(
        Res.drawable.ic_publish_feed_add,
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 16.dp, bottom = 28.dp)
            .size(60.dp)
            .noIndicationClickable {
                navigate(
                    PublishFeedPage(
                        emptyList(),
                        model.feedTopic,
                        true,
                    )
                )
            }
    )
}
