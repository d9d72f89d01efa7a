/*
 * Decodes a JSON element into a BaseListBean of TeamMember entries with jsonUtil, returned only as
 * Any?, so callers must cast it.
 */
package business.model.api

import business.model.bean.BaseListBean
import business.model.bean.TeamMember
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object TeamMemberLevelListDecoder : (JsonElement) -> Any? {
    override fun invoke(data: JsonElement): Any? = jsonUtil.decodeFromJsonElement<BaseListBean<TeamMember>>(data)
}
