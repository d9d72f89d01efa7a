/*
 * Shows friendship notifications for one of the user's accounts as a paged list, in one of two
 * modes chosen by the route's type (0 or 150), and handles follow-back, propose, divorce and
 * mate-application actions. getNotificationList reads one page from the IM client's local
 * notification store and keeps only rows addressed to the given account. RenderNotificationItem
 * sends follow rows to FollowItem and every other row to Item and StatusActionButton. Taps go to
 * the handle* functions, which call the server and the model on background coroutines and switch
 * to Main to navigate. On leaving, onBack returns the model's hasNewFriendship or hasNewMate flag
 * to the previous screen, keyed by the route name.
 */
package business.notification

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_empty_text
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.ic_switch_account
import and.composeapp.generated.resources.my_role
import and.composeapp.generated.resources.notification_divorce_hint
import and.composeapp.generated.resources.notification_friendship_add
import and.composeapp.generated.resources.notification_friendship_agree
import and.composeapp.generated.resources.notification_friendship_agree_apply
import and.composeapp.generated.resources.notification_friendship_divorce
import and.composeapp.generated.resources.notification_friendship_get_status_0
import and.composeapp.generated.resources.notification_friendship_get_status_1
import and.composeapp.generated.resources.notification_friendship_get_status_2
import and.composeapp.generated.resources.notification_friendship_get_status_3
import and.composeapp.generated.resources.notification_friendship_get_status_4
import and.composeapp.generated.resources.notification_friendship_get_status_5
import and.composeapp.generated.resources.notification_friendship_get_status_6
import and.composeapp.generated.resources.notification_friendship_message_hint
import and.composeapp.generated.resources.notification_friendship_mate_text
import and.composeapp.generated.resources.notification_friendship_new_text
import and.composeapp.generated.resources.notification_friendship_ok_text
import and.composeapp.generated.resources.notification_friendship_propose_marriage
import and.composeapp.generated.resources.notification_friendship_status_agree
import and.composeapp.generated.resources.notification_friendship_status_applied
import and.composeapp.generated.resources.notification_friendship_status_expired
import and.composeapp.generated.resources.notification_friendship_status_refuse
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.showSelectAccountDialog
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.AccountInfo
import business.common.RegisterBackPressed
import business.community.PersonMainPage
import business.contact.addFollow
import business.friendship.DivorceDetailPage
import business.friendship.ProposeDetailPage
import business.home.HomePageModel
import business.im.WelbelioClient
import business.model.api.getMateList
import business.model.api.updateMateApplyStatus
import business.model.bean.AccountDetail
import imlib.model.bean.Notification
import business.model.bean.Account
import business.account.model.singleton.AccountManager
import business.find.MateCenterPage
import business.message.conversation.member.MemberIMPage
import imlib.model.bean.Conversation
import library.eventbus.EventBus
import imlib.model.content.notification.BaseFriendApplyContent
import imlib.model.content.notification.FollowNotificationContent
import imlib.model.content.notification.MateApplyContent
import imlib.model.content.notification.ProposeContent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.OnFirstLaunch
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.appButtonColorsPurple
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.defaultTitleTextStyle
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.popWithResult
import platform.util.time2Date
import platform.util.toast


/**
 * Route screen whose notifyType picks the list mode. Only 0 and 150 have a title and a data query;
 * any other value shows an empty title and an empty list.
 */
class FriendshipNotificationPage(val notifyType: Int = 0) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // The viewModel initializer runs only when the ViewModel is first created for this owner.
        // The delayed onLaunch therefore starts once per ViewModel, not on every recomposition.
        val model: FriendshipNotificationPageModel = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val polymerModel = FriendshipNotificationPageModel()
            // Launch the model once, after an optional delay
            polymerModel.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                polymerModel.onLaunch()
            }
            polymerModel
        }
        // This runs on every composition. onLaunch starts at least 300 ms later, so by then type
        // already holds notifyType.
        model.type = notifyType
        FriendshipNotificationPageContent(model)
    }

    companion object {
        /**
         * ROUTE and ROUTE_NEW_MATE are the same strings that onBack uses as result keys, so a
         * caller listens for the key matching the mode it opened.
         */
        const val ROUTE = "friendshipNotificationPage"
        const val ROUTE_NEW_MATE = "friendshipNotificationPageNewMate"
    }
}

