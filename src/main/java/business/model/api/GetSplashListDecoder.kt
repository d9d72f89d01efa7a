/*
 * Decodes a JSON element into one SplashData object via jsonUtil and returns the decoded value
 * unchanged.
 */
package business.model.api

import business.splash.model.SplashData
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

object GetSplashListDecoder: (JsonElement) -> SplashData {
    override fun invoke(data: JsonElement): SplashData {
        return jsonUtil.decodeFromJsonElement(SplashData.serializer(), data)
    }
}
