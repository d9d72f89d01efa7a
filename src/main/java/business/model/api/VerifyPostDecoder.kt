/*
 * Decodes a JSON element into a VerifyPostBean using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyPostBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyPostBean]。 */
object VerifyPostDecoder : Function1<JsonElement, VerifyPostBean> {
    /**
     * Implements Function1, so it can be passed as a function value.
     */
    override fun invoke(data: JsonElement): VerifyPostBean =
        jsonUtil.decodeFromJsonElement(VerifyPostBean.serializer(), data)
}