@Composable
fun FriendshipNotificationPageContent(model: FriendshipNotificationPageModel) {

    // Hardware back and the navigation icon both go through onBack, so the previous screen gets
    // the result whichever way the user leaves.
    RegisterBackPressed {
        onBack(model)
        return@RegisterBackPressed true
    }

    Scaffold(title = {
        TitleBar(model)
    }, onNavigationClick = { onBack(model) }
    ) {
        // The list is driven by model.polymerItems and polymerState. Each request passes its page
        // and key to loadNotificationPage, and every Notification item is drawn by
        // RenderNotificationItem.
        Polymer(
            model.polymerItems, Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = { page, key ->
                model.loadNotificationPage(page, key)
            }
        ) {
            register(Notification::class) { notification ->
                RenderNotificationItem(model, notification)
            }
        }
    }

    // The home screen's unread mate-request count is cleared when the page first launches, in
    // either mode.
    OnFirstLaunch {
        HomePageModel.clearUnreadMateRequestCount()
    }
}

/**
 * Type 150 returns hasNewMate under the new-mate key. Type 0, and any other value, returns
 * hasNewFriendship under the plain route key.
 */
private fun onBack(model: FriendshipNotificationPageModel) {
    if (model.type == 150) {
        popWithResult("friendshipNotificationPageNewMate", model.hasNewMate)
    } else {
        popWithResult("friendshipNotificationPage", model.hasNewFriendship)
    }
}

@Composable
private fun TitleBar(model: FriendshipNotificationPageModel) {
    return Column(
        Modifier, Arrangement.Top, Alignment.CenterHorizontally
    ) {
        // The title depends only on type: 0 and 150 have strings, and anything else shows an empty
        // string.
        val title = when (model.type) {
            0 -> stringResource(Res.string.notification_friendship_new_text)
            150 -> stringResource(
                Res.string.notification_friendship_mate_text
            )

            else -> ""
        }
        Text(
            text = title,
            style = defaultTitleTextStyle
        )
        Row(
            Modifier
                .noIndicationClickable {
                    // Picking another account replaces myAccount and starts a refresh, so the list
                    // reloads for the newly chosen account.
                    showSelectAccountDialog(model.myAccount) {
                        model.myAccount = it
                        model.polymerState.startRefreshing()
                    }
                },
            Arrangement.Start, Alignment.CenterVertically
        ) {
            // The subtitle shows the active account's name through the my_role format string, with
            // a switch icon beside it.
            Text(
                text = stringResource(Res.string.my_role, model.myAccount.name),
                color = color333,
                fontSize = 10.sp,
                modifier = Modifier.padding(vertical = 5.dp)
            )

            ResImage(Res.drawable.ic_switch_account, Modifier.size(12.dp))
        }
    }
}

/**
 * Pages are 1-based with 20 rows each: page 1 reads offset 0, page 3 reads offset 40. The account
 * filter runs after the limit, so a page can hold fewer than 20 items even when later pages still
 * have matches. A missing client, an unknown type or a null query result all yield an empty list.
 * [onFetched] gets the number of rows read, before the filter.
 */
internal fun getNotificationList(
    type: Int,
    accountId: String,
    page: Int,
    onFetched: (Int) -> Unit = {}
): List<Notification> {
    // The client is fetched under the "runOrNull" tag, and a null client ends the call at once.
    val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return emptyList()
    val notificationDB = client.config.notificationDB

    return when (type) {
        // Type 0 reads by scene with a limit of 20 and the page offset. The map returns every item
        // unchanged; only FollowNotificationContent items also get the background follow-back
        // lookup.
        0 -> notificationDB.getAllByScene(3, 20, (page - 1) * 20)?.also { onFetched(it.size) }?.filter {
            (it.content as? BaseFriendApplyContent)?.target?.id == accountId
        }?.map {
            // Resolve in the background whether the follower is already followed back
            ((it.content as? FollowNotificationContent)?.apply {
                // The lookup is handed to WelbelioClient.work and not awaited, so followOther can
                // still be false when the item first renders. A missing sender or target id is
                // looked up as "".
                WelbelioClient.work {
                    followOther =
                        config.friendshipDB.getById(sender?.id ?: "", target?.id ?: "") != null
                }
            })

            it

        }
        // Type 150 queries by content type, using the same number as the page type, with the same
        // 20-row paging and account filter.
        150 -> notificationDB.getByContentType(
            listOf(150),
            20,
            (page - 1) * 20
        )?.also { onFetched(it.size) }?.filter {
            (it.content as? BaseFriendApplyContent)?.target?.id == accountId
        }

        else -> {
            // Unknown types read nothing, and onFetched is never called.
            listOf()
        }
    } ?: listOf()
}

