package business.gift.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.number_coin
import and.composeapp.generated.resources.not_enough_gift
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.geometry.Offset
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel

import business.community.relation.matchesBondGiftFilter
import business.gift.SendGiftModel
import business.message.room.voice.model.bean.AnchorFansInfo
import business.model.bean.ProductModel

import org.jetbrains.compose.resources.stringResource

import platform.util.currentTimeMillis
import platform.util.toast

/**
 * 连击：[enable] 时只发送 0；否则发送 -1 成功后重置倒计时、计数加一并回调 [onCombo]。
 */
private fun giftPanelItemCombo(
    enable: Boolean,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    comboTimeLeft: MutableState<Long>,
    comboCount: MutableState<Int>,
    comboPosition: MutableState<Offset>,
) {
    if (enable) {
        onSendGift(0)
        return
    }
    // Only a successful send restarts the 1800 ms countdown and bumps the count; a failed send
    // leaves combo state unchanged.
    if (onSendGift(-1)) {
        comboTimeLeft.value = 1800L
        comboCount.value = comboCount.value + 1
        onCombo(comboPosition.value, comboCount.value, comboTimeLeft.value)
    }
}

private fun giftPanelItemClick(
    inCombo: Boolean,
    canCombo: Boolean,
    sendGift: Pair<Boolean, Number>,
    bagGiftCount: Int,
    item: ProductModel,
    onRecharge: (price: Int) -> Unit,
    canNote: Boolean,
    onNote: () -> Unit,
    onClick: () -> Unit,
    enable: Boolean,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    comboTimeLeft: MutableState<Long>,
    comboCount: MutableState<Int>,
    comboPosition: MutableState<Offset>,
) {
    if (inCombo && canCombo) {
        // Bag gifts need at least one in stock; mall gifts compare coins, truncated to Int,
        // against the price.
        if (if (sendGift.first) {  // 背包礼物
                bagGiftCount >= 1
            } else {  // 商城礼物
                sendGift.second.toInt() >= item.price
            }
        ) {  // 连击点击
            giftPanelItemCombo(
                enable = enable,
                onSendGift = onSendGift,
                onCombo = onCombo,
                comboTimeLeft = comboTimeLeft,
                comboCount = comboCount,
                comboPosition = comboPosition,
            )
        } else {  // 数量或余额不足
            if (sendGift.first) {
                toast(Res.string.not_enough_gift)
            } else {
                onRecharge(item.price)
            }
        }
    } else if (!canCombo && inCombo) {
        if (canNote) {
            onNote()
        }
    } else { // 正常选择礼物
        onClick()
    }
}

/**
 * 用于背包礼物栏：基于 [expireAt] 动态计算剩余时间，返回“x天后到期 / y小时后到期 / 即将到期”。
 * 未设置或已过期返回 null（即不显示）。
 */
private fun formatBagGiftExpireText(expireAt: Long): String? {
    if (expireAt <= 0L) return null
    val left = expireAt - currentTimeMillis()
    if (left <= 0L) return null
    return when {
        // Integer division floors: 90,000,000 ms left gives "1天后到期", 5,400,000 ms gives "1小时后到期".
        left >= 24 * 60 * 60 * 1000L -> "${left / (24 * 60 * 60 * 1000L)}天后到期"
        left >= 60 * 60 * 1000L -> "${left / (60 * 60 * 1000L)}小时后到期"
        else -> "即将到期"
    }
}

/**
 * 商城礼物面板：按 [filterBondType] 过滤礼物列表，并同步选中的礼物。
 */
@Composable
fun MallGiftPanel(
    isActive: Boolean,
    sendGiftModel: SendGiftModel,
    state: Int,
    anchorFansInfo: AnchorFansInfo?,
    subType: Int,
    defaultGiftId: String?,
    canNote: Boolean,
    filterBondType: Int = 0,
    onSelect: (item: ProductModel) -> Unit,
    onNoteClick: (item: ProductModel) -> Unit,
    onSendGift: (num: Int) -> Boolean,
    onCombo: (offsetPx: Offset, num: Int, timeLeft: Long) -> Unit,
    onRecharge: (price: Int) -> Unit,
) {
    val showBagGift = subType == 4
    val businessLine = when (state) {
        0 -> 6
        3 -> 8
        else -> subType
    }
    // Keyed by state, so each state keeps its own model and selection.
    val model: MallGiftPanelModel = viewModel(key = "$state") {
        MallGiftPanelModel(state, businessLine, defaultGiftId)
    }

    // 对外发射选中礼物
    LaunchedEffect(isActive) {
        // Restarts on each isActive change, so an inactive panel never emits selections.
        if (!isActive) return@LaunchedEffect
        snapshotFlow {
            model.selectedGift
        }.collect {
            if (it != null) onSelect(it)
        }
    }
    val visibleGifts = model.items.filter { matchesBondGiftFilter(it, filterBondType) }
    var selected = model.selectedGift
    // The stored selection is kept only if it survives the bond filter; otherwise the first
    // visible gift is used, or null when the filter leaves nothing.
    if (selected == null || visibleGifts.none { item -> item.id == selected?.id }) {
        selected = visibleGifts.firstOrNull()
    }

    // Keyed on the visible list size too, so a changed item list re-syncs the fallback; the id
    // check skips a write that would re-emit through snapshotFlow.
    LaunchedEffect(filterBondType, selected?.id, visibleGifts.size) {
        if (model.selectedGift?.id != selected?.id) {
            model.selectedGift = selected
        }
    }

    GiftPanel(
        showBagGift,
        visibleGifts,
        selected?.giftExtra?.intimacy,
    ) {
        GiftPanelItem(
            model.viewModelScope,
            state,
            anchorFansInfo,
            it,
            selected?.id == it.id,
            canNote,
            stringResource(Res.string.number_coin, it.price),
            {
                // Before switching gifts, any pending combo count is sent and the combo overlay
                // reset, so it is not carried over to the new gift.
                if (sendGiftModel.comboNumber != 0) {
                    onSendGift(sendGiftModel.comboNumber)
                    onCombo(Offset.Zero, 0, 0)
                }
                model.selectedGift = it
            },
            { onNoteClick(it) },
            onSendGift,
            showBagGift,
            it.price,
            false to sendGiftModel.coins,
            onCombo,
            onRecharge,
        )
    }
}
