/*
 * Handles a failed batch refresh: error code 30001 opens the recharge dialog, and any other error
 * shows a toast.
 */
package business.find

import business.vip.showRechargeCoinBottomDialog
import library.request.ResultException
import platform.util.toast

internal fun AskPlanetModel.handleRefreshBatchError(e: Exception) {
    if (e is ResultException && e.errorCode == 30001)
        showRechargeCoinBottomDialog(10)
    else toast(e, "刷新失败")
}
