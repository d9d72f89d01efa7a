/*
 * Renders the message tab: a themed top bar with a title and two action icons, network and
 * notification warning bars, a search entry, and a list that mixes lucky-sheep entries with
 * conversations. MessagePageContent drives MessagePageModel from the screen lifecycle and asks it
 * to refresh unread counts when certain pages return results. Rows come from buildMessageListRows,
 * fed a snapshot of model.data plus the entry configs that pass the switch checks. Conversation
 * taps and long presses go through one Callback to navigation or to model actions. The plus button
 * opens a dialog holding ExpandContent, a menu that draws its own pointer arrow.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_message_friend_add
import and.composeapp.generated.resources.ic_message_team_create
import and.composeapp.generated.resources.ic_message_team_square
import and.composeapp.generated.resources.home_message_connecting
import and.composeapp.generated.resources.home_message_title
import and.composeapp.generated.resources.king_game_apply_add_friend
import and.composeapp.generated.resources.vector_message_contact
import and.composeapp.generated.resources.vip_detail_right_group_square
import and.composeapp.generated.resources.vip_detail_right_group_title
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.rotate
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.activity.luckysheep.LuckySheepMessageEntry
import business.activity.luckysheep.LuckySheepMessageEntryCoordinator
import business.activity.luckysheep.MessageListRow
import business.activity.luckysheep.buildMessageListRows
import business.activity.luckysheep.luckySheepMessageEntryHasUnread
import business.activity.luckysheep.resolveLuckySheepMessageEntryAnchorTime
import business.contact.ContactFriendSearchPage
import business.contact.ContactPage
import business.family.FamilyNotificationPage
import business.home.NewUserDirectPackTrigger
import business.im.WelbelioClient
import business.message.conversation.member.MemberIMPage
import business.message.conversation.team.TeamCreatePage
import business.message.conversation.team.TeamIMPage
import business.message.conversation.team.TeamNotificationPage
import business.message.conversation.team.TeamSquarePage
import business.message.widget.ConversationContentLayout
import business.message.widget.NetworkDisconnectedBar
import business.message.widget.NotificationForbiddenBar
import business.notification.FriendshipNotificationPage
import business.notification.MeetNotificationPage
import business.notification.OfficialSelectionNotificationPage
import business.notification.QuestionNotificationPage
import business.notification.StoryNotificationPage
import business.notification.SystemNotificationPage
import business.notification.YuanFenSuDaNotificationPage
import imlib.model.bean.Conversation
import imlib.model.bean.Message
import kotlinx.coroutines.launch
import library.databox.ListDataBox
import library.extension.Callback
import library.extension.ColorA
import library.extension.LogCompositions
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.observeLifecycle
import library.extension.roundCornerShape
import library.widget.AddButton
import library.widget.SearchField
import library.widget.darkTextColor
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import library.widget.theme.ThemeImage
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate
import platform.util.getNavigationBarHeight
import platform.util.showComposeDialog
import unnamed.AppConfiguration
import androidx.compose.foundation.layout.BoxScope

/**
 * Builds the whole message screen from the model's state; it must be called with a model whose
 * jobs are started and stopped only through the lifecycle observer below.
 */
