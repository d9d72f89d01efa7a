package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.vip_buy_card_pay_channel
import and.composeapp.generated.resources.vip_buy_card_pay_confirm
import and.composeapp.generated.resources.vip_detail_background
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.slidepanel.SlidePanelState
import org.jetbrains.compose.resources.stringResource
import platform.util.CheckPayType

/**
 * Bottom card for choosing a pay channel and confirming the purchase.
 */
@Composable
private fun BuyVipPayCard(
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>,
    onShowPayCallback: () -> Unit,
    dismiss2: () -> Unit
) {
    Column(
        modifier = Modifier.background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .padding(horizontal = 24.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(Res.string.vip_buy_card_pay_channel),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(vertical = 18.dp)
        )
        // The index and channel are updated together so they cannot disagree.
        CheckPayType(payChannel.value) { index, channel ->
            selectedIndex.value = index
            payChannel.value = channel
        }
        Text(
            text = stringResource(Res.string.vip_buy_card_pay_confirm),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .padding(vertical = 15.dp)
                .background(
                    Brush.horizontalGradient(appButtonColors),
                    shape = RoundedCornerShape(6.dp)
                )
                .fillMaxWidth()
                .padding(vertical = 12.dp)
                .noIndicationClickable {
                    // The state holders themselves are passed, so pay reads the selection and
                    // channel current at tap time. The callback and dismiss2 then run right after
                    // pay returns, in that order.
                    pay(scope, vipProductInfoList, vipType, selectedIndex, payChannel, chargeAmount, giftGoldNum, goldNum, confirmLoading)
                    onShowPayCallback()
                    dismiss2()
                }
        )
    }
}


// Pays only when a non-null, non-zero value was reported.
private fun buyVipOnAmount(
    progress: Float?,
    onShowPayCallback: () -> Unit,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>
) {
    // Null and 0f are both skipped. Any other value triggers payment, negative ones included.
    if (progress != null && progress != 0f) {
        pay(scope, vipProductInfoList, vipType, selectedIndex, payChannel, chargeAmount, giftGoldNum, goldNum, confirmLoading)
        onShowPayCallback()
    }
}


@Composable
private fun VipDetailBackgroundBox(
    panelState: SlidePanelState,
    pagerState: PagerState,
    scope: CoroutineScope,
    vipProductInfoList: SnapshotStateList<VipProductInfo?>,
    vipType: Int,
    selectedIndex: MutableState<Int>,
    payChannel: MutableState<String>,
    chargeAmount: MutableState<Float?>,
    giftGoldNum: MutableState<Float?>,
    goldNum: MutableState<Float?>,
    confirmLoading: MutableState<Boolean>
) {
    // The alpha follows panelState.progress, so at progress 0 the whole background and pager are
    // invisible.
    Box(modifier = Modifier.fillMaxWidth().alpha(panelState.progress), contentAlignment = Alignment.TopStart) {
        // The Box takes its height from its tallest child. The image is taller than the pager at
        // the same width, so it sets the height. At 360dp wide it is about 222.7dp tall (360 /
        // 1.6163793).
        ResImage(
            Res.drawable.vip_detail_background,
            modifier = Modifier.fillMaxWidth().aspectRatio(1.6163793f)
        )
        // The same ratio goes to VipCardPage so each card matches the pager's shape. At 360dp wide
        // the pager is about 156.4dp tall (360 / 2.30137).
        val pagerRatio = 2.30137f
        // BottomStart keeps the pager over the lower part of the background image.
        HorizontalPager(pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(pagerRatio).align(Alignment.BottomStart), contentPadding = PaddingValues(horizontal = 15.dp)) { page ->
            VipCardPage(
                pagerRatio,
                scope,
                vipProductInfoList,
                vipType,
                selectedIndex,
                payChannel,
                chargeAmount,
                giftGoldNum,
                goldNum,
                confirmLoading,
                page
            )
        }
    }
}
