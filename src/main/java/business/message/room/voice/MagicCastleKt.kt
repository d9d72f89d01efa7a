package business.message.room.voice

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import business.model.bean.Account
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.toast

private fun launchPageScroll(
    scope: CoroutineScope,
    pagerState: PagerState,
    targetPage: Int
) {
    scope.launch {
        pagerState.animateScrollToPage(targetPage)
    }
}

private fun selectIndex(index: Int, selectedState: MutableState<Int>) {
    setSelectedIndex(selectedState, index)
}

// Checks target, selection and balance, then sends the gift on the IO dispatcher.
private fun onSendClick(
    rowScope: RowScope,
    priceOptions: List<Int>,
    imPageModel: VoiceRoomIMPageModel,
    scope: CoroutineScope,
    submitting: MutableState<Boolean>,
    giftTarget: MutableState<Account?>,
    selectedIndex: MutableState<Int>,
    coinIndex: MutableState<Int>,
    priceIndex: MutableState<Int>,
    coinOptions: List<Int>,
    comboViewModel: ComboViewModel
) {
    // The submitting flag blocks repeat taps while a send is in flight, so one click sends at most
    // one gift.
    if (isSubmitting(submitting)) return
    if (getGiftTarget(giftTarget) == null) {
        toast("请选择送礼对象")
        return
    }
    // A selected index of -1 means nothing is chosen yet.
    if (getSelectedIndex(selectedIndex) == -1) {
        toast("请先选择秘境")
        return
    }
    // The coin index must be a valid position in priceOptions, or this line throws.
    val price = priceOptions[getCoinIndex(coinIndex)]
    // If the balance is short, the recharge dialog opens with the needed price and nothing is
    // sent.
    if (imPageModel.coins < price) {
        showRechargeCoinBottomDialog(price, "送礼弹窗")
        return
    }
    // The flag is set before launching so taps during the IO send stop at the first check.
    setSubmitting(submitting, true)
   scope.launch(Dispatchers.IO, start = CoroutineStart.DEFAULT, block =
        SendGiftAction(
       imPageModel,
       giftTarget,
       selectedIndex,
       coinIndex,
       priceIndex,
       coinOptions,
       comboViewModel,
       submitting
   ))
}

 private fun onPanelItemClick(
    index: Int,
    coinPanelOpen: MutableState<Boolean>,
    coinIndex: MutableState<Int>
) {
    // The panel closes even when the tapped item is already selected.
    setFirstPanelOpen(coinPanelOpen, false)
    if (getCoinIndex(coinIndex) != index) {
        setCoinIndex(coinIndex, index)
    }
}

 private fun onPriceItemClick(
    index: Int,
    priceOpen: MutableState<Boolean>,
    priceIndex: MutableState<Int>
) {
    setSecondPanelOpen(priceOpen, false)
    if (getPriceIndex(priceIndex) != index) {
        setPriceIndex(priceIndex, index)
    }
}

@Composable
 fun restartMagicCastle(
    imPageModel: VoiceRoomIMPageModel,
    comboViewModel: ComboViewModel,
    onDismiss: () -> Unit
) {

    MagicCastle(imPageModel, comboViewModel, onDismiss)
}

fun setGiftTarget(state: MutableState<Account?>, account: Account?) {
    state.value = account
}
