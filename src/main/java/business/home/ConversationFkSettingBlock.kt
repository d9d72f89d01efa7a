/*
 * Returns a coroutine block that stores the given setting in
 * AppConfiguration.conversationFkSetting.
 */
package business.home

import business.model.bean.FengkongSetting
import kotlinx.coroutines.CoroutineScope
import unnamed.AppConfiguration

fun conversationFkSettingBlock(result: FengkongSetting): suspend CoroutineScope.() -> Unit = {
    AppConfiguration.conversationFkSetting = result
}
