/*
 * Singleton decoder from a JsonElement to LightupPrepareBean that leaves all parsing rules to the
 * shared jsonUtil instance.
 */
package business.model.api

import business.find.bean.LightupPrepareBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object LightupPrepareDecoder: Function1<JsonElement, LightupPrepareBean> {
    override fun invoke(data: JsonElement): LightupPrepareBean {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
