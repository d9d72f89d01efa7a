/*
 * Turns a JSON element into a GiftPack through the shared jsonUtil decoder, throwing on input that
 * does not match.
 */
package business.home

import kotlinx.serialization.json.decodeFromJsonElement
import business.model.bean.GiftPack
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private fun decodeGiftPack(data: JsonElement): GiftPack {
    return jsonUtil.decodeFromJsonElement<GiftPack>(data)
}
