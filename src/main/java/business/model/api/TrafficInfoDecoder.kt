/*
 * Decodes a JSON element into a TrafficInfo using the shared jsonUtil instance.
 */
package business.model.api

import business.vip.model.TrafficInfo
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** 解码：data → [TrafficInfo]。 */
internal object TrafficInfoDecoder : Function1<JsonElement, TrafficInfo> {
    /**
     * The object is internal, so this decoder can only be used from inside its own module.
     */
    override fun invoke(data: JsonElement): TrafficInfo =
        jsonUtil.decodeFromJsonElement(TrafficInfo.serializer(), data)
}
