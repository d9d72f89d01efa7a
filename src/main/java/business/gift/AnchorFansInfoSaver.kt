/*
 * Saves an AnchorFansInfo as a JSON string in the Compose save shape. A null value saves as null
 * without encoding, and an encoding failure prints the stack trace and saves null.
 */
package business.gift

import androidx.compose.runtime.saveable.SaverScope
import business.message.room.voice.model.bean.AnchorFansInfo
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object AnchorFansInfoSaver : (SaverScope, AnchorFansInfo?) -> Any? {
    override fun invoke(saverScope: SaverScope, value: AnchorFansInfo?): Any? {
        if (value == null) return null
        return try {
            jsonUtil.encodeToString<AnchorFansInfo?>(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
