/*
 * Shows the settings menu for one conversation partner: the avatar, the displayed name, and items
 * for profile, remark, report, block list and chat background. The remark and block state are kept
 * in saveable state. The block state is fetched from the server once, and the remark is updated
 * from the note editor's navigation result. Turning blocking on or off calls the server first, and
 * only on success flips isBlock and writes the matching receive mode into the local conversation
 * database. A "backgroundUrl" result from ChatBackgroundPage is passed up to this page's own
 * caller. When isTavern is true the page uses dark colours and hides the name, profile link, block
 * toggle and background item.
 */
package business.message.conversation

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.add_to_block_list
import and.composeapp.generated.resources.msg_menu_other_page
import and.composeapp.generated.resources.msg_menu_report
import and.composeapp.generated.resources.msg_menu_set_background
import and.composeapp.generated.resources.set_remark
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.ClickItem
import business.common.CommonTitle
import business.community.PersonMainPage
import business.community.runBlockUserWithCpGuard
import business.friendship.FriendshipNotePage
import business.home.CheckItem
import business.im.WelbelioClient
import business.model.api.UserApi
import business.report.ReportPage
import imlib.core.database.model.entity.ConversationColumns
import imlib.model.bean.ConversationColumnValues
import imlib.model.enumerate.ReceiveMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateOf
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.navigate
import platform.pop
import platform.setResult
import platform.widget.HeadNetImage
import androidx.compose.foundation.layout.BoxScope

/**
 * note is only the starting remark; edits made while the page is open live in the content's state.
 * isTavern defaults to false, which gives the full light-themed menu.
 */
class MessageMoreMenuPage(
    val conversationId: String,
    val targetId: String,
    val targetName: String,
    val targetAvatar: String?,
    val isFriendship: Boolean,
    val note: String,
    val isTavern: Boolean = false
): RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MsgMoreMenuPageContent(conversationId, targetId, targetName, targetAvatar, isFriendship, note, isTavern)
    }

    companion object {
        const val ROUTE = "messageMoreMenuPage"
    }
}

@Composable
fun MsgMoreMenuPageContent(conversationId: String, targetId: String, targetName: String, targetAvatar: String?, isFriendship: Boolean, initialNote: String, isTavern: Boolean) {
    // Seeded from initialNote and replaced by the friendshipNotePage result, so the header and the
    // editor both use the latest remark.
    var note by rememberSaveableMutableStateOf(initialNote)
    // Starts as false until the server answers, so the toggle briefly shows "not blocked" even for
    // a blocked user.
    var isBlock by rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Read here because stringResource is composable and cannot be called from inside the
    // coroutine that blocks the user.
    val blockSourceStr = stringResource(Res.string.add_to_block_list)
    // A null response leaves isBlock untouched, and a null data field counts as not blocked. The
    // state is assigned back on the main dispatcher.
    OnFirstLaunch {
        scope.launch(Dispatchers.IO) {
            UserApi.isUserBlock(targetId)?.let { r ->
                withContext(Dispatchers.Main) {
                    isBlock = r.data?.isBlocked ?: false
                }
            }
        }
    }
    OnNavigationResult("friendshipNotePage") { result: String -> note = result }
    // Forwards the background chosen two pages deep to this page's caller under the same key.
    OnNavigationResult("backgroundUrl") { s: String ->
        setResult("backgroundUrl", s)
    }
    Box(modifier = Modifier.fillMaxSize().background(Color.White).navigationBarsPadding()) {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(if (isTavern) Color(0xFF0D100F) else Color.Transparent),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonTitle("", hasNavBack = false, bgColor = if (isTavern) Color(0xFF0D100F) else Color.White) {}
            HeightSpace(15.dp)
            // A null avatar is passed as an empty string. Tapping the avatar opens the profile
            // only outside tavern mode.
            HeadNetImage(
                targetAvatar.orEmpty(), modifier = Modifier.size(70.dp).clip(CircleShape).noIndicationClickable {
                    if (!isTavern) navigate(PersonMainPage(targetId))
                }, contentScale = ContentScale.Crop
            )
            HeightSpace(24.dp)
            if (!isTavern) {
                // The remark wins over the name: note "x" shows "x", while an empty note falls
                // back to targetName.
                Text(text = note.ifEmpty { targetName }, color = darkTextColor, fontSize = 18.sp)
            }
            // A true report result closes this menu as well; false leaves it open.
            OnNavigationResult("reportPage") { it: Boolean ->
                if (it) pop()
            }
            if (!isTavern) ClickItem(stringResource(Res.string.msg_menu_other_page), dividerItemColor = dividerColor, textColor = darkTextColor) {
                navigate(PersonMainPage(targetId))
            }
            // Offered only to friends. The current note is passed so the editor opens with the
            // remark as last edited here.
            if (isFriendship) ClickItem(stringResource(Res.string.set_remark)) {
                navigate(FriendshipNotePage(targetId, targetName, AccountManager.accountId, note))
            }
            ClickItem(stringResource(Res.string.msg_menu_report), textColor = if (isTavern) lightTextColor else darkTextColor, dividerItemColor = if (isTavern) Color(0xFF1B1E1D) else dividerColor) {
                navigate(ReportPage(targetId, "", "", conversationId))
            }
            if (!isTavern) {
                // The checkbox shows isBlock, which changes only after a server call succeeds. If
                // the call fails, the toggle stays where it was.
                CheckItem(stringResource(Res.string.add_to_block_list), isBlock) { checked ->
                    scope.launch {
                        if (checked) {
                            // Blocking is wrapped by runBlockUserWithCpGuard. isBlock is set and
                            // the conversation marked Ignore only if blockUser returns true.
                            runBlockUserWithCpGuard(targetId, blockSourceStr) {
                                if (withContext(Dispatchers.IO) { UserApi.blockUser(targetId) }) {
                                    isBlock = true
                                    // 同步本地会话状态：标记为拒收模式
                                    WelbelioClient.work {
                                        it.config.conversationDB.updateReceiveModeById(conversationId, ReceiveMode.Ignore)
                                        // Only the receiveMode column of this conversationId is
                                        // dispatched, matching the value just written to the
                                        // database.
                                        it.dispatchConversationColumnValues(ConversationColumnValues(conversationId, arrayOf(ConversationColumns.receiveMode(ReceiveMode.Ignore))))
                                    }
                                }
                            }
                        } else if (withContext(Dispatchers.IO) { UserApi.unblockUser(targetId) }) {
                            // Unblocking goes straight to the server without the guard. Success
                            // restores the SaveAndNotify receive mode locally.
                            isBlock = false
                            // 同步本地会话状态：恢复为正常模式
                            WelbelioClient.work {
                                it.config.conversationDB.updateReceiveModeById(conversationId, ReceiveMode.SaveAndNotify)
                                it.dispatchConversationColumnValues(ConversationColumnValues(conversationId, arrayOf(ConversationColumns.receiveMode(ReceiveMode.SaveAndNotify))))
                            }
                        }
                    }
                }
                // The backgroundUrl result from ChatBackgroundPage is relayed by the handler near
                // the top of this function.
                ClickItem(stringResource(Res.string.msg_menu_set_background)) {
                    navigate(ChatBackgroundPage(targetId))
                }
            }
        }
    }
}

/**
 * 包含 Compose Lambda 单例。
 */
internal object ComposableSingletonsMessageMoreMenuPageKt {

    val emptyBoxContent: @Composable (BoxScope) -> Unit = { _: BoxScope ->
        // 空实现
    }

}
