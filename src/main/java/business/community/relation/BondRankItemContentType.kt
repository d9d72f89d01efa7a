/*
 * Gives every list index a null content type, reading the item first so an out-of-range index
 * throws.
 */
package business.community.relation

import business.community.relation.model.BondRankItem

private class BondRankItemContentType(
    private val items: List<BondRankItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
