/*
 * A per-item function that returns null for every item, whatever it holds.
 */
package business.mall

private object MallCartNoKey : (MallCartItem) -> Any? {
    override fun invoke(item: MallCartItem): Any? = null
}
