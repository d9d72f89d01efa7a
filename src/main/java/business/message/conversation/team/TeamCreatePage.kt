/*
 * Builds the discussion-group creation screen and carries creation from the form to the chat. Two
 * saveable text fields hold the name and introduction, each stripped of spaces and capped in
 * length. A derived flag enables the create button only for VIP users with both fields filled.
 * Tapping it shows a confirm dialog; confirming posts the texts under a progress dialog, and a
 * returned group is passed on the main thread to WelbelioClient, which opens its team
 * conversation. The VIP flag starts from the account profile and can only turn on, through the
 * "vipDetailPage" navigation result.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.group_introduce
import and.composeapp.generated.resources.login_disagree
import and.composeapp.generated.resources.notification_friendship_agree
import and.composeapp.generated.resources.team_create_dialog_message
import and.composeapp.generated.resources.team_create_dialog_title
import and.composeapp.generated.resources.team_create_jurisdiction
import and.composeapp.generated.resources.team_create_limit_text
import and.composeapp.generated.resources.team_create_processing
import and.composeapp.generated.resources.team_introduce_input_hint
import and.composeapp.generated.resources.team_name_input_hint
import and.composeapp.generated.resources.team_name_title
import and.composeapp.generated.resources.team_unlock_jurisdiction_text
import and.composeapp.generated.resources.to_be_vip
import and.composeapp.generated.resources.vip_detail_right_group_title
import and.composeapp.generated.resources.voice_room_create_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.im.WelbelioClient
import business.message.conversation.team.model.bean.TeamCreateWrapper
import business.model.api.BaseAPI
import business.model.bean.Group
import business.vip.VipDetailPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WeightSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.rememberSaveableMutableStateOf
import library.extension.requestAsObjectResultSafe
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.PreviewAlertDialog
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog
import library.widget.redDotColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.util.toast

/**
 * Route wrapper for the creation screen; Content holds no state and only calls
 * TeamCreatePageContent.
 */
class TeamCreatePage : RouteScreen() {

    companion object {
        const val ROUTE = "teamCreatePage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        TeamCreatePageContent()
    }
}

/**
 * 创建讨论组页.
 */
