package business.community.relation

/** Maps a list index to the key of the past rank item at that index. */
internal class PastRankKeyLambda(
    private val key: (business.community.relation.model.BondRankItem) -> Any,
    private val items: List<business.community.relation.model.BondRankItem>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or the lookup throws.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
