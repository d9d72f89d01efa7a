/*
 * Serializes a nullable ProfileModel to a JSON string, the form that ProfileRestorer reads back.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.me.model.ProfileModel
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

object ProfileSaver : (SaverScope, ProfileModel?) -> Any? {
    override fun invoke(scope: SaverScope, model: ProfileModel?): Any? {
        // A null model is saved as null without encoding.
        if (model == null) return null

        return try {
            jsonUtil.encodeToString(model)
        } catch (e: Exception) {
            // Encoding errors are printed and also saved as null, so a failed save looks the same
            // as an absent model.
            e.printStackTrace()
            null
        }
    }
}
