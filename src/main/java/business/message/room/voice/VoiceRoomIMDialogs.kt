/*
 * Holds the voice room's member-facing dialogs: the gift panel entry, private chat, the member
 * card, the seat application list and the owner's seat menu. Each one reads room and seat state
 * from VoiceRoomIMPageModel. Requests go out on the model's viewModelScope with Dispatchers.IO,
 * and UI changes switch back to Main. The member card loads its fields into local states through
 * loadMemberCard. Its actions lead into the other dialogs here, or into mention, invite-to-seat
 * and kick-off-seat.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_off_seat
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import business.community.PersonMainPage
import business.im.WelbelioClient
import business.me.model.ProfileWearBadge
import business.me.status.ProfileStatusSnapshot
import business.message.MessagePageContent
import business.message.MessagePageModel
import business.message.conversation.member.MemberIMPage
import business.message.room.voice.model.bean.Seat
import business.model.api.BaseAPI
import business.model.bean.Account
import business.model.bean.Member
import business.model.bean.Room
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showBottomDialog
import library.widget.dialog.showBottomSheetDialog
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.toast

/** 打开房间送礼面板；target 为空时默认选中第一个麦上成员。 */
fun showSendGiftDialog(
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    source: Int = 0,
    target: Account? = null,
    initialIdx: Int = 0,
) {
    // Does nothing unless the current conversation's target is a Room.
    val room = model.conversation?.target as? Room ?: return
    sendGiftDialogCoroutine(model, target, room, initialIdx, comboModel)
}

/**
 * 私聊：指定成员时直接进入与其的单聊；否则在半屏里打开会话列表。关闭后回调 [onDismiss]。
 */
fun showPrivateChatDialog(model: VoiceRoomIMPageModel, member: Member? = null, onDismiss: () -> Unit = {}) {
    // With a member given, no sheet is shown. The work client finds or creates the one-to-one
    // conversation, then on Main the chat page opens and onDismiss runs.
    if (member != null) {
        WelbelioClient.work {
            val conversation = getOrCreateMemberConversationSync(member, AccountManager.account.toMemberSync(false)).first
            withContext(Dispatchers.Main) {
                navigate(MemberIMPage(conversation.id))
                onDismiss()
            }
        }
        return
    }
    // Without a member, a sheet at 60% of the height hosts the full message list, and onDismiss is
    // handed to the sheet.
    showBottomDialog(onDismiss = onDismiss) { _ ->
        Box(
            Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.6f)
                .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
        ) {
            // The sheet creates its own MessagePageModel and keeps it across recompositions.
            val messageModel = remember { MessagePageModel() }
            MessagePageContent(messageModel)
        }
    }
}

/** 名片里点“私聊”后，会话建好了就进入。 */
internal fun updateMemberCardDialog(model: VoiceRoomIMPageModel, member: Member) {
    // The unread count refreshes once the private chat page has been opened.
    showPrivateChatDialog(model, member) { model.refreshUnreadCount() }
}

/**
 * 成员名片：头像、昵称、关注，送礼、私聊、@TA；房主还可抱上麦/踢下麦；自己的名片在麦上时可下麦。
 */
fun showMemberCardDialog(account: Account, seat: Seat?, comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        MemberCardContent(account, seat, comboModel, model, dismiss)
    }
}

/**
 * Builds the member card body: avatar, name and number, then actions that depend on who is viewing
 * whom and on whether the member has a seat.
 */
