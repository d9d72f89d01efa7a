/*
 * Turns a JSON element into a PackageDetailBean through the shared jsonUtil Json instance; a
 * singleton object usable as a plain function value.
 */
package business.model.api

import business.home.model.PackageDetailBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object NewUserPackDetailV2Decoder: (JsonElement) -> PackageDetailBean {
    override fun invoke(data: JsonElement): PackageDetailBean = jsonUtil.decodeFromJsonElement(data)
}
