/*
 * Maps a list index to a key by applying key to the item at that index. An index outside items
 * throws.
 */
package business.message.room.voice

class VoiceRoomIMPageContentItemsDefault2(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(it: Int): Any? = key( items[it] )
}
