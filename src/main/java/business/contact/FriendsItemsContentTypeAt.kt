/*
 * Turns a per-item content-type function into a per-index one by looking up the item at that
 * index.
 */
package business.contact

import business.contact.model.bean.FollowItem

class FriendsItemsContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<FollowItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
