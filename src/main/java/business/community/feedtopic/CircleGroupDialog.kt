/*
 * Builds the dialogs around a circle's group chat and opens that chat's IM conversation.
 * showCircleGroupInfoDialog logs a view event and shows CircleGroupInfoDialogContent in a bottom
 * sheet. The content fills in fallbacks for the name, intro, owner, member count, capacity and
 * avatars. Its single button dismisses the sheet, then runs either the enter or the join callback.
 * showCircleJoinSuccessDialog logs which choice closed it, and enterCircleGroupChat resolves the
 * team and the current member inside the client's work block, then moves to the main dispatcher to
 * navigate.
 */
package business.community.feedtopic

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.circle_dialog_confirm
import and.composeapp.generated.resources.circle_enter_group_chat
import and.composeapp.generated.resources.circle_group_coming_soon
import and.composeapp.generated.resources.circle_group_intro_label
import and.composeapp.generated.resources.circle_group_member_quota
import and.composeapp.generated.resources.circle_group_owner
import and.composeapp.generated.resources.circle_group_owner_official
import and.composeapp.generated.resources.circle_join_success_ask_group
import and.composeapp.generated.resources.circle_join_success_title
import and.composeapp.generated.resources.circle_quit_message
import and.composeapp.generated.resources.circle_quit_title
import and.composeapp.generated.resources.circle_unfollow_message
import and.composeapp.generated.resources.circle_unfollow_think_again
import and.composeapp.generated.resources.circle_unfollow_title
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.propose_more_think
import and.composeapp.generated.resources.team_join_text

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.community.model.CircleTeam
import business.community.model.FeedCircle
import business.im.WelbelioClient
import business.me.status.OfficialNameMark
import business.message.conversation.team.TeamIMPage
import business.model.bean.Group

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import library.extension.color333
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.background
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.widget.lightTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomDialog

import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.util.toast
import platform.widget.CircleNetImage

/**
 * Capacity shown in the member quota whenever team.memberCapacity is zero or negative.
 */
private const val CIRCLE_GROUP_CAPACITY = 100

/**
 * 圈子群聊信息弹窗：展示群主、人数与介绍；已加入时进入群聊，否则加入群聊。
 */
fun showCircleGroupInfoDialog(
    circle: FeedCircle,
    team: CircleTeam,
    inGroup: Boolean,
    memberAvatars: List<String> = emptyList(),
    onJoinGroup: () -> Unit,
    onEnterGroup: () -> Unit,
) {
    // Logged before the sheet is built, with the circle's joined flag, so each call records one
    // view.
    TopicCircleTrack.trackGroupEntryPopView(circle.joined)
    // onAction calls dismiss before the callback, so the sheet is closed when join or enter
    // starts. inGroup is captured when the dialog opens and is not re-read on tap.
    showBottomDialog { dismiss ->
        CircleGroupInfoDialogContent(
            circle = circle,
            team = team,
            inGroup = inGroup,
            memberAvatars = memberAvatars,
            onAction = {
                dismiss()
                if (inGroup) onEnterGroup() else onJoinGroup()
            },
        )
    }
}

/**
 * 圈子群聊加入成功弹窗：询问是否进入群聊。
 */
suspend fun showCircleJoinSuccessDialog(
    circle: FeedCircle,
    onJoinGroup: () -> Unit,
) {
    TopicCircleTrack.trackGroupJoinPopView()
    // Both buttons set this flag, so onDismiss logs a close only when no button ran first. A
    // button tap followed by a dismiss is not counted twice.
    var actionTaken = false
    // getString is a suspend call, which is why this function is suspend. All strings are resolved
    // before the dialog opens, and circle.name is formatted into the message.
    showAlertDialog(
        title = getString(Res.string.circle_join_success_title),
        message = getString(Res.string.circle_join_success_ask_group, circle.name),
        okText = getString(Res.string.circle_dialog_confirm),
        onOkClick = {
            actionTaken = true
            TopicCircleTrack.trackGroupJoinPopAction("加入群聊")
            onJoinGroup()
        },
        cancelText = getString(Res.string.common_cancel),
        onCancelClick = {
            actionTaken = true
            TopicCircleTrack.trackGroupJoinPopAction("关闭弹窗")
        },
        onDismiss = {
            if (!actionTaken) {
                // A close without a button is reported under the same label as cancel.
                TopicCircleTrack.trackGroupJoinPopAction("关闭弹窗")
            }
        },
    )
}