@Composable
fun TeamCreatePageContent() {
    // The name and introduction start empty, so canCreate is false on first display whatever the
    // VIP state.
    var teamName by rememberSaveableMutableStateOf("")
    var teamIntroduce by rememberSaveableMutableStateOf("")
    // A profile without a vip card counts as non-VIP: the null from ?.validVip() becomes false
    // through orFalse.
    var isVip by rememberSaveableMutableStateOf(AccountManager.profile.vipCard?.validVip().orFalse())

    // derivedStateOf recomputes only when isVip or one of the texts changes. For example, a VIP
    // user with name "abc" and an empty introduction gets false, and typing one introduction
    // character turns it true.
    val canCreate by remember { derivedStateOf { isVip && teamName.isNotEmpty() && teamIntroduce.isNotEmpty() } }
    // Only an upgrade is applied: a true result while non-VIP sets isVip, and a false result never
    // clears it, so a VIP user stays VIP on this page whatever the VIP page returns.
    OnNavigationResult("vipDetailPage") { result: Boolean ->
        if (!isVip && result) {
            isVip = true
        }
    }
    // The title reuses the VIP group-right string, and the whole column scrolls through the
    // supplied scroll state.
    Scaffold(stringResource(Res.string.vip_detail_right_group_title), titleBarBackgroundColor = colorBg, contentBackgroundColor = colorBg, contentScrollState = rememberScrollState()) {
        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(horizontal = 15.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    val title = buildAnnotatedString { append(stringResource(Res.string.team_name_title)); withStyle(SpanStyle(redDotColor)) { append(" *") } }
                    Text(title, color = color333, fontSize = 16.sp)

                    // The counter reads the filtered text, so it never shows more than 12, e.g.
                    // "5/12" after typing "hello".
                    Text("${teamName.length}/12", color = color666, fontSize = 14.sp)
                }
                BasicTextField(teamName, {
                    // Only the plain space character is removed, anywhere in the text, before
                    // truncation. For example, "my team" becomes "myteam", and a 30-character
                    // paste keeps its first 12 characters.
                    val trim = it.replace(" ", "")
                    teamName = if (trim.length <= 12) trim else trim.substring(0, 12)
                }, Modifier.fillMaxWidth().background(Color.Transparent), textStyle = TextStyle(color = color333, fontSize = 14.sp), decorationBox = { inner ->
                    inner()
                    if (teamName.isEmpty()) Text(stringResource(Res.string.team_name_input_hint), color = color999, fontSize = 14.sp)
                })
            }
            Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(8.dp)).padding(horizontal = 15.dp, vertical = 18.dp), verticalArrangement = Arrangement.spacedBy(18.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                    val title = buildAnnotatedString { append(stringResource(Res.string.group_introduce)); withStyle(SpanStyle(redDotColor)) { append(" *") } }
                    Text(title, color = color333, fontSize = 16.sp)
                    Text("${teamIntroduce.length}/100", color = color666, fontSize = 14.sp)
                }
                BasicTextField(teamIntroduce, {
                    // As with the name, only plain spaces are dropped and the result is cut to its
                    // first 100 characters; line breaks and other whitespace are kept, so a
                    // multi-line introduction survives.
                    val trim = it.replace(" ", "")
                    teamIntroduce = if (trim.length <= 100) trim else trim.substring(0, 100)
                }, Modifier.fillMaxWidth().background(Color.Transparent), textStyle = TextStyle(color = color333, fontSize = 14.sp), minLines = 5, decorationBox = { inner ->
                    inner()
                    if (teamIntroduce.isEmpty()) Text(stringResource(Res.string.team_introduce_input_hint), color = color999, fontSize = 14.sp)
                })
            }
            WeightSpace(1f)
            // Read during composition because stringResource is composable and the click lambda
            // below is not.
            val unlockVipText = stringResource(Res.string.team_unlock_jurisdiction_text)
            // canCreate goes to noIndicationClickable and also sets the alpha, 1 when true and 0.5
            // when false. The click checks isVip again: VIP users get the confirm dialog with the
            // texts current at that moment, others get the unlock hint toast.
            Box(contentAlignment = Alignment.Center, modifier = Modifier.fillMaxWidth().roundCornerShape(appButtonColors, 24.dp).noIndicationClickable(canCreate) {
                if (isVip) showCreateDialog(teamName, teamIntroduce) else toast(unlockVipText)
            }.padding(vertical = 16.dp).alpha(if (canCreate) 1f else 0.5f)) {
                Text(stringResource(Res.string.voice_room_create_text), color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Medium)
            }
            18.dp.HeightSpace()
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.CenterVertically, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                // VIP users see only team_create_limit_text; others get a tappable become-VIP link
                // followed by the permission text.
                if (isVip) {
                    Text(stringResource(Res.string.team_create_limit_text), color = color999, fontSize = 13.sp)
                } else {
                    val vipTitle = stringResource(Res.string.vip_detail_right_group_title)
                    val toBeVip = stringResource(Res.string.to_be_vip)
                    // The link opens VipDetailPage titled with vipTitle; a true result under
                    // "vipDetailPage" is what the listener above uses to unlock creation.
                    Text(toBeVip, modifier = Modifier.noIndicationClickable { navigate(VipDetailPage(vipTitle)) }, color = ColorA(0xFB9C21), fontSize = 13.sp)
                    Text(stringResource(Res.string.team_create_jurisdiction), color = color999, fontSize = 13.sp)
                }
            }
        }
    }
}

/**
 * 显示创建dialog.
 */
private fun showCreateDialog(name: String, introduce: String) {
    // Argument order is title, message, confirm label, confirm action, cancel label; no action is
    // passed for cancel, so declining leaves the form as it is.
    showAlertDialog(Res.string.team_create_dialog_title, Res.string.team_create_dialog_message, Res.string.notification_friendship_agree, {
        // Runs only when the confirm button is chosen. The created group from the server is handed
        // to WelbelioClient, which opens its team conversation.
        createTeam(name, introduce) { group -> WelbelioClient.work { createTeamConversation(group) } }
    }, Res.string.login_disagree)
}

/**
 * 创建讨论组.
 */
private fun createTeam(name: String, introduce: String, callback: (Group) -> Unit) {
    // The block runs the network call while the progress dialog shows. It posts the name under
    // "name" and the introduction under "intro" to v1/team/create and decodes the reply as
    // TeamCreateWrapper.
    showProgressDialog(Res.string.team_create_processing) {
        val response = BaseAPI.path("v1/team/create").addBody("name", name).addBody("intro", introduce).requestAsObjectResultSafe<TeamCreateWrapper>()
        // A null response, null data or null team ends here without calling back, so nothing
        // opens. The callback moves to the main dispatcher because it starts UI work.
        response?.data?.team?.let { group -> withContext(Dispatchers.Main) { callback(group) } }
    }
}

@Preview
@Composable
private fun Preview() {
    TeamCreatePageContent()
}

/**
 * Preview of the confirm dialog with fixed sample title, message and button texts.
 */
@Preview
@Composable
private fun PreviewCreateContent() {
    PreviewAlertDialog("建群须知", "在群聊中上传的内容，不得含有涉黄，涉政，暴力，低俗，第三方联系方式等违规内容。" +
            "若发现违规内容，我们将直接采取强制干预手段（包括但不限于：禁言群聊，永久封禁账号等），请各位遵守以上守则，相互监督约束，共同营造良好的环境与氛围。",
        "同意", "暂不同意")
}
