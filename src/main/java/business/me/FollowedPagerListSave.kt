/*
 * Encodes the FollowItem list as a JSON string for Compose state saving, which
 * FollowedPagerListRestore reads back.
 */
package business.me

import androidx.compose.runtime.saveable.SaverScope
import business.contact.model.bean.FollowItem
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil

/**
 * 保存已关注缓存列表
 */
val FollowedPagerListSave: SaverScope.(List<FollowItem>) -> Any? = { items ->
    try {
        jsonUtil.encodeToString(items)
    } catch (e: Exception) {
        e.printStackTrace()
        // If encoding fails, the trace is printed and nothing is saved.
        null
    }
}
