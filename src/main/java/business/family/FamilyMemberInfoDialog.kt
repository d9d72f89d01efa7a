/*
 * Builds the modal dialogs used on the family screens: a member info card, a join-apply
 * confirmation and a generic confirm alert. The top-level show functions work out the viewer's
 * permissions outside composition. They then hand plain flags and callbacks to stateless
 * composable contents that only render. Every action callback passed to a content first calls the
 * dialog's dismiss and then the caller's handler, so the dialog is closed before any follow-up
 * work such as a confirm alert starts. Private helpers draw the role chip and the stat rows of the
 * member card.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.family_detail_role_chief
import and.composeapp.generated.resources.family_detail_role_elder
import and.composeapp.generated.resources.family_member_info_activity
import and.composeapp.generated.resources.family_member_info_cancel_elder
import and.composeapp.generated.resources.family_member_info_joined_days
import and.composeapp.generated.resources.family_member_info_kick
import and.composeapp.generated.resources.family_member_info_set_elder
import and.composeapp.generated.resources.family_member_info_title

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.colorBg
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.themeColorPurple
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.dialog.showAlertDialog

import org.jetbrains.compose.resources.stringResource

import platform.util.showComposeDialog
import platform.widget.CircleNetImage

/** 家族成员信息弹窗（移除 / 设为族老 / 取消族老） */
fun showFamilyMemberInfoDialog(
    member: FamilyDetailMember,
    myRole: FamilyMemberRole,
    onKick: (() -> Unit)? = null,
    onSetElder: (() -> Unit)? = null,
    onCancelElder: (() -> Unit)? = null,
) {
    // Only a Chief may promote, and only a plain Member; for example, a Chief viewing an Elder
    // gets false here but true for showCancelElder on the next line.
    val showSetElder = myRole == FamilyMemberRole.Chief && member.role == FamilyMemberRole.Member
    // The set-elder and cancel-elder flags can never both be true, because the target's role
    // cannot be Member and Elder at once. At most two action buttons ever show.
    val showCancelElder = myRole == FamilyMemberRole.Chief && member.role == FamilyMemberRole.Elder
    // The when is an expression with a branch for each of the three roles, so it must stay
    // exhaustive if a role is added. A Chief can kick anyone but another Chief, an Elder can kick
    // only Members, and a Member can kick nobody.
    val showKick = when (myRole) {
        FamilyMemberRole.Chief -> member.role != FamilyMemberRole.Chief
        FamilyMemberRole.Elder -> member.role == FamilyMemberRole.Member  // 族老只能移除普通成员
        FamilyMemberRole.Member -> false
    }
    // Each wrapper dismisses first and then calls the optional handler through ?.invoke, so a null
    // handler still closes the dialog when its button is tapped.
    showComposeDialog { dismiss ->
        FamilyMemberInfoDialogContent(
            member = member,
            showKick = showKick,
            showSetElder = showSetElder,
            showCancelElder = showCancelElder,
            onKick = { dismiss(); onKick?.invoke() },
            onSetElder = { dismiss(); onSetElder?.invoke() },
            onCancelElder = { dismiss(); onCancelElder?.invoke() },
        )
    }
}

/** 通用二次确认弹窗 */
fun confirmFamilyMemberAction(message: String, onConfirm: () -> Unit) {
    // This shows a message-only alert with no title. The OK handler receives the alert's dismiss,
    // calls it, and only then runs onConfirm.
    showAlertDialog(
        title = null,
        message = message,
        okText = "确定",
        onOkClick = { dismiss -> dismiss(); onConfirm() },
        cancelText = "取消",
    )
}

/** 申请加入二次确认弹窗 */
fun confirmFamilyApply(familyName: String, joinNeedConfirm: Boolean = true, onConfirm: () -> Unit) {
    // Cancel is wired straight to dismiss. Confirm dismisses and then runs onConfirm, matching the
    // order used by the member dialog.
    showComposeDialog { dismiss ->
        FamilyJoinConfirmDialogContent(
            joinNeedConfirm = joinNeedConfirm,
            onCancel = dismiss,
            onConfirm = { dismiss(); onConfirm() },
        )
    }
}

/**
 * This is a stateless body for the join confirmation. joinNeedConfirm only decides whether a
 * second line about waiting for admin approval appears.
 */
@Composable
fun FamilyJoinConfirmDialogContent(
    joinNeedConfirm: Boolean,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AlertTitle(title = "申请加入")
        HeightSpace(16.dp)
        Text(
            text = "确定加入该家族吗？",
            modifier = Modifier.fillMaxWidth(),
            color = color333,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
        // When joinNeedConfirm is false, both the 8dp gap and the hint are skipped, so the prompt
        // is followed directly by the 24dp gap before the buttons.
        if (joinNeedConfirm) {
            HeightSpace(8.dp)
            Text(
                text = "申请后需要等待家族管理员通过哦。",
                modifier = Modifier.fillMaxWidth(),
                color = color333,
                fontSize = 15.sp,
                textAlign = TextAlign.Center,
            )
        }
        HeightSpace(24.dp)
        AlertButtonLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            dividerSpace = 10.dp
        ) {
            // Cancel uses a shared string resource with grey text on the background color. Confirm
            // uses white text on the theme purple.
            AlertButton(
                stringResource(Res.string.common_cancel),
                color666,
                colorBg
            ) { onCancel() }
            AlertButton("确认", Color.White, themeColorPurple) { onConfirm() }
        }
    }

}

