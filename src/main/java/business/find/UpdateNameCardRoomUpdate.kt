/*
 * Hands a copy of the stored ChatRoom to the optional callback when invoked, and does nothing if
 * the callback is null.
 */
package business.find

import business.model.bean.ChatRoom
import kotlinx.coroutines.CoroutineScope

internal class UpdateNameCardRoomUpdate(
    private val onRoomUpdated: ((ChatRoom) -> Unit)?,
    private val chatRoom: ChatRoom,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        onRoomUpdated?.invoke(chatRoom.copy())
    }
}
