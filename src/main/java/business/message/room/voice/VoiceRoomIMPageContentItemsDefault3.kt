/*
 * Maps a list index to a content type by applying contentType to the item at that index. An index
 * outside items throws.
 */
package business.message.room.voice

class VoiceRoomIMPageContentItemsDefault3(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(it: Int): Any? = contentType( items[it] )
}
