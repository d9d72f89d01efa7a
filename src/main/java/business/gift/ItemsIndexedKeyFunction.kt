/*
 * Adapts an (index, item) key function into the index-only form that itemsIndexed expects.
 */
package business.gift

import business.contact.model.bean.FollowItem

/**
 * 按下标为 itemsIndexed 生成 key。
 */
private class ItemsIndexedKeyFunction(
    private val key: (Int, FollowItem) -> Any,
    private val items: List<FollowItem>
) : (Int) -> Any {

    override fun invoke(index: Int): Any {
        // Reads items at call time, so keys follow the current list contents.
        return key(index, items[index])
    }
}
