package business.message

/** TimelineTab 中 itemsIndexed 的 key：按索引取出条目，连同索引交给 key。 */
class TimelineTabKeyFunction(
    private val key: (Int, Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Throws when i is out of range; the item goes to key with its index.
     */
    override fun invoke(i: Int): Any? = key(i, items[i])
}
