/*
 * Decodes a JSON element, which has to be an array, into an ArrayList of VerifyPermissionBean
 * using the shared jsonUtil instance.
 */
package business.model.api

import business.me.verify.model.VerifyPermissionBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

/** data → `ArrayList<VerifyPermissionBean>`。 */
object VerifyPermissionListDecoder : Function1<JsonElement, ArrayList<VerifyPermissionBean>> {
    /**
     * Uses the reified extension, so the list serializer comes from the type argument and is not
     * passed in explicitly.
     */
    override fun invoke(data: JsonElement): ArrayList<VerifyPermissionBean> =
        jsonUtil.decodeFromJsonElement<ArrayList<VerifyPermissionBean>>(data)
}
