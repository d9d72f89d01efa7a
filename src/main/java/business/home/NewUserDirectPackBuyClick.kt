/*
 * Wraps the buy-click arguments into a callable object: invoking it passes all six captured values
 * unchanged to handleBuyClick. handleBuyClick runs a non-null onBuyClick and stops there.
 */
package business.home

import androidx.compose.runtime.MutableState
import business.model.bean.ProductModel
import kotlinx.coroutines.CoroutineScope

internal class NewUserDirectPackBuyClick(
    private val onBuyClick: () -> Unit,
    private val packProduct: MutableState<ProductModel?>,
    private val scope: CoroutineScope,
    private val packType: NewUserDirectPackType,
    private val avatars: MutableState<List<DirectPackRewardItem>>,
    private val props: MutableState<List<DirectPackRewardItem>>,
) {
    operator fun invoke() {
        handleBuyClick(onBuyClick, packProduct, scope, packType, avatars, props)
    }
}
