/*
 * Restores a ProfileModel from a saved JSON string.
 */
package business.me

import business.me.model.ProfileModel
import kotlinx.serialization.decodeFromString
import library.extension.jsonUtil

object ProfileModelJsonRestorer : (Any) -> ProfileModel? {
    override fun invoke(value: Any): ProfileModel? {
        val json = value as? String
        // A non-string or empty value gives null without a decode attempt; decode errors are
        // printed and also give null.
        return if (json.isNullOrEmpty()) null else try {
            jsonUtil.decodeFromString<ProfileModel>(json)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
