/*
 * Opens a bottom sheet for buying coins and tracks activity charges. showRechargeCoinBottomDialog
 * hands the sheet's dismiss to RechargeCoinSheet, which keeps its state in remembered holders. It
 * loads the products once on the IO dispatcher, preselects one for the needed amount, and passes
 * every holder to rechargeCoinPay when the pay button is tapped. refreshCoins reloads the shown
 * balances. The three tracking helpers forward charge events to ActivityDataTrack only when their
 * track flag is set.
 */
package business.vip

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.ActivityDataTrack
import business.model.api.UserApi
import business.model.bean.ProductModel
import business.vip.model.PayInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.themeColorPurple

/**
 * Pay channel values kept in payType and passed to rechargeCoinPay; the sheet starts on
 * PAY_ALIPAY.
 */
private const val PAY_ALIPAY = "alipay-app"
private const val PAY_WECHAT = "wechat-app"

/**
 * Bottom sheet to buy coins: balance, the coin products, the pay channel and the pay button.
 *
 * @param coin coins needed by the caller (0 when none in particular); the first product that
 * covers it is preselected.
 * @param from where the sheet was opened from, sent with the recharge events.
 * @param onPayResult gets the pay result code (1 paid, 2 failed), the error and the order.
 * @param link, title, type the activity that opened the sheet: when given, the charge is tracked
 * as an activity charge.
 */
fun showRechargeCoinBottomDialog(
    coin: Int = 0,
    from: String = "",
    onPayResult: ((Int, Throwable?, Any?) -> Unit)? = null,
    link: String = "",
    title: String = "",
    type: String = "",
) {
    // The sheet's pay callback calls this dismiss only when the result code is 1.
    showBottomDialog { dismiss ->
        RechargeCoinSheet(coin, from, link, title, type, onPayResult, dismiss)
    }
}