@Composable
private fun RenderNotificationItem(model: FriendshipNotificationPageModel, notification: Notification) {
    // Items that come out of getNotificationList always pass this cast, because a null from as?
    // never equals the non-null accountId in its filter.
    val content = notification.content as BaseFriendApplyContent

    // Rows missing either party are skipped and render nothing, since the handlers and
    // showingAccount need both sides.
    if (content.target == null || content.sender == null) {
        return
    }

    // Follow notifications get the follow/chat button layout. Propose and mate-application content
    // gets the status-driven layout.
    if (content is FollowNotificationContent) {
        FollowItem(
            content,
            onClick = { handleFollowNotification(model, content, notification) }
        )
    } else {
        Item(
            content,
            onClick = { handleItemClick(model, content, notification) },
            onAgreeClick = { handleAgreeClick(model, content, notification) }
        )
    }
}

private fun handleFollowNotification(
    model: FriendshipNotificationPageModel,
    content: FollowNotificationContent,
    notification: Notification
) {
    // When the user already follows back, the button opens a chat; otherwise it sends a follow.
    if (content.followOther) {
        WelbelioClient.work {
            // Both sides are turned into members in the background and a member conversation is
            // fetched or created. If either member is null, the work block returns and nothing
            // opens.
            val (conversation) = getOrCreateMemberConversationSync(
                content.sender?.toMemberSync(
                    false
                ) ?: return@work,
                content.target?.toMemberSync(
                    false
                ) ?: return@work
            )

            // Navigation is switched to Main, because this block runs inside WelbelioClient.work.
            withContext(Dispatchers.Main) {
                handleFollowConversation(conversation)
            }
        }
        return
    }
    // The !! below relies on this null check. RenderNotificationItem already drops rows missing
    // either party.
    if (content.sender != null && content.target != null) {
        // addFollow gets two callbacks: one that stores the updated content on this notification
        // through updateFollowFriends, and a trailing one that toasts success and marks the
        // follow-back.
        addFollow(
            content.sender!!.toMemberSync(false),
            content.target!!.toMemberSync(false),
            model.viewModelScope,
            {
                FriendshipNotificationPageModel.updateFollowFriends(
                    notification.id,
                    content
                )
            }) {
            toast("关注成功")
            // Once followOther is true, the next render labels the button as chat, and the next
            // tap takes the conversation branch above.
            content.followOther = true
        }
    }
}

private fun handleItemClick(
    model: FriendshipNotificationPageModel,
    content: BaseFriendApplyContent,
    notification: Notification
) {
    // Only propose and divorce rows open a detail page; tapping a mate-application row does
    // nothing.
    if (content is ProposeContent) {
        if (content.apply_type == 0) {
            // The detail page receives the notification id and its position in polymerItems.
            // indexOf gives -1 if the item is no longer in the list.
            navigate(ProposeDetailPage(notification.id, model.polymerItems.indexOf(notification)))
        } else {
            navigate(DivorceDetailPage(notification.id, model.polymerItems.indexOf(notification)))
        }
    }
}

private fun handleAgreeClick(
    model: FriendshipNotificationPageModel,
    content: BaseFriendApplyContent,
    notification: Notification
) {
    // Agree taps are routed by content type. Any other BaseFriendApplyContent subtype is ignored.
    if (content is ProposeContent) {
        handleProposeAgreement(model, content, notification)
    } else if (content is MateApplyContent) {
        handleMateApplyAgreement(model, content, notification)
    }
}

