/*
 * Decodes a JSON element into a DisposablePropertyBean through the shared jsonUtil; input that the
 * bean's serializer rejects makes the call throw instead of returning.
 */
package business.model.api

import business.model.bean.DisposablePropertyBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object DisposablePropertiesDecoder : (JsonElement) -> DisposablePropertyBean {

    override fun invoke(data: JsonElement): DisposablePropertyBean {
        return jsonUtil.decodeFromJsonElement(DisposablePropertyBean.serializer(),data)
    }
}
