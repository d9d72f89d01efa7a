/*
 * Decodes a JSON element into a PartyContributionTitlesReply with jsonUtil and that type's
 * serializer, so the object can serve as a (JsonElement) -> reply function.
 */
package business.message.room.voice

import business.message.room.voice.model.bean.PartyContributionTitlesReply

import kotlinx.serialization.json.JsonElement

import library.extension.jsonUtil

/**
 * 解析贡献称号数据
 */
data object ContributionTitlesTransform : (JsonElement) -> PartyContributionTitlesReply {
    override fun invoke(data: JsonElement): PartyContributionTitlesReply {
        return jsonUtil.decodeFromJsonElement(PartyContributionTitlesReply.serializer(), data)
    }
}
