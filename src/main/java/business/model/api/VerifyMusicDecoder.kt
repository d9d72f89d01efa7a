/*
 * Decodes a JSON element into a VerifyMusicBean using the shared jsonUtil instance and its
 * generated serializer.
 */
package business.model.api

import business.me.verify.model.VerifyMusicBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

/** data → [VerifyMusicBean]。 */
object VerifyMusicDecoder : Function1<JsonElement, VerifyMusicBean> {
    /**
     * Implements Function1, so it can be passed as a function value.
     */
    override fun invoke(data: JsonElement): VerifyMusicBean =
        jsonUtil.decodeFromJsonElement(VerifyMusicBean.serializer(), data)
}
