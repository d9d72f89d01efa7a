package business.account

/**
 * Key selector that yields null for every item, whatever the item is.
 */
private object NoItemKey : (Any?) -> Any? {
	override fun invoke(p1: Any?) = null
}