@Composable
private fun MemberCardContent(
    account: Account,
    seat: Seat?,
    comboModel: ComboViewModel,
    model: VoiceRoomIMPageModel,
    dismiss: () -> Unit,
) {
    // Seeded with the passed account so the card draws at once before loadMemberCard fills in the
    // rest.
    val member = remember(account.id) { mutableStateOf(account) }
    val isFollow = remember { mutableStateOf(false) }
    val miniBgImg = remember { mutableStateOf("") }
    val profileStatus = remember { mutableStateOf<ProfileStatusSnapshot?>(null) }
    val partyBadges = remember { mutableStateOf<List<ProfileWearBadge>>(emptyList()) }
    val memberRole = remember { mutableStateOf(0) }
    val upSeatNumber = remember { mutableStateOf(0) }
    val clubMemberCount = remember { mutableStateOf(0) }
    // Keyed on the account id, so a card for another member reloads all of these states.
    LaunchedEffect(account.id) {
        model.loadMemberCard(member, isFollow, miniBgImg, profileStatus, partyBadges, memberRole, upSeatNumber, clubMemberCount)
    }
    // isSelf picks the layout. For someone else the card shows the action rows; on your own card
    // only the leave-seat action appears, and only when you have a seat.
    val isSelf = account.id == AccountManager.accountId
    // The viewer counts as owner only when their own seat has memberRole 2; without a seat this is
    // false.
    val iAmOwner = model.mySeat?.memberRole == 2
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.noIndicationClickable {
            dismiss()
            navigate(PersonMainPage(member.value.id))
        }) {
            AccountAvatar(member.value, 72.dp)
        }
        Text(member.value.name, fontSize = 16.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        Text("ID:${member.value.number}", fontSize = 12.sp, color = ColorA(0x999999))
        if (!isSelf) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                MemberCardAction(if (isFollow.value) "已关注" else "关注") {
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // The path follows the current state: unfollow when already following,
                        // follow otherwise. The flag flips on Main only when the request succeeds.
                        val ok = BaseAPI.path(if (isFollow.value) "v1/relation/follow_account/unfollow" else "v1/relation/follow_account/follow")
                            .addBody("target_account_id", member.value.id)
                            .addBody("account_id", AccountManager.accountId)
                            .requestAsSuccessResultSafe()
                        if (ok) withContext(Dispatchers.Main) { isFollow.value = !isFollow.value }
                    }
                }
                MemberCardAction("送礼") {
                    dismiss()
                    showSendGiftDialog(comboModel, model, target = member.value)
                }
                MemberCardAction("私聊") {
                    dismiss()
                    model.viewModelScope.launch(Dispatchers.IO) {
                        // Uses the run client. If that client is unavailable, nothing happens
                        // after the card closes.
                        WelbelioClient.getOrCreateClient("run")?.let { memberCardDialogCoroutine(it, member, model) }
                    }
                }
                MemberCardAction("@TA") {
                    dismiss()
                    // Adds a mention with a trailing space to the input text and asks for the
                    // keyboard.
                    model.appendTextFieldValue("@${member.value.name} ")
                    model.requestShowInputIme()
                }
            }
            if (iAmOwner) {
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                    // A member without a seat can be invited onto one, and a seated member can be
                    // kicked off theirs.
                    if (seat == null) {
                        MemberCardAction("抱上麦") {
                            dismiss()
                            val room = model.chatRoom ?: return@MemberCardAction
                            // Picks the first seat, owner seats before guest seats, that has no
                            // member, is open and is not of the owner type.
                            val empty = (model.ownerSeats + model.guestSeats)
                                .firstOrNull { it.member == null && it.status == Seat.SEAT_STATUS_OPEN && it.type != Seat.SEAT_TYPE_OWNER }
                            // If no seat qualifies, a toast is shown and no request is sent.
                            if (empty == null) {
                                toast("暂无空闲麦位")
                                return@MemberCardAction
                            }
                            model.viewModelScope.launch(Dispatchers.IO) {
                                // The invite is sent on IO for the chosen seat's number.
                                inviteTakeSeatRequest(room, empty.number, member.value, false)
                            }
                        }
                    } else {
                        MemberCardAction("抱下麦") {
                            dismiss()
                            model.kickOffSeat(seat.number)
                        }
                    }
                }
            }
        } else if (seat != null) {
            MemberCardAction(stringResource(Res.string.voice_room_off_seat)) {
                dismiss()
                model.offSeat()
            }
        }
    }
}

/**
 * The grey pill button shared by the member card and the application rows.
 */
