package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.team_number_copy_share
import and.composeapp.generated.resources.team_number_copy_share_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Account
import business.model.bean.GroupDetail
import business.model.bean.TeamMember
import library.extension.color333
import library.extension.color999
import library.extension.consumeClick
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate

/**
 * The current notice text is read from the model now and passed along, so later model changes do
 * not reach the opened page.
 */
private fun navigateToNoticeEdit(teamId: String, editable: Boolean, model: TeamSettingPageModel) {
    navigate(TeamNoticeEditPage(teamId, noticeText(model), editable))
}

private fun navigateToNicknameEdit(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamNicknameEditPage(teamId, nicknameText(model)))
}

private fun navigateToRemarkEdit(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamRemarkEditPage(teamId, remarkText(model)))
}

private fun navigateToHonor(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamHonorPage(teamId, model.conversationId))
}

private fun navigateToManager(teamId: String, model: TeamSettingPageModel) {
    // The role type and limit are taken from the model at navigation time and handed to the
    // manager page as plain values.
    navigate(TeamManagerPage(teamId, managerRoleType(model), managerLimit(model)))
}

private fun navigateToTitleSet(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamTitleSetPage(teamId, model.teamMember))
}

private fun navigateToMessageReceiveMode(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamMessageReceiveModeSettingPage(teamId, messageReceiveMode(model)))
}

/**
 * 显示群ID复制成功弹窗
 */
fun showTeamIdCopiedDialog() {
    // This only shows the confirmation sheet; copying the group ID happens elsewhere, before this
    // is called.
    showBottomDialog {
        TeamIdCopiedContent()
    }
}

/**
 * 显示群ID复制成功弹窗内容
 */
@Composable
private fun TeamIdCopiedContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .consumeClick()
            .padding(vertical = 18.dp),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 标题
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(
                    Res.drawable.ic_check_pay_type_checked,
                    modifier = Modifier.size(16.dp)
                )
                Text(
                    text = stringResource(Res.string.team_number_copy_share),
                    color = color333,
                    fontSize = 16.sp
                )
            }

            // 内容
            Text(
                text = stringResource(Res.string.team_number_copy_share_text),
                color = color999,
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    val model = TeamSettingPageModel("12345", "")
    val group = GroupDetail().apply {
        id = "12345"
        name = "需要限制群名称长度…"
        intro = "群介绍群介绍群介绍群介绍群介绍群…"
        memberCount = 6
    }
    // Three line breaks plus a long final line make this notice span more than three lines in the
    // preview.
    model.notice = "最多三行\n最多三行\n最多三行最多三行最多三行最多三行最多三行不超过三行"
    val member = TeamMember()
    member.roleType = 2
    val account = Account()
    account.name = "群主"
    member.member = account
    group.teamMember = member
    model.group = group
    model.teamMembers.add(
        TeamMember().apply {
            member = Account().apply { name = "群主" }
        }
    )
    model.teamMembers.add(
        TeamMember().apply {
            member = Account().apply { name = "成员1" }
        }
    )
    model.teamMembers.add(
        TeamMember().apply {
            member = Account().apply { name = "成员2" }
        }
    )
    // The also block runs before the outer add receives its member, so the list order ends up as
    // 群主, 成员1, 成员2, 成员4, 成员5, 成员3.
    model.teamMembers.add(
        TeamMember().apply {
            member = Account().apply { name = "成员3" }
        }.also {
            model.teamMembers.add(
                TeamMember().apply {
                    member = Account().apply { name = "成员4" }
                }
            )
            model.teamMembers.add(
                TeamMember().apply {
                    member = Account().apply { name = "成员5" }
                }
            )
        }
    )

    // By this point teamMembers holds six entries, matching memberCount = 6 on the group.
    TeamSettingPageContent(model)
}
