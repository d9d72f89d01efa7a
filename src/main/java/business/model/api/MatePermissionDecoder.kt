/*
 * Decodes a JSON element into a MatePermission through the shared jsonUtil, and can be passed as a
 * plain function value.
 */
package business.model.api

import business.find.bean.MatePermission
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MatePermissionDecoder : (JsonElement) -> MatePermission {
    override fun invoke(data: JsonElement): MatePermission {
        return jsonUtil.decodeFromJsonElement(MatePermission.serializer(),data)
    }
}
