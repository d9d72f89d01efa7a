/*
 * Turns a key function of index and item into a key lookup by index alone.
 */
package business.share

import business.contact.model.bean.FollowItem

private class ShareRelationFriendListKeyFunction(
    private val key: (Int, FollowItem) -> Any,
    private val items: List<FollowItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
