/*
 * Merges a tail-light reply into the page model's shared tailLightMap and makes sure each
 * requested id has an entry.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.PartyHostTailLightItem
import business.message.room.voice.model.bean.PartyHostTailLightsReply

internal class TailLightsFill(
    private val reply: PartyHostTailLightsReply?,
    private val ids: List<String>,
    private val model: VoiceRoomIMPageModel,
) {
    fun fill() {
        val received = HashSet<String>()
        reply?.items?.forEach { item ->
            if (item.accountId.isNotEmpty()) {
                // A later item with the same accountId overwrites an earlier one.
                model.tailLightMap[item.accountId] = item
                received += item.accountId
            }
        }
        // Requested ids without a known tail light get an empty placeholder item
        ids.forEach { id ->
            if (id !in received && id !in model.tailLightMap) {
                // Existing map entries are left untouched, so a placeholder never overwrites
                // earlier data.
                model.tailLightMap[id] = PartyHostTailLightItem().apply { accountId = id }
            }
        }
    }
}
