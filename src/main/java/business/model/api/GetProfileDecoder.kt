/*
 * Decodes a JSON element into one ProfileModel object, passing the element straight to jsonUtil's
 * decodeFromJsonElement.
 */
package business.model.api

import business.me.model.ProfileModel
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetProfileDecoder: (JsonElement) -> ProfileModel {
    override fun invoke(data: JsonElement): ProfileModel {
        return jsonUtil.decodeFromJsonElement(ProfileModel.serializer(), data)
    }
}
