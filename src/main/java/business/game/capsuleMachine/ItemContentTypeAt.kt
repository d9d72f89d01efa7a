package business.game.capsuleMachine

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Content type of the item at index; null results are allowed.
     */
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
