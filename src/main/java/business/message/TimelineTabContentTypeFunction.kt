package business.message

/** TimelineTab 中 itemsIndexed 的 contentType：先按索引取条目，类型固定为 null。 */
class TimelineTabContentTypeFunction(
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        // Indexing still throws for an out-of-range index, even though the result is discarded.
        items[i]
        return null
    }
}
