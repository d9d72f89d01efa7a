package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cancel
import and.composeapp.generated.resources.choose
import and.composeapp.generated.resources.choose_gift_target
import and.composeapp.generated.resources.confirm
import and.composeapp.generated.resources.customize
import and.composeapp.generated.resources.fans_gift_only_room_owner
import and.composeapp.generated.resources.hint_input_number
import and.composeapp.generated.resources.no_0_will_join_the_draw
import and.composeapp.generated.resources.select_quantity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.community.model.SendGiftResult
import business.community.relation.matchesBondGiftFilter
import business.community.relation.model.BondType
import business.community.relation.tryHandleRelationGiftSend
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.Account
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.stringResource
import platform.util.toast

@Composable
fun MainTab(name: Int?, solidColor: Color, state: PagerState) {
    val selectedColor = if (name == state.currentPage)
        Color(0xFF6C6D6D) else solidColor
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // name must be non-null here, or this line throws.
        Text(text = stringResource(name!!), color = selectedColor, fontSize = 14.sp)
    }
}



@Composable
fun SenderSelectionDialog(userList: List<Account>, onDismiss: () -> Unit, b1: (it: Account) -> Unit) {
    // Tapping a name only calls b1. The dialog stays open until the caller stops showing it or
    // onDismiss fires.
    androidx.compose.material3.AlertDialog(onDismissRequest = onDismiss, confirmButton = {}, title = {
            Text(text = stringResource(Res.string.choose))
        }, text = {
            Box(modifier = Modifier.heightIn(max = 300.dp)) {
                LazyColumn {
                    items(userList) { user ->
                        Text(
                            text = user.name,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { b1(user) }
                                .padding(10.dp),
                            color = Color.Black
                        )
                    }
                }
            }
        })
}

@Composable
fun SelectCountDialog(onDismiss: () -> Unit, b1: (Int) -> Unit) {
    val list = remember {
        listOf(
            3,
            5,
            8,
            1004,
            1000
        )
    }
    // Holds only digits. On confirm, a blank value shows a hint and leaves the dialog open. A
    // value of 0, such as "00", or one beyond Int range, such as "3000000000", shows the no-zero
    // message and also stays open. Only a positive parsed count reaches b1, and then the dialog
    // closes.
    val custom = remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        shape = RoundedCornerShape(12.dp),
        containerColor = Color(0xFFF5E6E6),
        title = {
            Text(
                text = stringResource(Res.string.select_quantity),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                modifier = Modifier.fillMaxWidth()
            )
        },
        text = {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                BasicTextField(
                    value = custom.value,
                    onValueChange = { if (it.matches(Regex("\\d*"))) custom.value = it },
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Number,
                        imeAction = ImeAction.Done
                    ),
                    modifier = Modifier
                        .padding(vertical = 6.dp)
                        .background(Color.White, RoundedCornerShape(4.dp))
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    decorationBox = @Composable { inner ->
                            if (!custom.value.isEmpty())
                                inner()
                            else
                                Text(
                                    text = stringResource(Res.string.customize),
                                    color = Color(0xFFD4B1B2)
                                )
                        })
                Spacer(Modifier.height(4.dp))
                for (i in list) {
                    Text(
                        text = i.toString(),
                        color = Color(0xFF1B1B1B),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(25.dp)
                            .clickable {
                                // A preset count is passed on and the dialog closes immediately,
                                // without checking the custom field.
                                b1(i)
                                onDismiss()
                            },
                        textAlign = TextAlign.Center
                    )
                    // A divider follows every preset, including the last one.
                    Box(Modifier.fillMaxWidth().height(1.dp).background(Color(0xFFE6CECE)))
                }
            }
        },
        confirmButton = {
            val hintInputNumber = stringResource(Res.string.hint_input_number)
            val noZeroJoinsDraw = stringResource(Res.string.no_0_will_join_the_draw)
            TextButton(
                onClick = {
                    (hintInputNumber
                        .takeIf { custom.value.isBlank() }?.apply { return@TextButton toast(this) }
                        ?: custom.value.toIntOrNull()?.takeIf { it != 0 }?.apply { b1(this) }
                        ?: return@TextButton toast(noZeroJoinsDraw))
                    onDismiss()
                }) {
                Text(text = stringResource(Res.string.confirm), color = Color(0xFF7C8EFF))
            }
        },
        dismissButton = {
                TextButton(onClick = onDismiss) {
                Text(
                    text = stringResource(Res.string.cancel),
                    color = Color(0xFF999999)
                )
            }
        }
    )
}

/**
 * 注意参数比较多，请确认好参数发送礼物
 * @param list 发给谁
 * @param isRoom 是否在房间内，私聊为 false
 * @param ownerId 房主Id
 */
