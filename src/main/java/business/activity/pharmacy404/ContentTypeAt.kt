package business.activity.pharmacy404

internal class ContentTypeAt(
    private val block: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    /**
     * Index must be within items; a null from block passes through.
     */
    override fun invoke(index: Int): Any? = items[index].let(block)
}
