/*
 * Serializes a ChatRoom list to JSON text for state saving; the SaverScope argument fits the
 * Compose save signature.
 */
package business.community

import androidx.compose.runtime.saveable.SaverScope
import business.model.bean.ChatRoom
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

object RelatePartyListSaveEncoder2 : (SaverScope, List<ChatRoom>) -> Any? {
    override fun invoke(saverScope: SaverScope, value: List<ChatRoom>): Any? {
        return try {
            jsonUtil.encodeToString(ListSerializer(ChatRoom.serializer()), value)
        } catch (e: Exception) {
            // Encoding errors are logged and give null.
            e.printStackTrace()
            null
        }
    }
}
