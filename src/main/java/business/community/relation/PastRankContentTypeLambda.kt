package business.community.relation

/** Maps a list index to the content type of the past rank item at that index. */
internal class PastRankContentTypeLambda(
    private val contentType: (business.community.relation.model.BondRankItem) -> Any?,
    private val items: List<business.community.relation.model.BondRankItem>,
) : Function1<Int, Any?> {
    /**
     * Throws for an index outside items; the returned content type may be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
