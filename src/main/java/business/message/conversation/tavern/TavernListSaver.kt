/*
 * Works as the pair of TavernListRestorer, so both must use the same pair serializer for a saved
 * list to decode back unchanged.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.saveable.SaverScope
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.serializer
import library.extension.jsonUtil

/**
 * 酒馆页 rememberSaveableMutableStateListOf 使用的列表保存函数：序列化为 JSON 字符串，失败时返回 null。
 */
internal val TavernListSaver: (SaverScope, List<Pair<Int, String>>) -> Any? = { _, it ->
    try {
        jsonUtil.encodeToString(ListSerializer(PairSerializer(Int.serializer(), String.serializer())), it)
    } catch (e: Exception) {
        // Unlike the restorer, a failure here prints its stack trace before giving up.
        e.printStackTrace()
        null
    }
}
