package business.community.relation

/** Maps a list index to the content type of the token wall item at that index. */
internal class TokenContentTypeLambda(
    private val contentType: (business.community.relation.model.BondTokenWallItem) -> Any?,
    private val items: List<business.community.relation.model.BondTokenWallItem>,
) : Function1<Int, Any?> {
    /**
     * Throws for an index outside items; the returned content type may also be null.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