@Composable
private fun RechargeCoinSheet(
    coin: Int,
    from: String,
    link: String,
    title: String,
    type: String,
    onPayResult: ((Int, Throwable?, Any?) -> Unit)?,
    dismiss: () -> Unit,
) {
    // The pay coroutine is launched from this scope, so it is cancelled if the sheet leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The holders themselves are passed to loadRechargeProducts and rechargeCoinPay, not their
    // values, so values set there show up in the sheet. They use remember, not saveable state, so
    // they start over on recreation.
    val products = remember { mutableStateListOf<ProductModel>() }
    val checkedProduct = remember { mutableStateOf<ProductModel?>(null) }
    val checkIndex = remember { mutableStateOf(0) }
    val payType = remember { mutableStateOf(PAY_ALIPAY) }
    // Seeded from AccountManager.coins, so a balance shows before any reload.
    val totalCoins = remember { mutableStateOf(AccountManager.coins) }
    val rechargedCoins = remember { mutableStateOf(0) }
    val freeCoins = remember { mutableStateOf(0) }
    val customAmountState = remember { mutableStateOf(0) }
    val isPaying = remember { mutableStateOf(false) }

    // Runs once each time the sheet enters composition. The preselect step runs only after the
    // product load has returned.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            loadRechargeProducts(false, products, scope, checkedProduct, totalCoins, rechargedCoins, freeCoins)
        }
        // A needed amount picks the cheapest product that covers it.
        if (coin > 0) {
            // With product amounts 60, 300 and 980 and coin 250, index 1 (300) is chosen. With
            // coin 2000 none covers it, so -1 is dropped and the selection stays as the load left
            // it.
            products.indexOfFirst { it.amount >= coin }.takeIf { it >= 0 }?.let { index ->
                products.forEach { it.checked = false }
                products[index].checked = true
                checkIndex.value = index
                checkedProduct.value = products[index]
            }
        }
    }

    Column(
        modifier = Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Title and balance share a row; the title's weight pushes the balance to the end.
            Text("充值金币", fontSize = 17.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f))
            Text("余额 ${totalCoins.value}", fontSize = 13.sp, color = Color(0xFF999999))
        }
        if (coin > 0) {
            Text("还需要 $coin 金币", fontSize = 13.sp, color = Color(0xFFF85050))
        }
        // Products are laid out three per row. For row 1 and column 2, index gives 5, the
        // product's place in the flat list.
        products.chunked(3).forEachIndexed { row, items ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items.forEachIndexed { column, product ->
                    val index = row * 3 + column
                    // The highlight follows checkedProduct by id, not checkIndex.
                    val selected = checkedProduct.value?.id == product.id
                    Column(
                        modifier = Modifier.weight(1f).height(72.dp)
                            .border(1.dp, if (selected) themeColorPurple else Color(0xFFE5E5E5), RoundedCornerShape(8.dp))
                            .noIndicationClickable {
                                // A tap updates only checkIndex and checkedProduct; the product
                                // checked flags keep their values.
                                checkIndex.value = index
                                checkedProduct.value = product
                            },
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text("${product.amount}金币", fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        // Price is divided by 100.0, so a price of 600 shows as ¥6.0.
                        Text("¥${product.price / 100.0}", fontSize = 12.sp, color = Color(0xFF999999))
                    }
                }
                // Empty weighted boxes pad a short last row so its tiles keep the same width. With
                // 7 products, the last row has 1 tile and 2 boxes.
                repeat(3 - items.size) { Box(Modifier.weight(1f)) }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // Each pair is a channel value and its label. payType drives both the border and the
            // text color.
            listOf(PAY_ALIPAY to "支付宝", PAY_WECHAT to "微信支付").forEach { (channel, name) ->
                Text(
                    text = name,
                    modifier = Modifier.weight(1f)
                        .border(1.dp, if (payType.value == channel) themeColorPurple else Color(0xFFE5E5E5), RoundedCornerShape(8.dp))
                        .noIndicationClickable { payType.value = channel }
                        .padding(vertical = 10.dp),
                    fontSize = 14.sp,
                    color = if (payType.value == channel) themeColorPurple else Color(0xFF333333),
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
        }
        // The label switches with isPaying, which is handed to rechargeCoinPay along with the
        // other holders.
        Text(
            text = if (isPaying.value) "支付中…" else "立即充值",
            modifier = Modifier.fillMaxWidth().background(themeColorPurple, RoundedCornerShape(22.dp))
                .noIndicationClickable(!isPaying.value && checkedProduct.value != null) {
                    scope.launch {
                        // The tracking flag is true when link or title is non-empty, which is what
                        // marks a charge as an activity charge.
                        rechargeCoinPay(
                            false, products, checkIndex, payType,
                            link.isNotEmpty() || title.isNotEmpty(), link, title, type,
                            scope, totalCoins, rechargedCoins, freeCoins, customAmountState, checkedProduct, isPaying,
                            { code, error, result ->
                                onPayResult?.invoke(code, error, result)
                                // Other result codes still reach onPayResult but leave the sheet
                                // open.
                                if (code == 1) dismiss()
                            },
                            from
                        )
                    }
                }
                .padding(vertical = 12.dp),
            color = Color.White,
            fontSize = 16.sp,
            textAlign = androidx.compose.ui.text.style.TextAlign.Center
        )
    }
}

/**
 * Reloads the balances shown in the recharge sheet; coins also update AccountManager.coins.
 * A failed request keeps the shown values.
 */
internal suspend fun refreshCoins(
    scope: CoroutineScope,
    isDiamond: Boolean,
    totalCoins: MutableState<Int>,
    rechargedCoins: MutableState<Int>,
    freeCoins: MutableState<Int>,
) {
    // In the diamond branch the total is recharged plus gifted, for example 100 + 20 = 120.
    // AccountManager is not updated in this branch.
    if (isDiamond) {
        // A null response or null data returns early, before any state is written.
        val diamond = UserApi.getAccountDiamond()?.data ?: return
        // State is written on the main thread, whatever dispatcher the request ran on.
        withContext(Dispatchers.Main) {
            rechargedCoins.value = diamond.rechargeDiamond
            freeCoins.value = diamond.giftDiamond
            totalCoins.value = diamond.rechargeDiamond + diamond.giftDiamond
        }
    } else {
        // The coin branch sets only totalCoins; rechargedCoins and freeCoins keep their values.
        val coins = UserApi.getAccountCoin()?.data ?: return
        withContext(Dispatchers.Main) {
            totalCoins.value = coins.totalCoin
            AccountManager.coins = coins.totalCoin
        }
    }
}

/** Activity charges (opened from an activity page or notice) are tracked; others are not. */
internal fun trackChargeIfNeeded(
    track: Boolean, linkUrl: String, activityName: String, activityType: String,
    product: ProductModel, payChannel: String, customAmount: Int = 0,
) {
    // When track is false, nothing is sent.
    if (!track) return
    // A customAmount above zero replaces product.amount as the tracked amount; the price still
    // comes from the product. For example, 500 on a 300-coin product tracks 500.
    ActivityDataTrack.trackChargeInitiate(
        linkUrl, activityName, activityType, product.id, product.name,
        if (customAmount > 0) customAmount else product.amount, product.price, payChannel
    )
}

/**
 * Tracks a completed charge. The order id is read from result only when it is a PayInfo; otherwise
 * an empty string is sent.
 */
internal fun trackChargeSuccessIfNeeded(
    track: Boolean, linkUrl: String, activityName: String, activityType: String,
    product: ProductModel, payChannel: String, result: Any?, customAmount: Int = 0,
) {
    if (!track) return
    ActivityDataTrack.trackChargeSuccess(
        linkUrl, activityName, activityType, product.id, product.name,
        if (customAmount > 0) customAmount else product.amount, product.price, payChannel,
        (result as? PayInfo)?.id.orEmpty()
    )
}

/**
 * Tracks a failed charge, with the same amount rule as the other helpers.
 */
internal fun trackChargeFailIfNeeded(
    track: Boolean, linkUrl: String, activityName: String, activityType: String,
    product: ProductModel, payChannel: String, code: Int, error: Throwable?, customAmount: Int = 0,
) {
    if (!track) return
    // The reason is the error's message, or "code 2" for code 2 when error is null or has no
    // message.
    ActivityDataTrack.trackChargeFail(
        linkUrl, activityName, activityType, product.id, product.name,
        if (customAmount > 0) customAmount else product.amount, product.price, payChannel,
        error?.message ?: "code $code"
    )
}
