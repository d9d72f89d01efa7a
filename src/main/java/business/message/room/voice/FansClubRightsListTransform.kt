/*
 * Decodes a JSON element as a FansClubRightsContainer and converts it with transform() into a
 * ListPage of FansClubPrivilege, acting as the decoder handed to HttpManager.parseResult.
 */
package business.message.room.voice

import kotlinx.serialization.json.decodeFromJsonElement
import business.message.room.voice.model.bean.FansClubPrivilege
import business.message.room.voice.model.bean.FansClubRightsContainer
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil
import library.request.ListPage

data object FansClubRightsListTransform : (JsonElement) -> ListPage<FansClubPrivilege> {
    override fun invoke(data: JsonElement): ListPage<FansClubPrivilege> {
        return jsonUtil.decodeFromJsonElement<FansClubRightsContainer>(data).transform()
    }
}
