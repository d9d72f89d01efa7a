/*
 * Renders a circle's home screen. A gradient header sits behind a transparent Scaffold holding a
 * SlidePanel and a floating publish button. The panel's collapsible background shows the intro
 * card with the join button and a member preview that leads to the members page, then the group
 * chat row, then the topic strip. The pinned slot shows the compact topic bar, and the content
 * slot shows the circle feed. Everything reads from a CircleHomePageModel keyed by the circle
 * code, and a true result from the publish page refreshes that model. Helper functions choose
 * avatar fallbacks for the group dialog and which count to show as the joined number.
 */
package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.FeedCircle
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.circle_group_chat
import and.composeapp.generated.resources.circle_group_chat_quota
import and.composeapp.generated.resources.circle_joined
import and.composeapp.generated.resources.circle_members_joined
import and.composeapp.generated.resources.circle_topic_count
import and.composeapp.generated.resources.common_join
import and.composeapp.generated.resources.ic_feed_arrow_next
import and.composeapp.generated.resources.ic_message
import and.composeapp.generated.resources.ic_publish_feed_add
import and.composeapp.generated.resources.mall_view_all
import and.composeapp.generated.resources.topic_hotness
import and.composeapp.generated.resources.topic_plaza
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.CommunityItemPageContent2
import business.community.PublishFeedPage
import business.community.model.CircleTeam
import business.model.api.CommunityApi
import business.splash.noIndicationClickable
import library.databox.startRefreshing
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.scaffold.Scaffold
import library.widget.slidepanel.SlidePanel
import library.widget.slidepanel.SlidePanelState
import library.widget.slidepanel.rememberSlidePanelState
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate

class CircleTopicsPage(val circle: FeedCircle) : RouteScreen() {
    /**
     * The route carries the circle code, so each circle opens as its own screen.
     */
    override val route = "${ROUTE}_${circle.code}"

    @Composable
    override fun Content() {
        val model = viewModel(
            key = circle.code.toString(),
            initializer = { CircleHomePageModel(circle) }
        )
        CircleHomePageContent(model)
    }

    companion object {
        const val ROUTE = "circleTopicsPage"
    }
}

/**
 * Used when the group reports no positive member capacity.
 */
private const val CIRCLE_GROUP_CAPACITY = 100
/**
 * Upper bound on how many fallback avatars groupAvatarFallback returns.
 */
private const val CIRCLE_GROUP_AVATAR_PREVIEW = 4

@Composable
fun CircleHomePageContent(model: CircleHomePageModel) {
    val panelState = rememberSlidePanelState { backgroundSlideMode = 1 }
    // When the screen started by the publish button reports true under this key, the model
    // reloads.
    OnNavigationResult<Boolean>("publishFeedPage") { isFinished ->
        if (isFinished) {
            model.startRefreshing()
        }
    }
    Box {
        // This gradient box is placed first inside the outer Box, so it draws underneath the
        // transparent Scaffold. Its top color comes from circleVisual for this circle's code.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .background(
                    Brush.verticalGradient(
                        listOf(circleVisual(model.circle.code).background, Color.White),
                    ),
                ),
        )
        Scaffold(
            title = model.circle.name, actions = {},
            contentBackgroundColor = Color.Transparent,
            titleBarBackgroundColor = Color.Transparent,
        ) {
            Box(modifier = Modifier.weight(1f).fillMaxSize()) {
                // The panel progress feeds two places: the background's alpha and the pinned bar's
                // collapse value.
                SlidePanel(
                    state = panelState,
                    background = { CircleHomeBackground(model, panelState) },
                    pinned = { CircleHomePinned(model, panelState) },
                    content = { CircleHomeFeeds(model) },
                )
                // Composed after the SlidePanel, so the button draws on top of it. The BoxScope is
                // passed in so the button can align itself to the bottom end.
                CirclePublishButton(boxScope = this, model = model)
            }
        }
    }
}