@Composable
private fun MemberCardAction(label: String, onClick: () -> Unit) {
    Box(
        Modifier
            .background(ColorA(0xF6F6F6), RoundedCornerShape(16.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, fontSize = 13.sp, color = ColorA(0x333333))
    }
}

/**
 * 上麦申请：房主看申请列表并同意/拒绝；其他人可申请上麦。
 */
fun showPermitTakeSeatDialog(model: VoiceRoomIMPageModel, meIsOwner: Boolean) {
    // The request red dot clears as soon as the dialog opens, before the list loads.
    model.showTakeSeatRequestRedDot = false
    showBottomDialog { dismiss ->
        val room = model.chatRoom
        // Keyed on the room id; nothing loads while the room is unknown.
        LaunchedEffect(room?.id) {
            if (room != null) withContext(Dispatchers.IO) { model.loadAllTakeSeatRequest(room) }
        }
        Column(
            Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
                .navigationBarsPadding()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            Text("上麦申请", fontSize = 16.sp, fontWeight = FontWeight.Medium)
            val items = model.takeSeatRequestingMembers
            // The item builder is remembered on the list and the owner flag, so it is rebuilt when
            // either changes.
            val itemContent = remember(items, meIsOwner) { PermitTakeSeatItemContent(items, meIsOwner, model, model) }
            LazyColumn(Modifier.fillMaxWidth().height(280.dp)) {
                // Each row is drawn by itemContent, given the item scope and the row's index.
                items(items.size) { index -> itemContent(this, index) }
            }
            if (!meIsOwner) {
                // While applying is true, further taps are ignored until the request returns.
                var applying by remember { mutableStateOf(false) }
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(44.dp)
                        .background(Color(0xFFA078FF), RoundedCornerShape(22.dp))
                        .noIndicationClickable {
                            // A tap is ignored while a request is pending or when no room is
                            // known.
                            if (applying || room == null) return@noIndicationClickable
                            applying = true
                            model.viewModelScope.launch(Dispatchers.IO) {
                                val ok = BaseAPI.path("v1/chat_room_seat/apply_up")
                                    .addBody("room_id", room.id)
                                    .requestAsSuccessResultSafe()
                                withContext(Dispatchers.Main) {
                                    applying = false
                                    // On failure the sheet stays open and the button works again.
                                    // Success shows a toast and closes the sheet.
                                    if (ok) {
                                        toast("申请成功，等待房主同意")
                                        dismiss()
                                    }
                                }
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text("申请上麦", color = Color.White, fontSize = 15.sp)
                }
            }
        }
    }
}

/** 一条上麦申请：头像昵称；房主可同意/拒绝。 */
@Composable
internal fun PermitTakeSeatMember(account: Account, meIsOwner: Boolean, onAgree: () -> Unit, onRefuse: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        AccountAvatar(account, 40.dp)
        Text(account.name, fontSize = 14.sp, maxLines = 1, modifier = Modifier.weight(1f).padding(start = 10.dp))
        // Only the owner sees the refuse and agree buttons; everyone else sees just the avatar and
        // name.
        if (meIsOwner) {
            MemberCardAction("拒绝", onRefuse)
            Box(Modifier.padding(start = 8.dp)) { MemberCardAction("同意", onAgree) }
        }
    }
}

/**
 * 房主操作空麦位：邀请上麦、闭麦/开麦、封麦/解封。
 */
fun showManageSeatDialog(model: VoiceRoomIMPageModel, seat: Seat) {
    // Without a room the menu is not shown.
    val room = model.chatRoom ?: return
    // closed decides the third option's label, and so which branch a tap on it runs.
    val closed = seat.status == Seat.SEAT_STATUS_CLOSE
    val options = arrayOf(
        "邀请上麦",
        if (seat.disabledMic) "解除禁麦" else "禁麦",
        if (closed) "解封麦位" else "封闭麦位",
    )
    // Options are matched by their label text, so each label above must equal a branch label
    // below.
    showBottomSheetDialog(options) { option ->
        when (option) {
            "邀请上麦" -> showOnlineMemberDialog(ComboViewModel(), model)
            "禁麦", "解除禁麦" -> {
                // Changing the mute state needs the conversation; without one the selection does
                // nothing.
                val conversation = model.conversation ?: return@showBottomSheetDialog
                model.viewModelScope.launch(Dispatchers.IO) {
                    // The requested state is the inverse of the seat's flag. The local flag flips
                    // only inside the callback given to updateMuteStatus.
                    model.updateMuteStatus(conversation, seat.number, !seat.disabledMic) {
                        seat.disabledMic = !seat.disabledMic
                    }
                }
            }
            "封闭麦位" -> model.viewModelScope.launch(Dispatchers.IO) { model.closeSeat(room, seat.number) }
            "解封麦位" -> model.viewModelScope.launch(Dispatchers.IO) { model.openSeatAfterConfirm(room, seat.number) }
        }
    }
}
