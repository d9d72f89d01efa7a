/*
 * Saves a seat list as a JSON string in the Compose save shape. An encoding failure prints the
 * stack trace and saves null instead of throwing.
 */
package business.gift

import androidx.compose.runtime.saveable.SaverScope
import business.message.room.voice.model.bean.Seat
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object SeatListSaver : (SaverScope, List<Seat>) -> Any? {
    override fun invoke(saverScope: SaverScope, value: List<Seat>): Any? {
        return try {
            jsonUtil.encodeToString<List<Seat>>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