@Composable
fun MessagePageContent(model: MessagePageModel) {
    LogCompositions("compose MessagePageContent")

    // 页面可见性变化时处理状态轮询
    observeLifecycle { event ->
        when (event) {
            // All three background jobs start together on resume, so none of them runs while the
            // page is hidden.
            Lifecycle.Event.ON_RESUME -> {
                // 页面变为可见时开始状态轮询
                model.startStatusPolling()
                // 开始监听会话可用性
                model.startConversationAvailabilityMonitoring()
                // 开始定时重读列表中的会话
                model.startConversationRefresh()
            }

            // Stops the same three jobs that ON_RESUME started, keeping start and stop paired;
            // other lifecycle events change nothing.
            Lifecycle.Event.ON_PAUSE -> {
                // 页面变为不可见时停止状态轮询
                model.stopPolling()
                // 停止会话可用性监听
                model.stopConversationAvailabilityMonitoring()
                // 停止定时重读会话
                model.stopConversationRefresh()
            }

            else -> {}
        }
    }

    // The returned message list is ignored; only the unread count is re-read after coming back
    // from a member chat.
    OnNavigationResult("memberIMPageContent") { _: List<Message> ->
        model.refreshUnreadCount()
    }

    // Unlike the member chat result, this one refreshes only when the returned flag is true, and
    // it does so inside the model's viewModelScope.
    OnNavigationResult("tavernPage") { changed: Boolean ->
        if (changed) {
            model.viewModelScope.launch {
                model.refreshUnreadCount()
            }
        }
    }
    Box(Modifier.fillMaxSize().background(Color.White), Alignment.TopStart) {
        // The background image covers the status bar plus a 41dp bar, so a 24dp status bar gives a
        // 65dp image.
        val topBarHeight = WindowInsets.statusBars.asPaddingValues().calculateTopPadding() + 41.dp
        ThemeImage(
            "ic_bg_topbar.webp",
            modifier = Modifier.fillMaxWidth().height(topBarHeight),
            contentScale = ContentScale.Crop
        )
        Column(Modifier.fillMaxSize()) {
            Box(
                Modifier.fillMaxWidth().statusBarsPadding(), Alignment.TopStart
            ) {
                // Picks the title string when bits 8 to 15 of status equal 0x03, otherwise the
                // connecting string: status 0x0301 masks to 0x0300 and shows the title, 0x0200
                // shows the connecting text.
                val text = stringResource(
                    if ((model.status and 0xff00) == 0x0300)
                        Res.string.home_message_title else Res.string.home_message_connecting
                )
                Text(
                    modifier = Modifier.padding(vertical = 10.dp).align(Alignment.Center),
                    text = text,
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Right-aligned actions drawn over the centred title: the contacts icon and the
                // circled plus button, 16dp apart.
                Row(
                    Modifier.align(Alignment.CenterEnd).padding(end = 16.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    ResImage(
                        Res.drawable.vector_message_contact,
                        Modifier.size(24.dp).noIndicationClickable {
                            navigate(ContactPage())
                        }
                    )
                    AddButton(
                        10.dp,
                        1.5.dp,
                        2.dp,
                        darkTextColor,
                        Modifier.size(22.dp).border(1.5.dp, darkTextColor, CircleShape).noIndicationClickable {
                            // Opens the top-right popup menu built by showExpandDialog.
                            showExpandDialog()
                        }
                    )
                }
            }

            // 网络断开提示栏
            NetworkDisconnectedBar()
            
            // 通知权限关闭提示栏
            NotificationForbiddenBar()

            // 搜索
            Box(Modifier.noIndicationClickable { navigate(ContactFriendSearchPage()) }) {
                // The field gets an empty value and a no-op change handler, so typing has no
                // effect here; taps are taken by the wrapping Box, which opens the friend search
                // page.
                SearchField(
                    "",
                    {},
                    Modifier.padding(12.dp).fillMaxWidth()
                        .roundCornerShape(ColorA(0xF6F6F6), 18.dp)
                        .padding(horizontal = 15.dp, vertical = 8.dp),
                    false,
                    TextStyle(color333, 14.sp),
                    "搜索昵称或备注",
                    TextStyle(color999, 14.sp)
                )
            }

            // Collected as state so that any revision change from the coordinator recomposes the
            // list and re-keys the remembered rows and unread flags.
            val luckySheepMessageEntryRevision by
                LuckySheepMessageEntryCoordinator.revision.collectAsState()
            val service = AppConfiguration.conversationFkSetting
            // Entry configs are used only when the service setting exists, its switch is false and
            // the model has not marked the entry dismissed; otherwise an empty list hides every
            // entry.
            val serviceSwitch = if (service != null && !service.switch && !model.luckySheepEntryDismissed)
                model.luckySheepMessageEntryConfigs else emptyList()
            // Falls back to an empty id when no config is enabled, which turns on the fallback
            // branch of the showReportEntry checks below.
            val firstEntryConfigId = serviceSwitch.firstOrNull()?.id ?: ""
            val currentMasterId = AccountManager.masterId
            // Snapshots model.data into a new list so the remember key below compares stable
            // contents instead of the live collection.
            val dataList = model.data.toList()
            // Rows are rebuilt only when one of these keys changes, such as the data snapshot, the
            // enabled configs, the coordinator revision or the account id.
            val messageItems = remember(
                dataList,
                serviceSwitch,
                luckySheepMessageEntryRevision,
                currentMasterId,
                firstEntryConfigId,
            ) {
                // For each entry, the lambda supplies an anchor time from the account id, the
                // entry id and whether that entry is the report entry.
                buildMessageListRows(dataList, serviceSwitch) { entry ->
                    val showReportEntry =
                        entry.id == firstEntryConfigId ||
                                (firstEntryConfigId.isBlank() && entry.id == serviceSwitch.firstOrNull()?.id)
                    resolveLuckySheepMessageEntryAnchorTime(
                        currentMasterId,
                        entry.id,
                        showReportEntry,
                    )
                }
            }

            // Items are keyed by listItemKey for entries and conversation id for conversations, so
            // the two key sets must not collide; the content types keep entry and conversation
            // rows in separate reuse pools.
            ListDataBox(
                listState = model.listState,
                itemKey = { item ->
                    when (item) {
                        is MessageListRow.LuckySheepEntry -> item.config.listItemKey()
                        is MessageListRow.ConversationRow -> item.conversation.id
                    }
                },
                itemContentType = { item ->
                    when (item) {
                        is MessageListRow.LuckySheepEntry -> "lucky_sheep"
                        is MessageListRow.ConversationRow -> "conversation"
                    }
                },
                modifier = Modifier.weight(1f).fillMaxWidth(),
                items = messageItems,
                dataBoxState = model.dataBoxState,
                emptyState = model.emptyState,
                contentPadding = PaddingValues(bottom = 60.dp + getNavigationBarHeight()),
                onRequest = model::onRequest,
            ) { row ->
                when (row) {
                    is MessageListRow.LuckySheepEntry -> {
                        // Same rule as in the row builder, except the fallback compares
                        // listItemKey rather than id; the two checks must stay in agreement for
                        // the unread dot and the anchor time to match.
                        val showReportEntry =
                            row.config.id == firstEntryConfigId ||
                                    (firstEntryConfigId.isBlank() &&
                                            row.config.listItemKey() == serviceSwitch.firstOrNull()?.listItemKey())
                        // Recomputed only when the account, the coordinator revision, the entry id
                        // or the report flag changes, not on every recomposition.
                        val hasUnread = remember(
                            currentMasterId,
                            luckySheepMessageEntryRevision,
                            row.config.id,
                            showReportEntry,
                        ) {
                            luckySheepMessageEntryHasUnread(
                                currentMasterId,
                                row.config.id,
                                showReportEntry,
                            )
                        }
                        LuckySheepMessageEntry(
                            config = row.config,
                            hasUnread = hasUnread,
                            showReportEntry = showReportEntry,
                        )
                    }

                    is MessageListRow.ConversationRow -> {
                        // Keyed on model only, so each row keeps one Callback instance and reads
                        // the conversation from data at call time rather than capturing it.
                        val callback = remember(model) {
                            Callback { tag, data ->
                                when (tag) {
                                    "itemClick" -> {
                                        val item = data as Conversation
                                        val conversationId = item.id
                                        // targetType 0 opens a member chat, 1 a team chat, 10 a
                                        // notification page chosen by subtype; any other type does
                                        // nothing.
                                        when (item.targetType) {
                                            0 -> {
                                                //埋点新人推送
                                                NewUserDirectPackTrigger.onMemberChatOpened(conversationId)
                                                navigate(
                                                    MemberIMPage(
                                                        conversationId = conversationId,
                                                        fromMessageList = true
                                                    )
                                                )
                                            }

                                            1 -> {
                                                navigate(
                                                    TeamIMPage(
                                                        conversationId = conversationId,
                                                    )
                                                )
                                            }

                                            10 -> {
                                                // A subtype outside the listed values yields null
                                                // and returns from the Callback, so for example
                                                // subtype 2 or 5 opens nothing.
                                                val targer = when (item.targetSubType) {
                                                    0 -> SystemNotificationPage()
                                                    1 -> TemporaryMessagePage()
                                                    3 -> FriendshipNotificationPage()//好友管理
                                                    4 -> TeamNotificationPage()
                                                    7 -> QuestionNotificationPage()//有问必答
                                                    8 -> MeetNotificationPage()//面基活动
                                                    9 -> StoryNotificationPage()
                                                    13 -> OfficialSelectionNotificationPage()//官方严选
                                                    14 -> YuanFenSuDaNotificationPage()//缘分速达
                                                    15 -> FamilyNotificationPage()
                                                    else -> null
                                                } ?: return@Callback
                                                navigate(targer)
                                            }

                                            else -> {}
                                        }
                                    }

                                    "itemLongClick" -> {
                                        val item = data as Conversation
                                        // Each label is chosen from the current state, e.g.
                                        // unreadCount 0 shows the mark-unread option and top 0
                                        // shows the pin option; the handler below matches on these
                                        // exact strings, so labels and branches must change
                                        // together.
                                        showBottomSheetDialog(
                                            arrayOf(
                                                if (item.unreadCount == 0) "标为未读" else "标为已读",
                                                if (item.top == 0) "置顶聊天" else "取消置顶",
                                                "删除该聊天"
                                            )
                                        ) {
                                            // Receives the label the user picked and maps it back
                                            // to the matching model call.
                                            when (it) {
                                                "标为未读" -> {
                                                    model.setUnread(item)
                                                }

                                                "标为已读" -> {
                                                    model.setRead(item)
                                                }

                                                "置顶聊天" -> {
                                                    model.setTop(item)
                                                }

                                                "取消置顶" -> {
                                                    model.unsetTop(item)
                                                }

                                                "删除该聊天" -> {
                                                    model.delete(item)
                                                }

                                                else -> {}
                                            }
                                        }
                                    }

                                    "onDragDismissUnread" -> {
                                        // Clears the unread count of the dragged conversation by
                                        // passing a block that calls clearUnreadCount to
                                        // WelbelioClient.work, not through the model.
                                        val conversationId = (data as Conversation).id
                                        WelbelioClient.work {
                                            clearUnreadCount(conversationId)
                                        }
                                    }
                                }
                            }
                        }
                        ConversationContentLayout(row.conversation, model, callback)
                    }
                }
            }
        }
    }
}

/**
 * Shows the menu dialog anchored top-right, 82dp down and 12dp in from the edge, so its arrow
 * points at the plus button.
 */
private fun showExpandDialog() {
    showComposeDialog(
        contentPadding = PaddingValues(top = 82.dp, end = 12.dp),
        alignment = Alignment.TopEnd
    ) {
        // The dialog hands ExpandContent a dismiss function, which each menu item calls before
        // navigating.
        ExpandContent(it)
    }
}

/**
 * 弹层菜单内容
 */
@Composable
fun ExpandContent(dismiss: () -> Unit) {
    // The white fill paint is remembered so the draw pass does not allocate a Paint on each frame.
    val paint = remember {
        Paint().also {
            it.color = Color.White
            it.isAntiAlias = true
        }
    }
    Box(Modifier, Alignment.TopStart) {
        // drawBehind is applied before the 6dp top padding, so the arrow is drawn in that padded
        // strip above the rounded white panel.
        Column(
            Modifier.drawBehind {
                drawContext.canvas.run {
                    val radius = 14.dp.toPx()
                    // save and restore bracket the translate and rotate so the transform does not
                    // leak into later drawing on the shared canvas.
                    save()
                    // Puts the arrow square 9dp in from the right edge, 3dp down: with a
                    // 160dp-wide menu and a 14dp square its left edge sits at 137dp.
                    translate(size.width - radius + (-9).dp.toPx(), 3.dp.toPx())
                    // Rotating 45 degrees about the square's centre turns it into a diamond, whose
                    // upper half shows above the panel as the pointer.
                    rotate(45f, radius / 2, radius / 2)
                    drawRect(0f, 0f, radius, radius, paint)
                    restore()
                }
            }.padding(top = 6.dp)
                .roundCornerShape(Color.White, 4.dp)
                .clip(RoundedCornerShape(4.dp))
        ) {
            ExpandItem(
                Res.drawable.ic_message_friend_add,
                stringResource(Res.string.king_game_apply_add_friend)
            ) {
                // Each item closes the popup first and then navigates, so the dialog is not left
                // open over the new page.
                dismiss()
                navigate(SearchPersonPage())
            }
            ExpandItem(
                Res.drawable.ic_message_team_create,
                stringResource(Res.string.vip_detail_right_group_title)
            ) {
                dismiss()
                navigate(TeamCreatePage())
            }
            ExpandItem(
                Res.drawable.ic_message_team_square,
                stringResource(Res.string.vip_detail_right_group_square)
            ) {
                dismiss()
                navigate(TeamSquarePage())
            }
        }
    }
}

/**
 * One menu row: a 24dp icon and a title, with the whole padded row as the tap target and no
 * ripple.
 */
@Composable
private fun ExpandItem(drawableRes: DrawableResource, title: String, onClick: () -> Unit) {
    Row(
        Modifier.noIndicationClickable(onClick = onClick)
            .padding(start = 12.dp, end = 22.dp, top = 10.dp, bottom = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(drawableRes, Modifier.size(24.dp))
        Text(
            title, color = color333, fontSize = 15.sp
        )
    }
}

/**
 * Preview of the popup on a black background so its white panel and arrow stand out.
 */
@Preview
@Composable
private fun PreviewExpandContent() {
    Box(Modifier.fillMaxSize().background(Color.Black), Alignment.TopStart) {
        // Uses an empty dismiss function, so tapping a preview item still calls navigate but never
        // closes anything.
        ExpandContent() { }
    }
}

/**
 * Preview of the full page built from a freshly created model.
 */
@Composable
@Preview
private fun Preview() {
    MessagePageContent(MessagePageModel())
}

/**
 * Holds a reusable composable lambda with a BoxScope receiver that renders ExpandContent with the
 * given dismiss function.
 */
object ComposableSingletonsMessagePageKt {

    internal val expandDialogContent: @Composable BoxScope.(dismiss: () -> Unit) -> Unit = { dismiss ->
        ExpandContent(dismiss)
    }
}
