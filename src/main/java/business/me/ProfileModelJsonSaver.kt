/*
 * Encodes a nullable ProfileModel to a JSON string, matching the save-lambda shape of a Compose
 * Saver.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.ProfileModel
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object ProfileModelJsonSaver : (SaverScope, ProfileModel?) -> Any? {
    override fun invoke(scope: SaverScope, value: ProfileModel?): Any? {
        // A null model saves as null, the same result as a failed encoding, which is printed.
        if (value == null) return null
        return try {
            jsonUtil.encodeToString(value)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