/**
 * This renders the member card from flags computed by the caller. The empty-lambda defaults let it
 * be composed without handlers.
 */
@Composable
fun FamilyMemberInfoDialogContent(
    member: FamilyDetailMember,
    showKick: Boolean,
    showSetElder: Boolean,
    showCancelElder: Boolean,
    onKick: () -> Unit = {},
    onSetElder: () -> Unit = {},
    onCancelElder: () -> Unit = {},
) {
    // If no action is allowed, such as for a Member viewer, the whole button row and its 20dp
    // spacer are left out. The card then ends after the stats with only the 20dp bottom padding.
    val hasActions = showKick || showSetElder || showCancelElder
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AlertTitle(title = stringResource(Res.string.family_member_info_title))
        HeightSpace(20.dp)
        // An empty avatar URL is passed as null rather than as an empty string.
        CircleNetImage(member.avatarUrl.takeIf { it.isNotEmpty() }, 72.dp)
        HeightSpace(12.dp)
        // 昵称居中，角色角标在昵称左侧
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only Chief and Elder get a colored chip plus a 6dp gap. Because the row is centered
            // as a whole, the chip shifts the name to the right rather than sitting at a fixed
            // spot.
            when (member.role) {
                FamilyMemberRole.Chief -> {
                    RoleChip(stringResource(Res.string.family_detail_role_chief), FamilyColors.Chief)
                    WidthSpace(6.dp)
                }
                FamilyMemberRole.Elder -> {
                    RoleChip(stringResource(Res.string.family_detail_role_elder), FamilyColors.Elder)
                    WidthSpace(6.dp)
                }
                FamilyMemberRole.Member -> Unit
            }
            // A single line with an ellipsis keeps a long name from wrapping and pushing the
            // layout down.
            Text(
                text = member.name,
                color = color333,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        HeightSpace(16.dp)
        // 两条数据垂直排列，且微缩进，避免紧贴弹窗左边
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 28.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // joinDays is passed directly as a format argument. activityValue is converted to a
            // string before formatting.
            MemberInfoStatRow(
                stringResource(
                    Res.string.family_member_info_joined_days, member.joinDays
                )
            )
            MemberInfoStatRow(
                stringResource(
                    Res.string.family_member_info_activity,
                    member.activityValue.toString()
                )
            )
        }
        if (hasActions) {
            HeightSpace(20.dp)
            // Each visible button has weight 1f, so the buttons split the width equally with a
            // 12dp gap. For example, a Chief viewing a Member gets kick and set-elder as two
            // halves, while an Elder viewing a Member gets a full-width kick.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top
            ) {
                if (showKick) {
                    // Background and click come before wrapContentSize in the modifier chain. The
                    // whole weighted 44dp area is therefore painted and tappable, while the text
                    // itself is centered inside it.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp)
                            .background(colorBg, RoundedCornerShape(8.dp))
                            .noIndicationClickable(onClick = onKick)
                            .wrapContentSize(),
                        text = stringResource(Res.string.family_member_info_kick),
                        color = color333,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                if (showSetElder) {
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp)
                            .roundCornerShape(themeColorPurple, 8.dp)
                            .noIndicationClickable(onClick = onSetElder)
                            .wrapContentSize(),
                        text = stringResource(Res.string.family_member_info_set_elder),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
                if (showCancelElder) {
                    // Unlike the set-elder button, this one uses a fixed color literal instead of
                    // the theme purple.
                    Text(
                        modifier = Modifier
                            .weight(1f)
                            .height(44.dp)
                            .roundCornerShape(Color(0xFF20C6ED), 8.dp)
                            .noIndicationClickable(onClick = onCancelElder)
                            .wrapContentSize(),
                        text = stringResource(Res.string.family_member_info_cancel_elder),
                        color = Color.White,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}

/**
 * The chip has white 10sp text on the given color. Padding comes after the background, so the
 * color also fills the padded area around the text.
 */
@Composable
private fun RoleChip(text: String, color: Color) {
    Text(
        modifier = Modifier
            .background(color, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        text = text,
        color = Color.White,
        fontSize = 10.sp
    )
}

/** 左侧带主题色竖条的数据行 */
@Composable
private fun MemberInfoStatRow(text: String) {
    // The row is a 3 by 12dp theme-purple bar, an 8dp gap, then the text, with all items centered
    // vertically.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Box(
            modifier = Modifier
                .size(width = 3.dp, height = 12.dp)
                .background(themeColorPurple, RoundedCornerShape(2.dp))
        )
        WidthSpace(8.dp)
        Text(
            text = text,
            color = color333,
            fontSize = 14.sp
        )
    }
}
