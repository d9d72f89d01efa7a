/*
 * Renders one account's message board as a paged list of message cards, each with a header, a body
 * and a comment area, plus a floating add button and a bottom input panel. The screen gets an
 * AccountMsgBoardModel keyed by accountId and passes its polymerItems, polymerState and
 * loadMessage to Polymer, which draws each AccountMsgItem through the registered block. Header
 * menu choices go to handleMenuAction. It calls the server on the model's viewModelScope and
 * changes local flags, or removes the item, only when the call returns true. Comment input relies
 * on model fields: tapping the comment bar sets msgId and panelAction, and a comment left in
 * model.commitComment is inserted on the next composition of the item whose id equals msgId.
 */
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
import business.model.bean.Account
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
import and.composeapp.generated.resources.anonymous_user
import and.composeapp.generated.resources.common_comment
import and.composeapp.generated.resources.common_delete
import and.composeapp.generated.resources.expand
import and.composeapp.generated.resources.fold
import and.composeapp.generated.resources.ic_arrow_up_black
import and.composeapp.generated.resources.ic_conversation_more
import and.composeapp.generated.resources.msg_block
import and.composeapp.generated.resources.msg_unblock
import and.composeapp.generated.resources.my_msg
import and.composeapp.generated.resources.operate_success
import and.composeapp.generated.resources.`private`
import and.composeapp.generated.resources.set_private
import and.composeapp.generated.resources.set_public
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.widget.AccountAvatar
import business.common.EmojiManager
import business.community.model.AccountMsgComment
import business.community.widget.getTimeStr
import business.find.getAnonymousAvatar
import business.meet.shimmer as meetShimmer
import business.model.api.blockMsgAccount
import business.model.api.deleteAccountMsg
import business.model.api.setMsgPrivate
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.orZero
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.vipColor
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import platform.util.toast

/**
 * 个人留言板模块
 */
