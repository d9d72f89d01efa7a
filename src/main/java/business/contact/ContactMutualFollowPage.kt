/*
 * Shows the people linked to one account by a follow relation, either mutual follows or followers
 * depending on the page type. The route screen builds a ContactMutualFollowPageModel from its
 * arguments and passes it to ContactMutualFollowPageContent. That content draws a title that opens
 * and closes an account selector, a search action, and a paged list of rows taken from
 * model.items. Picking another account replaces model.account and reloads the list from the first
 * page. Each row opens a chat on tap and has a follow button that calls deleteFollow or addFollow,
 * then updates the list or the row's flag.
 */
package business.contact

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel

import business.model.bean.AccountDetail

import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_room_search_black
import and.composeapp.generated.resources.ic_text_expand
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.account.widget.SelectAccountBar
import business.contact.model.bean.FollowItem
import business.message.conversation.member.MemberIMPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.extension.ColorA
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.scaffold.navigateAction
import library.widget.titlebar.defaultSubtitleTextStyle
import library.widget.titlebar.defaultTitleTextStyle
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.toast

/**
 * 互相关注页面路由。
 */
class ContactMutualFollowPage(
    val account: AccountDetail,
    val pageType: ContactMutualFollowPageModel.FollowPageType,
) : RouteScreen() {
    override val route: String
        get() = ROUTE


    @Composable
    override fun Content() {
        // The viewModel factory runs only when no model exists yet for this owner, so the model
        // keeps the account and page type it was first built with.
        val model: ContactMutualFollowPageModel = viewModel {
            ContactMutualFollowPageModel(account, pageType)
        }

        ContactMutualFollowPageContent(model)
    }
    
    companion object {
        const val ROUTE = "contactMutualFollowPage"
    }
}

/**
 * 密友&关注我的
 */
@Composable
internal fun ContactMutualFollowPageContent(model: ContactMutualFollowPageModel) {
    // This one remembered flag drives the arrow rotation, the tap-catching overlay and the
    // expansion of SelectAccountBar, so all three stay in step.
    var isSelectAccountBarExpanded by remember { mutableStateOf(false) }
    // The angle animates from 0 to 180 degrees, turning the expand arrow over while the selector
    // is open and back when it closes.
    val angle by animateFloatAsState(if (isSelectAccountBarExpanded) 180f else 0f)
    Scaffold(title = {
        Column(
            modifier = Modifier.fillMaxWidth()
                .height(56.dp)
                .padding(horizontal = 32.dp)
                .noIndicationClickable {
                    // Tapping anywhere in the title area flips the selector between open and
                    // closed.
                    isSelectAccountBarExpanded = !isSelectAccountBarExpanded
                },
            verticalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The MutualFollow page is titled 密友; any other type, which here means FollowMe, is
            // titled 关注我的人.
            Text(
                if (model.pageType == ContactMutualFollowPageModel.FollowPageType.MutualFollow) {
                    "密友"
                } else {
                    "关注我的人"
                }, style = defaultTitleTextStyle
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The subtitle shows the name of the account whose relations are listed, which
                // changes when another account is picked.
                Text("当前身份：${model.account.name}", style = defaultSubtitleTextStyle)
                ResImage(
                    Res.drawable.ic_text_expand,
                    modifier = Modifier.size(12.dp).rotate(angle),
                    colorFilter = ColorFilter.tint(color666)
                )
            }
        }
    }, actions = navigateAction(Res.drawable.ic_room_search_black) {
        // Search is opened for the account the page currently shows, not for the one it was
        // created with.
        ContactFriendSearchPage(model.account)
    }) {
        // Box draws its children in order, so the overlay covers the list and the selector is
        // drawn above the overlay.
        Box(Modifier.fillMaxSize()) {
            // ListDataBox drives the model's paging, and each FollowItem in model.items becomes
            // one row.
            ListDataBox(
                model, modifier = Modifier.fillMaxSize(), content = {
                items(model.items) { item: FollowItem ->
                    FollowItemRow(item, model)
                }
            })
            // The overlay exists only while the selector is open, so at other times taps reach the
            // list.
            if (isSelectAccountBarExpanded) {
                // 点击空白处收起账号选择栏
                Box(
                    modifier = Modifier.fillMaxSize().noIndicationClickable {
                        isSelectAccountBarExpanded = false
                    }
                )
            }
            // In onPick the account is replaced before the reload starts, because onRequest builds
            // its URL from model.account.
            SelectAccountBar(
                isSelectAccountBarExpanded, model.account, onPick = {
                    model.account = it
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // A null token makes onRequest clear the old account's items before adding
                        // the first page of the new account.
                        model.onRequest(null)
                    }
                    isSelectAccountBarExpanded = false
                }
            )
        }
    }
}

