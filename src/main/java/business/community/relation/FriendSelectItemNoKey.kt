/*
 * Maps any list index to a null key, reading the item first.
 */
package business.community.relation

import business.contact.model.bean.FollowItem

private class FriendSelectItemNoKey(
    private val items: List<FollowItem>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
