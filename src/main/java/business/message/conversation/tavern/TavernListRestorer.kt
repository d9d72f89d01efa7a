/*
 * Turns the JSON string written by TavernListSaver back into a list of (Int, String) pairs.
 */
package business.message.conversation.tavern

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

internal val TavernListRestorer: (Any) -> List<Pair<Int, String>>? = {
    if (it is String && it.isNotEmpty()) {
        try {
            jsonUtil.decodeFromString(ListSerializer(PairSerializer(Int.serializer(), String.serializer())), it)
        } catch (e: Exception) {
            null
        }
    } else {
        null
    }
}
