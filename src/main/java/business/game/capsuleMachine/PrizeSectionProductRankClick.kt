/*
 * Binds a product to a rank-click callback, so calling it with no arguments reports that product.
 */
package business.game.capsuleMachine

class PrizeSectionProductRankClick(
    val onProductRankClick: (CapsuleProduct) -> Unit,
    val product: CapsuleProduct,
) : () -> Unit {
    override fun invoke() {
        onProductRankClick.invoke(product)
    }
}
