/*
 * Decodes a JSON element into the same SoulMatchCountCoinsBean type as CountCoinsDecoder, with
 * identical logic, through the shared jsonUtil.
 */
package business.message.soulmatch

import business.message.model.bean.SoulMatchCountCoinsBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object LaunchCountCoinsDecoder : Function1<JsonElement, SoulMatchCountCoinsBean> {
    override fun invoke(data: JsonElement): SoulMatchCountCoinsBean {
        return jsonUtil.decodeFromJsonElement(SoulMatchCountCoinsBean.serializer(), data)
    }
}
