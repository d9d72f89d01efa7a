package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.manage
import and.composeapp.generated.resources.msg_board
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.community.model.AccountMsgItem
import business.community.widget.BottomInputPanel
import business.model.bean.Time
import library.extension.ColorA
import library.extension.OnLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.widget.AddButton
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.RouteScreen
import platform.navigate
import platform.util.currentTimeMillis

/**
 * 个人留言板模块
 */
class AccountMsgBoardPage(val accountId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "AccountMsgBoardPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        // The model is keyed by accountId, so boards for different accounts get separate model
        // instances.
        val model = viewModel<AccountMsgBoardModel>(key = accountId) { AccountMsgBoardModel(accountId) }
        // The board is refreshed only when the write page reports true. Any other result leaves
        // the list as it is.
        OnNavigationResult("WriteAccountMsgPage") { finish: Boolean ->
            if (finish) {
                model.startRefreshing()
            }
        }
        Scaffold(
            title = stringResource(Res.string.msg_board),
            actionBar = {
                if (accountId == AccountManager.accountId) {
                    Text(text = stringResource(Res.string.manage),
                        modifier = Modifier.noIndicationClickable { navigate(MsgSettingPage()) },
                        color = darkTextColor,
                        fontSize = 14.sp)
                }
            },
            background = backgroundColor,
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    Polymer(
                        model.polymerItems,
                        modifier = Modifier.fillMaxSize(),
                        state = model.polymerState,
                        onLoadMore = model::loadMessage,
                        register = {
                            register(AccountMsgItem::class) { msgItem ->
                                //评论
                                val comments = rememberSaveableMutableStateListOf(msgItem.comments ?: emptyList())

                                //新评论
                                model.commitComment?.let { comment ->
                                    if (model.msgId == msgItem.id) {
                                        // A committed comment is attached only to the message
                                        // whose id matches model.msgId, with the current user and
                                        // the current time stamped locally before it is shown.
                                        comment.account = AccountManager.account
                                        val time = currentTimeMillis()
                                        comment.time = Time(time, time)
                                        // The comment goes into the item's own list and into the
                                        // remembered list, at index 0 so the newest is first. If
                                        // msgItem.comments is null, only the remembered list gets
                                        // it.
                                        msgItem.comments?.add(0, comment)
                                        comments.add(0, comment)
                                        // Clearing commitComment makes the insertion happen once.
                                        // Without it, every recomposition would prepend the same
                                        // comment again.
                                        model.commitComment = null
                                    }
                                }

                                //私密
                                var isPrivate by rememberSaveableMutableStateOf(msgItem.is_private);

                                //黑名单
                                var isInBlackList by rememberSaveableMutableStateOf(msgItem.is_in_black_list)
                                Column(
                                    modifier = Modifier.fillMaxWidth().padding(top = 12.dp).background(Color.White)
                                        .padding(start = 10.dp, top = 10.dp, end = 15.dp, bottom = 15.dp)
                                ) {
                                    AccountMsgHeader(msgItem,
                                        isPrivate,
                                        isInBlackList,
                                        accountId,
                                        { menu: StringResource ->
                                            handleMenuAction(menu, msgItem, model, { isInBlackList = it }, { isPrivate = it })
                                        })

                                    Text(text = msgItem.content, modifier = Modifier.padding(start = 5.dp, top = 8.dp), color = darkTextColor, fontSize = 15.sp)
                                    CommentSection(msgItem, comments, model)
                                }
                            }
                        }
                    )
                    AddButton(16.dp, 3.dp, 3.dp, darkTextColor, Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 32.dp).size(42.dp).background(ColorA(0xFCDF74), CircleShape).noIndicationClickable {
                        navigate(WriteAccountMsgPage(accountId))
                    })
                    BottomInputPanel(model.panelAction, false, onPanelAction = { _, input, _ -> model.handlePanelAction(input) }, sendMessage = { input -> model.sendMessage(input) })
                }
            }
        )
        // Keyed on accountId, this requests the first refresh for this board.
        OnLaunch(accountId) { model.startRefreshing() }
    }
}
