/*
 * A function that ignores its argument and always returns null.
 */
package business.me

private val TaskCenterGuideListNullKey: (Any?) -> Any? = { _ -> null }
