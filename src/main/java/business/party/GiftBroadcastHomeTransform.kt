/*
 * Decodes a JSON element into GiftBroadcastHome with the shared jsonUtil, then returns the result
 * of its transform() call as Any?.
 */
package business.party

import business.gift.model.bean.GiftBroadcastHome
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

internal object GiftBroadcastHomeTransform : Function1<JsonElement, Any?> {
    override fun invoke(data: JsonElement): Any? {
        return jsonUtil.decodeFromJsonElement(GiftBroadcastHome.serializer(), data).transform()
    }
}
