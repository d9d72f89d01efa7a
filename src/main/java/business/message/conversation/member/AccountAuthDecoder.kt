/*
 * Decodes a JSON element into AccountAuth with the shared jsonUtil; loadAccountAuth passes it to
 * the result parser.
 */
package business.message.conversation.member

import business.me.model.AccountAuth
import kotlinx.serialization.json.JsonElement
import library.extension.jsonUtil

val accountAuthDecoder: (JsonElement) -> AccountAuth = {
        data -> jsonUtil.decodeFromJsonElement(deserializer = AccountAuth.serializer(), data)
}
