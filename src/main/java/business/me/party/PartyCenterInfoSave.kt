/*
 * Encodes a PartyCenterInfo to a JSON string as saved state, the counterpart of
 * PartyCenterInfoRestore; a null value saves as null.
 */
package business.me.party

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.bean.PartyCenterInfo
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object PartyCenterInfoSave : (SaverScope, PartyCenterInfo?) -> String? {
    override fun invoke(scope: SaverScope, value: PartyCenterInfo?): String? {
        return if (value == null) null
        else try {
            jsonUtil.encodeToString<PartyCenterInfo?>(value)
        } catch (e: Exception) {
            // An encoding failure is printed and saved as null rather than thrown.
            e.printStackTrace()
            null
        }
    }
}
