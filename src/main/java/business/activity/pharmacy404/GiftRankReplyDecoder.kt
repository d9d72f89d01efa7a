/*
 * Decodes a JSON element into a gift rank reply, using the shared jsonUtil instance and the
 * reply's generated serializer.
 */
package business.activity.pharmacy404

import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

private object GiftRankReplyDecoder :
    (JsonElement) -> Pharmacy404GiftRankReply {

    override operator fun invoke(
        data: JsonElement
    ): Pharmacy404GiftRankReply {

        return jsonUtil.decodeFromJsonElement(Pharmacy404GiftRankReply.serializer(), data)
    }
}
