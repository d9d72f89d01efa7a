/*
 * Maps a recommendation dialog's list index to the content type of that topic string.
 */
package business.message.room.voice

class SubTopicRecommendDialogContentType(
    private val contentType: (String) -> Any?,
    private val items: List<String>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
