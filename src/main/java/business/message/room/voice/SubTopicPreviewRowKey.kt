/*
 * Maps a list index to a stable key for that topic string.
 */
package business.message.room.voice

class SubTopicPreviewRowKey(
    private val key: (String) -> Any,
    private val items: List<String>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
