/*
 * Decodes a JsonElement into PackageDetailBean with jsonUtil, exposed as an object that can be
 * passed wherever a (JsonElement) -> PackageDetailBean function is expected.
 */
package business.model.api

import business.home.model.PackageDetailBean
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object PackageDetailDecoder: (JsonElement) -> PackageDetailBean {
    override fun invoke(data: JsonElement): PackageDetailBean = jsonUtil.decodeFromJsonElement(data)
}
