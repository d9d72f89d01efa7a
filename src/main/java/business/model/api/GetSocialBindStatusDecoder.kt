/*
 * Decodes a JSON element into a SocialBindStatus object, leaving all field mapping to that type's
 * serializer.
 */
package business.model.api

import business.account.model.bean.SocialBindStatus
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetSocialBindStatusDecoder: (JsonElement) -> SocialBindStatus {
    override fun invoke(data: JsonElement): SocialBindStatus {
        return jsonUtil.decodeFromJsonElement(SocialBindStatus.serializer(), data)
    }
}
