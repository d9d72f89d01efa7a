/*
 * Shows a team's settings screen and keeps it in step with the pages it opens. TeamSettingPage
 * gets a TeamSettingPageModel for the team and conversation and renders TeamSettingPageContent.
 * That composable first registers one navigation-result handler per child page, then lays out rows
 * from the model's fields. Each row passes the model's current value to its child page through the
 * navigateTo helpers. When that page returns, the handler keyed by its route name writes the
 * result back into the model, and the row redraws. model.roleType of 1 or more unlocks the admin
 * rows, and only roleType 20 gets the member add and remove buttons and dismiss instead of exit.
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

class TeamSettingPage(val teamId: String, val conversationId: String) : RouteScreen() {

    /**
     * The screen's route name comes from the companion constant, so the string is defined in one
     * place.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // The initializer runs only when no model exists yet for this owner, so teamId and
        // conversationId are read once and the same model survives recomposition.
        val model = viewModel { TeamSettingPageModel(teamId, conversationId) }
        TeamSettingPageContent(model)
    }

    companion object {
        const val ROUTE = "teamSettingPage"
    }
}

// Wires navigation results to the team model and lays out the settings list.
@Composable
fun TeamSettingPageContent(model: TeamSettingPageModel) {
    val clipboard = LocalClipboardManager.current
    val teamId = model.teamId
    // Any roleType of 1 or more counts as admin, so the owner (20) also gets every admin row.
    val admin = model.roleType >= 1

    // 群信息编辑
    OnNavigationResult("teamInfoEditPage") { data: Pair<String, String> ->
        model.name = data.first
        // The edit page returns the new name first and the new intro second.
        model.intro = data.second
    }

    // 添加成员
    val addMembers = remember<suspend (List<String>) -> Unit>(model) {
        { data ->
            model.addMembers(data)
        }
    }
    // The route strings here must match the names under which the child pages deliver their
    // results, or the handler never fires.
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
            model.applyCount = data.first
        model.adminCount = data.second
    }

    // 群公告
    OnNavigationResult("teamNoticeEditPage") { data: Triple<String, MsgReply?, TeamNotice?> ->
        model.notice = data.first
        // toTeamSync and toMemberSync run on every result. model.notice is updated even when the
        // reply or notice is missing, in which case no message is inserted.
        val team = model.group?.toTeamSync(true)
        val member = data.second?.sender?.toMemberSync(true)
        if (team != null && data.second != null && data.third != null && member != null) {
            // The notice was published by TeamNoticeEditPage; it goes into the conversation as a local,
            // already-sent message (the foreign MessageFactory/conversationManager form is in TeamSettingPage.2.kt).
            mockTeamNoticeMessage(data.second!!, team, member, data.third!!)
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

    // The Scaffold supplies the page title; the body scrolls vertically with 12 dp between
    // sections.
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
            // Every PlaneButton below without its own style gets a transparent background, 15 dp
            // horizontal padding and 18 dp vertical padding.
            CompositionLocalProvider(
                LocalPlaneButtonStyle provides PlaneButtonStyle(
                    backgroundColor = Color.Transparent,
                    contentPadding = PaddingValues(15.dp, 18.dp)
                ),
            ) {
                // Admins see the editable name row and the copyable group number. Others see only
                // a name row, and tapping it opens the honor page.
                if (admin) {

                    // 群信息
                    TeamInfoTextCellItem(model, model, teamId, clipboard)

                } else {

                    // 群信息
                    TeamInfoGroupItem(model, model, teamId)
                }

                // 群成员
                TeamInfoMemberItem(model, model, teamId)
                // Only owners get the add and remove buttons: the admins' canManagerAdd flag is in no bean.
                val showBtn = model.roleType == 20
                // memberCount is null until the group detail is loaded; the checks below treat
                // null as 0.
                val memberCount = model.group?.memberCount
                FlowRow(
                    Modifier.padding(horizontal = 16.dp, vertical = 10.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                ) {
                    // Each loaded member becomes a 40 dp avatar with a one-line, ellipsised name.
                    model.teamMembers.forEach {
                        // Tapping an avatar opens a detail dialog with the tapped member and
                        // model.teamMember.
                        Column(Modifier.width(40.dp).noIndicationClickable { showTeamMemberDetailDialog(it, model.teamMember) }, verticalArrangement = Arrangement.spacedBy(9.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                            CircleNetImage(it.member?.avatar, 40.dp)
                            Text(it.showName, color = color333, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                        }
                    }

                    if (showBtn) {
                        // A missing member count counts as 0. A missing group uses a cap of 100,
                        // so the add button still shows until the real limit loads.
                        if ((memberCount ?: 0) < (model.group?.maxMemberCount() ?: 100)) {
                            // The add page's result comes back through the "teamMemberAddPage"
                            // handler registered above, which calls model.addMembers.
                            Column(Modifier.width(40.dp).noIndicationClickable { navigate(TeamMemberAddPage(teamId)) }, verticalArrangement = Arrangement.spacedBy(9.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                ResImage(Res.drawable.gift_plus, Modifier.size(40.dp).background(colorBg, CircleShape).padding(12.dp), colorFilter = ColorFilter.tint(color666))
                                Text(stringResource(Res.string.add), color = color333, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            }
                        }

                        // The remove button needs a known count above one. With the count missing
                        // or at one, it stays hidden.
                        if ((memberCount ?: 0) > 1) {
                            Column(Modifier.width(40.dp).noIndicationClickable { navigate(TeamMemberRemovePage(teamId)) }, verticalArrangement = Arrangement.spacedBy(9.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                                ResImage(Res.drawable.gift_minus, Modifier.size(40.dp).background(colorBg, CircleShape).padding(12.dp), colorFilter = ColorFilter.tint(color666))
                                Text(stringResource(Res.string.team_remove_text), color = color333, fontSize = 11.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            }
                        }

                        // Filler boxes keep the last row aligned under SpaceBetween
                        repeat(5 - (model.teamMembers.size + (if ((memberCount ?: 0) < (model.group?.maxMemberCount() ?: 100)) 1 else 0) + (if ((memberCount ?: 0) > 1) 1 else 0)) % 5) { Box(Modifier.width(40.dp)) }
                    } else {
                        // Without the buttons only the members count. For example, 6 members give
                        // 6 % 5 = 1, so 4 boxes are added.
                        repeat(5 - model.teamMembers.size % 5) { Box(Modifier.width(40.dp)) }
                    }
                }

                // 我的昵称
                TeamInfoNicknameItem(model, model, teamId)
                // 我的备注
                TeamInfoRemarkItem(model, model, teamId)
                // 消息设置
                TeamInfoMessageSettingItem(model, model, teamId)

                // The join-request and notice rows are only composed for admins.
                if (admin) {

                    // 入群管理
                    TeamInfoManagerItem(model, model, teamId)

                    // 群公告
                    TeamInfoNoticeItem(model, model, teamId)
                }

                // 群聊管理-群设置
                TeamInfoSettingItem(model, model, teamId)

                // Admins get the history entry; then the owner (roleType 20) gets dismiss and
                // everyone else exit.
                if (admin) {
                    // 聊天记录页
                    TeamInfoHistoryItem(model, model, teamId)
                }
                // 群聊管理-解散群聊
                TeamInfoDismissItem(model, model, teamId)

                // 群聊管理-退出群聊
                TeamInfoExitItem(model, model, teamId)
            }
        }
    }
}


/**
 * editable decides whether the notice page allows editing; the current notice text is passed as
 * its starting value.
 */
