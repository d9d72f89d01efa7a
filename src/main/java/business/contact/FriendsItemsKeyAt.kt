/*
 * Turns a per-item key function into a per-index one by reading the item at that index.
 */
package business.contact

import business.contact.model.bean.FollowItem

class FriendsItemsKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<FollowItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
