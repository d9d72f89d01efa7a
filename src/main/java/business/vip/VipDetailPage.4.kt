package business.vip

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.vip_buy_card_agree
import and.composeapp.generated.resources.vip_buy_card_pay_channel_more
import and.composeapp.generated.resources.vip_buy_card_rule
import and.composeapp.generated.resources.vip_detail_rights
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.HtmlConstant
import business.h5.WebViewPage
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColor
import org.jetbrains.compose.resources.stringResource
import platform.getPlatform
import platform.navigate
import platform.util.defaultPayChannels

// Body of the buy-VIP sheet: the product list, the agreement link,
// the pay channel row (not on iOS) and the pay button.
@Composable
private fun buyVipContent(
    scope: CoroutineScope,
    bondList: SnapshotStateList<ProductModel>,
    productID: Int,
    showAgreement: MutableState<Boolean>,
    selectedPayChannelIndex: MutableState<Int>,
    vipPay: MutableState<Boolean>,
    vipPayIng: MutableState<Boolean>,
    updateBeginPayListener: MutableState<Boolean>,
    hidePayAgreement: MutableState<Boolean>,
    hideDialog: () -> Unit
) {
    Column(
        Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp))
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Keyed on the list and index so the callback always writes into the currently selected
        // slot. productID must be a valid index here, or the list assignment throws.
        val onProductChange = remember(bondList, productID) {
            { product: ProductModel -> bondList[productID] = product }
        }
        VipProductList(scope, onProductChange)
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(Res.string.vip_buy_card_agree),
                color = middleTextColor,
                fontSize = 12.sp,
            )
            val ruleTitle = stringResource(Res.string.vip_buy_card_rule)
            // No keys needed because the lambda captures nothing that changes between
            // recompositions.
            val onRuleClick = remember {
                {
                    navigate(WebViewPage(HtmlConstant.h5MembershipAgreement))
                }
            }
            Text(
                text = ruleTitle,
                modifier = Modifier.noIndicationClickable(onClick = onRuleClick),
                color = themeColor,
                fontSize = 12.sp,
            )
        }
        // The channel picker is hidden only when the platform reports exactly "iOS".
        if (getPlatform().os != "iOS") {
            Box(Modifier.fillMaxWidth().padding(top = 15.dp), contentAlignment = Alignment.TopStart) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon and the label below both read the same selectedChannelIndex result,
                    // so they always describe the same channel.
                    ResImage(
                        res = defaultPayChannels()[selectedChannelIndex(selectedPayChannelIndex)].third,
                        Modifier.padding(end = 8.dp).size(20.dp)
                    )
                    Text(
                        text = defaultPayChannels()[selectedChannelIndex(selectedPayChannelIndex)].second,
                        color = darkTextColor,
                        fontSize = 15.sp,
                    )
                }
                // Every forwarded state is a key, so the sheet opened on click always receives the
                // current holders.
                val onPayChannelClick = remember(
                    showAgreement,
                    selectedPayChannelIndex,
                    scope,
                    bondList,
                    productID,
                    vipPay,
                    vipPayIng,
                    updateBeginPayListener,
                    hidePayAgreement,
                    hideDialog
                ) {
                    {
                        // Opens a second sheet on top of this one; it gets its own dismiss plus
                        // hideDialog so it can close itself or the whole purchase flow.
                        showBottomDialog { dismiss ->
                            buyVipSheetContent(
                                selectedPayChannelIndex,
                                showAgreement,
                                scope,
                                bondList,
                                productID,
                                vipPay,
                                vipPayIng,
                                updateBeginPayListener,
                                hidePayAgreement,
                                hideDialog,
                                dismiss
                            )
                        }
                    }
                }
                // Aligned to the end of the shared Box, so the "more" link sits on the right while
                // the channel row stays on the left.
                Row(
                    Modifier.align(Alignment.CenterEnd).noIndicationClickable(onClick = onPayChannelClick),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.vip_buy_card_pay_channel_more),
                        color = middleTextColor,
                        fontSize = 14.sp,
                    )
                    ResImage(Res.drawable.arrow_right, Modifier.padding(start = 10.dp).size(16.dp))
                }
            }
        }
        // getOrNull keeps an out-of-range productID from throwing; selectedPrice is then null and
        // is passed on as null.
        val selectProduct = bondList.getOrNull(productID)
        // Price is divided by 100 into a Float, e.g. 1999 becomes 19.99; the "* 1f" makes the
        // division fractional so the last two digits are kept.
        val selectedPrice = selectProduct?.let { it.price * 1f / 100 }
        // Keyed on selectedPrice and every state it forwards, so a click after the selection
        // changes uses the current price and state rather than a stale capture.
        val onRightsClick = remember(
            selectedPrice,
            scope,
            showAgreement,
            selectedPayChannelIndex,
            bondList,
            productID,
            vipPay,
            vipPayIng,
            updateBeginPayListener,
            hidePayAgreement,
            hideDialog
        ) {
            {
                buyVipRightsClick(
                    selectedPrice,
                    hideDialog,
                    scope,
                    bondList,
                    productID,
                    selectedPayChannelIndex,
                    showAgreement,
                    vipPay,
                    vipPayIng,
                    updateBeginPayListener,
                    hidePayAgreement
                )
            }
        }
        Box(
            Modifier.padding(top = 20.dp).fillMaxWidth()
                .background(darkTextColor, RoundedCornerShape(4.dp))
                .noIndicationClickable(onClick = onRightsClick)
        ) {
            Text(
                text = stringResource(Res.string.vip_detail_rights),
                Modifier.padding(vertical = 12.dp).align(Alignment.Center),
                color = Color(0xFFF4CC84),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}
