/*
 * Turns a per-item key function into a key lookup by index into a fixed list.
 */
package business.me

private class TaskCenterGuideListKeyAt(
    private val key: (GuideTaskItem) -> Any,
    private val items: List<GuideTaskItem>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
