/*
 * Turns a per-item key function into a lookup by index over items.
 */
package business.account

private class ItemKeyAt(private val key: (Any?) -> Any?, private val items: List<*>) : (Int) -> Any? {
	override fun invoke(i: Int) = key(items[i])
}
