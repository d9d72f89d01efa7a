package business.find

/** Maps a grid index to the content type of the item at that index. */
class IndexedContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any?{
    /**
     * A null content type is returned as is; index must be in range.
     */
    override fun invoke(index: Int) = contentType(items[index])
}
