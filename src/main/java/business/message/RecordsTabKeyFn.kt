/*
 * Maps an index to a key by applying key to pinned[index].
 */
package business.message

private class RecordsTabKeyFn(
    private val key: (Any?) -> Any?,
    private val pinned: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(pinned[index])
}
