/*
 * A key function that returns null for every item it receives.
 */
package business.account

private object NoItemKey : (Any?) -> Any? {
	override fun invoke(item: Any?) = null
}
