/*
 * Wraps the tail-light item list; a missing items key decodes to an empty list.
 */
package business.message.room.voice.model.bean

import kotlinx.serialization.Serializable

@Serializable
class PartyHostTailLightsReply {
    var items: List<PartyHostTailLightItem> = emptyList()
}
