/*
 * Opens one Compose dialog and picks its content by type, casting data to the matching
 * CapsuleDialogData kind; when the cast fails, most kinds show only their title. Every kind is
 * built from the private frame, title, body and button composables, which share two colors.
 * Actions that need the network run in the dialog's remembered coroutine scope and hand dismiss,
 * directly or inside a callback, to exchangeMissingCoupon, exchangeCoinCoupon or buyGiftPack, so
 * those decide when the dialog closes.
 */
package business.game.capsuleMachine

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.vip.showRechargeCoinBottomDialog
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import platform.util.showComposeDialog
import platform.widget.NetImage

/**
 * Text color of titles, bodies, the close mark and the stepper signs.
 */
private val DialogText = Color(0xFF5B3A66)
/**
 * Background of the buttons and color of the ticket count.
 */
private val DialogAccent = Color(0xFF8552FF)

/**
 * The capsule machine's dialogs, one per [type], each reading its own [data] kind: coin shortage
 * (recharge), a single or multi draw result (draw again / share), score exchange, ticket shortage
 * and ticket purchase with coins, the ticket tip, and a gift pack purchase. [onDismiss] runs
 * whenever the dialog closes.
 */
fun showCapsuleMachineDialog(
    type: CapsuleDialogType,
    data: CapsuleDialogData? = null,
    onDismiss: () -> Unit = {},
) {
    showComposeDialog(contentPadding = PaddingValues(horizontal = 32.dp), onDismiss = onDismiss) { dismiss ->
        val scope = rememberCoroutineScope()
        // The frame's close mark calls the same dismiss as the buttons.
        CapsuleDialogFrame(onClose = dismiss) {
            when (type) {
                CapsuleDialogType.CoinShort -> {
                    // Without Coin data the balance shows 0 and nothing is refreshed after
                    // payment.
                    val coin = data as? CapsuleDialogData.Coin
                    CapsuleDialogTitle("金币不足")
                    CapsuleDialogBody("当前金币 ${coin?.coinBalance ?: 0}，充值后继续扭蛋")
                    CapsuleDialogButton("去充值") {
                        dismiss()
                        // This dialog closes first; when a pay result arrives, whatever its
                        // values, onRefresh runs.
                        showRechargeCoinBottomDialog(from = "扭蛋机", onPayResult = { _, _, _ -> coin?.onRefresh?.invoke() })
                    }
                }

                // Both draw kinds share this layout; only the number of prizes differs.
                CapsuleDialogType.SingleDraw, CapsuleDialogType.MultiDraw -> {
                    val result = data as? CapsuleDialogData.DrawResult
                    val draws = result?.draws.orEmpty()
                    CapsuleDialogTitle("恭喜获得")
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                    ) {
                        // One prize gets a 96 dp tile and more get 50 dp tiles, so a ten-draw
                        // shows ten small tiles wrapping across rows.
                        draws.forEach { item ->
                            ProductItem(item.level.toCapsuleLevelLabel(), item.productName, size = if (draws.size == 1) 96.dp else 50.dp, icon = item.icon)
                        }
                    }
                    Spacer(Modifier.height(16.dp))
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        Box(Modifier.weight(1f)) {
                            // Closes this dialog, then opens the share dialog with the same
                            // prizes.
                            CapsuleDialogButton("分享") {
                                dismiss()
                                showCapsuleShareDialog(draws)
                            }
                        }
                        // Draw again shows only with an onDrawAgain callback; both buttons then
                        // take half the row, otherwise share fills it. again runs before dismiss.
                        result?.onDrawAgain?.let { again ->
                            Box(Modifier.weight(1f)) {
                                CapsuleDialogButton("再来一次") {
                                    again()
                                    dismiss()
                                }
                            }
                        }
                    }
                }

                CapsuleDialogType.ScoreExchange -> {
                    val ex = data as? CapsuleDialogData.ScoreEx
                    CapsuleDialogTitle("积分兑换")
                    if (ex != null) {
                        // The image is skipped for a blank icon.
                        if (ex.product.icon.isNotBlank()) NetImage(url = ex.product.icon, modifier = Modifier.size(72.dp))
                        CapsuleDialogBody("${ex.product.name}：${ex.product.prize} 积分（当前 ${ex.score}）")
                        CapsuleDialogButton("兑换") {
                            // Always exchanges one; the dialog closes as soon as onExchange
                            // returns.
                            ex.onExchange(1)
                            dismiss()
                        }
                    }
                }

                CapsuleDialogType.CouponShort -> {
                    val short = data as? CapsuleDialogData.CouponShort
                    CapsuleDialogTitle("扭蛋券不足")
                    if (short != null) {
                        val info = short.info
                        // Cost is missing × coinPerTicket, so 3 missing at 10 coins each shows 30.
                        CapsuleDialogBody("还差 ${info.missing} 张扭蛋券，花费 ${info.missing * info.coinPerTicket} 金币兑换")
                        // The scope is the dialog's remembered one, so the exchange is cancelled
                        // if the dialog leaves composition first.
                        CapsuleDialogButton("兑换") { scope.launch { exchangeMissingCoupon(info, short, dismiss) } }
                    }
                }

                CapsuleDialogType.CouponExchange -> {
                    val exchange = data as? CapsuleDialogData.CouponExchange
                    // Starts at the missing count but never below 1, so missing 0 or no info
                    // starts at 1; remember keeps it across recompositions.
                    val count = remember { mutableIntStateOf(maxOf(1, exchange?.info?.missing ?: 1)) }
                    CapsuleDialogTitle("兑换扭蛋券")
                    if (exchange != null) {
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(20.dp)) {
                            // Minus stops at 1; plus has no upper bound.
                            Text("−", color = DialogText, fontSize = 22.sp, modifier = Modifier.noIndicationClickable {
                                if (count.intValue > 1) count.intValue--
                            })
                            Text("${count.intValue}", color = DialogAccent, fontSize = 20.sp, fontWeight = FontWeight.Bold)
                            Text("+", color = DialogText, fontSize = 22.sp, modifier = Modifier.noIndicationClickable { count.intValue++ })
                        }
                        // Cost follows the count, so 4 tickets at 10 coins shows 40.
                        CapsuleDialogBody("花费 ${count.intValue * exchange.info.coinPerTicket} 金币")
                        // The state itself is passed, so the exchange reads the count at the
                        // moment it runs.
                        CapsuleDialogButton("兑换") { scope.launch { exchangeCoinCoupon(exchange, dismiss, count) } }
                    }
                }

                CapsuleDialogType.CouponTip -> {
                    CapsuleDialogTitle("扭蛋券")
                    CapsuleDialogBody("扭蛋券可用金币兑换，每次扭蛋消耗扭蛋券")
                    // Only informs; the button just closes.
                    CapsuleDialogButton("知道了", onClick = dismiss)
                }

                CapsuleDialogType.GiftPackPurchase -> {
                    val purchase = data as? CapsuleDialogData.GiftPackPurchase
                    CapsuleDialogTitle("扭蛋礼包")
                    if (purchase != null) {
                        val pack = purchase.pack
                        // The cover is preferred, the icon is used when the cover is blank, and no
                        // image shows when both are blank.
                        if (pack.cover.ifBlank { pack.icon }.isNotBlank()) {
                            NetImage(url = pack.cover.ifBlank { pack.icon }, modifier = Modifier.size(96.dp))
                        }
                        // trim drops the stray space when name or describe is empty.
                        CapsuleDialogBody("${pack.name} ${pack.describe}".trim())
                        CapsuleDialogButton("${pack.price} 金币购买") {
                            scope.launch {
                                // onPurchase and dismiss run only if buyGiftPack calls this block.
                                buyGiftPack(pack) {
                                    purchase.onPurchase()
                                    dismiss()
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Rounded panel with a top-right close mark above the content, spaced 10 dp.
 */
@Composable
private fun CapsuleDialogFrame(onClose: () -> Unit, content: @Composable () -> Unit) {
    // The empty click handler makes taps on the panel itself do nothing.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFFFF3F7), RoundedCornerShape(20.dp))
            .noIndicationClickable {}
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Box(Modifier.fillMaxWidth()) {
            // Tapping ✕ calls onClose, which is the dialog's dismiss.
            Text("✕", color = DialogText, fontSize = 16.sp, modifier = Modifier.align(Alignment.TopEnd).noIndicationClickable(onClick = onClose))
        }
        content()
    }
}

@Composable
private fun CapsuleDialogTitle(text: String) {
    Text(text, color = DialogText, fontSize = 18.sp, fontWeight = FontWeight.Bold)
}

@Composable
private fun CapsuleDialogBody(text: String) {
    Text(text, color = DialogText, fontSize = 14.sp, textAlign = TextAlign.Center)
}

/**
 * A full-width 44 dp bar; the 22 dp corner radius, half the height, gives it round ends.
 */
@Composable
private fun CapsuleDialogButton(text: String, onClick: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxWidth().height(44.dp)
            .background(DialogAccent, RoundedCornerShape(22.dp))
            .noIndicationClickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(text, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Medium)
    }
}
