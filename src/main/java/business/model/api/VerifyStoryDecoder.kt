/*
 * Decodes a JSON element into a VerifyStoryBean using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyStoryBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyStoryBean]。 */
object VerifyStoryDecoder : Function1<JsonElement, VerifyStoryBean> {
    /**
     * Implements Function1, so it can be passed as a function value.
     */
    override fun invoke(data: JsonElement): VerifyStoryBean =
        jsonUtil.decodeFromJsonElement(VerifyStoryBean.serializer(), data)
}