private fun handleProposeAgreement(
    model: FriendshipNotificationPageModel,
    content: ProposeContent,
    notification: Notification
) {
    // apply_type 0 is the case Item labels with the propose-marriage string. Any other value takes
    // the divorce confirmation path below.
    if (content.apply_type == 0) {

        // The reply is capped at 100 characters. autoDismiss is false, so the dialog stays open
        // until acceptProposeAgreement calls the dismiss it is given.
        showInputDialog(
            title = Res.string.notification_friendship_agree_apply,
            hint = Res.string.notification_friendship_message_hint,
            inputLimit = 100,
            okText = Res.string.notification_friendship_ok_text,
            onOkClick = { text, dismiss ->
                // The reply text goes with the acceptance; the stored notification is marked handled
                // once the server agrees.
                model.viewModelScope.launch(Dispatchers.IO) {
                    model.acceptProposeAgreement(content, text, notification, dismiss)
                }
            },
            cancelText = Res.string.common_cancel,
            autoDismiss = false
        )
        return
    }
    // For divorce rows the user confirms in an alert, and only then does cancelProposeAgreement
    // run on the IO dispatcher.
    showAlertDialog(
        Res.string.common_prompt,
        Res.string.notification_divorce_hint,
        Res.string.notification_friendship_ok_text, {
            model.viewModelScope.launch(Dispatchers.IO) {
                cancelProposeAgreement(content, notification)
            }
        }, Res.string.common_cancel
    )
}

private fun handleMateApplyAgreement(
    model: FriendshipNotificationPageModel,
    content: MateApplyContent,
    notification: Notification
) {
    model.viewModelScope.launch(Dispatchers.IO) {
        // The server is asked to set the application to status 1. If the call fails, the coroutine
        // returns and no local state or flag changes.
        val applyResult = updateMateApplyStatus(content.applyId, 1)
        if (!applyResult) {
            return@launch
        }
        // Mirror the application so the local record reflects the accepting side
        val cont = MateApplyContent()
        cont.sender = content.target
        cont.target = content.sender
        cont.applyId = content.applyId
        cont.applyTime = content.applyTime
        cont.status = content.status
        log("FriendshipNotificationPage::content=$content,STATUS_AGREE=1, notification.id=${notification.id}")
        // The stored notification is updated with the mirrored content and status 1.
        FriendshipNotificationPageModel.updateMateStatus(
            notification.id,
            cont,
            1
        )
        // Setting hasNewMate lets onBack report the new mate to the caller when this page runs in
        // type 150 mode.
        model.hasNewMate = true
        // The event is dispatched on Main, and the mirrored content is the payload.
        withContext(Dispatchers.Main) { notifyMateContent(cont) }

        // Up to 20 mates are fetched. Exactly one mate means this acceptance created the first
        // one, so the mate centre opens. A null response or any other count skips it.
        val mates = getMateList("", 20)?.data?.items
        if (mates != null && mates.size == 1) {
            withContext(Dispatchers.Main) {
                showMateAccount()
            }
        }
    }
}

/**
 * Maps a match status to its label resource. Values 0 through 6 each have their own string and
 * anything else gets common_empty_text; for example, 9 yields the empty-text resource.
 */
fun getTagFromStatus(status: Int): StringResource {
    return when (status) {
        0 -> Res.string.notification_friendship_get_status_0
        1 -> Res.string.notification_friendship_get_status_1
        2 -> Res.string.notification_friendship_get_status_2
        3 -> Res.string.notification_friendship_get_status_3
        4 -> Res.string.notification_friendship_get_status_4
        5 -> Res.string.notification_friendship_get_status_5
        6 -> Res.string.notification_friendship_get_status_6
        else -> Res.string.common_empty_text
    }
}

