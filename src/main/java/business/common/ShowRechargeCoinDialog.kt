/*
 * Opens the coin recharge bottom sheet on the main dispatcher, passing on the activity's link,
 * name and type.
 */
package business.common

import business.vip.showRechargeCoinBottomDialog

import imlib.IMClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IMClient.showRechargeCoinDialog(
    coins: Int,
    linkUrl: String,
    actName: String,
    actType: String,
) {
    withContext(Dispatchers.Main) {
        // from is 活动通知 only when both linkUrl and actName are blank; otherwise it is 活动页.
        showRechargeCoinBottomDialog(
            coin = coins,
            from = if (linkUrl.isBlank() && actName.isBlank()) "活动通知" else "活动页",
            link = linkUrl,
            title = actName,
            type = actType,
        )
    }
}