internal fun sendGift(
    list: List<Account?>,
    isRoom: Boolean,
    model: SendGiftModel,
    ownerId: String?,
    bondType: Int,
    parentModel: SendGiftModel,
   pagerState: PagerState,
    skipRelation: Boolean,
    /** 父级传入的 scope，为空时使用 model 的 viewModelScope */
    parentScope: CoroutineScope?,
    sender: Account?,
    inviteId: String?,
    embedded: Boolean,
    sendType: Int,
    roomId: String?,
    roomMicroConfigIds: List<String>,
    isAllSend: Boolean,
    onFailure: () -> Unit,
    onDismiss: () -> Unit,
    onCombo: (Int) -> Unit,
    onGiftSent: (receiver: Account?, gift: ProductModel, comboNumber: Int, relationId: String?, bondResult: SendGiftResult, isBag: Boolean) -> Unit,
    comboNumber: Int,
    relationKey: String?,
): Boolean {
    // An empty receiver list is rejected before any tab or gift check.
    if (list.isEmpty()) {
        toast(Res.string.choose_gift_target)
        return false
    }
    // Without a sender nothing can be sent.
    if (sender == null) return false
    // For the fans tab, a single receiver who is not the owner rejects the whole send, and so does
    // a null receiver. The check is skipped when ownerId is null.
    if (isRoom && parentModel.tabs.getOrNull(pagerState.currentPage) == model.fans && ownerId != null) {
        list.forEach {
            if (it?.id != ownerId) {
                toast(Res.string.fans_gift_only_room_owner)
                return false
            }
        }
    }
        // A negative comboNumber sends nothing but still returns true. Zero keeps the current
        // selectedCount.
        if (comboNumber >= 0) {
            if (comboNumber != 0) model.selectedCount = comboNumber
            val isBagTab = parentModel.tabs.getOrNull(pagerState.currentPage) == model.bag
            val gift = if (isBagTab) model.selectedGiftBag?.productInfo else model.selectedGiftMall
            // The bond filter is checked once, before any receiver is sent to. A null gift
            // bypasses it.
            if (gift != null && !gift.matchesBondGiftFilter(bondType)) {
                toast("仅可赠送${BondType.nameOf(bondType).ifEmpty { "当前" }}类信物")
                return false
            }
            list.forEach { receiverAccount ->
                fun doSend(key: String?) {
                    model.sendGift(
                        parentScope ?: model.viewModelScope, !isRoom && !embedded,
                        receiverAccount, sender, relationKey, sendType, roomId, roomMicroConfigIds, isAllSend, key, skipRelation,
                        { count: Int ->
                            model.comboTerminate = true
                            // comboTerminate is set and the dialog is dismissed before onCombo
                            // receives the count.
                            onDismiss()
                            onCombo(count)
                        },
                        onFailure,
                        { receiverAccount2: Account?, giftProduct: ProductModel, giftCount: Int, relGiftId: String?, result: SendGiftResult ->
                            onGiftSent(receiverAccount2, giftProduct, giftCount, relGiftId, result, isBagTab)
                        },
                        {
                            // This dismisses under the same condition as the flag passed above, so
                            // the dialog closes after a send only in a standalone private chat.
                            if (!isRoom && !embedded) {
                                onDismiss()
                            }
                        })
                }
                if (!skipRelation && gift != null) {
                    if (tryHandleRelationGiftSend(
                            parentScope ?: model.viewModelScope,
                            gift,
                            receiverAccount,
                            sender,
                            isBagTab,
                            inviteId,
                            { key: String? -> doSend(key) },
                            {
                                // The relation path always consumes exactly one bag gift and
                                // reports a count of 1 with an empty SendGiftResult.
                                if (isBagTab) {
                                    model.selectedGiftBag?.id?.let { id ->
                                        model.onBagGiftConsumed?.invoke(id, 1)
                                    }
                                }
                                if (isRoom) {
                                    VoiceRoomManager.dismissRelationBondInviteDialog()
                                }
                                onGiftSent(receiverAccount, gift, 1, relationKey, SendGiftResult(), isBagTab)
                                onDismiss()
                            },
                            if (isRoom) {
                                "party_room"
                            } else {
                                "private_chat"
                            }
                        )
                    ) {
                        // This skips only the current receiver's normal send, because the relation
                        // path already handled it. The remaining receivers are still processed.
                        return@forEach
                    }
                }
                // If no relation handling took place, inviteId is used as the send key.
                doSend(inviteId)
        }
    }
    return true
}

internal fun updateCombo(
    comboCallback: ((Int, Long, ProductModel, List<Account?>) -> Unit)?,
    list: List<Account?>,
    model: SendGiftModel,
    anchorOffset: Offset,
    num: Int,
    dur: Long,
    product: ProductModel,
) {
    // The callback runs before the model is updated, so it sees the new values as arguments, not
    // on the model.
    comboCallback?.invoke(num, dur, product, list)
    model.anchorOffset = anchorOffset
    model.comboNumber = num
    model.comboCountDown = dur
    // An arrow starts at 50 only when the countdown is exactly 1800. At 2 per tick it needs 25
    // ticks to reach 0 and one more to be dropped, so about 156 ms plus scheduling delay.
    if (model.comboCountDown == 1800L) {
        model.arrows.add(50)
        // Only the arrow that makes the list non-empty starts the loop. Later arrows join the
        // running loop, and the loop ends once the list is empty, so the next arrow starts a new
        // one.
        if (model.arrows.size == 1) {
            // 每 6ms 将仍为正的箭头值减 2，直到全部移除
            model.viewModelScope.launch {
                while (true) {
                    if (model.arrows.isEmpty()) break
                    delay(6)
                    // The survivors are collected first and then swapped in, so the list is never
                    // changed while it is being iterated.
                    val arrowsLeft = ArrayList<Int>()
                    model.arrows.forEach { start ->
                        if (start > 0) {
                            arrowsLeft.add(
                                start - 2
                            )
                        }
                    }
                    model.arrows.clear()
                    model.arrows.addAll(arrowsLeft)
                }
            }
        }
    }
}
