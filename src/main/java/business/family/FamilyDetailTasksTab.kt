/*
 * Renders a family's task tab. It requests a task refresh when the shown team changes and on every
 * resume, then draws one of three views: a placeholder when there is no model, a spinner while the
 * first load has no items, or a scrolling page. The page has the daily activity card followed by a
 * card of task rows. All data is read from FamilyDetailPageModel: tasksLoading, taskItems,
 * dailyActivity and milestones. Row taps go back either through each item's jump key or through
 * model.claimTask, so the composables below hold no state of their own.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_family_fire
import and.composeapp.generated.resources.ic_family_task_off
import and.composeapp.generated.resources.ic_family_task_on

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle

import business.account.model.singleton.AccountManager
import business.gift.SelectGiftFriendPage

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.navigate
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * File-private palette for the card backgrounds, the progress track and fill, the three button
 * states and the reward text.
 */
private val CardBg = Color.White
private val TrackGray = Color(0xFFF0F0F0)
private val ProgressPurple = Color(0xFFB9A8FF)
private val GoCyan = Color(0xFF5AD8EA)
private val DoneBg = Color(0xFFD9CEFF)
private val CheckGreen = Color(0xFF3DDB7A)
private val FireText = Color(0xFFFF6B9D)

/**
 * The model may be null; the refresh calls use safe calls, so in that case they do nothing and
 * only the placeholder is drawn.
 */
@Composable
fun FamilyDetailTasksTab(
    detail: FamilyDetail,
    model: FamilyDetailPageModel?,
    onContribute: () -> Unit
) {
    val teamId = detail.id
    // Both effects are registered before the early returns below, so they run in every branch.
    // Keying on teamId reruns the refresh when a different family is bound. The resume hook
    // requests tasks again each time the screen returns to the foreground.
    LaunchedEffect(teamId) { model?.refreshTasks() }
    observeLifecycle {
        if (it == Lifecycle.Event.ON_RESUME) {
            model?.refreshTasks()
        }
    }

    if (model == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("暂无任务", color = color999, fontSize = 14.sp)
        }
        return
    }

    // The spinner appears only when loading and nothing is cached yet. During a later refresh, for
    // example on resume with four items and tasksLoading true, the old list stays on screen
    // instead of flashing the spinner.
    if (model.tasksLoading && model.taskItems.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator(color = themeColorPurple)
        }
        return
    }

    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The activity card is drawn even when there are no task items, so the milestones stay
        // visible above the empty message.
        FamilyDailyActivityCard(model.dailyActivity, model.milestones)
        HeightSpace(14.dp)

        if (model.taskItems.isEmpty()) {
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 40.dp),
                contentAlignment = Alignment.Center
            ) {
                Text("暂无任务", color = color999, fontSize = 14.sp)
            }
        } else {
        Column(
            Modifier
                .fillMaxWidth()
                .background(CardBg, RoundedCornerShape(14.dp))
                .padding(horizontal = 14.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .size(3.dp, 14.dp)
                        .background(themeColorPurple, RoundedCornerShape(2.dp))
                )
                WidthSpace(8.dp)
                Text("今日任务", color = color333, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            }
            HeightSpace(14.dp)
            // A gap is added only before rows after the first, so three tasks produce two 16dp
            // gaps.
            model.taskItems.forEachIndexed { index, ui ->
                if (index > 0) HeightSpace(16.dp)
                // onGo maps the item's jump key to a destination. The chat opens with
                // detail.teamId, not the detail.id used as the effect key. "contribute" goes to
                // the caller's onContribute, and any other or empty key shows a toast.
                FamilyTaskRow(
                    ui = ui,
                    onGo = {
                        when (ui.jump) {
                            "invite" -> inviteFamilyFriend(model)
                            "team_chat" -> openFamilyTeamChat(
                                detail.teamId,
                                detail.name,
                                detail.avatarUrl,
                                detail.intro
                            )
                            "live" -> openFamilyTaskLive(ui.taskType)
                            "contribute" -> onContribute()
                            else -> toast("敬请期待")
                        }
                    },
                    onClaim = { model.claimTask(ui.taskType) }
                )
            }
        }
        }
    }
}

/**
 * Draws a header with the current account's avatar and the activity count, a progress track with
 * milestone chests, and a row of target labels. The chests and labels are positioned by the same
 * fraction, so they line up.
 */
