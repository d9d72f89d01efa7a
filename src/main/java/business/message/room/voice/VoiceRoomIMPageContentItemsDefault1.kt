/*
 * A single shared function object that ignores its argument and always returns null.
 */
package business.message.room.voice

object VoiceRoomIMPageContentItemsDefault1 :
    (Any?) -> Nothing? {
    override operator fun invoke(it: Any?) = null
}
