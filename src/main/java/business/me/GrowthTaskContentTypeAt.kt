/*
 * Maps a list index to the content type of the task at that index.
 */
package business.me

private class GrowthTaskContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<GrowthTaskItem>,
) : (Int) -> Any?{
    override fun invoke(index: Int): Any? = contentType(items[index])
}
