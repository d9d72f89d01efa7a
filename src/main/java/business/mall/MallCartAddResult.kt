/*
 * Possible outcomes of adding a product to the cart.
 */
package business.mall

enum class MallCartAddResult {
    Added,
    QtyIncreased,
    AlreadyInCart,
}
