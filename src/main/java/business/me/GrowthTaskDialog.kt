/*
 * Shows a bottom-sheet dialog of growth tasks, with a daily page and a weekly page of task rows.
 * Built-in task lists appear first. A background load may then replace either list with server
 * tasks, which are mapped to the same item, icon and action types. A row's button reports the
 * click for tracking, then runs handleGrowthTaskAction, which closes the dialog before it
 * navigates, pops back toward the home tab, or enters a voice room.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_active_task_dialog
import and.composeapp.generated.resources.ic_active_task_chat_room
import and.composeapp.generated.resources.ic_active_task_tag
import and.composeapp.generated.resources.ic_task_comment
import and.composeapp.generated.resources.ic_task_feed
import and.composeapp.generated.resources.ic_task_like

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.PublishFeedPage
import business.home.PendingHomeTab
import business.me.model.GrowthTaskDto
import business.me.model.GrowthTasksResult
import business.party.launchEnterRandomVoiceChatRoom

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.navigate
import platform.pop
import platform.util.toast

/**
 * Only the first two tabs are backed by pager pages; a tab index at or above this is never shown
 * as selected.
 */
private const val AVAILABLE_TAB_COUNT = 2
/**
 * Index of the third tab title, which has no page: tapping it only shows a toast.
 */
private const val ACHIEVE_TAB_INDEX = 2

/**
 * Coerces initialTab into 0..1 because the pager has two pages, so a request for 2 or any
 * out-of-range value opens an existing page (2 becomes 1, -3 becomes 0).
 */
fun showGrowthTaskDialog(initialTab: Int = 0) {
    showBottomDialog(onBackPressed = { false }) {
        // The dismiss callback supplied by showBottomDialog is passed down so every task action
        // can close the sheet before it acts.
        GrowthTaskDialogContent(initialTab = initialTab.coerceIn(0, 1), onDismiss = it)
    }
}

