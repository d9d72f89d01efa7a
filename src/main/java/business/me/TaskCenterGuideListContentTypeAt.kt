/*
 * Adapts a per-item content-type function to an index lookup into a fixed list.
 */
package business.me

private class TaskCenterGuideListContentTypeAt(
    private val contentType: (GuideTaskItem) -> Any?,
    private val items: List<GuideTaskItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
