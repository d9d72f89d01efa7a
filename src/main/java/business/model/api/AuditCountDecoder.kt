/*
 * Decodes a JSON element into an AuditCountBean using the shared jsonUtil instance and the bean's
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.AuditCountBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [AuditCountBean]。 */
object AuditCountDecoder : Function1<JsonElement, AuditCountBean> {
    /**
     * The object can be passed wherever a (JsonElement) -> AuditCountBean function is expected.
     */
    override fun invoke(data: JsonElement): AuditCountBean =
        jsonUtil.decodeFromJsonElement(AuditCountBean.serializer(), data)
}
