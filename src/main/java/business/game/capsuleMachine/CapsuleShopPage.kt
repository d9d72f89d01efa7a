/*
 * Shows a points shop screen. On first composition it loads the points balance and the
 * point-priced products, sorted by `sort`, and lays them out in a three-column grid. Each card
 * works out on every recomposition whether its exchange button is enabled, from the product's
 * sold-out state, the balance and a shared in-flight flag. Tapping an enabled button launches
 * exchangeScoreProduct in the remembered scope. That call gets the exchanging and products states
 * and a callback that writes the new balance back into `score`. When the content leaves
 * composition, any callback stored on the companion is invoked.
 */
package business.game.capsuleMachine

import androidx.compose.runtime.Composable
import platform.RouteScreen
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.widget.scaffold.Scaffold
import platform.util.toast

class CapsuleShopPage : RouteScreen() {
    override val route = ROUTE

    companion object {
        const val ROUTE = "capsuleShopPage"
        /**
         * A single global slot, shared by every instance. It is read only when the content is
         * disposed, and nothing runs if it is null.
         */
        var onPopCallback: (() -> Unit)? = null
    }

    @Composable
    override fun Content() {
        CapsuleShopPageContent()
    }
}

/**
 * The score shop: prizes bought with capsule points. Each card shows the price in points and how
 * many of the limit are left; exchanging one refreshes the balance.
 */
@Composable
fun CapsuleShopPageContent() {
    val scope = rememberCoroutineScope()
    val products = remember { mutableStateOf<List<CapsuleScoreProduct>>(emptyList()) }
    // This flag is handed to exchangeScoreProduct. While it is true, every card's button counts as
    // disabled, so one exchange cannot overlap another.
    val exchanging = remember { mutableStateOf(false) }
    var score by remember { mutableLongStateOf(0L) }
    // This runs once each time the content enters composition. If state() or its data is null,
    // `score` keeps 0. A null products response becomes an empty grid.
    LaunchedEffect(Unit) {
        CapsuleApi.state()?.data?.let { score = it.score }
        products.value = CapsuleApi.scoreProducts()?.data.orEmpty().sortedBy { it.sort }
    }
    // onDispose fires when the content leaves composition, for example when the page is popped,
    // and then runs the companion callback.
    DisposableEffect(Unit) {
        onDispose { CapsuleShopPage.onPopCallback?.invoke() }
    }
    Scaffold(
        title = "积分商城",
        actions = {},
    ) {
        Text(
            text = "我的积分：$score",
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            color = Color(0xFF333333),
            fontSize = 15.sp,
            fontWeight = FontWeight.Medium,
        )
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentPadding = PaddingValues(horizontal = 12.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Keying items by `code` keeps each card's identity stable when exchangeScoreProduct
            // replaces the list.
            items(products.value, key = { it.code }) { product ->
                // A limit of 0 means unlimited.
                val soldOut = product.limit > 0 && product.exchangedCount >= product.limit
                // Price equal to the balance counts as affordable: score 100 with prize 100 gives
                // true.
                val affordable = score >= product.prize
                Column(
                    modifier = Modifier
                        .background(Color(0xFFF8F4FF), RoundedCornerShape(10.dp))
                        .padding(8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    ProductItem("", product.name, size = 56.dp, icon = product.icon)
                    Text(
                        text = "${product.prize}积分",
                        modifier = Modifier.padding(top = 4.dp),
                        color = Color(0xFFFF73AC),
                        fontSize = 12.sp,
                    )
                    // The counter line appears only for limited products.
                    if (product.limit > 0) {
                        Text(
                            text = "限兑 ${product.exchangedCount}/${product.limit}",
                            color = Color(0xFF999999),
                            fontSize = 10.sp,
                        )
                    }
                    // Example: a product that is not sold out, with score 50 and prize 80, stays
                    // grey because affordable is false.
                    val enabled = !soldOut && affordable && !exchanging.value
                    Text(
                        text = if (soldOut) "已兑完" else "兑换",
                        modifier = Modifier
                            .padding(top = 6.dp)
                            .background(
                                if (enabled) Color(0xFFFF73AC) else Color(0xFFCCCCCC),
                                RoundedCornerShape(12.dp),
                            )
                            .noIndicationClickable {
                                // A tap on a disabled button shows the insufficient-points toast
                                // only when the product is not sold out and the balance is too
                                // low, even mid-exchange. Sold-out taps are silent.
                                if (!enabled) {
                                    if (!soldOut && !affordable) toast("积分不足")
                                    return@noIndicationClickable
                                }
                                scope.launch {
                                    // Each tap exchanges a quantity of 1. The callback replaces
                                    // the displayed balance with the value the exchange reports.
                                    exchangeScoreProduct(product, 1, exchanging, products) { score = it }
                                }
                            }
                            .padding(horizontal = 14.dp, vertical = 3.dp),
                        color = Color.White,
                        fontSize = 12.sp,
                    )
                }
            }
        }
    }
}
