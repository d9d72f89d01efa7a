/*
 * Rebuilds a FollowItem list from a saved JSON string, and returns null when the saved value is
 * not a non-empty string.
 */
package business.me

import business.contact.model.bean.FollowItem
import kotlinx.serialization.builtins.ListSerializer
import library.extension.jsonUtil

/**
 * 恢复已关注缓存列表
 */
val FollowedPagerListRestore: (Any) -> List<FollowItem>? = { saved ->
    (saved as? String)?.takeIf { it.isNotEmpty() }?.let { json ->
        try {
            jsonUtil.decodeFromString(ListSerializer(FollowItem.serializer()), json)
        } catch (e: Exception) {
            // Malformed JSON gives null instead of throwing.
            null
        }
    }
}
