package business.activity.pharmacy404

internal class ContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Index must be within items; a null from contentType passes through.
     */
    override fun invoke(index: Int): Any? = items[index].let(contentType)
}