/** 折叠区：介绍在上，群聊跟在其下，话题在最底部。 */
@Composable
private fun CircleHomeBackground(model: CircleHomePageModel, panelState: SlidePanelState) {
    Column(
        modifier = Modifier.fillMaxWidth().alpha(panelState.progress),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CircleIntroCard(model)
        if (model.circle.hasGroupChat()) {
            CircleGroupChatRow(model)
            HeightSpace(14.dp)
        }
        // The topic section appears only when there are topics, the same condition
        // CircleHomePinned checks before drawing its bar.
        if (model.topics.isNotEmpty()) {
            TopicCircleSectionTitle(
                title = stringResource(Res.string.topic_plaza),
                viewAllText = stringResource(Res.string.mall_view_all),
                onViewAll = { model.openCircleAllTopics() },
            )
            HeightSpace(4.dp)
            CompactRecommendTopicBar(
                topics = model.topics,
                source = "圈子话题",
                onTopicClick = { TopicCircleTrack.trackCircleTopicClick(it.tag ?: "") },
            )
        }
    }
}

@Composable
private fun CircleIntroCard(model: CircleHomePageModel) {
    val circle = model.circle
    val visual = circleVisual(circle.code)
    // A blank or whitespace-only intro is replaced by the default intro from the circle's visual.
    val intro = circle.intro.ifBlank { visual.defaultIntro }
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.Start) {
            Text(
                text = intro,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = color333,
                maxLines = 2,
                lineHeight = 18.sp,
                overflow = TextOverflow.Ellipsis,
            )
            HeightSpace(8.dp)
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // Hotness and topic count are each formatted, then joined with two spaces in one
                // ellipsized line.
                Text(
                    text = listOf(
                        stringResource(Res.string.topic_hotness, formatCircleMemberCount(circle.hotVal)),
                        stringResource(Res.string.circle_topic_count, formatCircleMemberCount(circle.topicCount)),
                    ).joinToString(separator = "  "),
                    fontSize = 12.sp,
                    color = middleTextColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                WidthSpace(8.dp)
                // The avatar stack and the member count form one tap target that opens the members
                // page with the circle code as its category.
                Row(
                    modifier = Modifier.noIndicationClickable { openCircleMembersPage(circle.code) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    if (model.memberAvatars.isNotEmpty()) {
                        CircleMemberAvatarStack(
                            avatars = model.memberAvatars,
                            size = 16.dp,
                            overlapOffset = 10.dp,
                            maxCount = 4,
                            borderWidth = 1.dp,
                        )
                        WidthSpace(4.dp)
                    }
                    Text(
                        text = stringResource(
                            Res.string.circle_members_joined,
                            formatCircleMemberCount(model.joinCount),
                        ),
                        fontSize = 12.sp,
                        color = middleTextColor,
                        maxLines = 1,
                    )
                }
            }
        }
        WidthSpace(10.dp)
        // The join state and the toggling both live in the model. The button only renders the
        // state and reports taps.
        CircleJoinButton(joined = model.joined, onClick = { model.toggleJoin() })
    }
}

@Composable
private fun CircleJoinButton(joined: Boolean, onClick: () -> Unit) {
    val joinShape = RoundedCornerShape(16.dp)
    Box(
        modifier = Modifier
            .let {
                // Joined is shown as an outlined white pill with purple text, and not joined as a
                // solid purple pill with white text.
                if (joined) {
                    it.border(
                        1.dp,
                        Color(0xFFE4D7FF),
                        joinShape,
                    ).background(Color.White, joinShape)
                } else {
                    it.background(themeColorPurple, joinShape)
                }
            }
            .noIndicationClickable(onClick)
            .padding(horizontal = 16.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = if (joined) stringResource(Res.string.circle_joined) else stringResource(Res.string.common_join),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            color = if (joined) themeColorPurple else Color.White,
        )
    }
}

@Composable
private fun CircleGroupChatRow(model: CircleHomePageModel) {
    // Nothing is drawn when the circle has no primary team.
    val repoGroup = model.circle.primaryTeam() ?: return
    // A negative member count shows as 0, and a capacity of zero or less falls back to 100. For
    // example, count -3 and capacity 0 render as the quota string with 0 and 100.
    val memberCount = repoGroup.memberCount
        .coerceAtLeast(0)
    val capacity = repoGroup.memberCapacity
        .takeIf { it > 0 }
        ?: CIRCLE_GROUP_CAPACITY
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 15.dp)
            .background(Color(0xFFF3ECFF), RoundedCornerShape(63.dp))
            .noIndicationClickable {
                // Group membership is read at tap time and counts as true if either the team or
                // the model says the user is in the group.
                val inGroup = repoGroup.joined || model.inGroup
                showCircleGroupInfoDialog(
                    circle = model.circle,
                    team = repoGroup,
                    inGroup = inGroup,
                    memberAvatars = model.groupAvatars,
                    onJoinGroup = model::joinGroup,
                    onEnterGroup = model::enterGroup,
                )
            }
            .padding(horizontal = 14.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_message,
            modifier = Modifier.size(24.dp, 17.dp),
            colorFilter = ColorFilter.tint(themeColorPurple),
        )
        WidthSpace(8.dp)
        Text(
            text = stringResource(Res.string.circle_group_chat),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            color = color333,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Text(
            text = stringResource(Res.string.circle_group_chat_quota, memberCount.toString(), capacity.toString()),
            modifier = Modifier
                .padding(start = 4.dp)
                .weight(1f),
            fontSize = 12.sp,
            color = lightTextColor,
        )
        ResImage(
            res = Res.drawable.ic_feed_arrow_next,
            modifier = Modifier.size(12.dp),
            colorFilter = ColorFilter.tint(themeColorPurple),
        )
    }
}

