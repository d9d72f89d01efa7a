/*
 * Decodes a fan club member page from JSON into a FansClubMemberContainer with the shared
 * jsonUtil, for HttpManager.parseResult in the members loader.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.FansClubMemberContainer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

internal object FansClubMemberParser : (JsonElement) -> FansClubMemberContainer {
    override fun invoke(data: JsonElement): FansClubMemberContainer {
        return jsonUtil.decodeFromJsonElement<FansClubMemberContainer>(data)
    }
}
