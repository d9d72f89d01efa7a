/*
 * Decodes a JSON element into AgencyInfoBean; it keeps no state, so it fits anywhere a
 * JsonElement-to-Any function is expected.
 */
package business.model.api

import business.me.model.bean.AgencyInfoBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetAgencyInfoDecoder : (JsonElement) -> Any {
    override fun invoke(data: JsonElement): AgencyInfoBean {
        return jsonUtil.decodeFromJsonElement(AgencyInfoBean.serializer(), data)
    }
}
