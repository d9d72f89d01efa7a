/*
 * Supplies followName as the text key of each follow item.
 */
package business.mall

import business.contact.model.bean.FollowItem

internal object GiftFriendNameKey : (FollowItem) -> String {

    override fun invoke(item: FollowItem): String {
        return followName(item)
    }
}
