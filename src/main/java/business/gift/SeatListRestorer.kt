/*
 * Restores a seat list from its saved JSON string. Non-string or empty values, and any decoding
 * failure, give null without logging anything.
 */
package business.gift

import business.message.room.voice.model.bean.Seat
import library.extension.jsonUtil

object SeatListRestorer : (Any) -> List<Seat>? {
    override fun invoke(value: Any): List<Seat>? {
        return (value as? String)?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    jsonUtil.decodeFromString<List<Seat>>(it)
                } catch (e: Exception) {
                    null
                }
            }
    }
}