private fun navigateToNoticeEdit(teamId: String, editable: Boolean, model: TeamSettingPageModel) {
    navigate(TeamNoticeEditPage(teamId, noticeText(model), editable))
}

/**
 * Starts the nickname editor from the current nickname; the new one returns through the
 * "teamNicknameEditPage" handler.
 */
private fun navigateToNicknameEdit(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamNicknameEditPage(teamId, nicknameText(model)))
}

/**
 * Starts the remark editor from the current remark; the new one returns through the
 * "teamRemarkEditPage" handler.
 */
private fun navigateToRemarkEdit(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamRemarkEditPage(teamId, remarkText(model)))
}

/**
 * The honor page needs the conversation id as well as the team id.
 */
private fun navigateToHonor(teamId: String, model: TeamSettingPageModel) {
    navigate(TeamHonorPage(teamId, model.conversationId))
}

private fun navigateToManager(teamId: String, model: TeamSettingPageModel) {
    // Passes the current apply count and admin count, read through managerRoleType and
    // managerLimit; the page returns both through the "teamManagerPage" handler.
    navigate(TeamManagerPage(teamId, managerRoleType(model), managerLimit(model)))
}

private fun navigateToTitleSet(teamId: String, model: TeamSettingPageModel) {
    // The title page receives model.teamMember as it stands at the moment of the tap.
    navigate(TeamTitleSetPage(teamId, model.teamMember))
}

