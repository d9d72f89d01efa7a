package business.mall

import business.contact.model.bean.FollowItem

class GiftFriendItemContentType(
    private val items: List<FollowItem>
) : (Int) -> Any? {

    // Items have no content type; the element is only accessed.
    override fun invoke(index: Int): Any? {
        // An index outside items throws here instead of returning null.
        items[index]
        return null
    }
}
