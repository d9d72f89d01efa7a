package business.community.relation

/** Maps a list index to the key of the token wall item at that index. */
internal class TokenKeyLambda(
    private val key: (business.community.relation.model.BondTokenWallItem) -> Any,
    private val items: List<business.community.relation.model.BondTokenWallItem>,
) : Function1<Int, Any> {
    /**
     * The index must lie within items, or the lookup throws an exception.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
