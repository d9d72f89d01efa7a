/*
 * Sends a team notice as a chat message and, only if that send succeeds, sends a notice-update
 * message after it; also draws the top of a team settings screen. The send path takes the reply
 * and notice from the triple, builds the message, adds it to the notice's target conversation,
 * stores it, then sends it. The composable reads name, avatar and the current member's role from
 * the model and shows them in a one-item lazy list whose rows open the edit and member pages.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_setting_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.unit.dp
import business.message.model.bean.TeamNotice
import business.model.bean.MsgReply
import business.im.WelbelioClient
import library.extension.colorBg
import library.widget.button.LocalPlaneButtonStyle
import library.widget.button.PlaneButton
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.platform.ClipboardManager
import library.widget.button.PlaneButtonStyle
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import and.composeapp.generated.resources.add
import and.composeapp.generated.resources.gift_minus
import and.composeapp.generated.resources.gift_plus
import and.composeapp.generated.resources.team_remove_text
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color666
import library.extension.colorF5F6F8
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.navigate
import platform.widget.CircleNetImage
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.team_number_copy_share
import and.composeapp.generated.resources.team_number_copy_share_text
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.text.style.TextAlign
import business.model.bean.Account
import business.model.bean.GroupDetail
import business.model.bean.TeamMember
import library.extension.color999
import library.extension.consumeClick
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.ui.tooling.preview.Preview

// Pieces of TeamSettingPage.kt written for another framework (MessageFactory, conversationManager, TableItem,
// model.detail/avatar exist nowhere). Moved out unchanged; excluded from the build.

private fun teamNoticeSentForeign(data: Triple<String, MsgReply?, TeamNotice?>, team: Team, member: Member) {
            // The build, add, store and send steps are passed as one block to WelbelioClient.work,
            // so they run in the order written within that block.
            WelbelioClient.work {
                val messageFactory = MessageFactory()
                // data.third and data.second are force-unwrapped, so a null in either throws
                // before anything is sent; data.first is never read.
                val info = data.third!!
                val message = messageFactory.createTeamNotice(data.second!!, team, member, info.notice, info.title)
                // If no conversation matches info.targetId, the safe call skips adding the
                // message, but it is still stored and sent below; saveToDb = false leaves
                // persistence to the next line.
                conversationManager.getConversation(info.targetId)?.addMessage(message, saveToDb = false)
                // Stores the message through its own call, separate from the addMessage call
                // above, which passed saveToDb = false.
                message.toStorageSync(false, true)
                // 发送公告
                val result = conversationManager.sendMessage(message)
                // The update message goes out only after the notice itself reports success; a
                // failed send ends the block with nothing further sent.
                if (result.isSuccess) {
                    // 推送公告更新消息
                    val noticeMessage = messageFactory.createTeamNoticeUpdate(
                        data.second!!,
                        team,
                        info.notice,
                        info.title
                    )
                    // The result of this second send is not checked.
                    conversationManager.sendMessage(noticeMessage)
                }
            }
}

/**
 * Reads the model's fields at each composition, so the rows reflect whatever name and avatar the
 * model holds at that point.
 */
@Composable
fun TeamSettingPageContent(teamId: String, model: TeamSettingPageModel) {
    val detail = model.detail
    val name = model.name
    val avatar = model.avatar
    // meRole is null when model.teamMember is null, and then neither role flag below is true.
    val meRole = model.teamMember?.realRole()
    val meIsOwner = meRole == TeamRoleType.Owner
    val meIsAdmin = meRole == TeamRoleType.Admin


    // Everything sits in a single item on the gray background, so the list adds no per-row
    // recycling here.
    LazyColumn(Modifier.fillMaxWidth().background(colorF5F6F8)) {
        item {
            Column(Modifier.fillMaxWidth().padding(bottom = 10.dp)) {

                // Passing the current name and avatar lets the edit page open already showing the
                // present values.
                TableItem("群聊名称", name, borderTop = true, click = {
                    navigate(TeamInfoEditPage(teamId, name, avatar))
                })

                // The member label itself is the tap target, without a ripple, and it forwards
                // model.teamMember to TeamMemberPage even when that is null.
                Text("聊天成员", Modifier.padding(horizontal = 16.dp, vertical = 10.dp).fillMaxWidth().noIndicationClickable { navigate(TeamMemberPage(teamId, model.teamMember)) }, color = color666, fontSize = 12.sp)
                // (the member grid with its add and remove buttons now stands in TeamSettingPage.kt, after TeamInfoMemberItem)
            }
        }
    }
}
