package business.message.conversation.team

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
import androidx.compose.runtime.Composable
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
import library.widget.button.PlaneButtonStyle
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult

// Wires navigation results to the team model and lays out the settings list.
@Composable
fun TeamSettingPageContent(model: TeamSettingPageModel) {
    val clipboard = LocalClipboardManager.current
    val teamId = model.teamId
    // Any roleType of 1 or above counts as admin. Zero or negative means an ordinary member.
    val admin = model.roleType >= 1

    // 群信息编辑
    OnNavigationResult("teamInfoEditPage") { data: Pair<String, String> ->
        model.name = data.first
        model.intro = data.second
    }

    // 添加成员
    val addMembers = remember<suspend (List<String>) -> Unit>(model) {
        { data ->
            model.addMembers(data)
        }
    }
    // The callback is remembered with model as its key, so the same instance is passed on every
    // recomposition until model changes.
    OnNavigationResult("teamMemberAddPage", addMembers)

    // 移除成员
    val removeMembers = remember<suspend (List<String>) -> Unit>(model) {
        { data ->
            model.removeMembers(data)
        }
    }
    OnNavigationResult("teamMemberRemovePage", removeMembers)

    // 入群管理
    OnNavigationResult("teamManagerPage") { data: Pair<Int, Int> ->
        if (data.first >= 0)
            // A negative first value leaves applyCount unchanged, while adminCount is always
            // overwritten with the second value.
            model.applyCount = data.first
        model.adminCount = data.second
    }

    // 群公告
    OnNavigationResult("teamNoticeEditPage") { data: Triple<String, MsgReply?, TeamNotice?> ->
        model.notice = data.first
        val team = model.group?.toTeamSync(true)
        val member = data.second?.sender?.toMemberSync(true)
        // The notice text above is always stored on the model. The message is built only when
        // team, reply, notice info and sender member are all non-null.
        if (team != null && data.second != null && data.third != null && member != null) {
            WelbelioClient.work {
                val messageFactory = MessageFactory()
                val info = data.third!!
                val message = messageFactory.createTeamNotice(data.second!!, team, member, info.notice, info.title)
                // The message is added to the open conversation without a database write. The next
                // line persists it, and both happen before sending, so the notice exists locally
                // whatever the send result.
                conversationManager.getConversation(info.targetId)?.addMessage(message, saveToDb = false)
                message.toStorageSync(false, true)
                // 发送公告
                val result = conversationManager.sendMessage(message)
                // The notice-update message is pushed only after the notice itself sends
                // successfully. A failed send pushes nothing further.
                if (result.isSuccess) {
                    // 推送公告更新消息
                    val noticeMessage = messageFactory.createTeamNoticeUpdate(
                        data.second!!,
                        team,
                        info.notice,
                        info.title
                    )
                    conversationManager.sendMessage(noticeMessage)
                }
            }
        }
    }

    // 我的昵称
    OnNavigationResult("teamNicknameEditPage") { data: String ->
        model.nickname = data
    }

    // 群备注
    OnNavigationResult("teamRemarkEditPage") { data: String ->
        model.remark = data
    }

    // 消息免打扰
    OnNavigationResult("teamMessageSettingPage") { data: Int ->
        model.receiveMode = data
    }

    Scaffold(
        title = stringResource(Res.string.team_setting_text),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(colorBg)
                .padding(horizontal = 12.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // Every item below shares this style: a transparent background with 15dp horizontal
            // and 18dp vertical padding.
            CompositionLocalProvider(
                LocalPlaneButtonStyle provides PlaneButtonStyle(
                    backgroundColor = Color.Transparent,
                    contentPadding = PaddingValues(15.dp, 18.dp)
                ),
            ) {
                if (admin) {

                    // 群信息
                    TeamInfoTextCellItem(model, model, teamId, clipboard)

                } else {

                    // 群信息
                    TeamInfoGroupItem(model, model, teamId)
                }

                // 群成员
                TeamInfoMemberItem(model, model, teamId)

                // 我的昵称
                TeamInfoNicknameItem(model, model, teamId)
                // 我的备注
                TeamInfoRemarkItem(model, model, teamId)
                // 消息设置
                TeamInfoMessageSettingItem(model, model, teamId)

                if (admin) {

                    // 入群管理
                    TeamInfoManagerItem(model, model, teamId)

                    // 群公告
                    TeamInfoNoticeItem(model, model, teamId)
                }

                // 群聊管理-群设置
                TeamInfoSettingItem(model, model, teamId)

                // Admins get the history entry in this slot, and everyone else gets dismiss and
                // exit.
                if (admin) {
                    // 聊天记录页
                    TeamInfoHistoryItem(model, model, teamId)
                } else {
                    // 群聊管理-解散群聊
                    TeamInfoDismissItem(model, model, teamId)

                    // 群聊管理-退出群聊
                    TeamInfoExitItem(model, model, teamId)
                }
            }
        }
    }
}