@Composable
private fun FollowItem(
    content: FollowNotificationContent,
    onClick: () -> Unit,
) {
    // Unlike Item, this row is not clickable as a whole; only the avatar and the action button
    // respond.
    Row(
        Modifier
            .fillMaxWidth()
            .padding(top = 5.dp, start = 5.dp, end = 12.dp), Arrangement.Start, Alignment.Top
    ) {
        // showingAccount picks the other party, so the row shows the target when the sender is the
        // current account.
        val account = content.showingAccount

        // A missing or blank account id makes the avatar tap do nothing.
        AccountAvatar(
            account,
            54.dp,
            onClick = {
                val id = account?.id ?: ""
                if (id.isNotEmpty()) {
                    navigate(PersonMainPage(id))
                }
            }
        )

        // The Box stacks the info rows and lays the divider over their bottom edge.
        Box(Modifier.fillMaxWidth().padding(top = 7.dp, start = 7.dp)) {
            Row(
                Modifier.fillMaxWidth().padding(
                    top = 6.dp
                ), Arrangement.spacedBy(14.dp), Alignment.Top
            ) {
                AccountInfo(
                    account,
                    Modifier.weight(1f),
                )
                // applyTime is formatted as year.month.day hour:minute.
                Text(
                    text = time2Date(content.applyTime, "yyyy.MM.dd HH:mm"),
                    color = color999,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }

            Row(
                Modifier.fillMaxWidth().padding(
                    bottom = 12.dp
                ), Arrangement.spacedBy(14.dp), Alignment.Top
            ) {
                val summary = content.summary
                // The summary is limited to one line and ends in an ellipsis when it is too long.
                Text(
                    summary,
                    color = color666,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 38.dp).weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )

                Box(
                    Modifier
                        .padding(top = 26.dp)
                        .width(60.dp)
                        .roundCornerShape(appButtonColorsPurple, 4.dp)
                        .padding(vertical = 6.dp)
                        .noIndicationClickable(onClick = onClick), contentAlignment = Alignment.Center
                ) {
                    // The label follows followOther: chat when the user already follows back,
                    // follow otherwise.
                    Text(text = if (content.followOther) {
                        "私聊"
                    } else {
                        "关注"
                    }, color = Color.White, fontSize = 15.sp)
                }
            }

            HorizontalDivider(
                Modifier.fillMaxWidth().align(Alignment.BottomStart),
                thickness = 0.5.dp,
                color = dividerColor
            )
        }
    }

}

