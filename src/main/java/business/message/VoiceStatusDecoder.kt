/*
 * Decodes a JSON element into a VoiceStatusBean behind a generic decoder signature.
 */
package business.message

import business.message.model.bean.VoiceStatusBean
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

val voiceStatusDecoder: (JsonElement) -> Any? = { jsonUtil.decodeFromJsonElement(VoiceStatusBean.serializer(), it) }