private fun navigateToMessageReceiveMode(teamId: String, model: TeamSettingPageModel) {
    // Starts the receive-mode page from the current mode; the chosen mode returns as an Int
    // through the "teamMessageSettingPage" handler.
    navigate(TeamMessageReceiveModeSettingPage(teamId, messageReceiveMode(model)))
}

/**
 * 显示群ID复制成功弹窗
 */
fun showTeamIdCopiedDialog() {
    // The sheet content is a composable, so it is built inside the bottom-dialog host instead of
    // at the call site.
    showBottomDialog {
        TeamIdCopiedContent()
    }
}

/**
 * 显示群ID复制成功弹窗内容
 */
@Composable
private fun TeamIdCopiedContent() {
    // A white sheet with rounded top corners and 18 dp vertical padding holds the title row and
    // the hint text.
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
    // The preview model uses a fixed team id and an empty conversation id.
    val model = TeamSettingPageModel("12345", "")
    val group = GroupDetail().apply {
        id = "12345"
        name = "需要限制群名称长度…"
        intro = "群介绍群介绍群介绍群介绍群介绍群…"
        memberCount = 6
    }
    // The notice runs longer than three lines, so the preview shows how the row handles overflow.
    model.notice = "最多三行\n最多三行\n最多三行最多三行最多三行最多三行最多三行不超过三行"
    val member = TeamMember()
    member.roleType = 2
    val account = Account()
    account.name = "群主"
    member.member = account
    group.teamMember = member
    // The group says 6 members, matching the six entries added below, so the count row and the
    // grid agree.
    model.group = group
    model.teamMembers.add(
        TeamMember().apply {
            this.member = Account().apply { name = "群主" }
        }
    )
    model.teamMembers.add(
        TeamMember().apply {
            this.member = Account().apply { name = "成员1" }
        }
    )
    model.teamMembers.add(
        TeamMember().apply {
            this.member = Account().apply { name = "成员2" }
        }
    )
    // The also block adds 成员4 and 成员5 before the outer add appends 成员3. The list order is
    // therefore 群主, 成员1, 成员2, 成员4, 成员5, 成员3.
    model.teamMembers.add(
        TeamMember().apply {
            this.member = Account().apply { name = "成员3" }
        }.also {
            model.teamMembers.add(
                TeamMember().apply {
                    this.member = Account().apply { name = "成员4" }
                }
            )
            model.teamMembers.add(
                TeamMember().apply {
                    this.member = Account().apply { name = "成员5" }
                }
            )
        }
    )

    // Renders the full page on the filled model, with no navigation results arriving.
    TeamSettingPageContent(model)
}

// 设置页各行要带去下一页的当前值
private fun noticeText(model: TeamSettingPageModel): String = model.notice
private fun nicknameText(model: TeamSettingPageModel): String = model.nickname
private fun remarkText(model: TeamSettingPageModel): String = model.remark
/**
 * Returns the apply count, which navigateToManager passes as the manager page's second argument.
 */
