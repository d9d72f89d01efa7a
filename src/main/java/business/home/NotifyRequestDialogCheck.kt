/*
 * Waits three seconds, then shows the notification request dialog if this launch allows it and the
 * callback reports true.
 */
package business.home

import kotlinx.coroutines.delay

class NotifyRequestDialogCheck {

    suspend fun execute() {
        delay(3 * 1000)
        if (!OpenScreenDialogFrequency.isAllowedThisLaunch()) return
        validNotifyReqDialog { show ->
            if (show) {
                DialogsManager.showDialog(DialogType.NotifyReqDialog)
            }
        }
    }

}
