package business.message.room.voice

// Maps a list index to the content type of the support log entry at that position.
private class SupportLogsItemContentTypeMapper(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Indexes outside items throw; the type comes from the entry itself.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
