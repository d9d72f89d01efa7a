/*
 * Maps a JsonElement onto VerifyPostBean using jsonUtil; the object holds no state, so one
 * instance serves every call.
 */
package business.model.api

import business.me.verify.model.VerifyPostBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VerifyPostBeanDecoder: Function1<JsonElement, VerifyPostBean> {

    override fun invoke(data: JsonElement): VerifyPostBean {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