/**
 * 退圈二次确认。
 */
fun showCircleQuitConfirmDialog(onConfirm: () -> Unit) {
    // Resource ids are passed directly, so this uses a non-suspending overload. No cancel handler
    // is given, so only the ok button reaches onConfirm.
    showAlertDialog(
        title = Res.string.circle_quit_title,
        message = Res.string.circle_quit_message,
        okText = Res.string.circle_dialog_confirm,
        onOkClick = { onConfirm() },
        cancelText = Res.string.propose_more_think,
    )
}

/**
 * 取关圈子二次确认。
 */
fun showCircleUnfollowConfirmDialog(onConfirm: () -> Unit) {
    // Same shape as the quit dialog, with its own cancel wording.
    showAlertDialog(
        title = Res.string.circle_unfollow_title,
        message = Res.string.circle_unfollow_message,
        okText = Res.string.circle_dialog_confirm,
        onOkClick = { onConfirm() },
        cancelText = Res.string.circle_unfollow_think_again,
    )
}

@Composable
private fun CircleGroupInfoDialogContent(
    circle: FeedCircle,
    team: CircleTeam,
    inGroup: Boolean,
    memberAvatars: List<String>,
    onAction: () -> Unit,
) {
    // The visual looked up by circle code supplies the last-resort intro.
    val visual = circleVisual(circle.code)
    // Example: team.intro "  " and circle.intro "Hiking" give "Hiking". If both are blank,
    // visual.defaultIntro is used.
    val intro = team.intro.ifBlank { circle.intro.ifBlank { visual.defaultIntro } }
    // A negative count from the team is shown as 0.
    val memberCount = team.memberCount.coerceAtLeast(0)
    // Example: memberCapacity 0 gives 100, while memberCapacity 50 stays 50.
    val capacity = team.memberCapacity.takeIf { it > 0 } ?: CIRCLE_GROUP_CAPACITY
    // A null creator or a blank name falls back to the official-owner label.
    val ownerName = team.creator?.name.orEmpty().ifBlank {
        stringResource(Res.string.circle_group_owner_official)
    }
    // Blank URLs are dropped. If none remain, the team avatar and then the creator avatar are
    // used, each only when non-blank, giving zero to two entries.
    val avatars = memberAvatars.filterNot { it.isBlank() }.ifEmpty {
        listOfNotNull(team.avatar?.takeIf { it.isNotBlank() }, team.creator?.avatar?.takeIf { it.isNotBlank() })
    }

    // Vertical gradient from light purple to white, with only the top corners rounded, plus room
    // for the navigation bar.
    Column(
        Modifier
            .fillMaxWidth()
            .consumeClick()
            .background(
                colors = listOf(Color(0xFFF7F2FF), Color.White),
                shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
            ).navigationBarsPadding()
            .padding(horizontal = 20.dp, vertical = 22.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Falls back to the circle name when the team name is blank, kept to one line.
        Text(
            text = team.name.ifBlank { circle.name },
            color = color333,
            fontSize = 17.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        HeightSpace(14.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.circle_group_owner),
                color = lightTextColor,
                fontSize = 13.sp,
            )
            Text(
                text = ownerName,
                color = color333,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            WidthSpace(4.dp)
            // Receives team.creator as is, which may be null.
            OfficialNameMark(account = team.creator, size = 14.dp)
        }
        HeightSpace(12.dp)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Shows at most four avatars. If the list is empty, the default placeholder circle is
            // drawn.
            CircleMemberAvatarStack(avatars = avatars, maxCount = 4)
            WidthSpace(8.dp)
            // Count and capacity are passed as strings, for example "12" and "100".
            Text(
                text = stringResource(
                    Res.string.circle_group_member_quota,
                    memberCount.toString(),
                    capacity.toString(),
                ),
                color = lightTextColor,
                fontSize = 13.sp,
            )
        }
        HeightSpace(16.dp)
        // The intro is clipped to three lines with an ellipsis.
        Text(
            text = stringResource(Res.string.circle_group_intro_label, intro),
            modifier = Modifier.fillMaxWidth(),
            color = ColorA(0x666666),
            fontSize = 13.sp,
            lineHeight = 20.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        HeightSpace(22.dp)
        CircleGroupActionButton(inGroup = inGroup, onClick = onAction)
    }
}

@Composable
private fun CircleGroupActionButton(inGroup: Boolean, onClick: () -> Unit) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(44.dp)
            .background(themeColorPurple, RoundedCornerShape(24.dp))
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // The label follows the same inGroup flag that onAction uses to pick enter or join.
        Text(
            text = stringResource(
                if (inGroup) Res.string.circle_enter_group_chat else Res.string.team_join_text,
            ),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * 圈子成员头像堆叠。
 */
@Composable
fun CircleMemberAvatarStack(
    avatars: List<String>,
    size: Dp = 28.dp,
    overlapOffset: Dp = 16.dp,
    maxCount: Int = 3,
    placeholderIfEmpty: Boolean = true,
    borderWidth: Dp = 1.5.dp,
) {
    // take copes with maxCount above the list size. A maxCount of zero or less yields an empty
    // list.
    val shown = avatars.take(maxCount)
    // With nothing to show, an optional plain placeholder is drawn and the function returns before
    // the stack layout.
    if (shown.isEmpty()) {
        if (placeholderIfEmpty) {
            Box(
                Modifier
                    .size(size)
                    .clip(CircleShape)
                    .background(Color(0xFFD7C4FF)),
            )
        }
        return
    }

    // Width covers the last avatar's offset plus one avatar. Example: 3 avatars, size 28dp and
    // offset 16dp give 16 × 2 + 28 = 60dp.
    Box(
        modifier = Modifier.width(overlapOffset * (shown.size - 1) + size).height(size),
        contentAlignment = Alignment.TopStart,
    ) {
        // zIndex is size minus index, so earlier avatars sit on top (index 0 gets 3 of 3). The
        // white border separates the overlapping circles.
        shown.forEachIndexed { index, avatar ->
            Box(
                modifier = Modifier
                    .offset(x = overlapOffset * index)
                    .zIndex((shown.size - index).toFloat())
                    .size(size)
                    .clip(CircleShape)
                    .border(borderWidth, Color.White, CircleShape),
            ) {
                CircleNetImage(model = avatar, size = size)
            }
        }
    }
}

/**
 * 进入圈子群聊（IM 群会话）。
 */
fun enterCircleGroupChat(teamId: String) {
    // An empty id means no group exists yet. The user gets a toast and the client is never
    // touched.
    if (teamId.isEmpty()) {
        toast(Res.string.circle_group_coming_soon)
        return
    }
    // The synchronous lookups run inside the client's work block. Navigation is switched to
    // Dispatchers.Main because it changes the UI.
    WelbelioClient.work { client ->
        val group = Group().apply { id = teamId }
        val team = group.toTeamSync()
        val me = AccountManager.account.toMemberSync(false)
        // Only the first element of the returned pair, the conversation, is used. Its id opens the
        // team IM page.
        val conversation = client.getOrCreateTeamConversationSync(team, me).first
        withContext(Dispatchers.Main) {
            navigate(TeamIMPage(conversation.id))
        }
    }
}
