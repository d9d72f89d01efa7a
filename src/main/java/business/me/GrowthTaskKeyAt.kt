/*
 * Maps a list index to the key of the task at that index.
 */
package business.me

private class GrowthTaskKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<GrowthTaskItem>,
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? = key(items[index])
}