@Composable
private fun CircleHomePinned(model: CircleHomePageModel, panelState: SlidePanelState) {
    if (model.topics.isEmpty()) return
    // The value is 1 minus progress, passed through an easing that starts slowly and ends fast.
    // Progress 1 gives 0, progress 0 gives 1, and values near progress 1 stay small, so the shadow
    // appears late as the panel collapses.
    val shadowAlpha = FastOutLinearInEasing.transform(1 - panelState.progress)
        .coerceIn(0f, 1f)
    PinnedCompactRecommendTopicBar(
        topics = model.topics,
        collapse = shadowAlpha,
        source = "圈子话题",
        onTopicClick = { TopicCircleTrack.trackCircleTopicClick(it.tag ?: "") },
        onViewAll = { model.openCircleAllTopics() },
        backgroundColor = Color.Transparent,
    )
}

@Composable
private fun CircleHomeFeeds(model: CircleHomePageModel) {
    // The feed list calls this lambda with a page number and refer value. The lambda binds both to
    // this circle's code for the API request.
    CommunityItemPageContent2(
        "CIRCLE",
        model,
        "circleTopicsPage",
        false,
        sources = mutableListOf("圈子"),
        request = { page: Int, refer: String ->
            CommunityApi.circleFeedList(model.circle.code, page,
                refer
            )
        },
    )
}

@Composable
private fun CirclePublishButton(boxScope: BoxScope, model: CircleHomePageModel) {
    ResImage(
        res = Res.drawable.ic_publish_feed_add,
        modifier = with(boxScope) { Modifier.align(Alignment.BottomEnd) }
            .padding(end = 16.dp, bottom = 28.dp)
            .size(60.dp)
            .noIndicationClickable {
                // The new post gets a random topic from the circle's topics, or none when the list
                // is empty. A true result under "publishFeedPage" is handled by the listener in
                // CircleHomePageContent.
                navigate(
                    PublishFeedPage(
                        pics = emptyList(),
                        feedTopic = model.topics.randomOrNull(),
                        publishAtOnce = true,
                    ),
                )
            },
    )
}

private fun CircleHomePageModel.openCircleAllTopics() {
    // The all-topics page is filtered by the circle code used as the category.
    navigate(AllTopicsPage(category = circle.code))
}

/** 用群头像与创建者头像补足群聊弹窗的头像预览位。 */
internal fun CircleTeam?.groupAvatarFallback(): List<String> {
    // A null team yields an empty list. Candidates are tried in order: team avatar, creator small
    // avatar, creator avatar. Blank ones are dropped and duplicates removed, so a creator with the
    // same small and full URL contributes one entry.
    val repoGroup = this ?: return emptyList()
    return listOfNotNull(
        repoGroup.avatar?.takeIf { it.isNotBlank() },
        repoGroup.creator?.avatarSmallUrl?.takeIf { it.isNotBlank() },
        repoGroup.creator?.avatar?.takeIf { it.isNotBlank() },
    ).distinct()
        .take(CIRCLE_GROUP_AVATAR_PREVIEW)
}

/** 圈子加入数优先 joinCount，其次 followCount，最后 participantCount。 */
fun circleJoinedCount(circle: FeedCircle, joinCount: Long = circle.joinCount): Long = when {
    // A caller may pass its own joinCount to override the circle's. For example, with joinCount 0
    // and followCount 12 the result is 12. If neither is positive, participantCount is returned as
    // is, even when it is zero.
    joinCount > 0L -> joinCount
    circle.followCount > 0L -> circle.followCount
    else -> circle.participantCount
}