@Composable
private fun GrowthTaskDialogContent(initialTab: Int, onDismiss: () -> Unit) {
    val tabs = listOf("每日任务", "每周任务", "成就任务")
    val scope = rememberCoroutineScope()
    // The page count is fixed at 2 even though three tab titles are drawn, which keeps the third
    // tab from ever being a destination.
    val pagerState = rememberPagerState(initialPage = initialTab, pageCount = { 2 })
    // Starts from the built-in lists so the pages are filled before, or without, a successful
    // server load.
    val dailyTasks = remember { mutableStateOf(dailyGrowthTasks()) }
    val weeklyTasks = remember { mutableStateOf(weeklyGrowthTasks()) }
    val trackedShow = remember { mutableStateOf(false) }

    // Keyed on Unit, so the load and the show report run once each time this content enters
    // composition.
    LaunchedEffect(Unit) {
        // The load runs on the IO dispatcher; a null result keeps both built-in lists unchanged.
        val result: GrowthTasksResult? = withContext(Dispatchers.IO) { loadGrowthTasks() }
        if (result != null) {
            // A list replaces the built-in one only if, after dropping entries that fail toItem,
            // something remains. For example, three daily entries with one blank title give two
            // items, while three blank titles leave the built-in daily tasks in place.
            result.daily?.takeIf { it.isNotEmpty() }?.mapNotNull { it.toItem() }
                ?.let { if (it.isNotEmpty()) dailyTasks.value = it }
            result.weekly?.takeIf { it.isNotEmpty() }?.mapNotNull { it.toItem() }
                ?.let { if (it.isNotEmpty()) weeklyTasks.value = it }
        }
        // Guards against a second show report while this remembered state lives. The report runs
        // after the load, so its completed counts come from server lists when they were used and
        // from the built-in lists otherwise.
        if (!trackedShow.value) {
            trackedShow.value = true
            CommunityGrowthTrack.taskDialogShow(
                dailyTasks.value.count { it.completed },
                weeklyTasks.value.count { it.completed }
            )
        }
    }

    val shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
    // The sheet takes 72% of the available height, and clipping to the top-rounded shape also
    // crops the full-size background image to those corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.72f)
            .clip(shape)
    ) {
        ResImage(
            res = Res.drawable.bg_active_task_dialog,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
        ) {
            Text(
                text = "成长任务",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 18.dp, bottom = 12.dp),
                color = darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top
            ) {
                // The selected tab follows pagerState.currentPage, so swipes and tab taps both
                // move the highlight.
                tabs.forEachIndexed { index, title ->
                    val selected = index < AVAILABLE_TAB_COUNT && pagerState.currentPage == index
                    Column(
                        modifier = Modifier
                            .noIndicationClickable {
                                if (index == ACHIEVE_TAB_INDEX) {
                                    toast("即将开放，敬请期待")
                                } else {
                                    // Scrolls the pager inside the composition's coroutine scope;
                                    // the highlight updates once currentPage changes.
                                    scope.launch { pagerState.animateScrollToPage(index) }
                                }
                            }
                            .padding(horizontal = 8.dp, vertical = 6.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = title,
                            color = when {
                                // The third tab is drawn grey at all times to mark it as
                                // unavailable.
                                index == ACHIEVE_TAB_INDEX -> Color(0xFF999999)
                                selected -> themeColorPurple
                                else -> darkTextColor
                            },
                            fontSize = 15.sp,
                            fontWeight = if (selected) FontWeight.Medium else FontWeight.Normal
                        )
                        // The underline is always laid out and made transparent when not selected,
                        // so all tabs keep the same height.
                        Box(
                            modifier = Modifier
                                .padding(top = 6.dp)
                                .width(28.dp)
                                .height(3.dp)
                                .background(
                                    if (selected) themeColorPurple else Color.Transparent,
                                    RoundedCornerShape(2.dp)
                                )
                        )
                    }
                }
            }

            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                verticalAlignment = Alignment.Top
            ) { page ->
                val tasks = if (page == 0) dailyTasks.value else weeklyTasks.value
                // This label goes to tracking together with the task's title and reward. It is not
                // used for layout.
                val pageType = if (page == 0) "daily" else "weekly"
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(horizontal = 15.dp),
                    contentPadding = PaddingValues(top = 8.dp, bottom = 20.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Each row's click first reports the task, then dispatches its action with the
                    // dialog's dismiss callback.
                    items(tasks) { task ->
                        GrowthTaskRow(task) {
                            CommunityGrowthTrack.taskGoClick(pageType, task.title, task.reward)
                            handleGrowthTaskAction(scope, task.action, onDismiss)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Returns null for a null or blank title, which makes mapNotNull drop the entry. A null
 * description becomes empty text, and a missing icon or action falls back through the mappings
 * below.
 */
private fun GrowthTaskDto.toItem(): GrowthTaskItem? {
    val actionTitle = title?.takeIf { it.isNotBlank() } ?: return null
    return GrowthTaskItem(
        title = actionTitle,
        description = description.orEmpty(),
        icon = resolveGrowthTaskIcon(id, icon, actionTitle),
        completed = completed,
        reward = reward,
        action = action.toGrowthTaskAction()
    )
}

private fun resolveGrowthTaskIcon(
    id: String?,
    icon: String?,
    title: String
): GrowthTaskIcon {
    // A task with id "daily_topic", or whose title contains the topic word, always gets the Topic
    // icon, whatever icon string the server sent.
    return if (id == "daily_topic" || title.contains("话题")) {
        GrowthTaskIcon.Topic
    } else {
        icon.toGrowthTaskIcon()
    }
}

/**
 * Any null or unrecognised icon string falls back to the Feed icon.
 */
private fun String?.toGrowthTaskIcon(): GrowthTaskIcon = when (this) {
    "like" -> GrowthTaskIcon.Like
    "comment" -> GrowthTaskIcon.Comment
    "topic" -> GrowthTaskIcon.Topic
    "party" -> GrowthTaskIcon.Party
    else -> GrowthTaskIcon.Feed
}

/**
 * Any null or unrecognised action string falls back to opening the publish-feed page.
 */
private fun String?.toGrowthTaskAction(): GrowthTaskAction = when (this) {
    "community_home" -> GrowthTaskAction.CommunityHome
    "party_room" -> GrowthTaskAction.PartyRoom
    else -> GrowthTaskAction.PublishFeed
}

/**
 * Every branch closes the dialog through onDismiss before it starts its own navigation.
 */
internal fun handleGrowthTaskAction(scope: CoroutineScope, action: GrowthTaskAction, onDismiss: () -> Unit) {
    when (action) {
        GrowthTaskAction.PublishFeed -> {
            onDismiss()
            // Opens the publish page with an empty list and no second argument.
            navigate(PublishFeedPage(ArrayList(), null))
        }

        GrowthTaskAction.CommunityHome -> {
            // 先返回上一页，稍后再请求切换首页 Tab
            onDismiss()
            // Runs pop, then the 50 ms delay, then the tab request, in that order within one
            // coroutine, so the home-tab request is made after the pop call returns.
            scope.launch {
                pop()
                delay(50)
                // Asks the home screen to switch to tab index 1.
                PendingHomeTab.request(1)
            }
        }

        GrowthTaskAction.PartyRoom -> {
            onDismiss()
            // Entering a room is started from the same scope that was passed in.
            scope.launchEnterRandomVoiceChatRoom()
        }
    }
}

@Composable
internal fun GrowthTaskRow(item: GrowthTaskItem, onAction: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(ColorA(0xFFFFFF), RoundedCornerShape(12.dp))
            .padding(horizontal = 12.dp, vertical = 14.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        GrowthTaskIconImage(
            icon = item.icon,
            modifier = Modifier.size(30.dp)
        )

        // The middle column takes weight 1 so long text ellipsizes instead of pushing the button
        // off the row.
        Column(
            modifier = Modifier
                .padding(start = 10.dp)
                .weight(1f)
        ) {
            Text(
                text = item.title,
                color = darkTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Text(
                text = item.description,
                modifier = Modifier.padding(top = 4.dp),
                color = ColorA(0x666666),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }

        Text(
            text = if (item.completed) "已完成" else "去完成",
            modifier = Modifier
                .padding(start = 8.dp)
                .background(
                    if (item.completed) ColorA(0xC6AEFF) else themeColorPurple,
                    RoundedCornerShape(16.dp)
                )
                .padding(horizontal = 12.dp, vertical = 6.dp)
                .noIndicationClickable(enabled = !item.completed, onClick = onAction),
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

@Composable
private fun GrowthTaskIconImage(
    icon: GrowthTaskIcon,
    modifier: Modifier
) {
    // Maps each icon kind to a drawable; Topic and Party reuse the active-task tag and chat-room
    // images.
    when (icon) {
        GrowthTaskIcon.Feed -> ResImage(res = Res.drawable.ic_task_feed, modifier = modifier)
        GrowthTaskIcon.Like -> ResImage(res = Res.drawable.ic_task_like, modifier = modifier)
        GrowthTaskIcon.Comment -> ResImage(res = Res.drawable.ic_task_comment, modifier = modifier)
        GrowthTaskIcon.Topic -> ResImage(res = Res.drawable.ic_active_task_tag, modifier = modifier)
        GrowthTaskIcon.Party -> ResImage(res = Res.drawable.ic_active_task_chat_room, modifier = modifier)
    }
}

/**
 * Built-in daily tasks, shown until a server load yields a non-empty daily list. Each reward
 * matches the per-action value in its description; for example the first task gives 15 per post
 * with a daily cap of 30, so two posts reach the cap.
 */
private fun dailyGrowthTasks(): List<GrowthTaskItem> {
    return listOf(
        GrowthTaskItem(
            title = "发帖",
            description = "发布一条社区动态 +15 成长值/个（日上限30）",
            icon = GrowthTaskIcon.Feed,
            reward = 15,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "获得点赞",
            description = "社区动态被点赞 +2 成长值/个（日上限20）",
            icon = GrowthTaskIcon.Like,
            reward = 2,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "获得评论",
            description = "社区动态被评论 +3 成长值/条（日上限15）",
            icon = GrowthTaskIcon.Comment,
            reward = 3,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "评论他人",
            description = "评论他人动态 +3 成长值/条（日上限15）",
            icon = GrowthTaskIcon.Comment,
            reward = 3,
            action = GrowthTaskAction.CommunityHome
        ),
        GrowthTaskItem(
            title = "参与话题",
            description = "带社区话题发帖 +10 成长值（日上限10）",
            icon = GrowthTaskIcon.Topic,
            reward = 10,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "进入派对房",
            description = "进入派对房并停留 ≥5分钟 +5 成长值（日上限5）",
            icon = GrowthTaskIcon.Party,
            reward = 5,
            action = GrowthTaskAction.PartyRoom
        )
    )
}

/**
 * Built-in weekly tasks, replaced in the same way as the daily list. Here reward is the one-time
 * amount for reaching the weekly count stated in the description.
 */
private fun weeklyGrowthTasks(): List<GrowthTaskItem> {
    return listOf(
        GrowthTaskItem(
            title = "周发帖",
            description = "发布社区动态数≥5条 +100 成长值",
            icon = GrowthTaskIcon.Feed,
            reward = 100,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "周获赞",
            description = "社区动态被点赞数≥30 +80 成长值",
            icon = GrowthTaskIcon.Like,
            reward = 80,
            action = GrowthTaskAction.PublishFeed
        ),
        GrowthTaskItem(
            title = "进入派对房",
            description = "进入派对房并停留 ≥5分钟，次数≥3次 +60 成长值",
            icon = GrowthTaskIcon.Party,
            reward = 60,
            action = GrowthTaskAction.PartyRoom
        )
    )
}
