package business.share

import business.contact.model.bean.FollowItem

private class ShareRelationFriendListContentTypeFunction(
    private val items: List<FollowItem>
) : (Int) -> Any? {
    // All rows share the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The lookup still throws for an index outside the list.
        items[index]
        return null
    }
}
