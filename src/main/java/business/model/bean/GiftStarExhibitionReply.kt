/*
 * Serializable list of exhibition items, left empty when the JSON omits "items".
 */
package business.model.bean

import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class GiftStarExhibitionReply : JavaSerializable {
    var items: List<GiftStarExhibitionItem> = emptyList()
}
