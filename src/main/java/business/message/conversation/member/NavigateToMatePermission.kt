/*
 * Serializes a mate and its permissions to JSON strings and opens the mate permission page with
 * them and the index.
 */
package business.message.conversation.member

import business.find.MatePermissionPage
import business.find.bean.MateBean
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.navigate

internal suspend fun NavigateToMatePermission(index:Int, item: MateBean){
    var beanString: String? = null
    try {
        if (item != null) {
            beanString = jsonUtil.encodeToString(item)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    var permissionsString: String? = null
    try {
        val permissions = item.permissions
        if (permissions != null) {
            permissionsString = jsonUtil.encodeToString(permissions)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // A failed or skipped encoding is only printed or left null, and becomes an empty string here,
    // so one failure blocks neither the other encoding nor the navigation.
    navigate(MatePermissionPage(index,beanString ?: "", permissionsString ?: ""))
}
