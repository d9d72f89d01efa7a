/*
 * Adapts a two-argument key function to an index-only one by looking up the item at that index.
 */
package business.community.relation

import business.contact.model.bean.FollowItem

private class FriendSelectItemKey(
    private val key: ((Int, Any) -> Any),
    private val items: List<FollowItem>,
) : (Int) -> Any {

    override fun invoke(idx: Int): Any {
        val item = items[idx]
        return key(idx, item)
    }
}
