/*
 * Content type provider for itemsIndexed that gives every row the same null type.
 */
package business.gift

import business.contact.model.bean.FollowItem

/**
 * itemsIndexed 的 content type，所有条目均为 null。
 */
private class ItemsIndexedContentTypeFunction(
    private val items: List<FollowItem>
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        // The result is discarded, but an index outside items still throws.
        items[index]
        return null
    }
}
