/*
 * Adapts a key function that needs both index and item into one taking only the index, looking the
 * item up in the captured list.
 */
package business.community.relation

import business.community.relation.model.BondRankItem

/** 列表项 key：按下标取出条目后交给 [key] 计算。 */
private class BondRankItemKey(
    private val key: (Int, BondRankItem) -> Any,
    private val items: List<BondRankItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
