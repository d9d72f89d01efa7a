package business.community

import business.contact.model.bean.FollowItem

class MentionItemContentType(
    private val items: List<FollowItem>,
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any?
    {
        // Reading the item makes an out-of-range index throw here too.
        items[index]
        // No distinct content type for list rows.
        return null
    }

}