@Composable
private fun FollowItemRow(
    item: FollowItem,
    model: ContactMutualFollowPageModel
) {
    // On the mutual follow page the row shows the target account; on the followers page it shows
    // the self account of the item.
    val account = if (model.pageType == ContactMutualFollowPageModel.FollowPageType.MutualFollow) {
        item.targetAccountInfo
    } else {
        item.selfAccountInfo
    }
    Column(modifier = Modifier.noIndicationClickable {
        // A row with no account ignores taps.
        if (account == null) return@noIndicationClickable
        // The chat opens between the row's account and the account currently chosen on the page.
        MemberIMPage.start(account, model.account)
    }) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            AccountAvatar(account, modifier = Modifier.padding(start = 8.5.dp), size = 50.dp)
            // The label is the note when it is neither null nor empty, otherwise the account name,
            // otherwise an empty string; with no note and name "A" it shows "A".
            Text(
                item.note.let { if (it.isNullOrEmpty()) account?.name ?: "" else it },
                modifier = Modifier.padding(start = 2.5.dp).weight(1f),
                color = darkTextColor,
                fontSize = 16.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The button gets the same nullable account as the row, so it acts on the person
            // shown.
            FollowStatusButton(item, model, account)
        }
        // The divider starts 77dp in, so it begins after the avatar column.
        Box(
            modifier = Modifier.padding(start = 77.dp, top = 9.dp, end = 18.dp)
                .fillMaxWidth()
                .height(1.dp)
                .background(ColorA(0xE9E9E9))
                .align(Alignment.End)
        )
    }
}

@Composable
private fun FollowStatusButton(
    item: FollowItem,
    model: ContactMutualFollowPageModel,
    account: AccountDetail?
) {
    // item's flag is not state, so the label reads this copy, which the callbacks below update.
    var followEachOther by remember(item) { mutableStateOf(item.isFollowEachOther) }
    // The label is read from the remembered copy, so it changes at once when a callback below sets
    // it.
    Text(
        if (followEachOther) "密友" else "关注",
        modifier = Modifier.padding(end = 16.dp)
            .background(ColorA(0xA078FF), RoundedCornerShape(15.dp))
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .noIndicationClickable {
                // An account with an empty id blocks both actions; a null account gets past this
                // check but is stopped later in each branch.
                if (account?.id?.isEmpty() == true) return@noIndicationClickable
                // The branch reads the item's own flag; both callbacks update it together with the
                // local copy so the two never differ.
                if (item.isFollowEachOther) {
                    // Unfollowing happens only after the user confirms it in the dialog.
                    showCancelFollowDialog {
                        account?.id?.let {
                            if(it.isNotEmpty()){
                                // deleteFollow gets the target id, the current account's id and
                                // the model's scope, and runs its callback when it succeeds.
                                deleteFollow(it, model.account.id, model.viewModelScope){
                                    if (model.pageType == ContactMutualFollowPageModel.FollowPageType.MutualFollow) {
                                        // On the mutual follow page the person no longer belongs
                                        // in the list, so the row is removed; on the followers
                                        // page the row stays and only its flag is cleared.
                                        model.items.remove(item)
                                    } else {
                                        item.isFollowEachOther = false
                                        followEachOther = false
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if(account==null) return@noIndicationClickable
                    // Following sends both accounts, each converted with toMemberSync(false), and
                    // runs its callback when it succeeds.
                    addFollow(account.toMemberSync(false),model.account.toMemberSync(false), model.viewModelScope){
                        // The item flag and the local copy are both set so that the next tap takes
                        // the unfollow branch.
                        item.isFollowEachOther=true
                        followEachOther = true
                        toast("关注成功")
                    }
                }
            }, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium
    )
}

@Preview
@Composable
private fun Preview() {
    // The preview uses the account from AccountManager and the mutual follow type.
    val model = viewModel {
        ContactMutualFollowPageModel(
            AccountManager.account, ContactMutualFollowPageModel.FollowPageType.MutualFollow
        )
    }
    ContactMutualFollowPageContent(model)
}
