/*
 * Shows a bottom sheet for buying AI stamina with coins. showRechargeAIVitBottomDialog opens the
 * sheet. RechargeAIVitSheet holds the coin balance, the product list, the current stamina
 * (starting at myAIVit) and the checked product. RechargeAIVitLoader fills all four on IO when the
 * sheet opens, and the buy button hands the session id, the checked-product state, dismiss and the
 * success callback to BuyVitProductCoroutine. Only the checked product is saveable; the other
 * values come back from the loader.
 */
package business.message.conversation.member

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.InspirationVitProduct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import library.widget.themeColorPurple

/**
 * 充值 AI 体力的底部弹窗：当前体力与咪币余额、体力商品（选一个）和购买按钮。
 * 打开时刷新余额与商品（RechargeAIVitLoader）；购买走 BuyVitProductCoroutine，成功后先关闭弹窗再回调
 * [onClickGiftCardNavBegin]（调用方在这里重新读体力）。[sessionId] 为空时不上报会话。
 */
fun showRechargeAIVitBottomDialog(
    myAIVit: Int,
    sessionId: String = "",
    onClickGiftCardNavBegin: (() -> Unit)? = null,
) {
    // The caller's onClickGiftCardNavBegin reaches the sheet as its onPurchaseSuccess.
    showBottomDialog { dismiss ->
        RechargeAIVitSheet(myAIVit, sessionId, onClickGiftCardNavBegin, dismiss)
    }
}

@Composable
private fun RechargeAIVitSheet(
    myAIVit: Int,
    sessionId: String,
    onPurchaseSuccess: (() -> Unit)?,
    dismiss: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The balance shows 0 until the loader writes the real value.
    val accountCoin = remember { mutableStateOf(0) }
    val vitProducts = remember { mutableStateListOf<InspirationVitProduct>() }
    // myAIVit is only the starting value; after that, the shown stamina changes only when the
    // loader writes it.
    val currentVit = remember { mutableStateOf(myAIVit) }
    // The custom Saver built from VitProductSaver and VitProductRestorer lets the checked product
    // survive saved-state restore, whereas the plain remembered states start again from their
    // initial values.
    val checkedProduct = rememberSaveable(
        stateSaver = Saver<InspirationVitProduct?, Any>(VitProductSaver, VitProductRestorer)
    ) { mutableStateOf<InspirationVitProduct?>(null) }

    LaunchedEffect(Unit) {
        launch(Dispatchers.IO) {
            // The loader receives the checked-product state too, so it can set or replace the
            // selection after loading.
            RechargeAIVitLoader(accountCoin, vitProducts, currentVit, checkedProduct).run()
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
            .navigationBarsPadding()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("AI体力", color = color333, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
        Text("当前体力 ${currentVit.value} · 咪币余额 ${accountCoin.value}", color = color999, fontSize = 13.sp)
        // Products are laid out three to a row; for example, 5 products give rows of 3 and 2, and
        // the second row gets one empty weighted cell.
        vitProducts.chunked(3).forEach { row ->
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                row.forEach { product ->
                    val checked = checkedProduct.value?.id == product.id
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .border(1.dp, if (checked) themeColorPurple else Color(0xFFEEEEEE), RoundedCornerShape(8.dp))
                            .noIndicationClickable { checkedProduct.value = product }
                            .padding(vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(4.dp),
                    ) {
                        Text("${product.chargeVit}体力", color = color333, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                        // The bonus line appears only when freeVit is positive.
                        if (product.freeVit > 0) Text("送${product.freeVit}", color = themeColorPurple, fontSize = 11.sp)
                        Text("${product.coinPrice}咪币", color = color999, fontSize = 12.sp)
                    }
                }
                // Keeps the cells of a short last row the same width as the others.
                repeat(3 - row.size) { Column(Modifier.weight(1f)) {} }
            }
        }
        // The buy button becomes active as soon as any product is checked.
        val enabled = checkedProduct.value != null
        Text(
            text = "购买",
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .background(if (enabled) themeColorPurple else Color(0xFFCCCCCC), RoundedCornerShape(22.dp))
                .noIndicationClickable(enabled) {
                    scope.launch(Dispatchers.IO) {
                        // The state holder, not its value, is passed in, so the purchase reads the
                        // checked product itself and gets dismiss and the callback to finish the
                        // flow.
                        BuyVitProductCoroutine(sessionId, checkedProduct, dismiss, onPurchaseSuccess).run()
                    }
                }
                .padding(top = 12.dp),
            color = Color.White,
            fontSize = 15.sp,
            textAlign = TextAlign.Center,
        )
    }
}