class AccountMsgBoardPage(val accountId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "AccountMsgBoardPage"
    }

    /**
     * Every instance reports the same ROUTE string, whatever its accountId.
     */
    override val route = ROUTE

    @Composable
    override fun Content() {
        // Keying the view model by accountId gives each board its own model, so two accounts'
        // boards never share list or paging state. The factory lambda runs only when no model
        // exists yet for that key.
        val model = viewModel<AccountMsgBoardModel>(key = accountId) { AccountMsgBoardModel(accountId) }
        // Only a true result from WriteAccountMsgPage triggers a refresh, so the new message shows
        // up. A false result leaves the list as it is.
        OnNavigationResult("WriteAccountMsgPage") { finish: Boolean ->
            if (finish) {
                model.startRefreshing()
            }
        }
        Scaffold(
            title = stringResource(Res.string.msg_board),
            actions = {
                if (accountId == AccountManager.accountId) {
                    // The manage action appears only when the board's accountId equals the
                    // signed-in AccountManager.accountId.
                    Text(text = stringResource(Res.string.manage),
                        modifier = Modifier.noIndicationClickable { navigate(MsgSettingPage()) },
                        color = darkTextColor,
                        fontSize = 14.sp)
                }
            },
            contentBackgroundColor = backgroundColor,
            content = {
                Box(modifier = Modifier.fillMaxSize()) {
                    // Polymer is given the model's item list and state and calls model.loadMessage
                    // when it needs data. Rows are drawn by the block registered for their class.
                    Polymer(
                        model.polymerItems,
                        modifier = Modifier.fillMaxSize(),
                        polymerState = model.polymerState,
                        onRequest = model::loadMessage
                    ) {
                            // Each message row keeps its own saveable comment list, seeded from
                            // msgItem.comments or an empty list when that is null. Expanding and
                            // adding comments works on this list.
                            register(AccountMsgItem::class) { msgItem ->
                                //评论
                                val comments = rememberSaveableMutableStateListOf(msgItem.comments ?: emptyList())

                                //新评论
                                model.commitComment?.let { comment ->
                                    if (model.msgId == msgItem.id) {
                                        // A pending comment is used only by the row whose id
                                        // matches model.msgId. It is stamped with the current
                                        // account and time, then put at the front of the lists.
                                        comment.account = AccountManager.account
                                        val time = currentTimeMillis()
                                        // The same currentTimeMillis value is passed as both
                                        // arguments of Time.
                                        comment.time = Time(time, time)
                                        // Adding to msgItem.comments as well makes the new comment
                                        // part of the base set that ExpandCollapseButtons compares
                                        // against. When msgItem.comments is null, only the row
                                        // list grows.
                                        msgItem.comments?.add(0, comment)
                                        comments.add(0, comment)
                                        // Clearing commitComment keeps later recompositions of
                                        // this row, or of another row, from inserting the same
                                        // comment again.
                                        model.commitComment = null
                                    }
                                }

                                //私密
                                var isPrivate by rememberSaveableMutableStateOf(msgItem.is_private);

                                //黑名单
                                var isInBlackList by rememberSaveableMutableStateOf(msgItem.is_in_black_list)
                                // isPrivate and isInBlackList are per-row saveable flags seeded
                                // from the item. handleMenuAction writes them back through the
                                // setter lambdas passed here, so the header redraws without
                                // reloading the list.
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

                                    // The message body is plain text, while comments below go
                                    // through emoji parsing.
                                    Text(text = msgItem.content, modifier = Modifier.padding(start = 5.dp, top = 8.dp), color = darkTextColor, fontSize = 15.sp)
                                    CommentSection(msgItem, comments, model)
                                }
                            }
                        }
                    // The floating button opens WriteAccountMsgPage for this board's accountId.
                    // Its result comes back through the OnNavigationResult handler above.
                    AddButton(16.dp, 3.dp, 3.dp, darkTextColor, Modifier.align(Alignment.BottomEnd).padding(end = 24.dp, bottom = 32.dp).size(42.dp).background(ColorA(0xFCDF74), CircleShape).noIndicationClickable {
                        navigate(WriteAccountMsgPage(accountId))
                    })
                    // The panel is driven by model.panelAction, which CommentSection sets to 2.
                    // The action callback passes only the input argument to handlePanelAction, and
                    // onSend passes the typed text to model.sendMessage.
                    BottomInputPanel(model.panelAction, false, onPanelActionCallback = { _, input, _ -> model.handlePanelAction(input) }, onSend = { input -> model.sendMessage(input) })
                }
            }
        )
        // The first refresh is requested through OnLaunch keyed by accountId.
        OnLaunch(accountId) { model.startRefreshing() }
    }
}

/**
 * Draws a message header with avatar, name and creation time, tags, and a menu icon that is shown
 * only to the board owner or to the message author. Menu choices are passed back as StringResource
 * values, so handleMenuAction has to match on those same resources.
 */
