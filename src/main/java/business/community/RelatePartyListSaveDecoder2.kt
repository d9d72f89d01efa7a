/*
 * Reads a ChatRoom list back from saved JSON text, or returns null on unusable input.
 */
package business.community

import business.model.bean.ChatRoom
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object RelatePartyListSaveDecoder2 : (Any) -> List<ChatRoom>? {
    override fun invoke(value: Any): List<ChatRoom>? {
        // A value that is not a String returns null before any parsing.
        val json = value as? String ?: return null
        return if (json.isNotEmpty()) try {
            jsonUtil.decodeFromString(ListSerializer(ChatRoom.serializer()), json)
        } catch (e: Exception) {
            null
        } else null
    }
}
