/*
 * Decodes one JSON element into a VoicePrintDecorationListPage with jsonUtil, so the page wrapper
 * and its items are parsed in a single call.
 */
package business.model.api

import business.model.bean.VoicePrintDecorationListPage
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import library.extension.jsonUtil

object VoicePrintDecorationDecoder: Function1<JsonElement, VoicePrintDecorationListPage> {
    override fun invoke(data: JsonElement): VoicePrintDecorationListPage {
        return jsonUtil.decodeFromJsonElement(data)
    }
}