@Composable
private fun Item(
    content: BaseFriendApplyContent,
    onClick: () -> Unit,
    onAgreeClick: () -> Unit
) {
    // A tap anywhere on the row goes to handleItemClick, which acts only for propose and divorce
    // content.
    Row(
        Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(top = 5.dp, start = 5.dp, end = 12.dp), Arrangement.Start, Alignment.Top
    ) {
        val account = content.showingAccount
        Box(contentAlignment = Alignment.TopStart) {
            // The avatar opens the person's page only for mate applications with a non-blank id;
            // for other content its click does nothing.
            AccountAvatar(
                account,
                54.dp,
                onClick = {
                    if (content is MateApplyContent) {
                        val id = account?.id ?: ""
                        if (id.isNotEmpty()) {
                            navigate(PersonMainPage(id))
                        }
                    }
                }
            )
            // Propose and divorce rows get a badge under the avatar. apply_type 0 shows the
            // propose label and any other value shows the divorce label.
            if (content is ProposeContent) {
                val typeName = when (content.apply_type) {
                    0 -> stringResource(Res.string.notification_friendship_propose_marriage)
                    else -> stringResource(Res.string.notification_friendship_divorce)
                }
                Text(
                    text = typeName,
                    color = Color.White,
                    fontSize = 10.sp,
                    modifier = Modifier.align(Alignment.TopCenter)
                        .padding(top = 56.dp)
                        .background(
                            if (content.apply_type == 0) {
                                // The propose badge uses this pink, and the divorce badge uses
                                // lightTextColor.
                                Color(0xFFFF78A1)
                            } else lightTextColor,
                            RoundedCornerShape(4.dp)
                        )
                        .padding(horizontal = 8.dp, vertical = 2.dp)
                )
            }
        }
        Box(Modifier.fillMaxWidth().padding(top = 7.dp, start = 7.dp)) {
            Row(
                Modifier.fillMaxWidth(), Arrangement.spacedBy(14.dp), Alignment.Top
            ) {
                AccountInfo(
                    account,
                    Modifier.weight(1f),
                )
                Text(
                    text = time2Date(content.applyTime, "yyyy.MM.dd HH:mm"),
                    color = color999,
                    fontSize = 12.sp,
                    modifier = Modifier.padding(top = 2.dp)
                )
            }

            Row(
                Modifier.fillMaxWidth().padding(
                    bottom = 12.dp
                ), Arrangement.spacedBy(14.dp), Alignment.Top
            ) {
                var summary = content.summary
                // With an empty applyId, the summary is replaced by the matchStatus label. For
                // example, matchStatus 2 shows the get_status_2 string.
                if (content.applyId.isEmpty()) summary =
                    stringResource(getTagFromStatus(content.matchStatus))

                Text(
                    summary,
                    color = color666,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(top = 53.dp).weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                // The right-hand slot is either an agree button or a status label, depending on
                // content.status.
                StatusActionButton(content, onAgreeClick)
            }

            HorizontalDivider(
                Modifier.fillMaxWidth().align(Alignment.BottomStart),
                thickness = 0.5.dp,
                color = dividerColor
            )
        }
    }

}

@Composable
private fun StatusActionButton(
    content: BaseFriendApplyContent,
    onAgreeClick: () -> Unit
) {
    val status = content.status

    // Only status 0 is actionable. It shows a purple button wired to onAgreeClick, labelled add
    // when applyId is empty and agree otherwise.
    if (status == 0) {
        Box(
            Modifier.padding(top = 22.dp).width(60.dp)
                .roundCornerShape(appButtonColorsPurple, 4.dp)
                .padding(vertical = 6.dp)
                .noIndicationClickable(onClick = onAgreeClick),
            contentAlignment = Alignment.Center
        ) {
            val agreeText = if (content.applyId.isEmpty()) stringResource(
                Res.string.notification_friendship_add
            ) else stringResource(Res.string.notification_friendship_agree)
            Text(text = agreeText, color = Color.White, fontSize = 15.sp)
        }
    } else if (status == 1) {
        Box(
            Modifier.padding(top = 22.dp).width(60.dp).padding(vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.notification_friendship_status_agree),
                color = color999,
                fontSize = 15.sp
            )
        }
    } else if (status == 2) {
        Box(
            Modifier.padding(top = 22.dp).width(60.dp).padding(vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.notification_friendship_status_refuse),
                color = color999,
                fontSize = 15.sp
            )
        }
    } else if (status == if (content is ProposeContent) 3 else 4) {
        Box(
            Modifier.padding(top = 22.dp).width(60.dp).padding(vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.notification_friendship_status_expired),
                color = color999,
                fontSize = 15.sp
            )
        }
    } else if (status == 5) {
        Box(
            Modifier.padding(top = 22.dp).width(60.dp).padding(vertical = 6.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.notification_friendship_status_applied),
                color = color999,
                fontSize = 15.sp
            )
        }
    }
}

@Composable
private fun PreviewItem() {
    // Builds a propose row whose sender and target are blank AccountDetail objects, with click
    // handlers that do nothing.
    val content = ProposeContent()
    content.target = AccountDetail()
    content.sender = AccountDetail()
    Item(content, onClick = {}, onAgreeClick = {})
}

/** 回关后点「私聊」：打开与对方的会话。 */
private fun handleFollowConversation(conversation: Conversation) {
    navigate(MemberIMPage(conversation.id))
}

/** 同意搭子申请后，把更新后的申请广播给关心搭子关系的页面（命令 [EVENT_MATE_APPLY_AGREED]）。 */
private suspend fun notifyMateContent(content: MateApplyContent) {
    EventBus.dispatchEvent(EVENT_MATE_APPLY_AGREED, content)
}

/**
 * The constant is internal, so other code in the module can subscribe with it instead of repeating
 * the literal.
 */
internal const val EVENT_MATE_APPLY_AGREED = "MATE_APPLY_AGREED"

/** 第一位搭子产生时打开「我的搭子」。 */
private fun showMateAccount() {
    navigate(MateCenterPage())
}

/** 通知里展示的一方：我发出的申请展示对方（target），收到的申请展示申请人（sender）。 */
private val BaseFriendApplyContent.showingAccount: Account?
    get() = if (sender?.id == AccountManager.accountId) target else sender
