/*
 * Decodes a JSON element into a MsgSettingBean through the shared jsonUtil, and can be passed as a
 * plain function value.
 */
package business.model.api

import business.community.model.MsgSettingBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object MsgSettingDecoder : (JsonElement) -> MsgSettingBean {
    override fun invoke(data: JsonElement): MsgSettingBean {
        return jsonUtil.decodeFromJsonElement(MsgSettingBean.serializer(),data)
    }
}