private fun managerRoleType(model: TeamSettingPageModel): Int = model.applyCount
private fun managerLimit(model: TeamSettingPageModel): Int = model.adminCount
private fun messageReceiveMode(model: TeamSettingPageModel): Int = model.receiveMode

/** 群主/管理员：群名称（可编辑）和群号（点击复制）。 */
@Composable
private fun TeamInfoTextCellItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String, clipboard: ClipboardManager) {
    // The row shows the live name. The edit page gets both name and intro, and returns them as a
    // Pair through "teamInfoEditPage".
    PlaneButton(text = "群聊名称", description = stateModel.name) {
        navigate(TeamInfoEditPage(teamId, model.name, model.intro))
    }
    // Before the group loads, the number is 0, so the row shows and copies "0".
    val number = model.group?.number ?: 0
    PlaneButton(text = "群号", description = number.toString()) {
        // The number is copied as plain text first, then the confirmation sheet is shown.
        clipboard.setText(AnnotatedString(number.toString()))
        showTeamIdCopiedDialog()
    }
}

/** 普通成员：群名称和群荣誉。 */
@Composable
private fun TeamInfoGroupItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // Unlike the admin version, this name row opens the honor page rather than an edit page.
    PlaneButton(text = "群聊名称", description = stateModel.name) { navigateToHonor(teamId, model) }
}

@Composable
private fun TeamInfoMemberItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // The group's memberCount wins. If the group is missing, the loaded list size is shown, for
    // example "6人" for six loaded members.
    PlaneButton(text = "群成员", description = "${stateModel.group?.memberCount ?: stateModel.teamMembers.size}人") {
        // The member page receives model.teamMember along with the team id.
        navigate(TeamMemberPage(teamId, model.teamMember))
    }
}

@Composable
private fun TeamInfoNicknameItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    PlaneButton(text = "我在本群的昵称", description = stateModel.nickname) { navigateToNicknameEdit(teamId, model) }
}

@Composable
private fun TeamInfoRemarkItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    PlaneButton(text = "群备注", description = stateModel.remark) { navigateToRemarkEdit(teamId, model) }
}

@Composable
private fun TeamInfoMessageSettingItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // Only receiveMode 0 reads as receiving; any other value shows do-not-disturb.
    PlaneButton(text = "消息设置", description = if (stateModel.receiveMode == 0) "接收消息" else "消息免打扰") {
        navigateToMessageReceiveMode(teamId, model)
    }
}

@Composable
private fun TeamInfoManagerItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // A count of zero or less leaves the description empty; 3 shows "3条申请".
    PlaneButton(text = "入群管理", description = if (stateModel.applyCount > 0) "${stateModel.applyCount}条申请" else "") {
        navigateToManager(teamId, model)
    }
}

@Composable
private fun TeamInfoNoticeItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // This row is only composed for admins, so editable is always true when it is reached from
    // this page.
    PlaneButton(text = "群公告", description = stateModel.notice) { navigateToNoticeEdit(teamId, model.roleType >= 1, model) }
}

@Composable
private fun TeamInfoSettingItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // The row has no description; tapping it opens the title page with model.teamMember.
    PlaneButton(text = "群头衔", description = "") { navigateToTitleSet(teamId, model) }
}

@Composable
private fun TeamInfoHistoryItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // The row carries no description, so only its label shows.
    PlaneButton(text = "群荣誉", description = "") { navigateToHonor(teamId, model) }
}

@Composable
private fun TeamInfoDismissItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // Only roleType 20 sees dismiss; the tap calls model.dissolveTeam directly, with no
    // confirmation on this page.
    if (stateModel.roleType == 20) PlaneButton(text = "解散群聊", description = "") { model.dissolveTeam() }
}

@Composable
private fun TeamInfoExitItem(model: TeamSettingPageModel, stateModel: TeamSettingPageModel, teamId: String) {
    // This is the exact complement of the dismiss row, so each viewer sees exactly one of the two.
    if (stateModel.roleType != 20) PlaneButton(text = "退出群聊", description = "") { model.quitTeam() }
}