@Composable
private fun FamilyDailyActivityCard(dailyActivity: Int, milestones: List<FamilyMilestoneUi>) {
    // Without milestones, three defaults with targets 20, 80 and 100 keep the track populated.
    // Only target and rewardActivity are read in this function, so the third constructor argument
    // has no effect here.
    val ms = if (milestones.isEmpty()) {
        listOf(
            FamilyMilestoneUi(20, 5, false),
            FamilyMilestoneUi(80, 10, false),
            FamilyMilestoneUi(100, 20, false),
        )
    } else milestones
    // The scale is the largest target. The fallback of 100 applies only to an empty list, and
    // coerceAtLeast(1) prevents division by zero when every target is 0 or less. With targets
    // 20/80/100 and activity 50, fillFrac is 0.5; activity 150 is clamped to 1.
    val maxT = (ms.maxOfOrNull { it.target } ?: 100).coerceAtLeast(1)
    val maxTF = maxT.toFloat()
    val fillFrac = (dailyActivity / maxTF).coerceIn(0f, 1f)

    Column(
        Modifier
            .fillMaxWidth()
            .background(CardBg, RoundedCornerShape(14.dp))
            .padding(horizontal = 14.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CircleNetImage(AccountManager.account.avatar, 28.dp)
            WidthSpace(8.dp)
            Text("今日活跃值", color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            WidthSpace(6.dp)
            ResImage(res = Res.drawable.ic_family_fire, modifier = Modifier.size(16.dp))
            WidthSpace(2.dp)
            Text(dailyActivity.toString(), color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            Box(Modifier.weight(1f))
            Text("每日0点刷新", color = color999, fontSize = 11.sp)
        }
        HeightSpace(18.dp)

        Box(modifier = Modifier.fillMaxWidth().height(44.dp)) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .height(6.dp)
                    .clip(RoundedCornerShape(3.dp))
                    .background(TrackGray)
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(fillFrac)
                        .height(6.dp)
                        .background(ProgressPurple, RoundedCornerShape(3.dp))
                )
            }
            // Each chest sits in a wrapper whose width is target/maxT of the full width, with its
            // content aligned to the end. The chest's right edge therefore lands at that fraction:
            // target 80 of 100 gives an 80%-wide wrapper, and the largest milestone sits flush
            // right.
            for (m in ms) {
                val frac = (m.target / maxTF).coerceIn(0f, 1f)
                // Reached compares the raw activity with the target, not the clamped fill, so
                // activity above the largest target still marks every chest as reached.
                val reached = dailyActivity >= m.target
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(frac),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    FamilyMilestoneChest(
                        reached = reached,
                        onClick = { showFamilyMilestoneRewardPreviewDialog(m.target, m.rewardActivity) }
                    )
                }
            }
        }
        HeightSpace(4.dp)
        // The labels use the same width fraction and end alignment as the chests, so each number
        // is right-aligned under its chest.
        Box(Modifier.fillMaxWidth().height(16.dp)) {
            for (m in ms) {
                val frac = (m.target / maxTF).coerceIn(0f, 1f)
                Box(
                    Modifier
                        .align(Alignment.CenterStart)
                        .fillMaxWidth(frac),
                    contentAlignment = Alignment.CenterEnd
                ) {
                    Text(m.target.toString(), color = color999, fontSize = 11.sp)
                }
            }
        }
    }
}

/**
 * The 60dp box is the tap target around a 55dp image. A tap opens the reward preview whether or
 * not the milestone is reached; only the image and the check badge depend on reached.
 */
@Composable
private fun FamilyMilestoneChest(reached: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .size(60.dp)
            .noIndicationClickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        ResImage(
            res = if (reached) Res.drawable.ic_family_task_on else Res.drawable.ic_family_task_off,
            modifier = Modifier.size(55.dp),
        )
        if (reached) {
            // The badge is pulled 2dp in from the bottom-end corner so it overlaps the chest image
            // instead of sitting on the box edge.
            Box(
                Modifier
                    .align(Alignment.BottomEnd)
                    .offset(x = (-2).dp, y = (-2).dp)
                    .size(14.dp)
                    .background(CheckGreen, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                Text("✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold, lineHeight = 10.sp)
            }
        }
    }
}

/**
 * Draws one task as a text column that takes the leftover width and an action pill whose look and
 * callback depend on the item's status string.
 */
@Composable
private fun FamilyTaskRow(
    ui: FamilyTaskItemUi,
    onGo: () -> Unit,
    onClaim: () -> Unit
) {
    // Contribute tasks omit the progress count because their current value is shown separately as
    // the amount earned. Other tasks append it, for example a title with current 2 and target 3
    // ends in "(2/3)".
    val title = if (ui.taskType == "contribute") {
        ui.title
    } else {
        "${ui.title} (${ui.current}/${ui.target})"
    }
    val status = ui.status
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(title, color = color333, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            HeightSpace(6.dp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (ui.taskType == "contribute") {
                    // An empty description on a contribute task is replaced by a fixed fallback
                    // text.
                    Text(ui.desc.ifEmpty { "10咩币=1活跃值，上限100活跃值" }, color = color999, fontSize = 12.sp)
                    WidthSpace(8.dp)
                    ResImage(Res.drawable.ic_family_fire, Modifier.size(12.dp))
                    WidthSpace(2.dp)
                    Text("已获得 ${ui.current}", color = FireText, fontSize = 12.sp)
                } else {
                    // The 8dp spacer appears only when both a description and a positive reward
                    // are present, so a lone item never gets a trailing or leading gap. A reward
                    // of zero or less hides the fire badge.
                    if (ui.desc.isNotEmpty()) {
                        Text(ui.desc, color = color999, fontSize = 12.sp)
                        if (ui.rewardActivity > 0) WidthSpace(8.dp)
                    }
                    if (ui.rewardActivity > 0) {
                        ResImage(Res.drawable.ic_family_fire, Modifier.size(12.dp))
                        WidthSpace(2.dp)
                        Text("+${ui.rewardActivity}", color = FireText, fontSize = 12.sp)
                    }
                }
            }
        }
        // "claim" shows a tappable claim pill and "done" shows a pill with no click handler. Any
        // other value, including an empty or unknown status, falls through to the go pill that
        // calls onGo. The shape and click modifiers come before padding, so both cover the padded
        // area.
        when (status) {
            "claim" -> {
                Text(
                    text = "领取",
                    modifier = Modifier
                        .roundCornerShape(themeColorPurple, 16.dp)
                        .noIndicationClickable { onClaim() }
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            "done" -> {
                Text(
                    text = "已完成",
                    modifier = Modifier
                        .roundCornerShape(DoneBg, 16.dp)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            else -> {
                Text(
                    text = "前往",
                    modifier = Modifier
                        .roundCornerShape(GoCyan, 16.dp)
                        .noIndicationClickable { onGo() }
                        .padding(horizontal = 16.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}
