/*
 * Decodes a JSON element into a single AvatarFrameBean using that bean's serializer and the shared
 * jsonUtil instance.
 */
package business.model.api

import business.login.model.AvatarFrameBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object AvatarFrameListDecoder : (JsonElement) -> AvatarFrameBean {
    override fun invoke(data: JsonElement) = jsonUtil.decodeFromJsonElement(AvatarFrameBean.serializer(), data)
}