@Composable
fun AccountMsgHeader(
    msgItem: AccountMsgItem,
    isPrivate: Boolean,
    black: Boolean,
    accountId: String?,
    onMenuAction: (StringResource) -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // 头像
        if (msgItem.is_anonymous) {
            // Anonymous messages show a gender-based avatar: male when the account's gender equals
            // GENDER_MALE, the other picture otherwise, including when account is null. The
            // anonymous avatar has no click action.
            ResImage(
                getAnonymousAvatar(msgItem.account?.gender == Account.GENDER_MALE),
                modifier = Modifier
                    .padding(4.5.dp)
                    .size(30.dp)
            )
        } else {
            // Clicking a named avatar opens the author's page by author_id, not by the account
            // object's id.
            AccountAvatar(msgItem.account, 30.dp) {
                navigate(PersonMainPage(msgItem.author_id))
            }
        }

        // 名称和时间
        Column(
            modifier = Modifier
                .padding(top = 2.dp)
                .weight(1f)
        ) {
            // An anonymous message always shows the fixed anonymous label. A missing account or
            // name gives an empty string.
            val name =
                if (msgItem.is_anonymous) stringResource(Res.string.anonymous_user) else msgItem.account?.name.orEmpty()
            // VIP styling needs vipType above zero and a message that is not anonymous, so an
            // anonymous VIP author is shown plainly. A missing account counts as vipType 0.
            val isVip = (msgItem.account?.vipType ?: 0) > 0 && !msgItem.is_anonymous

            Text(
                text = name,
                modifier = if (isVip) Modifier.shimmer(meetShimmer()) else Modifier,
                color = if (isVip) vipColor else darkTextColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // A missing time or createdAt is passed through orZero before getTimeStr formats it.
            Text(
                text = getTimeStr(msgItem.time?.createdAt.orZero()),
                color = lightTextColor,
                fontSize = 12.sp
            )
        }

        // 标签
        if (isPrivate) PrivateTag()
        // The "my message" tag depends only on authorship, so it also shows on other accounts'
        // boards.
        if (msgItem.author_id == AccountManager.accountId) MyMessageTag()

        // 操作菜单
        if (accountId == AccountManager.accountId || msgItem.author_id == AccountManager.accountId) {
            // Worked cases: on your own board, your own message offers public/private and delete,
            // and another user's message offers block/unblock and delete. On someone else's board,
            // your own message offers only delete. The enclosing condition means the else branch
            // is not reached.
            val menuItems = when {
                accountId == AccountManager.accountId && msgItem.author_id == AccountManager.accountId -> {
                    arrayOf(if (isPrivate) Res.string.set_public else Res.string.set_private, Res.string.common_delete)
                }
                accountId == AccountManager.accountId -> {
                    arrayOf(if (black) Res.string.msg_unblock else Res.string.msg_block, Res.string.common_delete)
                }
                msgItem.author_id == AccountManager.accountId -> {
                    arrayOf(Res.string.common_delete)
                }
                else -> emptyArray<StringResource>()
            }

            // menuItems is rebuilt on every composition, so the dialog always lists labels that
            // match the current isPrivate and black values.
            ResImage(
                Res.drawable.ic_conversation_more,
                modifier = Modifier
                    .size(24.dp)
                    .noIndicationClickable {
                        showBottomSheetDialog(menuItems) { onMenuAction(it) }
                    }
            )
        }
    }
}

