/*
 * Holds one shared composable lambda that renders a coin bill by passing it to BillItem.
 */
package business.vip

import androidx.compose.runtime.Composable
import business.vip.model.CoinBillBean

/**
 * Being an object, its lambda is built once and the same instance is reused.
 */
internal object ComposableSingletonsCoinBillsPageKt {
    // 映射 Compose group: -1856090754
    internal val lambda1856090754: @Composable (CoinBillBean) -> Unit = { value: CoinBillBean -> BillItem(value) }
}
