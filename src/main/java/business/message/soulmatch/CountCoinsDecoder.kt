/*
 * Converts a JSON element into a SoulMatchCountCoinsBean with the shared jsonUtil; serializer
 * errors on malformed input reach the caller uncaught.
 */
package business.message.soulmatch

import business.message.model.bean.SoulMatchCountCoinsBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object CountCoinsDecoder : Function1<JsonElement, SoulMatchCountCoinsBean> {
    override fun invoke(data: JsonElement): SoulMatchCountCoinsBean {
        return jsonUtil.decodeFromJsonElement(SoulMatchCountCoinsBean.serializer(), data)
    }
}