@Composable
private fun PrivateTag() {
    // The padding before the border spaces the tag from the next element, and the padding after it
    // spaces the text inside the outline.
    Text(
        text = stringResource(Res.string.`private`),
        modifier = Modifier
            .padding(end = 8.dp)
            .border(1.dp, lightTextColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        color = lightTextColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

@Composable
private fun MyMessageTag() {
    // Same layout as PrivateTag, but drawn in themeColor.
    Text(
        text = stringResource(Res.string.my_msg),
        modifier = Modifier
            .padding(end = 8.dp)
            .border(1.dp, themeColor, RoundedCornerShape(2.dp))
            .padding(horizontal = 6.dp, vertical = 3.dp),
        color = themeColor,
        fontSize = 12.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Runs the chosen action on the model's viewModelScope with Dispatchers.IO. Each API call returns
 * a Boolean, and the flag update and success toast happen only when it is true, so a failed call
 * leaves the row unchanged.
 */
fun handleMenuAction(
    menu: StringResource,
    msgItem: AccountMsgItem,
    model: AccountMsgBoardModel,
    onUpdateBlack: (Boolean) -> Unit,
    onUpdatePrivate: (Boolean) -> Unit
) {
    model.viewModelScope.launch(Dispatchers.IO) {
        when (menu) {
            // Unblock passes true to blockMsgAccount and sets the local flag to false. Block
            // passes false and sets it to true. setMsgPrivate below pairs its argument with the
            // flag the same way.
            Res.string.msg_unblock -> {
                if (blockMsgAccount(msgItem.author_id, true)) {
                    onUpdateBlack(false)
                    toast(Res.string.operate_success)
                }
            }

            Res.string.msg_block -> {
                if (blockMsgAccount(msgItem.author_id, false)) {
                    onUpdateBlack(true)
                    toast(Res.string.operate_success)
                }
            }

            Res.string.set_public -> {
                if (setMsgPrivate(msgItem.id, true)) {
                    onUpdatePrivate(false)
                    toast(Res.string.operate_success)
                }
            }

            Res.string.set_private -> {
                if (setMsgPrivate(msgItem.id, false)) {
                    onUpdatePrivate(true)
                    toast(Res.string.operate_success)
                }
            }

            // Delete removes the item from polymerItems so Polymer drops the row. Unlike the other
            // cases, it shows no toast.
            Res.string.common_delete -> {
                if (deleteAccountMsg(msgItem.id)) {
                    model.polymerItems.remove(msgItem)
                }
            }
        }
    }
}

/**
 * Shows the tappable comment bar and, when the row has comments, the comment lines followed by the
 * expand and collapse controls.
 */
@Composable
fun CommentSection(
    msgItem: AccountMsgItem,
    comments: SnapshotStateList<AccountMsgComment>,
    model: AccountMsgBoardModel
) {
    Text(
        text = stringResource(Res.string.common_comment),
        modifier = Modifier
            .padding(start = 5.dp, top = 13.dp)
            .fillMaxWidth()
            .noIndicationClickable {
                // msgId must be set before a comment is sent, because the row block inserts
                // model.commitComment only into the row whose id equals msgId.
                model.msgId = msgItem.id
                model.panelAction = 2
            }
            .background(backgroundColor, RoundedCornerShape(4.dp))
            .padding(start = 10.dp, top = 8.dp, bottom = 8.dp),
        color = lightTextColor,
        fontSize = 16.sp
    )

    // With an empty row list nothing is drawn below the bar, not even the expand button, even if
    // comment_count is above 2.
    if (comments.isNotEmpty()) {
        Column(
            modifier = Modifier.padding(start = 5.dp, top = 12.dp)
        ) {
            // stringResource is composable, so the label is resolved here, outside the dialog
            // callback, and the callback compares the chosen item against it.
            val deleteStr = stringResource(Res.string.common_delete)
            comments.forEach { comment ->
                val onDelete = {
                    showBottomSheetDialog(arrayOf(deleteStr)) { menu ->
                        if (menu == deleteStr) {
                            // The deletion runs in the model's scope, so it keeps going after the
                            // dialog closes.
                            model.viewModelScope.launch(Dispatchers.IO) {
                                deleteComment(comment, comments, msgItem)
                            }
                        }
                    }
                }
                // Each comment gets its own onDelete closure bound to that comment.
                CommentItem(comment, onDelete)
            }

            // 展开和收起按钮
            ExpandCollapseButtons(msgItem, comments, model)
        }
    }
}

@Composable
private fun CommentItem(comment: AccountMsgComment, onDelete: () -> Unit) {
    // A long press triggers onDelete only when the comment's account id equals the signed-in id.
    // pointerInput is keyed on comment and onDelete, so gesture detection restarts when either
    // changes.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(comment, onDelete) {
                detectTapGestures(onLongPress = { _ ->
                    if (comment.account?.id == AccountManager.accountId) {
                        onDelete()
                    }
                })
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        val name = comment.account?.name.orEmpty()
        // Unlike the header, comments have no anonymous check: any author with vipType above zero
        // gets the shimmer.
        val isVip = (comment.account?.vipType ?: 0) > 0

        Text(
            text = name,
            modifier = if (isVip) Modifier.shimmer(meetShimmer()) else Modifier,
            color = if (isVip) vipColor else middleTextColor,
            fontSize = 14.sp
        )

        // The full-width colon is added before the content is parsed for emoji, so name and text
        // read as one line. inlineContent comes from the same EmojiManager that built the text.
        Text(
            text = EmojiManager.emojiContent("：${comment.content}", 14.sp),
            modifier = Modifier.fillMaxWidth(),
            color = middleTextColor,
            fontSize = 14.sp,
            inlineContent = EmojiManager.emojiInlineContentMap()
        )
    }
}

@Composable
private fun ExpandCollapseButtons(
    item: AccountMsgItem,
    list: SnapshotStateList<AccountMsgComment>,
    model: AccountMsgBoardModel
) {
    // loadToken holds the token for the next page and starts empty. isLoading starts true and is
    // later set from hasMore.
    var loadToken by rememberSaveable { mutableStateOf("") }
    var isLoading by rememberSaveable { mutableStateOf(true) }

    // 展开按钮
    if (isLoading && item.comment_count > 2) {
        // The expand control shows while isLoading is true and comment_count is above 2. For
        // example, with comment_count 5 it stays until a load reports no more pages.
        ExpandButton {
            model.viewModelScope.launch(Dispatchers.IO) {
                // The callback writes the saveable token and flag, so the next tap continues from
                // the page the last load reported.
                loadAllComments(item, loadToken, list) { nextToken, hasMore ->
                    loadToken = nextToken
                    isLoading = hasMore
                }
            }
        }
    }

    // 收起按钮
    if (list.size > (item.comments?.size ?: 0)) {
        // Collapse needs more row comments than the base msgItem.comments and a non-empty base.
        // For example, with a base of 2 and 5 after expanding, collapse shows and restores the 2.
        if ((item.comments?.size ?: 0) > 0) {
            CollapseButton {
                // Resetting the token and flag makes the next expand start again from the first
                // page, since the list is cut back to the base set.
                loadToken = ""
                isLoading = true
                list.clear()
                list.addAll(item.comments ?: emptyList())
            }
        }
    }
}

@Composable
private fun ExpandButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.expand),
            color = middleTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        // The up-arrow icon is rotated 180 degrees so it points down for expand. CollapseButton
        // uses the same icon without rotation.
        ResImage(
            Res.drawable.ic_arrow_up_black,
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp)
                .rotate(180f),
            colorFilter = ColorFilter.tint(middleTextColor)
        )
    }
}

