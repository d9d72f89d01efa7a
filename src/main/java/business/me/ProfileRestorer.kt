/*
 * Rebuilds a ProfileModel from the JSON string that ProfileSaver produces, yielding null when that
 * is impossible.
 */
package business.me

import business.me.model.ProfileModel
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object ProfileRestorer : (Any) -> ProfileModel? {
    override fun invoke(json: Any): ProfileModel? {
        return try {
            val saveStr = json as? String
            // Non-String or empty input returns null without decoding.
            if (saveStr.isNullOrEmpty()) return null
            jsonUtil.decodeFromString<ProfileModel>(saveStr)
        } catch (e: Exception) {
            // Unlike IntListRestorer, a decode failure prints its trace before null is returned.
            e.printStackTrace()
            null
        }
    }
}
