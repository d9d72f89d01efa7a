package business.game.capsuleMachine

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Content type of the item at p1; null results are allowed.
     */
    override fun invoke(p1: Int): Any? {
        return contentType(items[p1])
    }
}
