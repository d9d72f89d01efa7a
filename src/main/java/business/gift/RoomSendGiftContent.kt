/*
 * Builds gift messages and inserts them through the IM client, and hosts the room gift panel's
 * target picker. sendMemberGift puts a gift into a one-to-one conversation, creating the
 * conversation if needed. RoomSendGiftContent keeps a saveable seat list and a target account
 * list. It rebuilds the targets on every tab change, seat tap or select-all tap, and hands them to
 * SendGiftContent. When a room send succeeds, handleRoomMessage turns each pay result into a gift
 * message, plus one message per blind box result, in that room.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.you_have_become_friends
import business.community.model.SendGiftResult
import business.model.bean.Account
import business.model.bean.Member
import business.model.bean.MsgReply
import business.model.bean.ProductModel
import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message
import imlib.model.bean.setExtra
import imlib.model.content.MessageType
import imlib.model.content.message.GiftContent
import imlib.model.content.message.SystemContent
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.MessageStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import org.jetbrains.compose.resources.getString

import and.composeapp.generated.resources.fans
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.AnchorFansInfo
import business.message.room.voice.model.bean.Seat
import imlib.model.bean.IRoom
import kotlinx.coroutines.CoroutineScope
import library.extension.JsonSaver
import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import org.jetbrains.compose.resources.stringResource
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.input.TextFieldValue
import business.im.WelbelioClient
import imlib.model.content.message.BlindBoxGiftContent

suspend fun IMClient.sendMemberGift(
    targetAccount: Account, msgSender: Member, msgReply: MsgReply, gift: ProductModel,
    note: String?, giftSourceType: Int, result: SendGiftResult, count: Int
) {
    val target = targetAccount.toMemberSync(false)
    // Member info is loaded on the IO dispatcher. A null result means the conversation's
    // "memberInfo" extra is written as null.
    val memberInfo = withContext(Dispatchers.IO) { MemberInfoLoader(targetAccount)() }
    // The block stores the member info as JSON under "memberInfo". If encoding throws, the trace
    // is printed and null is stored, so a failure here never stops the gift.
    val (con, isNew) = getOrCreateMemberConversationSync(target, msgSender) {
        val json = memberInfo?.let {
            try {
                jsonUtil.encodeToString(it)
            } catch (ext: Exception) {
                ext.printStackTrace()
                null
            }
        }
        it.setExtra("memberInfo", json)
    }
    // The friends tip is inserted only for a conversation created by this call that already has a
    // friendship. It is inserted before the gift message, so it appears first.
    if (isNew && con.friendship != null) {
        val tips = getString(Res.string.you_have_become_friends)
        val mockMessage = Message.create(
            0,
            target,
            msgSender,
            MessageType.SYSTEM,
            SystemContent.create(tips),
            MessageStatus.SendSuccess,
            MessageDirection.Send
        )
        mockMessageSync(mockMessage)
    }
    // Gift fields come from the product, and hit and display text come from the pay result. Style,
    // effect and animation are set only when the product has giftExtra, so otherwise they keep
    // GiftContent's defaults.
    val content = GiftContent().apply {
        this.giftId = gift.id
        this.giftName = gift.name
        this.greeting = note ?: ""
        this.giftIcon = gift.icon
        this.giftVal = gift.price
        this.giftDescription = gift.describe
        this.giftType = gift.type
        gift.giftExtra?.also {
            this.giftStyle = it.style
            this.giftEffect = it.effect
            this.giftAnimation = it.animation
        }
        this.sender = msgSender
        this.targets = listOf(target)
        this.giftSourceType = giftSourceType
        this.hits = result.hits
        this.count = count
        this.showText = result.showText
        this.ext = msgReply.ext
    }
    // The message reuses the msgId from the server reply, and the reply's sender admin, title and
    // nickname are copied onto it.
    val message = Message.create(
        msgReply.msgId,
        0,
        target,
        msgSender,
        15,
        content,
        MessageStatus.SendSuccess,
        MessageDirection.Send,
    ) {
        this.senderAdmin = msgReply.senderAdmin
        this.senderTitle = msgReply.senderTitle
        this.senderNickname = msgReply.senderNickname
    }
    // Only the gift message passes DispatchOption.Now; the tip above uses mockMessageSync's
    // default option.
    mockMessageSync(message, dispatchOption = DispatchOption.Now)
}

@Composable
internal fun RoomSendGiftContent(
    scope: CoroutineScope,
    account: Account?,
    seatList: List<Seat>,
    room: IRoom?,
    selfAccount: Account?,
    defaultGiftId: String?,
    triggerSource: Int,
    triggerId: String?,
    defaultNum: Int,
    expressionExtras: Map<String, String>,
    panelSources: List<String>?,
    recommendEnabled: Boolean,
    onSendSuccess: ((target: Account, product: ProductModel, num: Int, payResult: SendGiftResult) -> Unit)?,
    onRulechargeResult: ((result: Int) -> Unit)?,
    onComboSendSuccess: ((target: Int, amount: Long, product: ProductModel, targetList: List<Account>) -> Unit)?,
    onDismiss: (() -> Unit)?,
) {
    // Check state lives on the Seat objects in this list, so every handler below flips
    // seat.checked and then rebuilds targetAccounts from it.
    val seats = rememberSaveableMutableStateListOf(seatList)
    // These are the recipients handed to SendGiftContent. Every path empties the list before
    // refilling it, so stale targets never remain.
    val targetAccounts = rememberSaveableMutableStateListOf<Account>(emptyList())

    // Targets the off-seat account when there is one, otherwise the members of the checked seats.
    fun refreshTargetAccount() {
        targetAccounts.clear()
        if (account != null) {
            targetAccounts.add(account)
        } else {
            // A checked seat with no member still adds an empty Account(), so the target count
            // matches the checked seat count.
            seats.filter { it.checked }.forEach { targetAccounts.add(it.member ?: Account()) }
        }
    }

    OnFirstLaunch {
        refreshTargetAccount()
    }

    // Remembered once, not recomputed. It is the first seat with memberRole 0, falling back to 0
    // when indexOfFirst finds none (-1). For example, roles [2, 1, 0] give index 2.
    val seatCurrentIndex =
        rememberSaveable { seats.indexOfFirst { it.memberRole == 0 }.takeIf { it >= 0 } ?: 0 }
    // This is recounted on every composition, but it only seeds checkedCount the first time.
    val checkedNum = seats.filter { it.checked }.size
    // Drives the select-all label. Each handler sets it by hand right after changing the checks,
    // so it must be kept in step with the seats.
    var checkedCount by rememberSaveableMutableStateOf(checkedNum)

    // Saved through JsonSaver and passed to SendGiftContent as anchorFansInfo. Any tab other than
    // the fans tab resets it to null.
    var anchor by rememberSaveableMutableStateOf<AnchorFansInfo?>(null, JsonSaver())
    val ownerAccountId = seats.roomOwnerAccountId()
    // SendGiftContent calls this with the current tab name. The fans tab is recognised by
    // comparing that name with the fans string resource.
    val contentHeader: @Composable (String) -> Unit = { tabName ->
        val allLabel = stringResource(Res.string.fans)
        LaunchedEffect(tabName) {
            if (tabName == allLabel) {
                seats.forEach { it.checked = false }
                checkedCount = 0
                targetAccounts.clear()
                // Unlike refreshTargetAccount, this has no fallback to the off-seat account. With
                // no room owner seat (memberRole 2), the target list is left empty.
                seats.find { it.memberRole == 2 }?.let {
                    targetAccounts.add(it.member ?: Account())
                }
            } else {
                // The seat chosen on the fans tab stays checked, so after leaving that tab it
                // becomes the target here, unless there is an off-seat account.
                anchor = null
                refreshTargetAccount()
            }
        }
        if (account == null) {
            Box(
                modifier = Modifier.fillMaxWidth().padding(bottom = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // On the fans tab a tap makes exactly one seat checked. On other tabs it toggles
                // the tapped seat and rebuilds the targets from all checked seats.
                SeatList(seats, seatCurrentIndex, onClick = { seat ->
                    if (tabName == allLabel) {
                        // Only one seat can be the target on the fans tab
                        seats.forEach { it.checked = it.memberId == seat.memberId }
                        checkedCount = 1
                        targetAccounts.clear()
                        targetAccounts.add(seat.member ?: Account())
                    } else {
                        // Example: three seats with two checked. Tapping one of them leaves
                        // checkedCount at 1 and that seat's member as the only target.
                        seat.checked = !seat.checked
                        checkedCount = seats.count { it.checked }
                        targetAccounts.clear()
                        seats.filter { it.checked }.forEach {
                            targetAccounts.add(it.member ?: Account())
                        }
                        // Unchecking the last seat leaves no recipient: the targets are refreshed
                        // from the off-seat account, if any.
                        if (targetAccounts.isEmpty()) {
                            refreshTargetAccount()
                        }
                    }
                })
                if (tabName != allLabel) {
                    val theme = LocalGiftPanelTheme.current
                    // The first label is shown only when every seat is checked; any unchecked seat
                    // shows the second.
                    val buttonText = if (checkedCount == seats.size) "反选" else "全选"
                    Text(
                        modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable {
                            // If any seat is unchecked, the tap checks all seats; otherwise it
                            // unchecks all. Example: 2 of 4 checked gives 4 checked and 4 targets,
                            // and a second tap clears them.
                            val selRevert = checkedCount != seats.size
                            seats.forEach {
                                it.checked = selRevert
                            }
                            if (!selRevert) {
                                checkedCount = 0
                                // Clearing every seat refreshes the targets (the off-seat account, if
                                // any).
                                refreshTargetAccount()
                            } else {
                                targetAccounts.clear()
                                // Every seat adds its member, or an empty Account() when the seat
                                // is empty.
                                seats.map {
                                    targetAccounts.add(it.member ?: Account())
                                }.toList()
                                checkedCount = seats.size
                            }
                        }.background(
                            theme.multiSelectBg,
                            shape = RoundedCornerShape(15.dp),
                        ).padding(
                            horizontal = 11.dp,
                            vertical = 8.dp
                        ),
                        text = buttonText,
                        color = theme.multiSelectText,
                        fontSize = 13.sp
                    )
                }
            }
        }
    }
    // A success with a null gift is dropped. Otherwise onSendSuccess runs first, and
    // handleRoomMessage runs only when a room exists, with the pay result as a single pair. Combo
    // results without a product are dropped before onComboSendSuccess.
    SendGiftContent(
        scope = scope,
        subType = 4,
        anchorFansInfo = anchor,
        targetLayout = contentHeader,
        targetAccounts = targetAccounts,
        senderAccount = selfAccount ?: Account(),
        defaultGiftId = defaultGiftId.orEmpty(),
        giftSourceType = triggerSource,
        giftSourceId = triggerId.orEmpty(),
        defaultCount = defaultNum,
        sources = panelSources.orEmpty(),
        initialIdx = 0,
        fromConversation = false,
        canNote = recommendEnabled,
        onRecharge = { onRulechargeResult?.invoke(it) },
        onClickChat = {},
        onSuccess = { target, gift, num, note, payResult, _ ->
            if (gift == null) return@SendGiftContent
            onSendSuccess?.invoke(target, gift, num, payResult)
            handleRoomMessage(
                listOf(payResult to gift),
                target,
                room ?: return@SendGiftContent,
                note,
                triggerSource,
                num,
                expressionExtras
            )
        },
        onCombo = { target, amount, product, targetList ->
            if (product != null) onComboSendSuccess?.invoke(target, amount, product, targetList)
        },
        roomOwnerAccountId = ownerAccountId,
        dismiss = { onDismiss?.invoke() }
    )
}

// Inserts the sent gifts, and any blind box results, into the room as locally sent messages.
fun handleRoomMessage(
    pairs: List<Pair<SendGiftResult, ProductModel>>,
    targetAccount: Account?,
    targetRoom: IRoom,
    note: String?,
    giftSourceType: Int,
    count: Int,
    msgExtras: Map<String, String>,
) {
    // Pairs are handled in order through the client that WelbelioClient.work supplies, so the
    // messages are inserted in pay result order.
    WelbelioClient.work { client ->
        for ((result, gift) in pairs) {
            val msgReply = result.msgReply
            // Without a reply there is no gift message for this pair, but its blind box replies
            // below are still inserted.
            if (msgReply != null) {
                val sender = msgReply.sender?.toMemberSync(true)
                // The message is skipped silently unless both the target and the reply's sender
                // are present.
                if (targetAccount != null && sender != null) {
                    val target = targetAccount.toMemberSync(false)
                    val content = GiftContent()
                    content.giftId = gift.id
                    content.giftName = gift.name
                    content.greeting = note ?: ""
                    content.giftIcon = gift.icon
                    content.giftVal = gift.price
                    content.giftDescription = gift.describe
                    content.giftType = gift.type
                    val giftExtra = gift.giftExtra
                    if (giftExtra != null) {
                        content.giftStyle = giftExtra.style
                        content.giftEffect = giftExtra.effect
                        content.giftAnimation = giftExtra.animation
                    }
                    content.sender = sender
                    content.targets = listOf(target)
                    content.giftSourceType = giftSourceType
                    content.hits = result.hits
                    // A negative count means the gift's own count is used
                    content.count = if (count < 0) gift.count else count
                    content.showText = result.showText
                    content.ext = msgReply.ext
                    // The id comes from the server reply. The room is the conversation, not the
                    // member, and the sender's admin, title and nickname are copied from the
                    // reply.
                    val message = Message.create(
                        msgReply.msgId, 2, targetRoom, sender, 15, content,
                        MessageStatus.SendSuccess, MessageDirection.Send
                    ) { msg ->
                        msg.senderAdmin = msgReply.senderAdmin
                        msg.senderTitle = msgReply.senderTitle
                        msg.senderNickname = msgReply.senderNickname
                    }
                    // Each gift message gets its own mutable copy of the extras. Blind box
                    // messages below get none.
                    message.extras = msgExtras.toMutableMap()
                    client.mockRoomMessageSync(message)
                }
            }
            // A null list counts as empty, and each blind box reply becomes a separate message.
            for (reply in result.blindBoxMsgReplies ?: emptyList()) {
                val sender = reply.sender?.toMemberSync(true)
                if (targetAccount != null && sender != null) {
                    val target = targetAccount.toMemberSync(false)
                    val content = BlindBoxGiftContent()
                    content.sender = sender
                    content.targets = listOf(target)
                    // The text is read from the reply's "blind_box_text" extra. It is null when
                    // the extra or the key is missing.
                    content.content = reply.extra?.get("blind_box_text")
                    val message = Message.create(
                        reply.msgId, 2, targetRoom, sender, 27, content,
                        MessageStatus.SendSuccess, MessageDirection.Send
                    ) { msg ->
                        msg.senderAdmin = reply.senderAdmin
                        msg.senderTitle = reply.senderTitle
                        msg.senderNickname = reply.senderNickname
                    }
                    client.mockRoomMessageSync(message)
                }
            }
        }
    }
}