@Composable
private fun CollapseButton(onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(top = 8.dp)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.fold),
            color = middleTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        ResImage(
            Res.drawable.ic_arrow_up_black,
            modifier = Modifier
                .padding(start = 2.dp)
                .size(16.dp),
            colorFilter = ColorFilter.tint(middleTextColor)
        )
    }
}

/** Deletes one comment of a message (CommentDeleteAction: server first, then both lists). */
private suspend fun deleteComment(
    comment: AccountMsgComment,
    comments: SnapshotStateList<AccountMsgComment>,
    msgItem: AccountMsgItem,
) {
    CommentDeleteAction(comment, comments, msgItem).invoke()
}

/**
 * Loads the next page of a message's comments into [list] (ExpandCommentsAction) and reports the
 * next page token and whether more pages remain.
 */
private suspend fun loadAllComments(
    item: AccountMsgItem,
    token: String,
    list: SnapshotStateList<AccountMsgComment>,
    onLoaded: (nextToken: String, hasMore: Boolean) -> Unit,
) {
    // The action reports through two State holders seeded with the current token and true. If it
    // leaves them untouched, the caller keeps the same token and the expand button stays.
    val tokenState = mutableStateOf(token)
    val moreState = mutableStateOf(true)
    ExpandCommentsAction(item, tokenState, list, moreState).invoke()
    // onLoaded runs after invoke returns and passes the final token and more-pages flag to the
    // caller's saveable state.
    onLoaded(tokenState.value, moreState.value)
}
