/*
 * Adapts an index-and-item key lambda to index-only form by looking up the item in items.
 */
package business.community

import business.contact.model.bean.FollowItem

class MentionItemKeyFunction(
    private val key: (index: Int, item: FollowItem) -> Any,
    private val items: List<FollowItem>,
) : (Int) -> Any
{
    override fun invoke(index: Int): Any
    {
        return key(index, items[index])
    }

}
