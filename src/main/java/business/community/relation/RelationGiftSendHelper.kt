/*
 * Decides how sending a relation token gift is handled and filters gifts by bond type. Ordinary
 * gifts go back to the caller. For token gifts, a coroutine on the IO dispatcher either spots a
 * self-send or queries the current bond with the partner. It then shows a confirmation on the main
 * thread, which leads either to the caller's send-as-gift callback or to a bond invite submitted
 * under a progress dialog. Every confirmation shares one per-account "don't remind" flag, so once
 * it is saved, later confirmations run their action at once.
 */
package business.community.relation

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.AccountManager
import business.common.RoundCheckBox
import business.community.relation.model.BondType
import business.model.api.getRelationBondWithPartner
import business.model.api.submitRelationBondInvite
import business.model.bean.Account
import business.model.bean.ProductModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.color333
import library.widget.appButtonColorsPurple
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showProgressDialog

import platform.util.readBoolean
import platform.util.toast
import platform.util.writeBoolean

/**
 * 判断商品是否为关系信物礼物（subType=8 且 giftExtra.bondType 为 1..4）。
 */
fun ProductModel.isRelationTokenGift(): Boolean {
    // A missing giftExtra or bondType becomes 0, which falls outside 1..4, so such a product is
    // never a token gift.
    val bondType = giftExtra?.bondType ?: 0
    return subType == 8 && bondType in 1..4
}

/**
 * 礼物类型筛选匹配：`filterBondType <= 0` 表示不过滤，非关系信物始终可见；
 * 关系信物仅当 `giftExtra.bondType == filterBondType` 时可见。
 */
fun ProductModel.matchesBondGiftFilter(filterBondType: Int): Boolean {
    // Example: filter 0 shows everything; filter 2 shows ordinary gifts and token gifts with
    // bondType 2, but hides a token gift with bondType 3.
    if (filterBondType <= 0) return true
    if (!isRelationTokenGift()) return true
    return (giftExtra?.bondType ?: 0) == filterBondType
}

/**
 * 关系信物送礼决策。
 *
 * @param onSendAsGift 走"作为礼物发送"的路径回调，参数为 bond_id：
 *   优先使用非空的 [bondIdForIntimacy]，否则为已成立关系的 ID。
 * @param onInviteFinished 绑定关系邀请发出之后的回调。
 * @param inviteChannel 邀请来源渠道，默认 `"private_chat"`。
 * @return `true` 表示已接管该事件，调用方不再执行原始赠送逻辑；`false` 表示交由调用方处理。
 */
fun tryHandleRelationGiftSend(
    scope: CoroutineScope,
    gift: ProductModel,
    targetAccount: Account?,
    senderAccount: Account,
    fromBag: Boolean,
    bondIdForIntimacy: String?,
    onSendAsGift: (bondId: String?) -> Unit,
    onInviteFinished: () -> Unit,
    inviteChannel: String = "private_chat",
): Boolean {
    // Returning false lets the caller run its normal send for ordinary gifts.
    if (!gift.isRelationTokenGift()) return false

    val bondType = gift.giftExtra?.bondType ?: 0
    val targetId = targetAccount?.id
    // Returns true even though nothing is sent, so the caller skips its own send.
    if (targetId.isNullOrEmpty()) {
        toast("请选择送礼对象")
        return true
    }

    // An empty name from BondType falls back to a generic label used in the dialogs and toasts.
    val bondTypeName = BondType.nameOf(bondType).ifEmpty { "关系" }
    scope.launch(Dispatchers.IO) {
        // The self-send check comes before the network query, and bondIdForIntimacy is passed
        // unchanged, possibly null or empty.
        if (targetId == senderAccount.id) {
            withContext(Dispatchers.Main) {
                confirmRelationGiftSend("无法与自己绑定关系，信物将作为礼物送出，确定送出吗？") {
                    onSendAsGift(bondIdForIntimacy)
                }
            }
            return@launch
        }
        // Any exception from the query becomes null and is handled as a failed lookup.
        val result = runCatching {
            getRelationBondWithPartner(targetId)
        }.getOrNull()
        if (result == null) {
            withContext(Dispatchers.Main) {
                toast("查询关系失败，请稍后重试")
            }
            return@launch
        }
        // A non-null card from bondOfType is what marks the pair as already bonded for this type.
        val bondCard = result.data?.bondOfType(bondType)
        val isBonded = bondCard != null
        // Example: bondIdForIntimacy "" with card bondId "b1" gives "b1"; bondIdForIntimacy "x"
        // gives "x" whatever the card holds.
        val bondId = bondIdForIntimacy?.takeIf { it.isNotEmpty() } ?: bondCard?.bondId
        // The server's type name wins unless it is null or empty.
        val typeName = bondCard?.bondTypeName?.ifEmpty { bondTypeName } ?: bondTypeName

        // Dialogs are shown only after switching back to the main thread.
        withContext(Dispatchers.Main) {
            if (isBonded) {
                confirmRelationGiftSend("你们已经是${typeName}关系了，信物将作为礼物送出，确定送出吗") {
                    onSendAsGift(bondId)
                }
            } else {
                confirmRelationGiftSend("赠送关系信物的同时，会给对方发送绑定关系邀请哦，确定送出吗？") {
                    // No card exists on this branch, so the locally derived bondTypeName is passed
                    // instead of the server's name.
                    submitRelationGiftInvite(
                        receiverId = targetId,
                        bondType = bondType,
                        productId = gift.id,
                        typeName = bondTypeName,
                        useBag = fromBag,
                        inviteChannel = inviteChannel,
                        onFinished = onInviteFinished,
                    )
                }
            }
        }
    }
    // Returns before the coroutine finishes, so the caller's original send is skipped in every
    // outcome, including a failed query.
    return true
}

