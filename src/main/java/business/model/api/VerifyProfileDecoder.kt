/*
 * Decodes a JSON element into a VerifyProfileBean using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyProfileBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyProfileBean]。 */
object VerifyProfileDecoder : Function1<JsonElement, VerifyProfileBean> {
    /**
     * Implements Function1, so it can stand in for a (JsonElement) -> VerifyProfileBean function.
     */
    override fun invoke(data: JsonElement): VerifyProfileBean =
        jsonUtil.decodeFromJsonElement(VerifyProfileBean.serializer(), data)
}
