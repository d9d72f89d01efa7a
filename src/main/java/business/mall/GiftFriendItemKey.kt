/*
 * Adapts an (index, item) key function into an index-only key lookup over items.
 */
package business.mall

import business.contact.model.bean.FollowItem

class GiftFriendItemKey(
    private val key: (Int, FollowItem) -> Any,
    private val items: List<FollowItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