/**
 * 提交绑定关系邀请，请求期间显示进度框。
 */
private fun submitRelationGiftInvite(
    receiverId: String,
    bondType: Int,
    productId: String,
    typeName: String,
    useBag: Boolean,
    inviteChannel: String,
    onFinished: () -> Unit,
) {
    // The block runs the request and receives a function that closes the progress dialog.
    showProgressDialog("赠送中") {
        val reply = runCatching {
            submitRelationBondInvite(
                receiverId = receiverId,
                bondType = bondType,
                productId = productId,
                useBag = useBag,
                inviteChannel = inviteChannel,
            )
        }.getOrNull()?.data
        // The dialog is always closed first; a failed or null reply ends silently without calling
        // onFinished.
        withContext(Dispatchers.Main) {
            it()
            if (reply != null) {
                // The bond page opens only when the reply carries a non-empty bondId.
                if (reply.autoMatched) {
                    toast("互邀成功，已自动结成${typeName}")
                    onFinished()
                    // 自动结成关系后打开对应的关系空间页
                    reply.bondId.takeIf { it.isNotEmpty() }?.let { RelationSpacePage.open(it) }
                } else {
                    toast("邀请已发送")
                    onFinished()
                }
            }
        }
    }
}

/**
 * 关系信物赠送前的确认弹框，带「不再提示」开关。
 * 所有调用方共用同一个按账号区分的免提示 key。
 */
private fun confirmRelationGiftSend(message: String, onConfirm: () -> Unit) {
    // The key includes the current account ID, so each account keeps its own "don't remind"
    // setting.
    val key = "KV_RELATION_GIFT_SEND_CONFIRM_DISMISS_" + AccountManager.accountId
    if (readBoolean(key, false)) {
        onConfirm()
        return
    }
    // The checkbox state is saved only when OK is pressed, so cancelling with the box checked
    // saves nothing.
    var dismissNextTime = false
    showAlertDialog(
        title = "赠送信物",
        content = {
            RelationGiftConfirmContent(
                message = message,
                onCheckedChange = { dismissNextTime = it },
            )
        },
        okText = "确定",
        onOkClick = {
            if (dismissNextTime) writeBoolean(key, true)
            it()
            onConfirm()
        },
        cancelText = "取消",
        okTextBgColors = appButtonColorsPurple,
    )
}

/**
 * Shows the centred message with a "don't remind" checkbox below it and passes each checkbox
 * change to onCheckedChange; the default message is the self-send text.
 */
@Composable
private fun ColumnScope.RelationGiftConfirmContent(
    message: String = "无法与自己绑定关系，信物将作为礼物送出，确定送出吗？",
    onCheckedChange: (Boolean) -> Unit = {},
) {
    Text(
        text = message,
        fontSize = 15.sp,
        color = color333,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
    )
    RoundCheckBox("不再提示", onCheckChange = { onCheckedChange(it) })
}
